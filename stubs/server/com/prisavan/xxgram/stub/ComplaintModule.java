// Part of the backend stand-in: the "complaint" module (reports of users and groups).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;

final class ComplaintModule {

    static void register(BackendStub stub) {
        stub.api("complaint", "addComplaintRecord", true, r -> addComplaintRecord(stub.mStore, r));
    }

    /** bean {pictures "fid;fid;", complaintmodule, targetid, complaintcontent}: kept with the reporter. */
    private static JSONObject addComplaintRecord(Store s, Req r) {
        JSONObject bean = r.bean();
        if (bean.getString("targetid") == null || bean.getString("targetid").isEmpty()) {
            return Req.fail(UserModule.BAD_PARAMS, "no target");
        }
        for (String fileid : String.valueOf(bean.getString("pictures")).split(";")) {
            if (!fileid.isEmpty() && s.file("complaint", fileid) == null) {
                return Req.fail(UploadModule.NO_FILE, "no such picture");
            }
        }
        bean.put("userid", r.user.userid);
        bean.put("createtime", System.currentTimeMillis());
        s.complaints.add(bean);
        return Req.ok(null);
    }
}
