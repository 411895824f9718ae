/*
 * Models one member of a chat group, linked to a group by groupId and to a user by userId, as a
 * data object that can travel between Android components as a Parcel. Callers fill it through the
 * full constructor, the no-argument constructor and the setters, and read it through the getters
 * or the public fields directly. Sending it works through writeToParcel and the CREATOR, which
 * calls the protected Parcel constructor. That constructor reads values back in exactly the order
 * writeToParcel wrote them.
 */
package com.prisavan.xxgram.common.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemberEntity implements Parcelable {

    /**
     * Boxed so it can be null. The Parcel code writes a flag byte to record whether it is present.
     */
    Long id;

    public String userName;

    public int userId;

    public int groupId;

    public int groupType;

    /**
     * Private, unlike userName and face, so these are reachable only through their getters and
     * setters.
     */
    private String userNickName;

    private int sysSetting;

    private int annoyIndex;

    public String face;

    public long joinTime;

    public long create_dt;

    public long update_dt;

    private String letters;

    private String friendname;

    /**
     * Starts at 0 for the no-argument constructor. The full constructor sets it explicitly.
     */
    public int type=0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves id null, Strings null, and numbers at 0, with type also at its declared 0.
     */
    public GroupMemberEntity()
    {

    }

    /**
     * Reads the flag byte and optional id, then userName through friendname in the same order
     * writeToParcel emits them. Any change to one of the two methods has to be made at the same
     * position in the other.
     */
    protected GroupMemberEntity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        userName = in.readString();
        userId = in.readInt();
        groupId = in.readInt();
        groupType = in.readInt();
        userNickName = in.readString();
        sysSetting = in.readInt();
        annoyIndex = in.readInt();
        face = in.readString();
        joinTime = in.readLong();
        create_dt = in.readLong();
        update_dt = in.readLong();
        friendname = in.readString();
    }

    /**
     * Android calls this to rebuild members from a Parcel. It delegates to the protected
     * constructor.
     */
    public static final Creator<GroupMemberEntity> CREATOR = new Creator<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity createFromParcel(Parcel in) {
            return new GroupMemberEntity(in);
        }

        @Override
        public GroupMemberEntity[] newArray(int size) {
            return new GroupMemberEntity[size];
        }
    };

    /**
     * face comes before userNickName here, which differs from the field order, so positional
     * arguments have to follow this signature.
     */
    public GroupMemberEntity(Long id, String userName, int userId, int groupId,
                             int groupType, String face, String userNickName, int sysSetting,
                             int annoyIndex, long joinTime, long create_dt, long update_dt,
                             String letters,
                             String friendname,int type) {
        this.id = id;
        this.userName = userName;
        this.userId = userId;
        this.groupId = groupId;
        this.groupType = groupType;
        this.face = face;
        this.userNickName = userNickName;
        this.sysSetting = sysSetting;
        this.annoyIndex = annoyIndex;
        this.joinTime = joinTime;
        this.create_dt = create_dt;
        this.update_dt = update_dt;
        this.letters = letters;
        this.friendname = friendname;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getSysSetting() {
        return this.sysSetting;
    }

    public void setSysSetting(int sysSetting) {
        this.sysSetting = sysSetting;
    }

    public int getAnnoyIndex() {
        return this.annoyIndex;
    }

    public void setAnnoyIndex(int annoyIndex) {
        this.annoyIndex = annoyIndex;
    }

    public String getFace() {
        return this.face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public long getJoinTime() {
        return this.joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getCreate_dt() {
        return this.create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdate_dt() {
        return this.update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id. Otherwise it writes 1 followed by the long, which the Parcel
        // constructor reads back as null or as the id.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(userName);
        dest.writeInt(userId);
        dest.writeInt(groupId);
        dest.writeInt(groupType);
        dest.writeString(userNickName);
        dest.writeInt(sysSetting);
        dest.writeInt(annoyIndex);
        dest.writeString(face);
        dest.writeLong(joinTime);
        dest.writeLong(create_dt);
        dest.writeLong(update_dt);
        dest.writeString(friendname);
    }

    /**
     * letters is set only by the full constructor or by setLetters.
     */
    public String getLetters() {
        return this.letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getFriendname() {
        return this.friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

}
