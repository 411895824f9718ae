// Part of the backend stand-in: the "friend" module (friend and blacklist rows).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class FriendModule {
    static final int ALREADY_FRIENDS = 30040002;
    static final int USER_MISSING = 30040004;
    /** user bits: requests need verification; findable by phone, id, QR */
    static final int VERIFY = 0x400;
    static final int BY_PHONE = 0x2000;
    static final int BY_ID = 0x4000;
    static final int BY_QR = 0x8000;

    static void register(BackendStub stub) {
        stub.api("friend", "fetchFriendShips", true, r -> fetchFriendShips(stub, r));
        stub.api("friend", "countFriendAskSize", true, r -> countFriendAskSize(stub, r));
        stub.api("friend", "fetchFriendShip", true, r -> fetchFriendShip(stub, r));
        stub.api("friend", "delFriend", true, r -> delFriend(stub.mStore, r));
        stub.api("friend", "updateFriendname", true, r -> updateFriendname(stub.mStore, r));
        stub.api("friend", "updateBlackList", true, r -> updateBlackList(stub.mStore, r));
        stub.api("friend", "updateSystemSetting", true, r -> updateSystemSetting(stub.mStore, r));
        stub.api("friend", "fetchFriendAskList", true, r -> fetchFriendAskList(stub.mStore, r));
        stub.api("friend", "clearFriendAskInfo", true, r -> clearFriendAskInfo(stub.mStore, r));
        stub.api("friend", "fetchOnlineStatus", true, r -> fetchOnlineStatus(stub, r));
        stub.api("friend", "updateChatbackground", true, r -> updateChatbackground(stub, r));
    }

    /** result = whether the user has a live socket. */
    private static JSONObject fetchOnlineStatus(BackendStub stub, Req r) {
        try {
            return Req.ok(stub.mSocket.isOnline(Long.parseLong(r.param("userid"))));
        } catch (NumberFormatException e) {
            return Req.fail(UserModule.BAD_PARAMS, "bad userid");
        }
    }

    /** param = id or phone (qrcode set: the id read from a QR card); r = the caller's ContactsBean for that user. */
    private static JSONObject fetchFriendShip(BackendStub stub, Req r) {
        String param = r.param("param");
        boolean qr = r.param("qrcode") != null && !r.param("qrcode").isEmpty();
        for (Store.User u : stub.mStore.users.values()) {
            boolean byId = String.valueOf(u.userid).equals(param);
            if (!byId && (qr || !u.mobile.equals(param))) {
                continue;
            }
            int bit = qr ? BY_QR : byId ? BY_ID : BY_PHONE;
            if (u == r.user || (u.syssetting & bit) != 0 || known(stub.mStore, r.user.userid, u.userid)) {
                Store.Friendship f = stub.mStore.friendship(r.user.userid, u.userid);
                if (f == null) {
                    f = new Store.Friendship();
                    f.userid = r.user.userid;
                    f.friendid = u.userid;
                    f.relationship = 30;
                }
                return Req.ok(row(stub, f));
            }
        }
        return Req.fail(USER_MISSING, "no such user");
    }

    /** Friends (either way) and members of one group always find each other by id. */
    private static boolean known(Store s, long a, long b) {
        if (s.friendship(a, b) != null || s.friendship(b, a) != null) {
            return true;
        }
        for (Store.Group g : s.groups.values()) {
            if (g.members.containsKey(a) && g.members.containsKey(b)) {
                return true;
            }
        }
        return false;
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** friendId: both rows go. */
    private static JSONObject delFriend(Store s, Req r) {
        long friendid = id(r.param("friendId"));
        Store.Friendship mine = s.friendship(r.user.userid, friendid);
        if (mine == null) {
            return Req.fail(USER_MISSING, "not a friend");
        }
        s.friendships.remove(mine);
        s.friendships.remove(s.friendship(friendid, r.user.userid));
        return Req.ok(null);
    }

    /** bean {friendid, friendname}: the remark. */
    private static JSONObject updateFriendname(Store s, Req r) {
        JSONObject bean = r.bean();
        Store.Friendship f = s.friendship(r.user.userid, id(bean.getString("friendid")));
        if (f == null) {
            return Req.fail(USER_MISSING, "not a friend");
        }
        f.friendname = bean.getString("friendname") == null ? "" : bean.getString("friendname");
        return Req.ok(null);
    }

    /** bean {friendid, relationship 10 (blacklist) / 20 (back)}: r.relationship; bit 4 follows. */
    private static JSONObject updateBlackList(Store s, Req r) {
        JSONObject bean = r.bean();
        Store.Friendship f = s.friendship(r.user.userid, id(bean.getString("friendid")));
        int relationship = bean.getIntValue("relationship");
        if (f == null || (relationship != 10 && relationship != 20)) {
            return Req.fail(UserModule.BAD_PARAMS, "bad friend or relationship");
        }
        f.relationship = relationship;
        f.syssetting = relationship == 10 ? f.syssetting | 4 : f.syssetting & ~4;
        JSONObject result = new JSONObject();
        result.put("relationship", relationship);
        return Req.ok(result);
    }

    /** friendid, index, value: bit 1 << (index - 1) of the friendship; r = the new bits. */
    private static JSONObject updateSystemSetting(Store s, Req r) {
        Store.Friendship f = s.friendship(r.user.userid, id(r.param("friendid")));
        long index = id(r.param("index"));
        if (f == null || index < 1 || index > 31) {
            return Req.fail(UserModule.BAD_PARAMS, "bad friend or index");
        }
        int bit = 1 << (index - 1);
        f.syssetting = "1".equals(r.param("value")) ? f.syssetting | bit : f.syssetting & ~bit;
        return Req.ok(f.syssetting);
    }

    /** r.rows = [FriendNoifiBean], newest first; friendaskid is the ask's place in the store, from 1. */
    private static JSONObject fetchFriendAskList(Store s, Req r) {
        JSONArray rows = new JSONArray();
        for (int i = s.asks.size() - 1; i >= 0; i--) {
            Store.Ask ask = s.asks.get(i);
            Store.User from = s.users.get(ask.fromid);
            if (ask.toid == r.user.userid && !ask.cleared && from != null) {
                JSONObject o = new JSONObject(true);
                o.put("friendaskid", String.valueOf(i + 1));
                o.put("userid", ask.fromid);
                o.put("friendid", ask.toid);
                o.put("invitetype", 0);
                o.put("verifymessage", ask.message);
                o.put("askuserface", from.face);
                o.put("askusername", from.username);
                o.put("createtime", ask.createtime);
                o.put("answer", ask.answer);
                rows.add(o);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", rows.size());
        result.put("rows", rows);
        return Req.ok(result);
    }

    private static JSONObject clearFriendAskInfo(Store s, Req r) {
        for (Store.Ask ask : s.asks) {
            if (ask.toid == r.user.userid) {
                ask.cleared = true;
                ask.pending = false;
            }
        }
        return Req.ok(null);
    }

    /**
     * Socket 2002: Request (auto-accepted when the target needs no verification, else pushed to it),
     * AcceptResponse or IgnoreResponse (by friendaskid). Returns the ack content.
     */
    static JSONObject apply(BackendStub stub, Store.User user, JSONObject bean) {
        Store s = stub.mStore;
        JSONObject content = JSON.parseObject(bean.getString("content"));
        Store.User other = s.users.get(id(bean.getString("targetid")));
        if (content == null || other == null || other == user) {
            return MessageModule.ack(false, USER_MISSING, "no such user", null);
        }
        String operation = content.getString("operation");
        if ("Request".equals(operation)) {
            Store.Friendship mine = s.friendship(user.userid, other.userid);
            Store.Friendship back = s.friendship(other.userid, user.userid);
            if (mine != null && mine.relationship == 20 && back != null && back.relationship == 20) {
                return MessageModule.ack(false, ALREADY_FRIENDS, "already friends", null);
            }
            Store.Ask ask = null;
            for (Store.Ask a : s.asks) {
                if (a.fromid == user.userid && a.toid == other.userid && a.pending) {
                    ask = a;
                }
            }
            if (ask == null) {
                ask = new Store.Ask();
                ask.fromid = user.userid;
                ask.toid = other.userid;
                s.asks.add(ask);
            }
            ask.message = content.getString("message") == null ? "" : content.getString("message");
            ask.createtime = System.currentTimeMillis();
            if ((other.syssetting & VERIFY) == 0) {
                accept(stub, ask);
            } else {
                JSONObject push = new JSONObject(true);
                push.put("operation", "Request");
                push.put("sourceUserId", String.valueOf(user.userid));
                push.put("targetUserId", String.valueOf(other.userid));
                push.put("message", ask.message);
                push.put("friendaskid", String.valueOf(s.asks.indexOf(ask) + 1));
                push(stub, user.userid, other.userid, 10, 2002, push);
            }
            return MessageModule.ack(true, 0, "ok", null);
        }
        long askid = id(content.getString("friendaskid"));
        Store.Ask ask = askid >= 1 && askid <= s.asks.size() ? s.asks.get((int) askid - 1) : null;
        if (ask == null || ask.toid != user.userid || ask.fromid != other.userid || !ask.pending) {
            return MessageModule.ack(false, UserModule.BAD_PARAMS, "no such request", null);
        }
        if ("AcceptResponse".equals(operation)) {
            accept(stub, ask);
        } else if ("IgnoreResponse".equals(operation)) {
            ask.pending = false;
            ask.answer = 30;
        } else {
            return MessageModule.ack(false, UserModule.BAD_PARAMS, "unknown operation", null);
        }
        return MessageModule.ack(true, 0, "ok", null);
    }

    /** Both become friends; each gets 1011 type 100 from the other. */
    private static void accept(BackendStub stub, Store.Ask ask) {
        ask.pending = false;
        ask.answer = 10;
        befriend(stub.mStore, ask.fromid, ask.toid);
        befriend(stub.mStore, ask.toid, ask.fromid);
        JSONObject content = new JSONObject(true);
        content.put("type", 100);
        content.put("content", "You are friends now");
        push(stub, ask.toid, ask.fromid, 20, 1011, content);
        push(stub, ask.fromid, ask.toid, 20, 1011, content);
    }

    static void befriend(Store s, long userid, long friendid) {
        Store.Friendship f = s.friendship(userid, friendid);
        if (f == null) {
            f = new Store.Friendship();
            f.friendshipid = s.nextFriendshipId++;
            f.userid = userid;
            f.friendid = friendid;
            f.createtime = System.currentTimeMillis();
            s.friendships.add(f);
        }
        f.relationship = 20;
        f.syssetting &= ~4;
    }

    /** A server record from one user to another (live or queued). */
    private static void push(BackendStub stub, long fromid, long toid, int msgkind, int msgtype, JSONObject content) {
        JSONObject record = new JSONObject(true);
        record.put("fromid", fromid);
        record.put("targetid", toid);
        record.put("msgkind", msgkind);
        record.put("msgtype", msgtype);
        record.put("messageid", UUID.randomUUID().toString());
        record.put("status", 10);
        record.put("content", content.toJSONString());
        record.put("createtime", System.currentTimeMillis());
        record.put("clienttype", "APP");
        stub.mSocket.deliver(toid, record);
    }

    /** result = the number of requests waiting for this user's answer. */
    private static JSONObject countFriendAskSize(BackendStub stub, Req r) {
        int count = 0;
        for (Store.Ask ask : stub.mStore.asks) {
            if (ask.toid == r.user.userid && ask.pending) {
                count++;
            }
        }
        return Req.ok(count);
    }

    /** bean.relationship "20" friends, "10" blacklist: result.rows = [ContactsBean]. */
    private static JSONObject fetchFriendShips(BackendStub stub, Req r) {
        int relationship;
        try {
            relationship = Integer.parseInt(r.bean().getString("relationship"));
        } catch (NumberFormatException e) {
            return Req.fail(UserModule.BAD_PARAMS, "bad relationship");
        }
        JSONArray rows = new JSONArray();
        for (Store.Friendship f : stub.mStore.friendships) {
            if (f.userid == r.user.userid && f.relationship == relationship
                    && stub.mStore.users.containsKey(f.friendid)) {
                rows.add(row(stub, f));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", rows.size());
        result.put("rows", rows);
        return Req.ok(result);
    }

    /** One friendship as ContactsBean, with the friend's public data under "friend". */
    static JSONObject row(BackendStub stub, Store.Friendship f) {
        Store.User friend = stub.mStore.users.get(f.friendid);
        Store.Friendship back = stub.mStore.friendship(f.friendid, f.userid);
        JSONObject o = new JSONObject(true);
        o.put("friendshipid", String.valueOf(f.friendshipid));
        o.put("userid", f.userid);
        o.put("friendid", f.friendid);
        o.put("friendname", f.friendname);
        o.put("remark", f.remark);
        o.put("relationship", f.relationship);
        o.put("isfriend", back != null && back.relationship == 20);
        o.put("invitetype", f.invitetype);
        o.put("createtime", f.createtime);
        o.put("syssetting", f.syssetting);
        o.put("chatbackground", f.chatbackground);
        o.put("secretstatus", f.secretstatus);
        o.put("secret", f.secret);
        o.put("letters", letters(f.friendname.isEmpty() ? friend.username : f.friendname));
        o.put("onlinestatus", stub.mSocket.isOnline(f.friendid) ? "1" : "0");
        o.put("friend", UserModule.publicUser(friend));
        return o;
    }

    /** Index letter of a name: its first ASCII letter upper-cased, else "#". */
    static String letters(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** bean {friendid, chatbackground}: the background of my chat with that friend. */
    private static JSONObject updateChatbackground(BackendStub stub, Req r) {
        Store.Friendship f;
        try {
            f = stub.mStore.friendship(r.user.userid, Long.parseLong(r.bean().getString("friendid")));
        } catch (NumberFormatException e) {
            f = null;
        }
        if (f == null) {
            return Req.fail(UserModule.USER_MISSING, "no such friend");
        }
        f.chatbackground = r.bean().getString("chatbackground");
        return Req.ok(null);
    }
}
