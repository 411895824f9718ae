/*
 * Connects FileDownloadActivity to its layout with ButterKnife: the constructor finds each bound
 * view in source and stores it in the activity's fields, and unbind clears those fields again.
 * Four views (txt_right, txt_file_download_btn, image_downloading_stop and iv_left) also get a
 * DebouncingOnClickListener that forwards to target.onClick, and each is kept in its own field
 * here so unbind can detach its listener. findRequiredView throws when an id is absent from the
 * searched view tree, so construction needs the content view already set, and a second unbind
 * throws IllegalStateException.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private FileDownloadActivity target;

  /**
   * These four fields each keep one clickable view, so unbind can remove its listener even after
   * the activity's own fields have been nulled.
   */
  private View view7f0a0197;

  private View view7f0a01b0;

  private View view7f0a01b6;

  private View view7f0a0215;

  @UiThread
  public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
    // With no explicit root, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDownloadActivity_ViewBinding(final FileDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    view7f0a0215 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which routes
    // every bound view to the single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_file_type = Utils.findRequiredViewAsType(source, R.id.image_file_type, "field 'image_file_type'", ImageView.class);
    target.txt_file_name = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txt_file_name'", TextView.class);
    target.txt_file_size = Utils.findRequiredViewAsType(source, R.id.txt_file_size, "field 'txt_file_size'", TextView.class);
    // The field name and the id differ here; the message string names the field so a failed lookup
    // reports which field it was.
    target.relative_download = Utils.findRequiredViewAsType(source, R.id.relative_download_btn, "field 'relative_download'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_file_download_btn, "field 'txt_file_download_btn' and method 'onClick'");
    target.txt_file_download_btn = Utils.castView(view, R.id.txt_file_download_btn, "field 'txt_file_download_btn'", TextView.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relative_downloading = Utils.findRequiredViewAsType(source, R.id.relative_downloading, "field 'relative_downloading'", RelativeLayout.class);
    target.txt_file_download_size = Utils.findRequiredViewAsType(source, R.id.txt_file_download_size, "field 'txt_file_download_size'", TextView.class);
    target.progress_downloading = Utils.findRequiredViewAsType(source, R.id.progress_downloading, "field 'progress_downloading'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.image_downloading_stop, "field 'image_downloading_stop' and method 'onClick'");
    target.image_downloading_stop = Utils.castView(view, R.id.image_downloading_stop, "field 'image_downloading_stop'", ImageView.class);
    view7f0a0197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left is bound only for its click; no activity field receives it, so unbind has just a
    // listener to remove.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0a01b6 = view;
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
    FileDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching
    // views that have already been nulled.
    this.target = null;

    target.txt_title = null;
    target.txt_right = null;
    target.image_file_type = null;
    target.txt_file_name = null;
    target.txt_file_size = null;
    target.relative_download = null;
    target.txt_file_download_btn = null;
    target.relative_downloading = null;
    target.txt_file_download_size = null;
    target.progress_downloading = null;
    target.image_downloading_stop = null;

    // Listeners are removed in the order they were attached, so the views stop holding the
    // activity through the anonymous handlers.
    view7f0a0215.setOnClickListener(null);
    view7f0a0215 = null;
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a0197.setOnClickListener(null);
    view7f0a0197 = null;
    view7f0a01b6.setOnClickListener(null);
    view7f0a01b6 = null;
  }
}
