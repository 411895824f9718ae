// Part of the backend stand-in: the "group" module (the user's groups) and the group socket messages.
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class GroupModule {
    static final int UPDATE_FAILED = 30040006;
    static final int NOT_ONLY_ADMIN_DISSOLVE = 30040007;
    static final int NOT_IN_GROUP = 30040009;
    static final int ALL_MUTED = 30040010;
    static final int NON_OWNER_KICK = 30040053;
    static final int OWNER_KICK_SELF = 30040052;
    static final int GROUP_MISSING = 30040054;
    static final int ALREADY_MEMBER = 30030047;
    static final int EMPTY_NAME = 30030050;
    static final int NO_USERS = 30030051;

    static void register(BackendStub stub) {
        stub.api("group", "queryGroupList", true, r -> queryGroupList(stub.mStore, r));
        stub.api("group", "queryGroupMember", true, r -> queryGroupMember(stub.mStore, r));
        stub.api("group", "queryGroupInfo", true, r -> queryGroupInfo(stub.mStore, r));
        stub.api("group", "updateSystemSetting", true, r -> updateSystemSetting(stub.mStore, r));
        stub.api("group", "updateChatBackGround", true, r -> updateChatBackGround(stub.mStore, r));
        stub.api("group", "updateUserGroupName", true, r -> updateUserGroupName(stub, r));
    }

    /** result = [GroupListBean] of the groups the user is a member of (an array, not rows). */
    private static JSONObject queryGroupList(Store s, Req r) {
        JSONArray list = new JSONArray();
        for (Store.Group g : s.groups.values()) {
            Store.Member m = g.members.get(r.user.userid);
            if (m != null) {
                list.add(groupBean(s, g, m));
            }
        }
        return Req.ok(list);
    }

    /** result = GroupInfoBean {groupDetail, userGroups[]}, for members only. */
    private static JSONObject queryGroupMember(Store s, Req r) {
        Store.Group g = group(s, r.param("groupId"));
        if (g == null) {
            return Req.fail(GROUP_MISSING, "no such group");
        }
        Store.Member me = g.members.get(r.user.userid);
        if (me == null) {
            return Req.fail(NOT_IN_GROUP, "not in group");
        }
        JSONObject detail = groupBean(s, g, me);
        detail.remove("creator");
        JSONArray members = new JSONArray();
        for (Store.Member m : g.members.values()) {
            Store.User u = s.users.get(m.userid);
            JSONObject o = new JSONObject(true);
            o.put("userid", m.userid);
            o.put("groupid", g.groupid);
            o.put("username", u.username);
            o.put("usernickname", m.usernickname);
            o.put("face", u.face);
            o.put("syssetting", m.syssetting);
            o.put("annoyindex", m.annoyindex);
            o.put("letters", FriendModule.letters(m.usernickname.isEmpty() ? u.username : m.usernickname));
            o.put("jointime", m.jointime);
            o.put("type", m.type);
            o.put("usergroupid", m.userid + "-" + g.groupid);
            members.add(o);
        }
        JSONObject result = new JSONObject(true);
        result.put("groupDetail", detail);
        result.put("userGroups", members);
        return Req.ok(result);
    }

    /** result = {groupDetail} of any group, for the join screen (members not listed). */
    private static JSONObject queryGroupInfo(Store s, Req r) {
        Store.Group g = group(s, r.param("groupId"));
        if (g == null) {
            return Req.fail(GROUP_MISSING, "no such group");
        }
        JSONObject detail = groupBean(s, g, new Store.Member());
        detail.remove("creator");
        JSONObject result = new JSONObject(true);
        result.put("groupDetail", detail);
        return Req.ok(result);
    }

    /** Flat groupid, index, value: sets the member's bit 1 << (index - 1); result = the new bits. */
    private static JSONObject updateSystemSetting(Store s, Req r) {
        Store.Group g = group(s, r.param("groupid"));
        Store.Member m = g == null ? null : g.members.get(r.user.userid);
        if (m == null) {
            return Req.fail(NOT_IN_GROUP, "not in group");
        }
        int bit = 1 << (Integer.parseInt(r.param("index")) - 1);
        m.syssetting = "1".equals(r.param("value")) ? m.syssetting | bit : m.syssetting & ~bit;
        return Req.ok(m.syssetting);
    }

    /** bean {usergroupid: "userId-groupId", chatbackground}: the member's own background. */
    private static JSONObject updateChatBackGround(Store s, Req r) {
        String[] ids = String.valueOf(r.bean().getString("usergroupid")).split("-");
        Store.Group g = ids.length == 2 && ids[0].equals(String.valueOf(r.user.userid)) ? group(s, ids[1]) : null;
        Store.Member m = g == null ? null : g.members.get(r.user.userid);
        if (m == null) {
            return Req.fail(NOT_IN_GROUP, "not in group");
        }
        m.chatbackground = r.bean().getString("chatbackground");
        return Req.ok(null);
    }

    /** bean {groupid, userid, usernickname}: my nickname in the group; the members are told (209). */
    private static JSONObject updateUserGroupName(BackendStub stub, Req r) {
        JSONObject bean = r.bean();
        Store.Group g = group(stub.mStore, bean.getString("groupid"));
        Store.Member m = g == null ? null : g.members.get(r.user.userid);
        if (m == null || !String.valueOf(r.user.userid).equals(bean.getString("userid"))) {
            return Req.fail(NOT_IN_GROUP, "not in group");
        }
        m.usernickname = bean.getString("usernickname");
        event(stub, g, r.user, 209, name(r.user, m) + " changed the group nickname", null);
        return Req.ok(null);
    }

    /** A msgkind 30 socket message from user; returns the ack content. */
    static JSONObject onMessage(BackendStub stub, Store.User user, JSONObject bean) {
        int msgtype = bean.getIntValue("msgtype");
        JSONObject c = JSON.parseObject(bean.getString("content"));
        if (msgtype == 2005) {
            return create(stub, user, c);
        }
        Store.Group g = group(stub.mStore, bean.getString("targetid"));
        if (g == null) {
            return MessageModule.ack(false, GROUP_MISSING, "no such group", null);
        }
        Store.Member me = g.members.get(user.userid);
        if (me == null && !(msgtype == 2007 && c.getIntValue("joinType") == 10)) {
            return MessageModule.ack(false, NOT_IN_GROUP, "not in group", null);
        }
        boolean creator = g.createuserid == user.userid;
        if (MessageModule.CHAT_TYPES.contains(msgtype)) {
            if (g.status == 20 && !creator) {
                return MessageModule.ack(false, ALL_MUTED, "the group is muted", null);
            }
            return relay(stub, g, user, bean, msgtype);
        }
        switch (msgtype) {
            case 2023:
                if ((user.syssetting & MessageModule.SEND_RECEIPTS) != 0) {
                    relay(stub, g, user, bean, msgtype);
                }
                return done(g);
            case 2006:
                if (c.getIntValue("opType") == 10) {
                    g.groupnotice = c.getString("groupNotice");
                    JSONObject extra = new JSONObject();
                    extra.put("groupnotice", g.groupnotice);
                    event(stub, g, user, 208, name(user, me) + " changed the notice", extra);
                } else {
                    if (c.getString("groupName") == null || c.getString("groupName").trim().isEmpty()) {
                        return MessageModule.ack(false, EMPTY_NAME, "empty name", null);
                    }
                    g.groupname = c.getString("groupName");
                    event(stub, g, user, 207, name(user, me) + " renamed the group to " + g.groupname, null);
                }
                return done(g);
            case 2007:
                return add(stub, g, user, c);
            case 2008:
                return kick(stub, g, user, c, creator);
            case 2009:
                event(stub, g, user, 201, name(user, me) + " left the group", null);
                g.members.remove(user.userid);
                return done(g);
            case 2010:
                if (!creator) {
                    return MessageModule.ack(false, NOT_ONLY_ADMIN_DISSOLVE, "only the creator may dissolve", null);
                }
                event(stub, g, user, 205, name(user, me) + " dissolved the group", null);
                stub.mStore.groups.remove(g.groupid);
                return done(g);
            case 2019:
            case 2024:
                if (!creator) {
                    return MessageModule.ack(false, UPDATE_FAILED, "only the creator may do this", null);
                }
                JSONObject extra = new JSONObject();
                if (msgtype == 2019) {
                    g.status = c.getIntValue("status");
                    extra.put("status", g.status);
                    event(stub, g, user, 206, g.status == 20 ? "All members are muted" : "Members may speak", extra);
                } else {
                    g.grouptype = c.getIntValue("grouptype");
                    event(stub, g, user, 209, g.grouptype == 20 ? "Anonymous mode on" : "Anonymous mode off", null);
                }
                return done(g);
            default:
                return MessageModule.ack(false, MessageModule.SEND_FAILED, "unsupported message " + msgtype, null);
        }
    }

    /** 2005 {targetGroupName, userIds, grouptype}: the creator and the picked users; 200 to all. */
    private static JSONObject create(BackendStub stub, Store.User user, JSONObject c) {
        String name = c.getString("targetGroupName");
        if (name == null || name.trim().isEmpty()) {
            return MessageModule.ack(false, EMPTY_NAME, "empty name", null);
        }
        JSONArray ids = c.getJSONArray("userIds");
        if (ids == null || ids.isEmpty()) {
            return MessageModule.ack(false, NO_USERS, "no users picked", null);
        }
        Store s = stub.mStore;
        Store.Group g = new Store.Group();
        g.groupid = s.nextGroupId++;
        g.groupname = name;
        g.grouptype = c.getIntValue("grouptype") == 0 ? 10 : c.getIntValue("grouptype");
        g.createuserid = user.userid;
        g.createtime = System.currentTimeMillis();
        String[] keys = s.ecdhKeyPair();
        g.ecdhprivkey = keys[0];
        g.ecdhpubkey = keys[1];
        join(g, user.userid);
        for (int i = 0; i < ids.size(); i++) {
            if (s.users.containsKey(ids.getLong(i))) {
                join(g, ids.getLong(i));
            }
        }
        s.groups.put(g.groupid, g);
        event(stub, g, user, 200, user.username + " created the group", extra(s, g));
        return done(g);
    }

    /** 2007 {joinType 20 invited | 10 self-join, targetUserIds}: 203 / 204 to all members. */
    private static JSONObject add(BackendStub stub, Store.Group g, Store.User user, JSONObject c) {
        JSONArray ids = c.getJSONArray("targetUserIds");
        if (ids == null || ids.isEmpty()) {
            return MessageModule.ack(false, NO_USERS, "no users picked", null);
        }
        boolean self = c.getIntValue("joinType") == 10;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            if (self && id != user.userid || !stub.mStore.users.containsKey(id)) {
                return MessageModule.ack(false, UserModule.BAD_PARAMS, "bad user", null);
            }
            if (g.members.containsKey(id)) {
                return MessageModule.ack(false, ALREADY_MEMBER, "already a member", null);
            }
            join(g, id);
            names.add(stub.mStore.users.get(id).username);
        }
        String text = self ? user.username + " joined the group" : user.username + " invited " + String.join(", ", names);
        event(stub, g, user, self ? 204 : 203, text, extra(stub.mStore, g));
        return done(g);
    }

    /** 2008 {targetUserIds} by the creator: 202 to all, the removed members included. */
    private static JSONObject kick(BackendStub stub, Store.Group g, Store.User user, JSONObject c, boolean creator) {
        if (!creator) {
            return MessageModule.ack(false, NON_OWNER_KICK, "only the creator may remove members", null);
        }
        JSONArray ids = c.getJSONArray("targetUserIds");
        if (ids == null || ids.isEmpty()) {
            return MessageModule.ack(false, NO_USERS, "no users picked", null);
        }
        if (ids.contains(user.userid) || ids.contains((int) user.userid)) {
            return MessageModule.ack(false, OWNER_KICK_SELF, "the creator cannot remove himself", null);
        }
        JSONObject extra = new JSONObject();
        extra.put("targetUserIds", ids);
        event(stub, g, user, 202, user.username + " removed members", extra);
        for (int i = 0; i < ids.size(); i++) {
            g.members.remove(ids.getLongValue(i));
        }
        return done(g);
    }

    private static void join(Store.Group g, long userid) {
        Store.Member m = new Store.Member();
        m.userid = userid;
        m.jointime = System.currentTimeMillis();
        m.type = g.createuserid == userid ? 10 : 20;
        g.members.put(userid, m);
    }

    /** Relays a group record (targetid = group) to every member but the sender; acks chat types. */
    private static JSONObject relay(BackendStub stub, Store.Group g, Store.User from, JSONObject bean, int msgtype) {
        long now = System.currentTimeMillis();
        JSONObject record = record(g, from, msgtype, bean.getString("messageid"), bean.getString("content"), now);
        record.put("status", bean.getIntValue("status"));
        for (Long id : g.members.keySet()) {
            if (id != from.userid) {
                stub.mSocket.deliver(id, (JSONObject) record.clone());
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("createtime", now);
        result.put("msgtype", msgtype);
        result.put("messageid", bean.getString("messageid"));
        return MessageModule.ack(true, 0, "ok", result);
    }

    /** Pushes 1011 {type, content, extra} from the actor to every member, the actor included. */
    private static void event(BackendStub stub, Store.Group g, Store.User from, int type, String text, JSONObject extra) {
        JSONObject content = new JSONObject(true);
        content.put("type", type);
        content.put("content", text);
        content.put("extra", extra == null ? new JSONObject() : extra);
        String messageid = UUID.randomUUID().toString();
        for (Long id : g.members.keySet()) {
            stub.mSocket.deliver(id, record(g, from, 1011, messageid, content.toJSONString(), System.currentTimeMillis()));
        }
    }

    private static JSONObject record(Store.Group g, Store.User from, int msgtype, String messageid, String content, long now) {
        JSONObject record = new JSONObject(true);
        record.put("fromid", from.userid);
        record.put("targetid", g.groupid);
        record.put("msgkind", 30);
        record.put("msgtype", msgtype);
        record.put("messageid", messageid);
        record.put("content", content);
        record.put("createtime", now);
        record.put("clienttype", "APP");
        return record;
    }

    /** The group as the 200/203/204 events carry it in extra. */
    private static JSONObject extra(Store s, Store.Group g) {
        JSONObject o = new JSONObject(true);
        o.put("groupname", g.groupname);
        o.put("groupid", g.groupid);
        o.put("groupface", g.groupface);
        o.put("grouptype", g.grouptype);
        o.put("createuserid", String.valueOf(g.createuserid));
        o.put("createtime", g.createtime);
        o.put("usernum", g.members.size());
        o.put("ecdhprivkey", g.ecdhprivkey);
        o.put("ecdhpubkey", g.ecdhpubkey);
        return o;
    }

    private static JSONObject done(Store.Group g) {
        JSONObject result = new JSONObject(true);
        result.put("groupid", g.groupid);
        return MessageModule.ack(true, 0, "ok", result);
    }

    private static String name(Store.User u, Store.Member m) {
        return m == null || m.usernickname.isEmpty() ? u.username : m.usernickname;
    }

    private static Store.Group group(Store s, String id) {
        try {
            return id == null ? null : s.groups.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One group as GroupListBean, syssetting and chatbackground being the member's own. */
    static JSONObject groupBean(Store s, Store.Group g, Store.Member m) {
        JSONObject o = new JSONObject(true);
        o.put("groupid", g.groupid);
        o.put("groupname", g.groupname);
        o.put("groupface", g.groupface);
        o.put("grouptype", g.grouptype);
        o.put("createuserid", g.createuserid);
        o.put("createtime", g.createtime);
        o.put("usernum", g.members.size());
        o.put("groupnotice", g.groupnotice);
        o.put("syssetting", m.syssetting);
        o.put("chatbackground", m.chatbackground);
        o.put("ecdhprivkey", g.ecdhprivkey);
        o.put("ecdhpubkey", g.ecdhpubkey);
        Store.User creator = s.users.get(g.createuserid);
        o.put("creator", creator == null ? null : UserModule.publicUser(creator));
        return o;
    }
}
