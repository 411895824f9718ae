/*
 * Binds a voice message row: the send or read status icon, the message time, the clip length, and
 * the speaker animation driven by the message's isPlaying flag. A tap on the content area hands
 * the bound message to ChatManager.playAudioMessage, and the row's look then follows isPlaying on
 * the next bind.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.SoundMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.TimeUtils;

import org.joda.time.DateTime;

/**
 * Voice message rows: duration, and a blinking speaker while the clip plays (ChatManager posts
 * 1007 on start and stop, which rebinds the row).
 */
@MessageContentType(SoundMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_audio_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_audio_receive)
public class AudioMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.audioImageView)
    ImageView ivAudio;
    @BindView(R.id.durationTextView)
    TextView durationTextView;
    @BindView(R.id.audioContentLayout)
    LinearLayout contentLayout;
    View playStatusIndicator;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    public AudioMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        // Uses the base class's helper to show the send or read status on this row's icon.
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        SoundMessageContent soundMessageContent = (SoundMessageContent) message.message.content;
        // Duration with a trailing double quote, so 12 shows as 12".
        durationTextView.setText(soundMessageContent.getDuration() + "\"");
        if (message.isPlaying) {
            // Fades from full to 20% over 500 ms and back forever, one blink per second until
            // cleared.
            Animation animation = new AlphaAnimation(1f, 0.2f);
            animation.setDuration(500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            ivAudio.startAnimation(animation);
        } else {
            // Rows are recycled, so a row that played before must lose its animation when it shows
            // a stopped clip.
            ivAudio.clearAnimation();
        }
    }

    @OnClick(R.id.audioContentLayout)
    public void onClick(View view) {
        // Plays the message this row was last bound to.
        chatManager.playAudioMessage(message);
    }
}
