/*
 * Chat-panel extension that sends a location message. pickLocation opens LocationActivity with
 * request code 4. When that code comes back with RESULT_OK, onActivityResult reads the "title",
 * "detail" and "imagepath" extras plus latitude and longitude. It sends them through
 * ChatManager.getInstance() rather than the inherited chatManager field.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.ui.chat.location.LocationActivity;

public class LocationExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.location);
    }

    @ExtContextMenuItem
    public void pickLocation(View containerView, Conversation conversation) {
        Intent intent = new Intent(activity, LocationActivity.class);
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            String location = data.getStringExtra("title");
            String detail = data.getStringExtra("detail");
            String locationThumbnailFilePath = data.getStringExtra("imagepath");
            // Missing coordinate extras default to 0.0, so a result without them sends latitude 0
            // and longitude 0.
            double lat = data.getDoubleExtra("latitude", 0d);
            double lng = data.getDoubleExtra("longitude", 0d);
            // Argument order is thumbnail path, title, detail, latitude and longitude, so the
            // "title" extra travels as the location name.
            ChatManager.getInstance().sendLocationMsg(conversation,locationThumbnailFilePath,location,detail,lat,lng);
        }
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_location;
    }

    @Override
    public int priority() {
        return 100;
    }
}
