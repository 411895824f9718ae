package com.prisavan.xxgram.ui.chat.chatwidget.conversation.mention;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Blue "@name " span in the input box; the send path reads the mentioned uid from it.
 */
public class MentionSpan extends ForegroundColorSpan {
    private String uid;
    private boolean mentionAll;

    public MentionSpan(String uid) {
        super(Color.BLUE);
        this.uid = uid;
    }

    // @all span
    public MentionSpan(boolean mentionAll) {
        super(Color.BLUE);
        this.mentionAll = mentionAll;
    }

    public String getUid() {
        return uid;
    }

    public boolean isMentionAll() {
        return mentionAll;
    }
}
