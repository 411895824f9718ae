/*
 * Shows a notification message as a single line of text in the conversation_item_notification
 * layout, which its annotations pick for NotificationMessageContent. The two-argument onBind runs
 * the superclass binding first, then the one-argument onBind, which reads the content's text into
 * notificationTextView.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.wildfirechat.message.NotificationMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.LayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

@LayoutRes(resId = R.layout.conversation_item_notification)
@MessageContentType(value = {NotificationMessageContent.class})
public class SimpleNotificationMessageContentViewHolder extends NotificationMessageContentViewHolder {
    @BindView(R.id.notificationTextView)
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

    }

    // Answers true for any message and any tag.
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        return true;
    }

    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        onBind(message);
    }

    protected void onBind(UiMessage message) {
        // Fallback text: if the content is not a NotificationMessageContent (ClassCastException),
        // or a null anywhere in message.message.content throws, the catch leaves this string in
        // place and it is shown.
        String str = "message is invalid";
        try {
            NotificationMessageContent notificationContent = (NotificationMessageContent) message.message.content;
            str = notificationContent.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationTextView.setText(str);
    }
}
