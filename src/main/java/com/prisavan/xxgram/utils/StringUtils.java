package com.prisavan.xxgram.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.prisavan.xxgram.http.HttpModeBase;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Avatar (face_512) of a user from its file id.
     */
    public static String getPicUrl(String fileid) {
        return HttpModeBase.BASE_URL + HttpModeBase.FACE_512 + fileid;
    }

    public static String getGroupPicUrl(String fileid) {
        return HttpModeBase.BASE_URL + HttpModeBase.GROUP_FACE_512 + fileid;
    }

    public static String getChatBgUrl(String fileid) {
        return HttpModeBase.BASE_URL + HttpModeBase.CHAT_BG + fileid;
    }

    /**
     * Client message id for a group message, in the form ChatManager uses:
     * userId-targetId-time in base 36.
     */
    public static String getMsgId(int groupId) {
        return UserCachUtil.getUserId() + "-" + groupId + "-" + Long.toString(System.currentTimeMillis(), 36);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Time label of a conversation row.
     */
    public static String formatData(long time) {
        return TimeUtils.getMsgFormatTime(time);
    }

    /**
     * 8 to 16 visible ASCII characters (letters, digits, punctuation), no spaces.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7E]{8,16}");
    }
}
