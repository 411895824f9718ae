/*
 * Butter Knife view binding for a PrivacyActivity. The constructor finds each view by id under a
 * root view, stores the typed ones in the activity's fields, and sends clicks from six views to
 * the activity's single onClick. Its own copies of the clicked views let unbind detach those
 * listeners later. unbind works once per binding; a second call throws.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * These references exist only so unbind can remove listeners; txtInvisible and txtAddFriend have
   * no matching field on the activity.
   */
  private View cbVerifyView;
  private View cbInputView;
  private View cbReadingView;
  private View ivLeftView;
  private View txtInvisibleView;
  private View txtAddFriendView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_verify, "field 'cbVerify' and method 'onClick'");
    target.cbVerify = Utils.castView(view, R.id.cb_verify, "field 'cbVerify'", CheckBox.class);
    cbVerifyView = view;
    // A debouncing listener drops a click that follows another in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_input, "field 'cbInput' and method 'onClick'");
    target.cbInput = Utils.castView(view, R.id.cb_input, "field 'cbInput'", CheckBox.class);
    cbInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_reading, "field 'cbReading' and method 'onClick'");
    target.cbReading = Utils.castView(view, R.id.cb_reading, "field 'cbReading'", CheckBox.class);
    cbReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a click binding and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.txt_invisible, "method 'onClick'");
    txtInvisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_friend, "method 'onClick'");
    txtAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // Fails loudly on a second unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.cbVerify = null;
    target.cbInput = null;
    target.cbReading = null;
    target.ivLeft = null;

    // Clearing listeners stops the views from holding the activity through the anonymous classes.
    cbVerifyView.setOnClickListener(null);
    cbVerifyView = null;
    cbInputView.setOnClickListener(null);
    cbInputView = null;
    cbReadingView.setOnClickListener(null);
    cbReadingView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    txtInvisibleView.setOnClickListener(null);
    txtInvisibleView = null;
    txtAddFriendView.setOnClickListener(null);
    txtAddFriendView = null;
  }
}
