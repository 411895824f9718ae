/*
 * Links TransmitActivity's fields to their views by id and routes clicks on the send text, back
 * icon and group-chat row to its onClick, each through a debouncing listener. The clicked views
 * are kept in fields so that unbind can detach their listeners; unbind also nulls every field it
 * set and throws if called twice.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class TransmitActivity_ViewBinding implements Unbinder {
  private TransmitActivity target;

  private View txtRightView;

  private View ivLeftView;

  private View relativeGroupChatView;

  @UiThread
  public TransmitActivity_ViewBinding(TransmitActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransmitActivity_ViewBinding(final TransmitActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the layout lacks the id, naming the field in its message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    View view;
    // txt_right is both a field and a click target, so it is found once as a View and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    txtRightView = view;
    // The debouncing listener filters rapid repeat taps on send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_group_chat, "method 'onClick'");
    relativeGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransmitActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.recyclerView = null;
    target.mIndexBar = null;
    target.memberRecyclerView = null;
    target.txt_right = null;
    target.et_search = null;

    // Detaching each listener drops the anonymous classes' references to the activity.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    relativeGroupChatView.setOnClickListener(null);
    relativeGroupChatView = null;
  }
}
