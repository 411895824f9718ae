package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddContacts2Activity_ViewBinding implements Unbinder {
  private AddContacts2Activity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners; iv_left has no field on
   * the activity, so this is its only reference.
   */
  private View txtRightView;

  private View ivLeftView;

  @UiThread
  public AddContacts2Activity_ViewBinding(AddContacts2Activity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContacts2Activity_ViewBinding(final AddContacts2Activity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.edit_say_something = Utils.findRequiredViewAsType(source, R.id.edit_say_something, "field 'edit_say_something'", TextView.class);
    // A required lookup fails with an error that quotes the description if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    txtRightView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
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
    AddContacts2Activity target = this.target;
    // A second unbind call lands here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.edit_say_something = null;
    target.txt_right = null;

    txtRightView.setOnClickListener(null);
    txtRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
