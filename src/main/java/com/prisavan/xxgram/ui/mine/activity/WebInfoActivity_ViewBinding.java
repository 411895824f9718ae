/*
 * Connects WebInfoActivity to its layout. The constructor finds the two text views and the three
 * clickable images in the given root, and routes every click to target.onClick. unbind undoes this
 * exactly once, dropping the view references and listeners so the binding keeps nothing alive
 * after the activity is gone.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class WebInfoActivity_ViewBinding implements Unbinder {
  private WebInfoActivity target;

  private View viewScan;

  private View viewLeft;

  private View viewCopy;

  public WebInfoActivity_ViewBinding(WebInfoActivity target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebInfoActivity_ViewBinding(final WebInfoActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, so all three images must
    // exist there. The view is kept in a field only so unbind can remove its listener.
    viewScan = Utils.findRequiredView(source, R.id.image_scan, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a quick double tap reaches onClick once.
    viewScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewLeft = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewCopy = Utils.findRequiredView(source, R.id.image_copy, "method 'onClick'");
    viewCopy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebInfoActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_address = null;

    viewScan.setOnClickListener(null);
    viewScan = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
