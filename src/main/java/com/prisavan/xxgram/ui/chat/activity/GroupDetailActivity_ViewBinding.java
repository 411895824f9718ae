/*
 * Binds GroupDetailActivity's views and clicks with ButterKnife. The constructor finds each view
 * in source by id and assigns it to an activity field, and thirteen views get a
 * DebouncingOnClickListener that calls target.onClick. Each of those thirteen clickable views is
 * also kept in its own field of this binding. Five of them (the three checkboxes, txt_delete and
 * txt_check_all_member) are both activity fields and click targets, and the other eight are
 * click-only. unbind nulls every activity field it set, detaches and drops every listener, and
 * throws IllegalStateException on a second call.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * This field is null after unbind, and the check in unbind relies on that to reject a second
   * call.
   */
  private GroupDetailActivity target;

  /**
   * The thirteen View fields that follow each keep one clickable view for unbind; nothing else in
   * this class reads them.
   */
  private View view7f0a0120;

  private View view7f0a0121;

  private View view7f0a0122;

  private View view7f0a0280;

  private View view7f0a0290;

  private View view7f0a01b6;

  private View view7f0a01d0;

  private View view7f0a01d2;

  private View view7f0a01d3;

  private View view7f0a01d4;

  private View view7f0a01d5;

  private View view7f0a02b9;

  private View view7f0a02a8;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view; a missing id or a view of another
    // class throws IllegalStateException naming the field from the message string.
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.txt_group_group_name = Utils.findRequiredViewAsType(source, R.id.txt_group_group_name, "field 'txt_group_group_name'", TextView.class);
    target.txt_group_group_nickname = Utils.findRequiredViewAsType(source, R.id.txt_group_group_nickname, "field 'txt_group_group_nickname'", TextView.class);
    // A clickable field is found once with findRequiredView and then cast into the activity field,
    // and the same reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.cb_all_forbidden, "field 'cb_all_forbidden' and method 'onClick'");
    target.cb_all_forbidden = Utils.castView(view, R.id.cb_all_forbidden, "field 'cb_all_forbidden'", CheckBox.class);
    view7f0a0120 = view;
    // Every listener here forwards to the same target.onClick, so the activity tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox reports through the click listener like the other views; no change listener is
    // set here, so a setChecked call made in code does not reach onClick.
    view = Utils.findRequiredView(source, R.id.cb_dont_disturb, "field 'cb_dont_disturb' and method 'onClick'");
    target.cb_dont_disturb = Utils.castView(view, R.id.cb_dont_disturb, "field 'cb_dont_disturb'", CheckBox.class);
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all_anonymous, "field 'cb_all_anonymous' and method 'onClick'");
    target.cb_all_anonymous = Utils.castView(view, R.id.cb_all_anonymous, "field 'cb_all_anonymous'", CheckBox.class);
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete, "field 'txt_delete' and method 'onClick'");
    target.txt_delete = Utils.castView(view, R.id.txt_delete, "field 'txt_delete'", TextView.class);
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_title, the two ll_all_ layouts and the notification texts are plain fields with no click
    // binding.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.ll_all_forbidden = Utils.findRequiredViewAsType(source, R.id.ll_all_forbidden, "field 'll_all_forbidden'", LinearLayout.class);
    target.ll_all_anonymous = Utils.findRequiredViewAsType(source, R.id.ll_all_anonymous, "field 'll_all_anonymous'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_check_all_member, "field 'txt_check_all_member' and method 'onClick'");
    target.txt_check_all_member = Utils.castView(view, R.id.txt_check_all_member, "field 'txt_check_all_member'", TextView.class);
    view7f0a0290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names and ids differ for both notification views: txt_notification_content is bound to
    // txt_group_notification_content, and txt_notification_not_set to
    // txt_group_notification_not_set.
    target.txt_notification_content = Utils.findRequiredViewAsType(source, R.id.txt_group_notification_content, "field 'txt_notification_content'", TextView.class);
    target.txt_notification_not_set = Utils.findRequiredViewAsType(source, R.id.txt_group_notification_not_set, "field 'txt_notification_not_set'", TextView.class);
    // From iv_left onward, views are bound only for clicks; the activity gets no field for them,
    // and the only reference is kept in this binding.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0a01b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_qr, "method 'onClick'");
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_recode, "method 'onClick'");
    view7f0a01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'onClick'");
    view7f0a01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_nickname, "method 'onClick'");
    view7f0a01d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onClick'");
    view7f0a01d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_chat_background is a click-only binding even though its id is not one of the ll_ rows.
    view = Utils.findRequiredView(source, R.id.tv_chat_background, "method 'onClick'");
    view7f0a02b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_notification, "method 'onClick'");
    view7f0a02a8 = view;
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
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any clearing means a failure partway through cannot leave the binding
    // looking live.
    this.target = null;

    // Activity fields are cleared first, through the local copy of target, which still refers to
    // the activity.
    target.memberRecyclerView = null;
    target.txt_group_group_name = null;
    target.txt_group_group_nickname = null;
    target.cb_all_forbidden = null;
    target.cb_dont_disturb = null;
    target.cb_all_anonymous = null;
    target.txt_delete = null;
    target.txt_title = null;
    target.ll_all_forbidden = null;
    target.ll_all_anonymous = null;
    target.txt_check_all_member = null;
    target.txt_notification_content = null;
    target.txt_notification_not_set = null;

    // Listeners are removed in the same order they were attached, and each stored view reference
    // is dropped immediately after.
    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
    view7f0a0290.setOnClickListener(null);
    view7f0a0290 = null;
    view7f0a01b6.setOnClickListener(null);
    view7f0a01b6 = null;
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a01d3.setOnClickListener(null);
    view7f0a01d3 = null;
    view7f0a01d4.setOnClickListener(null);
    view7f0a01d4 = null;
    view7f0a01d5.setOnClickListener(null);
    view7f0a01d5 = null;
    view7f0a02b9.setOnClickListener(null);
    view7f0a02b9 = null;
    view7f0a02a8.setOnClickListener(null);
    view7f0a02a8 = null;
  }
}
