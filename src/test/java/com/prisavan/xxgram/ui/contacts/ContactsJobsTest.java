package com.prisavan.xxgram.ui.contacts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.contacts.activity.AddContacts2Activity;
import com.prisavan.xxgram.ui.contacts.activity.AddContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.BlackListActivity;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.contacts.activity.FriendNotificationActivity;
import com.prisavan.xxgram.ui.contacts.activity.GroupChatListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts jobs, each from its screen against the backend stand-in; the other users are Peers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private static final String PHONE = "13800138000";
    private static final int VERIFY = 0x400;

    private String me;

    @BeforeClass
    public static void startBackend() {
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        BackendStub.get().reset();
        DbCookieStore.INSTANCE.removeAll();
        ManagerFactory.recoverDatabase();
        WebSocketServiceConnectManager.manager = null;
    }

    @After
    public void dropSocket() {
        // closed by the app, so that it does not reconnect into the next test
        if (me != null && BackendStub.get().isOnline(me)) {
            WebSocketServiceConnectManager.getInstance().disConnect();
            waitUntil("app offline", () -> !BackendStub.get().isOnline(me));
        }
        WebSocketServiceConnectManager.manager = null;
    }

    @Test
    public void friendListSortedWithSectionsAndHeaderRows() throws Exception {
        me = signUp(PHONE);
        friend("13900000001", "Carol");
        friend("13900000002", "alice");
        friend("13900000003", "Bob");
        Peer dan = Peer.signUp("13900000004").connect();
        dan.applyFriend(me, "Request", "hi", "");

        ContactsFragment contacts = contactsTab(startMain());
        View root = contacts.getView();
        waitUntil("three friends", () -> names(rows(root)).size() == 3);
        assertEquals(Arrays.asList("alice", "Bob", "Carol"), names(rows(root)));
        assertEquals(Arrays.asList("A", "B", "C"), heads(rows(root)));
        assertEquals(3, ManagerFactory.getInstance().getContactsManager().queryContactsByRelationship(20).size());
        waitUntil("request badge", () -> "1".equals(text(contacts.view, R.id.tv_notify_num))
                && contacts.view.findViewById(R.id.tv_notify_num).getVisibility() == View.VISIBLE);

        drainStarted();
        contacts.view.findViewById(R.id.relative_notification).performClick();
        started(FriendNotificationActivity.class);
        assertEquals(View.GONE, contacts.view.findViewById(R.id.tv_notify_num).getVisibility());
        contacts.view.findViewById(R.id.relative_group_chat).performClick();
        started(GroupChatListActivity.class);
        contacts.view.findViewById(R.id.relative_black_list).performClick();
        started(BlackListActivity.class);
    }

    @Test
    public void askToBeFriends() throws Exception {
        me = signUp(PHONE);
        Peer bob = Peer.signUp("13900000001").connect();
        Peer dan = Peer.signUp("13900000002").connect();
        Peer eve = Peer.signUp("13900000003").connect();
        BackendStub.get().setUserBits(dan.userid, VERIFY, false);
        MainActivity main = startMain();
        waitUntil("app online", () -> BackendStub.get().isOnline(me));

        // bob wants a verification message
        ContactsDetailsActivity details = findUser(bob.phone);
        assertEquals(details.getString(R.string.text_add_friend), text(details, R.id.txt_confirm_btn));
        click(details, R.id.txt_confirm_btn);
        AddContacts2Activity ask = open(started(AddContacts2Activity.class));
        type(ask, R.id.edit_say_something, "123456789012345678901");
        assertToast(R.string.text_toast_20_string);
        type(ask, R.id.edit_say_something, "Hello Bob");
        click(ask, R.id.txt_right);
        assertToast(R.string.text_toast_add_friend);
        waitUntil("bob asked", () -> bob.last(2002) != null);
        JSONObject request = JSONObject.parseObject(bob.last(2002).getString("content"));
        assertEquals("Request", request.getString("operation"));
        assertEquals(me, request.getString("sourceUserId"));
        assertEquals("Hello Bob", request.getString("message"));

        // dan needs none: sent at once, and both are friends
        ContactsDetailsActivity danDetails = findUser(dan.userid);
        drainStarted();
        click(danDetails, R.id.txt_confirm_btn);
        waitUntil("added", () -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        started(MainActivity.class);
        waitUntil("dan is a friend", () -> dan.last(1011) != null && ManagerFactory.getInstance()
                .getContactsManager().queryContactsByFirendId(Integer.parseInt(dan.userid)) != null);

        // the app as the target: one notification per requester, the badge counts the requests
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        bob.applyFriend(me, "Request", "again", "");
        eve.applyFriend(me, "Request", "hi", "");
        waitUntil("badge 2", () -> "2".equals(text(main, R.id.tv_notify_unread)));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        nm.cancelAll();
        eve.applyFriend(me, "Request", "hi again", "");
        bob.applyFriend(me, "Request", "hi again", "");
        waitUntil("both acked", () -> eve.acks.size() == 2 && bob.acks.size() == 2);
        waitUntil("badge still 2", () -> "2".equals(text(main, R.id.tv_notify_unread)));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void answerRequests() throws Exception {
        me = signUp(PHONE);
        Peer bob = named(Peer.signUp("13900000001").connect(), "Bob");
        Peer eve = named(Peer.signUp("13900000002").connect(), "Eve");
        bob.applyFriend(me, "Request", "I am Bob", "");
        eve.applyFriend(me, "Request", "I am Eve", "");
        waitUntil("asked", () -> bob.acks.size() == 1 && eve.acks.size() == 1);
        ContactsFragment contacts = contactsTab(startMain());
        waitUntil("app online", () -> BackendStub.get().isOnline(me));

        FriendNotificationActivity requests = open(new Intent(app(), FriendNotificationActivity.class));
        waitUntil("two requests", () -> rows(requests.getWindow().getDecorView()).size() == 2);
        List<View> rows = rows(requests.getWindow().getDecorView());
        assertEquals("Eve", text(rows.get(0), R.id.txt_friend_notifi_recycler_item_name));
        assertEquals("I am Bob", text(rows.get(1), R.id.txt_friend_notifi_recycler_item_desc));
        rows.get(1).findViewById(R.id.txt_friend_notifi_recycler_item_accept).performClick();
        rows.get(0).findViewById(R.id.txt_friend_notifi_recycler_item_ignore).performClick();
        idle();
        rows = rows(requests.getWindow().getDecorView());
        assertEquals(requests.getString(R.string.text_accepted), text(rows.get(1), R.id.txt_friend_notifi_recycler_item_status));
        assertEquals(requests.getString(R.string.text_ignoreed), text(rows.get(0), R.id.txt_friend_notifi_recycler_item_status));

        waitUntil("bob in my list", () -> names(rows(contacts.getView())).contains("Bob"));
        assertEquals(Collections.singletonList("Bob"), names(rows(contacts.getView())));
        waitUntil("bob told", () -> bob.last(1011) != null);
        assertEquals(100, JSONObject.parseObject(bob.last(1011).getString("content")).getIntValue("type"));
        JSONObject bobsFriends = bob.call("friend", "fetchFriendShips",
                Collections.singletonMap("bean", "{\"relationship\":\"20\"}")).getJSONObject("result");
        assertEquals(me, bobsFriends.getJSONArray("rows").getJSONObject(0).getString("friendid"));
        assertNull(eve.last(1011));

        click(requests, R.id.txt_right);
        waitUntil("cleared", () -> rows(requests.getWindow().getDecorView()).isEmpty());
        FriendNotificationActivity again = open(new Intent(app(), FriendNotificationActivity.class));
        waitUntil("list loaded", () -> ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertTrue(rows(again.getWindow().getDecorView()).isEmpty());
    }

    // ---- helpers

    /** A connected Peer with this name, already my friend (my verification is off for the request). */
    private Peer friend(String phone, String name) throws Exception {
        Peer p = named(Peer.signUp(phone).connect(), name);
        BackendStub.get().setUserBits(me, VERIFY, false);
        p.applyFriend(me, "Request", "", "");
        waitUntil(name + " befriended", () -> p.last(1011) != null);
        BackendStub.get().setUserBits(me, VERIFY, true);
        return p;
    }

    private static Peer named(Peer p, String name) {
        JSONObject bean = new JSONObject();
        bean.put("username", name);
        JSONObject reply = p.call("user", "improvePersonalInfo", Collections.singletonMap("bean", bean.toJSONString()));
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("retcode"));
        return p;
    }

    /** Looks the user up on AddContactsActivity and opens the details it starts. */
    private ContactsDetailsActivity findUser(String idOrPhone) {
        AddContactsActivity add = open(new Intent(app(), AddContactsActivity.class));
        drainStarted();
        type(add, R.id.edit_search, idOrPhone);
        pressEnter(add.findViewById(R.id.edit_search));
        return open(started(ContactsDetailsActivity.class));
    }

    private static void pressEnter(View edit) {
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static ContactsFragment contactsTab(MainActivity main) {
        main.findViewById(R.id.rb_contacts).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return (ContactsFragment) f;
            }
        }
        fail("no contacts tab");
        return null;
    }

    private static void drainStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // passed over
        }
    }

    /** The item rows (not headers) of the first RecyclerView under root, laid out. */
    private static List<View> rows(View root) {
        RecyclerView rv = recycler(root);
        List<View> rows = new ArrayList<>();
        if (rv == null) {
            return rows;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.relative_notification) == null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView rv = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.txt_contacts_recycler_item_name));
        }
        return names;
    }

    private static List<String> heads(List<View> rows) {
        List<String> heads = new ArrayList<>();
        for (View row : rows) {
            if (row.findViewById(R.id.head).getVisibility() == View.VISIBLE) {
                heads.add(text(row, R.id.head));
            }
        }
        return heads;
    }
}
