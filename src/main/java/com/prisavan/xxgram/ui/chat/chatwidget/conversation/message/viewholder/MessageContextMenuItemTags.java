/*
 * String keys naming context menu actions, which the annotated delete, forward, recall and
 * multi-select handlers and contextMenuItemFilter match on.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

public interface MessageContextMenuItemTags {
    String TAG_RECALL = "recall";
    String TAG_DELETE = "deleteByMsgId";
    String TAG_FORWARD = "forward";
    String TAG_MULTI_CHECK = "multiCheck";
    String TAG_CLIP = "clip";
    String TAG_CHANEL_PRIVATE_CHAT = "chanelPrivateChat";
}
