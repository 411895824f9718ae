// Part of the backend stand-in: the "presetsecret" module (a user's secrets and the friends linked to them, push 2028).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PresetSecretModule {
    static final int MAX_SECRET = 100;

    static void register(BackendStub stub) {
        stub.api("presetsecret", "loadSecretRecords", true, r -> load(stub, r));
        stub.api("presetsecret", "addSecretRecord", true, r -> add(stub, r));
        stub.api("presetsecret", "removeRecord", true, r -> remove(stub, r));
        stub.api("presetsecret", "loadAllPresetsecretRecords", true, r -> links(stub, r));
        stub.api("presetsecret", "addPresetsecretRecord", true, r -> link(stub, r));
        stub.api("presetsecret", "checkExistPresetsecretRecord", true, r -> check(stub, r));
    }

    /** result.rows = the user's records {secretrecordid, secret, num}. */
    private static JSONObject load(BackendStub stub, Req r) {
        JSONArray rows = new JSONArray();
        for (Store.SecretRecord rec : stub.mStore.secretRecords.values()) {
            if (rec.userid == r.user.userid) {
                rows.add(record(rec));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", rows.size());
        result.put("rows", rows);
        return Req.ok(result);
    }

    private static JSONObject record(Store.SecretRecord rec) {
        JSONObject o = new JSONObject(true);
        o.put("secretrecordid", rec.secretrecordid);
        o.put("secret", rec.secret);
        o.put("num", rec.links.size());
        return o;
    }

    private static JSONObject add(BackendStub stub, Req r) {
        String secret = r.bean().getString("secret");
        if (secret == null || secret.trim().isEmpty() || secret.length() > MAX_SECRET) {
            return Req.fail(UserModule.BAD_PARAMS, "bad secret");
        }
        Store.SecretRecord rec = new Store.SecretRecord();
        rec.secretrecordid = stub.mStore.nextSecretId++;
        rec.userid = r.user.userid;
        rec.secret = secret;
        stub.mStore.secretRecords.put(rec.secretrecordid, rec);
        return Req.ok(record(rec));
    }

    /** The user's own record named by bean.secretrecordid, or null. */
    private static Store.SecretRecord own(BackendStub stub, Req r) {
        Store.SecretRecord rec = stub.mStore.secretRecords.get(r.bean().getIntValue("secretrecordid"));
        return rec == null || rec.userid != r.user.userid ? null : rec;
    }

    /** Drops the record; its friends lose the secret (2028, operator 20). */
    private static JSONObject remove(BackendStub stub, Req r) {
        Store.SecretRecord rec = own(stub, r);
        if (rec == null) {
            return Req.fail(UserModule.BAD_PARAMS, "no such record");
        }
        stub.mStore.secretRecords.remove(rec.secretrecordid);
        for (long friendid : rec.links.keySet()) {
            push(stub, rec, friendid, 20);
        }
        return Req.ok(null);
    }

    /** result = [PresetSecretContactBean] of the record's friends. */
    private static JSONObject links(BackendStub stub, Req r) {
        Store.SecretRecord rec = own(stub, r);
        if (rec == null) {
            return Req.fail(UserModule.BAD_PARAMS, "no such record");
        }
        JSONArray list = new JSONArray();
        for (Store.SecretLink link : rec.links.values()) {
            Store.Friendship f = stub.mStore.friendship(rec.userid, link.friendid);
            if (f == null || !stub.mStore.users.containsKey(link.friendid)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("presetsecretid", link.presetsecretid);
            o.put("secretrecordid", rec.secretrecordid);
            o.put("userid", rec.userid);
            o.put("friendid", link.friendid);
            o.put("createtime", link.createtime);
            o.put("friendShip", FriendModule.row(stub, f));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** Links friends (bean.friendids) to the record; each gets the secret (2028). */
    private static JSONObject link(BackendStub stub, Req r) {
        Store.SecretRecord rec = own(stub, r);
        JSONArray ids = r.bean().getJSONArray("friendids");
        if (rec == null || ids == null || ids.isEmpty()) {
            return Req.fail(UserModule.BAD_PARAMS, "no record or no friends");
        }
        for (int i = 0; i < ids.size(); i++) {
            Store.Friendship f = stub.mStore.friendship(rec.userid, ids.getLongValue(i));
            if (f == null || f.relationship != 20) {
                return Req.fail(30040001, "not a friend: " + ids.get(i));
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            long friendid = ids.getLongValue(i);
            if (!rec.links.containsKey(friendid)) {
                Store.SecretLink link = new Store.SecretLink();
                link.presetsecretid = stub.mStore.nextSecretId++;
                link.friendid = friendid;
                link.createtime = System.currentTimeMillis();
                rec.links.put(friendid, link);
                push(stub, rec, friendid, 10);
            }
        }
        return Req.ok(null);
    }

    /** The record of friendid's that this user is linked to: result {secretrecordid}, else no result. */
    private static JSONObject check(BackendStub stub, Req r) {
        long friendid;
        try {
            friendid = Long.parseLong(r.param("friendid"));
        } catch (NumberFormatException e) {
            return Req.fail(UserModule.BAD_PARAMS, "bad friendid");
        }
        for (Store.SecretRecord rec : stub.mStore.secretRecords.values()) {
            if (rec.userid == friendid && rec.links.containsKey(r.user.userid)) {
                JSONObject result = new JSONObject(true);
                result.put("secretrecordid", rec.secretrecordid);
                return Req.ok(result);
            }
        }
        return Req.ok(null);
    }

    /** Sets (operator 10) or clears (20) the secret on the friend's row for the creator, and tells the friend. */
    private static void push(BackendStub stub, Store.SecretRecord rec, long friendid, int operator) {
        Store.Friendship back = stub.mStore.friendship(friendid, rec.userid);
        if (back != null) {
            back.secret = operator == 20 ? "" : rec.secret;
            back.secretstatus = operator == 20 ? 0 : 1;
        }
        JSONObject content = new JSONObject(true);
        content.put("createuser", rec.userid);
        content.put("operator", operator);
        content.put("secret", rec.secret);
        JSONObject record = new JSONObject(true);
        record.put("fromid", rec.userid);
        record.put("targetid", friendid);
        record.put("msgkind", 10);
        record.put("msgtype", 2028);
        record.put("messageid", "ps-" + rec.secretrecordid + "-" + friendid + "-" + System.nanoTime());
        record.put("content", content.toJSONString());
        record.put("createtime", System.currentTimeMillis());
        record.put("clienttype", "APP");
        stub.mSocket.deliver(friendid, record);
    }
}
