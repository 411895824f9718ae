/*
 * Holds one row of the conversation list as a plain mutable bean. It carries display data for the
 * conversation, a summary of the last message, unread state, pin and mute flags, a saved draft and
 * a few status values. It has only fields, an empty constructor, an all-fields constructor and a
 * getter/setter pair for each field. There is no validation and no derived value, so whatever a
 * caller sets is exactly what it reads back.
 */
package com.prisavan.xxgram.common.db.bean;

/**
 * Conversation list row (table "conversation", see ConversationEntityDao).
 */
public class ConversationEntity {
    /**
     * Boxed so it can be null before the row is stored; every other numeric or flag field is
     * primitive and defaults to 0 or false.
     */
    private Long id;
    private String userid; // user id, or group id for a group conversation
    private String user36id;
    private String friendname;
    private String username;
    /**
     * Kept as a raw int with no range check; the meaning of each value is decided entirely by the
     * code that sets and reads it.
     */
    private int relationship;
    private String face;
    private String msg; // last message content (JSON text)
    /**
     * Nothing here keeps msgTime, msg and msgUnreadCount in step; each setter changes only its own
     * field.
     */
    private long msgTime;
    private int msgUnreadCount;
    /**
     * isTop and topTime are independent: clearing the flag leaves topTime unchanged, so a stale
     * time can remain on an unpinned conversation.
     */
    private boolean isTop;
    private long topTime;
    private boolean isDisturb;
    /**
     * msgType and conversationType are Strings here, while MessageEntity keeps both as ints, so
     * values copied between the two classes need converting.
     */
    private String msgType;
    private String conversationType;
    /**
     * Setting the draft text does not touch draft_messageTime; the two are written by separate
     * setters.
     */
    private String draft_message;
    private long draft_messageTime;
    private int msgStatus;
    private String secret;
    private boolean unreadMention;

    public ConversationEntity() {
    }

    /**
     * Arguments are positional and many share a type: ten Strings, three ints, three longs and
     * three booleans after the Long id. Swapping two of the same type still compiles but stores
     * values in the wrong fields. The order follows the field declarations.
     */
    public ConversationEntity(Long id, String userid, String user36id, String friendname, String username,
                              int relationship, String face, String msg, long msgTime, int msgUnreadCount,
                              boolean isTop, long topTime, boolean isDisturb, String msgType,
                              String conversationType, String draft_message, long draft_messageTime,
                              int msgStatus, String secret, boolean unreadMention) {
        this.id = id;
        this.userid = userid;
        this.user36id = user36id;
        this.friendname = friendname;
        this.username = username;
        this.relationship = relationship;
        this.face = face;
        this.msg = msg;
        this.msgTime = msgTime;
        this.msgUnreadCount = msgUnreadCount;
        this.isTop = isTop;
        this.topTime = topTime;
        this.isDisturb = isDisturb;
        this.msgType = msgType;
        this.conversationType = conversationType;
        this.draft_message = draft_message;
        this.draft_messageTime = draft_messageTime;
        this.msgStatus = msgStatus;
        this.secret = secret;
        this.unreadMention = unreadMention;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser36id() {
        return user36id;
    }

    public void setUser36id(String user36id) {
        this.user36id = user36id;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgUnreadCount() {
        return msgUnreadCount;
    }

    public void setMsgUnreadCount(int msgUnreadCount) {
        this.msgUnreadCount = msgUnreadCount;
    }

    /**
     * Boolean accessors use the get prefix (getIsTop, getIsDisturb, getUnreadMention) rather than
     * is, so renaming them changes the names every caller uses.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getDraft_message() {
        return draft_message;
    }

    public void setDraft_message(String draft_message) {
        this.draft_message = draft_message;
    }

    public long getDraft_messageTime() {
        return draft_messageTime;
    }

    public void setDraft_messageTime(long draft_messageTime) {
        this.draft_messageTime = draft_messageTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public boolean getUnreadMention() {
        return unreadMention;
    }

    public void setUnreadMention(boolean unreadMention) {
        this.unreadMention = unreadMention;
    }
}
