// Part of the backend stand-in: the "friend" module (friend and blacklist rows).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class FriendModule {

    static void register(BackendStub stub) {
        stub.api("friend", "fetchFriendShips", true, r -> fetchFriendShips(stub, r));
        stub.api("friend", "countFriendAskSize", true, r -> countFriendAskSize(stub, r));
        stub.api("friend", "updateChatbackground", true, r -> updateChatbackground(stub, r));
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
