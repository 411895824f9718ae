/*
 * Process-wide factory that hands out one manager per database table, each wrapping the matching
 * DAO from DBManager's session. getInstance creates the factory lazily under a class lock, and
 * each getter creates its manager on first call and reuses it afterwards. recoverDatabase and
 * destory both drop the factory, so the next getInstance builds a new one with fresh managers.
 */
package com.prisavan.xxgram.common.db;

import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.common.db.manage.ContactsManager;
import com.prisavan.xxgram.common.db.manage.ConversationManager;
import com.prisavan.xxgram.common.db.manage.GroupInfoManager;
import com.prisavan.xxgram.common.db.manage.GroupMemberInfoManager;
import com.prisavan.xxgram.common.db.manage.MessageManager;

/**
 * 表管理工厂
 */
public class ManagerFactory {
    /**
     * Set to null by recoverDatabase and destory; a null value makes the next getInstance create a
     * new factory with no cached managers.
     */
    private static ManagerFactory mInstance;
    private ConversationManager conversationManager; // 会话列表管理
    private ContactsManager contactsManager; // 好友列表管理
    private MessageManager messageManager; // 消息管理
    private GroupInfoManager groupInfoManager; // 群管理
    GroupMemberInfoManager groupMemberInfoManager;//群成员管理


    public static ManagerFactory getInstance() {
        if (mInstance == null) {
            synchronized (ManagerFactory.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a factory.
                if (mInstance == null) {
                    mInstance = new ManagerFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Drops the cached factory before DBManager recovers, so managers created afterwards take
     * their DAOs from the recovered session.
     */
    public static void recoverDatabase() {
        mInstance = null;
        DBManager.recoverDatabase();
    }

    /**
     * Synchronized on the factory, so concurrent first calls create only one manager; its DAO
     * comes from DBManager's session at creation time.
     */
    public synchronized ContactsManager getContactsManager() {
        if (contactsManager == null) {
            contactsManager = new ContactsManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getContactsEntityDao());
        }
        return contactsManager;
    }

    public synchronized ConversationManager getConversationManager() {
        if (conversationManager == null) {
            conversationManager = new ConversationManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getConversationEntityDao());
        }
        return conversationManager;
    }

    public synchronized MessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getMessageEntityDao());
        }
        return messageManager;
    }

    public synchronized GroupInfoManager getGroupInfoManager() {
        if (groupInfoManager == null) {
            groupInfoManager = new GroupInfoManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getGroupInfoEntityDao());
        }
        return groupInfoManager;
    }

    public synchronized GroupMemberInfoManager getGroupMemberInfoManager() {
        if (groupMemberInfoManager == null) {
            groupMemberInfoManager = new GroupMemberInfoManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getGroupMemberEntityDao());
        }
        return groupMemberInfoManager;
    }


    public void destory() {
        // The database is closed only while a factory is cached; a repeated call finds null and
        // does nothing.
        if (mInstance != null) {
            mInstance = null;
            DBManager.getInstance(BaseApplication.getInstance()).closeDataBase();
        }
    }

}
