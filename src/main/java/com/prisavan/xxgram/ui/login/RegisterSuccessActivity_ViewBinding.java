/*
 * Binds RegisterSuccessActivity's title and user id views and sends clicks on the confirm button
 * and back icon to its onClick. The single-argument constructor searches the window's decor view,
 * and a missing or mistyped required view throws during binding. Each listener ignores rapid
 * repeat taps, and unbind clears fields and listeners, throwing if called again.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  /**
   * Kept only so unbind can detach the confirm button's listener.
   */
  private View view2131296472;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View view2131296646;

  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_userid = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txt_userid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deter_btn, "method 'onClick'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    RegisterSuccessActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_userid = null;

    // Removing the listeners stops the views from referring to the activity once it is unbound.
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
