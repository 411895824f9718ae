/*
 * Connects ReportActivity to its layout: the constructor looks up the title, the picture grid and
 * the six check boxes by id and stores them in the activity's fields. It then routes taps on the
 * back icon, the submit button and the six reason rows to the activity's onClick. unbind reverses
 * this, clearing the fields and detaching each listener, and can run only once per binding.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View ivLeftView;
  private View deterBtnView;
  private View ll01View;
  private View ll02View;
  private View ll03View;
  private View ll04View;
  private View ll05View;
  private View ll06View;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window content.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout change shows up as soon as the screen binds.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
    target.cb_01 = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'cb_01'", CheckBox.class);
    target.cb_02 = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'cb_02'", CheckBox.class);
    target.cb_03 = Utils.findRequiredViewAsType(source, R.id.cb_03, "field 'cb_03'", CheckBox.class);
    target.cb_04 = Utils.findRequiredViewAsType(source, R.id.cb_04, "field 'cb_04'", CheckBox.class);
    target.cb_05 = Utils.findRequiredViewAsType(source, R.id.cb_05, "field 'cb_05'", CheckBox.class);
    target.cb_06 = Utils.findRequiredViewAsType(source, R.id.cb_06, "field 'cb_06'", CheckBox.class);
    // The view is kept in ivLeftView so unbind can remove its listener later. The debouncing
    // listener filters rapid repeated taps before onClick sees them. All eight listeners call the
    // same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deter_btn, "method 'onClick'");
    deterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_01, "method 'onClick'");
    ll01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_02, "method 'onClick'");
    ll02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_03, "method 'onClick'");
    ll03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_04, "method 'onClick'");
    ll04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_05, "method 'onClick'");
    ll05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_06, "method 'onClick'");
    ll06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching views
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.txt_title = null;
    target.image_recycler = null;
    target.cb_01 = null;
    target.cb_02 = null;
    target.cb_03 = null;
    target.cb_04 = null;
    target.cb_05 = null;
    target.cb_06 = null;

    // Removing the listeners lets go of the inner classes, each of which holds the activity as
    // target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    deterBtnView.setOnClickListener(null);
    deterBtnView = null;
    ll01View.setOnClickListener(null);
    ll01View = null;
    ll02View.setOnClickListener(null);
    ll02View = null;
    ll03View.setOnClickListener(null);
    ll03View = null;
    ll04View.setOnClickListener(null);
    ll04View = null;
    ll05View.setOnClickListener(null);
    ll05View = null;
    ll06View.setOnClickListener(null);
    ll06View = null;
  }
}
