package com.prisavan.xxgram.utils;

import android.text.TextUtils;

import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;

public class GroupMemberUtils {

    /**
     * Display name of a member: my remark for the friend, else the group nickname, else the
     * user name.
     */
    public static String getName(GroupMemberEntity entity) {
        if (!TextUtils.isEmpty(entity.getFriendname())) {
            return entity.getFriendname();
        }
        if (!TextUtils.isEmpty(entity.getUserNickName())) {
            return entity.getUserNickName();
        }
        return entity.getUserName();
    }
}
