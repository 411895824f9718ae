/*
 * Reads and removes group membership rows through greenDAO query builders; each row pairs one
 * group id with one user id. Lookups go by group, by member, or by both together.
 */
package com.prisavan.xxgram.common.db.manage;

import com.prisavan.xxgram.common.db.BaseBeanManager;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GroupMemberInfoManager extends BaseBeanManager<GroupMemberEntity, Long> {
    public GroupMemberInfoManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public GroupMemberEntity queryMember(String groupId, String memberId) {
        // A null id returns null before any query runs.
        if (memberId == null || groupId == null) return null;
        return queryBuilder().where(GroupMemberEntityDao.Properties.GroupId.eq(groupId), GroupMemberEntityDao.Properties.UserId.eq(memberId)).unique();
    }

    public List<GroupMemberEntity> queryGroupMemberLsit(String groupId) {
        return queryBuilder().where(GroupMemberEntityDao.Properties.GroupId.eq(groupId)).list();
    }

    public void deleteMember(String groupId, String memberId) {
        // Deletes in SQL without loading the rows; executeDeleteWithoutDetachingEntities leaves
        // any cached copies of these rows in greenDAO's identity scope.
        queryBuilder().where(GroupMemberEntityDao.Properties.GroupId.eq(groupId)
                , GroupMemberEntityDao.Properties.UserId.eq(memberId)).buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Lists every group this user belongs to, one row per group.
     */
    public List<GroupMemberEntity> queryMember(String memberId) {
        return queryBuilder().where(GroupMemberEntityDao.Properties.UserId.eq(memberId)).list();
    }

    public int queryGroupMemberLsitSize(String groupId) {
        // Counts the members by loading the group's rows and taking the list size.
        return queryBuilder().where(GroupMemberEntityDao.Properties.GroupId.eq(groupId)).list().size();
    }
}
