/*
 * Butter Knife binding for SettingLockPasswordActivity. The constructor looks up the title texts,
 * the code view and the close controls in the given root and assigns them to the activity's
 * fields. It routes clicks on txt_right and iv_left to onClick through debouncing listeners, and
 * unbind reverses all of this.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.jyn.vcview.VerificationCodeView;

public class SettingLockPasswordActivity_ViewBinding implements Unbinder {
  private SettingLockPasswordActivity target;

  /**
   * Clicked views are kept in fields so unbind can detach their listeners.
   */
  private View view2131297528;

  private View view2131296646;

  public SettingLockPasswordActivity_ViewBinding(SettingLockPasswordActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingLockPasswordActivity_ViewBinding(final SettingLockPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // If the id is missing from the layout, the lookup fails with an error quoting this
    // description.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onClick'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lockPassword = Utils.findRequiredViewAsType(source, R.id.lock_password, "field 'lockPassword'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLockPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.tvTitle = null;
    target.lockPassword = null;

    view2131297528.setOnClickListener(null);
    view2131297528 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
