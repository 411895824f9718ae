/*
 * Fills local database entities from server beans: contacts, groups from either a group detail or
 * a group list entry, and group members, each also given an index letter through getLetters. Group
 * do-not-disturb is read from one bit of the setting value. switchStatus applies that bit and
 * saves the group through the group manager. The member conversion also queries the contacts
 * manager to copy my remark onto the member.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.contacts.bean.GroupListBean;
import com.prisavan.xxgram.utils.comparator.FriendComparator;

/**
 * Copies the server beans into the database entities.
 */
public class DbBeanInterturnJavaBeanUtils {

    /**
     * Group membership setting bit for do-not-disturb (setting index 6).
     */
    private static final int GROUP_NOT_DISTURB = 0x20;

    /**
     * Copies the relationship fields from the bean and the profile fields from its nested friend.
     * With no friend, the entity keeps whatever profile fields it already had.
     */
    public static void ContactsBeanConvertContactsEntity(ContactsBean bean, ContactsEntity entity) {
        ContactsBean.FriendBean friend = bean.getFriend();
        entity.setUserid(bean.getFriendid());
        entity.setFriendname(bean.getFriendname());
        entity.setRelationship(bean.getRelationship());
        entity.setIsfriend(bean.isIsfriend());
        entity.setSecret(bean.getSecret());
        entity.setCreatetime(bean.getCreatetime());
        entity.setSyssetting1(bean.getSyssetting());
        entity.setChatBgPicRemoteUrl(bean.getChatbackground());
        if (friend != null) {
            entity.setUser36id(friend.getUser36id());
            entity.setUsername(friend.getUsername());
            entity.setFace(friend.getFace());
            entity.setGender(friend.getGender());
            entity.setBirthday(friend.getBirthday());
            entity.setPersonlsign(friend.getPersonlsign());
            entity.setEcdhpubkey(friend.getEcdhpubkey());
            entity.setEcdhprivkey(friend.getEcdhprivkey());
            entity.setMobile(friend.getMobile());
            entity.setSyssetting2(friend.getSyssetting());
        }
        // Must stay after the friend block, since the username fallback is set there; the remark
        // wins over the username for sorting.
        entity.setLetters(getLetters(TextUtils.isEmpty(entity.getFriendname()) ? entity.getUsername() : entity.getFriendname()));
    }

    /**
     * Fills (or creates, when null) the group entity from a group detail and returns it.
     */
    public static GroupInfoEntity GroupBeanConvertGroupInfoEntity(GroupInfoEntity entity, GroupInfoBean.GroupDetailBean bean) {
        if (entity == null) {
            entity = new GroupInfoEntity();
        }
        entity.setGroupId(bean.getGroupid());
        entity.setGroupName(bean.getGroupname());
        entity.setGroupFace(bean.getGroupface());
        entity.setGroupType(bean.getGrouptype());
        entity.setCreatorId(String.valueOf(bean.getCreateuserid()));
        entity.setCreateTime(bean.getCreatetime());
        entity.setUserNum(bean.getUsernum());
        entity.setEcdhprivkey(bean.getEcdhprivkey());
        entity.setEcdhpubkey(bean.getEcdhpubkey());
        entity.setGroupnotice(bean.getGroupnotice());
        // Bit test worked: a setting of 0x21 gives 0x21 & 0x20 = 0x20, so disturb is true, while
        // 0x1F gives 0 and false.
        entity.setIsDisturb((bean.getSyssetting() & GROUP_NOT_DISTURB) != 0);
        return entity;
    }

    /**
     * Same copy as the detail overload plus the chat background. The entity must be non-null,
     * since here it is neither created nor returned.
     */
    public static void GroupBeanConvertGroupInfoEntity(GroupListBean bean, GroupInfoEntity entity) {
        entity.setGroupId(bean.getGroupid());
        entity.setGroupName(bean.getGroupname());
        entity.setGroupFace(bean.getGroupface());
        entity.setGroupType(bean.getGrouptype());
        entity.setCreatorId(String.valueOf(bean.getCreateuserid()));
        entity.setCreateTime(bean.getCreatetime());
        entity.setUserNum(bean.getUsernum());
        entity.setEcdhprivkey(bean.getEcdhprivkey());
        entity.setEcdhpubkey(bean.getEcdhpubkey());
        entity.setGroupnotice(bean.getGroupnotice());
        entity.setChatBgPicRemoteUrl(bean.getChatbackground());
        entity.setIsDisturb((bean.getSyssetting() & GROUP_NOT_DISTURB) != 0);
    }

    /**
     * The context may be null; names stay unmasked (the screens mask anonymous groups).
     * friendname is my remark for that user, taken from the local contact.
     */
    public static void GroupMemberBeanConvertGroupMemberEntity(int grouptype, GroupInfoBean.UserGroupsBean bean, GroupMemberEntity entity, Context context) {
        entity.setGroupType(grouptype);
        entity.setUserId(bean.getUserid());
        entity.setGroupId(bean.getGroupid());
        entity.setUserName(bean.getUsername());
        entity.setUserNickName(bean.getUsernickname());
        entity.setFace(bean.getFace());
        entity.setSysSetting(bean.getSyssetting());
        entity.setAnnoyIndex(bean.getAnnoyindex());
        entity.setJoinTime(bean.getJointime());
        // One database query per member, run on the calling thread. Members who are not my
        // contacts keep their previous friendname.
        ContactsEntity contact = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(bean.getUserid());
        if (contact != null) {
            entity.setFriendname(contact.getFriendname());
        }
        // Letters follow the group nickname, else the user name, not my remark.
        entity.setLetters(getLetters(TextUtils.isEmpty(bean.getUsernickname()) ? bean.getUsername() : bean.getUsernickname()));
    }

    /**
     * Applies my group setting bits (the updateSystemSetting reply) and saves the entity.
     */
    public static void switchStatus(GroupInfoEntity entity, int syssetting) {
        entity.setIsDisturb((syssetting & GROUP_NOT_DISTURB) != 0);
        // Only the disturb flag changes before the whole entity is written back.
        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(entity);
    }

    /**
     * Index letter of a name from the pinyin of its first character; "#" for none.
     */
    private static String getLetters(String name) {
        // Null, empty and blank names all sort under "#".
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        // Takes the trimmed name's first character, its pinyin and that pinyin's first letter,
        // then lets checkLetters choose the index; for "  bob" the character is 'b'.
        return FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(name.trim().charAt(0)).charAt(0));
    }
}
