/*
 * Butter Knife binding for SettingPasswordActivity. The constructor finds each view in the given
 * root and assigns the activity's fields. It attaches a TextWatcher to each of the three password
 * fields that forwards changes to onTextChanged. It also wires clicks on the submit button and the
 * back icon to onClick through debouncing listeners. Views and watchers are kept in fields so
 * unbind can detach exactly what was attached and then drop every reference.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  private View view2131296505;

  /**
   * Each watcher is kept beside its view because removeTextChangedListener needs the same instance
   * that was added.
   */
  private TextWatcher view2131296505TextWatcher;

  private View view2131296504;

  private TextWatcher view2131296504TextWatcher;

  private View view2131296487;

  private TextWatcher view2131296487TextWatcher;

  private View view2131297447;

  private View view2131296646;

  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // With no root given, lookups run against the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // findRequiredView fails with an error naming this field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword' and method 'onTextChanged'");
    target.etOldPassword = Utils.castView(view, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    view2131296505 = view;
    // Only onTextChanged does work: it passes just the new text on and drops the start, before and
    // count values. The other two callbacks are empty.
    view2131296505TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296505TextWatcher);
    // The old-password row is bound as a field only, with no listener, so initView can hide or
    // show it.
    target.llOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_old_password, "field 'llOldPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view2131296504 = view;
    view2131296504TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296504TextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_password_again, "field 'editPasswordAgain' and method 'onTextChanged'");
    target.editPasswordAgain = Utils.castView(view, R.id.edit_password_again, "field 'editPasswordAgain'", EditText.class);
    view2131296487 = view;
    view2131296487TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296487TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of touching released views.
    this.target = null;

    // The removals below read this binding's own references, not the activity's fields, so nulling
    // the fields first does not affect them.
    target.txtTitle = null;
    target.etOldPassword = null;
    target.llOldPassword = null;
    target.etPassword = null;
    target.editPasswordAgain = null;
    target.tvSubmit = null;

    ((TextView) view2131296505).removeTextChangedListener(view2131296505TextWatcher);
    view2131296505TextWatcher = null;
    view2131296505 = null;
    ((TextView) view2131296504).removeTextChangedListener(view2131296504TextWatcher);
    view2131296504TextWatcher = null;
    view2131296504 = null;
    ((TextView) view2131296487).removeTextChangedListener(view2131296487TextWatcher);
    view2131296487TextWatcher = null;
    view2131296487 = null;

    // Clearing the click listeners stops further clicks from reaching the released activity.
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
