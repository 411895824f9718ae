package com.prisavan.xxgram.common.db;

import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.manage.ConversationManager;
import com.prisavan.xxgram.common.db.manage.MessageManager;
import com.prisavan.xxgram.http.socket.ReceiveSocketMsgBean;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common set-up of the database tests: user ME logged in, the database of the previous test
 * closed (the singletons outlive a test), and the rows as the app receives them.
 */
abstract class LocalDbTestBase {

    static final String ME = "100";

    @Before
    public void setUpDatabase() {
        ManagerFactory.getInstance().destory();
        ConversationActivity.isOpen = false;
        login(ME);
    }

    @After
    public void closeDatabase() {
        ManagerFactory.getInstance().destory();
    }

    // The user map saved after login (GetCodeActivity / TelPasswordLoginActivity).
    static void login(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("username", "user" + userId);
        UserCachUtil.saveUserInfo(map);
    }

    // A friendship row as fetchFriendShips returns it.
    static String friend(int id, String name, int syssetting) {
        return "{\"friendid\":" + id + ",\"friendname\":\"" + name + "\",\"relationship\":20,\"isfriend\":true,"
                + "\"syssetting\":" + syssetting + ",\"friend\":{\"userid\":" + id + ",\"user36id\":\"u36-" + id
                + "\",\"username\":\"" + name + "\"}}";
    }

    // Stored the way LocalEntityInitUtils stores the friend list after login.
    static void saveFriends(String... rows) {
        List<ContactsEntity> list = new ArrayList<>();
        for (ContactsBean bean : FastJsonTools.getPersons("[" + String.join(",", rows) + "]", ContactsBean.class)) {
            ContactsEntity entity = new ContactsEntity();
            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(bean, entity);
            list.add(entity);
        }
        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(list);
    }

    // The "record" of a pushed text frame, parsed as MainActivity parses it.
    static ReceiveSocketMsgBean record(int fromId, String targetId, int msgkind, String messageId, String text,
                                long time) throws Exception {
        JSONObject record = new JSONObject()
                .put("fromid", fromId).put("targetid", Integer.parseInt(targetId)).put("msgkind", msgkind)
                .put("msgtype", 1001).put("messageid", messageId).put("createtime", time).put("clienttype", "APP")
                .put("content", new JSONObject().put("content", text).toString());
        return FastJsonTools.getPerson(record.toString(), ReceiveSocketMsgBean.class);
    }

    static ConversationManager conversations() {
        return ManagerFactory.getInstance().getConversationManager();
    }

    static MessageManager messages() {
        return ManagerFactory.getInstance().getMessageManager();
    }
}
