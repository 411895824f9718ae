/*
 * Turns messages received over the socket into stored message and conversation rows, and runs
 * local database queries for screens. The query and save helpers wrap manager calls in an
 * Observable composed with RxSchedulers.io_main() and report to a LocalDataListener.
 * saveReceiveMessage instead works on the caller's thread: resolveMessage maps the socket bean,
 * buildConversation updates the matching conversation and its unread count, then both rows are
 * saved and EventBus events posted. buildConversation reads group, contact and conversation rows
 * through ManagerFactory and, for group chats, may store new group info taken from the message.
 */
package com.prisavan.xxgram.common.db;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.socket.ReceiveSocketMsgBean;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.utils.LogUtils;
import com.prisavan.xxgram.utils.RxSchedulers;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbModelUtils {

    /**
     * Loads one page of messages for a conversation and wraps each in a UiMessage. The emitter
     * sends once and never completes; an exception inside goes only to the error lambda, which
     * prints "error", and the listener is not called.
     */
    public static void queryMessageList(int messageType, String targetId, int page, HttpModeBase mHttpModeBase, LocalDataListener<List<UiMessage>> messageListListener) {
        Observable.create(new ObservableOnSubscribe<List<UiMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UiMessage>> emitter) {
                List<MessageEntity> ms = ManagerFactory.getInstance().getMessageManager().queryByMessageIdWithPage(messageType, targetId, page);
                List<UiMessage> messages = new ArrayList<>();
                for (MessageEntity message : ms) {
                    messages.add(new UiMessage(UiMessage.parseMessage(message, mHttpModeBase)));
                }
                // Reverses the page, so the row the query returned last becomes the first item
                // passed to the listener.
                Collections.reverse(messages);
                emitter.onNext(messages);
            }
        }).compose(RxSchedulers.io_main()).subscribe(list -> messageListListener.success(list), throwable -> System.out.print("error"), () -> System.out.print("complete"));
    }

    /**
     * Same pattern for contacts with the given relationship value; on failure the listener is not
     * called.
     */
    public static void queryContactsList(int relationship, LocalDataListener<List<ContactsEntity>> contactListListener) {
        Observable.create(new ObservableOnSubscribe<List<ContactsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContactsEntity>> emitter) {
                emitter.onNext(ManagerFactory.getInstance().getContactsManager().queryContactsByRelationship(relationship));
            }
        }).compose(RxSchedulers.io_main()).subscribe(list -> contactListListener.success(list), throwable -> System.out.print("error"), () -> System.out.print("complete"));
    }

    /**
     * Saves or updates all members, then emits a fresh Object only to tell the listener the write
     * finished.
     */
    public static void saveGroupMemberList(List<GroupMemberEntity> mList, LocalDataListener listener) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(mList);
                emitter.onNext(new Object());
            }
        }).compose(RxSchedulers.io_main()).subscribe(o -> listener.success(o), throwable -> System.out.print("error"), () -> System.out.print("complete"));
    }

    public static void saveReceiveMessage(ReceiveSocketMsgBean bean, LocalDataListener<ConversationEntity> messageListListener) {
        LogUtils.w("存储消息");
        MessageEntity messageEntity = resolveMessage(bean);
        // Messages whose type maps to -1 are dropped before anything is stored: no rows, no
        // events, no listener call.
        if (messageEntity.getMsgType() == -1) {
            return;
        }
        // The conversation is built before either row is saved, so its unread count is read from
        // the stored conversation before this message changes it.
        ConversationEntity conversationEntity = buildConversation(messageEntity);
        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
        // Event 1006 carries the saved message; event 1001 below is posted with no payload after
        // the conversation is written.
        EventBusUtils.post(new EventMessage(1006, messageEntity));
        ManagerFactory.getInstance().getConversationManager().saveOrUpdate(conversationEntity);
        EventBusUtils.post(new EventMessage(1001));
        // A null listener is allowed; the message and conversation are still saved.
        if (messageListListener != null) {
            messageListListener.success(conversationEntity);
        }
    }

    /**
     * Missing keys fall back to opt defaults (empty string or 0), so {"groupid":7} gives id 7 with
     * an empty name. Any exception, including malformed or null input, returns null instead of a
     * partial entity.
     */
    public static GroupInfoEntity resloveGroupInfoExtra(String str) {
        GroupInfoEntity entity = new GroupInfoEntity();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            entity.setGroupName(jsonObject.optString("groupname"));
            entity.setGroupId(jsonObject.optInt("groupid"));
            entity.setGroupFace(jsonObject.optString("groupface"));
            entity.setGroupType(jsonObject.optInt("grouptype"));
            entity.setCreatorId(jsonObject.optString("createuserid"));
            entity.setCreateTime(jsonObject.optLong("createtime"));
            entity.setUserNum(jsonObject.optInt("usernum"));
            entity.setEcdhprivkey(jsonObject.optString("ecdhprivkey"));
            entity.setEcdhpubkey(jsonObject.optString("ecdhpubkey"));
            entity.setTick(false);
        } catch (Exception e) {
            return null;
        }


        return entity;
    }

    /**
     * Direction is Send when fromid equals the cached user id, e.g. fromid 42 with own id 42, and
     * Receive otherwise.
     */
    public static MessageEntity resolveMessage(ReceiveSocketMsgBean receiveSocketMsgBean) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMsgType(receiveSocketMsgBean.getMsgtype());
        if (receiveSocketMsgBean.getFromid() == Integer.valueOf(UserCachUtil.getUserId())) {
            messageEntity.setMessageDirection(MessageDirection.Send.value());
        } else {
            messageEntity.setMessageDirection(MessageDirection.Receive.value());
        }
        messageEntity.setSendId(String.valueOf(receiveSocketMsgBean.getFromid()));
        messageEntity.setTargetId(String.valueOf(receiveSocketMsgBean.getTargetid()));
        messageEntity.setTime(receiveSocketMsgBean.getCreatetime());
        // For clienttype WEB the status is set to Sent only for own messages and otherwise left at
        // the entity's default; any other client type is marked Unread whatever the direction.
        if (receiveSocketMsgBean.getClienttype().equals("WEB")) {
            if (receiveSocketMsgBean.getFromid() == Integer.valueOf(UserCachUtil.getUserId())) {
                messageEntity.setStatus(MessageStatus.Sent.value());
            }
        } else {
            messageEntity.setStatus(MessageStatus.Unread.value());
        }
        messageEntity.setMsId(receiveSocketMsgBean.getMessageid());
        messageEntity.setContent(receiveSocketMsgBean.getContent());

        // msgkind 20 is a single chat, 30 a group and 10 a system notice; any other kind leaves
        // the conversation type unset.
        if (receiveSocketMsgBean.getMsgkind() == 20) {
            messageEntity.setConversationType(Conversation.ConversationType.Single.getValue());
        } else if (receiveSocketMsgBean.getMsgkind() == 30) {
            messageEntity.setConversationType(Conversation.ConversationType.Group.getValue());
        } else if (receiveSocketMsgBean.getMsgkind() == 10) {
            messageEntity.setConversationType(Conversation.ConversationType.SystemNotic.getValue());
            // System notices are filed under the current user's id instead of the bean's targetid.
            messageEntity.setTargetId(UserCachUtil.getUserId());
        }

        return messageEntity;
    }

    /**
     * Finds or creates the conversation a message belongs to, fills its title and latest-message
     * fields, and raises its unread count for received messages. It does not save the result;
     * saveReceiveMessage does.
     */
    public static ConversationEntity buildConversation(MessageEntity entity) {
        ContactsEntity contactsEntity = null;
        ConversationEntity conversationEntity = null;
        GroupInfoEntity groupInfoEntity = null;

        // Single chats and system notices are keyed by the other party: the sender for received
        // messages, the target for sent ones. Groups are keyed by the group id in targetId.
        if (entity.getConversationType() == Conversation.ConversationType.Single.getValue() || entity.getConversationType() == Conversation.ConversationType.SystemNotic.getValue()) {
            if (entity.getMessageDirection() == MessageDirection.Receive.value()) {
                conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(entity.getSendId());
            } else {
                conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(entity.getTargetId());
            }
        } else {
            conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(entity.getTargetId());
        }

        if (conversationEntity == null) {
            conversationEntity = new ConversationEntity();
        }
        boolean isShow = true;

        if (entity.getConversationType() == Conversation.ConversationType.Group.getValue()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(entity.getContent());
                int type = jsonObject.optInt("type");
                groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(entity.getTargetId());
                // Group info is taken from the message only when none is stored yet and the
                // content type is 200, 203 or 204.
                if (groupInfoEntity == null && (type == 200 || type == 203 || type == 204)) {
                    groupInfoEntity = resloveGroupInfoExtra(jsonObject.optString("extra"));
                    saveGroupInfoEntity(groupInfoEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When no group info is found, not even msg is set, so the conversation keeps its
            // previous text.
            if (groupInfoEntity != null) {
                conversationEntity.setUserid(groupInfoEntity.getGroupId() + "");
                conversationEntity.setFriendname(groupInfoEntity.getGroupName());
                conversationEntity.setUsername(groupInfoEntity.getGroupName());
                conversationEntity.setFace(groupInfoEntity.getGroupFace());
                conversationEntity.setMsg(entity.getContent());
            }
        } else if (entity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
            if (entity.getMessageDirection() == MessageDirection.Receive.value()) {
                contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(entity.getSendId()));
            } else {
                contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(entity.getTargetId()));
            }
            if (contactsEntity != null) {
                conversationEntity.setUserid(contactsEntity.getUserid() + "");
                conversationEntity.setUser36id(contactsEntity.getUser36id());
                conversationEntity.setFriendname(contactsEntity.getFriendname());
                conversationEntity.setUsername(contactsEntity.getUsername());
                conversationEntity.setFace(contactsEntity.getFace());
                conversationEntity.setRelationship(contactsEntity.getRelationship());
                conversationEntity.setMsg(entity.getContent());
            } else {
                // Someone who is not stored here: the chat is kept under the other party's id.
                conversationEntity.setUserid(entity.getMessageDirection() == MessageDirection.Receive.value() ? entity.getSendId() : entity.getTargetId());
                conversationEntity.setMsg(entity.getContent());
            }
        } else if (entity.getConversationType() == Conversation.ConversationType.SystemNotic.getValue()) {
            // Titles come from the text_systemnotice string resource, not from any stored contact.
            conversationEntity.setUserid(entity.getSendId());
            conversationEntity.setFriendname(BaseApplication.getInstance().getString(R.string.text_systemnotice));
            conversationEntity.setUsername(BaseApplication.getInstance().getString(R.string.text_systemnotice));
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(entity.getContent().toString());
                // status 20: the notice text is wrapped in "extra" and does not raise the unread count
                if (jsonObject.optInt("status") == 20) {
                    jsonObject = new JSONObject(jsonObject.optString("extra"));
                    isShow = false;
                }
                // The stored text is rewrapped as {"content": ...}; e.g.
                // {"status":20,"extra":"{\"content\":\"hi\"}"} is saved as {"content":"hi"}. A
                // JSON error leaves msg unchanged.
                conversationEntity.setMsg(new JSONObject().put("content", jsonObject.optString("content")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These fields are copied for every conversation type, even when the lookup and title
        // steps above found nothing.
        conversationEntity.setMsgTime(entity.getTime());
        conversationEntity.setConversationType(String.valueOf(entity.getConversationType()));
        conversationEntity.setMsgType(String.valueOf(entity.getMsgType()));
        conversationEntity.setMsgStatus(entity.getStatus());

        // Only received messages touch the unread count; own sent messages leave it as stored.
        if (entity.getMessageDirection() == MessageDirection.Receive.value()) {
            // While a chat screen is open, a message for that same chat is posted as event 1010
            // and not counted; a message for another chat adds one to its stored unread count,
            // e.g. 3 becomes 4. System notices take neither branch here.
            if (ConversationActivity.isOpen) {
                if (entity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
                    if (ConversationActivity.targetId.equals(entity.getSendId())) {
                        EventBusUtils.post(new EventMessage(1010, entity));
                    } else {
                        conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(entity.getSendId()) + 1);
                    }
                } else if (entity.getConversationType() == Conversation.ConversationType.Group.getValue()) {
                    if (!ConversationActivity.targetId.equals(entity.getTargetId())) {
                        conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(entity.getTargetId()) + 1);
                        // The mention flag only goes from false to true here, so one earlier
                        // mention stays flagged through later plain messages.
                        if (!conversationEntity.getUnreadMention()) {
                            conversationEntity.setUnreadMention(isMentioned(entity));
                        }
                    } else {
                        EventBusUtils.post(new EventMessage(1010, entity));
                    }
                }
            } else {
                if (entity.getConversationType() == Conversation.ConversationType.Group.getValue()) {
                    conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(entity.getTargetId()) + 1);
                    if (!conversationEntity.getUnreadMention()) {
                        conversationEntity.setUnreadMention(isMentioned(entity));
                    }
                } else if (isShow) {
                    conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(entity.getSendId()) + 1);
                }
            }
        }

        return conversationEntity;
    }

    /**
     * Only msgType 1001 is checked; userIds entries are compared as strings with the cached user
     * id, so a numeric 42 matches "42". Other types, a missing mentionedInfo or malformed JSON
     * give false.
     */
    public static boolean isMentioned(MessageEntity entity) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(entity.getContent().toString());
            if (entity.getMsgType() == 1001) {
                String content = jsonObject.optString("content");
                JSONObject resultJson = jsonObject.optJSONObject("mentionedInfo");
                if (resultJson != null) {
                    int type = resultJson.optInt("type");
                    // 1: everyone is mentioned, 2: only the listed users
                    if (type == 1) {
                        return true;
                    } else if (type == 2) {
                        JSONArray jsonArray = resultJson.optJSONArray("userIds");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (UserCachUtil.getUserId().equals(String.valueOf(jsonArray.get(i)))) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves or updates one group info row through the group info manager.
     */
    public static void saveGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
    }
}
