/*
 * Keeps the conversation list table and fills each row with what the chat list shows. queryList
 * orders the rows: pinned first, then the rest by draft time or last-message time. It then copies
 * in the newest message from MessageManager and the name, face and mute setting from
 * ContactsManager or GroupInfoManager, and saves each row back; clearAllUnread goes through that
 * same path. The other methods find a row by its userid column, which holds a peer's user id or a
 * group id, and change its pin, unread or draft fields.
 */
package com.prisavan.xxgram.common.db.manage;

import android.text.TextUtils;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.common.db.BaseBeanManager;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntityDao;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.utils.UserCachUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class ConversationManager extends BaseBeanManager<ConversationEntity, Long> {
    public ConversationManager(AbstractDao abstractDao) {
        super(abstractDao);
    }


    public List queryList() {

        // Pinned rows come first, the most recently pinned at the top; this same list is returned,
        // with the other rows appended to it.
        List<ConversationEntity> conversationEntities_list = queryBuilder()
                .where(ConversationEntityDao.Properties.IsTop.eq(true))
                .orderDesc(ConversationEntityDao.Properties.TopTime)
                .list();

        // A non-null draft puts a row in this group, even if the draft is an empty string; a null
        // draft sends it to the last-message group below.
        List<ConversationEntity> conversationEntities_draft = queryBuilder()
                .where(ConversationEntityDao.Properties.IsTop.eq(false), ConversationEntityDao.Properties.Draft_message.isNotNull())
                .orderDesc(ConversationEntityDao.Properties.Draft_messageTime)
                .list();
        List<ConversationEntity> conversationEntities_lastMsg = queryBuilder()
                .where(ConversationEntityDao.Properties.IsTop.eq(false), ConversationEntityDao.Properties.Draft_message.isNull())
                .orderDesc(ConversationEntityDao.Properties.MsgTime)
                .list();

        // Non-pinned conversations are merged and ordered by draft time or last message time, newest first,
        // and appended after the pinned ones
        List<ConversationEntity> tempEntity = new ArrayList<>();
        tempEntity.addAll(conversationEntities_draft);
        tempEntity.addAll(conversationEntities_lastMsg);
        // Sort keys for the non-pinned rows; rows sharing a key are kept in a list under it.
        long[] temp = new long[tempEntity.size()];

        // Each key maps to a list because two rows can share a time. Each copy of a key in temp
        // later takes one row from its list, so no row is lost or repeated.
        Map map = new HashMap();
        for (int i = 0; i < conversationEntities_draft.size(); i++) {
            temp[i] = tempEntity.get(i).getDraft_messageTime();
            ((List) map.computeIfAbsent(temp[i], k -> new ArrayList())).add(tempEntity.get(i));
        }
        for (int i = conversationEntities_draft.size(); i < temp.length; i++) {
            if (tempEntity.get(i).getMsgTime() == 0) {
                // A row with no message time is keyed by its index in tempEntity, which sorts it
                // below larger time values, near the end of the list.
                temp[i] = i;
            } else
                temp[i] = tempEntity.get(i).getMsgTime();
            ((List) map.computeIfAbsent(temp[i], k -> new ArrayList())).add(tempEntity.get(i));
        }
        // Sorting ascending and then walking from the end gives newest first, and remove(0) hands
        // out tied rows in the order they were added. Example: draft A at 500, B with message time
        // 800 and C with time 0 at index 2 give keys [500, 800, 2]. These sort to [2, 500, 800]
        // and are appended as B, A, C.
        Arrays.sort(temp);
        for (int i = temp.length - 1; i >= 0; i--) {
            conversationEntities_list.add((ConversationEntity) ((List) map.get(temp[i])).remove(0));
        }

        for (ConversationEntity conversationEntity : conversationEntities_list) {
            // Each row is refreshed from its newest stored message, so the msgTime saved here is
            // what the next call sorts by.
            MessageEntity msg = ManagerFactory.getInstance().getMessageManager().queryNewByConversationId(conversationEntity.getUserid());
            // With no message, a placeholder supplies the content and type to show; its time and
            // status are whatever a new MessageEntity holds.
            if (msg == null) {
                msg = new MessageEntity();
                msg.setContent("{\"content\":\"\"}");
                msg.setMsgType(1001);
            }
            conversationEntity.setMsg(msg.getContent());
            conversationEntity.setMsgType("" + msg.getMsgType());
            conversationEntity.setMsgTime(msg.getTime());
            conversationEntity.setMsgStatus(msg.getStatus());

            if (msg.getConversationType() == Conversation.ConversationType.Single.getValue()) {
                // For a single chat the userid must parse as an int, or Integer.parseInt throws
                // NumberFormatException.
                ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.parseInt(conversationEntity.getUserid()));

                if (contactsEntity != null) {
                    conversationEntity.setUsername(contactsEntity.getUsername());
                    conversationEntity.setFriendname(contactsEntity.getFriendname());
                    conversationEntity.setFace(contactsEntity.getFace());
                    // Mute is bit 0 of the contact's syssetting1: a value of 3 mutes the chat, 2
                    // does not.
                    conversationEntity.setIsDisturb((contactsEntity.getSyssetting1() & 1) == 1);
                    conversationEntity.setSecret(contactsEntity.getSecret());
                }

            } else if (msg.getConversationType() == Conversation.ConversationType.Group.getValue()) {
                GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversationEntity.getUserid());
                if (groupInfoEntity != null) {
                    conversationEntity.setUsername(groupInfoEntity.getGroupName());
                    conversationEntity.setFriendname(groupInfoEntity.getGroupName());
                    // Groups of type 20 get an empty face instead of the stored group face.
                    if (groupInfoEntity.getGroupType() == 20)
                        conversationEntity.setFace("");
                    else
                        conversationEntity.setFace(groupInfoEntity.getGroupFace());
                    conversationEntity.setIsDisturb(groupInfoEntity.getIsDisturb());
                }
            }
            // Every refreshed row is written back, so listing the conversations also updates the
            // table.
            saveOrUpdate(conversationEntity);
        }

        return conversationEntities_list;


    }

    public ConversationEntity queryByUserId(String userid) {
        return queryBuilder().where(ConversationEntityDao.Properties.Userid.eq(userid)).unique();
    }


    /**
     * Stamps TopTime so the most recently pinned chat sorts first in queryList; cancelTop leaves
     * TopTime as it was.
     */
    public void top(String userid) {
        ConversationEntity entity = queryByUserId(userid);
        if (entity != null) {
            entity.setIsTop(true);
            entity.setTopTime(System.currentTimeMillis());
            update(entity);
        }
    }

    public void cancelTop(String userid) {
        ConversationEntity entity = queryByUserId(userid);
        if (entity != null) {
            entity.setIsTop(false);
            update(entity);
        }
    }

    public void delete(String userid) {
        ConversationEntity entity = queryByUserId(userid);
        if (entity != null) {
            delete(entity);
        }
    }

    /**
     * An unknown conversation counts as 0.
     */
    public int queryUnread(String userid) {
        ConversationEntity entity = queryByUserId(userid);
        if (entity != null)
            return entity.getMsgUnreadCount();
        return 0;
    }

    public void clearUnread(String userid) {
        ConversationEntity entity = queryByUserId(userid);
        if (entity != null) {
            entity.setMsgUnreadCount(0);
            entity.setUnreadMention(false);
            update(entity);
        }
    }

    /**
     * Muted chats are left out: for rows with counts 3 (muted), 2 and 5, the total is 7.
     */
    public int queryTotalUnread() {
        int unreadMsg = 0;
        List<ConversationEntity> list = queryAll();
        for (ConversationEntity entity : list) {
            if (entity.getIsDisturb() == false)
                unreadMsg += entity.getMsgUnreadCount();
        }
        return unreadMsg;
    }


    /**
     * Message content is searched only when no name matches. A message is listed under its chat:
     * the sender's for one sent to this user; a message whose chat is gone adds nothing.
     */
    public List<ConversationEntity> searchList(String name) {

        List<ConversationEntity> conversationEntityList = queryBuilder()
                .whereOr(ConversationEntityDao.Properties.Username.like("%" + name + "%")
                        , ConversationEntityDao.Properties.Friendname.like("%" + name + "%")
                )
                .list();
        if (conversationEntityList.size() == 0) {
            List<MessageEntity> messageEntityList = ManagerFactory.getInstance().getMessageManager().searchMessage(name);

            for (MessageEntity messageEntity : messageEntityList) {
                // When a message was sent to me, its chat is the sender's; otherwise it is the
                // target, which is a peer or a group.
                ConversationEntity conversationEntity = queryByUserId(UserCachUtil.getUserId().equals(messageEntity.getTargetId())
                        ? messageEntity.getSendId() : messageEntity.getTargetId());
                if (conversationEntity != null && !conversationEntityList.contains(conversationEntity))
                    conversationEntityList.add(conversationEntity);
            }
        }
        return conversationEntityList;
    }


    /**
     * A new row is created only for a non-empty draft on a chat that has no row yet. An existing
     * row takes the draft as given, so null clears it and moves the chat back into last-message
     * order.
     */
    public void saveDraftMessage(Conversation.ConversationType conversationType, String userid, String Draft_message) {
        ConversationEntity conversationEntity = queryByUserId(userid);
        if (conversationEntity == null) {
            if (TextUtils.isEmpty(Draft_message)) {
                return;
            }
            conversationEntity = new ConversationEntity();
            if (conversationType == Conversation.ConversationType.Single) {
                // A user who is no saved contact gets a row with the id alone.
                ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(userid));
                conversationEntity.setUserid(userid);
                if (contactsEntity != null) {
                    conversationEntity.setUser36id(contactsEntity.getUser36id());
                    conversationEntity.setFriendname(contactsEntity.getFriendname());
                    conversationEntity.setUsername(contactsEntity.getUsername());
                    conversationEntity.setFace(contactsEntity.getFace());
                    conversationEntity.setRelationship(contactsEntity.getRelationship());
                }
            } else {
                // Assumes the group is stored; a missing one throws NullPointerException.
                GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(userid);
                // The row's userid is taken from the stored group id, not from the argument.
                conversationEntity.setUserid(groupInfoEntity.getGroupId() + "");
                conversationEntity.setFriendname(groupInfoEntity.getGroupName());
                conversationEntity.setUsername(groupInfoEntity.getGroupName());
                conversationEntity.setFace(groupInfoEntity.getGroupFace());
            }
            conversationEntity.setDraft_message(Draft_message);
            // queryList sorts non-pinned drafts by this time.
            conversationEntity.setDraft_messageTime(System.currentTimeMillis());
            conversationEntity.setConversationType(String.valueOf(conversationType.getValue()));
            save(conversationEntity);

        } else {
            conversationEntity.setDraft_message(Draft_message);
            conversationEntity.setDraft_messageTime(System.currentTimeMillis());
            update(conversationEntity);
        }
    }

    public void clearAllUnread() {
        // Goes through queryList, which refreshes and saves every row; the unread counts are then
        // zeroed and saved again.
        List<ConversationEntity> conversationEntities = queryList();
        for (ConversationEntity conversationEntity : conversationEntities) {
            conversationEntity.setMsgUnreadCount(0);
            conversationEntity.setUnreadMention(false);
            update(conversationEntity);
        }
    }

    /**
     * Deletes list rows only; MessageManager has a method of the same name for messages.
     */
    public void deleteByConversationType(int conversationType) {
        List<ConversationEntity> conversationEntities = queryBuilder().where(ConversationEntityDao.Properties.ConversationType.eq(conversationType)).list();
        delete(conversationEntities);
    }
}
