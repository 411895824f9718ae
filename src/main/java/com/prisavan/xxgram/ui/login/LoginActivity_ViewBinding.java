/*
 * Binds LoginActivity's agreement checkbox and wires the login and register buttons to its
 * onClick. When only the activity is given, lookups use the window's decor view and throw if a
 * required view is absent. unbind clears the field and both listeners, and it may run only once.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296542;

  private View view2131296543;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.cb_agreenment = Utils.findRequiredViewAsType(source, R.id.cb_agreenment, "field 'cb_agreenment'", CheckBox.class);
    View view;
    // These two buttons have no field in the activity. They are looked up only to attach the
    // debounced click listener and are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.go_login, "method 'onClick'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_register, "method 'onClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_agreenment = null;

    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
  }
}
