/*
 * Sorts group users by delegating to FriendComparator.compareLetters, so letters compare
 * case-insensitively and null, empty or "#" letters tie with each other after Z.
 */
package com.prisavan.xxgram.utils.comparator;

import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;

import java.util.Comparator;

/**
 * Orders group users by their index letter, A to Z, with "#" last.
 */
public class GroupInfoUserBeanComparator implements Comparator<GroupInfoBean.UserGroupsBean> {
    private static GroupInfoUserBeanComparator mInstance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized GroupInfoUserBeanComparator getInstance() {
        if (mInstance == null) {
            mInstance = new GroupInfoUserBeanComparator();
        }
        return mInstance;
    }

    @Override
    public int compare(GroupInfoBean.UserGroupsBean o1, GroupInfoBean.UserGroupsBean o2) {
        return FriendComparator.compareLetters(o1.getLetters(), o2.getLetters());
    }
}
