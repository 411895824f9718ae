// Part of the backend stand-in: the "systemnotice" module (notices to all users) and their push (1014).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class SystemnoticeModule {
    /** The sender of system notices: no user has this id. */
    static final long SYSTEM_ID = 10000;

    static void register(BackendStub stub) {
        stub.api("systemnotice", "loadSystemNotices", true, r -> loadSystemNotices(stub.mStore, r));
    }

    /** bean {status, noticetarget}: result.rows = [NoticesBean] with that status and target, newest first. */
    private static JSONObject loadSystemNotices(Store s, Req r) {
        JSONObject bean = r.bean();
        JSONArray rows = new JSONArray();
        for (JSONObject n : s.notices) {
            if (n.getIntValue("status") == bean.getIntValue("status")
                    && n.getIntValue("noticetarget") == bean.getIntValue("noticetarget")) {
                rows.add(0, n);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", rows.size());
        result.put("rows", rows);
        return Req.ok(result);
    }

    /** Stores a notice for all app users (target 4) and pushes it to each as msgtype 1014, msgkind 10. */
    static void publish(BackendStub stub, String title, String content) {
        JSONObject n = new JSONObject(true);
        n.put("sysnoticeid", UUID.randomUUID().toString());
        n.put("title", title);
        n.put("content", content);
        n.put("createtime", System.currentTimeMillis());
        n.put("status", 10);
        n.put("noticetarget", 4);
        n.put("openStatus", true);
        stub.mStore.notices.add(n);
        JSONObject body = new JSONObject(true);
        body.put("content", content);
        for (Store.User u : stub.mStore.users.values()) {
            JSONObject record = new JSONObject(true);
            record.put("fromid", SYSTEM_ID);
            record.put("targetid", u.userid);
            record.put("msgkind", 10);
            record.put("msgtype", 1014);
            record.put("messageid", n.getString("sysnoticeid") + "-" + u.userid);
            record.put("content", body.toJSONString());
            record.put("createtime", n.getLongValue("createtime"));
            record.put("clienttype", "APP");
            stub.mSocket.deliver(u.userid, record);
        }
    }
}
