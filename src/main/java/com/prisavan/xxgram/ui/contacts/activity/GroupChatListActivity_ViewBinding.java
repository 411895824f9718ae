/*
 * Wires GroupChatListActivity's annotated views and back-button click. The constructor looks up
 * recyclerView, txt_title and iv_left in the source view, failing if any is missing, and routes
 * iv_left clicks through a debouncing listener to the activity's onClick. unbind undoes this once
 * by nulling the activity's fields and removing the listener.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class GroupChatListActivity_ViewBinding implements Unbinder {
  private GroupChatListActivity target;

  private View ivLeftView;

  public GroupChatListActivity_ViewBinding(GroupChatListActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatListActivity_ViewBinding(final GroupChatListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // Kept in ivLeftView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupChatListActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_title = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
