/*
 * Holds one preset secret contact record (its time and ids, an attached ContactsBean and a
 * selection flag) and lets it pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step, writing and reading the same five fields in the same
 * order. CREATOR is what Android calls to rebuild an instance or an array from a parcel.
 */
package com.prisavan.xxgram.ui.mine.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;

public class PresetSecretContactBean implements Parcelable {

    public long createtime;
    public int friendid;
    public String presetsecretid;
    public int secretrecordid;
    public int userid;

    /**
     * isAdd and friendShip are not written to the parcel, so a copy rebuilt from one has isAdd
     * false and friendShip null.
     */
    public boolean isAdd;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is createtime, friendid, presetsecretid, secretrecordid, userid.
        // Reordering or adding a field here without the same change in the Parcel constructor
        // makes reads take values from the wrong slots.
        dest.writeLong(this.createtime);
        dest.writeInt(this.friendid);
        dest.writeString(this.presetsecretid);
        dest.writeInt(this.secretrecordid);
        dest.writeInt(this.userid);
    }

    public static final Creator<PresetSecretContactBean> CREATOR = new Creator<PresetSecretContactBean>() {
        @Override
        public PresetSecretContactBean createFromParcel(Parcel source) {
            return new PresetSecretContactBean(source);
        }

        @Override
        public PresetSecretContactBean[] newArray(int size) {
            return new PresetSecretContactBean[size];
        }
    };

    /**
     * Reads in exactly the write order; reading a long where an int was written would shift every
     * later field.
     */
    public PresetSecretContactBean(Parcel source) {
        this.createtime = source.readLong();
        this.friendid = source.readInt();
        this.presetsecretid = source.readString();
        this.secretrecordid = source.readInt();
        this.userid = source.readInt();
    }

    /**
     * Leaves every field at its default (0, null, false), for code that fills the fields itself.
     */
    public PresetSecretContactBean() {
    }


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
    /**
     * Public like the other fields, so the getter and setter below are not the only way to read or
     * change it.
     */
    public ContactsBean friendShip;

    public ContactsBean getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(ContactsBean friendShip) {
        this.friendShip = friendShip;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
