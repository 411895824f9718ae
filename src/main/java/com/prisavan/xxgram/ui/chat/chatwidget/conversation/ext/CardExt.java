/*
 * Chat-panel extension that sends a contact as a card message to the open conversation. pickCard
 * opens ChooseContactsActivity with request code 2 and passes the conversation's target id under
 * "filterTargetId". onActivityResult acts only on that code with RESULT_OK: it reads the chosen
 * ContactsEntity parcelable and hands it to chatManager.sendCardMsg. The remaining methods give
 * the entry's title, icon and priority.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.ui.contacts.activity.ChooseContactsActivity;

public class CardExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.text_card);
    }

    @ExtContextMenuItem
    public void pickCard(View containerView, Conversation conversation) {
        Intent intent = new Intent(activity, ChooseContactsActivity.class);
        // The chooser receives the current peer's id under the extra key "filterTargetId".
        intent.putExtra("filterTargetId", conversation.targetId);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 must stay equal to the one used in pickCard; results with other codes or a cancel
        // are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ContactsEntity contactsEntity = data.getParcelableExtra("ContactsEntity");
            chatManager.sendCardMsg(conversation, contactsEntity);
        }
    }


    @Override
    public int iconResId() {
        return R.mipmap.ic_func_card;
    }

    @Override
    public int priority() {
        return 100;
    }
}
