/*
 * Connects a SettingTimeClearMsgActivity to its layout. The constructor looks up the radio group
 * and two text views into the activity's fields, and sends taps on the back icon and the custom
 * row to the activity's onClick. unbind undoes all of it, and the two clicked views are kept in
 * fields only so unbind can remove their listeners.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SettingTimeClearMsgActivity_ViewBinding implements Unbinder {
  private SettingTimeClearMsgActivity target;

  private View viewIvLeft;

  private View viewLlCustom;

  public SettingTimeClearMsgActivity_ViewBinding(SettingTimeClearMsgActivity target) {
    // Searching from the window's decor view lets every id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingTimeClearMsgActivity_ViewBinding(final SettingTimeClearMsgActivity target, View source) {
    this.target = target;

    View view;
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The quoted text only names the target in the error thrown when the id is absent from the
    // layout. Both rows feed one onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onClick'");
    viewLlCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingTimeClearMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiogroup = null;
    target.tvCustom = null;
    target.txtTitle = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewLlCustom.setOnClickListener(null);
    viewLlCustom = null;
  }
}
