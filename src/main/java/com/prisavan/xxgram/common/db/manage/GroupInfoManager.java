/*
 * Looks up a stored group row by group id with greenDAO's query builder, returning either the
 * whole row or just its public or private ECDH key. Each lookup returns null when no group has
 * that id.
 */
package com.prisavan.xxgram.common.db.manage;

import com.prisavan.xxgram.common.db.BaseBeanManager;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntityDao;

import org.greenrobot.greendao.AbstractDao;

public class GroupInfoManager extends BaseBeanManager<GroupInfoEntity, Long> {
    public GroupInfoManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * Groups I was removed from are found too (IsTick tells them apart).
     */
    public GroupInfoEntity queryGroupInfo(String groupId) {
        return queryBuilder().where(GroupInfoEntityDao.Properties.GroupId.eq(groupId)).unique();
    }

    /**
     * Reads the key from the same row queryGroupInfo returns; unique() throws if two rows share
     * the id.
     */
    public String queryGroupPublick(String groupId) {
        GroupInfoEntity entity = queryBuilder().where(GroupInfoEntityDao.Properties.GroupId.eq(groupId)).unique();
        if (entity != null) return entity.getEcdhpubkey();
        return null;
    }

    public String queryGroupPrivatek(String groupId) {
        GroupInfoEntity entity = queryBuilder().where(GroupInfoEntityDao.Properties.GroupId.eq(groupId)).unique();
        if (entity != null) return entity.getEcdhprivkey();
        return null;
    }
}
