package com.prisavan.xxgram.common.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 联系人实体
 */
@Entity
public class ContactsEntity implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    @Unique
    private int userid;//真正用户Id
    @NotNull
    private String user36id;//36位用户Id
    private String friendname;//用户昵称
    private int relationship; // 与好友关系
    private String face; // 头像地址
    private int gender;//性别
    private String ecdhprivkey;
    private String ecdhpubkey;
    private String birthday;
    private String personlsign; // 个性签名
    private String username;
    private boolean isfriend;
    private String secret;//会话密码
    private String letters; // 拼音首字母
    private int syssetting1;
    private int syssetting2;
    private long createtime;
    private String chatBgPicLocalPath; // 好友聊天背景url本地地址
    private String chatBgPicRemoteUrl; // 好友聊天背景url网络地址

    private String mobile;

    public ContactsEntity() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIsfriend() {
        return this.isfriend;
    }

    public String getUser36id() {
        return user36id;
    }

    public void setUser36id(String user36id) {
        this.user36id = user36id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPersonlsign() {
        return personlsign;
    }

    public void setPersonlsign(String personlsign) {
        this.personlsign = personlsign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getSyssetting1() {
        return syssetting1;
    }

    public void setSyssetting1(int syssetting1) {
        this.syssetting1 = syssetting1;
    }

    public int getSyssetting2() {
        return syssetting2;
    }

    public void setSyssetting2(int syssetting2) {
        this.syssetting2 = syssetting2;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getChatBgPicLocalPath() {
        return chatBgPicLocalPath;
    }

    public void setChatBgPicLocalPath(String chatBgPicLocalPath) {
        this.chatBgPicLocalPath = chatBgPicLocalPath;
    }

    public String getChatBgPicRemoteUrl() {
        return chatBgPicRemoteUrl;
    }

    public void setChatBgPicRemoteUrl(String chatBgPicRemoteUrl) {
        this.chatBgPicRemoteUrl = chatBgPicRemoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.userid);
        dest.writeString(this.user36id);
        dest.writeString(this.friendname);
        dest.writeInt(this.relationship);
        dest.writeString(this.face);
        dest.writeInt(this.gender);
        dest.writeString(this.ecdhprivkey);
        dest.writeString(this.ecdhpubkey);
        dest.writeString(this.birthday);
        dest.writeString(this.personlsign);
        dest.writeString(this.username);
        dest.writeInt(this.syssetting1);
        dest.writeInt(this.syssetting2);
        dest.writeString(this.letters);
        dest.writeLong(this.createtime);
        dest.writeString(this.mobile);
        dest.writeString(this.secret);
        dest.writeByte((byte) (this.isfriend ? 1 : 0));
        dest.writeString(this.chatBgPicLocalPath);
        dest.writeString(this.chatBgPicRemoteUrl);
    }

    protected ContactsEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userid = in.readInt();
        this.user36id = in.readString();
        this.friendname = in.readString();
        this.relationship = in.readInt();
        this.face = in.readString();
        this.gender = in.readInt();
        this.ecdhprivkey = in.readString();
        this.ecdhpubkey = in.readString();
        this.birthday = in.readString();
        this.personlsign = in.readString();
        this.username = in.readString();
        this.syssetting1 = in.readInt();
        this.syssetting2 = in.readInt();
        this.letters = in.readString();
        this.createtime = in.readLong();
        this.mobile = in.readString();
        this.secret = in.readString();
        this.isfriend = in.readByte() != 0;
        this.chatBgPicLocalPath = in.readString();
        this.chatBgPicRemoteUrl = in.readString();
    }

    public static final Parcelable.Creator<ContactsEntity> CREATOR = new Parcelable.Creator<ContactsEntity>() {
        @Override
        public ContactsEntity createFromParcel(Parcel source) {
            return new ContactsEntity(source);
        }

        @Override
        public ContactsEntity[] newArray(int size) {
            return new ContactsEntity[size];
        }
    };

    @Generated(hash = 2144325249)
    public ContactsEntity(Long id, int userid, @NotNull String user36id, String friendname, int relationship, String face, int gender,
                          String ecdhprivkey, String ecdhpubkey, String birthday, String personlsign, String username, boolean isfriend,
                          String letters, int syssetting1, int syssetting2, long createtime, String chatBgPicLocalPath, String chatBgPicRemoteUrl,
                          String mobile, String secret) {
        this.id = id;
        this.userid = userid;
        this.user36id = user36id;
        this.friendname = friendname;
        this.relationship = relationship;
        this.face = face;
        this.gender = gender;
        this.ecdhprivkey = ecdhprivkey;
        this.ecdhpubkey = ecdhpubkey;
        this.birthday = birthday;
        this.personlsign = personlsign;
        this.username = username;
        this.isfriend = isfriend;
        this.letters = letters;
        this.syssetting1 = syssetting1;
        this.syssetting2 = syssetting2;
        this.createtime = createtime;
        this.chatBgPicLocalPath = chatBgPicLocalPath;
        this.chatBgPicRemoteUrl = chatBgPicRemoteUrl;
        this.mobile = mobile;
        this.secret = secret;
    }
}
