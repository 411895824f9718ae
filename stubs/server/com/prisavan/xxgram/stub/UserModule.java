// Part of the backend stand-in: the "user" module (SMS codes, signup, login, profile, password).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

final class UserModule {
    static final int SESSION_GONE = 30020001;
    static final int USER_MISSING = 30020002;
    static final int WRONG_PASSWORD = 30020003;
    static final int BAD_PARAMS = 30020005;
    static final int MOBILE_REGISTERED = 30020007;
    static final int MOBILE_UNREGISTERED = 30020008;
    static final int BAD_GENDER = 30020010;
    static final int BAD_USERNAME = 30020011;
    static final int OLD_PASSWORD_WRONG = 30020017;
    static final int BAD_PASSWORD = 30020018;
    static final int CODE_WRONG = 30020028;
    static final int UPDATE_FAILED = 30020032;
    static final int BAD_PHONE = 30050001;

    private static final String REG = "reg";
    private static final String LGN = "lgn";
    private static final String ODM = "odm";
    private static final String MOB = "mob";

    static void register(BackendStub stub) {
        Store s = stub.mStore;
        stub.api("user", "smsregcode", false, r -> sendCode(s, r, REG));
        stub.api("user", "smslgncode", false, r -> sendCode(s, r, LGN));
        stub.api("user", "signup", false, r -> signup(s, r));
        stub.api("user", "login", false, r -> login(stub, s, r));
        stub.api("user", "updatePassword", true, r -> updatePassword(r));
        stub.api("user", "updateface", true, r -> updateFace(s, r));
        stub.api("user", "improvePersonalInfo", true, r -> improveInfo(s, r));
        // security
        stub.api("user", "smsodmcode", true, r -> newCode(s, ODM, r.user.nation, r.user.mobile));
        stub.api("user", "smsmobcode", true, r -> sendCode(s, r, MOB));
        stub.api("user", "updatemobile", true, r -> updateMobile(s, r));
        stub.api("user", "updateLockValue", true, r -> updateLock(r));
        stub.api("user", "updateEcdhKeyPair", true, r -> updateKeyPair(s, r));
        stub.api("user", "destroyAccount", true, r -> destroyAccount(stub, r));
        // settings and web login
        stub.api("user", "updateSystemSetting", true, r -> updateSystemSetting(r));
        stub.api("user", "scanWebLogin", true, r -> scanWebLogin(s, r));
        stub.api("user", "okWebLogin", true, r -> okWebLogin(stub, r));
        stub.api("user", "logoutH5", true, r -> logoutH5(stub, r));
    }

    private static String nation(String n) {
        return n == null || n.isEmpty() ? "86" : n;
    }

    private static JSONObject sendCode(Store s, Req r, String purpose) {
        String mobile = r.param("mobile");
        String nation = nation(r.param("nation"));
        if (mobile == null || !mobile.matches("\\d{4,16}")) {
            return Req.fail(BAD_PHONE, "bad phone number");
        }
        boolean known = s.accounts.containsKey(Store.account(nation, mobile));
        if ((REG.equals(purpose) || MOB.equals(purpose)) && known) {
            return Req.fail(MOBILE_REGISTERED, "number already registered");
        }
        if (LGN.equals(purpose) && !known) {
            return Req.fail(MOBILE_UNREGISTERED, "number not registered");
        }
        return newCode(s, purpose, nation, mobile);
    }

    /** Makes, keeps and logs a fresh code for this purpose and number. */
    private static JSONObject newCode(Store s, String purpose, String nation, String mobile) {
        Store.SmsCode code = new Store.SmsCode();
        code.code = s.smsCode();
        code.sentAt = System.currentTimeMillis();
        s.codes.put(purpose + " " + Store.account(nation, mobile), code);
        s.lastCodeByMobile.put(mobile, code.code);
        BackendStub.log("SMS to +" + nation + " " + mobile + " (" + purpose + "): " + code.code);
        return Req.ok(null);
    }

    /** True and used up when the code is the newest one sent for this purpose and still fresh. */
    private static boolean takeCode(Store s, String purpose, String nation, String mobile, String given) {
        if (!codeOk(s, purpose, nation, mobile, given)) {
            return false;
        }
        s.codes.remove(purpose + " " + Store.account(nation, mobile));
        return true;
    }

    private static boolean codeOk(Store s, String purpose, String nation, String mobile, String given) {
        Store.SmsCode code = s.codes.get(purpose + " " + Store.account(nation, mobile));
        return code != null && code.code.equals(given)
                && System.currentTimeMillis() - code.sentAt <= Store.CODE_LIFETIME_MS;
    }

