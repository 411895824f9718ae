/*
 * Connects ChangeTelActivity's annotated fields to the views found under a source view and sends
 * clicks from four views to its onClick. Each clicked view is also held in its own field so that
 * unbind can remove its listener later. The one-argument constructor uses the activity window's
 * decor view as the source. unbind clears every field and listener, and it fails if it runs twice.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.jyn.vcview.VerificationCodeView;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  /**
   * Activity the bindings write into; unbind sets it to null and uses that as the sign that the
   * bindings are already gone.
   */
  private ChangeTelActivity target;

  /**
   * This field and the three below keep the clicked views only so unbind can detach their
   * listeners.
   */
  private View view2131296646;

  private View view2131297542;

  private View view2131296539;

  private View view2131296699;

  public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mPCode = Utils.findRequiredViewAsType(source, R.id.p_code, "field 'mPCode'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    // get_code_btn is both a bound field and a click source, so it is looked up once, cast, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'get_code' and method 'onClick'");
    target.get_code = Utils.castView(view, R.id.get_code_btn, "field 'get_code'", TextView.class);
    view2131296539 = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks in quick succession before it
    // forwards one to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_verificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verificationCode, "field 'll_verificationCode'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'onClick'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.mVerificationcode_view = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationcode_view'", VerificationCodeView.class);
    // iv_left and ll_code are click sources only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeTelActivity target = this.target;
    // A second call throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.mPCode = null;
    target.mPhone = null;
    target.get_code = null;
    target.ll_verificationCode = null;
    target.ll_phone = null;
    target.txt_time = null;
    target.txt_phone_number = null;
    target.tv_tips = null;
    target.mVerificationcode_view = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
  }
}
