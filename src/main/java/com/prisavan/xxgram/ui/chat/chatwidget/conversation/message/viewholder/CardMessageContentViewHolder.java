/*
 * Shows a contact-card message in the chat list and opens that contact's details when the card is
 * tapped. onBind fills the send/read status, timestamp, avatar, name and user id from the
 * CardMessageContent of the bound message. click() reads the card again from the inherited message
 * field to find whose details to open. The view fields are filled by the matching binding class
 * before either method runs.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.CardMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.LayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import org.joda.time.DateTime;

@MessageContentType(CardMessageContent.class)
@LayoutRes(resId = R.layout.conversation_item_card_send)
public class CardMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.txt_user_id)
    TextView txt_user_id;

    @BindView(R.id.layout_card)
    LinearLayout layout_card;

    public CardMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        CardMessageContent cardMessageContent = (CardMessageContent) message.message.content;

        UIUtil.loadIcon(fragment.getActivity(), cardMessageContent.getUrl(), iv_head);
        txt_name.setText(cardMessageContent.getName());
        // The user id line is the localized label, a colon, then the raw id; for a label L and id
        // 42 the text is L:42.
        txt_user_id.setText(fragment.getActivity().getResources().getString(R.string.text_user_id) + ":" + cardMessageContent.getUser_id());

        // Only received cards recolor the timestamp; sent cards keep whatever color the view
        // already has.
        if (message.message.getDirection() == MessageDirection.Receive) {
            contentTime.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_af));
        }
    }

    @OnClick(R.id.layout_card)
    void click() {
        CardMessageContent cardMessageContent = (CardMessageContent) message.message.content;
        // In a group conversation the hosting activity is closed first. finish() only schedules
        // the close, so the same activity can still start the details screen below.
        if (message.message.conversation.type == Conversation.ConversationType.Group) {
            fragment.getActivity().finish();
        }
        Intent intent = new Intent(fragment.getActivity(), ContactsDetailsActivity.class);
        // The details screen receives the card's user id under the key "targetid".
        intent.putExtra("targetid", cardMessageContent.getUser_id());
        fragment.getActivity().startActivity(intent);
    }
}
