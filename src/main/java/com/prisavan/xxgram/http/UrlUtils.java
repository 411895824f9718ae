/*
 * Builds the parameter maps for the app's HTTP requests, with one static method per server action
 * that takes plain values and returns parameter names mapped to values. Some methods store each
 * value under its own key. Most pack the values into one JSON string under "bean" ("ask" for
 * friend requests), and a few add flat keys beside that string. Every method clears and refills
 * the one shared static map and returns that same instance. A returned map therefore holds its
 * contents only until the next call to any method here, so a caller must send or copy it before
 * building another request.
 */
package com.prisavan.xxgram.http;

import com.alibaba.fastjson.JSON;
import com.prisavan.xxgram.base.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON-building methods use org.json JSONObject and catch JSONException only to print it. If a
 * put fails, the call still returns a map whose JSON holds the fields added before the failure,
 * rather than throwing.
 */
public class UrlUtils {
    /**
     * Each method clears and returns this single map. If a caller keeps a reference across two
     * calls, the first result is replaced: after getcode then getInfo, both references hold only
     * "userId".
     */
    private static Map<String, Object> paramMap = new HashMap();

    /**
     * Flat parameters: mobile and nation go under separate keys with no JSON wrapping.
     */
    public static Map<String, Object> getcode(String mobile, String nation) {
        // Clearing first drops keys left by the previous builder. Without it, for example, a
        // "bean" left by login would be sent along with this request.
        paramMap.clear();
        paramMap.put("mobile", mobile);
        paramMap.put("nation", nation);
        return paramMap;
    }

