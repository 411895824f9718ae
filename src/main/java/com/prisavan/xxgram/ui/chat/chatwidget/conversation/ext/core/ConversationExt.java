package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;

/**
 * One tile of the input panel's extension pages. Created by ConversationExtManager through the
 * no-arg constructor; its ExtContextMenuItem method runs when the tile is tapped.
 */
public abstract class ConversationExt {
    protected Activity activity;
    protected ChatManager chatManager;
    protected Conversation conversation;
    private Fragment fragment;

    public void onBind(Fragment fragment, ChatManager chatManager, Conversation conversation) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.chatManager = chatManager;
        this.conversation = conversation;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Started from the fragment, so the result comes back through ConversationFragment.onActivityResult.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // entry for ConversationExtension, which sits in another package
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public abstract String title(Context context);

    public abstract int iconResId();

    public abstract int priority();

    /**
     * true hides the tile for this conversation.
     */
    public boolean filter(Conversation conversation) {
        return false;
    }
}
