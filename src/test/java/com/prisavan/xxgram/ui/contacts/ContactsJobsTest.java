/*
 * Robolectric tests that drive the contacts screens against the in-process backend stub, with each
 * other user played by a Peer that signs up, sends requests or messages and reads what it is sent.
 * Most tests follow the same order: sign the app user up into me, make friends through friend(),
 * start MainActivity, then poll with waitUntil, because replies arrive asynchronously. Results are
 * read in three places: from laid-out RecyclerView rows, from the local database managers, and
 * from the backend as the Peer sees it. Activity starts are read from Robolectric's
 * started-activity queue, so drainStarted() must run before any click whose start a later
 * started() checks.
 */
package com.prisavan.xxgram.ui.contacts;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.ScanActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.activity.ReportActivity;
import com.prisavan.xxgram.ui.chat.activity.SetChatBackgroundActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MMPreviewActivity;
import com.prisavan.xxgram.ui.contacts.activity.AddContacts2Activity;
import com.prisavan.xxgram.ui.contacts.activity.AddContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.BlackListActivity;
import com.prisavan.xxgram.ui.contacts.activity.ChangeRemarkActivity;
import com.prisavan.xxgram.ui.contacts.activity.ChooseContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.contacts.activity.FriendNotificationActivity;
import com.prisavan.xxgram.ui.contacts.activity.GroupChatListActivity;
import com.prisavan.xxgram.ui.contacts.activity.SearchActivity;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts jobs, each from its screen against the backend stand-in; the other users are Peers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    /**
     * Phone number the app user signs up with in every test that calls signUp(PHONE).
     */
    private static final String PHONE = "13800138000";
    /**
     * Bit passed to setUserBits; with it cleared on the target, a friend request is applied at
     * once instead of waiting for an answer, as askToBeFriends and friend() show.
     */
    private static final int VERIFY = 0x400;

    /**
     * The app user's id returned by signUp; it must be set before friend() is called, since
     * friend() toggles this user's bits.
     */
    private String me;

    @BeforeClass
    public static void startBackend() {
        // Gets the backend stub singleton once before any test in the class runs; the per-test
        // reset and teardown below then bracket every test.
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        fresh();
    }

    @After
    public void dropSocket() {
        closeApp();
    }

    @Test
    public void friendListSortedWithSectionsAndHeaderRows() throws Exception {
        // Friends are added as Carol, alice, Bob, so the expected alice, Bob, Carol order shows a
        // sort that ignores case and not the order of insertion.
        me = signUp(PHONE);
        friend("13900000001", "Carol");
        friend("13900000002", "alice");
        friend("13900000003", "Bob");
        Peer dan = Peer.signUp("13900000004").connect();
        // Dan only asks and is never answered, so he must appear neither among the three rows nor
        // in the relationship-20 count, yet he raises the request badge to 1.
        dan.applyFriend(me, "Request", "hi", "");

        ContactsFragment contacts = contactsTab(startMain());
        View root = contacts.getView();
        waitUntil("three friends", () -> names(rows(root)).size() == 3);
        assertEquals(Arrays.asList("alice", "Bob", "Carol"), names(rows(root)));
        // heads() keeps only visible section labels, so three letters for three names means each
        // first row of a letter shows its label.
        assertEquals(Arrays.asList("A", "B", "C"), heads(rows(root)));
        assertEquals(3, ManagerFactory.getInstance().getContactsManager().queryContactsByRelationship(20).size());
        // Touching the bottom of the index bar should scroll to the last section; with letters A
        // to C that is Carol.
        assertEquals("Carol", topAtLastLetter(root));
        waitUntil("request badge", () -> "1".equals(text(contacts.view, R.id.tv_notify_num))
                && contacts.view.findViewById(R.id.tv_notify_num).getVisibility() == View.VISIBLE);

        // Empties the start queue so each started() below matches the click just before it.
        drainStarted();
        contacts.view.findViewById(R.id.relative_notification).performClick();
        started(FriendNotificationActivity.class);
        // Opening the requests screen clears the badge at once, with no waiting.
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
        // Dan accepts without verification, so the app's request to him completes in one step,
        // unlike Bob's.
        BackendStub.get().setUserBits(dan.userid, VERIFY, false);
        MainActivity main = startMain();
        waitUntil("app online", () -> BackendStub.get().isOnline(me));

        // bob wants a verification message
        ContactsDetailsActivity details = findUser(bob.phone);
        assertEquals(details.getString(R.string.text_add_friend), text(details, R.id.txt_confirm_btn));
        // The order is send, delete, confirm, as in buttons(); a stranger gets only the add
        // button.
        assertEquals("a stranger: add only", Arrays.asList(false, false, true), buttons(details));
        click(details, R.id.txt_confirm_btn);
        AddContacts2Activity ask = open(started(AddContacts2Activity.class));
        // The text has 21 characters, one over the limit the toast names, so this must be refused
        // with that toast and send nothing.
        type(ask, R.id.edit_say_something, "123456789012345678901");
        assertToast(R.string.text_toast_20_string);
        type(ask, R.id.edit_say_something, "Hello Bob");
        click(ask, R.id.txt_right);
        assertToast(R.string.text_toast_add_friend);
        waitUntil("bob asked", () -> bob.last(2002) != null);
        // The request reaches Bob as a message whose content is itself a JSON string, hence the
        // second parse.
        JSONObject request = JSONObject.parseObject(bob.last(2002).getString("content"));
        assertEquals("Request", request.getString("operation"));
        assertEquals(me, request.getString("sourceUserId"));
        assertEquals("Hello Bob", request.getString("message"));

        // dan needs none: sent at once, and both are friends
        ContactsDetailsActivity danDetails = findUser(dan.userid);
        drainStarted();
        click(danDetails, R.id.txt_confirm_btn);
        // Here the expected toast is a literal text and not a string resource, so it must change
        // if that text changes.
        waitUntil("added", () -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        started(MainActivity.class);
        waitUntil("dan is a friend", () -> dan.last(1011) != null && ManagerFactory.getInstance()
                .getContactsManager().queryContactsByFirendId(Integer.parseInt(dan.userid)) != null);

        // the app as the target: one notification per requester, the badge counts the requests
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        bob.applyFriend(me, "Request", "again", "");
        eve.applyFriend(me, "Request", "hi", "");
        waitUntil("badge 2", () -> "2".equals(text(main, R.id.tv_notify_unread)));
        // Two requesters but one notification is what the test expects to be posted.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Cancelling clears the shadow's list, so the count checked below counts only
        // notifications from the repeated requests.
        nm.cancelAll();
        eve.applyFriend(me, "Request", "hi again", "");
        bob.applyFriend(me, "Request", "hi again", "");
        // Each Peer has sent two requests here, so two acks each show both repeats reached the
        // backend before the badge is checked.
        waitUntil("both acked", () -> eve.acks.size() == 2 && bob.acks.size() == 2);
        waitUntil("badge still 2", () -> "2".equals(text(main, R.id.tv_notify_unread)));
        // Repeated requests from known requesters neither raise the badge nor post a new
        // notification.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void answerRequests() throws Exception {
        me = signUp(PHONE);
        Peer bob = named(Peer.signUp("13900000001").connect(), "Bob");
        Peer eve = named(Peer.signUp("13900000002").connect(), "Eve");
        bob.applyFriend(me, "Request", "I am Bob", "");
        // Waiting for each ack before the next request fixes the order in which the backend got
        // them, which the row order below relies on.
        waitUntil("bob asked", () -> bob.acks.size() == 1);
        eve.applyFriend(me, "Request", "I am Eve", "");
        waitUntil("eve asked", () -> eve.acks.size() == 1);
        ContactsFragment contacts = contactsTab(startMain());
        waitUntil("app online", () -> BackendStub.get().isOnline(me));

        FriendNotificationActivity requests = open(new Intent(app(), FriendNotificationActivity.class));
        waitUntil("two requests", () -> rows(requests.getWindow().getDecorView()).size() == 2);
        List<View> rows = rows(requests.getWindow().getDecorView());
        // Rows run newest first: Eve, who asked second, is row 0 and Bob is row 1.
        assertEquals("Eve", text(rows.get(0), R.id.txt_friend_notifi_recycler_item_name));
        assertEquals("I am Bob", text(rows.get(1), R.id.txt_friend_notifi_recycler_item_desc));
        rows.get(1).findViewById(R.id.txt_friend_notifi_recycler_item_accept).performClick();
        rows.get(0).findViewById(R.id.txt_friend_notifi_recycler_item_ignore).performClick();
        // Lets the click handlers' posted work run before the rows are read again.
        idle();
        rows = rows(requests.getWindow().getDecorView());
        // Rows are fetched anew after idle() because the adapter may have rebound them.
        assertEquals(requests.getString(R.string.text_accepted), text(rows.get(1), R.id.txt_friend_notifi_recycler_item_status));
        assertEquals(requests.getString(R.string.text_ignoreed), text(rows.get(0), R.id.txt_friend_notifi_recycler_item_status));

        waitUntil("bob in my list", () -> names(rows(contacts.getView())).contains("Bob"));
        assertEquals(Collections.singletonList("Bob"), names(rows(contacts.getView())));
        waitUntil("bob told", () -> bob.last(1011) != null);
        // Bob is told of the acceptance with type 100 in the message content, and the backend
        // lists the app user among his friends.
        assertEquals(100, JSONObject.parseObject(bob.last(1011).getString("content")).getIntValue("type"));
        assertEquals(me, friendsOf(bob).getJSONObject(0).getString("friendid"));
        // Ignoring must send Eve nothing at all.
        assertNull(eve.last(1011));

        // The right title button clears the list; reopening the screen proves the clearing was
        // stored and not only shown.
        click(requests, R.id.txt_right);
        waitUntil("cleared", () -> rows(requests.getWindow().getDecorView()).isEmpty());
        FriendNotificationActivity again = open(new Intent(app(), FriendNotificationActivity.class));
        waitUntil("list loaded", () -> ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertTrue(rows(again.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void findSomeone() {
        // Bob is signed up but never connected; finding a user needs only the backend, not a live
        // socket.
        Peer bob = named(Peer.signUp("13900000001"), "Bob");
        me = signUp(PHONE);
        ContactsDetailsActivity byPhone = findUser(bob.phone);
        assertEquals("Bob", text(byPhone, R.id.txt_contacts_details_name));
        // The id field shows a colon before the id.
        assertEquals(":" + bob.userid, text(findUser(bob.userid), R.id.txt_user_id));

        AddContactsActivity add = open(new Intent(app(), AddContactsActivity.class));
        type(add, R.id.edit_search, "13900000009");
        pressEnter(add.findViewById(R.id.edit_search));
        // An unknown number shows the not-found view instead of starting details.
        waitUntil("not found", () -> add.findViewById(R.id.txt_user_not_exist).isShown());
        type(add, R.id.edit_search, me);
        pressEnter(add.findViewById(R.id.edit_search));
        // Searching one's own id gives a toast and no details screen.
        waitUntil("oneself", () -> add.getString(R.string.text_bntjzj).equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.edit_search, "");
        drainStarted();
        // With the search emptied, the user id line opens the app user's own QR card.
        click(add, R.id.txt_user_id);
        assertEquals(me, started(QRcodeActivity.class).getStringExtra("targetId"));
    }

    @Test
    public void contactDetails() throws Exception {
        me = signUp(PHONE);
        Peer bob = friend("13900000001", "Bob");
        JSONObject profile = new JSONObject();
        profile.put("username", "Bob");
        profile.put("gender", 2);
        profile.put("birthday", "2000-01-01");
        profile.put("personlsign", "Hi there");
        // Fills in Bob's profile so the details page has a sign, a gender label and an age to
        // show.
        bob.call("user", "improvePersonalInfo", Collections.singletonMap("bean", profile.toJSONString()));
        Peer carol = friend("13900000002", "Carol");
        startMain();
        waitUntil("app online", () -> BackendStub.get().isOnline(me));
        bob.sendText(me, "hello");
        // Two stored messages are expected after one text from Bob, counting both directions
        // through chat().
        waitUntil("chat stored", () -> chat(bob).size() == 2);

        ContactsDetailsActivity details = open(new Intent(app(), ContactsDetailsActivity.class)
                .putExtra("targetid", Integer.parseInt(bob.userid)));
        waitUntil("profile", () -> "Bob".equals(text(details, R.id.txt_contacts_details_name)));
        assertEquals(":" + bob.userid, text(details, R.id.txt_user_id));
        assertEquals("Hi there", text(details, R.id.txt_personal_sign));
        assertTrue(details.findViewById(R.id.image_geander_label).isShown());
        // The age must be a number of two or more digits not starting with 0, followed by any
        // text.
        assertTrue(text(details, R.id.txt_contacts_details_old).matches("[1-9]\\d+.*"));
        assertEquals("a friend: send and delete", Arrays.asList(true, true, false), buttons(details));

        click(details, R.id.cb_message_dont_disturb);
        // The don't-disturb box must reach the stored contact as syssetting1 equal to 1.
        waitUntil("don't disturb", () -> contact(bob).getSyssetting1() == 1);

        drainStarted();
        click(details, R.id.txt_remark);
        ChangeRemarkActivity remark = open(started(ChangeRemarkActivity.class));
        type(remark, R.id.edit_change_remark, "Bobby");
        click(remark, R.id.txt_right);
        // The remark screen finishes itself once the remark is saved, so finishing is the signal
        // to check the result.
        waitUntil("remark saved", remark::isFinishing);
        assertEquals("Bobby", text(details, R.id.txt_contacts_details_name));
        assertEquals("Bobby", contact(bob).getFriendname());

        click(details, R.id.image_user_id_copy);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bob.userid, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(details, R.id.txt_to_others);
        // The intent is kept because receiveResult below pairs the result with the request that
        // started it.
        Intent toChoose = started(ChooseContactsActivity.class);
        ChooseContactsActivity choose = open(toChoose);
        List<View> rows = rows(choose.getWindow().getDecorView());
        // The chooser offers other friends only; Bob, whose card is being sent, is left out.
        assertEquals(Collections.singletonList("Carol"), names(rows));
        rows.get(0).performClick();
        idle();
        // Confirms the send in the dialog the row click opens.
        clickInDialog(choose, R.id.txt_2);
        // Delivers the chooser's result intent to the details page as its activity result, since
        // the two activities here are built separately.
        shadowOf(details).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        waitUntil("card sent", () -> carol.last(1012) != null);
        // Carol receives the card as a message whose content names Bob's id.
        assertEquals(bob.userid, JSONObject.parseObject(carol.last(1012).getString("content")).getString("targetid"));

        click(details, R.id.rela_qrcode);
        assertEquals(bob.userid, started(QRcodeActivity.class).getStringExtra("targetId"));
        click(details, R.id.tv_report_friend);
        started(ReportActivity.class);
        click(details, R.id.tv_chat_background);
        started(SetChatBackgroundActivity.class);
        click(details, R.id.image_contacts_details_head);
        started(MMPreviewActivity.class);

        click(details, R.id.cb_join_blacklist);
        waitUntil("blacklisted", () -> contact(bob) == null);
        // The ack count is taken first, so the next ack can be read at that index.
        int acks = bob.acks.size();
        bob.sendText(me, "let me in");
        waitUntil("refused", () -> bob.acks.size() == acks + 1);
        // Blacklisted, Bob's message is refused with this retcode in his ack instead of being
        // delivered.
        assertEquals(30040011, JSONObject.parseObject(bob.acks.get(acks).getString("content")).getIntValue("retcode"));
        assertEquals(details.getString(R.string.text_remove_blacklist), text(details, R.id.txt_confirm_btn));
        assertEquals("blacklisted: remove only", Arrays.asList(false, false, true), buttons(details));
        click(details, R.id.txt_confirm_btn);
        // Removing from the blacklist brings back the friend layout and the send and delete
        // buttons.
        waitUntil("friend layout", () -> details.findViewById(R.id.ll_content_friend).isShown());
        assertEquals(Arrays.asList(true, true, false), buttons(details));
        click(details, R.id.cb_message_dont_disturb); // Bob is no longer stored here
        bob.sendText(me, "back");
        // After the blacklist is lifted, the next ack carries retcode 0, so the message is
        // delivered again.
        waitUntil("delivered", () -> bob.acks.size() == acks + 2);
        assertEquals(0, JSONObject.parseObject(bob.acks.get(acks + 1).getString("content")).getIntValue("retcode"));

        click(details, R.id.ll_send);
        started(ConversationActivity.class);
        // The conversation title keeps the remark set before the blacklist round trip.
        assertEquals("titled with the new remark", "Bobby", ConversationActivity.conversationTitle);

        ContactsDetailsActivity again = open(new Intent(app(), ContactsDetailsActivity.class)
                .putExtra("targetid", Integer.parseInt(bob.userid)));
        waitUntil("profile", () -> "Bobby".equals(text(again, R.id.txt_contacts_details_name)));
        // A fresh details page starts with don't-disturb unchecked, since the click above was made
        // after Bob had left local storage.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_message_dont_disturb)).isChecked());
        click(again, R.id.txt_delete_btn);
        clickInDialog(again, R.id.txt_confirm_delete);
        waitUntil("deleted", again::isFinishing);
        // Deleting a friend also removes the chat messages, every conversation with Bob and his
        // friendship on the backend.
        assertTrue(chat(bob).isEmpty());
        for (Object c : ManagerFactory.getInstance().getConversationManager().queryList()) {
            assertNotEquals(bob.userid, ((ConversationEntity) c).getUserid());
        }
        assertTrue(friendsOf(bob).isEmpty());
    }

    @Test
    public void longPressRemarkAndDelete() throws Exception {
        me = signUp(PHONE);
        Peer bob = friend("13900000001", "Bob");
        friend("13900000002", "Carol");
        ContactsFragment contacts = contactsTab(startMain());
        waitUntil("two friends", () -> names(rows(contacts.getView())).size() == 2);

        drainStarted();
        // Rows sort as Bob, Carol, so row 0 is Bob; the remark screen then opens with no remark
        // yet.
        rows(contacts.getView()).get(0).performLongClick();
        idle();
        clickInDialog(contacts.getActivity(), R.id.txt_remark);
        ChangeRemarkActivity remark = open(started(ChangeRemarkActivity.class));
        assertEquals("", text(remark, R.id.edit_change_remark));
        type(remark, R.id.edit_change_remark, "Zed");
        click(remark, R.id.txt_right);
        // Renaming to Zed moves Bob after Carol, because the list sorts by the shown name.
        waitUntil("renamed", () -> names(rows(contacts.getView())).equals(Arrays.asList("Carol", "Zed")));
        rows(contacts.getView()).get(1).performLongClick();
        idle();
        clickInDialog(contacts.getActivity(), R.id.txt_remark);
        // The long-press menu now opens the remark screen filled with the current remark.
        assertEquals("Zed", text(open(started(ChangeRemarkActivity.class)), R.id.edit_change_remark));

        rows(contacts.getView()).get(1).performLongClick();
        idle();
        clickInDialog(contacts.getActivity(), R.id.txt_delete);
        // a new friend moves Zed down the list before the delete is confirmed
        Peer al = friend("13900000003", "Al");
        waitUntil("three friends", () -> names(rows(contacts.getView())).size() == 3);
        clickInDialog(contacts.getActivity(), R.id.txt_confirm_delete);
        // The confirm must still delete Zed and not whatever now sits at row 1, which would be
        // Carol.
        waitUntil("deleted", () -> names(rows(contacts.getView())).equals(Arrays.asList("Al", "Carol")));
        assertTrue(friendsOf(bob).isEmpty());
        assertNull(contact(bob));
        // Al's friendship is untouched by deleting another friend.
        assertEquals(1, friendsOf(al).size());
        assertEquals("the Z is gone from the index bar", "Carol", topAtLastLetter(contacts.getView()));
    }

    @Test
    public void blacklist() throws Exception {
        me = signUp(PHONE);
        Peer bob = friend("13900000001", "Bob");
        startMain();
        ContactsDetailsActivity details = open(new Intent(app(), ContactsDetailsActivity.class)
                .putExtra("targetid", Integer.parseInt(bob.userid)));
        waitUntil("profile", () -> "Bob".equals(text(details, R.id.txt_contacts_details_name)));
        click(details, R.id.cb_join_blacklist);
        // A blacklisted friend is removed from local contacts, which is what this waits for.
        waitUntil("blacklisted", () -> contact(bob) == null);

        BlackListActivity list = open(new Intent(app(), BlackListActivity.class));
        View root = list.getWindow().getDecorView();
        waitUntil("listed", () -> rows(root).size() == 1);
        assertEquals("Bob", text(rows(root).get(0), R.id.txt_recycler_item_standard_name));

        drainStarted();
        click(list, R.id.relative_search);
        SearchActivity search = open(started(SearchActivity.class));
        type(search, R.id.edit_search, "Bo");
        pressEnter(search.findViewById(R.id.edit_search));
        rows(search.getWindow().getDecorView()).get(0).performClick();
        // The search result opens details with the contact passed as a parcelable under
        // ContactsBean, not as a targetid.
        assertEquals(Integer.parseInt(bob.userid), ((ContactsEntity) started(ContactsDetailsActivity.class)
                .getParcelableExtra("ContactsBean")).getUserid());

        // The row is clicked after the search screen, so the queue now holds this details start.
        rows(root).get(0).performClick();
        Intent toDetails = started(ContactsDetailsActivity.class);
        ContactsDetailsActivity blocked = open(toDetails);
        assertEquals(blocked.getString(R.string.text_remove_blacklist), text(blocked, R.id.txt_confirm_btn));
        click(blocked, R.id.txt_confirm_btn);
        waitUntil("friend again", () -> friendsOf(bob).size() == 1);
        // Returns a cancelled result to the list; it must reload anyway and drop Bob.
        shadowOf(list).receiveResult(toDetails, Activity.RESULT_CANCELED, null);
        waitUntil("list empty", () -> rows(root).isEmpty());
    }

    @Test
    public void searchFriends() throws Exception {
        me = signUp(PHONE);
        Peer bob = friend("13900000001", "Bob");
        Peer carol = friend("13900000002", "Carol");
        startMain();
        waitUntil("friends stored", () -> contact(bob) != null && contact(carol) != null);
        ChangeRemarkActivity remark = open(new Intent(app(), ChangeRemarkActivity.class)
                .putExtra("userid", Integer.parseInt(carol.userid)));
        type(remark, R.id.edit_change_remark, "Buddy");
        click(remark, R.id.txt_right);
        waitUntil("remark saved", remark::isFinishing);

        SearchActivity search = open(new Intent(app(), SearchActivity.class).putExtra("type", 1).putExtra("relationship", 20));
        // Cases as query and expected name: a middle substring of a name, a prefix of a remark, an
        // exact user id, and a phone number that returns the remark, not the name.
        String[][] cases = {{"ob", "Bob"}, {"Budd", "Buddy"}, {bob.userid, "Bob"}, {carol.phone, "Buddy"}};
        for (String[] c : cases) {
            type(search, R.id.edit_search, c[0]);
            pressEnter(search.findViewById(R.id.edit_search));
            assertEquals(c[0], Collections.singletonList(c[1]), names(rows(search.getWindow().getDecorView())));
        }
        type(search, R.id.edit_search, "nobody");
        pressEnter(search.findViewById(R.id.edit_search));
        // With no match, the results view is still expected to be shown.
        assertTrue(search.findViewById(R.id.search_results).isShown());

        type(search, R.id.edit_search, "Bob");
        pressEnter(search.findViewById(R.id.edit_search));
        drainStarted();
        rows(search.getWindow().getDecorView()).get(0).performClick();
        ContactsDetailsActivity details = open(started(ContactsDetailsActivity.class));
        assertEquals("Bob", text(details, R.id.txt_contacts_details_name));
    }

    @Test
    public void qrCardAndScan() throws Exception {
        Peer bob = named(Peer.signUp("13900000001"), "Bob");
        me = signUp(PHONE);
        QRcodeActivity card = open(new Intent(app(), QRcodeActivity.class)
                .putExtra("targetId", bob.userid).putExtra("face", "").putExtra("name", "Bob"));
        assertEquals("Bob", text(card, R.id.txt_name));
        // Reads the rendered QR image back as pixels and decodes it with ZXing, so the scan below
        // uses exactly what the card encodes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        // With this bit cleared on Bob, scanning his card must start nothing, while a typed id
        // search still finds him.
        BackendStub.get().setUserBits(bob.userid, 0x8000, false);
        open(new Intent(app(), ScanActivity.class).putExtra("result", scanned));
        // A short real wait then idle() gives any asynchronous lookup the scan starts time to
        // finish, so a missing start is not a matter of timing.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        AddContactsActivity add = open(new Intent(app(), AddContactsActivity.class));
        type(add, R.id.edit_search, bob.userid);
        pressEnter(add.findViewById(R.id.edit_search));
        waitUntil("found by id", () -> shadowOf(app()).getNextStartedActivity() != null);
        // Clearing this second bit too makes a phone search show not-found.
        BackendStub.get().setUserBits(bob.userid, 0x2000, false);
        type(add, R.id.edit_search, bob.phone);
        pressEnter(add.findViewById(R.id.edit_search));
        waitUntil("not found by phone", () -> add.findViewById(R.id.txt_user_not_exist).isShown());

        // With the first bit set again, the same scanned text opens Bob's details as a stranger,
        // offering add.
        BackendStub.get().setUserBits(bob.userid, 0x8000, true);
        open(new Intent(app(), ScanActivity.class).putExtra("result", scanned));
        ContactsDetailsActivity details = open(started(ContactsDetailsActivity.class));
        assertEquals("Bob", text(details, R.id.txt_contacts_details_name));
        assertEquals(details.getString(R.string.text_add_friend), text(details, R.id.txt_confirm_btn));
    }

    // ---- helpers

    private static ContactsEntity contact(Peer p) {
        // Local stored contact for this Peer, or null when he is not stored, as after blacklisting
        // or deletion.
        return ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.parseInt(p.userid));
    }

    /**
     * Scans every stored message and keeps those Peer sent or received, so both directions of the
     * chat count.
     */
    private static List<MessageEntity> chat(Peer p) {
        List<MessageEntity> chat = new ArrayList<>();
        for (MessageEntity m : ManagerFactory.getInstance().getMessageManager().queryBuilder().list()) {
            if (p.userid.equals(m.getSendId()) || p.userid.equals(m.getTargetId())) {
                chat.add(m);
            }
        }
        return chat;
    }

    private static JSONArray friendsOf(Peer p) {
        // Asks the backend, as the Peer, for his friendships with relationship 20, the same value
        // the local friend query uses in the first test, and returns the rows.
        return p.call("friend", "fetchFriendShips", Collections.singletonMap("bean", "{\"relationship\":\"20\"}"))
                .getJSONObject("result").getJSONArray("rows");
    }

    /** A connected Peer with this name, already my friend (my verification is off for the request). */
    private Peer friend(String phone, String name) throws Exception {
        Peer p = named(Peer.signUp(phone).connect(), name);
        // My verification is turned off only for this request, so it is applied at once.
        BackendStub.get().setUserBits(me, VERIFY, false);
        p.applyFriend(me, "Request", "", "");
        // Waits until the Peer is told of the new friendship before verification goes back on;
        // turning it on earlier could make the request wait for an answer.
        waitUntil(name + " befriended", () -> p.last(1011) != null);
        // Verification is restored so the tests of requests still see it.
        BackendStub.get().setUserBits(me, VERIFY, true);
        return p;
    }

    private static Peer named(Peer p, String name) {
        JSONObject bean = new JSONObject();
        bean.put("username", name);
        JSONObject reply = p.call("user", "improvePersonalInfo", Collections.singletonMap("bean", bean.toJSONString()));
        // Fails the test at once with the whole reply as the message when the backend rejects the
        // name.
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("retcode"));
        return p;
    }

    /** Looks the user up on AddContactsActivity and opens the details it starts. */
    private ContactsDetailsActivity findUser(String idOrPhone) {
        AddContactsActivity add = open(new Intent(app(), AddContactsActivity.class));
        // Empties the queue after opening the screen, so started() returns the details page the
        // search starts.
        drainStarted();
        type(add, R.id.edit_search, idOrPhone);
        pressEnter(add.findViewById(R.id.edit_search));
        return open(started(ContactsDetailsActivity.class));
    }

    /** Whether the details page shows send, delete and the confirm (add / remove from blacklist) button. */
    private static List<Boolean> buttons(ContactsDetailsActivity details) {
        // Visibility comes from isShown, so a button inside a hidden parent counts as false.
        return Arrays.asList(details.findViewById(R.id.ll_send).isShown(),
                details.findViewById(R.id.txt_delete_btn).isShown(), details.findViewById(R.id.txt_confirm_btn).isShown());
    }

    private static void pressEnter(View edit) {
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the work the Enter handler posted, so callers can read its result without waiting.
        idle();
    }

    private static ContactsFragment contactsTab(MainActivity main) {
        main.findViewById(R.id.rb_contacts).performClick();
        // Lets the tab switch run before the fragments are searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return (ContactsFragment) f;
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no contacts tab");
        return null;
    }

    private static void drainStarted() {
        // Each call removes one start from Robolectric's queue; looping until null leaves it
        // empty.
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
        // A tall layout makes the RecyclerView bind every row as a child, so the loop sees the
        // whole list and not only the first screen.
        layOut(rv, 1080, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows holding the notification entry are the list's header rows and are left out.
            if (row.findViewById(R.id.relative_notification) == null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Touches the index bar's last letter; the name at the top of a one-row window. */
    private static String topAtLastLetter(View root) {
        View bar = root.findViewById(R.id.index);
        layOut(bar, 48, 300);
        // A down touch near the bottom of the 300-pixel bar, at x 10, hits the last letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 299, 0));
        RecyclerView rv = recycler(root);
        // A 20-pixel layout leaves room for about one row, so child 0 is the first row shown after
        // the jump.
        layOut(rv, 1080, 20);
        return text(rv.getChildAt(0), R.id.txt_contacts_recycler_item_name);
    }

    private static RecyclerView recycler(View view) {
        // Depth-first and in order: root itself if it is one, else the first found among children,
        // else null.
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
            // Only visible section labels count, so rows inside a section add nothing.
            if (row.findViewById(R.id.head).getVisibility() == View.VISIBLE) {
                heads.add(text(row, R.id.head));
            }
        }
        return heads;
    }
}
