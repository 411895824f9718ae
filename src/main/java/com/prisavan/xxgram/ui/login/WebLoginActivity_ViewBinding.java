/*
 * Connects WebLoginActivity's three text views to its layout and sends clicks on go_login,
 * cancel_login and txt_close to the activity's onClick, which branches on view id. Views that need
 * listeners are kept in fields so unbind can detach them, and unbind may run only once.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class WebLoginActivity_ViewBinding implements Unbinder {
  private WebLoginActivity target;

  private View view7f09011e;

  private View view7f090077;

  private View view7f0904c4;

  public WebLoginActivity_ViewBinding(WebLoginActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WebLoginActivity_ViewBinding(final WebLoginActivity target, View source) {
    this.target = target;

    View view;
    target.txt_login_status = Utils.findRequiredViewAsType(source, R.id.txt_login_status, "field 'txt_login_status'", TextView.class);
    // go_login and cancel_login are both fields and click sources, so each is found once, cast,
    // and its view kept for unbinding.
    view = Utils.findRequiredView(source, R.id.go_login, "field 'go_login' and method 'onClick'");
    target.go_login = Utils.castView(view, R.id.go_login, "field 'go_login'", TextView.class);
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_login, "field 'cancel_login' and method 'onClick'");
    target.cancel_login = Utils.castView(view, R.id.cancel_login, "field 'cancel_login'", TextView.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_close only needs a click listener, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'onClick'");
    view7f0904c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebLoginActivity target = this.target;
    // Clearing target marks the binding as spent, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_login_status = null;
    target.go_login = null;
    target.cancel_login = null;

    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
  }
}
