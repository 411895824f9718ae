/*
 * Feeds pushed records into DbModelUtils.saveReceiveMessage and reads back what the message,
 * conversation and group-info managers stored. The tests cover one-to-one texts (including a
 * duplicate), a group-creation push followed by a mention, and switching users through logout and
 * login. The last test relies on each login opening its own database under filesDir/<userid>/ and
 * its own image cache path.
 */
package com.prisavan.xxgram.common.db;

import android.app.Activity;

import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.socket.ReceiveSocketMsgBean;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pushed messages stored by DbModelUtils.saveReceiveMessage (as MainActivity.handleMessage calls
 * it), in a database per logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMessageStoreTest extends LocalDbTestBase {

    /**
     * A single friend's first message creates exactly one conversation, reported once through the
     * callback.
     */
    @Test
    public void receivedMessageIsStoredOnceWithOneConversationPerFriend() throws Exception {
        saveFriends(friend(201, "Alice", 0));
        List<ConversationEntity> reported = new ArrayList<>();

        // reported::add collects each ConversationEntity the call hands to its callback; exactly
        // one is expected.
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "m1", "hello", 1000), reported::add);

        MessageEntity stored = messages().queryByMsgId("m1");
        assertEquals(MessageDirection.Receive.value(), stored.getMessageDirection());
        assertEquals(MessageStatus.Unread.value(), stored.getStatus());
        // The sender is the friend 201 and the target is the logged-in user.
        assertEquals("201", stored.getSendId());
        assertEquals(ME, stored.getTargetId());
        assertEquals(1, reported.size());
        ConversationEntity conversation = conversations().queryByUserId("201");
        // The conversation's name comes from the saved contact, and its msg holds the record's
        // content JSON.
        assertEquals("Alice", conversation.getFriendname());
        assertEquals("hello", new JSONObject(conversation.getMsg()).getString("content"));
        assertEquals(1, conversation.getMsgUnreadCount());
        // The database lives under filesDir/<userid>/.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), ME + File.separator + "prisavan.db").isFile());

        // The same frame again (e.g. re-delivered offline) keeps one message row.
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "m1", "hello", 1000), null);
        // A new message from the same friend: still one conversation, now showing that message.
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "m2", "again", 2000), null);

        // m1 sent twice plus m2 leaves two message rows, not three.
        assertEquals(2, messages().queryAll().size());
        assertEquals(1, conversations().queryAll().size());
        assertEquals("again", new JSONObject(conversations().queryByUserId("201").getMsg()).getString("content"));
        // The conversation's time follows the newest record's createtime, 2000.
        assertEquals(2000, conversations().queryByUserId("201").getMsgTime());
    }

    /**
     * A group-creation push stores the group and its keys and opens a conversation, and a later
     * mention of ME sets that conversation's mention flag.
     */
    @Test
    public void groupCreatePushStoresTheGroupAndAMentionOfMeIsFlagged() throws Exception {
        // 1011/200: the group was created; its details come in "extra".
        ReceiveSocketMsgBean created = record(201, "500", 30, "g1", "", 1000);
        // msgtype 1011 with content type 200 marks a creation notice; targetid 500 is the group id
        // and msgkind is 30.
        created.setMsgtype(1011);
        created.setContent(new JSONObject().put("type", 200).put("extra", new JSONObject()
                .put("groupid", 500).put("groupname", "Team").put("grouptype", 10).put("createuserid", "201")
                .put("usernum", 3).put("ecdhpubkey", "pub").put("ecdhprivkey", "priv")).toString());
        DbModelUtils.saveReceiveMessage(created, null);

        // The group's name and both key strings are stored from the extra object and read back by
        // the group id.
        assertEquals("Team", ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo("500").getGroupName());
        assertEquals("pub", ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick("500"));
        assertEquals("priv", ManagerFactory.getInstance().getGroupInfoManager().queryGroupPrivatek("500"));
        ConversationEntity group = conversations().queryByUserId("500");
        assertEquals("Team", group.getFriendname());
        // The creation notice itself counts as one unread message without a mention.
        assertEquals(1, group.getMsgUnreadCount());
        assertFalse(group.getUnreadMention());

        ReceiveSocketMsgBean mention = record(202, "500", 30, "g2", "@you", 2000);
        // mentionedInfo of type 2 whose userIds include ME, as a number, must set the mention
        // flag.
        mention.setContent(new JSONObject().put("content", "@you").put("mentionedInfo", new JSONObject()
                .put("type", 2).put("userIds", new JSONArray().put(Integer.parseInt(ME)))).toString());
        DbModelUtils.saveReceiveMessage(mention, null);

        group = conversations().queryByUserId("500");
        assertEquals(1, conversations().queryAll().size());
        // Still one conversation; unread goes from 1 to 2.
        assertEquals(2, group.getMsgUnreadCount());
        assertTrue(group.getUnreadMention());
    }

    /**
     * Logging out and in as another user switches both the database and the image cache path to
     * that user's directory, and coming back finds the first user's rows unchanged.
     */
    @Test
    public void eachUserHasItsOwnDatabaseAndCacheAcrossLogout() throws Exception {
        saveFriends(friend(201, "Alice", 0));
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "m1", "hello", 1000), null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // IMAGE_CACHE_PATH is expected to be cacheDir/100/image while user 100 is logged in.
        assertEquals(new File(cache, ME + File.separator + "image").getPath(), Constants.IMAGE_CACHE_PATH);

        // A bare Activity is enough for AppManager.logout here.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.logout(screen);
        login("300");
        // User 300 starts with an empty database of its own.
        assertEquals(0, conversations().queryAll().size());
        assertEquals(0, messages().queryAll().size());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "300" + File.separator + "prisavan.db").isFile());
        assertEquals(new File(cache, "300" + File.separator + "image").getPath(), Constants.IMAGE_CACHE_PATH);

        AppManager.logout(screen);
        login(ME);
        // User 100's message and conversation are still there, so logout did not delete that
        // user's database.
        assertEquals("m1", messages().queryAll().get(0).getMsId());
        assertEquals(1, conversations().queryAll().size());
    }
}
