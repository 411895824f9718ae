/*
 * Finds the views of GroupNotificationActivity by id and assigns them to its fields. It wires the
 * right text button, the left text button and the back arrow to its onClick through debouncing
 * listeners, which drop rapid repeated taps. The three clickable views are also kept here so
 * unbind can remove their listeners. unbind then nulls every bound field and throws
 * IllegalStateException if called a second time.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class GroupNotificationActivity_ViewBinding implements Unbinder {
  private GroupNotificationActivity target;

  private View view7f0904f8;

  private View view7f0904e8;

  private View view7f090186;

  public GroupNotificationActivity_ViewBinding(GroupNotificationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNotificationActivity_ViewBinding(final GroupNotificationActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // A required lookup fails with an error naming the field when the id is absent from the
    // layout; the same view is then cast to its field's type and given the click listener.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_left, "field 'txt_left' and method 'onClick'");
    target.txt_left = Utils.castView(view, R.id.txt_left, "field 'txt_left'", TextView.class);
    view7f0904e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field takes no clicks, so it is only assigned and has no stored view for unbind.
    target.et_notification = Utils.findRequiredViewAsType(source, R.id.et_notification, "field 'et_notification'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_right = null;
    target.txt_left = null;
    target.iv_left = null;
    target.et_notification = null;

    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f0904e8.setOnClickListener(null);
    view7f0904e8 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
