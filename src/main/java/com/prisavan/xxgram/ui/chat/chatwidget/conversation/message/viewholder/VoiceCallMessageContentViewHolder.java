/*
 * Shows a voice call record as a bubble with either the call duration or a cancelled notice, and
 * starts a new audio call to the other party when the bubble is tapped. startCall picks the peer
 * id by message direction and looks up the contact for it. It stores the decimal id under
 * "rongcloudId" in SPUtils and refreshes RongIM's user info cache when a contact is found. It then
 * starts a single audio call through RongCallKit, passing the id in base 36.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.VoiceCallMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.TimeUtils;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.joda.time.DateTime;

@MessageContentType(value = {VoiceCallMessageContent.class})
@ReceiveLayoutRes(resId = R.layout.conversation_item_voice_call_receive)
@SendLayoutRes(resId = R.layout.conversation_item_voice_call_send)
public class VoiceCallMessageContentViewHolder extends NormalMessageContentViewHolder {
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.icon_call)
    ImageView icon_call;
    @BindView(R.id.message_status)
    ImageView message_status;

    public VoiceCallMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        VoiceCallMessageContent voiceCallMessageContent = (VoiceCallMessageContent) message.message.content;
        // Only a response status of exactly 10 shows the duration; any other status swaps in the
        // no-call icon and the cancelled text. The duration is parsed as a long, so a non-numeric
        // value throws NumberFormatException.
        if (voiceCallMessageContent.getRespstatus() == 10) {
            contentTextView.setText(fragment.getString(R.string.txt_voice_call_time) + TimeUtils.formatTimeS(Long.parseLong(voiceCallMessageContent.getDuration())));
        } else {
            icon_call.setImageResource(R.mipmap.icon_voice_no_call);
            contentTextView.setText(fragment.getString(R.string.txt_cancel_voice_call));
        }
    }

    @OnClick({R.id.contentTextView})
    public void startCall(View view) {
        // message here is the field inherited from the superclass, not a parameter.
        Conversation conversation = message.message.conversation;
        String targetIdStr;
        ContactsEntity contactsEntity;
        // For a sent call the peer is the conversation's target; for a received one it is the
        // sender. Example: targetId "100" gives targetIdStr "2s", since 2*36 + 28 = 100. A
        // non-numeric targetId throws NumberFormatException.
        if (message.message.getDirection() == MessageDirection.Send) {
            contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(conversation.targetId));
            targetIdStr = Integer.toString(Integer.parseInt(conversation.targetId), 36);
        } else {
            contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(message.message.getSendId());
            targetIdStr = Integer.toString(message.message.getSendId(), 36);
        }
        // the peer that the hang-up's call record goes to, as PhoneExt stores it
        SPUtils.set("rongcloudId", String.valueOf(Integer.parseInt(targetIdStr, 36)));
        // The call screen shows the peer by the contact's name and face, when the peer is a contact.
        if (contactsEntity != null) {
            // Keyed by the same base-36 id that startSingleCall receives; the face URL is built by
            // StringUtils.getPicUrl.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetIdStr, contactsEntity.getUsername(), Uri.parse(StringUtils.getPicUrl(contactsEntity.getFace()))));
        }
        // Always starts an audio call, whether the record was sent or received and whatever its
        // status.
        RongCallKit.startSingleCall(fragment.getContext(), targetIdStr, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }
}
