/*
 * Connects ClearMsgActivity's four annotated view fields and routes clicks from five views to its
 * onClick. Each clicked view is kept in a field so that unbind can detach its listener. The
 * one-argument constructor searches the activity's decor view, and unbind nulls all fields and
 * listeners and throws if it is called again.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class ClearMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to refuse a second call.
   */
  private ClearMsgActivity target;

  /**
   * The five view fields exist only so unbind can clear their listeners.
   */
  private View view2131296403;

  private View view2131296395;

  private View view2131296646;

  private View view2131297474;

  private View view2131296741;

  public ClearMsgActivity_ViewBinding(ClearMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearMsgActivity_ViewBinding(final ClearMsgActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Each checkbox is both a bound field and a click source, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.cb_person_chat, "field 'cb_person_chat' and method 'onClick'");
    target.cb_person_chat = Utils.castView(view, R.id.cb_person_chat, "field 'cb_person_chat'", CheckBox.class);
    view2131296403 = view;
    // Taps pass through ButterKnife's DebouncingOnClickListener, which drops rapid repeats, before
    // they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_group_chat, "field 'cb_group_chat' and method 'onClick'");
    target.cb_group_chat = Utils.castView(view, R.id.cb_group_chat, "field 'cb_group_chat'", CheckBox.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left, txt_clear and ll_setting_clear_time are click sources only, with no matching field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_clear, "method 'onClick'");
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clear_time, "method 'onClick'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClearMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.tv_time = null;
    target.cb_person_chat = null;
    target.cb_group_chat = null;

    // Listeners are detached before the references are dropped.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
