/*
 * Shows an image message as a bubble thumbnail with timestamp and send/read status, opens a
 * preview on tap, and overlays upload progress on images being sent. onBind fills the time and
 * loads the remote image. setSendStatus overrides the base version: it runs the base logic first,
 * then toggles the progress and shadow on the bubble according to direction and status.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;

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

@MessageContentType(ImageMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_image_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_image_receive)
public class ImageMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    public ImageMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage uiMessage) {
        super.setMsgSendOrReadStatus(message_status);
        // A time of 0 is replaced by the current clock, so the row shows the present moment rather
        // than the epoch start.
        if(uiMessage.message.getTime() == 0){
            contentTime.setText(TimeUtils.getTime(new DateTime(System.currentTimeMillis())));
        }else {
            contentTime.setText(TimeUtils.getTime(new DateTime(uiMessage.message.getTime())));
        }
        ImageMessageContent imageMessageContent = (ImageMessageContent) uiMessage.message.content;

        // The bubble is filled from remoteUrl, not from a local path.
        UIUtil.loadImg(fragment.getContext(), 200,
                imageMessageContent.remoteUrl, imageView);

    }

    @OnClick(R.id.imageView)
    void preview() {
        // The preview itself is handled by the base holder's previewMM().
        previewMM();
    }

    @Override
    protected void setSendStatus(Message msg) {
        super.setSendStatus(msg);

        // Only image content gets the overlay handling; other content types keep just the base
        // status.
        if (msg.content instanceof ImageMessageContent) {
            boolean sendMessage = msg.direction == MessageDirection.Send;
            if (sendMessage) {
                if (msg.status == MessageStatus.Sending) {
                    // The percentage is read from the progress of the inherited message field, not
                    // from msg.
                    imageView.setPercent(message.progress);
                    imageView.setProgressVisible(true);
                    imageView.showShadow(true);
                } else if (msg.status == MessageStatus.Send_Failure) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                } else if (msg.status == MessageStatus.Sent) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                }
            } else {
                // Received images never show the progress or shadow. On the send side, statuses
                // other than the three checked leave the overlay as it was.
                imageView.setProgressVisible(false);
                imageView.showShadow(false);
            }
        }
    }
}
