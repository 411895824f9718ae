package com.prisavan.xxgram.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the conversation fragment for private, group and system-notice chats, taking its target
 * from static fields, or from the intent when the system has restarted the process.
 */
public class ConversationActivity extends BaseActivity {
    private static ConversationActivity mInstance;

    /**
     * These statics are set by the start methods right before launch; a second launch before this
     * one is created overwrites them.
     */
    private static Conversation conversation;
    public static String targetId;

    public static String conversationTitle;


    public static String targetRyId;

    public static boolean isOpen;

    private ConversationFragment conversationFragment;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_container_activity);
    }

    @Override
    public void initView() {

        // After a restart of the process the statics are gone; the intent still names the chat.
        if (conversation == null) {
            targetId = getIntent().getStringExtra("targetId");
            conversationTitle = getIntent().getStringExtra("title");
            conversation = new Conversation(Conversation.ConversationType.type(getIntent().getIntExtra("type", 0)), targetId, 0);
        }
        mInstance = this;
        // setupConversation is called before the fragment is added, so the fragment receives the
        // static conversation while it is still detached. replace, done at once, drops a fragment
        // the system restored from saved state, which has no conversation, before its view is made.
        conversationFragment = new ConversationFragment();
        init();

            getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, conversationFragment, "content").commitNow();

        // isOpen stays true until onDestroy, shared by every instance.
        isOpen = true;



    }

    private void init() {
        conversationFragment.setupConversation(conversation, conversationTitle);
    }

    @Override
    public void initData() {

    }

    /**
     * 单聊
     */
    public static void startPrivateChat(Context context, String tagId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        targetId = tagId;
        conversationTitle = title;
        // The static conversation is what init() hands to the fragment, so it must be set before
        // startActivity.
        conversation = new Conversation(Conversation.ConversationType.Single, targetId, 0);
        putTarget(intent);
        context.startActivity(intent);
    }



    /**
     * 群聊
     */
    public static void startGroupChat(Context context, String tagId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        targetId = tagId;
        conversationTitle = title;
        conversation = new Conversation(Conversation.ConversationType.Group, targetId, 0);
        putTarget(intent);
        context.startActivity(intent);
    }

    public static void startSytstemNoticeChat(Context context, String tagId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        targetId = tagId;
        conversationTitle = title;
        conversation = new Conversation(Conversation.ConversationType.SystemNotic, targetId, 0);
        putTarget(intent);
        context.startActivity(intent);
    }



    /** The chat just set in the statics, kept in the intent for a restart of the process. */
    private static void putTarget(Intent intent) {
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", conversationTitle);
        intent.putExtra("type", conversation.type.getValue());
    }

    /**
     * 获取聊天
     */
    public static ConversationActivity getInstance() {
        // The running chat screen, set in initView and cleared in onDestroy; null while none is open.
        return mInstance;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpen = false;
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters from EventBus; this class never registers, so the call depends on the base
        // class having done so.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; the activity closes only when the fragment returns
        // false.
        if (!conversationFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
