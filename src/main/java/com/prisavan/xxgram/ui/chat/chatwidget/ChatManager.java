/*
 * Builds, stores and sends chat messages of each type it knows by number, and plays voice
 * messages. Text, location, card and call-status messages go straight through saveMessageDb, which
 * turns a Message into a stored MessageEntity and gives it its id, and then through sendMsg, which
 * wraps the content for the websocket and updates the stored row from the reply. Image, voice,
 * file and video messages are first uploaded through the static HttpModeBase, and the upload
 * callback swaps in content that carries the remote URL before storing and sending. Progress and
 * result changes reach the screens as EventBus events, and the one voice message in play is
 * tracked in toPlayAudioMessage.
 */
package com.prisavan.xxgram.ui.chat.chatwidget;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.wildfirechat.message.CardMessageContent;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.message.NotificationMessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.VoiceCallMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.FileProgressCallback;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.chatwidget.audio.AudioPlayManager;
import com.prisavan.xxgram.ui.chat.chatwidget.audio.IAudioPlayListener;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.bean.FileBean;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.FileUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.google.gson.Gson;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {
    /**
     * Lazily created single instance; both getInstance overloads create it under the class lock
     * after an unlocked null check.
     */
    private static ChatManager chatManager;
    /**
     * 当前正在播放的语音消息
     */
    private Message toPlayAudioMessage;

    /**
     * Static, so it is shared by the one instance and replaced on each getInstance(HttpModeBase)
     * call; sendImgMsg, sendAudioFile, sendFileMsg, sendVideoMsg, uploadVideo and recallMessage
     * all read it, so that overload must have run before any of them.
     */
    private static HttpModeBase mHttpModeBase;

    /**
     * Returns the shared instance without touching mHttpModeBase, so uploads made through it use
     * whatever HttpModeBase an earlier getInstance(HttpModeBase) stored.
     */
    public static ChatManager getInstance() {
        if (chatManager == null) {
            synchronized (ChatManager.class) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                }
            }
        }
        return chatManager;
    }

    public static ChatManager getInstance(HttpModeBase httpModeBase) {
        if (chatManager == null) {
            synchronized (ChatManager.class) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                }
            }
        }
        // the newest screen's, also when getInstance() ran first
        mHttpModeBase = httpModeBase;
        return chatManager;
    }

    /**
     * 播放语音消息
     *
     * @param message
     */
    public void playAudioMessage(UiMessage message) {
        if (message == null)
            return;

        // Only sound content is played; taps on any other content type do nothing.
        if (message.message.content instanceof SoundMessageContent) {
            // Tapping the message that is already playing stops it and clears the marker, so a
            // second tap works as a toggle; any other sound message becomes the marker and is
            // started.
            if (toPlayAudioMessage != null && toPlayAudioMessage.equals(message.message)) {
                AudioPlayManager.getInstance().stopPlay();
                toPlayAudioMessage = null;
            } else {
                toPlayAudioMessage = message.message;
                playAudio(message);
            }
        }
    }

    /**
     * 停止播放音频
     */
    public void stopPlayAudio() {
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 根据Message 获取 MessageEntiry
     *
     * @param message
     * @return
     */
    public MessageEntity getMessageEntity(Message message) {
        // Builds a fresh entity with status Sending and the local clock as its time; sendMsg later
        // replaces the time with the server's createtime and the status with Sent or Send_Failure.
        Conversation conversation = message.getConversation();
        MessageContent messageContent = message.getContent();
        int msgType = message.getMsgtype();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setConversationType(conversation.type.getValue());
        messageEntity.setTargetId(conversation.targetId);
        messageEntity.setMsgType(msgType);
        messageEntity.setTime(System.currentTimeMillis());
        if (conversation.targetId.equals(UserCachUtil.getUserId())) {
            messageEntity.setMessageDirection(MessageDirection.Receive.value());
        } else {
            messageEntity.setMessageDirection(MessageDirection.Send.value());
        }
        messageEntity.setSendId(UserCachUtil.getUserId());
        messageEntity.setStatus(MessageStatus.Sending.value());
        //设置消息ID
        String msId = UserCachUtil.getUserId() + "-" + conversation.targetId + "-" + Long.toString(System.currentTimeMillis(), 36);
        // The id joins the sender id, the target id and the current milliseconds in base 36 with
        // dashes: user "u1" and target "u2" at 1000 ms give "u1-u2-rs". Writing it back onto the
        // Message is what sendMsg, the upload error handlers and deleteMessage read, and each call
        // of this method gives the message a new id.
        messageEntity.setMsId(msId);
        message.setMessageid(msId);
        //设置消息内容的json
        Map messageContentMap = new HashMap();
        // Each type number is paired with the content class it is cast to, so content that does
        // not match its msgtype throws ClassCastException here; a number with no branch stores an
        // empty map, which Gson writes as "{}".
        if (msgType == 1001) {
            messageContentMap.put("content", ((TextMessageContent) messageContent).getContent());
        } else if (msgType == 1010) {
            ImageMessageContent imageMessageContent = (ImageMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildImageContent(imageMessageContent.getName(), imageMessageContent.getSize(), imageMessageContent.getMediaType(), imageMessageContent.remoteUrl, imageMessageContent.remoteUrl);
        } else if (msgType == 1009) {
            SoundMessageContent soundMessageContent = (SoundMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildAudioContent(soundMessageContent.getName(), soundMessageContent.getSize(), soundMessageContent.getMediaType(), soundMessageContent.remoteUrl, soundMessageContent.getDuration());
        } else if (msgType == 1003) {
            FileMessageContent fileMessageContent = (FileMessageContent) messageContent;
            // File messages store the local path here, while buildSocketParam sends the remote
            // URL.
            messageContentMap = SocketMsgUtils.buildFileContent(fileMessageContent.getName(), fileMessageContent.getSize(), fileMessageContent.getFiletype(), fileMessageContent.getLocalPath());
        } else if (msgType == 1004) {
            VideoMessageContent videoMessageContent = (VideoMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildVideoContent(videoMessageContent.getName(), videoMessageContent.getSize(), videoMessageContent.getMediaType(), videoMessageContent.remoteUrl, videoMessageContent.getDuration(), videoMessageContent.getCoverUrl());
        } else if (msgType == 1005) {
            LocationMessageContent locationMessageContent = (LocationMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildLocationContent(locationMessageContent.getLocalPath(), locationMessageContent.getPoi(), locationMessageContent.getAddress(), locationMessageContent.getLatitude(), locationMessageContent.getLongitude());
        } else if (msgType == 1012) {
            CardMessageContent cardMessageContent = (CardMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildCardContent(cardMessageContent.getTargettype(), cardMessageContent.getName(), cardMessageContent.getUser_id(), cardMessageContent.getUrl());
        } else if (msgType == 1011) {//提示消息
            // Type 1011 has a branch here but none in buildSocketParam; addNotifyMsg stores such
            // notices without sending them.
            messageContentMap.put("content", ((NotificationMessageContent) messageContent).getContent());
        } else if (msgType == 1013) {
            VoiceCallMessageContent voiceCallMessageContent = (VoiceCallMessageContent) messageContent;
            messageContentMap = SocketMsgUtils.buildVoiceCallContent(voiceCallMessageContent.getDuration(), voiceCallMessageContent.getRespstatus());
        }

        messageEntity.setContent(new Gson().toJson(messageContentMap));

        return messageEntity;
    }

    /**
     * 保存消息到本地数据库
     *
     * @param message
     */
    public void saveMessageDb(Message message) {
        //消息保存到数据库
        MessageEntity messageEntity = getMessageEntity(message);
        // The entity, and with it the message id, must exist before the conversation row is built
        // from it; since each call makes a new id, calling this twice for one Message stores two
        // rows.
        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
        EventBusUtils.post(new EventMessage(1006, messageEntity));
        //会话保存到数据库
        ManagerFactory.getInstance().getConversationManager().saveOrUpdate(DbModelUtils.buildConversation(messageEntity));
        EventBusUtils.post(new EventMessage(1001));
    }

    /**
     * 构造发送的消息json
     *
     * @param message
     * @return
     */
    private Map buildSocketParam(Message message) {
        // Mirrors getMessageEntity, except that text also carries the mention type and mentioned
        // ids, files carry the remote URL instead of the local path, and type 1011 has no branch,
        // so it would yield an empty map.
        MessageContent messageContent = message.getContent();
        int msgType = message.getMsgtype();
        Map content = new HashMap();
        if (msgType == 1001) {
            TextMessageContent textMessageContent = ((TextMessageContent) messageContent);
            content.put("content", textMessageContent.getContent());
            Map mentionedInfo = new HashMap();
            mentionedInfo.put("type", textMessageContent.mentionedType);
            mentionedInfo.put("userIds", textMessageContent.mentionedTargets);
            content.put("mentionedInfo", mentionedInfo);
        } else if (msgType == 1010) {
            ImageMessageContent imageMessageContent = (ImageMessageContent) messageContent;
            String url = imageMessageContent.remoteUrl;
            content = SocketMsgUtils.buildImageContent(imageMessageContent.getName(), imageMessageContent.getSize(), imageMessageContent.getMediaType(), url, url);
        } else if (msgType == 1009) {
            SoundMessageContent soundMessageContent = (SoundMessageContent) messageContent;
            content = SocketMsgUtils.buildAudioContent(soundMessageContent.getName(), soundMessageContent.getSize(), soundMessageContent.getMediaType(), soundMessageContent.remoteUrl, soundMessageContent.getDuration());
        } else if (msgType == 1003) {
            FileMessageContent fileMessageContent = (FileMessageContent) messageContent;
            content = SocketMsgUtils.buildFileContent(fileMessageContent.getName(), fileMessageContent.getSize(), fileMessageContent.getFiletype(), fileMessageContent.getRemoteUrl());
        } else if (msgType == 1004) {
            VideoMessageContent videoMessageContent = (VideoMessageContent) messageContent;
            content = SocketMsgUtils.buildVideoContent(videoMessageContent.getName(), videoMessageContent.getSize(), videoMessageContent.getMediaType(), videoMessageContent.remoteUrl, videoMessageContent.getDuration(), videoMessageContent.getCoverUrl());
        } else if (msgType == 1005) {
            LocationMessageContent locationMessageContent = (LocationMessageContent) messageContent;
            content = SocketMsgUtils.buildLocationContent(locationMessageContent.getLocalPath(), locationMessageContent.getPoi(), locationMessageContent.getAddress(), locationMessageContent.getLatitude(), locationMessageContent.getLongitude());
        } else if (msgType == 1012) {
            CardMessageContent cardMessageContent = (CardMessageContent) messageContent;
            content = SocketMsgUtils.buildCardContent(cardMessageContent.getTargettype(), cardMessageContent.getName(), cardMessageContent.getUser_id(), cardMessageContent.getUrl());
        } else if (msgType == 1013) {
            VoiceCallMessageContent voiceCallMessageContent = (VoiceCallMessageContent) messageContent;
            content = SocketMsgUtils.buildVoiceCallContent(voiceCallMessageContent.getDuration(), voiceCallMessageContent.getRespstatus());
        }
        return content;
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMsg(Message message) {
        // The callbacks only touch the stored row through the message id, so saveMessageDb must
        // have run on this Message before sendMsg is called.
        SendMsgCallbackListener websocketResponseImp = new SendMsgCallbackListener() {
            @Override
            public void onSuccess(String socketResult) {
                JSONObject jsonObject = null;
                try {
                    // The reply nests twice: an outer object holds "onHttpResponseMessage", whose
                    // "content" is itself a JSON string with "success", "result" and, on failure,
                    // "retcode" and "retinfo"; a missing key or bad JSON lands in the catch and
                    // leaves the row unchanged.
                    jsonObject = new JSONObject(socketResult);
                    jsonObject = jsonObject.getJSONObject("onHttpResponseMessage");
                    if (jsonObject != null) {
                        String content = jsonObject.optString("content");
                        JSONObject resultObj = new JSONObject(content);
                        boolean success = resultObj.optBoolean("success");
                        if (success) {
                            JSONObject result = resultObj.getJSONObject("result");
                            // The server's createtime replaces the local send time; the status
                            // becomes Sent only when the echoed msgtype is one of the listed
                            // types.
                            ManagerFactory.getInstance().getMessageManager().updateTime(message.getMessageid(), result.getLong("createtime"));
                            int msgtype = result.getInt("msgtype");
                            if (msgtype == 1001 || msgtype == 1010 || msgtype == 1009 || msgtype == 1003 || msgtype == 1004 || msgtype == 1005 || msgtype == 1012 || msgtype == 1013)
                                ManagerFactory.getInstance().getMessageManager().updateStatus(message.getMessageid(), MessageStatus.Sent.value());
                        } else {
                            int retcode = resultObj.optInt("retcode");
                            String retinfo = resultObj.optString("retinfo");
                            // For these retcodes the server's retinfo is shown as a local notice
                            // under the message; any other failure code leaves the row's status as
                            // it was.
                            if (retcode == 30040003 || retcode == 30040011 || retcode == 30040009 || retcode == 30040010 || retcode == 30020034 || retcode == 30040055) {//发消息没通过
                                addNotifyMsg(message, retinfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // A socket-level failure marks the stored message Send_Failure.
                ManagerFactory.getInstance().getMessageManager().updateStatus(message.getMessageid(), MessageStatus.Send_Failure.value());
            }
        };
        // Single chats use the friend's stored public key and target type 20, and group chats use
        // the group's key and 30; any other conversation type sends nothing, no callback fires,
        // and the row stays Sending.
        if (message.conversation.type == Conversation.ConversationType.Single) {
            String publik = ManagerFactory.getInstance().getContactsManager().queryPublickeyByFirendId(message.conversation.targetId);
            String sendStr = SocketMsgUtils.buildChatMsg(publik, message.conversation.targetId, 20, message.getMessageid(), message.getMsgtype(), buildSocketParam(message));
            WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(sendStr), websocketResponseImp);
        } else if (message.conversation.type == Conversation.ConversationType.Group) {
            String publik = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(message.conversation.targetId);
            String sendStr = SocketMsgUtils.buildChatMsg(publik, message.conversation.targetId, 30, message.getMessageid(), message.getMsgtype(), buildSocketParam(message));
            WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(sendStr), websocketResponseImp);
        }
    }

    /**
     * 添加提示消息
     *
     * @param message
     */
    public void addNotifyMsg(Message message, String tip) {
        // Marks the original message failed, then stores a separate 1011 notice in the same
        // conversation; the notice is only saved, never sent.
        ManagerFactory.getInstance().getMessageManager().updateStatus(message.getMessageid(), MessageStatus.Send_Failure.value());
        Message messageNofity = new Message();
        messageNofity.setConversation(message.getConversation());
        messageNofity.setContent(new NotificationMessageContent(tip));
        messageNofity.setMsgtype(1011);
        saveMessageDb(messageNofity);
    }

    /**
     * 消息重发
     *
     * @param uiMessage
     */
    public void repeatMsg(UiMessage uiMessage) {
        // The old row is deleted by its old id before saveMessageDb assigns a new id and time, so
        // the resent message is stored as a new row and sent under the new id.
        deleteMessage(uiMessage);
        saveMessageDb(uiMessage.message);
        sendMsg(uiMessage.message);
    }

    /**
     * 发送普通消息，如文本消息
     *
     * @param message
     */
    public void sendTextMsg(Message message) {
        // Save comes before send because sendMsg's callbacks find the row by the id that
        // saveMessageDb sets.
        saveMessageDb(message);
        sendMsg(message);
    }

    /**
     * 发送语音通话完成后状态
     *
     * @param conversation
     * @param status
     * @param duration
     */
    public void sendVoiceCallMsg(Conversation conversation, int status, String duration) {
        VoiceCallMessageContent voiceCallMessageContent = new VoiceCallMessageContent();
        // Status and duration are passed through unchanged into the 1013 content, which
        // buildVoiceCallContent serializes for both the row and the socket.
        voiceCallMessageContent.setRespstatus(status);
        voiceCallMessageContent.setDuration(duration);
        Message message = new Message();
        message.conversation = conversation;
        message.content = voiceCallMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1013);
        saveMessageDb(message);
        sendMsg(message);
    }

    /**
     * 发送图片消息
     *
     * @param conversation
     * @param file
     */
    public void sendImgMsg(Conversation conversation, File file) {
        // The path is decoded first, and the parsed Uri's encoded path becomes the image's local
        // path.
        Uri contentUri = Uri.parse(Uri.decode(file.getAbsolutePath()));
        ImageMessageContent imageMessageContent = new ImageMessageContent(contentUri.getEncodedPath());
        Message message = new Message();
        message.conversation = conversation;
        message.content = imageMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1010);

        // The message is not stored yet: processUploadFile saves and sends it once the upload
        // succeeds, and FileProgress.onError stores it if the upload fails so that it shows as
        // failed.
        UiMessage uiMessage = new UiMessage(message);

        FileProgress fileProgress = new FileProgress(uiMessage);
        mHttpModeBase.uploadFile(HttpModeBase.HTTP_REQUESTCODE_IMG, "upload", "uploadBatchEncryptFile", imageMessageContent.localPath, UrlUtils.uploadBatchEncryptFile("image", String.valueOf(message.conversation.targetId), "123"), false, fileProgress);
    }

    /**
     * 发送语音文件
     *
     * @param conversation
     * @param uri
     * @param duration
     */
    public void sendAudioFile(Conversation conversation, Uri uri, int duration) {
        // A null uri, a missing file or an empty file returns without storing, uploading or
        // sending anything.
        if (uri == null)
            return;
        File file = new File(uri.getPath());
        if (!file.exists() || file.length() == 0) {
            Log.e("ConversationViewModel", "send audio file fail");
            return;
        }
        SoundMessageContent soundMessageContent = new SoundMessageContent(file.getAbsolutePath());
        soundMessageContent.setDuration(duration);
        Message message = new Message();
        message.conversation = conversation;
        message.content = soundMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1009);

        UiMessage uiMessage = new UiMessage(message);

        FileProgress fileProgress = new FileProgress(uiMessage);
        mHttpModeBase.uploadFile(HttpModeBase.HTTP_REQUESTCODE_IMG, "upload", "uploadBatchEncryptFile", soundMessageContent.localPath, UrlUtils.uploadBatchEncryptFile("audio", String.valueOf(message.conversation.targetId), "123"), false, fileProgress);
    }

    /**
     * Holds only the content of the most recent sendFileMsg call; each call overwrites it.
     */
    FileMessageContent fileMessageContent;

    /**
     * 发送文件
     *
     * @param conversation
     * @param file
     * @param fileType
     */
    public void sendFileMsg(Conversation conversation, File file, String fileType) {
        fileMessageContent = new FileMessageContent(file.getPath());
        fileMessageContent.setSize(file.length());
        fileMessageContent.setFiletype(fileType);
        fileMessageContent.setName(FileUtils.getName(file.getPath()));
        fileMessageContent.setLocalPath(file.getPath());
        Message message = new Message();
        message.conversation = conversation;
        message.content = fileMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1003);

        UiMessage uiMessage = new UiMessage(message);
        FileProgress fileProgress = new FileProgress(uiMessage);
        // Files go to the "shareFiles" endpoint with no upload URL, unlike the other media;
        // processUploadFile builds the remote URL from the same path segment.
        mHttpModeBase.uploadFile(HttpModeBase.HTTP_REQUESTCODE_IMG, "upload", "shareFiles", fileMessageContent.getLocalPath(), null, false, fileProgress);
    }

    /**
     * 发送视频，先上传封面图
     *
     * @param conversation
     * @param file
     * @param coverPath
     */
    public void sendVideoMsg(Conversation conversation, File file, String coverPath) {
        VideoMessageContent videoMessageContent = new VideoMessageContent(file.getPath());
        videoMessageContent.setCoverLocalPath(coverPath);
        Message message = new Message();
        message.conversation = conversation;
        message.content = videoMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1004);

        UiMessage uiMessage = new UiMessage(message);

        if (TextUtils.isEmpty(coverPath)) {
            // a picked video file has no cover: the video goes up alone
            uploadVideo(uiMessage, "");
            return;
        }
        // With a cover, the cover image goes up first; FileProgress passes the result to
        // processUploadFile, whose 1004 branch then calls uploadVideo with the cover's URL.
        FileProgress fileProgress = new FileProgress(uiMessage);
        mHttpModeBase.uploadFile(HttpModeBase.HTTP_REQUESTCODE_IMG, "upload", "uploadBatchEncryptFile", videoMessageContent.getCoverLocalPath(), UrlUtils.uploadBatchEncryptFile("image", String.valueOf(message.conversation.targetId), "123"), false, fileProgress);
    }


    /**
     * 发送位置
     *
     * @param conversation
     * @param file
     * @param poi
     * @param address
     * @param latitude
     * @param longitude
     */
    public void sendLocationMsg(Conversation conversation, String file, String poi, String address, double latitude, double longitude) {
        LocationMessageContent locationMessageContent = new LocationMessageContent();
        // The file value is URL-encoded before it is stored as the local path, and that encoded
        // form is what the row and the socket receive.
        locationMessageContent.setLocalPath(URLEncoder.encode(file));
        locationMessageContent.setPoi(poi);
        locationMessageContent.setAddress(address);
        locationMessageContent.setLatitude(latitude);
        locationMessageContent.setLongitude(longitude);

        Message message = new Message();
        message.conversation = conversation;
        message.content = locationMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1005);

        saveMessageDb(message);
        sendMsg(message);
    }

    /**
     * 发送名片消息
     *
     * @param conversation
     * @param contact
     */
    public void sendCardMsg(Conversation conversation, ContactsEntity contact) {
        CardMessageContent cardMessageContent = new CardMessageContent();
        // The card's target type is "10" in single chats and "20" in every other conversation
        // type.
        if (conversation.type == Conversation.ConversationType.Single) {
            cardMessageContent.setTargettype("10");
        } else {
            cardMessageContent.setTargettype("20");
        }
        cardMessageContent.setName(contact.getUsername());
        cardMessageContent.setUrl(StringUtils.getPicUrl(contact.getFace()));
        cardMessageContent.setUser_id(contact.getUserid());

        Message message = new Message();
        message.conversation = conversation;
        message.content = cardMessageContent;
        message.setDirection(MessageDirection.Send);
        message.setMsgtype(1012);

        // Cards need no upload, so they take the same save-then-send path as text.
        sendTextMsg(message);
    }

    /**
     * 消息上传文件处理
     *
     * @param uiMessage
     * @param httpResponse
     */
    private void processUploadFile(UiMessage uiMessage, String httpResponse) {
        try {
            Message message = uiMessage.message;
            JSONObject jsonObject = new JSONObject(httpResponse);
            // Only retcode 0 goes on; any other code, or a JSONException, leaves the message
            // unstored and unsent, and no failure status is written.
            int error_code = jsonObject.optInt("retcode");
            if (error_code == 0) {
                List<FileBean> findPageList = FastJsonTools.getPersons(jsonObject.optString("result"), FileBean.class);
                // Each returned FileBean is handled on its own; images and voice get new content
                // whose remote URL is MEDIA_URL plus the type folder and file id, so file id "abc"
                // for an image gives MEDIA_URL + "image/abc".
                for (FileBean fileBean : findPageList) {
                    if (message.getMsgtype() == 1010) {
                        ImageMessageContent imageMessageContent = new ImageMessageContent();
                        imageMessageContent.setRemoteUrl(HttpModeBase.MEDIA_URL + "image/" + fileBean.getFileid());
                        imageMessageContent.setName(fileBean.getFilename());
                        imageMessageContent.setSize(fileBean.getFilelength());

                        message.setContent(imageMessageContent);
                        saveMessageDb(message);
                        sendMsg(message);
                    } else if (message.getMsgtype() == 1009) {
                        SoundMessageContent soundMessageContent = new SoundMessageContent();
                        soundMessageContent.setRemoteUrl(HttpModeBase.MEDIA_URL + "audio/" + fileBean.getFileid());
                        soundMessageContent.setName(fileBean.getFilename());
                        soundMessageContent.setSize(fileBean.getFilelength());
                        // The duration is read from the old content before setContent replaces it,
                        // since the upload result carries none.
                        soundMessageContent.setDuration(((SoundMessageContent) message.getContent()).getDuration());

                        message.setContent(soundMessageContent);
                        saveMessageDb(message);
                        sendMsg(message);
                    } else if (message.getMsgtype() == 1003) {
                        // this upload's own file, not the one picked last
                        FileMessageContent fileMessageContent = (FileMessageContent) message.getContent();
                        fileMessageContent.setRemoteUrl(HttpModeBase.MEDIA_URL + "shareFiles/" + fileBean.getFileid());
                        fileMessageContent.setName(fileBean.getFilename());

                        message.setContent(fileMessageContent);
                        saveMessageDb(message);
                        sendMsg(message);
                    } else if (message.getMsgtype() == 1004) {
                        // 封面图已上传，再上传视频文件
                        uploadVideo(uiMessage, HttpModeBase.MEDIA_URL + "image/" + fileBean.getFileid());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传视频文件，再发送视频消息
     *
     * @param uiMessage
     * @param converUrl the uploaded cover's URL, "" when the video has none
     */
    private void uploadVideo(UiMessage uiMessage, String converUrl) {
        Message message = uiMessage.message;
        // Uses the video request code and the content's local path; mHttpModeBase must already be
        // set.
        mHttpModeBase.uploadFile(HttpModeBase.HTTP_REQUESTCODE_VIDEO, "upload", "uploadBatchEncryptFile", ((MediaMessageContent) message.getContent()).localPath, UrlUtils.uploadBatchEncryptFile("video", String.valueOf(message.getConversation().targetId), "123"), false, new FileProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Unlike FileProgress, the progress value is not stored on the UiMessage; only a
                // redraw event is posted.
                EventBusUtils.post(new EventMessage(1007, uiMessage));
            }

            @Override
            public void onSuccess(String httpResponse) {
                try {
                    // Only the first returned file is used, and a JSONException here is swallowed,
                    // leaving the message unstored and unsent.
                    List<FileBean> findPageList = FastJsonTools.getPersons(new JSONObject(httpResponse).optString("result"), FileBean.class);
                    VideoMessageContent videoMessageContent = new VideoMessageContent();
                    videoMessageContent.setRemoteUrl(HttpModeBase.MEDIA_URL + "video/" + findPageList.get(0).getFileid());
                    videoMessageContent.setCoverUrl(converUrl);
                    videoMessageContent.setName(findPageList.get(0).getFilename());
                    videoMessageContent.setSize(findPageList.get(0).getFilelength());
                    videoMessageContent.setMediaType(MessageContentMediaType.VIDEO);
                    // The duration is read from the old content before it is replaced, and the
                    // media type is set explicitly on the new content.
                    videoMessageContent.setDuration(((VideoMessageContent) message.getContent()).getDuration());

                    message.setContent(videoMessageContent);
                    saveMessageDb(message);
                    sendMsg(message);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError() {
                if (uiMessage.message.getMessageid() == null) {
                    // not stored yet: stored now, so that it shows as failed
                    saveMessageDb(uiMessage.message);
                }
                // After the save above, the message id is set, so the status update finds the row.
                ManagerFactory.getInstance().getMessageManager().updateStatus(uiMessage.message.getMessageid(), MessageStatus.Send_Failure.value());
            }
        });
    }


    /**
     * 播放音频
     *
     * @param message
     */
    private void playAudio(UiMessage message) {
        // The content's remote URL is played; values starting with "http" are routed through the
        // application's proxy, and any other value is parsed as it is.
        String mediaUrl = ((MediaMessageContent) message.message.content).remoteUrl;
        if (mediaUrl.startsWith("http")) {
            mediaUrl = BaseApplication.getInstance().getProxy().getProxyUrl(mediaUrl);
        }
        Uri uri = Uri.parse(mediaUrl);
        AudioPlayManager.getInstance().startPlay(BaseApplication.getInstance().getApplicationContext(), uri,
                new IAudioPlayListener() {
                    @Override
                    public void onStart(Uri playingUri) {
                        // AudioPlayManager reports events for whichever Uri it is playing, so each
                        // callback acts only when the event names this message's Uri.
                        if (uri.equals(playingUri)) {
                            message.isPlaying = true;
                            postMessageUpdate(message);
                        }
                    }

                    @Override
                    public void onStop(Uri playingUri) {
                        if (uri.equals(playingUri)) {
                            message.isPlaying = false;
                            // Clearing the marker lets the next tap on this message start it again
                            // instead of stopping it.
                            toPlayAudioMessage = null;
                            postMessageUpdate(message);
                        }
                    }

                    @Override
                    public void onComplete(Uri playingUri) {
                        if (uri.equals(playingUri)) {
                            message.isPlaying = false;
                            toPlayAudioMessage = null;
                            postMessageUpdate(message);
                        }
                    }
                });
    }

    /**
     * 通知刷新消息
     *
     * @param uiMessage
     */
    public void postMessageUpdate(UiMessage uiMessage) {
        // A null wrapper or a wrapper without a message posts nothing.
        if (uiMessage == null || uiMessage.message == null)
            return;
        EventBusUtils.post(new EventMessage(1007, uiMessage));
    }

    public void deleteMessage(UiMessage uiMessage) {
        // Deletes the stored row by the message's current id, which repeatMsg relies on before
        // saveMessageDb gives the message a new id.
        ManagerFactory.getInstance().getMessageManager().deleteByMsgId(uiMessage.message.getMessageid());
    }

    /**
     * 消息撤回
     *
     * @param uiMessage
     */
    public void recallMessage(Activity activity, UiMessage uiMessage) {
        // Recall target types are 20 for single chats, 30 for groups, and 10 for any other type,
        // matching the values sendMsg uses.
        int targetType = 10;
        if (uiMessage.message.conversation.type == Conversation.ConversationType.Single) {
            targetType = 20;
        } else if (uiMessage.message.conversation.type == Conversation.ConversationType.Group) {
            targetType = 30;
        }
        String sendStr = SocketMsgUtils.buildRecallMsg(targetType, uiMessage.message.conversation.targetId, uiMessage.message.getMessageid());

        WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(sendStr), new SendMsgCallbackListener() {
            @Override
            public void onSuccess(String socketResult) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(socketResult);
                    jsonObject = jsonObject.getJSONObject("onHttpResponseMessage");
                    if (jsonObject != null) {
                        String content = jsonObject.optString("content");
                        JSONObject resultObj = new JSONObject(content);
                        boolean success = resultObj.optBoolean("success");
                        // "result" is read before success is checked, so a reply without it ends
                        // in the catch and nothing changes.
                        JSONObject result = resultObj.getJSONObject("result");
                        if (success) {
                            // On success the stored row is rewritten in place as a 1011 notice
                            // carrying the recall tip text and keeping its id, then turned back
                            // into a Message and posted so that the list redraws that entry.
                            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryByMsgId(uiMessage.message.getMessageid());
                            messageEntity.setMsgType(1011);
                            messageEntity.setContent("{\"content\":\"" + activity.getResources().getString(R.string.text_recall_msg_tip) + "\"}");
                            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                            Message message = UiMessage.parseMessage(messageEntity, mHttpModeBase);
                            UiMessage newUiMessage = new UiMessage(message);
                            EventBusUtils.post(new EventMessage(1007, newUiMessage));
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

    /**
     * Upload callback shared by image, voice, file and video-cover uploads; as an inner class it
     * calls back into this ChatManager's processUploadFile and saveMessageDb.
     */
    class FileProgress implements FileProgressCallback {
        private UiMessage uiMessage;

        public FileProgress(UiMessage uiMessage) {
            this.uiMessage = uiMessage;
        }

        @Override
        public void onProgress(int progress) {
            // The percentage is kept on the UiMessage so that the redraw triggered by the event
            // can show it.
            uiMessage.progress = progress;
            EventBusUtils.post(new EventMessage(1007, uiMessage));
        }

        @Override
        public void onSuccess(String httpResponse) {
            // Success hands the raw response to processUploadFile, which stores and sends the
            // message or, for a video cover, starts the video upload.
            processUploadFile(uiMessage, httpResponse);
        }

        @Override
        public void onError() {
            if (uiMessage.message.getMessageid() == null) {
                // the upload failed before the message was stored: stored now, so that it shows as failed
                saveMessageDb(uiMessage.message);
            }
            // After the save above, the id is set, so the failure status lands on the row just
            // stored.
            ManagerFactory.getInstance().getMessageManager().updateStatus(uiMessage.message.getMessageid(), MessageStatus.Send_Failure.value());
        }
    }
}