    /**
     * The four registration values are sent together as one JSON string under "bean", not as
     * separate keys.
     */
    public static Map<String, Object> signup(String mobile, String nation, String vercode, String jpregid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("vercode", vercode);
            json.put("nation", nation);
            // org.json's put removes the key when the value is null, so a null jpregid is absent
            // from the JSON rather than sent as null; the same holds for every JSONObject put
            // here.
            json.put("jpregid", jpregid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString() turns the object into compact JSON text, which is what the map carries; the
        // JSONObject itself is not kept.
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Packs the credentials, device fields and the cache-day setting from Constants into one
     * "bean" JSON string.
     */
    public static Map<String, Object> login(String account, String nation, String password, String vercode,
                                            String loginmode, String appos, String apptoken, String jpregid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("nation", nation);
            json.put("password", password);
            json.put("vercode", vercode);
            json.put("loginmode", loginmode);
            json.put("jpregid", jpregid);
            json.put("appos", appos);
            json.put("apptoken", apptoken);
            json.put("cacheday", Constants.CACHEDAY);//token缓存天数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * gender is an int, so it is written as a JSON number, while the other four fields are
     * strings.
     */
    public static Map<String, Object> updateInfo(String username, int gender, String birthday, String personlsign, String face) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("gender", gender);
            json.put("birthday", birthday);
            json.put("personlsign", personlsign);
            json.put("face", face);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Flat single key; no JSON wrapping.
     */
    public static Map<String, Object> getInfo(String userId) {
        paramMap.clear();
        paramMap.put("userId", userId);
        return paramMap;
    }

    public static Map<String, Object> smspwdcode(String mobile) {
        paramMap.clear();
        paramMap.put("mobile", mobile);
        return paramMap;
    }

    /**
     * haspwd is written as a JSON number beside both passwords. oldpwd is passed through unchanged
     * whatever haspwd holds.
     */
    public static Map<String, Object> updatepwd(int haspwd, String oldpwd, String newpwd) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("haspwd", haspwd);
            json.put("oldpwd", oldpwd);
            json.put("newpwd", newpwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Reset sends account, the new password and the verification code in one "bean", with no old
     * password.
     */
    public static Map<String, Object> resetpwd(String account, String newpwd, String vercode) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("newpwd", newpwd);
            json.put("vercode", vercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * The face value is sent flat, unlike updateInfo, which puts face inside a "bean" JSON.
     */
    public static Map<String, Object> updateface(String face) {
        paramMap.clear();
        paramMap.put("face", face);
        return paramMap;
    }

    /**
     * All four values go as flat keys rather than a "bean" JSON string, including precode
     * alongside the new mobile's vercode.
     */
    public static Map<String, Object> updatemobile(String mobile, String vercode, String precode, String nation) {
        paramMap.clear();
        paramMap.put("mobile", mobile);
        paramMap.put("vercode", vercode);
        paramMap.put("precode", precode);
        paramMap.put("nation", nation);
        return paramMap;
    }

    /**
     * The JSON key is lower-case "friendid" although the parameter is friendId, and the JSON is
     * stored under "ask" instead of "bean".
     */
    public static Map<String, Object> requestAddFriend(String friendId, String invitetype, String verifymessage) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("friendid", friendId);
            json.put("invitetype", invitetype);
            json.put("verifymessage", verifymessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("ask", json.toString());
        return paramMap;
    }

    /**
     * invitetype stays out of the JSON and is sent as its own flat key next to "ask", which
     * carries only friendid and answer.
     */
    public static Map<String, Object> dealRequestMessage(String friendId, String invitetype, String answer) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("friendid", friendId);
            json.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("invitetype", invitetype);
        paramMap.put("ask", json.toString());
        return paramMap;
    }

    /**
     * relationship is a String here, so it becomes a JSON string; updateBlackList sends
     * relationship as a number.
     */
    public static Map<String, Object> fetchFriendShips(String relationship) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("relationship", relationship);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Both values are flat keys; the method does not check which of param or qrcode is set.
     */
    public static Map<String, Object> fetchFriendShip(String param, String qrcode) {
        paramMap.clear();
        paramMap.put("param", param);
        paramMap.put("qrcode", qrcode);
        return paramMap;
    }

    /**
     * Uses camel-case "friendId" as a flat key, while the JSON beans elsewhere use lower-case
     * "friendid".
     */
    public static Map<String, Object> delFriend(String friendId) {
        paramMap.clear();
        paramMap.put("friendId", friendId);
        return paramMap;
    }

    /**
     * The friendid and new display name travel together in one "bean" JSON.
     */
    public static Map<String, Object> updateFriendname(String friendId, String friendname) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("friendid", friendId);
            json.put("friendname", friendname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Only name and face go into the bean. userIds is a separate flat key passed as one string, so
     * its list format is set by the caller.
     */
    public static Map<String, Object> createGroup(String groupname, String groupface, String userIds) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupname", groupname);
            json.put("groupface", groupface);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        paramMap.put("userIds", userIds);
        return paramMap;
    }

    /**
     * The group id is wrapped in a one-field "bean" JSON rather than sent flat.
     */
    public static Map<String, Object> joinGroup(String groupid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Same split as createGroup: the group id is inside "bean" and the member ids are a flat
     * "userIds" string beside it.
     */
    public static Map<String, Object> pullUsersIntoGroup(String groupid, String userIds) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        paramMap.put("userIds", userIds);
        return paramMap;
    }

    /**
     * Sends "groupName" with a capital N, while createGroup and updateGroupName use "groupname";
     * the server-side key spelling has to match each method.
     */
    public static Map<String, Object> quitGroup(String groupid, String groupName, String newCreatorId) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
            json.put("groupName", groupName);
            json.put("newCreatorId", newCreatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Same three-field shape as quitGroup, with the removed member's id in place of newCreatorId.
     */
    public static Map<String, Object> kickUserFromGroup(String groupid, String groupName, String userId) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
            json.put("groupName", groupName);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * One-field "bean" holding only the group id.
     */
    public static Map<String, Object> dismissGroup(String groupid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Joins the user and group ids with a hyphen into one key: userId "12" and groupId "34" give
     * "usergroupid":"12-34". A null id becomes the text "null" in that string.
     */
    public static Map<String, Object> updateChatbackground(String userId, String groupId, String chatbackground) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("usergroupid", userId + "-" + groupId);
            json.put("chatbackground", chatbackground);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Notice text goes into the JSON as given, so quotes or newlines in it are escaped by
     * JSONObject rather than by the caller.
     */
    public static Map<String, Object> updateGroupNotice(String groupid, String groupnotice) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
            json.put("groupnotice", groupnotice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Renames the group using lower-case "groupname", the key createGroup also uses.
     */
    public static Map<String, Object> updateGroupName(String groupid, String groupname) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
            json.put("groupname", groupname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Group, user and nickname are sent together so the nickname applies to one member within one
     * group.
     */
    public static Map<String, Object> updateUserGroupName(String groupid, String userid, String usernickname) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("groupid", groupid);
            json.put("userid", userid);
            json.put("usernickname", usernickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * msgkind is a String here, while queryOfflineMsg sends msgkind as an int, so the JSON holds a
     * string in one and a number in the other.
     */
    public static Map<String, Object> onMessage(String targetid, String msgkind, String msgtype, String content) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("targetid", targetid);
            json.put("msgkind", msgkind);
            json.put("msgtype", msgtype);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * index and value are stored as boxed Integers in flat keys; updateGroupSystemSetting uses the
     * same pair keyed by groupid.
     */
    public static Map<String, Object> updateSystemSetting(String friendid, int index, int value) {
        paramMap.clear();
        paramMap.put("friendid", friendid);
        paramMap.put("index", index);
        paramMap.put("value", value);
        return paramMap;
    }

    /**
     * Same index/value pair as updateSystemSetting, keyed by groupid instead of friendid.
     */
    public static Map<String, Object> updateGroupSystemSetting(String groupid, int index, int value) {
        paramMap.clear();
        paramMap.put("groupid", groupid);
        paramMap.put("index", index);
        paramMap.put("value", value);
        return paramMap;
    }

    /**
     * relationship is an int here, so the bean carries a number, unlike fetchFriendShips where it
     * is a string.
     */
    public static Map<String, Object> updateBlackList(String friendid, int relationship) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("friendid", friendid);
            json.put("relationship", relationship);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * The user id is wrapped in a one-field "bean" JSON.
     */
    public static Map<String, Object> fetchFriendAskList(String userid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * With no arguments, the bean is the empty JSON object "{}" rather than being left out.
     */
    public static Map<String, Object> clearFriendAskInfo() {
        paramMap.clear();
        JSONObject json = new JSONObject();
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Same as the no-argument overload but with a userid field in the bean.
     */
    public static Map<String, Object> clearFriendAskInfo(String userid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * All three values are flat keys; ecdhpubkey is passed through in whatever text form the
     * caller supplies.
     */
    public static Map<String, Object> uploadBatchEncryptFile(String module, String targetId, String ecdhpubkey) {
        paramMap.clear();
        paramMap.put("module", module);
        paramMap.put("targetId", targetId);
        paramMap.put("ecdhpubkey", ecdhpubkey);
        return paramMap;
    }

    /**
     * queryGroupMember and queryGroupInfo build identical maps with a flat "groupId" key.
     */
    public static Map<String, Object> queryGroupMember(String groupId) {
        paramMap.clear();
        paramMap.put("groupId", groupId);
        return paramMap;
    }

    public static Map<String, Object> queryGroupInfo(String groupId) {
        paramMap.clear();
        paramMap.put("groupId", groupId);
        return paramMap;
    }

    /**
     * Flat "uuidKey" only.
     */
    public static Map<String, Object> scanWebLogin(String uuidKey) {
        paramMap.clear();
        paramMap.put("uuidKey", uuidKey);
        return paramMap;
    }

    /**
     * Flat "uuidKey" plus loginstatus as a boxed Integer.
     */
    public static Map<String, Object> okWebLogin(String uuidKey, int loginstatus) {
        paramMap.clear();
        paramMap.put("uuidKey", uuidKey);
        paramMap.put("loginstatus", loginstatus);
        return paramMap;
    }

    /**
     * msgkind is a JSON number here. Both times are longs written as JSON numbers, so values
     * beyond the int range are kept whole.
     */
    public static Map<String, Object> queryOfflineMsg(String targetid,String fromid,int msgkind,long mintime,long createtime) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("targetid", targetid);
            json.put("fromid", fromid);
            json.put("msgkind", msgkind);
            json.put("createtime", createtime);
            json.put("mintime", mintime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Old and new lock passwords are sent flat, not wrapped in a bean.
     */
    public static Map<String, Object> updateLock(String oldlockpwd,String lockpwd) {
        paramMap.clear();
        paramMap.put("oldlockpwd", oldlockpwd);
        paramMap.put("lockpwd", lockpwd);
        return paramMap;
    }

    /**
     * Flat "userid" key.
     */
    public static Map<String, Object> fetchOnlineStatus(String userid) {
        paramMap.clear();
        paramMap.put("userid", userid);
        return paramMap;
    }

    /**
     * Only the module name is sent here, as a flat key.
     */
    public static Map<String, Object> upload(String module) {
        paramMap.clear();
        paramMap.put("module", module);
        return paramMap;
    }

    /**
     * Two-argument overload of updateChatbackground: it is keyed by friendid instead of the
     * combined usergroupid string.
     */
    public static Map<String, Object> updateChatbackground(String friendid,String chatbackground) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("friendid", friendid);
            json.put("chatbackground", chatbackground);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * pictures is one string, so how several pictures are joined is left to the caller.
     */
    public static Map<String, Object> report(String pictures,String complaintmodule,String targetid,String complaintcontent) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("pictures", pictures);
            json.put("complaintmodule", complaintmodule);
            json.put("targetid", targetid);
            json.put("complaintcontent", complaintcontent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Both filters are ints and are written as JSON numbers inside the bean.
     */
    public static Map<String, Object> loadSystemNotices(int status,int noticetarget) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("noticetarget", noticetarget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }
    /**
     * The secret string is wrapped in a one-field "bean" JSON.
     */
    public static Map<String, Object> addSecretRecord(String secret) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("secret", secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * secretrecordid is an int here, so it is written as a JSON number.
     */
    public static Map<String, Object> loadAllPresetsecretRecords(int secretrecordid) {
        paramMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("secretrecordid", secretrecordid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("bean", json.toString());
        return paramMap;
    }

    /**
     * Uses fastjson over a plain HashMap so the List serialises directly as a JSON array:
     * secretrecordid 5 with friendids [1, 2] gives a bean holding 5 and [1,2]. No try/catch is
     * needed because toJSONString throws no checked exception.
     */
    public static Map<String, Object> addPresetsecretRecord(int secretrecordid, List<Integer> friendids) {
        paramMap.clear();
        Map<String, Object> json=new HashMap<String, Object>();
        json.put("secretrecordid", secretrecordid);
        json.put("friendids", friendids);
        // fastjson leaves out null map values by default, so a null friendids drops that key from
        // the bean instead of sending null.
        paramMap.put("bean", JSON.toJSONString(json));
        return paramMap;
    }

    /**
     * Flat "friendid" key only.
     */
    public static Map<String, Object> checkExistPresetsecretRecord(String friendid) {
        paramMap.clear();
        paramMap.put("friendid", friendid);
        return paramMap;
    }
    /**
     * secretrecordid is a String here, so fastjson writes it as a JSON string, while
     * addPresetsecretRecord writes it as a number.
     */
    public static Map<String, Object> checkSecretRecord(String secretrecordid,String secret) {
        paramMap.clear();
        Map<String, Object> json=new HashMap<String, Object>();
        json.put("secretrecordid", secretrecordid);
        json.put("secret", secret);
        paramMap.put("bean", JSON.toJSONString(json));
        return paramMap;
    }
}
