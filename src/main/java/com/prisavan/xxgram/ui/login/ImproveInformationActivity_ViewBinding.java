/*
 * Connects ImproveInformationActivity's annotated fields and click handler to the views in its
 * layout. The one-argument constructor looks the views up in the window's decor view. Each
 * required lookup throws when the id is missing or the view has the wrong type. The three
 * clickable views forward clicks to target.onClick through debouncing listeners, and unbind undoes
 * all of this once.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ImproveInformationActivity_ViewBinding implements Unbinder {
  private ImproveInformationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the next two
   * fields.
   */
  private View view2131296472;

  private View view2131296483;

  private View view2131297563;

  public ImproveInformationActivity_ViewBinding(ImproveInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImproveInformationActivity_ViewBinding(final ImproveInformationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deter_btn, "field 'deter_btn' and method 'onClick'");
    target.deter_btn = Utils.castView(view, R.id.deter_btn, "field 'deter_btn'", TextView.class);
    view2131296472 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap on the confirm button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RadioButton.class);
    target.rb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rb_woman'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.edit_birthday, "field 'txt_birthday' and method 'onClick'");
    target.txt_birthday = Utils.castView(view, R.id.edit_birthday, "field 'txt_birthday'", TextView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_head, "field 'image_head' and method 'onClick'");
    target.image_head = Utils.castView(view, R.id.user_information_head, "field 'image_head'", RoundedImageView.class);
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImproveInformationActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deter_btn = null;
    target.edit_nickname = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.txt_birthday = null;
    target.image_head = null;

    // Listeners are removed so the views stop referring to the activity after unbind.
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
  }
}
