/*
 * Serializable data holder for one group: a GroupDetailBean with the group's own fields plus a
 * list of UserGroupsBean records, one per member entry. No logic runs here; every member is a
 * plain getter or setter, so values arrive exactly as a caller or deserializer sets them. The
 * nested classes also implement Serializable, so the whole object can go through Java
 * serialization as long as the list implementation supplied is serializable too.
 */
package com.prisavan.xxgram.ui.chat.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfoBean implements Serializable {

    /**
     * Null until setGroupDetail is called; the getter returns the same instance it was given.
     */
    private GroupDetailBean groupDetail;
    /**
     * Stored by reference: the setter does not copy, so later changes to the caller's list are
     * visible through getUserGroups, and null stays null.
     */
    private List<UserGroupsBean> userGroups;

    public GroupDetailBean getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(GroupDetailBean groupDetail) {
        this.groupDetail = groupDetail;
    }

    public List<UserGroupsBean> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroupsBean> userGroups) {
        this.userGroups = userGroups;
    }

    /**
     * Fields of the group itself; int and long fields read as 0 and String fields as null if never
     * set.
     */
    public static class GroupDetailBean implements Serializable{
        private int grouptype;

        private int syssetting;

        private String groupnotice;

        /**
         * Kept as a long while createuserid is an int, so the two are not interchangeable types.
         */
        private long createtime;
        private int createuserid;

        /**
         * Reads ecdhprivkey, which is declared further down; Java allows a method to use a field
         * declared later in the class.
         */
        public String getEcdhprivkey() {
            return ecdhprivkey;
        }

        public void setEcdhprivkey(String ecdhprivkey) {
            this.ecdhprivkey = ecdhprivkey;
        }

        public String getEcdhpubkey() {
            return ecdhpubkey;
        }

        public void setEcdhpubkey(String ecdhpubkey) {
            this.ecdhpubkey = ecdhpubkey;
        }

        /**
         * Both values are plain strings with no encoding, length or format check in this class.
         */
        private String ecdhprivkey;
        private String ecdhpubkey;

        public String getGroupnotice() {
            return groupnotice;
        }

        public void setGroupnotice(String groupnotice) {
            this.groupnotice = groupnotice;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(int createuserid) {
            this.createuserid = createuserid;
        }

        /**
         * A stored number of its own, not computed from the userGroups list; nothing here keeps
         * the two in step.
         */
        private int usernum;
        private int groupid;
        private String groupname;
        private String groupface;

        public String getGroupface() {
            return groupface;
        }

        public void setGroupface(String groupface) {
            this.groupface = groupface;
        }

        public int getUsernum() {
            return usernum;
        }

        public void setUsernum(int usernum) {
            this.usernum = usernum;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }


        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(int grouptype) {
            this.grouptype = grouptype;
        }

        public int getSyssetting() {
            return syssetting;
        }

        public void setSyssetting(int syssetting) {
            this.syssetting = syssetting;
        }
    }

    /**
     * One member's entry; its groupid repeats the group's id instead of pointing back to a
     * GroupDetailBean object.
     */
    public static class UserGroupsBean implements Serializable{

        /**
         * Same name as the field in GroupDetailBean but a separate value held per member.
         */
        private int syssetting;
        private int annoyindex;
        private String face;

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        /**
         * Any string is accepted; no single-character or case rule is enforced here.
         */
        private String letters;
        private int groupid;
        /**
         * Held as a long, like createtime in GroupDetailBean.
         */
        private long jointime;

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A String, unlike userid and groupid, which are ints.
         */
        private String usergroupid;
        private int userid;
        private String username;
        private String usernickname;

        public int getAnnoyindex() {
            return annoyindex;
        }

        public void setAnnoyindex(int annoyindex) {
            this.annoyindex = annoyindex;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public long getJointime() {
            return jointime;
        }

        public void setJointime(long jointime) {
            this.jointime = jointime;
        }

        public int getSyssetting() {
            return syssetting;
        }

        public void setSyssetting(int syssetting) {
            this.syssetting = syssetting;
        }

        public String getUsergroupid() {
            return usergroupid;
        }

        public void setUsergroupid(String usergroupid) {
            this.usergroupid = usergroupid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public void setUsernickname(String usernickname) {
            this.usernickname = usernickname;
        }
    }
}
