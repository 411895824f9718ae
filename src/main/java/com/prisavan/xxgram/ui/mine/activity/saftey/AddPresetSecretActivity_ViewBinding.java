/*
 * Butter Knife view binding for AddPresetSecretActivity. The constructor finds the input field,
 * size counter, title, description, save text, submit button and back icon under a root view. It
 * fills the activity's fields and sends clicks on save, submit and back to the activity's onClick.
 * unbind clears those fields and listeners, and only the first call succeeds.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddPresetSecretActivity_ViewBinding implements Unbinder {
  private AddPresetSecretActivity target;

  /**
   * Views kept only so unbind can detach their click listeners.
   */
  private View txtRightView;
  private View btnSubmitView;
  private View ivLeftView;

  public AddPresetSecretActivity_ViewBinding(AddPresetSecretActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddPresetSecretActivity_ViewBinding(final AddPresetSecretActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type.
    target.et_secret = Utils.findRequiredViewAsType(source, R.id.et_secret, "field 'et_secret'", EditText.class);
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_input_size, "field 'txt_size'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btnSubmit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    // The back icon is bound for clicks only and has no field on the activity.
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
  public void unbind() {
    AddPresetSecretActivity target = this.target;
    // A second unbind throws rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_secret = null;
    target.txt_size = null;
    target.txt_right = null;
    target.txt_title = null;
    target.btn_submit = null;
    target.txt_desc = null;

    // Removing listeners drops the anonymous classes' hold on the activity.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
