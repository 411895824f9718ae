/*
 * Groups six public values, a secret string with its record and preset ids, a creation time and
 * two user ids. Each is also reachable through a getter and setter that add nothing, so a direct
 * field write and a setter call have the same effect.
 */
package com.prisavan.xxgram.ui.contacts.bean;

/**
 * Does not implement Serializable, unlike ContactsBean, which carries its own secret and
 * secretstatus fields. Nothing here copies values between the two.
 */
public class SecretBean {

    public long createtime;
    public String presetsecretid;
    public String secret;
    public int secretrecordid;
    public int userid;
    public int friendid;

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public String getPresetsecretid() {
        return presetsecretid;
    }

    public void setPresetsecretid(String presetsecretid) {
        this.presetsecretid = presetsecretid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getSecretrecordid() {
        return secretrecordid;
    }

    public void setSecretrecordid(int secretrecordid) {
        this.secretrecordid = secretrecordid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
