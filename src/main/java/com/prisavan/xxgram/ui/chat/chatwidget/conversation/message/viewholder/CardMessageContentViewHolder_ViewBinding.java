/*
 * Binds the contact-card row's views to a CardMessageContentViewHolder and sends taps on the card
 * layout to its click() method. The parent binding runs first for the shared fields, then each
 * card view is looked up as required. A layout missing any of them therefore fails at bind time
 * with an error naming the field. unbind() nulls every field set here and removes the listener
 * before the parent clears its own.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CardMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private CardMessageContentViewHolder target;

  /**
   * Holds the card layout that got the listener, so unbind() can detach it even after
   * target.layout_card is nulled.
   */
  private View boundLayoutCardView;

  public CardMessageContentViewHolder_ViewBinding(CardMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_user_id = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txt_user_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_card, "field 'layout_card' and method 'click'");
    target.layout_card = Utils.castView(view, R.id.layout_card, "field 'layout_card'", LinearLayout.class);
    boundLayoutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    CardMessageContentViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second call to unbind() throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTime = null;
    target.message_status = null;

    target.iv_head = null;
    target.txt_name = null;
    target.txt_user_id = null;
    target.layout_card = null;

    boundLayoutCardView.setOnClickListener(null);
    boundLayoutCardView = null;

    super.unbind();
  }
}
