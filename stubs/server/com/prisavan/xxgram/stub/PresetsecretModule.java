// Part of the backend stand-in: the "presetsecret" module (secrets asked before a chat opens).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;

final class PresetsecretModule {

    static void register(BackendStub stub) {
        stub.api("presetsecret", "checkExistPresetsecretRecord", true, r -> checkExist(stub.mStore, r));
    }

    /**
     * result = {secretrecordid} when a preset secret guards this friend, else absent. No preset-secret
     * records are kept here yet, so a known user is never guarded.
     */
    private static JSONObject checkExist(Store s, Req r) {
        try {
            if (!s.users.containsKey(Long.parseLong(r.param("friendid")))) {
                return Req.fail(MessageModule.USER_MISSING, "no such user");
            }
        } catch (NumberFormatException e) {
            return Req.fail(UserModule.BAD_PARAMS, "bad friendid");
        }
        return Req.ok(null);
    }
}
