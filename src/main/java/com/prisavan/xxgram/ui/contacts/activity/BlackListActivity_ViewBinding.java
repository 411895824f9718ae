/*
 * Connects a BlackListActivity to its views. The constructor finds the title, the list, the index
 * bar and the search row under a root view, stores them in the activity's fields, and sends clicks
 * on the search row and on the back icon to the activity's onClick through debouncing listeners.
 * unbind undoes all of this once, and a second call throws.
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

public class BlackListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind call is detected.
   */
  private BlackListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the search row.
   */
  private View view7f0903c6;

  private View view7f090186;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    // The window's decor view is the root for every lookup, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
    // This row is both stored in a field and given a click handler, so it is found once and cast
    // separately; a missing id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.relative_search, "field 'relative_search' and method 'onClick'");
    target.relative_search = Utils.castView(view, R.id.relative_search, "field 'relative_search'", RelativeLayout.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field, so a second unbind fails at the check above and
    // never touches views that are already nulled.
    this.target = null;

    target.txt_title = null;
    target.recyclerView = null;
    target.mIndexBar = null;
    target.relative_search = null;

    // The anonymous listeners hold the activity, so they are removed from the views rather than
    // only dropping the references here.
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
