/*
 * Describes one stored chat message for greenDAO and also lets it travel between Android
 * components as a Parcelable. The annotations give it an auto-increment row id and a unique
 * message id. They also store the read-receipt list as one comma-joined TEXT column through
 * StringConverter. writeToParcel and the Parcel constructor write and read the same fields in the
 * same order, which is what keeps a parcel readable.
 */
package com.prisavan.xxgram.common.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.util.List;

/**
 * Chat message row (see MessageEntityDao).
 */
@Entity
public class MessageEntity implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    /**
     * The column is unique, so inserting a second message with the same msId conflicts with the
     * first. A null msId is not restricted this way, since SQLite lets several NULLs share a
     * UNIQUE column.
     */
    @Unique
    private String msId; // client id "uid-target-base36ms" or the server messageid
    private String sendId;
    private String targetId; // peer user id or group id
    private int msgType;
    private int conversationType; // Conversation.ConversationType value
    private int messageDirection; // MessageDirection value
    private int status; // MessageStatus value
    private long time;
    private String content; // JSON text
    /**
     * The converter stores the list as comma-joined text. An empty list is saved as an empty
     * string and comes back as an empty, modifiable list, while a null list stays null.
     */
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> readIds; // ids of the group members who read a sent message

    public MessageEntity() {
    }

    /**
     * Takes the fields in table column order; MessageEntityDao.readEntity calls it positionally,
     * so the parameter order must match the columns.
     */
    public MessageEntity(Long id, String msId, String sendId, String targetId, int msgType,
                         int conversationType, int messageDirection, int status, long time,
                         String content, List<String> readIds) {
        this.id = id;
        this.msId = msId;
        this.sendId = sendId;
        this.targetId = targetId;
        this.msgType = msgType;
        this.conversationType = conversationType;
        this.messageDirection = messageDirection;
        this.status = status;
        this.time = time;
        this.content = content;
        this.readIds = readIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getReadIds() {
        return readIds;
    }

    public void setReadIds(List<String> readIds) {
        this.readIds = readIds;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null id survives the round trip, which
        // writeLong could not carry.
        dest.writeValue(this.id);
        dest.writeString(this.msId);
        dest.writeString(this.sendId);
        dest.writeString(this.targetId);
        dest.writeInt(this.msgType);
        dest.writeInt(this.conversationType);
        dest.writeInt(this.messageDirection);
        dest.writeInt(this.status);
        dest.writeLong(this.time);
        dest.writeString(this.content);
        // A null list is written as null and read back as null by createStringArrayList; a
        // non-null list comes back as a new ArrayList.
        dest.writeStringList(this.readIds);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both methods, or every later value is read into the wrong field.
     */
    protected MessageEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.msId = in.readString();
        this.sendId = in.readString();
        this.targetId = in.readString();
        this.msgType = in.readInt();
        this.conversationType = in.readInt();
        this.messageDirection = in.readInt();
        this.status = in.readInt();
        this.time = in.readLong();
        this.content = in.readString();
        this.readIds = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild MessageEntity instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<MessageEntity> CREATOR = new Parcelable.Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
}
