/*
 * Base for holders whose messages carry media. Its onBind only toggles the progress bar for
 * received messages, using the isDownloading flag kept on the message; sent messages are left to
 * the parent's send status handling. previewMM collects every image and video in the adapter's
 * current message list, in list order, into preview entries. It then opens MMPreviewActivity at
 * the entry for the message this holder shows.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.core.MessageDirection;

import com.prisavan.xxgram.ui.chat.chatwidget.browse.MMPreviewActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MediaEntry;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaMessageContentViewHolder extends NormalMessageContentViewHolder {
    public MediaMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        if (message.message.direction == MessageDirection.Receive) {
            if (message.isDownloading) {
                // media download progress should be in message because this view maybe reused.
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    protected void previewMM() {
        // Assumes the adapter passed to the constructor is a ConversationMessageAdapter; the cast
        // fails otherwise.
        ConversationMessageAdapter messageAdapter = (ConversationMessageAdapter) adapter;
        List<UiMessage> messages = messageAdapter.getMessages();
        List<MediaEntry> mmEntries = new ArrayList<>();
        // current is a position within the filtered media list, not within all messages; index
        // counts only the entries added so far.
        int current = 0;
        int index = 0;

        for (int i = 0; i < messages.size(); i++) {
            UiMessage uiMessage = messages.get(i);
            // content type 3 is an image, 6 a video
            if (uiMessage.message.content.getType() != 3 && uiMessage.message.content.getType() != 6) {
                continue;
            }

            MediaEntry entry = new MediaEntry();

            if (uiMessage.message.content.getType() == 3) {
                // Entry type 0 marks an image and 1 a video; only videos get a cover URL.
                entry.setType(0);
            } else {
                entry.setType(1);
                entry.setCoverUrl(((VideoMessageContent) uiMessage.message.content).getCoverUrl());
            }
            MediaMessageContent mediaMessageContent = (MediaMessageContent) uiMessage.message.content;
            entry.setMediaUrl(mediaMessageContent.remoteUrl);

            mmEntries.add(entry);
            // Example: messages [text, image A, video B shown here, image C] give entries [A, B,
            // C] and current 1. If the shown message is neither image nor video, current stays 0
            // and the preview opens at the first entry.
            if (message.message.getMessageid().equals(uiMessage.message.getMessageid())) {
                current = index;
            }
            index++;
        }

        // With no images or videos in the list, no preview is opened.
        if (mmEntries.isEmpty()) {
            return;
        }

        MMPreviewActivity.startActivity(fragment.getContext(), mmEntries, current);
    }
}
