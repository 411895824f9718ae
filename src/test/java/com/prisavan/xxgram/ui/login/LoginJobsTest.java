/*
 * Drives the login screens under Robolectric against BackendStub, covering sign-up by SMS code,
 * login by SMS code and by password, country choice, the session's use and expiry, and the
 * agreement pages. BackendStub is obtained once for the class before any screen runs, and fresh()
 * and closeApp() surround every test. Each flow clicks or types into a screen, then takes the
 * intent that screen started and opens it as the next screen. Tests share BackendStub's singleton
 * and the user stored by UserCachUtil, so a user made by signUp stays logged in for the rest of
 * that test.
 */
package com.prisavan.xxgram.ui.login;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordazo.websocket.WebSocketService;
import com.dordazo.websocket.WebSocketSetting;
import com.luck.picture.lib.PictureSelectorActivity;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.login.bean.CountryBean;
import com.prisavan.xxgram.ui.mine.activity.WebViewActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.SettingPasswordActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration, login and the session, each from the login screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Eleven digits, used as the account in every test that signs up.
     */
    private static final String PHONE = "13800138000";
    // A 1x1 PNG: the picture the album hands back
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Before any screen loads HttpModeBase, which reads the server setting once.
        BackendStub.get();
    }

    /**
     * Runs before each test, after startBackend has run once for the whole class.
     */
    @Before
    public void freshBackend() {
        fresh();
    }

    @After
    public void closeSocket() {
        closeApp();
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.go_register);
        assertToast(R.string.agreenment_toast);
        // A refused tap must start no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(login, R.id.cb_agreenment);
        click(login, R.id.go_register);
        GetCodeActivity code = open(started(GetCodeActivity.class));

        // The code screen checks the phone before the agreement, so the empty-phone toast comes
        // first even with the box unticked.
        click(code, R.id.get_code_btn);
        assertToast(R.string.phone_null_toast);
        type(code, R.id.phone, PHONE);
        click(code, R.id.get_code_btn);
        assertToast(R.string.agreenment_toast);
        click(code, R.id.cb_agreenment);
        click(code, R.id.get_code_btn);
        // The send is answered asynchronously, so the test waits for the code entry block to show
        // instead of asserting at once.
        waitUntil("code sent", () -> code.findViewById(R.id.ll_verificationCode).isShown());
        assertToast(R.string.sended_code);
        // The code is read back from BackendStub for this phone, and typing it is enough to finish
        // sign-up: no submit button is clicked.
        type(code, R.id.verificationcodeview, BackendStub.get().smsCode(PHONE));

        Intent success = started(RegisterSuccessActivity.class);
        String userid = UserCachUtil.getUserId();
        assertEquals(userid, success.getStringExtra("userid"));
        RegisterSuccessActivity done = open(success);
        // The id is shown in pairs: replaceAll adds a space after every two characters, so
        // "123456" becomes "12 34 56 " with a trailing space.
        assertEquals(userid.replaceAll("(.{2})", "$1 "), text(done, R.id.txt_user_id));
        click(done, R.id.deter_btn);

        ImproveInformationActivity info = open(started(ImproveInformationActivity.class));
        // The checks run in a fixed order (avatar, empty nickname, nickname length, birthday), and
        // each assertToast below expects the next one.
        click(info, R.id.deter_btn);
        assertToast(R.string.text_plase_select_head_image);
        pickAvatar(info, R.id.user_information_head, R.id.txt_album, info.findViewById(R.id.user_information_head), PNG);

        click(info, R.id.deter_btn);
        assertToast(R.string.text_plase_input_nikemane);
        // Twenty-one characters, rejected with text_nickname_length, while the five-character
        // "Alice" is accepted.
        type(info, R.id.edit_nickname, "abcdefghijklmnopqrstu");
        click(info, R.id.deter_btn);
        assertToast(R.string.text_nickname_length);
        type(info, R.id.edit_nickname, "Alice");
        click(info, R.id.deter_btn);
        assertToast(R.string.text_plase_select_birthday);
        click(info, R.id.edit_birthday);
        clickText(info, info.getString(R.string.text_save));
        // Save is pressed without changing the picker, so only the yyyy-MM-dd shape of the date is
        // checked, not its value.
        String birthday = text(info, R.id.edit_birthday);
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        click(info, R.id.rb_woman);
        click(info, R.id.deter_btn);

        started(MainActivity.class);
        assertEquals("Alice", UserCachUtil.getUserName());
        // Choosing rb_woman is stored as sex 4.
        assertEquals(4, UserCachUtil.getSex());
        assertEquals(birthday, UserCachUtil.getBirthday());
        // The stored portrait path is turned into a URL and fetched, and its bytes must equal PNG
        // exactly, which proves the upload reached the backend unchanged.
        assertArrayEquals(PNG, get(StringUtils.getPicUrl(UserCachUtil.getPortrait())));
    }

    @Test
    public void logInWithSmsCode() {
        String userid = signUp(PHONE);
        // Clearing the cache logs out on the device only, so the account made by signUp still
        // exists on the backend.
        UserCachUtil.clear(app);
        GetCodeActivity code = codeScreen(R.id.go_login);
        type(code, R.id.phone, PHONE);
        click(code, R.id.get_code_btn);
        waitUntil("code sent", () -> code.findViewById(R.id.ll_verificationCode).isShown());
        String sent = BackendStub.get().smsCode(PHONE);

        // Any six-digit code other than the one sent will do: "000000" is used unless that was the
        // real code, in which case "111111".
        type(code, R.id.verificationcodeview, sent.equals("000000") ? "111111" : "000000");
        String wrongCode = errorText(30020028);
        // The refusal arrives asynchronously as a toast whose text must equal errorText(30020028).
        waitUntil("wrong code refused", () -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(UserCachUtil.isLogin());

        // The right code is typed into the same view after the refusal, so that view must accept a
        // second entry.
        type(code, R.id.verificationcodeview, sent);
        started(MainActivity.class);
        assertEquals(userid, UserCachUtil.getUserId());
        assertEquals(PHONE, UserCachUtil.getTel());
        assertNotEquals("", UserCachUtil.getSessionId());
    }

    @Test
    public void logInWithPassword() {
        String userid = signUp(PHONE);
        // Setting a password relies on the session that signUp left stored.
        SettingPasswordActivity setting = open(new Intent(app, SettingPasswordActivity.class));
        type(setting, R.id.et_password, "secret123");
        type(setting, R.id.edit_password_again, "secret123");
        click(setting, R.id.tv_submit);
        // The password screen finishes only once the password has been saved.
        waitUntil("password set", setting::isFinishing);
        UserCachUtil.clear(app);

        GetCodeActivity code = codeScreen(R.id.go_login);
        click(code, R.id.txt_switch_id);
        TelPasswordLoginActivity login = open(started(TelPasswordLoginActivity.class));
        type(login, R.id.phone, PHONE);
        // Seven characters; the login screen answers with password_toast straight away.
        type(login, R.id.edit_password, "secret1");
        click(login, R.id.login_btn);
        assertToast(R.string.password_toast);

        // Nine characters, like the real password, so it passes the length check and reaches the
        // backend, whose refusal carries errorText(30020003).
        type(login, R.id.edit_password, "secret124");
        click(login, R.id.login_btn);
        String wrongPassword = errorText(30020003);
        waitUntil("wrong password refused", () -> wrongPassword.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        type(login, R.id.edit_password, "secret123");
        click(login, R.id.login_btn);
        started(MainActivity.class);
        assertEquals(userid, UserCachUtil.getUserId());
    }

    @Test
    public void chooseCountry() {
        GetCodeActivity code = codeScreen(R.id.go_login);
        click(code, R.id.ll_code);
        Intent pick = started(CountrySelActivity.class);
        CountrySelActivity countries = open(pick);

        // The index bar lists the initials in list order; touching "Y" brings its countries up.
        List<String> initials = new ArrayList<>();
        // Initials are gathered in first-seen order from BaseApplication.listBeanList, which
        // matches the index bar only if the list is grouped by initial.
        for (CountryBean.ListBean c : BaseApplication.listBeanList) {
            if (!initials.contains(c.getShoupinyin())) {
                initials.add(c.getShoupinyin());
            }
        }
        View index = countries.findViewById(R.id.index);
        // Each initial gets an equal slice of the bar, and y is the centre of Y's slice. For
        // example, a height of 520 with 26 initials gives a cell of 20, and Y at position 24 gives
        // 480 + 10 = 490.
        float cell = (float) index.getHeight() / initials.size();
        float y = cell * initials.indexOf("Y") + cell / 2;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        // Lets the scroll and the relayout finish before the rows are read.
        idle();
        View uk = null;
        RecyclerView list = countries.findViewById(R.id.recycler);
        // Only rows already laid out are children, so the row is found only if the touch really
        // scrolled it into view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("英国".equals(text(list.getChildAt(i), R.id.name))) {
                uk = list.getChildAt(i);
                assertEquals("+44", text(uk, R.id.code));
            }
        }
        assertNotNull("the index bar scrolled to Y", uk);
        uk.performClick();
        assertTrue(countries.isFinishing());

        // The result is handed back by hand: the chosen code reaches the code screen only through
        // receiveResult.
        shadowOf(code).receiveResult(pick, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
        assertEquals("+44", text(code, R.id.p_code));
        type(code, R.id.phone, "123456789012345");
        // With +44 chosen, the field keeps only the first 10 of the 15 typed digits.
        assertEquals("1234567890", text(code, R.id.phone));
    }

    @Test
    public void sessionTravelsWithRequestsAndItsLossLogsOut() throws Exception {
        signUp(PHONE);
        String session = UserCachUtil.getSessionId();
        assertNotEquals("", session);
        // Binding to WebSocketService returns the binder of a service Robolectric has set up, so
        // the app's socket code gets a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        open(new Intent(app, LaunchActivity.class));
        // Moves the main looper on by one second so LaunchActivity goes on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(started(MainActivity.class));
        // The socket URL carries the session, the UNF value and CONNECTOR=Android as query
        // parameters.
        assertEquals(HttpModeBase.WS_BASE_URL + "?jsessionId=" + session + "&UNF=" + UserCachUtil.getUNF()
                + "&CONNECTOR=Android", WebSocketSetting.getConnectUrl());

        // Without cookies and UNF only the session header carries the session: the avatar goes through.
        DbCookieStore.INSTANCE.removeAll();
        UserCachUtil.setInfo("UNF", "");
        // The system recreates the screen while the album shows; the picture still goes up.
        ActivityController<ImproveInformationActivity> screen = Robolectric.buildActivity(ImproveInformationActivity.class).setup();
        click(screen.get(), R.id.user_information_head);
        clickInDialog(screen.get(), R.id.txt_album);
        Intent album = started(PictureSelectorActivity.class);
        // The recreated instance, not the first one, is the screen that receives the picture.
        ImproveInformationActivity info = screen.recreate().get();
        ImageView head = info.findViewById(R.id.user_information_head);
        Drawable before = head.getDrawable();
        returnPicture(info, album, PNG, true);
        // Compares by identity: any new drawable set on the head view counts as the avatar being
        // shown.
        waitUntil("avatar shown", () -> head.getDrawable() != before);

        // With sessions expired, the next submit is refused; the app must then open LoginActivity,
        // show the errorText(30020001) toast and drop its login.
        BackendStub.get().expireSessions();
        type(info, R.id.edit_nickname, "Alice");
        click(info, R.id.edit_birthday);
        clickText(info, info.getString(R.string.text_save));
        click(info, R.id.deter_btn);
        started(LoginActivity.class);
        assertEquals(errorText(30020001), ShadowToast.getTextOfLatestToast());
        assertFalse(UserCachUtil.isLogin());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        GetCodeActivity code = codeScreen(R.id.go_register);
        click(code, R.id.txt_agreenment_service);
        WebViewActivity service = open(started(WebViewActivity.class));
        assertEquals(app.getString(R.string.text_service_rule), text(service, R.id.txt_title));
        assertEquals("https://www.sample-app.example/app/rule_service.html",
                shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl());

        // The second link is clicked on the same code screen, after the first WebViewActivity has
        // opened.
        click(code, R.id.txt_agreenment_privacy);
        WebViewActivity privacy = open(started(WebViewActivity.class));
        assertEquals(app.getString(R.string.text_privacy_rule), text(privacy, R.id.txt_title));
        assertEquals("https://www.sample-app.example/app/rule_privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The code screen, reached from the login screen with the agreement ticked. */
    private GetCodeActivity codeScreen(int button) {
        // The agreement is ticked before the button, so the login screen lets the button through;
        // the button decides whether the code screen is reached for sign-up or for login.
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.cb_agreenment);
        click(login, button);
        return open(started(GetCodeActivity.class));
    }
}
