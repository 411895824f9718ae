/*
 * Binds the SystemNoticeMessageContentViewHolder's content text, time and status icon views on top
 * of what NormalMessageContentViewHolder_ViewBinding binds. It routes clicks on contentTextView to
 * onClickTest through a debouncing listener. unbind clears these fields and the listener, then
 * calls the parent's unbind, so the parent's fields are cleared last.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SystemNoticeMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private SystemNoticeMessageContentViewHolder target;

  private View view7f0201ab;

  public SystemNoticeMessageContentViewHolder_ViewBinding(final SystemNoticeMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contentTextView, "field 'contentTextView' and method 'onClickTest'");
    target.contentTextView = Utils.castView(view, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    // Held so that unbind can remove the listener after target.contentTextView has been set to
    // null.
    view7f0201ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTest(p0);
      }
    });
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemNoticeMessageContentViewHolder target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.contentTime = null;
    target.message_status = null;

    view7f0201ab.setOnClickListener(null);
    view7f0201ab = null;

    super.unbind();
  }
}
