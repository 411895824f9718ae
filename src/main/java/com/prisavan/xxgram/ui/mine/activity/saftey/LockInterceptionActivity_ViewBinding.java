/*
 * Binds only LockInterceptionActivity's lockPassword view, which the one-argument constructor
 * finds in the decor view. There are no click listeners to detach, so unbind just nulls that field
 * and the target, and it throws if called a second time.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.jyn.vcview.VerificationCodeView;

public class LockInterceptionActivity_ViewBinding implements Unbinder {
  private LockInterceptionActivity target;

  public LockInterceptionActivity_ViewBinding(LockInterceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockInterceptionActivity_ViewBinding(LockInterceptionActivity target, View source) {
    this.target = target;

    // Fails with an exception naming lockPassword if the id is missing or the view is not a
    // VerificationCodeView.
    target.lockPassword = Utils.findRequiredViewAsType(source, R.id.lock_password, "field 'lockPassword'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    LockInterceptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPassword = null;
  }
}
