/*
 * Models one chat group as a plain data object that can be stored in the group_info table and
 * passed between Android components as a Parcel. The no-argument and full constructors and the
 * setters fill the fields. GroupInfoEntityDao reads and writes rows through the getters and
 * setters, and through the full constructor, and writes the generated row id back into id after an
 * insert. The Parcel constructor and writeToParcel must handle the same fields in the same order,
 * because a Parcel holds no field names, only a sequence of values.
 */
package com.prisavan.xxgram.common.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfoEntity implements Parcelable {

    /**
     * Boxed so it can be null: null means no row id has been assigned yet. After an insert the DAO
     * stores the new row id here.
     */
    Long id;

    public String groupName;

    /**
     * Stored in a column declared NOT NULL UNIQUE, so two saved groups cannot share a groupId.
     */
    public int groupId;

    public String groupFace;

    public String creatorId;

    public int groupType;//群组类型

    public int userNum;

    public String ecdhprivkey;

    public String ecdhpubkey;

    /**
     * Each of these flags is stored as a 0/1 INTEGER column and written into a Parcel as a single
     * byte.
     */
    public  boolean isDisturb;

    public boolean isForbidden;

    public boolean isTick;

    public long createTime;

    //聊天背景图片本地路径
    private String chatBgPicLocalPath;

    /**
     * Private like chatBgPicLocalPath, so the DAO and Parcel code reach it only through its getter
     * and setter or from inside the class.
     */
    private String chatBgPicRemoteUrl ;

    public String groupnotice;

    /**
     * Long primitive, so it is never null. It defaults to 0 and is stored in a NOT NULL column.
     */
    private long last_ack_msg;


    public String getGroupnotice() {
        return groupnotice;
    }

    public void setGroupnotice(String groupnotice) {
        this.groupnotice = groupnotice;
    }

    //-----构造方法-------------------------------------------------------------------------

    protected GroupInfoEntity(Parcel in) {
        // A leading flag byte tells a null id apart from a real one. 0 means null and no long
        // follows; any other value means the next long is the id. writeToParcel writes the
        // matching byte.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        groupName = in.readString();
        groupId = in.readInt();
        groupFace = in.readString();
        creatorId = in.readString();
        groupType = in.readInt();
        userNum = in.readInt();
        ecdhprivkey = in.readString();
        ecdhpubkey = in.readString();
        // Any non-zero byte reads as true, which matches the 1/0 that writeToParcel writes.
        isDisturb = in.readByte() != 0;
        isForbidden = in.readByte() != 0;
        isTick = in.readByte() != 0;
        createTime = in.readLong();
        // Here groupnotice comes before the two background-picture fields. The full constructor
        // takes it after them, so the Parcel order and the constructor order are not
        // interchangeable.
        groupnotice = in.readString();
        chatBgPicLocalPath = in.readString();
        chatBgPicRemoteUrl = in.readString();
        last_ack_msg = in.readLong();
    }

    /**
     * Android uses this to rebuild objects from a Parcel. createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<GroupInfoEntity> CREATOR = new Creator<GroupInfoEntity>() {
        public GroupInfoEntity createFromParcel(Parcel source) {
            return new GroupInfoEntity(source);
        }

        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };


    /**
     * Takes its arguments in the DAO's column order, 0 to 16, which is the order readEntity passes
     * cursor values in. Reordering the parameters would make readEntity put values into the wrong
     * fields.
     */
    public GroupInfoEntity(Long id, String groupName, int groupId, String groupFace,
            String creatorId, int groupType, int userNum, String ecdhprivkey,
            String ecdhpubkey, boolean isDisturb, boolean isForbidden,
            boolean isTick, long createTime, String chatBgPicLocalPath,
            String chatBgPicRemoteUrl, String groupnotice, long last_ack_msg) {
        this.id = id;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupFace = groupFace;
        this.creatorId = creatorId;
        this.groupType = groupType;
        this.userNum = userNum;
        this.ecdhprivkey = ecdhprivkey;
        this.ecdhpubkey = ecdhpubkey;
        this.isDisturb = isDisturb;
        this.isForbidden = isForbidden;
        this.isTick = isTick;
        this.createTime = createTime;
        this.chatBgPicLocalPath = chatBgPicLocalPath;
        this.chatBgPicRemoteUrl = chatBgPicRemoteUrl;
        this.groupnotice = groupnotice;
        this.last_ack_msg = last_ack_msg;
    }

    /**
     * Leaves id null, every String null, and every number and flag at 0 or false until the setters
     * fill them in.
     */
    public GroupInfoEntity() {
    }

    //----------函數和方法-----------------------------------

    public boolean isTick() {
        return isTick;
    }

    public void setTick(boolean tick) {
        isTick = tick;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupFace() {
        return this.groupFace;
    }

    public void setGroupFace(String groupFace) {
        this.groupFace = groupFace;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getUserNum() {
        return this.userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public boolean isDisturb() {
        return this.isDisturb;
    }

    public void setDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public boolean isForbidden() {
        return this.isForbidden;
    }

    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEcdhprivkey() {
        return this.ecdhprivkey;
    }

    public void setEcdhprivkey(String ecdhprivkey) {
        this.ecdhprivkey = ecdhprivkey;
    }

    public String getEcdhpubkey() {
        return this.ecdhpubkey;
    }

    public void setEcdhpubkey(String ecdhpubkey) {
        this.ecdhpubkey = ecdhpubkey;
    }

    /**
     * Reads the same field as isDisturb(). The DAO uses the getIs/setIs pairs, so either accessor
     * sees what the DAO loaded.
     */
    public boolean getIsDisturb() {
        return this.isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public boolean getIsForbidden() {
        return this.isForbidden;
    }

    public void setIsForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public boolean getIsTick() {
        return this.isTick;
    }

    public void setIsTick(boolean isTick) {
        this.isTick = isTick;
    }

    @Override
    public int describeContents() {
        // 0 because the parceled data contains no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor. A null id writes only the byte 0, and a present id
        // writes 1 followed by the long, so both cases read back exactly.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(groupName);
        dest.writeInt(groupId);
        dest.writeString(groupFace);
        dest.writeString(creatorId);
        dest.writeInt(groupType);
        dest.writeInt(userNum);
        dest.writeString(ecdhprivkey);
        dest.writeString(ecdhpubkey);
        dest.writeByte((byte) (isDisturb ? 1 : 0));
        dest.writeByte((byte) (isForbidden ? 1 : 0));
        dest.writeByte((byte) (isTick ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeString(groupnotice);
        dest.writeString(chatBgPicLocalPath);
        dest.writeString(chatBgPicRemoteUrl);
        // The last value written, and the last one the Parcel constructor reads. A field added to
        // one method has to be added at the same position in the other.
        dest.writeLong(last_ack_msg);
    }

    public String getChatBgPicLocalPath() {
        return this.chatBgPicLocalPath;
    }

    public void setChatBgPicLocalPath(String chatBgPicLocalPath) {
        this.chatBgPicLocalPath = chatBgPicLocalPath;
    }

    public String getChatBgPicRemoteUrl() {
        return this.chatBgPicRemoteUrl;
    }

    public void setChatBgPicRemoteUrl(String chatBgPicRemoteUrl) {
        this.chatBgPicRemoteUrl = chatBgPicRemoteUrl;
    }

    public long getLast_ack_msg() {
        return last_ack_msg;
    }

    public void setLast_ack_msg(long last_ack_msg) {
        this.last_ack_msg = last_ack_msg;
    }
}
