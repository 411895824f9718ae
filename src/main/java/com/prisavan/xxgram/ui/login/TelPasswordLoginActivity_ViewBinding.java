/*
 * Connects TelPasswordLoginActivity's annotated fields to views in its layout and sends clicks on
 * four views to its single onClick, which tells them apart by id. The constructor must run after
 * the layout is set, because every lookup is required. unbind reverses this once, clearing the
 * fields and detaching the listeners through the view references kept here.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class TelPasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private TelPasswordLoginActivity target;

  private View view7f0901f6;

  private View view7f090186;

  private View view7f090504;

  private View view7f0901bb;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public TelPasswordLoginActivity_ViewBinding(TelPasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelPasswordLoginActivity_ViewBinding(final TelPasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, with the quoted field name
    // in the message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_icon_eye, "field 'cb_eye'", CheckBox.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    // The login button is both a field and a click source, so it is looked up once, cast to
    // TextView, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'onClick'");
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", TextView.class);
    view7f0901f6 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, then forwards
    // the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPCode = Utils.findRequiredViewAsType(source, R.id.p_code, "field 'mPCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_switch_phone, "method 'onClick'");
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TelPasswordLoginActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.cb_eye = null;
    target.mPhone = null;
    target.edit_password = null;
    target.login_btn = null;
    target.mPCode = null;

    // Listeners are removed so the views no longer reference the activity.
    view7f0901f6.setOnClickListener(null);
    view7f0901f6 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
  }
}
