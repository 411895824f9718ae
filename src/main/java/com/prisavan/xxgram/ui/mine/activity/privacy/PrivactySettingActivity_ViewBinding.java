/*
 * Wires PrivactySettingActivity to its layout. It finds the title, the right-hand text, the count
 * label and the RecyclerView, assigns them to the activity, and sends clicks on the right-hand
 * text and the back image to its onClick. unbind clears those fields and listeners, and may run
 * only once.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class PrivactySettingActivity_ViewBinding implements Unbinder {
  private PrivactySettingActivity target;

  private View viewRight;

  private View viewLeft;

  public PrivactySettingActivity_ViewBinding(PrivactySettingActivity target) {
    // The decor view is used as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PrivactySettingActivity_ViewBinding(final PrivactySettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The right-hand text is both a field and a click source. It is found once, cast to TextView,
    // and also kept in viewRight so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onClick'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    viewRight = view;
    // Debounced, so two quick taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    viewLeft = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivactySettingActivity target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.tvNum = null;
    target.recycler = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
