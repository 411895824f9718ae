/*
 * Chat-panel extension that lets the user pick images and sends each one as an image message.
 * pickImage opens the picture selector from the hosting fragment through
 * PictureSelectorUtils.selectImage. onActivityResult ignores the request code and acts on any
 * RESULT_OK result that carries data. It reads the selection with
 * PictureSelector.obtainMultipleResult and posts one send task per image.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.utils.PictureSelectorUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class ImageExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.text_pic);
    }

    @ExtContextMenuItem
    public void pickImage(View containerView, Conversation conversation) {
        PictureSelectorUtils.selectImage(getFragment(), 9, false, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // The file is built from the compressed path, not the original one.
                File file = new File(media.getCompressPath());
                // Each iteration posts its own task through UIUtil.postTaskSafely, and each task
                // captures its own file.
                UIUtil.postTaskSafely(() -> {
                    chatManager.sendImgMsg(conversation, file);
                });

            }
        }
    }



    @Override
    public int iconResId() {
        return R.mipmap.ic_func_pic;
    }

    @Override
    public int priority() {
        return 100;
    }
}
