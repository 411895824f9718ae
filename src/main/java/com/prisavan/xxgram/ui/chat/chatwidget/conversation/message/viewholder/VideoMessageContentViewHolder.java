/*
 * Shows a video message, sent or received, as a cover image with a play icon, a send time and a
 * send/read status icon. onBind loads the cover from the content's cover URL into the bubble image
 * through UIUtil.loadImg, using the fragment's activity. A click on videoContentLayout hands off
 * to the inherited previewMM.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.VideoMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.widget.BubbleImageView;

import org.joda.time.DateTime;

@MessageContentType(value = {VideoMessageContent.class})
@ReceiveLayoutRes(resId = R.layout.conversation_item_video_receive)
@SendLayoutRes(resId = R.layout.conversation_item_video_send)
public class VideoMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.playImageView)
    ImageView playImageView;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    public VideoMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));

        // Throws ClassCastException if the bound content is not a VideoMessageContent.
        VideoMessageContent videoContent = (VideoMessageContent) message.message.content;

        UIUtil.loadImg(fragment.getActivity(),200,videoContent.getCoverUrl(),imageView);
        // Set visible on every bind, so the play icon shows whatever state a recycled holder left
        // it in.
        playImageView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.videoContentLayout)
    void play() {
        previewMM();
    }
}
