/*
 * Robolectric tests that drive the chat screens against BackendStub, whose state fresh() resets
 * before each test, while Peer objects act as other users over their own sockets. Each test
 * follows the same order: it signs up the app's user, makes a friend Peer with an open socket,
 * then calls main(), which starts MainActivity and waits until the backend reports the user online
 * and the friend is stored locally. It then opens a chat and clicks, types or long-presses views.
 * Results are checked in three places: the chat adapter's rows, the local managers from
 * ManagerFactory, and the records each Peer has received, counted by message type. After each test
 * the app is closed and every Peer kept in peers is closed.
 */
package com.prisavan.xxgram.ui.chat;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationListFragment;
import com.prisavan.xxgram.ui.contacts.ContactsFragment;
import com.prisavan.xxgram.ui.contacts.activity.SearchActivity;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageStatus;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, the conversation list and one-to-one text chat: the app's user against a Peer,
 * both through the backend stand-in's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * The app user's phone number for signUp in most tests; the logout test logs the same number
     * in again through Peer.logIn to take the account from this device.
     */
    private static final String PHONE = "13800138000";

    /**
     * Gives the tests their resource strings, the notification and clipboard services, and the
     * application shadow used for activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app user's id as returned by signUp; main() and online() need it set first.
     */
    private String me;
    /**
     * The first friend; online(), main() and chat() all go through it, so it must be set before
     * they are called.
     */
    private Peer peer;
    /**
     * Holds every Peer a test created so closeSockets can close each one.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Set by main(), or directly by the stranger test; chat() and the draft tests use it as the
     * context that starts ConversationActivity.
     */
    private MainActivity mMain;

    @BeforeClass
    public static void startBackend() {
        // Called once before the first test; the returned instance is discarded here.
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        // Runs before every test, so no users, friendships or queued messages carry over from an
        // earlier test.
        fresh();
    }

    @After
    public void closeSockets() throws Exception {
        // The app is closed before the peers, so its socket goes down before theirs.
        closeApp();
        // Loops over the peers list, so any Peer made by friend() or added in the stranger test
        // gets closed.
        for (Peer p : peers) {
            p.close();
        }
    }

    /** The app's user (logged in) and a friend, Peer, whose socket is open. */
    private void meAndFriend() throws Exception {
        // The app's own user is signed up first because friend() befriends new peers with me.
        me = signUp(PHONE);
        peer = friend("13900139001");
    }

    private Peer friend(String phone) throws Exception {
        // The Peer is added to peers before connect runs, so it is still closed after the test if
        // connecting throws.
        Peer p = Peer.signUp(phone);
        BackendStub.get().befriend(me, p.userid);
        peers.add(p);
        return p.connect();
    }

    /** The main screen, once its socket is up and the friends are stored. */
    private MainActivity main() {
        // startMain alone does not wait; the two waits below make the screen usable for the rest
        // of a test.
        MainActivity main = startMain();
        mMain = main;
        waitUntil("app online", () -> online(me));
        // queryContactsByFirendId takes an int, so the peer's userid must parse as an integer;
        // null means the friend list has not been stored yet.
        waitUntil("friends stored", () -> ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(peer.userid)) != null);
        return main;
    }

    private boolean online(String userid) {
        // Asks the backend over the peer's own socket, so it needs a connected peer even while the
        // app itself is off line, as in the resend test.
        return peer.call("friend", "fetchOnlineStatus", Collections.singletonMap("userid", userid))
                .getBooleanValue("result");
    }

    private ConversationActivity chat() {
        // Needs mMain and peer set, so it runs only after main() or after mMain is assigned by
        // hand; started then gives back the intent this call sent.
        ConversationActivity.startPrivateChat(mMain, peer.userid, peer.user.getString("username"));
        return open(started(ConversationActivity.class));
    }

    private static List<UiMessage> rows(ConversationActivity chat) {
        // Reads the adapter's list and not the laid-out children, so rows that are scrolled off
        // screen still count.
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        return ((ConversationMessageAdapter) list.getAdapter()).getMessages();
    }

    private static String textOf(UiMessage row) {
        // Returns null for any non-text content, so row() skips call records, tips and other
        // message kinds.
        return row.message.content instanceof TextMessageContent ? ((TextMessageContent) row.message.content).getContent() : null;
    }

    /**
     * Returns the first row whose text matches and null when none does; the tests rely on that
     * null to check that a row was deleted, cleared or recalled.
     */
    private static UiMessage row(ConversationActivity chat, String text) {
        for (UiMessage row : rows(chat)) {
            if (text.equals(textOf(row))) {
                return row;
            }
        }
        return null;
    }

    private void send(ConversationActivity chat, String text) {
        // Typing and then clicking send, in that order, is what leaves the edit field empty once
        // the message goes out.
        type(chat, R.id.editText, text);
        click(chat, R.id.sendButton);
    }

    /**
     * Records are never cleared during a test, so the count is cumulative; for example, after four
     * sends the menu test waits for four type-1001 records, and the call test waits for two
     * type-1013 records after two hang-ups.
     */
    private JSONObject waitForRecord(Peer p, int msgtype, int count) {
        waitUntil(count + " records " + msgtype, () -> recordCount(p, msgtype) >= count);
        // Returns the newest record of that type, which is the one the caller has just waited for.
        return p.last(msgtype);
    }

    private static int recordCount(Peer p, int msgtype) {
        int n = 0;
        // Counts only records whose msgtype field matches; records of other types are skipped.
        for (JSONObject r : p.records) {
            n += r.getIntValue("msgtype") == msgtype ? 1 : 0;
        }
        return n;
    }

    private int notifications() {
        // Counts every notification posted so far, so callers compare against a count taken
        // earlier, or against 1 when nothing was posted before.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    private static void longPress(ConversationActivity chat, String text) {
        // Finds the view by its text anywhere in the chat window; the assertion message names the
        // missing text.
        View view = find(chat.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performLongClick();
        idle();
    }

    private static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void mainScreenConnectsShowsBadgesAndReconnects() throws Exception {
        meAndFriend();
        // The friend request goes from the peer to the app user before the app starts, so the
        // request badge must read 1 once main() has connected.
        BackendStub.get().askFriend(peer.userid, me);
        MainActivity main = main();
        waitUntil("request badge", () -> "1".equals(text(main, R.id.tv_notify_unread)));
        assertTrue(main.findViewById(R.id.tv_notify_unread).isShown());

        // A message from the friend shows the chat badge; this message is the first unread, so the
        // badge reads 1.
        peer.sendText(me, "hi there");
        waitUntil("chat badge", () -> main.findViewById(R.id.tv_chat_unread).isShown());
        assertEquals("1", text(main, R.id.tv_chat_unread));

        // Switches to contacts and back, checking that only the chosen tab's fragment is visible.
        click(main, R.id.rb_contacts);
        assertTrue(fragment(main, ContactsFragment.class).isVisible());
        assertFalse(fragment(main, ConversationListFragment.class).isVisible());
        click(main, R.id.rb_chat);
        assertTrue(fragment(main, ConversationListFragment.class).isVisible());

        // Dropping every connection also closes the peer's socket, so the peer reconnects first;
        // online() asks through the peer, so it cannot report the app back until then.
        BackendStub.get().dropConnections();
        peer.connect();
        waitUntil("reconnected", () -> online(me));
        peer.sendText(me, "after the drop");
        // A badge of 2 shows that the unread count from before the drop was kept and the new
        // message added to it.
        waitUntil("second message", () -> "2".equals(text(main, R.id.tv_chat_unread)));
    }

    private static <T> T fragment(MainActivity main, Class<T> cls) {
        // Returns the first added fragment of the given class; the AssertionError means it was
        // never added to the support fragment manager.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not added");
    }

    @Test
    public void conversationListSortsPinsDeletesOpensAndSearches() throws Exception {
        meAndFriend();
        Peer bob = friend("13900139002");
        MainActivity main = main();
        View decor = main.getWindow().getDecorView();
        // With no conversations yet, the empty-state view is shown.
        assertTrue(main.findViewById(R.id.txt_not_data).isShown());

        peer.sendText(me, "from peer");
        waitUntil("first row", () -> find(decor, "from peer") != null);
        // The second friend's message arrives later, so its conversation must be the first child
        // under newest-first order.
        bob.sendText(me, "from bob");
        waitUntil("second row", () -> find(decor, "from bob") != null);
        assertFalse(main.findViewById(R.id.txt_not_data).isShown());
        RecyclerView list = main.findViewById(R.id.recycler_chat_list);
        assertEquals("newest first", "from bob", text(list.getChildAt(0), R.id.tv_chat_msg));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_chat_conversation_unread));
        assertEquals(peer.user.getString("username"), text(list.getChildAt(1), R.id.tv_username));

        // Pins the older chat at child 1 from the long-press menu, which moves it to the top
        // despite its older message.
        list.getChildAt(1).findViewById(R.id.ll).performLongClick();
        idle();
        clickDialogItem(app.getString(R.string.text_top));
        assertEquals("pinned first", "from peer", text(list.getChildAt(0), R.id.tv_chat_msg));
        list.getChildAt(0).findViewById(R.id.ll).performLongClick();
        idle();
        // Unpinning puts the lists back in time order, with the newer chat first.
        clickDialogItem(app.getString(R.string.text_cancel_top));
        assertEquals("from bob", text(list.getChildAt(0), R.id.tv_chat_msg));

        list.getChildAt(0).findViewById(R.id.ll).performLongClick();
        idle();
        // Deletes the second friend's chat at the top, leaving only the first friend's chat in the
        // adapter.
        clickDialogItem(app.getString(R.string.text_delete));
        assertNull(find(decor, "from bob"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the one remaining row opens that friend's chat, and its history includes the
        // earlier message.
        list.getChildAt(0).findViewById(R.id.ll).performClick();
        idle();
        ConversationActivity chat = open(started(ConversationActivity.class));
        assertEquals(peer.user.getString("username"), text(chat, R.id.txt_name));
        assertNotNull(row(chat, "from peer"));

        click(main, R.id.relative_search);
        Intent searching = started(SearchActivity.class);
        // The search screen is started with type extra 2; a missing extra would read as 0 and fail
        // here.
        assertEquals(2, searching.getIntExtra("type", 0));
        // no name has "from": the chats whose messages have it, bob's chat being deleted
        SearchActivity search = open(searching);
        type(search, R.id.edit_search, "from");
        View field = search.findViewById(R.id.edit_search);
        // The query is submitted by an Enter key down and key up pair sent to the search field.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // The query matches no name but matches messages in one remaining chat; the deleted chat
        // must not appear.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertNotNull(find(search.getWindow().getDecorView(), peer.user.getString("username")));
        click(main, R.id.img_chat_more);
        // The more button in the title opens a popup menu with two items.
        assertEquals(2, org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
    }

    @Test
    public void sentTextIsAckedWithServerTimeAndReplyNotifies() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        send(chat, "hello peer");
        UiMessage sent = row(chat, "hello peer");
        assertNotNull(sent);
        // The edit field is emptied once the message is sent.
        assertEquals("", text(chat, R.id.editText));
        JSONObject record = waitForRecord(peer, 1001, 1);
        assertEquals(me, record.getString("fromid"));
        // The record's content field is itself a JSON string, so it is parsed again to reach the
        // text.
        assertEquals("hello peer", JSONObject.parseObject(record.getString("content")).getString("content"));
        waitUntil("sent", () -> row(chat, "hello peer").message.status == MessageStatus.Sent);
        // Once the server acknowledges the message, the row's time must equal the record's server
        // createtime.
        assertEquals(record.getLongValue("createtime"), row(chat, "hello peer").message.getTime());
        View status = find(chat.getWindow().getDecorView(), "hello peer");
        // The status view is looked up two parents above the text view, in the same message item.
        assertTrue(((View) status.getParent().getParent()).findViewById(R.id.message_status).isShown());

        int before = notifications();
        peer.sendText(me, "hello app");
        waitUntil("reply shown", () -> row(chat, "hello app") != null);
        // A reply raises the notification count even with its chat open, yet the assertion below
        // shows the conversation keeps no unread count.
        assertTrue(notifications() > before);
        assertEquals("open chat: nothing unread", 0,
                ManagerFactory.getInstance().getConversationManager().queryUnread(peer.userid));

        // a link that no installed app opens: the tap opens nothing
        shadowOf(app).checkActivities(true);
        peer.sendText(me, "<a href=\"mailto:bob@example.com\">mail me</a>");
        waitUntil("link shown", () -> find(chat.getWindow().getDecorView(), "mail me") != null);
        View link = find(chat.getWindow().getDecorView(), "mail me");
        // A down and up at the same point make a tap on the link text.
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(chat.isFinishing());

        // an encrypted reply, for my public key: shown decrypted
        JSONObject bean = new JSONObject();
        bean.put("fromid", peer.userid);
        bean.put("messageid", "sealed-1");
        bean.put("msgkind", 20);
        bean.put("msgtype", 1001);
        bean.put("targetid", me);
        bean.put("encrypt", 1);
        // The content is encrypted with the app user's own cached ecdhpubkey, and the row must
        // still show the plain text.
        bean.put("content", SocketMsgUtils.encrypt(UserCachUtil.getInfo("ecdhpubkey"), "{\"content\":\"just us\"}"));
        peer.send(bean);
        waitUntil("decrypted reply shown", () -> row(chat, "just us") != null);
    }

    @Test
    public void messagesForAnOfflineUserArriveOnConnectWithOneNotification() throws Exception {
        meAndFriend();
        // All three messages are sent before main() connects the app, so they wait at the backend
        // until it comes online.
        for (int i = 1; i <= 3; i++) {
            peer.sendText(me, "queued " + i);
        }
        MainActivity main = main();
        waitUntil("batch stored", () -> "3".equals(text(main, R.id.tv_chat_unread)));
        // Three stored messages lead to exactly one notification, counted from the start of the
        // test.
        assertEquals(1, notifications());
        waitUntil("last one in the list", () -> find(main.getWindow().getDecorView(), "queued 3") != null);
    }

    @Test
    public void pullingDownLoadsTheOlderPage() throws Exception {
        meAndFriend();
        // Twenty messages are queued before the app connects.
        for (int i = 1; i <= 20; i++) {
            peer.sendText(me, "m" + i);
        }
        MainActivity main = main();
        waitUntil("all stored", () -> "20".equals(text(main, R.id.tv_chat_unread)));
        ConversationActivity chat = chat();
        // Opening the chat shows only the newest 15 rows, m6 to m20; the 5 older ones wait for a
        // pull-down.
        assertEquals(15, rows(chat).size());
        assertEquals("m6", textOf(rows(chat).get(0)));
        assertEquals("m20", textOf(rows(chat).get(14)));

        View refresh = chat.findViewById(R.id.swipeRefreshLayout);
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // The list is scrolled to the top first, since a pull-down refreshes only there.
        list.scrollToPosition(0);
        idle();
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 10 to y 800 over 150 ms, then release, triggers the refresh
        // layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
        // After the refresh, 15 plus the 5 older rows make 20, with m1 first.
        waitUntil("older page", () -> rows(chat).size() == 20);
        assertEquals("m1", textOf(rows(chat).get(0)));
    }

    @Test
    public void readReceiptsGoOutOnOpenAndMarkMineRead() throws Exception {
        meAndFriend();
        // read receipts on for both (privacy index 13), in the app's cache and at the stand-in
        UserCachUtil.setInfo("syssetting", String.valueOf(Integer.parseInt(UserCachUtil.getSysetting()) | 0x1000));
        BackendStub.get().setUserBits(me, 0x1000, true);
        BackendStub.get().setUserBits(peer.userid, 0x1000, true);
        peer.sendText(me, "read me");
        main();
        // Waits until the message is stored as unread, so that opening the chat has something to
        // report as read.
        waitUntil("stored", () -> ManagerFactory.getInstance().getConversationManager().queryUnread(peer.userid) == 1);
        ConversationActivity chat = chat();
        // Opening the chat sends a type-2004 record from the app user to the peer.
        JSONObject receipt = waitForRecord(peer, 2004, 1);
        assertEquals(me, receipt.getString("fromid"));

        send(chat, "mine");
        waitUntil("sent", () -> row(chat, "mine").message.status == MessageStatus.Sent);
        // The peer's type-2004 reply with empty content turns the app's own message to Readed,
        // both in the row and in the database.
        peer.sendChat(me, 2004, 20, new JSONObject());
        waitUntil("read", () -> row(chat, "mine").message.status == MessageStatus.Readed);
        assertEquals(MessageStatus.Readed.value(), ManagerFactory.getInstance().getMessageManager()
                .queryByMsgId(row(chat, "mine").message.getMessageid()).getStatus());
    }

    @Test
    public void messageMenuCopiesDeletesRecallsAndMultiSelects() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        for (String text : new String[]{"one", "two", "three", "four"}) {
            send(chat, text);
        }
        // Waits for all four sends to reach the peer before any menu action.
        waitForRecord(peer, 1001, 4);
        // Only three and four must be Sent, because the recall and multi-select steps act on those
        // two.
        waitUntil("all sent", () -> row(chat, "four").message.status == MessageStatus.Sent
                && row(chat, "three").message.status == MessageStatus.Sent);

        longPress(chat, "one");
        clickDialogItem(app.getString(R.string.txt_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places the message text as the first item of the primary clip.
        assertEquals("one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(chat, "two");
        // Delete removes the row; no record is awaited for it.
        clickDialogItem(app.getString(R.string.delete));
        waitUntil("deleted", () -> row(chat, "two") == null);

        String recalled = row(chat, "three").message.getMessageid();
        longPress(chat, "three");
        clickDialogItem(app.getString(R.string.chat_msg_revoked));
        JSONObject recall = waitForRecord(peer, 2016, 1);
        // The recall record's content names the message id that the local row had before the
        // recall.
        assertEquals(recalled, JSONObject.parseObject(recall.getString("content")).getString("recallmsgid"));
        waitUntil("recalled tip", () -> find(chat.getWindow().getDecorView(), app.getString(R.string.text_recall_msg_tip)) != null);

        // sendText returns the id of the peer's message, which the peer's recall then names.
        String theirs = peer.sendText(me, "oops");
        waitUntil("received", () -> row(chat, "oops") != null);
        JSONObject content = new JSONObject();
        content.put("recallmsgid", theirs);
        peer.sendChat(me, 2016, 60, content);
        waitUntil("their recall shown", () -> row(chat, "oops") == null);

        longPress(chat, "four");
        // Multi-select shows the action bar; deleting through it needs the confirm dialog and
        // removes the message from the database and the row, then hides the bar.
        clickDialogItem(app.getString(R.string.multi_select));
        assertTrue(chat.findViewById(R.id.multiMessageActionContainerLinearLayout).isShown());
        String four = row(chat, "four").message.getMessageid();
        click(chat, R.id.txt_delete);
        confirmDialog();
        waitUntil("multi deleted", () -> row(chat, "four") == null);
        assertNull(ManagerFactory.getInstance().getMessageManager().queryByMsgId(four));
        assertFalse(chat.findViewById(R.id.multiMessageActionContainerLinearLayout).isShown());
    }

    @Test
    public void typingIsSentAndThePeersShowsForTwoSeconds() throws Exception {
        meAndFriend();
        // my typing state goes out (privacy index 12); the peer's does not until it turns its bit on
        BackendStub.get().setUserBits(me, 0x800, true);
        main();
        ConversationActivity chat = chat();
        // Waits for the online title first, so the typing state checked below replaces a known
        // value.
        waitUntil("online shown", () -> app.getString(R.string.online).equals(text(chat, R.id.txt_status)));
        type(chat, R.id.editText, "h");
        // Typing one character sends a type-2021 record from the app user.
        JSONObject typing = waitForRecord(peer, 2021, 1);
        assertEquals(me, typing.getString("fromid"));

        JSONObject typingState = new JSONObject();
        typingState.put("status", 1);
        peer.sendChat(me, 2021, typingState);
        // A text sent after the typing state gives a point by which that state has been handled;
        // the title is still online because the peer's bit is off.
        peer.sendText(me, "after typing");
        waitUntil("text shown", () -> row(chat, "after typing") != null);
        assertEquals(app.getString(R.string.online), text(chat, R.id.txt_status));
        BackendStub.get().setUserBits(peer.userid, 0x800, true);
        peer.sendChat(me, 2021, typingState);
        waitUntil("typing shown", () -> app.getString(R.string.text_inputing).equals(text(chat, R.id.txt_status)));
        // Moves the main looper 2100 ms ahead, past the two-second display, so the title falls
        // back to online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(app.getString(R.string.online), text(chat, R.id.txt_status));
    }

    @Test
    public void unsentTextIsKeptAsDraft() throws Exception {
        meAndFriend();
        MainActivity main = main();
        peer.sendText(me, "hey");
        waitUntil("row", () -> find(main.getWindow().getDecorView(), "hey") != null);
        // Started with an empty title and built through a controller, so this chat can be paused,
        // stopped and destroyed by hand.
        ConversationActivity.startPrivateChat(mMain, peer.userid, "");
        ActivityController<ConversationActivity> first = Robolectric.buildActivity(ConversationActivity.class,
                started(ConversationActivity.class)).setup();
        type(first.get(), R.id.editText, "half a thought");
        first.pause().stop().destroy();
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_chat_list);
        // After the chat is destroyed, the top list row shows the draft label followed by the
        // typed text.
        waitUntil("draft in list", () -> (app.getString(R.string.chat_draft) + "half a thought")
                .equals(text(list.getChildAt(0), R.id.tv_chat_msg)));

        ConversationActivity again = chat();
        // Opening the chat again restores the draft into the edit field.
        assertEquals("half a thought", text(again, R.id.editText));
    }

    @Test
    public void clearingTheChatClearsBothSides() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        send(chat, "to be cleared");
        peer.sendText(me, "also cleared");
        waitUntil("both shown", () -> row(chat, "also cleared") != null && row(chat, "to be cleared") != null);

        click(chat, R.id.withdrawImageView);
        // Clearing takes effect as soon as the dialog is confirmed, so the rows are checked at
        // once without waiting.
        confirmDialog();
        assertTrue(rows(chat).isEmpty());
        JSONObject clear = waitForRecord(peer, 2017, 1);
        assertEquals(me, clear.getString("fromid"));

        peer.sendText(me, "again");
        waitUntil("new one", () -> row(chat, "again") != null);
        // A type-2017 record from the peer clears the chat again, here also emptying the stored
        // messages for that target.
        peer.sendChat(me, 2017, new JSONObject());
        waitUntil("cleared by the peer", () -> rows(chat).isEmpty());
        assertTrue(ManagerFactory.getInstance().getMessageManager().queryMessageByTargetid(peer.userid).isEmpty());
    }

    @Test
    public void emojiFromThePanelIsSent() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        type(chat, R.id.editText, "smile ");
        ((EditText) chat.findViewById(R.id.editText)).setSelection(6);
        click(chat, R.id.emotionImageView);
        assertTrue(chat.findViewById(R.id.emotionContainerFrameLayout).isShown());
        // The code point lies above the basic plane, so the string holds two chars, a surrogate
        // pair.
        String emoji = new String(Character.toChars(0x1F600));
        find(chat.findViewById(R.id.emotionLayout), emoji).performClick();
        idle();
        assertEquals("smile " + emoji, text(chat, R.id.editText));
        click(chat, R.id.sendButton);
        JSONObject record = waitForRecord(peer, 1001, 1);
        assertEquals("smile " + emoji, JSONObject.parseObject(record.getString("content")).getString("content"));
        assertNotNull(row(chat, "smile " + emoji));
    }

    @Test
    public void loginElsewhereLogsThisDeviceOut() throws Exception {
        meAndFriend();
        main();
        // A second login of the same phone number from elsewhere makes the app show a dialog.
        Peer.logIn(PHONE);
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        // Confirming the dialog starts LoginActivity and leaves the device logged out.
        started(LoginActivity.class);
        assertFalse(UserCachUtil.isLogin());
    }

    @Test
    public void chatTitleShowsThePeersOnlineState() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        waitUntil("online", () -> app.getString(R.string.online).equals(text(chat, R.id.txt_status)));
        // The online indicator's selected state follows the title text, first online and then
        // offline after the peer closes.
        assertTrue(((ImageView) chat.findViewById(R.id.iv_online_identification)).isSelected());
        peer.close();
        waitUntil("offline", () -> app.getString(R.string.offline).equals(text(chat, R.id.txt_status)));
        assertFalse(((ImageView) chat.findViewById(R.id.iv_online_identification)).isSelected());
    }

    @Test
    public void chatWithAStrangerOpens() throws Exception {
        me = signUp(PHONE);
        // The peer is not befriended, so main() is not used: its wait for a stored contact would
        // never end.
        peer = Peer.signUp("13900139009");
        // Added to peers by hand, since friend() is not used here.
        peers.add(peer.connect());
        mMain = startMain();
        // a draft left in the new chat
        ConversationActivity.startPrivateChat(mMain, peer.userid, "");
        ActivityController<ConversationActivity> first = Robolectric.buildActivity(ConversationActivity.class,
                started(ConversationActivity.class)).setup();
        type(first.get(), R.id.editText, "who are you");
        // Only paused, not destroyed, and the draft still comes back in the next chat.
        first.pause();
        ConversationActivity chat = chat();
        assertEquals("who are you", text(chat, R.id.editText));
        click(chat, R.id.sendButton);
        JSONObject record = waitForRecord(peer, 1001, 1);
        assertEquals(me, record.getString("fromid"));

        // a call to the stranger starts, from the call tile and from the stranger's call record
        click(chat, R.id.extImageView);
        // Starts a call from the extension panel; the hang-up that follows ends it.
        clickRow(chat, app.getString(R.string.are_call));
        callWindowClick("Hang up");
        JSONObject missed = new JSONObject();
        missed.put("respstatus", 20);
        // A call record from the peer adds a row with the cancelled-call text; tapping that row
        // starts a second call.
        peer.sendChat(me, 1013, missed);
        waitUntil("call record shown", () -> find(chat.getWindow().getDecorView(), app.getString(R.string.txt_cancel_voice_call)) != null);
        find(chat.getWindow().getDecorView(), app.getString(R.string.txt_cancel_voice_call)).performClick();
        idle();
        callWindowClick("Hang up");
        // Waits for two type-1013 records at the peer after the two hang-ups.
        waitForRecord(peer, 1013, 2);
    }

    @Test
    public void aChatComesBackAfterTheSystemRestartsTheApp() throws Exception {
        meAndFriend();
        main();
        ConversationActivity.startPrivateChat(mMain, peer.userid, "Bob");
        Intent intent = started(ConversationActivity.class);
        Bundle state = new Bundle();
        // Saves the instance state and then ends the activity, so the state bundle and the intent
        // can be reused below.
        Robolectric.buildActivity(ConversationActivity.class, intent).setup().saveInstanceState(state).pause().stop().destroy();
        // a new process: the chat's statics are gone, its intent and saved state are kept
        Field conversation = ConversationActivity.class.getDeclaredField("conversation");
        conversation.setAccessible(true);
        conversation.set(null, null);
        ConversationActivity.targetId = null;
        ConversationActivity.conversationTitle = null;
        // Rebuilt from the same intent and saved state, the chat must get its title and target
        // back without the statics.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup(state).get();
        idle();
        assertEquals("Bob", text(chat, R.id.txt_name));
        send(chat, "still here");
        assertEquals("still here", JSONObject.parseObject(waitForRecord(peer, 1001, 1).getString("content")).getString("content"));
    }

    @Test
    public void aTextSentWhileOffLineFailsAndIsResentOnTap() throws Exception {
        meAndFriend();
        main();
        ConversationActivity chat = chat();
        // Only the app's socket is closed; the peer stays connected so online() can still ask
        // about the app user.
        WebSocketServiceConnectManager.getInstance().disConnect();
        waitUntil("app off line", () -> !online(me));
        send(chat, "lost");
        waitUntil("failed", () -> row(chat, "lost").message.status == MessageStatus.Send_Failure);
        // The error view is looked up two parents above the failed message's text view.
        View error = ((View) find(chat.getWindow().getDecorView(), "lost").getParent().getParent())
                .findViewById(R.id.errorLinearLayout);
        assertTrue(error.isShown());

        // Reconnecting must finish before the tap, or the resend would fail again.
        mMain.connecedWebSocket();
        waitUntil("back on line", () -> online(me));
        error.performClick();
        idle();
        JSONObject record = waitForRecord(peer, 1001, 1);
        assertEquals("lost", JSONObject.parseObject(record.getString("content")).getString("content"));
        waitUntil("resent", () -> row(chat, "lost").message.status == MessageStatus.Sent);
        // The resend updates the existing row instead of adding another, so the chat holds one
        // row.
        assertEquals(1, rows(chat).size());
    }
}
