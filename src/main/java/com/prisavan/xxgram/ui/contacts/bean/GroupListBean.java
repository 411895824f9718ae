/*
 * Holds one group entry as mutable fields with plain getters and setters, plus a CreatorBean
 * carrying the creating user's profile. Accessors do no checking or derivation: setters store
 * their argument and getters return it, so fields stay 0 or null until set. GroupListBean and
 * CreatorBean both implement Serializable, so a group and its creator can be written as one object
 * graph. Because CreatorBean is an inner class, each creator is also tied to the group instance
 * that made it.
 */
package com.prisavan.xxgram.ui.contacts.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class layout. Any field
 * change makes groups serialized earlier unreadable.
 */
public class GroupListBean implements Serializable{

    private String chatbackground;
    private long createtime;
    /**
     * createuserid and creator.userid are stored separately and no code here keeps them equal. A
     * caller that sets one must set the other if both are read.
     */
    private int createuserid;
    private CreatorBean creator;
    private String ecdhprivkey;
    private String ecdhpubkey;
    private String groupface;
    private int groupid;
    private String groupname;
    private String groupnotice;
    private int grouptype;
    private int syssetting;
    /**
     * usernum is stored as given, not counted from any member list, so it changes only through
     * setUsernum.
     */
    private int usernum;

    public int getSyssetting() {
        return syssetting;
    }

    public void setSyssetting(int syssetting) {
        this.syssetting = syssetting;
    }

    public String getChatbackground() {
        return chatbackground;
    }

    public void setChatbackground(String chatbackground) {
        this.chatbackground = chatbackground;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(int createuserid) {
        this.createuserid = createuserid;
    }

    /**
     * Returns the live CreatorBean rather than a copy, so edits through it change this group's
     * creator.
     */
    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public String getEcdhprivkey() {
        return ecdhprivkey;
    }

    public void setEcdhprivkey(String ecdhprivkey) {
        this.ecdhprivkey = ecdhprivkey;
    }

    public String getEcdhpubkey() {
        return ecdhpubkey;
    }

    public void setEcdhpubkey(String ecdhpubkey) {
        this.ecdhpubkey = ecdhpubkey;
    }

    public String getGroupface() {
        return groupface;
    }

    public void setGroupface(String groupface) {
        this.groupface = groupface;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupnotice() {
        return groupnotice;
    }

    public void setGroupnotice(String groupnotice) {
        this.groupnotice = groupnotice;
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to an enclosing
     * GroupListBean, so outside code must create it as group.new CreatorBean(). Serializing a
     * creator on its own also writes out that enclosing group.
     */
    public class CreatorBean implements Serializable{
        /**
         * Has the same fields as ContactsBean.FriendBean except mobile, ecdhprivkey and
         * syssetting. The two types are unrelated, so values must be copied field by field to move
         * between them.
         */
        private String appos;
        private String birthday;
        private String ecdhpubkey;
        private int ecdhseqnum;
        private String face;
        private int gender;
        private long infotime;
        private long logouttime;
        private String personlsign;
        private String rytoken;
        private int type;
        private String user36id;
        private int userid;
        private String username;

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

        public long getLogouttime() {
            return logouttime;
        }

        public void setLogouttime(long logouttime) {
            this.logouttime = logouttime;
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
