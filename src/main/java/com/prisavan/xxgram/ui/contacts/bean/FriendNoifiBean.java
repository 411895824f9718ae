/*
 * Holds one friend-request record as plain mutable fields, each exposed only by a getter and
 * setter that store and return values with no checks or conversion. Unlike ContactsBean and
 * GroupListBean it does not implement Serializable, so it cannot be written through Java
 * serialization as they can.
 */
package com.prisavan.xxgram.ui.contacts.bean;

public class FriendNoifiBean {

    private long createtime;
    private String friendaskid;
    private int friendid;
    private int invitetype;
    private int userid;
    private String verifymessage;
    private String askuserface;
    private String askusername;
    /**
     * answer is a bare int and defaults to 0 until setAnswer is called, so a reader of this object
     * alone cannot tell an unset answer from one explicitly set to 0.
     */
    private int answer;

    public String getAskuserface() {
        return askuserface;
    }

    public void setAskuserface(String askuserface) {
        this.askuserface = askuserface;
    }

    public String getAskusername() {
        return askusername;
    }

    public void setAskusername(String askusername) {
        this.askusername = askusername;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getFriendaskid() {
        return friendaskid;
    }

    public void setFriendaskid(String friendaskid) {
        this.friendaskid = friendaskid;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public int getInvitetype() {
        return invitetype;
    }

    public void setInvitetype(int invitetype) {
        this.invitetype = invitetype;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getVerifymessage() {
        return verifymessage;
    }

    public void setVerifymessage(String verifymessage) {
        this.verifymessage = verifymessage;
    }
}
