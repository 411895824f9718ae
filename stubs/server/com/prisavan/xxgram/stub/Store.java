// Part of the backend stand-in: the in-memory state every module reads and writes.
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** Default user bits: notify, ring, sound, vibrate, verification, findable by phone/id/QR. */
    static final int DEFAULT_SYSSETTING = 0x1 | 0x2 | 0x4 | 0x8 | 0x400 | 0x2000 | 0x4000 | 0x8000;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    static final class User {
        long userid;
        String mobile;
        String nation;
        String password = "";
        String username;
        String face = "";
        int gender;
        String birthday = "";
        String personlsign = "";
        int syssetting = DEFAULT_SYSSETTING;
        String lockpwd = "";
        String ecdhprivkey;
        String ecdhpubkey;
        String rytoken;
        String jpregid = "";
        /** the LOCAL header of the user's last request */
        String language;
        String appos = "";
        String apptoken = "";
        int type = 10;
        long infotime;
        long logouttime;

        String user36id() {
            return Long.toString(userid, 36);
        }
    }

    static final class Session {
        String id;
        String unf;
        long userid;
        long expires;
    }

    static final class SmsCode {
        String code;
        long sentAt;
    }

    /** One row per (owner, friend). relationship: 10 blacklisted, 20 friend, 30 stranger. */
    static final class Friendship {
        long friendshipid;
        long userid;
        long friendid;
        int relationship = 20;
        String friendname = "";
        String remark = "";
        int syssetting;
        String chatbackground = "";
        int invitetype;
        long createtime;
        int secretstatus;
        String secret = "";
    }

    /** A friend request from one user to another, pending until answered. */
    static final class Ask {
        long fromid;
        long toid;
        boolean pending = true;
        /** 0 pending, 10 accepted, 30 ignored */
        int answer;
        String message = "";
        long createtime;
        /** hidden from the target's list by "clear all" */
        boolean cleared;
    }

    static final class Member {
        long userid;
        String usernickname = "";
        int syssetting;
        int annoyindex;
        long jointime;
        int type;
        String chatbackground = "";
    }

    static final class Group {
        long groupid;
        String groupname;
        String groupface = "";
        int grouptype = 10;
        long createuserid;
        long createtime;
        String groupnotice = "";
        int status = 10;
        String ecdhprivkey;
        String ecdhpubkey;
        final Map<Long, Member> members = new LinkedHashMap<>();
    }

    /** A preset secret of userid's and the friends it is linked to (friend id -> link). */
    static final class SecretRecord {
        int secretrecordid;
        long userid;
        String secret;
        final Map<Long, SecretLink> links = new LinkedHashMap<>();
    }

    static final class SecretLink {
        int presetsecretid;
        long friendid;
        long createtime;
    }

    /** A web page's login key: scanned by userid (0: not yet), then logged in. */
    static final class WebLogin {
        long userid;
        boolean loggedIn;
    }

    static final class StoredFile {
        byte[] data;
        String contentType;
    }

    final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** nation + " " + mobile -> user */
    final Map<String, User> accounts = new HashMap<>();
    /** session id and UNF token -> session */
    final Map<String, Session> sessions = new HashMap<>();
    /** purpose + " " + nation + " " + mobile -> code */
    final Map<String, SmsCode> codes = new HashMap<>();
    final Map<String, String> lastCodeByMobile = new HashMap<>();
    final List<Friendship> friendships = new ArrayList<>();
    final List<Ask> asks = new ArrayList<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<Integer, SecretRecord> secretRecords = new LinkedHashMap<>();
    /** kind ("face_512", "image", ...) -> fileid -> file */
    final Map<String, Map<String, StoredFile>> files = new HashMap<>();
    /** complaints as sent: pictures, complaintmodule, targetid, complaintcontent, userid */
    final List<JSONObject> complaints = new ArrayList<>();
    /** system notices (NoticesBean), oldest first */
    final List<JSONObject> notices = new ArrayList<>();
    /** records waiting for a user who had no live socket */
    final Map<Long, List<JSONObject>> offline = new HashMap<>();
    /** web login key -> its state */
    final Map<String, WebLogin> webLogins = new HashMap<>();
    long nextUserId;
    long nextFriendshipId;
    long nextGroupId;
    int nextSecretId;

    Store() {
        reset();
    }

    void reset() {
        users.clear();
        accounts.clear();
        sessions.clear();
        codes.clear();
        lastCodeByMobile.clear();
        friendships.clear();
        asks.clear();
        groups.clear();
        files.clear();
        offline.clear();
        complaints.clear();
        notices.clear();
        webLogins.clear();
        nextUserId = 100001;
        nextFriendshipId = 1;
        nextGroupId = 1001;
        secretRecords.clear();
        nextSecretId = 1;
    }

    static String account(String nation, String mobile) {
        return nation + " " + mobile;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    String smsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A fresh ECDH key pair as {private, public}, base64 of the encoded keys. */
    String[] ecdhKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(256, random);
            KeyPair kp = g.generateKeyPair();
            return new String[]{Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()),
                    Base64.getEncoder().encodeToString(kp.getPublic().getEncoded())};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Session findSession(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = sessions.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            sessions.remove(s.id);
            sessions.remove(s.unf);
            return null;
        }
        return s;
    }

    Friendship friendship(long userid, long friendid) {
        for (Friendship f : friendships) {
            if (f.userid == userid && f.friendid == friendid) {
                return f;
            }
        }
        return null;
    }

    StoredFile file(String kind, String fileid) {
        Map<String, StoredFile> m = files.get(kind);
        return m == null ? null : m.get(fileid);
    }
}
