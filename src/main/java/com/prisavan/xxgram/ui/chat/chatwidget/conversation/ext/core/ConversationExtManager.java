/*
 * Supplies the chat input panel's list of extension actions for one conversation. The constructor
 * registers six extension types in a fixed order, creating one instance of each by reflection.
 * getConversationExts then returns only those extensions whose filter does not reject the current
 * conversation, building a new list on each call.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.CardExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.FileExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.ImageExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.LocationExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.PhoneExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.ShootExt;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ConversationExtManager {

    private Conversation conversation;

    private List<ConversationExt> conversationExts;

    private static ConversationExtManager instance;


    public ConversationExtManager(Conversation conversation) {
        conversationExts = new ArrayList<>();
        this.conversation = conversation;
        init();
    }

    private void init() {
        registerExt(ImageExt.class);
        registerExt(ShootExt.class);
        registerExt(CardExt.class);
        registerExt(FileExt.class);
        registerExt(LocationExt.class);
        registerExt(PhoneExt.class);
    }


    /**
     * Requires a public no-argument constructor; if lookup or instantiation fails, the stack trace
     * is printed and nothing is added. No duplicate check exists, so registering a class twice
     * yields two instances.
     */
    public void registerExt(Class<? extends ConversationExt> clazz) {
        try {
            Constructor<?> ctor = clazz.getConstructor();
            ConversationExt ext = (ConversationExt) ctor.newInstance();
            conversationExts.add(ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterExt(Class<? extends ConversationExt> clazz) {

    }

    /**
     * An extension is dropped when filter(conversation) returns true. Survivors keep registration
     * order, so the panel layout follows the order in init.
     */
    public List<ConversationExt> getConversationExts() {
        List<ConversationExt> exts = new ArrayList<>();
        for (ConversationExt ext : conversationExts) {
            if (!ext.filter(conversation)) {
                exts.add(ext);
            }
        }
        return exts;
    }
}