    private static JSONObject signup(Store s, Req r) {
        JSONObject bean = r.bean();
        String mobile = bean.getString("mobile");
        String nation = nation(bean.getString("nation"));
        if (mobile == null || mobile.isEmpty()) {
            return Req.fail(BAD_PHONE, "bad phone number");
        }
        if (s.accounts.containsKey(Store.account(nation, mobile))) {
            return Req.fail(MOBILE_REGISTERED, "number already registered");
        }
        if (!takeCode(s, REG, nation, mobile, bean.getString("vercode"))) {
            return Req.fail(CODE_WRONG, "code wrong or expired");
        }
        Store.User u = new Store.User();
        u.userid = s.nextUserId++;
        u.mobile = mobile;
        u.nation = nation;
        u.username = u.user36id();
        u.jpregid = bean.getString("jpregid") == null ? "" : bean.getString("jpregid");
        String[] keys = s.ecdhKeyPair();
        u.ecdhprivkey = keys[0];
        u.ecdhpubkey = keys[1];
        byte[] token = new byte[24];
        s.random.nextBytes(token);
        u.rytoken = Base64.getEncoder().encodeToString(token);
        u.infotime = System.currentTimeMillis();
        s.users.put(u.userid, u);
        s.accounts.put(Store.account(nation, mobile), u);
        return startSession(s, r, u, 30);
    }

    private static JSONObject login(BackendStub stub, Store s, Req r) {
        JSONObject bean = r.bean();
        String account = bean.getString("account");
        String nation = nation(bean.getString("nation"));
        Store.User u = s.accounts.get(Store.account(nation, account));
        String mode = bean.getString("loginmode");
        if ("30".equals(mode)) {
            if (u == null) {
                return Req.fail(MOBILE_UNREGISTERED, "number not registered");
            }
            if (!takeCode(s, LGN, nation, account, bean.getString("vercode"))) {
                return Req.fail(CODE_WRONG, "code wrong or expired");
            }
        } else if ("10".equals(mode)) {
            if (u == null) {
                return Req.fail(USER_MISSING, "no such user");
            }
            String password = bean.getString("password");
            if (u.password.isEmpty() || !u.password.equalsIgnoreCase(password)) {
                return Req.fail(WRONG_PASSWORD, "wrong password");
            }
        } else {
            return Req.fail(BAD_PARAMS, "unknown loginmode");
        }
        if (bean.getString("jpregid") != null) {
            u.jpregid = bean.getString("jpregid");
        }
        u.appos = bean.getString("appos") == null ? u.appos : bean.getString("appos");
        u.apptoken = bean.getString("apptoken") == null ? u.apptoken : bean.getString("apptoken");
        // one app session per user: the device logged in before is told it is off the line
        JSONObject offLine = new JSONObject();
        offLine.put("resultType", 50);
        stub.mSocket.push(u.userid, offLine);
        int days = 30;
        try {
            days = Integer.parseInt(bean.getString("cacheday"));
        } catch (NumberFormatException e) {
            // no or bad cacheday: the default
        }
        return startSession(s, r, u, Math.max(days, 1));
    }

