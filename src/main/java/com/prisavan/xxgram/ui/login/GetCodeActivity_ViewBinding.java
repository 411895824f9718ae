/*
 * Connects GetCodeActivity's fields to views in its layout and sends clicks on seven views to its
 * single onClick, which switches on the view id. Three of the clicked views, get_code,
 * txt_switch_id and txt_time, are also activity fields; the other four are looked up only to
 * attach a listener. unbind may run once, and it nulls every field and detaches every listener.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.jyn.vcview.VerificationCodeView;

public class GetCodeActivity_ViewBinding implements Unbinder {
  private GetCodeActivity target;

  /**
   * These seven fields keep each clicked view so that unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View view2131296646;

  private View view2131296699;

  private View view2131296539;

  private View view2131297542;

  private View view2131297539;

  private View view2131297465;

  private View view2131297466;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public GetCodeActivity_ViewBinding(GetCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCodeActivity_ViewBinding(final GetCodeActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.mPCode = Utils.findRequiredViewAsType(source, R.id.p_code, "field 'mPCode'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    // For a view that is both a field and a click target, findRequiredView fetches it untyped,
    // castView checks that it is a TextView, and the same reference goes into the listener field.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'get_code' and method 'onClick'");
    target.get_code = Utils.castView(view, R.id.get_code_btn, "field 'get_code'", TextView.class);
    view2131296539 = view;
    // Each listener wraps onClick in a debouncing listener that ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_verificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verificationCode, "field 'll_verificationCode'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_agreenment = Utils.findRequiredViewAsType(source, R.id.ll_agreenment, "field 'll_agreenment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_switch_id, "field 'txt_switch_id' and method 'onClick'");
    target.txt_switch_id = Utils.castView(view, R.id.txt_switch_id, "field 'txt_switch_id'", TextView.class);
    view2131297539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_agreenment = Utils.findRequiredViewAsType(source, R.id.cb_agreenment, "field 'cb_agreenment'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'onClick'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
    target.mVerificationcode_view = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationcode_view'", VerificationCodeView.class);
    // Views bound only for clicks are not stored on the activity; only this binding's field keeps
    // them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_agreenment_privacy, "method 'onClick'");
    view2131297465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_agreenment_service, "method 'onClick'");
    view2131297466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetCodeActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, then each stored view has its listener removed, so no
    // bound click can reach onClick afterwards.
    target.txt_title = null;
    target.mPCode = null;
    target.mPhone = null;
    target.get_code = null;
    target.ll_verificationCode = null;
    target.ll_phone = null;
    target.ll_agreenment = null;
    target.txt_switch_id = null;
    target.cb_agreenment = null;
    target.txt_time = null;
    target.txt_phone_number = null;
    target.mVerificationcode_view = null;

    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131297539.setOnClickListener(null);
    view2131297539 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131297466.setOnClickListener(null);
    view2131297466 = null;
  }
}
