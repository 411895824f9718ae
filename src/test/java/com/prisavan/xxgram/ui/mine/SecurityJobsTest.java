/*
 * Drives each security screen from its entry point under Robolectric against the shared
 * BackendStub: the hub, phone change, login password, app lock, message clearing, private key,
 * preset secrets and account closing. Each test signs up a user, opens screens through intents or
 * clicks, hands over by hand the activity results Robolectric does not route, and checks the
 * cached user state, the local database, messages pushed to a second Peer, or the backend's
 * answers to direct posts. Cached settings are a decimal string of a bit mask, so lockOn and
 * several waits parse it and test single bits. Helpers at the end simulate leaving and returning,
 * skip implicit intents and build expected values such as a masked key or a login result.
 */
package com.prisavan.xxgram.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.service.ClearMsgTimerService;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.contacts.activity.SearchActivity;
import com.prisavan.xxgram.ui.login.CountrySelActivity;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.*;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.vondear.rxtool.RxEncryptTool;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.prisavan.xxgram.Ui.*;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security screens, each from its entry against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    private static final String PHONE = "13800138000";

    /**
     * app() comes from the shared Ui helpers; intents and strings below resolve through it.
     */
    private final Application app = app();

    @BeforeClass
    public static void startBackend() {
        // Calling get() once before any test brings up the shared BackendStub.
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        // Runs before each test so each starts from the state fresh() prepares.
        fresh();
    }

    @After
    public void closeSocket() {
        // Runs after every test, failing ones included.
        closeApp();
    }

    @Test
    public void hubShowsStateAndOpensItsScreens() {
        signUp(PHONE);
        SafteytActivity hub = open(new Intent(app, SafteytActivity.class));
        // The hub masks the phone: 13800138000 shows its first three and last four digits around
        // four stars.
        assertEquals("138****8000", text(hub, R.id.tv_tel));
        // A new user has neither a login password nor an app lock.
        assertEquals(app.getString(R.string.not_setting), text(hub, R.id.tv_password));
        assertEquals(app.getString(R.string.not_setting), text(hub, R.id.tv_lock));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.ll_tel, R.id.ll_login_pass, R.id.ll_setting_lock, R.id.tv_clear_msg, R.id.tv_sygl, R.id.tv_ysmx};
        Class<?>[] screens = {ChangeTelActivity.class, SettingPasswordActivity.class, SettingLockPasswordActivity.class,
                ClearMsgActivity.class, PrivateKeyManageActivity.class, PresetSecretActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub, rows[i]);
            // asSubclass turns the Class<?> from the array into the Activity type started expects,
            // and fails at once for a non-activity entry.
            started(screens[i].asSubclass(Activity.class));
        }
        // With a password and a lock that is switched off
        UserCachUtil.savePassWord();
        // The lock is stored as the MD5 hex of its PIN, the same form the lock tests below
        // compare.
        UserCachUtil.saveUnlock(RxEncryptTool.encryptMD5ToString("1234"));
        hub = open(new Intent(app, SafteytActivity.class));
        // With a saved password the hub shows six stars; a saved lock with bit 0x10 clear reads
        // text_unalready_opened.
        assertEquals("******", text(hub, R.id.tv_password));
        assertEquals(app.getString(R.string.text_unalready_opened), text(hub, R.id.tv_lock));
        // Once a lock exists its row leads to the details screen instead of setup.
        click(hub, R.id.ll_setting_lock);
        started(SettingLockDetailsActivity.class);
    }

    @Test
    public void changePhoneToAnotherCountry() {
        signUp(PHONE);
        ChangeTelActivity change = open(new Intent(app, ChangeTelActivity.class));
        // The old number is filled in and cannot be edited; a code has to go to it first.
        assertEquals(PHONE, text(change, R.id.phone));
        assertFalse(change.findViewById(R.id.phone).isEnabled());
        click(change, R.id.get_code_btn);
        waitUntil("code to the old phone", () -> change.findViewById(R.id.ll_verificationCode).isShown());
        // A correct code for the old phone moves to the new-number step with an empty field, so
        // asking for a code now toasts phone_null_toast.
        type(change, R.id.verificationcodeview, BackendStub.get().smsCode(PHONE));
        assertTrue(change.findViewById(R.id.ll_phone).isShown());
        assertEquals("", text(change, R.id.phone));
        click(change, R.id.get_code_btn);
        assertToast(R.string.phone_null_toast);

        click(change, R.id.ll_code);
        Intent pick = started(CountrySelActivity.class);
        // The country picker's answer is given by hand: result code 10 and the list position of
        // dialing code 44.
        shadowOf(change).receiveResult(pick, 10, new Intent().putExtra("position", countryPosition(44)));
        String newPhone = "7700900123";
        type(change, R.id.phone, newPhone);
        click(change, R.id.get_code_btn);
        waitUntil("code to the new phone", () -> change.findViewById(R.id.ll_verificationCode).isShown());
        // The code screen shows the number as "+ 44" followed directly by the national number.
        assertEquals("+ 44" + newPhone, text(change, R.id.txt_phone_number));
        type(change, R.id.verificationcodeview, BackendStub.get().smsCode(newPhone));
        waitUntil("phone changed", change::isFinishing);
        assertToast(R.string.text_update_success);
        // After success the cached phone and nation are the new ones.
        assertEquals(newPhone, UserCachUtil.getTel());
        assertEquals("44", UserCachUtil.getTelNation());

        // The stand-in logs the new number in and no longer knows the old one.
        assertEquals(30020008, Peer.post(null, "user", "smslgncode", "mobile=" + PHONE + "&nation=86").getIntValue("retcode"));
        assertEquals(0, Peer.post(null, "user", "smslgncode", "mobile=" + newPhone + "&nation=44").getIntValue("retcode"));
    }

    @Test
    public void changeLoginPassword() {
        signUp(PHONE);
        SettingPasswordActivity set = open(new Intent(app, SettingPasswordActivity.class));
        // A first save needs only the new password, typed twice.
        type(set, R.id.et_password, "secret123");
        type(set, R.id.edit_password_again, "secret123");
        click(set, R.id.tv_submit);
        waitUntil("password set", set::isFinishing);

        SettingPasswordActivity change = open(new Intent(app, SettingPasswordActivity.class));
        // With a password set the screen switches to change mode, titled
        // text_update_login_password, with an old-password field.
        assertEquals(app.getString(R.string.text_update_login_password), text(change, R.id.txt_title));
        // Checks run in a fixed order: the entries must match ("abc" vs "abd" fails), then be at
        // least eight characters long ("abc" has three).
        type(change, R.id.et_password, "abc");
        type(change, R.id.edit_password_again, "abd");
        type(change, R.id.et_old_password, "short");
        assertTrue("typing the old password last enables submit", change.findViewById(R.id.tv_submit).isEnabled());
        click(change, R.id.tv_submit);
        assertToast(R.string.text_two_passwords_are_inconsistent);
        type(change, R.id.edit_password_again, "abc");
        click(change, R.id.tv_submit);
        assertToast(R.string.text_at_least_eight_characters);
        // A correct old password does not get past a new password that is too short.
        type(change, R.id.et_old_password, "secret123");
        click(change, R.id.tv_submit);
        assertToast(R.string.text_at_least_eight_characters);
        // Eight CJK characters pass the length check but fail the allowed-character check.
        type(change, R.id.et_password, "密码密码密码密码");
        type(change, R.id.edit_password_again, "密码密码密码密码");
        click(change, R.id.tv_submit);
        assertToast(R.string.text_password_format_error);
        type(change, R.id.et_password, "secret456");
        type(change, R.id.edit_password_again, "secret456");
        click(change, R.id.tv_submit);
        waitUntil("password changed", change::isFinishing);

        // The backend answers a login with the old password with 30020003 and with the new one
        // with 0.
        assertEquals(30020003, passwordLogin("secret123"));
        assertEquals(0, passwordLogin("secret456"));
    }

    @Test
    public void appLockSetChangedSwitchedAndAsked() {
        signUp(PHONE);
        SettingLockPasswordActivity set = open(new Intent(app, SettingLockPasswordActivity.class));
        // The PIN is typed twice into the same field; six digits move the screen on to the repeat
        // step.
        type(set, R.id.lock_password, "123456");
        assertEquals(app.getString(R.string.text_setting_lock_password_again), text(set, R.id.tv_title));
        type(set, R.id.lock_password, "123457");
        // A different repeat is refused with a toast; typing the first PIN again then completes
        // the setup.
        assertToast(R.string.text_two_passwords_are_inconsistent);
        type(set, R.id.lock_password, "123456");
        open(started(SettingLockDetailsActivity.class));
        // The cache holds the MD5 hex of the PIN, and setting it switches lock bit 0x10 on.
        assertEquals(RxEncryptTool.encryptMD5ToString("123456"), UserCachUtil.getUnlock());
        assertTrue(lockOn());

        SettingLockDetailsActivity details = open(new Intent(app, SettingLockDetailsActivity.class));
        assertTrue(((CheckBox) details.findViewById(R.id.cb_enable_lock)).isChecked());
        // Changing the lock asks for the current PIN first: 999999 is refused, and 123456 moves on
        // to the new-PIN step.
        click(details, R.id.tv_update_unlock);
        SettingLockPasswordActivity change = open(started(SettingLockPasswordActivity.class));
        type(change, R.id.lock_password, "999999");
        assertToast(R.string.text_password_error);
        type(change, R.id.lock_password, "123456");
        assertEquals(app.getString(R.string.text_input_new_lock_password), text(change, R.id.tv_title));
        // The new PIN is taken without a repeat and replaces the stored hash.
        type(change, R.id.lock_password, "654321");
        started(SettingLockDetailsActivity.class);
        assertEquals(RxEncryptTool.encryptMD5ToString("654321"), UserCachUtil.getUnlock());

        MainActivity main = startMain();
        // The details screen opened earlier is still alive; its switch toggles bit 0x10.
        click(details, R.id.cb_enable_lock);
        waitUntil("lock off", () -> !lockOn());
        leaveAndReturn(main);
        // With the lock off, coming back to the app starts no other screen.
        assertNull(nextScreen());
        click(details, R.id.cb_enable_lock);
        waitUntil("lock on", this::lockOn);
        leaveAndReturn(main);
        // With the lock on, returning starts LockInterceptionActivity: the old PIN 123456 is
        // refused and the screen stays open, the current 654321 closes it.
        LockInterceptionActivity lock = open(started(LockInterceptionActivity.class));
        type(lock, R.id.lock_password, "123456");
        assertToast(R.string.text_password_error);
        assertFalse(lock.isFinishing());
        type(lock, R.id.lock_password, "654321");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void clearMessagesNowAndByPeriod() throws Exception {
        String userid = signUp(PHONE);
        startMain();
        // A second user sends a message so there is something to clear.
        Peer peer = Peer.signUp("13900139000").connect();
        peer.sendText(userid, "one");
        waitUntil("message stored", () -> !ManagerFactory.getInstance().getMessageManager().queryAll().isEmpty());

        ClearMsgActivity clear = open(new Intent(app, ClearMsgActivity.class));
        click(clear, R.id.txt_clear);
        // txt_2 confirms; clearing empties both the message and conversation tables and restarts
        // MainActivity.
        clickInDialog(clear, R.id.txt_2);
        assertTrue(ManagerFactory.getInstance().getMessageManager().queryAll().isEmpty());
        assertTrue(ManagerFactory.getInstance().getConversationManager().queryAll().isEmpty());
        started(MainActivity.class);

        click(clear, R.id.cb_person_chat);
        // Switching on single-chat auto clear sets bit 0x80 in the cached setting.
        waitUntil("single chats auto-clear", () -> (Integer.parseInt(UserCachUtil.getSysetting()) & 0x80) != 0);
        SPUtils.set("clearTimes", 5L); // counted under an earlier period
        click(clear, R.id.ll_setting_clear_time);
        SettingTimeClearMsgActivity period = open(started(SettingTimeClearMsgActivity.class));
        // The chosen period takes effect only on pause, which stores it and starts
        // ClearMsgTimerService.
        clickText(period, app.getString(R.string.clear_one_day));
        getInstrumentation().callActivityOnPause(period);
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may have started first, so intents are popped until the timer service's
        // one comes.
        while (!ClearMsgTimerService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // One day is 24 * 60 * 60 * 1000 = 86400000 ms.
        assertEquals(86400000L, SPUtils.getLong("clear_periodtime"));
        // Resuming the clear screen rereads the period for its label.
        getInstrumentation().callActivityOnResume(clear);
        assertEquals(app.getString(R.string.clear_one_day), text(clear, R.id.tv_time));

        peer.sendText(userid, "two");
        waitUntil("message stored", () -> !ManagerFactory.getInstance().getMessageManager().queryAll().isEmpty());
        // clearMsg clears only once the period has passed since clear_setting_currtime; right
        // after the period was set, nothing goes.
        MainActivity.clearMsg();
        assertFalse("a period has not passed", ManagerFactory.getInstance().getMessageManager().queryAll().isEmpty());
        // Moving the start back one day and one second makes 86401000 ms elapsed, more than
        // 86400000, so this call clears messages and conversations.
        SPUtils.set("clear_setting_currtime", System.currentTimeMillis() - 86400000L - 1000);
        MainActivity.clearMsg();
        assertTrue(ManagerFactory.getInstance().getMessageManager().queryAll().isEmpty());
        assertTrue(ManagerFactory.getInstance().getConversationManager().queryAll().isEmpty());
        peer.close();
    }

    @Test
    public void changePrivateKey() {
        signUp(PHONE);
        String old = UserCachUtil.getInfo("ecdhprivkey");
        PrivateKeyManageActivity keys = open(new Intent(app, PrivateKeyManageActivity.class));
        // The key is shown masked; masked() builds the expected text.
        assertEquals(masked(old), text(keys, R.id.txt_private_key));
        click(keys, R.id.txt_change);
        // Changing creates a new ECDH private key, and the label follows it.
        waitUntil("new key", () -> !old.equals(UserCachUtil.getInfo("ecdhprivkey")));
        assertEquals(masked(UserCachUtil.getInfo("ecdhprivkey")), text(keys, R.id.txt_private_key));
    }

    @Test
    public void presetSecretAddedLinkedAndRemoved() throws Exception {
        String userid = signUp(PHONE);
        Peer peer = Peer.signUp("13900139000").connect();
        // The backend makes the two users friends, and the contact must reach the local database
        // before it can be picked.
        BackendStub.get().befriend(userid, peer.userid);
        startMain();
        waitUntil("friend saved", () -> ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(peer.userid)) != null);

        PresetSecretActivity list = open(new Intent(app, PresetSecretActivity.class));
        click(list, R.id.txt_add_btn);
        Intent addIntent = started(AddPresetSecretActivity.class);
        AddPresetSecretActivity add = open(addIntent);
        // Saving an empty secret is refused.
        click(add, R.id.txt_right);
        assertToast(R.string.text_not_isempty);
        EditText secret = add.findViewById(R.id.et_secret);
        // The field takes at most 100 characters: after 100 copies of s, an inserted t is dropped
        // and the counter reads 100/100.
        secret.setText(String.join("", Collections.nCopies(100, "s")));
        secret.setSelection(100);
        secret.getText().insert(100, "t"); // the 101st typed character is dropped
        assertEquals("100/100", text(add, R.id.txt_input_size));
        assertEquals(String.join("", Collections.nCopies(100, "s")), secret.getText().toString());
        type(add, R.id.et_secret, "open sesame");
        click(add, R.id.txt_right);
        // Saving moves on to linking contacts, where the grid first holds only the add cell.
        Intent linkIntent = started(AddPresetSecretContactActivity.class);
        AddPresetSecretContactActivity link = open(linkIntent);
        RecyclerView grid = link.findViewById(R.id.recycler_view);
        waitUntil("add cell", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent selectIntent = started(SelectContactActivity.class);
        SelectContactActivity select = open(selectIntent);
        click(select, R.id.txt_right);
        // Saving with nobody ticked is refused.
        assertToast(R.string.text_please_select_contact);
        RecyclerView friends = select.findViewById(R.id.recycler);
        waitUntil("friend listed", () -> friends.getChildCount() == 1);
        friends.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // A row bound again (as on scroll) keeps its tick and the selection.
        friends.getAdapter().notifyDataSetChanged();
        layOut(friends, 480, 800);
        assertTrue(((CheckBox) friends.getChildAt(0).findViewById(R.id.cb_selecter)).isChecked());
        click(select, R.id.txt_right);
        waitUntil("linked", select::isFinishing);
        // Linking pushes a 2028 message to the peer whose content names the creator and the
        // secret.
        waitUntil("secret pushed", () -> peer.last(2028) != null);
        JSONObject content = JSONObject.parseObject(peer.last(2028).getString("content"));
        assertEquals(userid, content.getString("createuser"));
        assertEquals("open sesame", content.getString("secret"));

        // An OK result makes the link screen reload, and the friend joins the add cell.
        shadowOf(link).receiveResult(selectIntent, Activity.RESULT_OK, null);
        waitUntil("friend shown", () -> grid.getChildCount() == 2);
        // back from the picker again: till the reload answers, only the add cell shows
        layOut(grid, 480, 800);
        // A cancelled result reloads too; the grid laid out again must drop the stale friend cell
        // at once.
        shadowOf(link).receiveResult(selectIntent, Activity.RESULT_CANCELED, null);
        layOut(grid, 480, 800);
        assertEquals(1, grid.getChildCount());
        waitUntil("friend shown again", () -> grid.getChildCount() == 2);
        // OK from linking finishes the add screen, and OK to the list reloads it with the secret,
        // whose txt_number reads 1.
        shadowOf(add).receiveResult(linkIntent, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil("secret listed", () -> rows.getChildCount() == 1);
        assertEquals("open sesame", text(rows.getChildAt(0), R.id.txt_secret));
        assertEquals("1", text(rows.getChildAt(0), R.id.txt_number));
        // Tapping a row opens linking again for that secret.
        rows.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent linkAgain = started(AddPresetSecretContactActivity.class);
        // back from the secret: till the reload answers, no row of the old list shows
        layOut(rows, 480, 800);
        // A cancelled return also reloads the list; laid out again, it must show none of the old
        // rows until the reload answers.
        shadowOf(list).receiveResult(linkAgain, Activity.RESULT_CANCELED, null);
        layOut(rows, 480, 800);
        assertEquals(0, rows.getChildCount());
        waitUntil("secret listed again", () -> rows.getChildCount() == 1);
        // Deleting the row removes it and pushes a 2028 message with operator 20 to the peer.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil("secret removed", () -> rows.getChildCount() == 0);
        waitUntil("removal pushed", () -> JSONObject.parseObject(peer.last(2028).getString("content"))
                .getIntValue("operator") == 20);
        peer.close();
    }

    @Test
    public void chatBehindAPresetSecretAsksForIt() throws Exception {
        String userid = signUp(PHONE);
        Peer peer = Peer.signUp("13900139000").connect();
        BackendStub.get().befriend(userid, peer.userid);
        startMain();
        JSONObject bean = new JSONObject();
        bean.put("secret", "open sesame");
        // The peer creates a secret and links this user to it through the backend, so the secret
        // arrives on the peer's contact here.
        int record = peer.call("presetsecret", "addSecretRecord", Collections.singletonMap("bean", bean))
                .getJSONObject("result").getIntValue("secretrecordid");
        bean = new JSONObject();
        bean.put("secretrecordid", record);
        bean.put("friendids", new JSONArray(Collections.singletonList(Long.parseLong(userid))));
        // A message first gives this user a chat with the peer to search for.
        peer.sendText(userid, "hello");
        assertEquals(0, peer.call("presetsecret", "addPresetsecretRecord", Collections.singletonMap("bean", bean))
                .getIntValue("retcode"));
        waitUntil("secret on the contact", () -> "open sesame".equals(ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(peer.userid)).getSecret()));

        // Searches by the peer's username with type 2; Enter is sent as key down then key up to
        // run the search.
        SearchActivity search = open(new Intent(app, SearchActivity.class).putExtra("type", 2));
        type(search, R.id.edit_search, peer.user.getString("username"));
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            search.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        }
        idle();
        RecyclerView found = search.findViewById(R.id.recycler);
        waitUntil("chat found", () -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.ll).performClick();
        // A chat behind a secret opens the secret prompt: a wrong guess toasts text_message_error,
        // and only the exact secret leads to the conversation.
        AddPresetSecretActivity gate = open(started(AddPresetSecretActivity.class));
        type(gate, R.id.et_secret, "open");
        click(gate, R.id.btnSubmit);
        assertToast(R.string.text_message_error);
        type(gate, R.id.et_secret, "open sesame");
        click(gate, R.id.btnSubmit);
        started(ConversationActivity.class);
        peer.close();
    }

    @Test
    public void closeAccount() {
        signUp(PHONE);
        SafteytActivity hub = open(new Intent(app, SafteytActivity.class));
        click(hub, R.id.txt_destroy_account);
        // txt_1 dismisses the dialog and no screen starts; txt_2 closes the account and returns to
        // login.
        clickInDialog(hub, R.id.txt_1);
        assertNull(nextScreen());
        click(hub, R.id.txt_destroy_account);
        clickInDialog(hub, R.id.txt_2);
        started(LoginActivity.class);
        assertFalse(UserCachUtil.isLogin());
        // The backend then refuses a login code for the closed number with 30020008.
        assertEquals(30020008, Peer.post(null, "user", "smslgncode", "mobile=" + PHONE + "&nation=86").getIntValue("retcode"));
    }

    /** The user leaves the app from this screen and comes back to it. */
    private static void leaveAndReturn(MainActivity main) {
        // Calls the lifecycle methods in the order the system uses for leaving and coming back,
        // then idles so work posted on resume runs.
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnStop(main);
        getInstrumentation().callActivityOnRestart(main);
        getInstrumentation().callActivityOnStart(main);
        getInstrumentation().callActivityOnResume(main);
        idle();
    }

    private boolean lockOn() {
        // Parses the cached decimal string and tests bit 0x10: "16" counts as on, "15" as off.
        return (Integer.parseInt(UserCachUtil.getSysetting()) & 0x10) != 0;
    }

    /** The next screen the app started, passing over system requests; null when none. */
    private Intent nextScreen() {
        // Intents without a component are implicit ones, such as system requests, and are skipped;
        // the loop stops at the first explicit intent or at null.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Searches the app's country list by dialing code; the index is what the picker hands back as
     * position.
     */
    private static int countryPosition(int code) {
        for (int i = 0; i < BaseApplication.countryWithPicBeanList.size(); i++) {
            if (BaseApplication.countryWithPicBeanList.get(i).getListBean().getCode() == code) {
                return i;
            }
        }
        // Fails the test when the code is not listed.
        throw new AssertionError("no country " + code);
    }

    /**
     * Builds the masked key: first char, six stars, the four chars starting a third of the way in,
     * six stars, last char. For a 12-char key third is 4, so chars 4 to 7 show; a key shorter than
     * five chars throws.
     */
    private static String masked(String key) {
        int third = key.length() / 3;
        return key.charAt(0) + "******" + key.substring(third, third + 4) + "******" + key.charAt(key.length() - 1);
    }

    /**
     * Logs in by password through Peer.post, without the app: the password goes as its MD5 hex
     * with loginmode 10, and the bean is encoded by Peer.encode. Returns the retcode, 0 on
     * success.
     */
    private static int passwordLogin(String password) {
        JSONObject bean = new JSONObject();
        bean.put("account", PHONE);
        bean.put("nation", "86");
        bean.put("password", RxEncryptTool.encryptMD5ToString(password));
        bean.put("loginmode", "10");
        return Peer.post(null, "user", "login", "bean=" + Peer.encode(bean.toJSONString())).getIntValue("retcode");
    }
}