    /** New session for u: the login reply with result, attach.sessionid and the two cookies. */
    private static JSONObject startSession(Store s, Req r, Store.User u, int days) {
        Store.Session session = new Store.Session();
        session.id = s.token();
        session.unf = s.token();
        session.userid = u.userid;
        session.expires = System.currentTimeMillis() + days * 86400000L;
        s.sessions.put(session.id, session);
        s.sessions.put(session.unf, session);
        // Max-Age, not Expires: relative, so a client clock unlike ours keeps the cookies
        long maxAge = days * 86400L;
        r.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session.id + "; Path=/; Max-Age=" + maxAge + "; HttpOnly");
        r.ex.getResponseHeaders().add("Set-Cookie", "UNF=" + session.unf + "; Path=/; Max-Age=" + maxAge);
        JSONObject reply = Req.ok(profile(u));
        JSONObject attach = new JSONObject();
        attach.put("sessionid", session.id);
        reply.put("attach", attach);
        return reply;
    }

    /** The user's own data as login returns it (numbers as decimal strings). */
    static JSONObject profile(Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("userid", String.valueOf(u.userid));
        o.put("username", u.username);
        o.put("face", u.face);
        o.put("gender", String.valueOf(u.gender));
        o.put("birthday", u.birthday);
        o.put("personlsign", u.personlsign);
        o.put("nation", u.nation);
        o.put("haspwd", u.password.isEmpty() ? "0" : "1");
        o.put("syssetting", String.valueOf(u.syssetting));
        o.put("lockpwd", u.lockpwd);
        o.put("ecdhprivkey", u.ecdhprivkey);
        o.put("ecdhpubkey", u.ecdhpubkey);
        o.put("user36id", u.user36id());
        o.put("mobile", u.mobile);
        o.put("rytoken", u.rytoken);
        return o;
    }

    /** The user as others see it (FriendBean / creator shape). */
    static JSONObject publicUser(Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("userid", u.userid);
        o.put("user36id", u.user36id());
        o.put("username", u.username);
        o.put("face", u.face);
        o.put("gender", u.gender);
        o.put("birthday", u.birthday);
        o.put("personlsign", u.personlsign);
        o.put("mobile", u.mobile);
        o.put("ecdhpubkey", u.ecdhpubkey);
        o.put("ecdhseqnum", 0);
        o.put("appos", u.appos);
        o.put("rytoken", u.rytoken);
        o.put("type", u.type);
        o.put("infotime", u.infotime);
        o.put("logouttime", u.logouttime);
        o.put("syssetting", u.syssetting);
        return o;
    }

    private static JSONObject updatePassword(Req r) {
        JSONObject bean = r.bean();
        String newpwd = bean.getString("newpwd");
        if (newpwd == null || !newpwd.matches("[0-9A-Fa-f]{32}")) {
            return Req.fail(BAD_PASSWORD, "bad password");
        }
        if (!r.user.password.isEmpty() && !r.user.password.equalsIgnoreCase(bean.getString("oldpwd"))) {
            return Req.fail(OLD_PASSWORD_WRONG, "old password wrong");
        }
        r.user.password = newpwd;
        JSONObject result = new JSONObject();
        result.put("haspwd", "1");
        return Req.ok(result);
    }

    private static JSONObject updateFace(Store s, Req r) {
        String face = r.param("face");
        if (face == null || s.file("face_512", face) == null) {
            return Req.fail(UPDATE_FAILED, "no such face file");
        }
        r.user.face = face;
        r.user.infotime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        result.put("face", face);
        return Req.ok(result);
    }

    private static JSONObject improveInfo(Store s, Req r) {
        JSONObject bean = r.bean();
        String username = bean.getString("username");
        if (username == null || username.trim().isEmpty() || username.length() > 20) {
            return Req.fail(BAD_USERNAME, "bad username");
        }
        int gender;
        try {
            gender = bean.containsKey("gender") ? bean.getIntValue("gender") : r.user.gender;
        } catch (RuntimeException e) {
            return Req.fail(BAD_GENDER, "bad gender");
        }
        if (gender != 0 && gender != 2 && gender != 4) {
            return Req.fail(BAD_GENDER, "bad gender");
        }
        String birthday = bean.getString("birthday");
        if (birthday != null && !birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Req.fail(BAD_PARAMS, "bad birthday");
        }
        String face = bean.getString("face");
        if (face != null && !face.isEmpty() && s.file("face_512", face) == null) {
            return Req.fail(UPDATE_FAILED, "no such face file");
        }
        r.user.username = username;
        r.user.gender = gender;
        if (birthday != null) {
            r.user.birthday = birthday;
        }
        if (bean.getString("personlsign") != null) {
            r.user.personlsign = bean.getString("personlsign");
        }
        if (face != null && !face.isEmpty()) {
            r.user.face = face;
        }
        r.user.infotime = System.currentTimeMillis();
        return Req.ok(profile(r.user));
    }

    // ---- security: phone, app lock, settings bits, key pair, closing the account ----

    /** Needs the code sent to the old number (precode) and the one sent to the new (vercode). */
    private static JSONObject updateMobile(Store s, Req r) {
        String mobile = r.param("mobile");
        String nation = nation(r.param("nation"));
        if (mobile == null || !mobile.matches("\\d{4,16}")) {
            return Req.fail(BAD_PHONE, "bad phone number");
        }
        if (s.accounts.containsKey(Store.account(nation, mobile))) {
            return Req.fail(MOBILE_REGISTERED, "number already registered");
        }
        Store.User u = r.user;
        if (!codeOk(s, ODM, u.nation, u.mobile, r.param("precode"))
                || !takeCode(s, MOB, nation, mobile, r.param("vercode"))) {
            return Req.fail(CODE_WRONG, "code wrong or expired");
        }
        takeCode(s, ODM, u.nation, u.mobile, r.param("precode"));
        s.accounts.remove(Store.account(u.nation, u.mobile));
        u.mobile = mobile;
        u.nation = nation;
        s.accounts.put(Store.account(nation, mobile), u);
        return Req.ok(null);
    }

    /** lockpwd: MD5 of the new code; oldlockpwd: the stored MD5, needed once a code is set. */
    private static JSONObject updateLock(Req r) {
        String lockpwd = r.param("lockpwd");
        if (lockpwd == null || !lockpwd.matches("[0-9A-Fa-f]{32}")) {
            return Req.fail(BAD_PASSWORD, "bad lock code");
        }
        if (!r.user.lockpwd.isEmpty() && !r.user.lockpwd.equalsIgnoreCase(r.param("oldlockpwd"))) {
            return Req.fail(OLD_PASSWORD_WRONG, "old lock code wrong");
        }
        r.user.lockpwd = lockpwd;
        return Req.ok(null);
    }

    private static JSONObject updateKeyPair(Store s, Req r) {
        String[] keys = s.ecdhKeyPair();
        r.user.ecdhprivkey = keys[0];
        r.user.ecdhpubkey = keys[1];
        JSONObject result = new JSONObject(true);
        result.put("ecdhprivkey", keys[0]);
        result.put("ecdhpubkey", keys[1]);
        return Req.ok(result);
    }

    /** Removes the user, their number and sessions: later logins and calls are refused. */
    private static JSONObject destroyAccount(BackendStub stub, Req r) {
        Store s = stub.mStore;
        s.users.remove(r.user.userid);
        s.accounts.remove(Store.account(r.user.nation, r.user.mobile));
        s.sessions.values().removeIf(x -> x.userid == r.user.userid);
        return Req.ok(null);
    }

    // ---- settings and web login ----
    static final int NO_PERMISSION = 30020006;
    static final int WEB_LOGIN_FAILED = 30020026;

    /** Sets bit (index - 1) of my setting bits to value; result = all bits. */
    private static JSONObject updateSystemSetting(Req r) {
        int index;
        int value;
        try {
            index = Integer.parseInt(r.param("index"));
            value = Integer.parseInt(r.param("value"));
        } catch (NumberFormatException e) {
            return Req.fail(BAD_PARAMS, "bad index or value");
        }
        if (index < 1 || index > 16 || (value != 0 && value != 1)) {
            return Req.fail(BAD_PARAMS, "bad index or value");
        }
        if (!String.valueOf(r.user.userid).equals(r.param("friendid"))) {
            return Req.fail(NO_PERMISSION, "not your setting");
        }
        int bit = 1 << (index - 1);
        r.user.syssetting = value == 1 ? r.user.syssetting | bit : r.user.syssetting & ~bit;
        return Req.ok(r.user.syssetting);
    }

    /** The web page's key, as its QR code shows it; null when it is unknown or another user's. */
    private static Store.WebLogin webLogin(Store s, Req r) {
        Store.WebLogin w = s.webLogins.get(r.param("uuidKey") == null ? "" : r.param("uuidKey"));
        return w == null || (w.userid != 0 && w.userid != r.user.userid) ? null : w;
    }

    private static JSONObject scanWebLogin(Store s, Req r) {
        Store.WebLogin w = webLogin(s, r);
        if (w == null || w.loggedIn) {
            return Req.fail(WEB_LOGIN_FAILED, "unknown web login key");
        }
        w.userid = r.user.userid;
        return Req.ok(null);
    }

    /** Confirms a scanned key (loginstatus 2): the web page is logged in, the app hears 2027. */
    private static JSONObject okWebLogin(BackendStub stub, Req r) {
        Store.WebLogin w = webLogin(stub.mStore, r);
        if (w == null || w.userid == 0 || !"2".equals(r.param("loginstatus"))) {
            return Req.fail(WEB_LOGIN_FAILED, "key not scanned");
        }
        w.loggedIn = true;
        stub.mSocket.deliver(w.userid, webLoginRecord(w.userid, 2027));
        return Req.ok(null);
    }

    /** Ends the web session of the key: the key is gone, the app hears 2020. */
    private static JSONObject logoutH5(BackendStub stub, Req r) {
        Store.WebLogin w = webLogin(stub.mStore, r);
        if (w == null || !w.loggedIn) {
            return Req.fail(WEB_LOGIN_FAILED, "no web session");
        }
        stub.mStore.webLogins.remove(r.param("uuidKey"));
        stub.mSocket.deliver(w.userid, webLoginRecord(w.userid, 2020));
        return Req.ok(null);
    }

    /** A push from the server (fromid 0) about the user's web session. */
    private static JSONObject webLoginRecord(long userid, int msgtype) {
        JSONObject record = new JSONObject(true);
        record.put("fromid", 0);
        record.put("targetid", userid);
        record.put("msgkind", 10);
        record.put("msgtype", msgtype);
        record.put("messageid", "");
        record.put("content", "{}");
        record.put("createtime", System.currentTimeMillis());
        record.put("clienttype", "WEB");
        return record;
    }
}
