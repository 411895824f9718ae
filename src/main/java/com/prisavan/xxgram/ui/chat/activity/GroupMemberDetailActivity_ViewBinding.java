/*
 * Looks up the views of GroupMemberDetailActivity by id, stores them in its fields and routes taps
 * on the back arrow to its onClick through a debouncing listener. unbind reverses all of this and
 * may run only once; a second call throws IllegalStateException.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class GroupMemberDetailActivity_ViewBinding implements Unbinder {
  private GroupMemberDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View view7f090186;

  public GroupMemberDetailActivity_ViewBinding(GroupMemberDetailActivity target) {
    // Searches the activity's whole window, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberDetailActivity_ViewBinding(final GroupMemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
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
    GroupMemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRecyclerView = null;
    target.txt_title = null;

    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
