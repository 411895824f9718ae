package com.prisavan.xxgram.utils.comparator;

import com.prisavan.xxgram.common.db.bean.ContactsEntity;

import java.util.Comparator;

/**
 * Orders contacts by their index letter, A to Z, with "#" last.
 */
public class FriendComparator implements Comparator<ContactsEntity> {
    private static FriendComparator mInstance;

    public static synchronized FriendComparator getInstance() {
        if (mInstance == null) {
            mInstance = new FriendComparator();
        }
        return mInstance;
    }

    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        return compareLetters(o1.getLetters(), o2.getLetters());
    }

    /**
     * The index letter of a first pinyin character: "A".."Z", anything else "#".
     */
    public String checkLetters(char c) {
        char upper = Character.toUpperCase(c);
        if (upper >= 'A' && upper <= 'Z') {
            return String.valueOf(upper);
        }
        return "#";
    }

    /**
     * Shared by the other comparators: letters case-insensitive, "#" (or none) after Z.
     */
    public static int compareLetters(String l1, String l2) {
        boolean other1 = l1 == null || l1.isEmpty() || l1.startsWith("#");
        boolean other2 = l2 == null || l2.isEmpty() || l2.startsWith("#");
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareToIgnoreCase(l2);
    }
}
