/*
 * Drives group-chat flows through the app's screens under Robolectric, with the other members
 * played by Peer sockets against BackendStub. A group is made either by a Peer sending a 2005
 * create (peerCreatesGroup) or by the app user on the naming screen (appCreatesGroup). The tests
 * then drive the list, details, QR join, background, report and notice screens. They check the
 * app's local database through ManagerFactory and the 1011 group events the Peers receive. Peers
 * made through friend() or peer() are kept in peers for teardown. peerCreatesGroup registers the
 * test on the event bus to catch the 1009 titles it waits for.
 */
package com.prisavan.xxgram.ui.chat;

import org.greenrobot.eventbus.Subscribe;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import java.util.concurrent.CopyOnWriteArrayList;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.Conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.ScanActivity;
import com.prisavan.xxgram.ui.chat.activity.AddGroupMemberActivity;
import com.prisavan.xxgram.ui.chat.activity.AddThisGroupActivity;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.ui.chat.activity.ChooseGroupMemberActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.activity.GroupDetailActivity;
import com.prisavan.xxgram.ui.chat.activity.GroupMemberDetailActivity;
import com.prisavan.xxgram.ui.chat.activity.ReportActivity;
import com.prisavan.xxgram.ui.chat.activity.SetChatBackgroundActivity;
import com.prisavan.xxgram.ui.chat.activity.SystemBulletinActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.ui.mine.activity.NickNameActivity;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.contacts.activity.GroupChatListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group chats, each job from the app's screens against the backend stand-in; the other members
 * are Peers.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    // A 1x1 PNG: the picture the album hands back
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Every Peer made through friend() or peer(), so closeSockets can close each of them after the
     * test.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * The app user's id, set by each test through signUp before any group is made;
     * peerCreatesGroup checks member ids against it.
     */
    private String me;

    /**
     * Calling get() once per class makes the backend stub exist before the first test signs anyone
     * up.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        fresh();
    }

    @After
    public void closeSockets() throws Exception {
        // Undoes the registration made in peerCreatesGroup, before the app and the sockets close.
        EventBusUtils.unregister(this);
        closeApp();
        for (Peer p : peers) {
            p.close();
        }
    }

    @Test
    public void createGroupFromFriends() throws Exception {
        me = signUp("13900000001");
        Peer a = friend("13900000002");
        Peer b = friend("13900000003");
        MainActivity main = startMain();
        // The more button opens a popup menu. Its item with identifier 0 starts the member picker.
        click(main, R.id.img_chat_more);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        idle();
        AddGroupMemberActivity pick = open(started(AddGroupMemberActivity.class));
        // Friends are listed as they arrive, so the wait is on the second friend's name.
        waitUntil("friends listed", () -> find(pick.getWindow().getDecorView(), b.user.getString("username")) != null);
        clickRow(pick, a.user.getString("username"));
        clickRow(pick, b.user.getString("username"));
        // a search lists a again, still ticked
        click(pick, R.id.relative_search);
        EditText search = pick.findViewById(R.id.edit_search);
        search.setText(a.user.getString("username"));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        RecyclerView found = pick.findViewById(R.id.recycler);
        // Exactly one row matches the search, and it keeps the tick from before the search.
        assertEquals(1, found.getChildCount());
        assertTrue(((CheckBox) found.getChildAt(0).findViewById(R.id.cb_selecter)).isChecked());
        // Confirming the picks goes to the naming screen, whose confirm creates the group.
        click(pick, R.id.txt_right);
        NickNameActivity name = open(started(NickNameActivity.class));
        type(name, R.id.et_username, "Hikers");
        click(name, R.id.txt_right);
        // Both members get a 1011 event whose content type is 200.
        waitUntil("members told", () -> eventType(a) == 200 && eventType(b) == 200);
        // The group's id is read from a member's event; the app user does not send it to the test
        // any other way.
        String gid = b.last(1011).getString("targetid");
        assertTrue(name.isFinishing());
        // the creator's group chat opens on the 200 event
        open(started(ConversationActivity.class));
        // targetId and conversationTitle are static fields of ConversationActivity, set by the
        // chat that just opened.
        assertEquals(gid, ConversationActivity.targetId);
        assertEquals("Hikers", ConversationActivity.conversationTitle);
        // The local group row keeps the name typed on the naming screen.
        assertEquals("Hikers", group(gid).getGroupName());
    }

    @Test
    public void groupChatTextMentionsAndReceipts() throws Exception {
        MainActivity main = signUpAndStart();
        Peer a = peer("13900000002");
        Peer b = peer("13900000003");
        // a creates the group with the app user and b, three members in all, which the title's
        // "(3)" later shows.
        String gid = peerCreatesGroup(a, "Hikers", me, b.userid);
        // a mentions me: my list row says so
        JSONObject text = new JSONObject();
        text.put("content", "@me look");
        JSONObject info = new JSONObject();
        // mentionedInfo is type 2 with the app user's id in userIds, the same shape the app's own
        // mention sends below.
        info.put("type", 2);
        info.put("userIds", new JSONArray(Collections.singletonList(Integer.valueOf(me))));
        text.put("mentionedInfo", info);
        a.sendGroup(gid, 1001, text);
        // The list row shows the mention label joined directly to the text.
        String mark = main.getString(R.string.chat_mentioned) + "@me look";
        waitUntil("mention on the list row", () -> find(main.getWindow().getDecorView(), mark) != null);

        ConversationActivity chat = openFromList(main, "Hikers");
        waitUntil("member count in the title", () -> text(chat, R.id.txt_name).equals("Hikers(3)"));

        EditText edit = chat.findViewById(R.id.editText);
        edit.setText("hello all");
        click(chat, R.id.sendButton);
        waitUntil("both members got it", () -> lastText(a) != null && lastText(b) != null);
        JSONObject got = a.last(1001);
        assertEquals(gid, got.getString("targetid"));
        // Group messages reach members with msgkind 30 and the group id as targetid.
        assertEquals(30, got.getIntValue("msgkind"));
        assertEquals("hello all", JSON.parseObject(got.getString("content")).getString("content"));

        // b, with read receipts on, reads it: the row's read count rises
        BackendStub.get().setUserBits(b.userid, 0x1000, true);
        // A 2023 message lists the ids of the messages being marked read; here there is just one.
        JSONObject read = new JSONObject();
        read.put("messageids", new JSONArray(Collections.singletonList(got.getString("messageid"))));
        b.sendGroup(gid, 2023, read);
        // The match must be the read-size view, because another view could also show "1".
        waitUntil("read count", () -> find(chat.getWindow().getDecorView(), "1") != null
                && find(chat.getWindow().getDecorView(), "1").getId() == R.id.txt_read_size);
        // deleted, its row's count is not left on the next message's row
        delete(chat, "hello all");

        // "@" picks a member, who is mentioned
        edit.setText("@");
        // Typing "@" alone starts the member chooser, and its result is handed back to the chat by
        // hand.
        Intent pick = started(ChooseGroupMemberActivity.class);
        ChooseGroupMemberActivity chooser = open(pick);
        clickRow(chooser, b.user.getString("username"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle();
        // append keeps the inserted mention in front of the typed text.
        edit.append("see you");
        click(chat, R.id.sendButton);
        waitUntil("mention sent", () -> lastText(b) != null && lastText(b).contains("see you"));
        JSONObject mention = JSON.parseObject(b.last(1001).getString("content")).getJSONObject("mentionedInfo");
        assertEquals(2, mention.getIntValue("type"));
        // The mention's userIds holds b's id, taken from the chooser's pick.
        assertEquals(b.userid, mention.getJSONArray("userIds").getString(0));
        View mine = find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.getId() == R.id.contentTextView
                && ((TextView) v).getText().toString().endsWith("see you"));
        // The lookup goes from the text view up two levels to reach the row holding txt_read_size,
        // which stays empty for a new message.
        assertEquals("nobody has read it", "", text((View) mine.getParent().getParent(), R.id.txt_read_size));

        // c joins, writes and leaves while I am away: c's message is not shown under a's name
        delete(chat, "@me look");
        // The app goes offline, and the wait checks that the stub also sees the app user as
        // offline.
        WebSocketServiceConnectManager.getInstance().disConnect();
        waitUntil("away", () -> !BackendStub.get().isOnline(me));
        Peer c = peer("13900000004");
        // c adds itself with a 2007 join of joinType 10, sends a text, and then leaves with a
        // 2009.
        JSONObject join = new JSONObject();
        join.put("targetUserIds", new JSONArray(Collections.singletonList(Integer.valueOf(c.userid))));
        join.put("joinType", 10);
        c.sendGroup(gid, 2007, join);
        JSONObject hi = new JSONObject();
        hi.put("content", "from c");
        c.sendGroup(gid, 1001, hi);
        c.sendGroup(gid, 2009, new JSONObject());
        // a's newest event is a 201, sent after c has left.
        waitUntil("c has left", () -> eventType(a) == 201);
        // After reconnecting, the missed text arrives. Its name label is empty, not another
        // member's name.
        main.connecedWebSocket();
        waitUntil("c's message", () -> find(chat.getWindow().getDecorView(), "from c") != null);
        assertEquals("", text((View) find(chat.getWindow().getDecorView(), "from c").getParent(), R.id.nameTextView));
    }

    /** Deletes the chat's message showing this text, from its long-press menu. */
    private static void delete(ConversationActivity chat, String text) {
        // A long press opens the message menu, and the delete item is clicked by its title. The
        // wait ends when the text is gone from the screen.
        find(chat.getWindow().getDecorView(), text).performLongClick();
        idle();
        clickDialogItem(chat.getString(R.string.delete));
        waitUntil("deleted", () -> find(chat.getWindow().getDecorView(), text) == null);
    }

    @Test
    public void groupListFromContacts() throws Exception {
        MainActivity main = signUpAndStart();
        Peer a = peer("13900000002");
        // Two groups, each with the app user as a member, both created by a.
        peerCreatesGroup(a, "Hikers", me);
        peerCreatesGroup(a, "Cooks", me);
        click(main, R.id.rb_contacts);
        main.findViewById(R.id.relative_group_chat).performClick();
        GroupChatListActivity list = open(started(GroupChatListActivity.class));
        // The footer shows the server's count followed by the group-count label: "2" and the label
        // here.
        waitUntil("server list", () -> text(list, R.id.txt_foot_group_number)
                .equals("2" + list.getString(R.string.text_group_number)));
        // Tapping the second group's row opens its chat with that group's title.
        clickRow(list, "Cooks");
        open(started(ConversationActivity.class));
        assertEquals("Cooks", ConversationActivity.conversationTitle);
    }

    @Test
    public void groupDetailsAsMember() throws Exception {
        MainActivity main = signUpAndStart();
        Peer a = peer("13900000002");
        Peer b = peer("13900000003");
        String gid = peerCreatesGroup(a, "Hikers", me, b.userid);
        ConversationActivity chat = openFromList(main, "Hikers");
        // details waits until the member list has come and the title shows three members.
        GroupDetailActivity detail = details(chat, 3);
        RecyclerView grid = detail.findViewById(R.id.memberRecyclerView);
        // the three members, then the add tile
        assertEquals(4, grid.getChildCount());
        // b's tile is at index 2, after a's and the app user's tiles.
        assertEquals(b.user.getString("username"), text(grid.getChildAt(2), R.id.txt_group_member_name));
        assertTrue("a member's tile shows the name", grid.getChildAt(2).findViewById(R.id.txt_group_member_name).isShown());
        assertTrue("the add tile is an icon", grid.getChildAt(3).findViewById(R.id.image_group_add).isShown());
        click(detail, R.id.txt_check_all_member);
        // The check-all button opens the full member list, and tapping a member there opens that
        // contact's details.
        RecyclerView all = open(started(GroupMemberDetailActivity.class)).findViewById(R.id.memberRecyclerView);
        assertTrue("all members: the name shows", all.getChildAt(2).findViewById(R.id.txt_group_member_name).isShown());
        all.getChildAt(2).performClick();
        started(ContactsDetailsActivity.class);

        // rename: every member's title follows
        click(detail, R.id.ll_group_name);
        // Renaming sends a 1011 event carrying the new name to members. The chat title then starts
        // with the new name, and the count follows it.
        NickNameActivity rename = open(started(NickNameActivity.class));
        type(rename, R.id.et_username, "Climbers");
        click(rename, R.id.txt_right);
        waitUntil("renamed", () -> rename.isFinishing());
        waitUntil("members told", () -> b.last(1011) != null && b.last(1011).getString("content").contains("Climbers"));
        waitUntil("my title", () -> text(chat, R.id.txt_name).startsWith("Climbers"));

        // my nickname in the group
        click(detail, R.id.ll_group_nickname);
        NickNameActivity nick = open(started(NickNameActivity.class));
        type(nick, R.id.et_username, "Bob");
        click(nick, R.id.txt_right);
        waitUntil("nickname saved", () -> nick.isFinishing());
        // The backend's member list carries the new nickname under usernickname.
        JSONObject members = a.call("group", "queryGroupMember", Collections.singletonMap("groupId", gid));
        assertTrue(members.toJSONString(), members.toJSONString().contains("\"usernickname\":\"Bob\""));

        // mute the group for me, on details opened off line (no member list came)
        NetworkInfo on = network(null);
        // network() returns the previous info, which is restored right after the screen opens. The
        // do-not-disturb switch still stores isDisturb on this screen, which has no member list.
        GroupDetailActivity offline = open(detailsOf(chat));
        network(on);
        click(offline, R.id.cb_dont_disturb);
        waitUntil("muted for me", () -> group(gid).getIsDisturb());

        // the creator sets a notice: an @all message
        JSONObject notice = new JSONObject();
        // A 2006 with opType 10 sets the notice. The chat shows it under the all-members prefix
        // and a line break.
        notice.put("groupId", Integer.valueOf(gid));
        notice.put("groupNotice", "Meet at \"8\"");
        notice.put("groupName", "");
        notice.put("opType", 10);
        notice.put("message", "Meet at \"8\"");
        a.sendGroup(gid, 2006, notice);
        waitUntil("notice in the chat", () -> find(chat.getWindow().getDecorView(), "@所有人\nMeet at \"8\"") != null);

        // the creator mutes everyone: my input goes
        JSONObject mute = new JSONObject();
        // A 2019 with status 20 from the creator disables the input and shows the tip in its
        // place.
        mute.put("status", 20);
        a.sendGroup(gid, 2019, mute);
        waitUntil("input disabled", () -> chat.findViewById(R.id.disableInputTipTextView).isShown());

        // clear the chat
        click(detail, R.id.ll_clear_recode);
        // Confirming in the dialog removes the group's stored messages at once, with no wait
        // needed.
        clickInDialog(detail, R.id.txt_confirm_delete);
        assertEquals(0, ManagerFactory.getInstance().getMessageManager().queryMessageByTargetid(gid).size());

        // quit: the others are told, the group is gone here
        click(detail, R.id.txt_delete);
        // Quitting returns to the main screen. b gets a 1011 event from the app user with type
        // 201, and the local group row is deleted.
        started(MainActivity.class);
        waitUntil("others told", () -> b.last(1011).getIntValue("fromid") == Integer.parseInt(me)
                && JSON.parseObject(b.last(1011).getString("content")).getIntValue("type") == 201);
        waitUntil("group removed here", () -> group(gid) == null);
    }

    @Test
    public void groupDetailsAsCreator() throws Exception {
        me = signUp("13900000001");
        Peer a = friend("13900000002");
        Peer b = friend("13900000003");
        Peer c = friend("13900000004");
        startMain();
        // The app user creates this group, which gives the details screen its creator controls.
        String gid = appCreatesGroup("Hikers", a, b);
        // Creating the group opens its chat.
        ConversationActivity chat = open(started(ConversationActivity.class));

        // add c: the members and c are told
        GroupDetailActivity detail = details(chat, 3);
        // the members, then the add and remove tiles
        ((RecyclerView) detail.findViewById(R.id.memberRecyclerView)).getChildAt(3).performClick();
        // A new details screen is opened after each change and waits for the server's member list,
        // because its controls do nothing until that reply has come.
        AddGroupMemberActivity add = open(started(AddGroupMemberActivity.class));
        waitUntil("friends listed", () -> find(add.getWindow().getDecorView(), c.user.getString("username")) != null);
        // Current members are not offered in the add picker.
        assertNull("members are not offered", find(add.getWindow().getDecorView(), a.user.getString("username")));
        clickRow(add, c.user.getString("username"));
        click(add, R.id.txt_right);
        waitUntil("added", add::isFinishing);
        // c and the existing members each get a 203 event.
        waitUntil("all told", () -> eventType(c) == 203 && eventType(a) == 203);

        // remove b: b and the others are told
        detail = details(chat, 4);
        ((RecyclerView) detail.findViewById(R.id.memberRecyclerView)).getChildAt(5).performClick();
        // With four members, tiles 0 to 3 are members, 4 is the add tile and 5 is the remove tile.
        AddGroupMemberActivity remove = open(started(AddGroupMemberActivity.class));
        clickRow(remove, b.user.getString("username"));
        click(remove, R.id.txt_right);
        waitUntil("removed", remove::isFinishing);
        waitUntil("all told", () -> eventType(b) == 202 && eventType(a) == 202);
        // The removal event names b's id.
        assertTrue(b.last(1011).getString("content").contains(b.userid));

        // mute all: 206 to the members
        detail = details(chat, 3);
        click(detail, R.id.cb_all_forbidden);
        waitUntil("members told", () -> eventType(a) == 206);
        // The all-muted flag is also stored on the local group row.
        waitUntil("stored", () -> group(gid).getIsForbidden());

        // anonymous mode
        detail = details(chat, 3);
        // The anonymous switch sets the local group type to 20.
        click(detail, R.id.cb_all_anonymous);
        waitUntil("anonymous", () -> group(gid).getGroupType() == 20);

        // dissolve: the others are told, the group is gone here
        detail = details(chat, 3);
        // Dissolving returns to the main screen. The others get 205 events, and the group row is
        // removed here.
        click(detail, R.id.txt_delete);
        started(MainActivity.class);
        waitUntil("others told", () -> eventType(a) == 205 && eventType(c) == 205);
        waitUntil("group removed here", () -> group(gid) == null);
    }

    /**
     * Native graphics give the QR code's bitmap real pixels that the scan screen can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void joinByQrCode() throws Exception {
        signUpAndStart();
        Peer a = peer("13900000002");
        Peer b = peer("13900000003");
        // The app user is not in this group, which has a and b as members.
        String gid = peerCreatesGroup(a, "Hikers", b.userid);
        // b's group card, as the group details screen opens it
        Intent card = new Intent(app(), QRcodeActivity.class);
        card.putExtra("type", Conversation.ConversationType.Group.getValue());
        card.putExtra("targetId", gid);
        card.putExtra("face", "");
        card.putExtra("name", "Hikers");
        QRcodeActivity qr = open(card);
        // The card's bitmap is saved as a PNG in the cache, and the scan screen reads it from the
        // intent's data URI.
        File png = new File(app().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // I scan it
        open(new Intent(app(), ScanActivity.class).setData(Uri.fromFile(png)));
        AddThisGroupActivity join = open(started(AddThisGroupActivity.class));
        assertEquals("Hikers", text(join, R.id.txt_group_name));
        // The join screen shows the member count, 2, followed by the people label in brackets.
        assertEquals("(2" + join.getString(R.string.text_people) + ")", text(join, R.id.tv_nums));
        click(join, R.id.tv_join_group);
        // The chat starts only after the join is answered, so the wait is on the next started
        // activity.
        waitUntil("chat opens", () -> shadowOf(app()).peekNextStartedActivity() != null);
        open(started(ConversationActivity.class));
        assertEquals(gid, ConversationActivity.targetId);
        // b gets a 1011 event of type 204 for the join.
        waitUntil("members told", () -> JSON.parseObject(b.last(1011).getString("content")).getIntValue("type") == 204);
        waitUntil("group stored", () -> group(gid) != null);
    }

    @Test
    public void chatBackgrounds() throws Exception {
        me = signUp("13900000001");
        Peer a = friend("13900000002");
        MainActivity main = startMain();
        // a contact's chat: its details set the background
        waitUntil("friend stored", () -> contact(a) != null);
        // A contact's chat with no background set holds a ColorDrawable in its background
        // ImageView.
        ConversationActivity.startPrivateChat(main, a.userid, a.user.getString("username"));
        ConversationActivity single = open(started(ConversationActivity.class));
        ImageView singleBg = single.findViewById(R.id.img_bg);
        assertTrue(singleBg.getDrawable() instanceof ColorDrawable);
        click(single, R.id.txt_right);
        ContactsDetailsActivity card = open(started(ContactsDetailsActivity.class));
        // the card has its contact once the server's friendship reply is in
        waitUntil("card filled", () -> text(card, R.id.txt_user_id).equals(":" + a.userid));
        // The card's background item opens the screen that picks and uploads a picture.
        click(card, R.id.tv_chat_background);
        SetChatBackgroundActivity set = open(started(SetChatBackgroundActivity.class));
        // The picked picture is uploaded. The contact row gains a remote URL, and the chat swaps
        // its color for the image.
        pickPicture(set);
        waitUntil("contact background set", () -> !StringUtils.isEmpty(contact(a).getChatBgPicRemoteUrl()));
        waitUntil("chat shows it", () -> !(singleBg.getDrawable() instanceof ColorDrawable));
        // Set default puts the color back at once, with no wait needed.
        click(set, R.id.txt_set_default);
        assertTrue(singleBg.getDrawable() instanceof ColorDrawable);

        // a group's chat
        String gid = peerCreatesGroup(a, "Hikers", me);
        // Group backgrounds are set from the group's details screen instead of a contact card.
        ConversationActivity chat = openFromList(main, "Hikers");
        ImageView bg = chat.findViewById(R.id.img_bg);
        GroupDetailActivity detail = open(detailsOf(chat));
        click(detail, R.id.tv_chat_background);
        set = open(started(SetChatBackgroundActivity.class));
        pickPicture(set);
        waitUntil("background set", () -> !StringUtils.isEmpty(group(gid).getChatBgPicRemoteUrl()));
        // getChatBgUrl turns the stored remote value into a fetchable URL, and the bytes found
        // there must be the PNG.
        assertArrayEquals(PNG, get(StringUtils.getChatBgUrl(group(gid).getChatBgPicRemoteUrl())));
        waitUntil("chat shows it", () -> !(bg.getDrawable() instanceof ColorDrawable));
        // the server keeps it as mine in this group
        JSONObject list = a.call("group", "queryGroupList", Collections.emptyMap());
        assertEquals("", list.getJSONArray("result").getJSONObject(0).getString("chatbackground"));

        // Set default clears the group's background at once as well.
        click(set, R.id.txt_set_default);
        assertTrue(bg.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void reportGroupWithPictures() throws Exception {
        MainActivity main = signUpAndStart();
        Peer a = peer("13900000002");
        String gid = peerCreatesGroup(a, "Hikers", me);
        GroupDetailActivity detail = open(detailsOf(openFromList(main, "Hikers")));
        click(detail, R.id.ll_report);
        ReportActivity report = open(started(ReportActivity.class));
        // Submitting with no reason chosen only shows the reason toast.
        click(report, R.id.deter_btn);
        assertToast(R.string.text_report_reason);

        // Two reasons are chosen. They are sent joined by a semicolon, in click order.
        click(report, R.id.ll_02);
        click(report, R.id.ll_05);
        RecyclerView grid = report.findViewById(R.id.image_recycler);
        // two pictures, then one more from the add tile behind them
        pickPictures(report, grid.getChildAt(0), 2);
        // idle lets the grid rebind, so index 2 is the add tile behind the two pictures.
        idle();
        pickPictures(report, grid.getChildAt(2), 1);
        // off line the upload fails, and the user is told
        NetworkInfo on = network(null);
        click(report, R.id.deter_btn);
        assertToast(R.string.text_network_request_error);
        network(on);
        // Back online, the report goes through and the stub records it as a complaint.
        click(report, R.id.deter_btn);
        waitUntil("report sent", () -> !BackendStub.get().complaints().isEmpty());
        JSONObject complaint = BackendStub.get().complaints().get(0);
        assertEquals(gid, complaint.getString("targetid"));
        // A group report carries complaintmodule "20" and the group id as targetid.
        assertEquals("20", complaint.getString("complaintmodule"));
        // Three picture URLs, joined by semicolons.
        assertEquals(3, complaint.getString("pictures").split(";").length);
        assertEquals(report.getString(R.string.report_reason_2) + ";" + report.getString(R.string.report_reason_5),
                complaint.getString("complaintcontent"));
        waitUntil("closed", report::isFinishing);
        assertToast(R.string.text_submit_success);
    }

    @Test
    public void systemNotices() throws Exception {
        MainActivity main = signUpAndStart();
        // A notice published before the chat opens is shown once the system notice conversation
        // opens; a second one published while it is open arrives live.
        BackendStub.get().publishNotice("Maintenance", "Down at 2am");
        ConversationActivity chat = openFromList(main, main.getString(R.string.text_systemnotice));
        waitUntil("notice shown", () -> find(chat.getWindow().getDecorView(), "Down at 2am") != null);
        BackendStub.get().publishNotice("Update", "Version 2 is out");
        waitUntil("live notice shown", () -> find(chat.getWindow().getDecorView(), "Version 2 is out") != null);

        click(chat, R.id.txt_right);
        SystemBulletinActivity bulletin = open(started(SystemBulletinActivity.class));
        // The bulletin list holds both notices, the newest first.
        waitUntil("notices listed", () -> ((RecyclerView) bulletin.findViewById(R.id.recycler)).getChildCount() == 2);
        assertEquals("Version 2 is out", text(((RecyclerView) bulletin.findViewById(R.id.recycler)).getChildAt(0), R.id.txt_content));
    }

    @Test
    public void dissolvedGroupStaysMarkedRemoved() throws Exception {
        MainActivity main = signUpAndStart();
        Peer a = peer("13900000002");
        String gid = peerCreatesGroup(a, "Hikers", me);
        ConversationActivity chat = openFromList(main, "Hikers");
        waitUntil("details button", () -> chat.findViewById(R.id.txt_right).isShown());
        // the member queries before the dissolve are answered: a late answer would clear the mark
        waitUntil("members counted", () -> text(chat, R.id.txt_name).endsWith("(2)"));
        JSONObject dissolve = new JSONObject();
        dissolve.put("groupId", Integer.valueOf(gid));
        dissolve.put("newCreatorId", "");
        // a's 2010 dissolve, with an empty newCreatorId, marks the local group with isTick instead
        // of deleting it, and hides the details button.
        a.sendGroup(gid, 2010, dissolve);
        waitUntil("marked removed", () -> group(gid) != null && group(gid).isTick());
        assertTrue(!chat.findViewById(R.id.txt_right).isShown());
    }

    private MainActivity signUpAndStart() {
        me = signUp("13900000001");
        return startMain();
    }

    /** A Peer the app's user is friends with before the app starts (fetchFriendShips stores it). */
    private Peer friend(String phone) throws Exception {
        // Befriended on the backend before connecting, and kept for teardown; returns the
        // connected Peer.
        Peer p = Peer.signUp(phone);
        BackendStub.get().befriend(me, p.userid);
        peers.add(p);
        return p.connect();
    }

    /**
     * A Peer that is not friends with the app user, connected and kept for teardown.
     */
    private Peer peer(String phone) throws Exception {
        Peer p = Peer.signUp(phone).connect();
        peers.add(p);
        return p;
    }

    /** Group titles the app posted (event 1009). */
    private final List<String> mTitles = new CopyOnWriteArrayList<>();

    /**
     * Keeps only code 1009 events, storing each one's data as a string. The event bus writes
     * mTitles and waitUntil reads it, which is why it is a copy-on-write list.
     */
    @Subscribe
    public void onEvent(EventMessage<?> event) {
        if (event.getCode() == 1009) {
            mTitles.add(String.valueOf(event.getData()));
        }
    }

    /** The creator sends 2005 with the members; returns the new group's id (once the app has it, if a member). */
    private String peerCreatesGroup(Peer creator, String name, String... members) {
        // Registers before the create goes out, so the title event from the app's member query is
        // not missed.
        EventBusUtils.register(this);
        JSONObject c = new JSONObject();
        c.put("targetGroupName", name);
        JSONArray ids = new JSONArray();
        for (String m : members) {
            ids.add(Integer.valueOf(m));
        }
        c.put("userIds", ids);
        c.put("grouptype", 10);
        c.put("message", "");
        // The create goes out with an empty target id, and the new group's id comes back in the
        // creator's own 1011 event.
        creator.sendGroup("", 2005, c);
        waitUntil("creator told", () -> creator.last(1011) != null);
        String gid = creator.last(1011).getString("targetid");
        // The app stores the group only when its user is a member, so the waits run only in that
        // case. The stored row must also have its ecdhpubkey.
        if (Arrays.asList(members).contains(me)) {
            waitUntil("group stored by the app", () -> group(gid) != null && group(gid).getEcdhpubkey() != null);
            // the reply to the app's member query after the create event posts the plain title (1009),
            // which would reset the title of a chat opened before it
            waitUntil("member query answered", () -> mTitles.contains(name));
        }
        return gid;
    }

    /** The app's user names a group of these friends on the create screen; returns its id. */
    private String appCreatesGroup(String name, Peer... members) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Peer m : members) {
            ids.add(Integer.valueOf(m.userid));
        }
        // Opens the naming screen directly with the group type and the id_array of member ids;
        // createGroupFromFriends reaches the same screen through the picker.
        Intent create = new Intent(app(), NickNameActivity.class);
        create.putExtra("type", Conversation.ConversationType.Group.getValue());
        create.putIntegerArrayListExtra("id_array", ids);
        NickNameActivity screen = open(create);
        type(screen, R.id.et_username, name);
        click(screen, R.id.txt_right);
        // The first member's 200 event gives the id. A call with no members would fail on
        // members[0].
        waitUntil("members told", () -> eventType(members[0]) == 200);
        return members[0].last(1011).getString("targetid");
    }

    /** The chat's group details, once the server's member list (n members) is shown. */
    private static GroupDetailActivity details(ConversationActivity chat, int n) {
        GroupDetailActivity detail = open(detailsOf(chat));
        // Both conditions must hold: the reply has come, and the title ends in the count. For n =
        // 3 the title must end in "(3)".
        waitUntil(n + " members", () -> replied(detail) && text(detail, R.id.txt_title).endsWith("(" + n + ")"));
        return detail;
    }

    /** Whether the server's reply has come: the screen's tiles and switches do nothing before (its bean is null). */
    private static boolean replied(GroupDetailActivity detail) {
        // Reads the private bean field by reflection. A missing field shows up as an
        // AssertionError rather than a checked exception.
        try {
            Field bean = GroupDetailActivity.class.getDeclaredField("bean");
            bean.setAccessible(true);
            return bean.get(detail) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The type of the newest group event (1011) pushed to p, or 0. */
    private static int eventType(Peer p) {
        // The content is itself JSON text, and a missing type reads as 0 through getIntValue.
        JSONObject r = p.last(1011);
        return r == null ? 0 : JSON.parseObject(r.getString("content")).getIntValue("type");
    }

    /** Picks n pictures in the album that the tile opens. */
    private static void pickPictures(Activity screen, View tile, int n) throws Exception {
        // The last argument to returnPictures is how many copies of the PNG the album hands back.
        albumReady();
        tile.performClick();
        returnPictures(screen, started(PictureSelectorActivity.class), PNG, false, n);
    }

    /** Picks a picture in the album the screen opens (request 4096). */
    private static void pickPicture(Activity screen) throws Exception {
        // The album is opened through the screen's select-album button.
        albumReady();
        click(screen, R.id.txt_select_ablum);
        returnPicture(screen, started(PictureSelectorActivity.class), PNG, false);
    }

    private static ContactsEntity contact(Peer p) {
        return ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.parseInt(p.userid));
    }

    private static GroupInfoEntity group(String gid) {
        return ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(gid);
    }

    /**
     * null while no text record has arrived yet.
     */
    private static String lastText(Peer p) {
        JSONObject r = p.last(1001);
        return r == null ? null : JSON.parseObject(r.getString("content")).getString("content");
    }

    /** The chat's details button; returns the details screen's intent. */
    private static Intent detailsOf(ConversationActivity chat) {
        // The button is not always shown; after a dissolve it is hidden, so the wait here can only
        // pass while it is visible.
        waitUntil("details button", () -> chat.findViewById(R.id.txt_right).isShown());
        click(chat, R.id.txt_right);
        return started(GroupDetailActivity.class);
    }

    /** Taps the conversation list row showing name; the chat screen opens. */
    private ConversationActivity openFromList(MainActivity main, String name) {
        // Waits for the row to appear, taps it, and opens the chat it starts.
        waitUntil("row " + name, () -> find(main.getWindow().getDecorView(), name) != null);
        clickRow(main, name);
        return open(started(ConversationActivity.class));
    }
}
