/*
 * Drives the Me tab and the screens it opens end to end under Robolectric, against one BackendStub
 * instance shared by the class. Each test signs up a user, then opens activities, clicks and types
 * through the static Ui helpers, and waits for the cached user state, the backend's records or a
 * system service to change. fresh() runs before every test, the first-run hint is marked as seen,
 * and closeApp() runs after every test, so the tests can run in any order. User settings are a bit
 * mask cached as a decimal string, and NEW_USER_BITS is a new account's value. Two ZXing helpers
 * at the end write a QR image for the scan flow and read a code back from a rendered bitmap.
 */
package com.prisavan.xxgram.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.ScanActivity;
import com.prisavan.xxgram.ui.login.LaunchActivity;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.ui.login.WebLoginActivity;
import com.prisavan.xxgram.ui.mine.activity.MuchLanguageActivity;
import com.prisavan.xxgram.ui.mine.activity.NickNameActivity;
import com.prisavan.xxgram.ui.mine.activity.NotificationActivity;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.ui.mine.activity.UserSettingActivity;
import com.prisavan.xxgram.ui.mine.activity.UserSignActivity;
import com.prisavan.xxgram.ui.mine.activity.WebInfoActivity;
import com.prisavan.xxgram.ui.mine.activity.privacy.AddFriendModeActivity;
import com.prisavan.xxgram.ui.mine.activity.privacy.PrivacyActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.SafteytActivity;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab and what it opens (profile, language, notifications, privacy, web login), the update
 * check, the first-run permission hint and WeChat's answer, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    /**
     * Sign-up number for the main user; a second user in these tests signs up with a different
     * number so both can exist at once.
     */
    private static final String PHONE = "13800138000";
    // A 1x1 PNG: the picture the album hands back
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** notify, ring, sound, vibrate, verification, findable by phone, id, QR: a new user's bits */
    private static final int NEW_USER_BITS = 0x1 | 0x2 | 0x4 | 0x8 | 0x400 | 0x2000 | 0x4000 | 0x8000;

    /**
     * The Robolectric application, used to resolve strings and system services and to reach the
     * shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Calling get() once before any test brings up the BackendStub instance that every test
        // then talks to.
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        // fresh() runs first and the preference write after it, so every test starts with the hint
        // flag set.
        fresh();
        // The first-run hint has its own test; elsewhere it is already seen.
        SPUtils.set("gosetting", true);
    }

    @After
    public void closeSocket() {
        // JUnit runs this after every test, failing ones included.
        closeApp();
    }

    @Test
    public void meTabShowsMeOpensItsScreensAndLogsOut() {
        // signUp returns the new user's id as a string; it is checked below against the id row.
        String userid = signUp(PHONE);
        MainActivity main = startMain();
        click(main, R.id.rb_mine);
        assertEquals(UserCachUtil.getUserName(), text(main, R.id.txt_name));
        // The id row is the label text, a colon and the id, with no space between them.
        assertEquals(app.getString(R.string.text_user_id) + ":" + userid, text(main, R.id.txt_user_id));
        assertEquals(app.getString(R.string.text_no_personal_sign), text(main, R.id.txt_sign));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        // getNextStartedActivity pops one intent per call, so a click that started two screens
        // would throw off the next step.
        int[] rows = {R.id.ll_user_info, R.id.tv_privacy, R.id.tv_notice, R.id.tv_language, R.id.tv_security, R.id.tv_web};
        Class<?>[] screens = {UserSettingActivity.class, PrivacyActivity.class, NotificationActivity.class,
                MuchLanguageActivity.class, SafteytActivity.class, WebInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.tv_logout);
        // txt_2 confirms the log-out dialog; the login screen starts and the cached login is gone.
        clickInDialog(main, R.id.txt_2);
        started(LoginActivity.class);
        assertFalse(UserCachUtil.isLogin());
        // Reopening the launch screen after log-out must also lead to login; the looper is
        // advanced one second so work the screen posts with a delay can run before the check.
        open(new Intent(app, LaunchActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(LoginActivity.class);
    }

    @Test
    public void profileEditsAreSavedAndShown() throws Exception {
        String userid = signUp(PHONE);
        // setup() runs create, start and resume, so the screen has bound the user before tv_userid
        // is read.
        ActivityController<UserSettingActivity> screen = Robolectric.buildActivity(UserSettingActivity.class).setup();
        assertEquals(userid, text(screen.get(), R.id.tv_userid));

        // The system recreates the screen while the camera shows; the picture still goes up.
        click(screen.get(), R.id.ll_head);
        clickInDialog(screen.get(), R.id.txt_photograph);
        // The camera intent is kept so the picture can be delivered as its result to the recreated
        // instance.
        Intent camera = started(PictureSelectorCameraEmptyActivity.class);
        UserSettingActivity profile = screen.recreate().get();
        returnPicture(profile, camera, PNG, true);
        // The upload finishes asynchronously, so the test waits for the cached portrait path to be
        // filled in.
        waitUntil("avatar saved", () -> !UserCachUtil.getPortrait().isEmpty());
        // The portrait path is turned into a URL and fetched back; the bytes must be exactly the
        // PNG handed in as the camera result.
        assertArrayEquals(PNG, get(StringUtils.getPicUrl(UserCachUtil.getPortrait())));

        click(profile, R.id.ll_gender);
        clickInDialog(profile, R.id.cb_woman);
        // txt_save commits the dialog's choice: the label changes at once, while the cached value
        // changes later, hence the wait.
        clickInDialog(profile, R.id.txt_save);
        assertEquals(app.getString(R.string.text_women), text(profile, R.id.tv_sex));
        // Choosing woman is cached as sex code 4.
        waitUntil("gender saved", () -> UserCachUtil.getSex() == 4);

        click(profile, R.id.ll_birthday);
        // The picker is the newest view in the content, below the title bar's own Save.
        ViewGroup content = profile.findViewById(android.R.id.content);
        // Pressing the picker's Save takes its preset date, which is only required to be in
        // yyyy-MM-dd form.
        find(content.getChildAt(content.getChildCount() - 1), app.getString(R.string.text_save)).performClick();
        idle();
        String birthday = text(profile, R.id.tv_birthday);
        // The date is not fixed, so only its shape is checked, and the same string is then
        // expected in the cache.
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        waitUntil("birthday saved", () -> birthday.equals(UserCachUtil.getBirthday()));

        click(profile, R.id.ll_nick_name);
        Intent nickIntent = started(NickNameActivity.class);
        NickNameActivity nick = open(nickIntent);
        assertEquals(UserCachUtil.getUserName(), text(nick, R.id.et_username));
        type(nick, R.id.et_username, "Alice");
        click(nick, R.id.txt_right);
        // Robolectric does not route a result from one built activity to another, so the nickname
        // screen's result code and intent are handed to the profile by hand.
        shadowOf(profile).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitUntil("nickname saved", () -> "Alice".equals(UserCachUtil.getUserName()));
        assertEquals("Alice", text(profile, R.id.tv_username));

        click(profile, R.id.ll_user_sign);
        Intent signIntent = started(UserSignActivity.class);
        UserSignActivity sign = open(signIntent);
        // A new user has no signature, so the field starts empty.
        assertEquals("", text(sign, R.id.et_sign));
        type(sign, R.id.et_sign, "Hello there");
        click(sign, R.id.txt_right);
        shadowOf(profile).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        waitUntil("signature saved", () -> "Hello there".equals(UserCachUtil.getSign()));
        // The later signature save must not overwrite the nickname and gender saved before it.
        assertEquals("Alice", UserCachUtil.getUserName());
        assertEquals(4, UserCachUtil.getSex());

        click(profile, R.id.image_user_id_copy);
        assertToast(R.string.text_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare user id, without its label, on the clipboard.
        assertEquals(userid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(profile, R.id.ll_qr);
        QRcodeActivity card = open(started(QRcodeActivity.class));
        // The QR image is read back as a bitmap from the ImageView's drawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        // The code holds QRcodeActivity.USER_PREFIX followed by the user id.
        assertEquals(QRcodeActivity.USER_PREFIX + userid, decode(qr));
        assertEquals("Alice", text(card, R.id.txt_name));
    }

    @Test
    public void pickedLanguageRestartsTheAppInIt() {
        String userid = signUp(PHONE);
        MainActivity main = startMain();
        // Before any pick the backend sees zh on this user's requests, so the first pick chooses
        // the language already in use.
        waitUntil("requests carry the default language", () -> "zh".equals(BackendStub.get().language(userid)));
        // each pick: its button, the request header, the Contacts tab and the Me tab's log-out row
        Object[][] picks = {{R.id.rb_chinese, "zh", "通讯录", "退出登录"},
                {R.id.rb_traditional_chinese, "tw", "通訊錄", "退出登入"}, {R.id.rb_english, "en", "Contacts", "Log out"}};
        // Each pick makes the full round: open the language screen from Me, choose, save, then
        // check the backend header and two texts on a new main screen.
        for (Object[] pick : picks) {
            click(main, R.id.rb_mine);
            click(main, R.id.tv_language);
            MuchLanguageActivity language = open(started(MuchLanguageActivity.class));
            // Save starts disabled; the loop clicks a language before pressing it.
            assertFalse(language.findViewById(R.id.txt_right).isEnabled());
            click(language, (Integer) pick[0]);
            click(language, R.id.txt_right);
            // Saving finishes both the main screen and the language screen, so the app comes back
            // as a new MainActivity.
            assertTrue(main.isFinishing() && language.isFinishing());
            // The same socket service stays bound.
            main = open(started(MainActivity.class));
            // Requests from the new main screen carry the picked code, for example tw for
            // traditional Chinese.
            waitUntil("requests carry " + pick[1], () -> pick[1].equals(BackendStub.get().language(userid)));
            // The tab label comes from the new locale's resources, so it changes with each pick.
            assertEquals(pick[2], text(main, R.id.rb_contacts));
            click(main, R.id.rb_mine);
            assertEquals(pick[3], text(main, R.id.tv_logout));
        }
        MuchLanguageActivity again = open(new Intent(app, MuchLanguageActivity.class));
        // The last pick, English, is remembered: a reopened language screen shows it checked.
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_english)).isChecked());
    }

    @Test
    public void notificationSwitchesDecideHowMessagesNotify() throws Exception {
        String userid = signUp(PHONE);
        NotificationActivity settings = open(new Intent(app, NotificationActivity.class));
        // A new user starts with all four notification switches on, matching the low four bits of
        // NEW_USER_BITS.
        for (int id : new int[]{R.id.cb_notify, R.id.cb_audio, R.id.cb_voice, R.id.cb_vibrate}) {
            assertTrue(((CheckBox) settings.findViewById(id)).isChecked());
        }
        click(settings, R.id.cb_vibrate);
        // NEW_USER_BITS is 58383; clearing vibrate (0x8) leaves 58375, and the cached setting must
        // read that decimal string.
        waitUntil("vibrate off", () -> UserCachUtil.getSysetting().equals(String.valueOf(NEW_USER_BITS & ~0x8)));
        // The message-tone switch is found by its label; turning it off also clears 0x4, and 58383
        // with 0xC cleared is 58371.
        messageSound(settings).performClick();
        waitUntil("sound off too", () -> UserCachUtil.getSysetting().equals(String.valueOf(NEW_USER_BITS & ~0xC)));

        Peer bob = Peer.signUp("13900139000").connect();
        // The main screen is opened so incoming messages are received and notified.
        startMain();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        bob.sendText(userid, "hi");
        waitUntil("message notified", () -> shadowOf(manager).size() == 1);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // Neither the notification's defaults nor its channel may carry sound or vibration, since
        // on channel-based Android versions the channel decides.
        assertEquals(0, n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertNull(manager.getNotificationChannel(n.getChannelId()).getSound());
        assertFalse(manager.getNotificationChannel(n.getChannelId()).shouldVibrate());

        NotificationActivity again = open(new Intent(app, NotificationActivity.class));
        // Turning the tone on from a new settings screen sets 0x4 again.
        messageSound(again).performClick();
        waitUntil("sound on", () -> (Integer.parseInt(UserCachUtil.getSysetting()) & 0x4) != 0);
        bob.sendText(userid, "hear me?");
        // Any listed notification whose channel has a sound is enough, since the earlier silent
        // one may still be listed.
        waitUntil("notified with sound", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(sounding -> manager.getNotificationChannel(sounding.getChannelId()).getSound() != null));
        // The count after the sounding message is the baseline: with notify off, no notification
        // may be added.
        int shown = shadowOf(manager).size();

        click(again, R.id.cb_notify);
        waitUntil("notify off", () -> (Integer.parseInt(UserCachUtil.getSysetting()) & 0x1) == 0);
        bob.sendText(userid, "still there?");
        // Three stored messages prove the third one arrived; the notification count must still
        // equal the baseline.
        waitUntil("message stored", () -> ManagerFactory.getInstance().getMessageManager().queryAll().size() == 3);
        assertEquals(shown, shadowOf(manager).size());
        bob.close();
    }

    /** The switch beside the label that reads "Sound" (the message tone). */
    private static CheckBox messageSound(NotificationActivity settings) {
        // Searches the whole window for the view whose text is the sound label.
        View label = find(settings.getWindow().getDecorView(), settings.getString(R.string.notify_sound));
        // Relies on the switch being the second child of the label's parent; reordering that row
        // breaks the lookup.
        return (CheckBox) ((ViewGroup) label.getParent()).getChildAt(1);
    }

    @Test
    public void privacySwitchesAreStored() {
        signUp(PHONE);
        PrivacyActivity privacy = open(new Intent(app, PrivacyActivity.class));
        // A new user needs verification (0x400 is set) and has the typing and read-receipt
        // switches off.
        assertTrue(((CheckBox) privacy.findViewById(R.id.cb_verify)).isChecked());
        assertFalse(((CheckBox) privacy.findViewById(R.id.cb_input)).isChecked());
        assertFalse(((CheckBox) privacy.findViewById(R.id.cb_reading)).isChecked());
        click(privacy, R.id.cb_reading);
        // Read receipts add 0x1000: 58383 | 0x1000 is 62479.
        waitUntil("read receipts on", () -> UserCachUtil.getSysetting().equals(String.valueOf(NEW_USER_BITS | 0x1000)));

        click(privacy, R.id.txt_add_friend);
        AddFriendModeActivity mode = open(started(AddFriendModeActivity.class));
        assertTrue(((CheckBox) mode.findViewById(R.id.cb_tel)).isChecked());
        // Clearing the phone switch takes 0x2000 out of 62479, leaving 54287, which is what the
        // cached setting must read.
        click(mode, R.id.cb_tel);
        // The stand-in kept the first switch: its answer has both.
        waitUntil("not findable by phone", () -> UserCachUtil.getSysetting()
                .equals(String.valueOf((NEW_USER_BITS | 0x1000) & ~0x2000)));
    }

    @Test
    public void webLoginByScanAndLogoutFromTheBar() throws Exception {
        String userid = signUp(PHONE);
        MainActivity main = startMain();
        // The web-login bar on the chat tab stays hidden until a web session exists.
        assertFalse(main.findViewById(R.id.ll_web_login).isShown());
        // BackendStub hands out a login key the way a web page would, and qrPng draws it into an
        // image file the scan screen can read.
        String key = BackendStub.get().webLoginKey();
        File qr = qrPng(key);

        click(main, R.id.rb_mine);
        click(main, R.id.tv_web);
        WebInfoActivity web = open(started(WebInfoActivity.class));
        click(web, R.id.image_scan);
        // The scan icon asks for the camera first; the last permission request must name it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the grant is recorded and the result callback
        // is called directly with request code 257 and a granted result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        web.onRequestPermissionsResult(257, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ScanActivity scan = open(started(ScanActivity.class));
        // The scan screen asks for an image with ACTION_GET_CONTENT; the request is answered with
        // the QR file's URI.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));

        WebLoginActivity confirm = open(started(WebLoginActivity.class));
        // Scanning alone ties the key to this user in the backend, before confirm is pressed.
        waitUntil("key scanned", () -> userid.equals(BackendStub.get().webLoginUser(key)));
        click(confirm, R.id.go_login);
        waitUntil("web logged in", confirm::isFinishing);
        assertToast(R.string.text_login_success);
        click(main, R.id.rb_chat);
        // After a web login the bar shows once the chat tab is selected.
        waitUntil("bar shown", () -> main.findViewById(R.id.ll_web_login).isShown());

        click(main, R.id.txt_web_login);
        WebLoginActivity logout = open(started(WebLoginActivity.class));
        // With a web session open, the same screen's button carries text_tcdl and ends the
        // session.
        assertEquals(app.getString(R.string.text_tcdl), text(logout, R.id.go_login));
        click(logout, R.id.go_login);
        waitUntil("bar gone", () -> !main.findViewById(R.id.ll_web_login).isShown());
        // The stand-in's 2020 push also drops the key.
        waitUntil("key dropped", () -> SPUtils.getString("uuidKey").isEmpty());
        // After the session ends the backend maps the key to no user.
        assertNull(BackendStub.get().webLoginUser(key));

        // The same code again: the stand-in no longer knows its key.
        Intent rescan = new Intent(app, ScanActivity.class).setData(Uri.fromFile(qr));
        // This time ScanActivity gets the image URI in its intent data, so no picker is involved.
        open(rescan);
        WebLoginActivity failed = open(started(WebLoginActivity.class));
        waitUntil("key refused", () -> failed.findViewById(R.id.txt_login_status).isShown());
        // The toast is the app's text for backend code 30020026, and confirm stays disabled.
        assertEquals(errorText(30020026), ShadowToast.getTextOfLatestToast());
        assertFalse(failed.findViewById(R.id.go_login).isEnabled());
    }

    @Test
    public void updateCheckOffersNewerVersionsOnly() throws Exception {
        signUp(PHONE);
        // publishAppVersion takes a version and a pattern; with 0\..* the offer for 1.0.1 is
        // optional, so cancel closes the dialog.
        BackendStub.get().publishAppVersion("1.0.1", "0\\..*");
        MainActivity main = startMain();
        waitUntil("update offered", () -> inDialog(main.getSupportFragmentManager(), R.id.ll_confirm_delete) != null);
        clickInDialog(main, R.id.txt_cancel);
        assertNull(inDialog(main.getSupportFragmentManager(), R.id.ll_confirm_delete));

        // The pattern 1\.0\.0 matches the running version (the 1.0.0 case below offers nothing),
        // so this offer is forced: cancel leaves the dialog up.
        BackendStub.get().publishAppVersion("1.0.2", "1\\.0\\.0");
        MainActivity forced = open(new Intent(app, MainActivity.class));
        waitUntil("update forced", () -> inDialog(forced.getSupportFragmentManager(), R.id.ll_confirm_delete) != null);
        clickInDialog(forced, R.id.txt_cancel);
        assertNotNull(inDialog(forced.getSupportFragmentManager(), R.id.ll_confirm_delete));
        clickInDialog(forced, R.id.txt_confirm_delete);
        // Download opens the APK's URL with ACTION_VIEW, and the file name carries the published
        // version.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString(), download.getDataString().endsWith("xxgram-1.0.2.apk"));

        BackendStub.get().publishAppVersion("1.0.0", "1\\.0\\.0");
        MainActivity same = open(new Intent(app, MainActivity.class));
        // A missing dialog can only be checked over time: for two seconds the looper is run and
        // the dialog looked for every 50 ms.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            assertNull(inDialog(same.getSupportFragmentManager(), R.id.ll_confirm_delete));
            Thread.sleep(50);
        }

        // 1.10.0 is newer than an installed 1.9.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        BackendStub.get().publishAppVersion("1.10.0", "0\\..*");
        MainActivity tenth = open(new Intent(app, MainActivity.class));
        waitUntil("1.10.0 offered", () -> inDialog(tenth.getSupportFragmentManager(), R.id.ll_confirm_delete) != null);
    }

    @Test
    public void firstStartHintLeadsToTheSystemSettings() {
        signUp(PHONE);
        // With the flag cleared this counts as a first start, so the main screen shows the
        // permission hint.
        SPUtils.set("gosetting", false);
        MainActivity main = startMain();
        // txt_2 on the hint opens PermissionSettingActivity.
        clickInDialog(main, R.id.txt_2);
        PermissionSettingActivity permissions = open(started(PermissionSettingActivity.class));
        click(permissions, R.id.ll_app_permission);
        Intent system = shadowOf(app).getNextStartedActivity();
        // The app-permission row opens the system's app details page, with data package: followed
        // by this package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());
        click(permissions, R.id.ll_notify_permission);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void weChatAnswerShowsItsToast() {
        // The test plays WeChat's side: a successful SendMessageToWX response is written into a
        // bundle and sent through the SDK's channel to WXEntryActivity.
        Bundle bundle = new Bundle();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send returns true once the intent is started; Robolectric records it as the next started
        // activity.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = started(WXEntryActivity.class);
        // The intent carries the send-message command type, which the entry screen reads.
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, fromWeChat.getIntExtra("_wxapi_command_type", 0));
        WXEntryActivity entry = open(fromWeChat);
        // For ERR_OK the entry screen toasts success and finishes itself.
        assertToast(R.string.text_share_success);
        assertTrue(entry.isFinishing());
    }

    /** A PNG of the QR code for text, as a web page shows it. */
    private static File qrPng(String text) throws Exception {
        // Encodes text into a 200 by 200 matrix; each module becomes a black or white RGB pixel,
        // drawn column by column.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // java.awt and ImageIO work here because Robolectric tests run on the JVM; the file gets a
        // unique temporary name.
        File file = File.createTempFile("webqr", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Reads a QR code from an Android bitmap with ZXing.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with ARGB values, the form RGBLuminanceSource
        // takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader looks for a
        // code; decode throws NotFoundException when it finds none.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
