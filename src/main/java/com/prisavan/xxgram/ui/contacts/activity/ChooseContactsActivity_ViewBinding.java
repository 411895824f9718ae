/*
 * Connects a ChooseContactsActivity to its title, its contact list, its index bar and its group
 * chat row, which are found under a root view. Clicks on the group chat row and on the back icon
 * go to the activity's onClick through debouncing listeners. unbind clears those fields and
 * listeners once and throws on a second call.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class ChooseContactsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private ChooseContactsActivity target;

  /**
   * Holds the group chat row so unbind can remove its listener.
   */
  private View view7f0903c2;

  /**
   * Holds the back icon so unbind can remove its listener.
   */
  private View view7f090186;

  @UiThread
  public ChooseContactsActivity_ViewBinding(ChooseContactsActivity target) {
    // The decor view is the lookup root, so this must run after setContentView or the required
    // views are missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseContactsActivity_ViewBinding(final ChooseContactsActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
    // The group chat row is needed both as a field and for clicks, so it is found once and then
    // cast and stored.
    view = Utils.findRequiredView(source, R.id.relative_group_chat, "field 'relative_group_chat' and method 'onClick'");
    target.relative_group_chat = Utils.castView(view, R.id.relative_group_chat, "field 'relative_group_chat'", RelativeLayout.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon only needs a click handler, so it is found but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseContactsActivity target = this.target;
    // Fails loudly on a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.recyclerView = null;
    target.mIndexBar = null;
    target.relative_group_chat = null;

    // The listeners refer to the activity, so they are removed from the views along with the
    // references.
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
