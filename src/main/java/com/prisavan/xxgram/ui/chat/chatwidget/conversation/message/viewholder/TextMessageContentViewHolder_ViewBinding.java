/*
 * Binds the TextMessageContentViewHolder's contentTextView, contentTime and message_status on top
 * of NormalMessageContentViewHolder_ViewBinding, and sends clicks on contentTextView to
 * onClickTest through a debouncing listener. Each lookup throws if its id is missing from the
 * inflated layout or has the wrong view type. Both the send and receive text layouts therefore
 * need all three ids, plus the parent's.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class TextMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private TextMessageContentViewHolder target;

  private View view7f0201ab;

  public TextMessageContentViewHolder_ViewBinding(final TextMessageContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contentTextView, "field 'contentTextView' and method 'onClickTest'");
    target.contentTextView = Utils.castView(view, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    // Kept so that unbind can detach the listener after the holder's field has been set to null.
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
    TextMessageContentViewHolder target = this.target;
    // A repeated unbind throws here, because target is already null.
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
