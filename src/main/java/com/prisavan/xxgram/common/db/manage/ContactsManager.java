/*
 * Answers contact lookups on the greenDAO contacts table, mostly by the friend's numeric user id,
 * using the query builder inherited from BaseBeanManager. The face and delete helpers reuse the
 * single-row lookup by id. The search runs a SQL LIKE across four columns and then filters the
 * result by relationship in memory.
 */
package com.prisavan.xxgram.common.db.manage;

import android.text.TextUtils;

import com.prisavan.xxgram.common.db.BaseBeanManager;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ContactsEntityDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ContactsManager extends BaseBeanManager<ContactsEntity, Long> {
    public ContactsManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * Returns null when no contact has this id; greenDAO's unique() throws if more than one row
     * matches.
     */
    public ContactsEntity queryContactsByFirendId(int userId) {
        return queryBuilder().where(ContactsEntityDao.Properties.Userid.eq(userId)).unique();
    }

    public String queryFaceByFirendId(int userId) {
        ContactsEntity contactsEntity = queryContactsByFirendId(userId);
        if (contactsEntity != null)
            return contactsEntity.getFace();
        return null;
    }

    public List<ContactsEntity> queryContactsByRelationship(int relationship) {
        return queryBuilder().where(ContactsEntityDao.Properties.Relationship.eq(relationship)).list();
    }


    public void deleteByUserid(int targetId) {
        ContactsEntity entity = queryContactsByFirendId(targetId);
        if (entity != null) {
            delete(entity);
        }
    }

    public String queryNameByFirendId(int userId) {
        ContactsEntity contactsEntity = queryBuilder().where(ContactsEntityDao.Properties.Userid.eq(userId)).unique();
        if (contactsEntity == null) return null;
        return TextUtils.isEmpty(contactsEntity.getFriendname()) ? contactsEntity.getUsername() : contactsEntity.getFriendname();
    }

    /**
     * Unlike the lookups above, this takes the id as a String; an unknown contact gives null.
     */
    public String queryPublickeyByFirendId(String userId) {
        ContactsEntity contactsEntity = queryBuilder().where(ContactsEntityDao.Properties.Userid.eq(userId)).unique();
        if (contactsEntity != null)
            return contactsEntity.getEcdhpubkey();
        return null;
    }


    /**
     * The search text goes into each LIKE pattern as it is, so a % or _ in it acts as a wildcard,
     * and "12" also matches a user id of 3120.
     */
    public List<ContactsEntity> search(String str, int relationship) {
        List<ContactsEntity> contactsEntityList = queryBuilder().whereOr(ContactsEntityDao.Properties.Userid.like("%" + str + "%"),
                ContactsEntityDao.Properties.Username.like("%" + str + "%"),
                ContactsEntityDao.Properties.Friendname.like("%" + str + "%"),
                ContactsEntityDao.Properties.Mobile.like("%" + str + "%")).list();

        List<ContactsEntity> list = new ArrayList<>();
        if (contactsEntityList.size() > 0) {
            for (ContactsEntity entity : contactsEntityList) {
                // Rows of every relationship are loaded before this filter runs; no match gives an
                // empty list, never null.
                if (entity.getRelationship() == relationship)
                    list.add(entity);
            }
        }
        return list;
    }


}
