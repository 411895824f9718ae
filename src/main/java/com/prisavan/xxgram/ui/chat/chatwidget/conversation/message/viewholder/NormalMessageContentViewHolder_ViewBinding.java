/*
 * Binds a NormalMessageContentViewHolder's views from its item layout and wires a click on the
 * error row to onRetryClick, after MessageContentViewHolder_ViewBinding has bound the inherited
 * views. The constructor looks up each view in source by id and throws if one is missing or has
 * the wrong type. unbind reverses this by clearing the holder's fields and the click listener
 * before calling super.unbind, and it may run only once.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private NormalMessageContentViewHolder target;

  /**
   * Keeps the error row so that unbind can remove its click listener after the holder's
   * errorLinearLayout field has already been set to null.
   */
  private View view7f020026;

  public NormalMessageContentViewHolder_ViewBinding(final NormalMessageContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.errorLinearLayout, "field 'errorLinearLayout' and method 'onRetryClick'");
    target.errorLinearLayout = Utils.castView(view, R.id.errorLinearLayout, "field 'errorLinearLayout'", LinearLayout.class);
    view7f020026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.txt_read_size = Utils.findRequiredViewAsType(source, R.id.txt_read_size, "field 'txt_read_size'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalMessageContentViewHolder target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLinearLayout = null;
    target.nameTextView = null;
    target.progressBar = null;
    target.checkBox = null;
    target.txt_read_size = null;

    view7f020026.setOnClickListener(null);
    view7f020026 = null;

    super.unbind();
  }
}
