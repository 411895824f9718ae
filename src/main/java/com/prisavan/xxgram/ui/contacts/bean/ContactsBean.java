/*
 * Holds one contact entry as a mutable data holder: a flat set of private fields, each read and
 * written only through its own getter and setter, plus a nested FriendBean with the friend's own
 * profile fields. No method computes, validates or links values. Every setter stores its argument
 * as given and every getter returns the stored value, so numbers read 0, the boolean reads false
 * and references read null until set. Both classes implement Serializable, so a ContactsBean and
 * its FriendBean can be written out together as one object graph.
 */
package com.prisavan.xxgram.ui.contacts.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class's structure.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class ContactsBean implements Serializable {
    private long createtime;
    /**
     * The nested profile is a separate object and stays null until setFriend is called. Its own
     * userid and syssetting are independent of this bean's fields with the same names, and nothing
     * here keeps them equal.
     */
    private FriendBean friend;
    private int friendid;
    private String friendname;
    private String friendshipid;
    private int invitetype;
    /**
     * Backs the pair isIsfriend and setIsfriend. By the JavaBeans naming rule for boolean getters,
     * the property these two expose is named isfriend.
     */
    private boolean isfriend;
    private int relationship;
    private String remark;
    private int userid;
    /**
     * letters is stored exactly as given; nothing here derives it from friendname or remark.
     */
    private String letters;
    private String onlinestatus;
    private int syssetting;
    private String chatbackground;
    /**
     * secretstatus and secret are set independently and nothing here checks one against the other,
     * so a status can be stored without a secret or the reverse.
     */
    private int secretstatus;
    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getSecretstatus() {
        return secretstatus;
    }

    public void setSecretstatus(int secretstatus) {
        this.secretstatus = secretstatus;
    }

    public String getChatbackground() {
        return chatbackground;
    }

    public void setChatbackground(String chatbackground) {
        this.chatbackground = chatbackground;
    }

    public int getSyssetting() {
        return syssetting;
    }

    public void setSyssetting(int syssetting) {
        this.syssetting = syssetting;
    }

    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the live FriendBean, not a copy, so changes made through the result show up in this
     * contact.
     */
    public FriendBean getFriend() {
        return friend;
    }

    public void setFriend(FriendBean friend) {
        this.friend = friend;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getFriendshipid() {
        return friendshipid;
    }

    public void setFriendshipid(String friendshipid) {
        this.friendshipid = friendshipid;
    }

    public int getInvitetype() {
        return invitetype;
    }

    public void setInvitetype(int invitetype) {
        this.invitetype = invitetype;
    }

    public boolean isIsfriend() {
        return isfriend;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Static nested class, so it can be built and serialized without an enclosing ContactsBean.
     * setFriend is the only link between the two.
     */
    public static class FriendBean implements Serializable{
        /**
         * mobile and ecdhprivkey are public, so callers can read or change them directly as well
         * as through getMobile and getEcdhprivkey. The accessors add no checks either way.
         */
        public String mobile;
        public String ecdhprivkey;
        private String appos;
        private String birthday;
        private String ecdhpubkey;
        private int ecdhseqnum;
        private String face;
        private int gender;
        private long infotime;
        private String personlsign;
        private String rytoken;
        private int type;
        private String user36id;
        private int userid;
        private String username;
        private long logouttime;
        private int syssetting;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEcdhprivkey() {
            return ecdhprivkey;
        }

        public void setEcdhprivkey(String ecdhprivkey) {
            this.ecdhprivkey = ecdhprivkey;
        }

        public int getSyssetting() {
            return syssetting;
        }

        public void setSyssetting(int syssetting) {
            this.syssetting = syssetting;
        }

        public long getLogouttime() {
            return logouttime;
        }

        public void setLogouttime(long logouttime) {
            this.logouttime = logouttime;
        }

        public String getAppos() {
            return appos;
        }

        public void setAppos(String appos) {
            this.appos = appos;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEcdhpubkey() {
            return ecdhpubkey;
        }

        public void setEcdhpubkey(String ecdhpubkey) {
            this.ecdhpubkey = ecdhpubkey;
        }

        public int getEcdhseqnum() {
            return ecdhseqnum;
        }

        public void setEcdhseqnum(int ecdhseqnum) {
            this.ecdhseqnum = ecdhseqnum;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public long getInfotime() {
            return infotime;
        }

        public void setInfotime(long infotime) {
            this.infotime = infotime;
        }

        public String getPersonlsign() {
            return personlsign;
        }

        public void setPersonlsign(String personlsign) {
            this.personlsign = personlsign;
        }

        public String getRytoken() {
            return rytoken;
        }

        public void setRytoken(String rytoken) {
            this.rytoken = rytoken;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUser36id() {
            return user36id;
        }

        public void setUser36id(String user36id) {
            this.user36id = user36id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
