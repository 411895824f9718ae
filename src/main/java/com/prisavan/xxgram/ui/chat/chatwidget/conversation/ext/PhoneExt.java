/*
 * Starts an audio call with the peer of a single chat through RongCallKit. pickPhone looks up the
 * local contact by the numeric target id and derives the call-side id from that same number. It
 * stores the decimal id under "rongcloudId", refreshes the RongIM user cache when a contact
 * exists, and then starts the call. filter returns true for every conversation type except Single.
 * onActivityResult only delegates to the superclass.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class PhoneExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.are_call);
    }

    @ExtContextMenuItem
    public void pickPhone(View containerView, Conversation conversation) {
        // targetId must parse as a decimal int; if it does not, Integer.valueOf throws before any
        // call starts.
        ContactsEntity entity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(conversation.targetId));
        // call-side id is the numeric target id in base 36
        String rongcloudId = Integer.toString(Integer.parseInt(conversation.targetId), 36);
        // The preference keeps the decimal form while the call uses the base-36 form, e.g. "1000"
        // is stored here and the call goes to "rs" (27 × 36 + 28).
        SPUtils.set("rongcloudId",conversation.targetId);
        // The call screen shows the peer by the contact's name and face, when the peer is a contact.
        if (entity != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongcloudId, entity.getUsername(), Uri.parse(StringUtils.getPicUrl(entity.getFace()))));
        }
        // The call starts whether or not a contact was found, just without the refreshed name and
        // face in the latter case.
        RongCallKit.startSingleCall(containerView.getContext(),rongcloudId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean filter(Conversation conversation) {
        return conversation.type != Conversation.ConversationType.Single;
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_phone;
    }

    @Override
    public int priority() {
        return 100;
    }
}
