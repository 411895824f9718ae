/*
 * Re-sends an existing chat message, as when forwarding. The message is switched to the send
 * direction and routed by its type: it is either saved and sent as it stands or, for local files,
 * handed to sendFileMsg. sendMessage first retargets the message's conversation, so the caller's
 * UiMessage is changed in place.
 */
package com.prisavan.xxgram.utils;

import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;

import java.io.File;

public class TransmitUtils {
    public static void transmit(UiMessage uimsg) {
        int type = uimsg.message.getMsgtype();
        MessageContent content = uimsg.message.content;
        Conversation con = uimsg.message.conversation;
        Message message = uimsg.message;
        message.setDirection(MessageDirection.Send);
        // Types without a case here fall through the switch and are neither saved nor sent.
        switch (type) {
            case 1001:
            case 1004:
            case 1005:
            case 1009:
            case 1010:
            case 1012:
                ChatManager.getInstance().saveMessageDb(message);
                ChatManager.getInstance().sendMsg(message);
                break;
            case 1003:
                FileMessageContent fileMessageContent = (FileMessageContent) content;
                String file = fileMessageContent.getLocalPath();
                // A path containing "http" is sent as stored. Any other path is treated as a local
                // file and passed to sendFileMsg with the conversation and file type, without the
                // saveMessageDb call made on the other branch.
                if (fileMessageContent.getLocalPath().contains("http")) {
                    ChatManager.getInstance().saveMessageDb(message);
                    ChatManager.getInstance().sendMsg(message);
                } else {
                    ChatManager.getInstance().sendFileMsg(con, new File(file), fileMessageContent.getFiletype());
                }
                break;
        }
    }

    public static void sendMessage(String targetId, Conversation.ConversationType conversationType, UiMessage uiMessage) {
        uiMessage.message.conversation.targetId = targetId;
        uiMessage.message.conversation.type = conversationType;
        transmit(uiMessage);
    }
}
