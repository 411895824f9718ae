/*
 * Stores chat messages and finds them by message id, by chat, by sender or by content. A chat with
 * a peer matches messages whose target is the peer plus those the peer sent to the logged-in user
 * from UserCachUtil; group messages target the group id. Status changes and deletes by message id
 * post EventBus events after the write: code 1007 or 1008, then 1001. The group read helpers keep
 * the group's last acknowledged time through GroupInfoManager.
 */
package com.prisavan.xxgram.common.db.manage;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;

import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.BaseBeanManager;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntityDao;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageManager extends BaseBeanManager<MessageEntity, Long> {
    public MessageManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public MessageEntity queryByMsgId(String msg_data_id) {
        return queryBuilder().where(MessageEntityDao.Properties.MsId.eq(msg_data_id)).unique();
    }


    /**
     * Page 0 holds the chat's newest PAGE_LIMIT messages, page 1 the next PAGE_LIMIT, and so on.
     * cond1 covers what was sent to the target and cond2 what the peer sent me.
     */
    public List<MessageEntity> queryByMessageIdWithPage(int conversationType, String targetId, int page) {

        WhereCondition cond1 = queryBuilder().and(MessageEntityDao.Properties.ConversationType.eq(conversationType),
                MessageEntityDao.Properties.TargetId.eq(targetId)
        );
        WhereCondition cond2 = queryBuilder().and(MessageEntityDao.Properties.ConversationType.eq(conversationType),
                MessageEntityDao.Properties.TargetId.eq(UserCachUtil.getUserId()),
                MessageEntityDao.Properties.SendId.eq(targetId)
        );

        return queryBuilder().whereOr(cond1, cond2).orderDesc(MessageEntityDao.Properties.Time).offset(page * Constants.PAGE_LIMIT).limit(Constants.PAGE_LIMIT).list();

    }

    public void updateStatus(String msg_data_id, int status) {
        MessageEntity messageEntity = queryByMsgId(msg_data_id);
        if (messageEntity != null) {
            messageEntity.setStatus(status);
            update(messageEntity);
            // The events go out only after the update and carry the changed message, so listeners
            // see the new status.
            UiMessage uiMessage = new UiMessage(UiMessage.parseMessage(messageEntity, null));
            EventBusUtils.post(new EventMessage<UiMessage>(1007, uiMessage));
            EventBusUtils.post(new EventMessage(1001));
        }
    }

    /**
     * Unlike updateStatus, this posts no event.
     */
    public void updateTime(String msg_data_id, long timer) {
        MessageEntity messageEntity = queryByMsgId(msg_data_id);
        if (messageEntity != null) {
            messageEntity.setTime(timer);
            update(messageEntity);
        }
    }


    /**
     * Removes the whole chat with a user, in both directions.
     */
    public void deleteByTargetId(int targetId) {
        WhereCondition cond2 = queryBuilder().and(MessageEntityDao.Properties.TargetId.eq(UserCachUtil.getUserId()),
                MessageEntityDao.Properties.SendId.eq(targetId)
        );
        List<MessageEntity> messageEntities = queryBuilder().
                whereOr(MessageEntityDao.Properties.TargetId.eq(targetId), cond2).list();
        delete(messageEntities);
    }

    public void deleteGroupMssageByTargetId(int targetId, int loginId) {

        // Removes only the messages this login sent to the group, in one SQL delete without
        // loading them.
        queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId), MessageEntityDao.Properties.SendId.eq(loginId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByMsgId(String msgId) {
        MessageEntity messageEntity = queryByMsgId(msgId);
        if (messageEntity != null) {
            delete(messageEntity);
            // After the delete, posts the removed id and then event 1001.
            EventBusUtils.post(new EventMessage<String>(1008, msgId));
            EventBusUtils.post(new EventMessage(1001));
        }
    }


    /**
     * Returns null for a null or empty id, or for a chat with no messages.
     * ConversationManager.queryList takes the shown text, time and status from this result.
     */
    public MessageEntity queryNewByConversationId(String targetId) {
        if (StringUtils.isEmpty(targetId)) return null;

        WhereCondition cond2 = queryBuilder().and(MessageEntityDao.Properties.TargetId.eq(UserCachUtil.getUserId()),
                MessageEntityDao.Properties.SendId.eq(targetId)
        );

        return queryBuilder().
                whereOr(MessageEntityDao.Properties.TargetId.eq(targetId), cond2)
                .orderDesc(MessageEntityDao.Properties.Time).limit(1).unique();

    }


    /**
     * Only my own outgoing messages to this target.
     */
    public List<MessageEntity> querySendList(String targetId) {
        return queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.SendId.eq(UserCachUtil.getUserId()),
                MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Send.value())
        ).list();
    }

    /**
     * The newest unread message received from this sender, or null if there is none.
     */
    public MessageEntity queryNewReceiveUnread(String sendId) {
        return queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(UserCachUtil.getUserId()),
                MessageEntityDao.Properties.SendId.eq(sendId),
                MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Receive.value()),
                MessageEntityDao.Properties.Status.eq(MessageStatus.Unread.value())

        ).orderDesc(MessageEntityDao.Properties.Time).limit(1).unique();
    }

    /**
     * Matches on target only, so for a peer chat this gives only the messages sent to the peer.
     */
    public List<MessageEntity> queryMessageByTargetid(String targetId) {
        return queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId)).list();
    }

    /**
     * The text goes into the % pattern as it is, as in the other searches.
     */
    public List<MessageEntity> searchMessage(String name) {
        return queryBuilder().where(MessageEntityDao.Properties.Content.like("%" + name + "%")).list();
    }

    public void deleteByConversationType(int conversationType) {
        List<MessageEntity> messageEntities = queryBuilder().where(MessageEntityDao.Properties.ConversationType.eq(conversationType)).list();
        delete(messageEntities);
    }

    /**
     * Returns null for an unknown group. With no message given, every received group message newer
     * than last_ack_msg is taken, oldest first.
     */
    public List<String> queryReadmsg(String groupId, MessageEntity messageEntity) {
        GroupInfoEntity entity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupId);
        List<MessageEntity> messageEntities = new ArrayList<>();
        List<String> msgIds = null;
        if (entity != null) {
            if (messageEntity == null) {
                messageEntities.addAll(queryBuilder()
                        .where(MessageEntityDao.Properties.TargetId.eq(groupId),
                                MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Receive.value()),
                                MessageEntityDao.Properties.Time.gt(entity.getLast_ack_msg()))
                        .orderAsc(MessageEntityDao.Properties.Time).list());
            } else {
                messageEntities.add(messageEntity);
            }
            msgIds = new ArrayList<>();

            for (MessageEntity item : messageEntities) {
                msgIds.add(item.getMsId());
                // Each pass moves the mark forward, so it ends at the newest time. With
                // last_ack_msg at 100 and messages at 150 and 200, both ids are returned and the
                // mark becomes 200. A single given message sets the mark to its own time, even if
                // that time is older.
                entity.setLast_ack_msg(item.getTime());
                item.setStatus(cn.wildfirechat.message.core.MessageStatus.Readed.value());
            }

            ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(entity);
        }
        return msgIds;
    }

    public MessageEntity setReadIds(int type, String msgUid, String userId) {
        MessageEntity messageEntity = queryByMsgId(msgUid);
        if (messageEntity != null) {
            // The reader is recorded only for type 30 and only on a message this user sent.
            if (type == 30
                    && messageEntity.getMessageDirection() == cn.wildfirechat.message.core.MessageDirection.Send.value()
                    && messageEntity.getSendId().equals(UserCachUtil.getUserId())) {
                List<String> readIds = messageEntity.getReadIds();
                if (readIds == null) {
                    readIds = new ArrayList<>();
                }
                // Each reader is recorded once; a repeat leaves the list unchanged.
                if (!readIds.contains(userId)) {
                    readIds.add(userId);
                }
                messageEntity.setReadIds(readIds);
                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
            }
        }
        // Returns the message whether or not it changed, or null for an unknown id.
        return messageEntity;
    }

}
