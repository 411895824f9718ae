/*
 * Links SystemBulletinActivity's title and list fields to their views by id and sends back-icon
 * clicks to its onClick through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the fields and the listener and may run only
 * once.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SystemBulletinActivity_ViewBinding implements Unbinder {
  private SystemBulletinActivity target;

  private View ivLeftView;

  @UiThread
  public SystemBulletinActivity_ViewBinding(SystemBulletinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemBulletinActivity_ViewBinding(final SystemBulletinActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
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
    SystemBulletinActivity target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
