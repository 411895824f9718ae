/*
 * Connects a ChangeRemarkActivity to its title, its save button and its remark field, which are
 * found under a root view. Clicks on the save button and on the back icon go to the activity's
 * onClick through debouncing listeners. unbind clears the fields and listeners once and throws if
 * called again.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class ChangeRemarkActivity_ViewBinding implements Unbinder {
  private ChangeRemarkActivity target;

  /**
   * Holds the back icon so its listener can be removed in unbind.
   */
  private View view7f090186;

  /**
   * Holds the save button so its listener can be removed in unbind.
   */
  private View view7f0904f8;

  @UiThread
  public ChangeRemarkActivity_ViewBinding(ChangeRemarkActivity target) {
    // Lookups search the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRemarkActivity_ViewBinding(final ChangeRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The save button is a bound field and also has a click handler, so it is found once, then
    // cast and stored.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark field has no click handler and is only found and cast.
    target.edit_remark = Utils.findRequiredViewAsType(source, R.id.edit_change_remark, "field 'edit_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRemarkActivity target = this.target;
    // A cleared target means unbind already ran, so this fails instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_right = null;
    target.edit_remark = null;

    // Removing the listeners drops their references to the activity held by the views.
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
