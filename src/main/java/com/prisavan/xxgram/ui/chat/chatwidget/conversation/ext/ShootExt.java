/*
 * Chat-panel extension that takes a photo or video and sends it. On Android M and later, shoot
 * first checks RECORD_AUDIO and CAMERA through the host BaseActivity. If either is missing it
 * requests both with code 100 and returns without opening the camera. Otherwise it opens
 * TakePhotoActivity with request code 1. onActivityResult reads the "path", "picUrl" and
 * "take_photo" extras and sends an image or a video accordingly.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.TakePhotoActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;

import java.io.File;

public class ShootExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.shot);
    }

    @ExtContextMenuItem
    public void shoot(View containerView, Conversation conversation) {
        String[] pers = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // The cast requires the hosting activity to be a BaseActivity; on SDKs below M the check
        // is skipped entirely.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !((BaseActivity) activity).checkPermission(pers)) {
            activity.requestPermissions(pers, 100);
            return;
        }
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            String pictureUrl = data.getStringExtra("picUrl");
            // An empty or missing path ends the handling with nothing sent.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The default of true means a result without "take_photo" is sent as an image.
            if (data.getBooleanExtra("take_photo", true)) {
                chatManager.sendImgMsg(conversation, new File(path));

            } else {
                // The "picUrl" extra is passed as the third argument to sendVideoMsg.
                chatManager.sendVideoMsg(conversation, new File(path),pictureUrl);

            }
        }
    }


    @Override
    public int iconResId() {
        return R.mipmap.ic_func_camera;
    }

    @Override
    public int priority() {
        return 100;
    }
}
