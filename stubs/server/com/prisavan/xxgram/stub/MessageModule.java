// Part of the backend stand-in: what the socket does with a client message (the "message" module).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class MessageModule {
    static final int USER_MISSING = 30040004;
    static final int BLACKLISTED = 30040011;
    static final int SEND_FAILED = 30060001;
    /** text, file, video, location, voice, image, card, voice-call record */
    static final List<Integer> CHAT_TYPES = Arrays.asList(1001, 1003, 1004, 1005, 1009, 1010, 1012, 1013);
    /** read receipt, recall, conversation cleared, typing: relayed to the peer like a message */
    static final List<Integer> RELAYED_TYPES = Arrays.asList(2004, 2016, 2017, 2021);
    /** the sender's privacy bits that let its typing state (2021) and read receipts (2004) out */
    static final int PUSH_TYPING = 0x800;
    static final int SEND_RECEIPTS = 0x1000;
    /** the newest createtime stamped: each message gets a later one, so the order is kept */
    private static long sLastStamp;

    /** Handles one inner bean from user; returns the ack content. */
    static JSONObject onMessage(BackendStub stub, Store.User user, JSONObject bean) {
        int msgtype = bean.getIntValue("msgtype");
        if (bean.getIntValue("msgkind") == 20 && (CHAT_TYPES.contains(msgtype) || RELAYED_TYPES.contains(msgtype))) {
            return single(stub, user, bean, msgtype);
        }
        if (msgtype == 2002) {
            return FriendModule.apply(stub, user, bean);
        }
        if (bean.getIntValue("msgkind") == 30) {
            return GroupModule.onMessage(stub, user, bean);
        }
        return ack(false, SEND_FAILED, "unsupported message " + msgtype, null);
    }

    /** A chat message (or a relayed notice) to one user: stamped, relayed (or queued), acked with createtime. */
    private static JSONObject single(BackendStub stub, Store.User from, JSONObject bean, int msgtype) {
        Store.User target;
        try {
            target = stub.mStore.users.get(Long.parseLong(bean.getString("targetid")));
        } catch (NumberFormatException e) {
            target = null;
        }
        if (target == null) {
            return ack(false, USER_MISSING, "no such user", null);
        }
        Store.Friendship back = stub.mStore.friendship(target.userid, from.userid);
        if (back != null && back.relationship == 10) {
            return ack(false, BLACKLISTED, "you are blacklisted", null);
        }
        long now = Math.max(System.currentTimeMillis(), sLastStamp + 1);
        sLastStamp = now;
        JSONObject record = new JSONObject(true);
        record.put("fromid", from.userid);
        record.put("targetid", target.userid);
        record.put("msgkind", 20);
        record.put("msgtype", msgtype);
        record.put("messageid", bean.getString("messageid"));
        record.put("status", bean.getIntValue("status"));
        record.put("content", bean.getString("content"));
        record.put("createtime", now);
        record.put("clienttype", "APP");
        if (bean.containsKey("encrypt")) {
            // the sender's content is cipher text for the target's key
            record.put("encrypt", bean.getIntValue("encrypt"));
        }
        boolean held = (msgtype == 2021 && (from.syssetting & PUSH_TYPING) == 0)
                || (msgtype == 2004 && (from.syssetting & SEND_RECEIPTS) == 0);
        if (!held) {
            stub.mSocket.deliver(target.userid, record);
        }
        JSONObject result = new JSONObject(true);
        result.put("createtime", now);
        result.put("msgtype", msgtype);
        result.put("messageid", bean.getString("messageid"));
        return ack(true, 0, "ok", result);
    }

    static JSONObject ack(boolean success, int retcode, String retinfo, JSONObject result) {
        JSONObject o = new JSONObject(true);
        o.put("success", success);
        o.put("retcode", retcode);
        o.put("retinfo", retinfo);
        o.put("result", result);
        return o;
    }
}
