/*
 * Sorts group members by delegating to FriendComparator.compareLetters, so letters compare
 * case-insensitively and null, empty or "#" letters tie after Z.
 */
package com.prisavan.xxgram.utils.comparator;

import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;

import java.util.Comparator;

/**
 * Orders group members by their index letter, A to Z, with "#" last.
 */
public class GroupMemberComparator implements Comparator<GroupMemberEntity> {
    private static GroupMemberComparator mInstance;

    /**
     * Lazily creates one shared instance; synchronized so two first calls cannot build two.
     */
    public static synchronized GroupMemberComparator getInstance() {
        if (mInstance == null) {
            mInstance = new GroupMemberComparator();
        }
        return mInstance;
    }

    @Override
    public int compare(GroupMemberEntity o1, GroupMemberEntity o2) {
        return FriendComparator.compareLetters(o1.getLetters(), o2.getLetters());
    }
}
