/*
 * Abstract base for the view holders of notification messages; it adds nothing to
 * MessageContentViewHolder and passes the fragment, adapter and item view straight to its
 * constructor.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

public abstract class NotificationMessageContentViewHolder extends MessageContentViewHolder {
    public NotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
}
