/*
 * Checks the ConversationManager and MessageManager queries against a database that
 * LocalDbTestBase fills the way the app does. Friends are saved from friendship JSON, and pushed
 * text records go through DbModelUtils.saveReceiveMessage; the test then runs the manager queries
 * and asserts on them. Each test starts with ME logged in and the previous database closed by the
 * base class.
 */
package com.prisavan.xxgram.common.db;

import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.http.socket.ReceiveSocketMsgBean;

import cn.wildfirechat.message.core.MessageDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The ConversationManager / MessageManager queries the screens use: unread counts, the
 * conversation list order, deleting a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationQueriesTest extends LocalDbTestBase {

    /**
     * Alice's chat gets two messages and Bob's gets one, so the per-chat counts are 2 and 1. The
     * total is also 2 because Bob's syssetting of 1 takes his chat out of it.
     */
    @Test
    public void unreadTotalSkipsMutedChatsAndClearsWhenAChatIsOpened() throws Exception {
        // syssetting bit 1: the friend is muted.
        saveFriends(friend(201, "Alice", 0), friend(202, "Bob", 1));
        // Each record has its own message id, from 201 or 202 to ME, msgkind 20, with rising
        // createtimes, so every one is stored and counted unread.
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "a1", "1", 1000), null);
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "a2", "2", 1001), null);
        DbModelUtils.saveReceiveMessage(record(202, ME, 20, "b1", "3", 1002), null);
        // The list screen loads the rows, which takes each friend's mute bit.
        conversations().queryList();

        assertEquals(2, conversations().queryUnread("201"));
        assertEquals(1, conversations().queryUnread("202"));
        // 2 from Alice plus nothing from muted Bob gives 2, not 3.
        assertEquals(2, conversations().queryTotalUnread());

        // Opening the chat clears its count (ConversationFragment).
        conversations().clearUnread("201");
        // Alice's 2 are cleared and Bob's 1 was never in the total, so it falls to 0.
        assertEquals(0, conversations().queryTotalUnread());
    }

    /**
     * Expected order: pinned 204 first even though its time of 2000 is below 3000, then 202 and
     * 203 (both 3000), then 201 at 1000.
     */
    @Test
    public void conversationListShowsPinnedFirstThenNewestAndKeepsRowsWithEqualTimes() throws Exception {
        saveFriends(friend(201, "A", 0), friend(202, "B", 0), friend(203, "C", 0), friend(204, "D", 0));
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "a", "x", 1000), null);
        DbModelUtils.saveReceiveMessage(record(202, ME, 20, "b", "x", 3000), null);
        DbModelUtils.saveReceiveMessage(record(203, ME, 20, "c", "x", 3000), null);
        DbModelUtils.saveReceiveMessage(record(204, ME, 20, "d", "x", 2000), null);
        // Pinning 204 has to lift it over the two newer chats.
        conversations().top("204");

        List<ConversationEntity> list = conversations().queryList();

        List<String> ids = new ArrayList<>();
        for (ConversationEntity entity : list) {
            ids.add(entity.getUserid());
        }
        assertEquals(4, ids.size());
        assertEquals("204", ids.get(0));
        // The tie at 3000 has no fixed order, so only the set is compared; the list must still
        // keep both rows, neither dropped.
        assertEquals(new HashSet<>(Arrays.asList("202", "203")), new HashSet<>(ids.subList(1, 3)));
        assertEquals("201", ids.get(3));
    }

    /**
     * Deleting Alice's chat must remove her incoming message and this user's own reply, while
     * Bob's message and conversation row stay.
     */
    @Test
    public void deletingAFriendsChatRemovesBothDirectionsAndItsRowOnly() throws Exception {
        saveFriends(friend(201, "Alice", 0), friend(202, "Bob", 0));
        DbModelUtils.saveReceiveMessage(record(201, ME, 20, "in", "hi", 1000), null);
        // This user's own message sent from the web client comes back as a sent message.
        ReceiveSocketMsgBean own = record(Integer.parseInt(ME), "201", 20, "out", "hey", 1100);
        // fromid ME with clienttype WEB marks the record as this user's own message from another
        // client, so it is stored as sent under conversation 201.
        own.setClienttype("WEB");
        DbModelUtils.saveReceiveMessage(own, null);
        DbModelUtils.saveReceiveMessage(record(202, ME, 20, "other", "yo", 1200), null);
        assertEquals(MessageDirection.Send.value(), messages().queryByMsgId("out").getMessageDirection());
        // "out" at 1100 is newer than "in" at 1000, which shows the own message is filed under the
        // friend's conversation id.
        assertEquals("out", messages().queryNewByConversationId("201").getMsId());

        // As the contacts screen deletes a friend's chat.
        messages().deleteByTargetId(201);
        // Messages are removed by target id first and the conversation row second, as the contacts
        // screen does.
        conversations().delete("201");

        assertNull(messages().queryByMsgId("in"));
        assertNull(messages().queryByMsgId("out"));
        // Only Bob's message survives, and it is the single remaining row.
        assertEquals("other", messages().queryAll().get(0).getMsId());
        assertEquals(1, messages().queryAll().size());
        assertNull(conversations().queryByUserId("201"));
        assertEquals(1, conversations().queryAll().size());
    }
}
