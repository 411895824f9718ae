// Part of the backend stand-in: the "group" module (the user's groups).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class GroupModule {

    static void register(BackendStub stub) {
        stub.api("group", "queryGroupList", true, r -> queryGroupList(stub.mStore, r));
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
