package com.prisavan.xxgram.ui.chat.chatwidget.conversation;

import android.content.Intent;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExtManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExtPageView;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExtPagerAdapter;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.widget.ViewPagerFixed;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The extension pages of the input panel (pictures, camera, card, file, location, call). Each
 * extension starts its screens with its own position in the list as request code, so a result is
 * handed back to exactly the extension that asked for it.
 */
public class ConversationExtension implements ConversationExtPageView.OnExtViewClickListener {
    private ConversationFragment fragment;
    private ViewPagerFixed extViewPager;
    private Conversation conversation;
    private List<ConversationExt> exts;

    public ConversationExtension(ConversationFragment fragment, ViewPagerFixed extViewPager) {
        this.fragment = fragment;
        this.extViewPager = extViewPager;
    }

    public void bind(Conversation conversation) {
        this.conversation = conversation;
        exts = new ConversationExtManager(conversation).getConversationExts();
        for (ConversationExt ext : exts) {
            ext.onBind(fragment, ChatManager.getInstance(), conversation);
        }
        extViewPager.setAdapter(new ConversationExtPagerAdapter(exts, this));
    }

    // the pages keep no state, so a touch on the message list may always close them
    public boolean canHideOnScroll() {
        return true;
    }

    /**
     * Called as (requestCode, requestCode, resultCode, data); the first code picks the extension,
     * codes outside the list (e.g. 4096, 4097) belong to the fragment.
     */
    public void onActivityResult(int extIndex, int requestCode, int resultCode, Intent data) {
        if (exts == null || extIndex < 0 || extIndex >= exts.size()) {
            return;
        }
        exts.get(extIndex).dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(int index) {
        ConversationExt ext = exts.get(index);
        for (Method method : ext.getClass().getMethods()) {
            if (method.getAnnotation(ExtContextMenuItem.class) != null) {
                try {
                    method.invoke(ext, extViewPager, conversation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
