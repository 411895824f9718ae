/*
 * Binds ChooseGroupMemberActivity's title, list and index bar from its layout, routes iv_left
 * clicks to the activity's onClick, and lets unbind clear all of it once.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class ChooseGroupMemberActivity_ViewBinding implements Unbinder {
  private ChooseGroupMemberActivity target;

  private View view7f090186;

  public ChooseGroupMemberActivity_ViewBinding(ChooseGroupMemberActivity target) {
    // Searches the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseGroupMemberActivity_ViewBinding(final ChooseGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException naming the field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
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
  public void unbind() {
    ChooseGroupMemberActivity target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.recyclerView = null;
    target.mIndexBar = null;

    // The listener captures target, so removing it drops the view's reference to the activity.
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
