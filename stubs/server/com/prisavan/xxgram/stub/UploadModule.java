// Part of the backend stand-in: the "upload" module and the GET of stored files under /wpipes/dir/.
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class UploadModule {
    static final int NO_FILE = 30010002;
    static final List<String> KINDS = Arrays.asList("face_512", "image", "audio", "video", "shareFiles", "group_512", "complaint");

    static void register(BackendStub stub) {
        stub.api("upload", "face", true, r -> store(stub.mStore, r, "face_512"));
        stub.api("upload", "uploadBatchEncryptFile", true, r -> batch(stub.mStore, r, r.param("module")));
        stub.api("upload", "shareFiles", true, r -> batch(stub.mStore, r, "shareFiles"));
        stub.api("upload", "uploadImg", true, r -> store(stub.mStore, r, "image"));
        stub.api("upload", "complaint", true, r -> store(stub.mStore, r, "complaint"));
    }

    /** Chat media: module image, audio or video (or shareFiles); result = [FileBean]. */
    static JSONObject batch(Store s, Req r, String kind) {
        if (!Arrays.asList("image", "audio", "video", "shareFiles").contains(kind)) {
            return Req.fail(UserModule.BAD_PARAMS, "bad module");
        }
        JSONObject stored = store(s, r, kind);
        if (stored.getIntValue("retcode") != 0) {
            return stored;
        }
        JSONObject bean = new JSONObject(true);
        bean.put("fileid", stored.getString("fileid"));
        bean.put("filename", r.fileName);
        bean.put("filelength", r.file.length);
        bean.put("success", true);
        bean.put("retcode", 0);
        JSONArray result = new JSONArray();
        result.add(bean);
        return Req.ok(result);
    }

    /** Keeps the part named "file" under a new fileid; the client reads the top-level fileid. */
    static JSONObject store(Store s, Req r, String kind) {
        if (r.file == null || r.file.length == 0) {
            return Req.fail(NO_FILE, "no file");
        }
        Store.StoredFile f = new Store.StoredFile();
        f.data = r.file;
        f.contentType = r.fileType;
        String fileid = s.token().toLowerCase();
        s.files.computeIfAbsent(kind, k -> new HashMap<>()).put(fileid, f);
        JSONObject result = new JSONObject();
        result.put("fileid", fileid);
        JSONObject reply = Req.ok(result);
        reply.put("fileid", fileid);
        return reply;
    }

    /** GET /wpipes/dir/<kind>/<fileid>, no session needed. */
    static void serveFile(BackendStub stub, HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        Store.StoredFile f = null;
        if (slash > 0 && KINDS.contains(rest.substring(0, slash))) {
            synchronized (stub.mStore) {
                f = stub.mStore.file(rest.substring(0, slash), rest.substring(slash + 1));
            }
        }
        BackendStub.log("GET /wpipes/dir/" + rest + " -> " + (f == null ? 404 : 200));
        if (f == null) {
            BackendStub.send(ex, 404, "application/json;charset=utf-8",
                    Req.fail(30010001, "no such file").toJSONString().getBytes(StandardCharsets.UTF_8));
        } else {
            BackendStub.send(ex, 200, f.contentType, f.data);
        }
    }
}
