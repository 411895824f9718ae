/*
 * Wraps a Message with per-row UI state: playback, download, focus, selection and progress. The
 * static parseMessage turns a stored MessageEntity into a Message. It sets the sender's avatar and
 * nickname according to direction and conversation type, then decodes the JSON content into a
 * typed content object chosen by the message type code. When a group sender is missing from the
 * local store, setGroupMember fetches the group's members over HTTP, saves them, and then patches
 * the same Message object. Parceling carries only the UI flags and progress.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.CardMessageContent;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.message.NotificationMessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.SystemNoticeMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.VoiceCallMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.NormalResultCallbak;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息UI 实体类
 */
public class UiMessage implements Parcelable {
    /**
     * message is the only field used by equals and hashCode; the flags below are UI state and play
     * no part in identity.
     */
    public Message message;
    public boolean isPlaying;
    public boolean isDownloading;
    public boolean isFocus;
    public boolean isChecked;
    /**
     * Progress value for a transfer in progress, carried through parcels along with the four
     * flags.
     */
    public int progress;

    public UiMessage(Message message) {
        this.message = message;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four flag bytes, then the
     * progress int. message is not read, so an instance built from a parcel has a null message.
     */
    protected UiMessage(Parcel in) {
        isPlaying = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        isFocus = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        progress = in.readInt();
    }


    /**
     * Equality and hashing both go through Conversation's static helpers on message alone. Two
     * wrappers around the same message are therefore equal even when their isPlaying or progress
     * values differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UiMessage message1 = (UiMessage) o;
        return Conversation.equals(message, message1.message);
    }

    @Override
    public int hashCode() {
        return Conversation.hashCode(message);
    }

    public static final Creator<UiMessage> CREATOR = new Creator<UiMessage>() {
        @Override
        public UiMessage createFromParcel(Parcel in) {
            return new UiMessage(in);
        }

        @Override
        public UiMessage[] newArray(int size) {
            return new UiMessage[size];
        }
    };

    /**
     * Returns a Message whose content stays unset when the JSON fails to parse or the type code
     * matches no branch below. httpModeBase may be null; in that case no network lookup happens
     * for an unknown group sender.
     */
    public static Message parseMessage(MessageEntity entity, HttpModeBase httpModeBase) {
        Message message = new Message();
        message.setMsgtype(entity.getMsgType());
        message.setTargetid(Integer.valueOf(entity.getTargetId()));
        message.setMessageid(entity.getMsId());
        message.setStatus(MessageStatus.status(entity.getStatus()));
        message.setDirection(MessageDirection.direction(entity.getMessageDirection()));
        message.setSendId(Integer.valueOf(entity.getSendId()));
        message.setTime(entity.getTime());
        entity.getReadIds();
        message.setReadids(entity.getReadIds());
        // Outgoing messages use the current user's portrait from UserCachUtil. Incoming ones look
        // up the sender by conversation type: a single chat uses the contacts store, and a group
        // chat uses the group member store.
        if (MessageDirection.direction(entity.getMessageDirection()) == MessageDirection.Send) {//发送消息
            message.setFace(UserCachUtil.getPortrait());
        } else if (MessageDirection.direction(entity.getMessageDirection()) == MessageDirection.Receive) {//接收消息
            message.setTime(entity.getTime());
            if (entity.getConversationType() == Conversation.ConversationType.Single.getValue()) {//单聊
                message.setFace(ManagerFactory.getInstance().getContactsManager().queryFaceByFirendId(Integer.valueOf(entity.getSendId())));
            } else if (entity.getConversationType() == Conversation.ConversationType.Group.getValue()) {//群聊
                // A local hit sets face and nickname immediately. A miss starts a remote member
                // query whose result arrives through a callback, so face and nickname may still be
                // empty when this method returns.
                GroupMemberEntity groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(entity.getTargetId(), entity.getSendId());
                if (groupMemberEntity != null) {
                    message.setFace(groupMemberEntity.getFace());
                    message.setNickName(groupMemberEntity.getUserNickName());
                } else {
                    if (httpModeBase != null) {
                        setGroupMember(message, httpModeBase);//加载群成员
                    }
                }
            }
        }
        // The conversation type code and target id from the entity together make the Conversation
        // the message belongs to.
        Conversation conversation = new Conversation(Conversation.ConversationType.type(entity.getConversationType()), entity.getTargetId());
        message.setConversation(conversation);
        try {
            // Each branch reads fields with opt* getters, so a missing key gives an empty string,
            // zero or NaN rather than an exception; only malformed JSON reaches the catch.
            JSONObject jsonObject = new JSONObject(entity.getContent().toString());
            if (entity.getMsgType() == 1001) {//文本
                String content = jsonObject.optString("content");
                //@所有人 时在内容前加上提示
                JSONObject mentionedInfo = jsonObject.optJSONObject("mentionedInfo");
                // For example, content "hi" with mentionedInfo.type 1 becomes "@所有人\nhi"; other
                // mention types leave the text unchanged.
                if (mentionedInfo != null && mentionedInfo.optInt("type") == 1) {
                    content = "@所有人\n" + content;
                }
                message.setContent(new TextMessageContent(content));
            } else if (entity.getMsgType() == 1010) {//图片消息
                ImageMessageContent imageMessageContent = new ImageMessageContent();
                imageMessageContent.setRemoteUrl(jsonObject.optString("fileUrl"));
                imageMessageContent.setMediaType(MessageContentMediaType.IMAGE);
                message.setContent(imageMessageContent);
            } else if (entity.getMsgType() == 1009) {//语音消息
                SoundMessageContent soundMessageContent = new SoundMessageContent();
                soundMessageContent.setRemoteUrl(jsonObject.optString("fileUrl"));
                soundMessageContent.setName(jsonObject.optString("name"));
                soundMessageContent.setDuration(jsonObject.optInt("duration"));
                soundMessageContent.setMediaType(MessageContentMediaType.VOICE);
                message.setContent(soundMessageContent);
            } else if (entity.getMsgType() == 1003) {//文件消息
                FileMessageContent fileMessageContent = new FileMessageContent();
                fileMessageContent.setLocalPath(jsonObject.optString("fileUrl"));
                fileMessageContent.setName(jsonObject.optString("name"));
                fileMessageContent.setSize(jsonObject.optLong("size"));
                fileMessageContent.setFiletype(jsonObject.optString("type"));
                fileMessageContent.setMediaType(MessageContentMediaType.FILE);
                message.setContent(fileMessageContent);
            } else if (entity.getMsgType() == 1004) {//视频消息
                VideoMessageContent videoMessageContent = new VideoMessageContent();
                videoMessageContent.setRemoteUrl(jsonObject.optString("fileUrl"));
                videoMessageContent.setName(jsonObject.optString("name"));
                videoMessageContent.setDuration(jsonObject.optInt("duration"));
                videoMessageContent.setCoverUrl(jsonObject.optString("picUrl"));
                videoMessageContent.setMediaType(MessageContentMediaType.VIDEO);
                message.setContent(videoMessageContent);
            } else if (entity.getMsgType() == 1005) {//位置消息
                LocationMessageContent locationMessageContent = new LocationMessageContent();
                locationMessageContent.setLocalPath(jsonObject.optString("content"));
                locationMessageContent.setPoi(jsonObject.optString("poi"));
                locationMessageContent.setAddress(jsonObject.optString("address"));
                locationMessageContent.setLatitude(jsonObject.optDouble("latitude"));
                locationMessageContent.setLongitude(jsonObject.optDouble("longitude"));
                locationMessageContent.setMediaType(MessageContentMediaType.LOCATION);
                message.setContent(locationMessageContent);
            } else if (entity.getMsgType() == 1012) {//名片分享
                CardMessageContent cardMessageContent = new CardMessageContent();
                cardMessageContent.setName(jsonObject.optString("targetname"));
                cardMessageContent.setTargettype(jsonObject.optString("targettype"));
                cardMessageContent.setUser_id(jsonObject.optInt("targetid"));
                cardMessageContent.setUrl(jsonObject.optString("targetPic"));
                message.setContent(cardMessageContent);
            } else if (entity.getMsgType() == 1011) {//系统消息
                message.setContent(new NotificationMessageContent(jsonObject.optString("content")));
            } else if (entity.getMsgType() == 1013) {//语音电话消息
                VoiceCallMessageContent voiceCallMessageContent = new VoiceCallMessageContent();
                voiceCallMessageContent.setRespstatus(jsonObject.optInt("respstatus"));
                voiceCallMessageContent.setDuration(jsonObject.optString("duration"));
                message.setContent(voiceCallMessageContent);
            } else if (entity.getMsgType() == 1014) {//系统消息
                SystemNoticeMessageContent systemNoticeMessageContent = new SystemNoticeMessageContent();
                systemNoticeMessageContent.setContent(jsonObject.optString("content"));
                message.setContent(systemNoticeMessageContent);
            }

        } catch (JSONException e) {
            // Parse errors are only logged, and the partly filled message is still returned.
            Logger.d("消息解析失败" + e.getMessage());
        }

        return message;
    }

    /**
     * 紧急调用下接口，获取群成员信息
     */
    private static void setGroupMember(Message message, HttpModeBase httpModeBase) {
        // Queries all members of the message's target group, not only the sender. The full list is
        // stored locally, so later messages from any member of that group resolve without another
        // network call.
        httpModeBase.xPost("group", "queryGroupMember", UrlUtils.queryGroupMember(String.valueOf(message.getTargetid())), new NormalResultCallbak() {
            @Override
            public void onSuccess(String resultJson) {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    int retcode = jsonObject.optInt("retcode");
                    // Only a retcode of 0 is processed; any other code, or a null parse result,
                    // leaves both the store and the message unchanged.
                    if (retcode == 0) {
                        List<GroupMemberEntity> entities = new ArrayList<>();
                        String result = jsonObject.optString("result");
                        GroupInfoBean groups = FastJsonTools.getPerson(result, GroupInfoBean.class);
                        if (groups != null) {
                            for (GroupInfoBean.UserGroupsBean groupItem : groups.getUserGroups()) {
                                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                                // Each member entry is converted with the group's type taken from
                                // groupDetail, so every saved entity carries the same group type.
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(groups.getGroupDetail().getGrouptype(), groupItem, groupMemberEntity, null);
                                entities.add(groupMemberEntity);//需要更新的数据
                            }

                            // Members are saved before the re-query below, so that query reads the
                            // freshly written rows.
                            ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(entities);
                            /*接口获取后 重新赋值*/
                            if (message != null) {
                                // Looks the sender up again by target and sender id. If the sender
                                // is still absent from the group's member list, face and nickname
                                // stay unset.
                                GroupMemberEntity targetGroupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(String.valueOf(message.getTargetid()), String.valueOf(message.getSendId()));
                                if (targetGroupMemberEntity != null) {
                                    message.setFace(targetGroupMemberEntity.getFace());
                                    message.setNickName(targetGroupMemberEntity.getUserNickName());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: four flag bytes as 1 or 0, then progress.
     * Changing one side without the other would misread every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeByte((byte) (isFocus ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(progress);
    }

}
