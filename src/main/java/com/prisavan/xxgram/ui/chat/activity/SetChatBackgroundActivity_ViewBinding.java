/*
 * Binds SetChatBackgroundActivity's title field and routes taps on the back icon, camera, album
 * and reset-default views to its onClick. Each clickable view is kept so that unbind can detach
 * its listener.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SetChatBackgroundActivity_ViewBinding implements Unbinder {
  private SetChatBackgroundActivity target;

  private View ivLeftView;
  private View txtSelectAblumView;
  private View txtSelectPhotoView;
  private View txtSetDefaultView;

  /**
   * Looks up ids in the window's decor view, so the whole window content is searched.
   */
  public SetChatBackgroundActivity_ViewBinding(SetChatBackgroundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetChatBackgroundActivity_ViewBinding(final SetChatBackgroundActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field or method when the id is missing from the layout.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_ablum, "method 'onClick'");
    txtSelectAblumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_photo, "method 'onClick'");
    txtSelectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_set_default, "method 'onClick'");
    txtSetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetChatBackgroundActivity target = this.target;
    // The target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;

    // Detaching the listeners means the views no longer hold the inner classes that reference the
    // activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    txtSelectAblumView.setOnClickListener(null);
    txtSelectAblumView = null;
    txtSelectPhotoView.setOnClickListener(null);
    txtSelectPhotoView = null;
    txtSetDefaultView.setOnClickListener(null);
    txtSetDefaultView = null;
  }
}
