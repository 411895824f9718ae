/*
 * Builds the JSON strings and content maps the client sends over the web socket, using fastjson
 * for serialization. sendShake produces the handshake frame, and buildMessageStandard wraps a
 * params string in a message envelope stamped with an http_seqno, the number the connection
 * manager later matches against replies. Each build*Msg method assembles a message map, serializes
 * a content map into its content field as a nested JSON string, and returns the result URL-encoded
 * after a bean= prefix. The build*Content methods only return content maps of the kind
 * buildChatMsg and buildCreateGroupMsg take as paramsMap. encrypt and decrypt return the text
 * unchanged when no key is given.
 */
package com.prisavan.xxgram.http.socket;

import android.os.Build;
import android.util.Log;

import cn.wildfirechat.message.MessageContentMediaType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.utils.Cryptos;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxDeviceTool;

import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketMsgUtils {

    //心跳服务
    public static final int HEART_BEAT_CMD = 1;
    //握手服务
    public static final int HAND_SHAKE_CMD = 2;
    //绑定用户编号和客户端连接服务
    public static final int BIND_USER_CMD = 5;
    //发送点对点消息服务
    public static final int SEND_PRIVATE_CMD = 15;
    //发送群聊消息服务
    public static final int SEND_GROUP_CMD = 21;

    /**
     * cmd and sessionId both take HAND_SHAKE_CMD (2), and flags is 8 + 8 = 16. The body is a
     * HandShakeBean holding the Android id of the application instance, the platform release
     * string and client version 1.0.
     */
    public static String sendShake() {
        Log.i("握手", "sendShake。。。。。。。。。。。。。。");
        Map<String, Object> mapInit = new HashMap<String, Object>();
        mapInit.put("cmd", HAND_SHAKE_CMD);
        mapInit.put("flags", 8 + 8);
        mapInit.put("sessionId", HAND_SHAKE_CMD);
        mapInit.put("body", new HandShakeBean(RxDeviceTool.getAndroidId(BaseApplication.getInstance()), "android", Build.VERSION.RELEASE, "1.0"));
        return JSON.toJSONString(mapInit);
    }

    public static String buildMessageStandard(String params) {
        Map<String, Object> mapInit = new HashMap<String, Object>();
        Map<String, Object> mapInperson = new HashMap<String, Object>();
        // System.nanoTime gives the request its http_seqno. The manager's sendText reads it back
        // from message.http_seqno to register a callback, and a reply carrying the same number in
        // onHttpResponseMessage fires that callback.
        mapInperson.put("http_seqno", System.nanoTime());
        mapInperson.put("module", "message");
        mapInperson.put("action", "onMessage");
        // params is stored as a plain string, so a JSON payload passed here ends up quoted inside
        // the envelope rather than nested as an object.
        mapInperson.put("params", params);
        mapInit.put("message", mapInperson);
        return JSON.toJSONString(mapInit);
    }


    /**
     * For a friend request, the operation, both user ids, the request id and the note go into a
     * content map. That map is serialized before it is placed in the outer map, so content travels
     * as an escaped string, not an object. msgkind and msgtype are fixed codes in this method.
     */
    public static String buildFriendApplyMsg(String targetid, final String operation, final String sourceUserId, final String targetUserId, final String message, final String friendaskid) {
        Map<String, Object> mapmsg = new HashMap<String, Object>();
        mapmsg.put("targetid", targetid);
        mapmsg.put("msgkind", 10);
        mapmsg.put("msgtype", 2002);

        Map<String, Object> paramsMap_one = new HashMap<String, Object>();
        paramsMap_one.put("operation", operation);
        paramsMap_one.put("sourceUserId", sourceUserId);
        paramsMap_one.put("targetUserId", targetUserId);
        paramsMap_one.put("friendaskid", friendaskid);
        paramsMap_one.put("message", message);

        mapmsg.put("content", JSON.toJSONString(paramsMap_one));

        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into +, so the result is form-encoded text shaped like bean=%7B...%7D.
        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * Builds a chat message of any kind. The sender id comes from UserCachUtil and status is fixed
     * at 10. The caller supplies the kind, type, message id and a content map such as one returned
     * by the build*Content methods below.
     */
    public static String buildChatMsg(String sendMessage, String targetId, int msgkind, String messageId, int msgType, Map paramsMap) {

        Map<String, Object> mapmsg = new HashMap<String, Object>();

        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("messageid", messageId);
        mapmsg.put("msgkind", msgkind);
        mapmsg.put("msgtype", msgType);
        mapmsg.put("status", 10);
        mapmsg.put("targetid", targetId);

        mapmsg.put("content", JSON.toJSONString(paramsMap));

        // Logs the JSON before URL encoding, so the readable form of the message shows in the
        // logger output.
        Logger.json(JSON.toJSONString(mapmsg));
        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * msgkind is always 30 and messageid is an empty string here. Unlike buildChatMsg, the caller
     * supplies only the target, the type and the content map.
     */
    public static String buildCreateGroupMsg(String targetid, int msgType, Map paramsMap) {

        Map<String, Object> mapmsg = new HashMap<String, Object>();

        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("messageid", "");
        mapmsg.put("msgkind", 30);
        mapmsg.put("msgtype", msgType);
        mapmsg.put("status", 10);
        mapmsg.put("targetid", targetid);

        mapmsg.put("content", JSON.toJSONString(paramsMap));

        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * userIds is serialized as a JSON array of numbers inside the content.
     */
    public static Map buildCreateGroupContent(String targetGName, ArrayList<Integer> targetUserIds, int grouptype, String message) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("targetGroupName", targetGName);
        paramsMap.put("userIds", targetUserIds);
        paramsMap.put("grouptype", grouptype);
        paramsMap.put("message", message);

        return paramsMap;
    }

    public static Map buildAddGroupMerberContent(int joinType, int groupId, List<Integer> targetUserIds, List<String> targetUserNames) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("joinType", joinType);
        paramsMap.put("groupId", groupId);
        paramsMap.put("targetUserIds", targetUserIds);
        paramsMap.put("targetUserNames", targetUserNames);

        return paramsMap;
    }

    /**
     * 解散群组：
     */
    public static Map buildDissGroupMerberContent(int groupId) {
        // newCreatorId is always sent as an empty string.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("groupId", groupId);
        paramsMap.put("newCreatorId", "");

        return paramsMap;
    }

    /**
     * 踢人 、
     * 主动离开群
     */
    public static Map buildDeleteGroupMerberContent(int groupId, List<Integer> uids, List<String> unames) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("groupId", groupId);
        paramsMap.put("targetUserIds", uids);
        paramsMap.put("targetUserNames", unames);

        return paramsMap;
    }


    /**
     * 群设置
     */
    public static Map buildSettingGroupNameContent(int groupId, String groupNotice, String groupName, int opType, String message) {
        // fastjson leaves out null map entries by default, so a null groupNotice, groupName or
        // message is simply absent from the serialized content.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("groupId", groupId);
        paramsMap.put("groupNotice", groupNotice);
        paramsMap.put("groupName", groupName);
        paramsMap.put("opType", opType);
        paramsMap.put("message", message);

        return paramsMap;
    }

    public static Map buildDGroupForbiddenContent(int status) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("status", status);

        return paramsMap;
    }

    public static Map buildDGroupAnonymousContent(int grouptype) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("grouptype", grouptype);

        return paramsMap;
    }

    /**
     * targetid here is an int, unlike the String target ids taken by the message builders, and
     * starttime is a long.
     */
    public static Map buildWithdrawContent(int targetid, long starttime) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("targetid", targetid);
        paramsMap.put("starttime", starttime);

        return paramsMap;
    }

    /**
     * type goes through switchType, so IMAGE becomes its fixed extension string and any unmatched
     * media type becomes an empty string.
     */
    public static Map buildImageContent(String name, int size, MessageContentMediaType type, String fileUrl, String thumbnailUrl) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("name", name);
        paramsMap.put("size", size);
        paramsMap.put("type", switchType(type));
        paramsMap.put("fileUrl", fileUrl);
        paramsMap.put("thumbnailUrl", thumbnailUrl);

        return paramsMap;
    }

    public static Map buildAudioContent(String name, int size, MessageContentMediaType type, String fileUrl, int duration) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("size", size);
        paramsMap.put("type", switchType(type));
        paramsMap.put("fileUrl", fileUrl);
        paramsMap.put("duration", duration);

        return paramsMap;
    }

    /**
     * Unlike the media builders, file content takes size as a long and uses the type string as
     * given, without switchType.
     */
    public static Map buildFileContent(String name, long size, String type, String fileUrl) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("name", name);
        paramsMap.put("size", size);
        paramsMap.put("type", type);
        paramsMap.put("fileUrl", fileUrl);

        return paramsMap;
    }

    /**
     * Video content carries picUrl next to the duration and the same switchType mapping as image
     * content.
     */
    public static Map buildVideoContent(String name, int size, MessageContentMediaType type, String fileUrl, int duration, String picUrl) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("name", name);
        paramsMap.put("size", size);
        paramsMap.put("type", switchType(type));
        paramsMap.put("fileUrl", fileUrl);
        paramsMap.put("duration", duration);
        paramsMap.put("picUrl", picUrl);

        return paramsMap;
    }

    /**
     * The keys are sent exactly as spelled here: lower-case targettype, targetname and targetid
     * beside camel-case targetPic.
     */
    public static Map buildCardContent(String targetType, String targetName, int targetId, String targetPic) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("targettype", targetType);
        paramsMap.put("targetname", targetName);
        paramsMap.put("targetid", targetId);
        paramsMap.put("targetPic", targetPic);

        return paramsMap;
    }

    /**
     * duration is passed and serialized as a string, while respstatus stays an int.
     */
    public static Map buildVoiceCallContent(String duration, int respStatus) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("duration", duration);
        paramsMap.put("respstatus", respStatus);

        return paramsMap;
    }

    /**
     * latitude and longitude are doubles and serialize as JSON numbers beside the text fields.
     */
    public static Map buildLocationContent(String content, String poi, String address, double latitude, double longitude) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("content", content);
        paramsMap.put("poi", poi);
        paramsMap.put("address", address);
        paramsMap.put("latitude", latitude);
        paramsMap.put("longitude", longitude);

        return paramsMap;
    }

    /**
     * Maps a media type to the string sent as type. IMAGE, VOICE and VIDEO each get a fixed string
     * and every other value gets an empty string. A null type throws NullPointerException at the
     * switch.
     */
    private static String switchType(MessageContentMediaType type) {
        switch (type) {
            case IMAGE:
                return "jepg";
            case VOICE:
                return "mp3";
            case VIDEO:
                return "mp4";
            default:
                return "";
        }
    }

    /**
     * This is a one-to-one read receipt. The outer messageid is generated as userId-target-base36
     * time: user 7 and target abc with currentTimeMillis 1000 give 7-abc-rs. The messageid
     * parameter names the acknowledged message and goes into the content, with lastMessageSendTime
     * used for both lastMessageSendTime and cvsationtime.
     */
    public static String buildReadedMsg(long lastMessageSendTime, String cvsationInfoEnCode, String messageid) {
        Map<String, Object> mapmsg = new HashMap<String, Object>();
        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("msgkind", 20);
        mapmsg.put("messageid", UserCachUtil.getUserId() + "-" + cvsationInfoEnCode + "-" + Long.toString(System.currentTimeMillis(), 36));
        mapmsg.put("msgtype", 2004);
        mapmsg.put("status", 20);
        mapmsg.put("targetid", cvsationInfoEnCode);

        Map<String, Object> paramsMap_one = new HashMap<String, Object>();
        paramsMap_one.put("lastMessageSendTime", lastMessageSendTime);
        paramsMap_one.put("messageId", messageid);
        paramsMap_one.put("cvsationtime", lastMessageSendTime);

        mapmsg.put("content", JSON.toJSONString(paramsMap_one));

        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * 群已读
     *
     * @param messageidlist   已读消息id
     * @param cvsationInfoEnc targetid
     */
    public static String buildGroupReadedMsg(List<String> messageidlist, String cvsationInfoEnc) {
        // Uses the same generated messageid pattern as buildReadedMsg, but the content holds only
        // the list of acknowledged ids, serialized as a JSON array under messageids.
        Map<String, Object> mapmsg = new HashMap<String, Object>();
        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("msgkind", 30);
        mapmsg.put("messageid", UserCachUtil.getUserId() + "-" + cvsationInfoEnc + "-" + Long.toString(System.currentTimeMillis(), 36));
        mapmsg.put("msgtype", 2023);
        mapmsg.put("status", 20);
        mapmsg.put("targetid", cvsationInfoEnc);

        Map<String, Object> paramsMap_one = new HashMap<String, Object>();
        paramsMap_one.put("messageids", messageidlist);
        mapmsg.put("content", JSON.toJSONString(paramsMap_one));

        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * 朋友列表可见与不见
     */
    public static String buildInvisibleMsg(JSONArray friendId, int relstatus) {

        // No status or targetid is set. friendids is the JSONArray's string form, so ids 1 and 2
        // travel as the string "[1,2]" inside the content string.
        Map<String, Object> mapmsg = new HashMap<String, Object>();
        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("msgtype", 2013);
        mapmsg.put("msgkind", 10);

        Map<String, Object> paramsMap_two = new HashMap<String, Object>();
        paramsMap_two.put("relstatus", relstatus);
        paramsMap_two.put("friendids", friendId.toString());
        mapmsg.put("content", JSON.toJSONString(paramsMap_two));


        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * status is fixed at 60 and msgKind is passed through unchanged. The id of the message to
     * withdraw goes into the content as recallmsgid.
     */
    public static String buildRecallMsg(int msgKind, String targetId, String messageId) {
        Map<String, Object> mapmsg = new HashMap<String, Object>();
        mapmsg.put("fromid", UserCachUtil.getUserId());
        mapmsg.put("msgtype", 2016);
        mapmsg.put("msgkind", msgKind);
        mapmsg.put("status", 60);
        mapmsg.put("targetid", targetId);

        Map<String, Object> paramsMap_two = new HashMap<String, Object>();
        paramsMap_two.put("recallmsgid", messageId);
        mapmsg.put("content", JSON.toJSONString(paramsMap_two));


        return "bean=" + URLEncoder.encode(JSON.toJSONString(mapmsg));
    }

    /**
     * 对端正在输入。。。
     *
     * @param inputingStatus
     */
    public static Map buildInputingMsg(int inputingStatus) {
        // Typing indicator content; inputingStatus is sent unchanged under status.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("status", inputingStatus);

        return paramsMap;
    }


    /**
     * Parses secretKey as a public key and encrypts msg through the Cryptos.ECDHCrypto singleton,
     * also printing the result to standard output. A null key returns msg unchanged, so the text
     * goes out unencrypted.
     */
    public static String encrypt(String secretKey, String msg) {
        Cryptos.ECDHCrypto encode = Cryptos.ECDHCrypto.getInstance();

        if (secretKey != null) {
            PublicKey puk = encode.readPublicKey(secretKey);
            String encrypted = encode.encrypt(msg, puk);
            System.out.println("加密后 data===" + encrypted);
            return encrypted;
        } else {
            return msg;
        }
    }

    /**
     * Mirrors encrypt by parsing secretKey as a private key and decrypting, and prints the input
     * first. A null key returns msg as is.
     */
    public static String decrypt(String secretKey, String msg) {

        Cryptos.ECDHCrypto encode = Cryptos.ECDHCrypto.getInstance();

        if (secretKey != null) {
            PrivateKey privateKey = encode.readPrivateKey(secretKey);
            System.out.println("解密前 data===" + msg);
            return encode.decrypt(msg, privateKey);
        } else {
            return msg;
        }
    }


}
