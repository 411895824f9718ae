/*
 * Chat-panel extension that lets the user pick any openable document and sends it as an image,
 * video or plain file message. pickFile starts the system ACTION_GET_CONTENT picker with request
 * code 3 and stores false under the "toFile" preference key. onActivityResult turns the returned
 * Uri into a path with FileUtils.getPath and cuts the suffix. A first switch maps known suffixes
 * to a number, and a second switch groups those numbers: 0 to 3 go to sendImgMsg, 4 to 9 to
 * sendVideoMsg, and everything else to sendFileMsg.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ExtContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExt;
import com.prisavan.xxgram.utils.FileUtils;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;

import java.io.File;

public class FileExt extends ConversationExt {
    @Override
    public String title(Context context) {
        return activity.getString(R.string.file);
    }

    @ExtContextMenuItem
    public void pickFile(View view, Conversation conversation) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 3);
        SPUtils.set("toFile", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The request code is not checked here, so any RESULT_OK result delivered to this
            // extension is handled as a file pick.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String path = FileUtils.getPath(activity, uri);
                String suffix = "";
                // The suffix keeps the leading dot, e.g. "/a/b.MP4" gives ".MP4"; matching is case
                // sensitive, so that one falls through to the generic file branch. A dot in a folder
                // name is no suffix.
                if (path != null && path.lastIndexOf(".") > path.lastIndexOf("/")) {
                    suffix = path.substring(path.lastIndexOf("."));
                }
                // A path that could not be resolved or has no suffix shows a short toast and
                // returns, so nothing is sent.
                if (TextUtils.isEmpty(path) || StringUtils.isEmpty(suffix)) {
                    Toast.makeText(activity,"选择文件错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stays -1 for any suffix missing from the list below, which routes the file to
                // the default branch of the second switch.
                int type = -1;

                switch (suffix){
                    case ".png":
                        type = 0;
                        break;
                    case ".jpg":
                        type = 1;
                        break;
                    case ".jpeg":
                        type = 2;
                        break;
                    case ".gif":
                        type = 3;
                        break;
                    case ".3gp":
                        type = 4;
                        break;
                    case ".mpg":
                        type = 5;
                        break;
                    case ".mpeg":
                        type = 6;
                        break;
                    case ".mpe":
                        type = 7;
                        break;
                    case ".mp4":
                        type = 8;
                        break;
                    case ".avi":
                        type = 9;
                        break;
                     default:
                         break;
                }
            // The numbers only select a group, e.g. ".jpeg" gives 2 and is sent as an image,
            // ".mp4" gives 8 and is sent as a video, and ".pdf" stays -1 and is sent as a plain
            // file.
            switch (type){
//              Image
                case 0:
                case 1:
                case 2:
                case 3:
                    chatManager.sendImgMsg(conversation, new File(path));
                    break;
//              Video
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // The third argument is an empty string here, while ShootExt passes the
                    // "picUrl" extra in that position.
                    chatManager.sendVideoMsg(conversation, new File(path), "");
                    break;

                default:
                    // substring(1) drops the leading dot, e.g. ".pdf" becomes "pdf" before
                    // FileUtils.getType sees it; the empty check above guarantees the suffix has
                    // at least that one character.
                    chatManager.sendFileMsg(conversation, new File(path),FileUtils.getType(suffix.substring(1)));
                    break;
                }

            }
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_file;
    }

    @Override
    public int priority() {
        return 100;
    }
}
