package com.prisavan.xxgram;

import android.widget.ImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dordazo.websocket.WebSocketService;
import com.luck.picture.lib.tools.DoubleUtils;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.ErrorcodeMapUtis;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.login.GetCodeActivity;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.ui.login.RegisterSuccessActivity;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user does: open, click, type, wait for replies from the stand-in. */
public final class Ui {

    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Each test's start: an empty stand-in, no cookies, a fresh database, none of an earlier test's statics. */
    public static void fresh() {
        BackendStub.get().reset();
        DbCookieStore.INSTANCE.removeAll();
        ManagerFactory.recoverDatabase();
        WebSocketServiceConnectManager.manager = null;
        ConversationActivity.isOpen = false;
        albumReady();
    }

    /** Each test's end: the app closes its own socket, so nothing of this test reconnects or answers in the next. */
    public static void closeApp() {
        WebSocketServiceConnectManager socket = WebSocketServiceConnectManager.manager;
        if (socket == null) {
            return;
        }
        String me = UserCachUtil.getUserId();
        idle();
        socket.disConnect();
        waitUntil("app offline", () -> me.isEmpty() || !BackendStub.get().isOnline(me));
        // callbacks already on their way
        long end = System.currentTimeMillis() + 300;
        waitUntil("late callbacks", () -> System.currentTimeMillis() > end);
        WebSocketServiceConnectManager.manager = null;
    }

    /** The album ignores an open within 800 ms of the last one (a double tap); a test may open it sooner. */
    public static void albumReady() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the number through the app's code screen; the app is then logged in as that user. */
    public static String signUp(String phone) {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        click(login, R.id.cb_agreenment);
        click(login, R.id.go_register);
        GetCodeActivity code = open(started(GetCodeActivity.class));
        click(code, R.id.cb_agreenment);
        type(code, R.id.phone, phone);
        click(code, R.id.get_code_btn);
        waitUntil("code sent", () -> code.findViewById(R.id.ll_verificationCode).isShown());
        type(code, R.id.verificationcodeview, BackendStub.get().smsCode(phone));
        return started(RegisterSuccessActivity.class).getStringExtra("userid");
    }

    /** Opens MainActivity as the launcher does for a logged-in user, doing the host's part for the socket service. */
    public static MainActivity startMain() {
        Application app = app();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        return open(new Intent(app, MainActivity.class));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start its next screen, which must be cls (system requests are passed over). */
    public static Intent started(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(app()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Idles the main looper until the condition holds (replies come from other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void assertToast(int resId) {
        assertEquals(app().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /** The text the app shows for a retcode. */
    public static String errorText(int retcode) {
        new ErrorcodeMapUtis(app());
        return ErrorcodeMapUtis.getErrmsg(retcode);
    }

    public static void clickInDialog(FragmentActivity activity, int id) {
        View view = inDialog(activity.getSupportFragmentManager(), id);
        assertNotNull("no dialog shows that view", view);
        view.performClick();
        idle();
    }

    /** The view with this id in a dialog of the manager, or of its fragments' own managers; null when none. */
    public static View inDialog(FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
            View child = inDialog(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Picks the item with this text in the newest list dialog (a MaterialDialog's items). */
    public static void clickDialogItem(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        ((View) view.getParent()).performClick();
        idle();
    }

    /** Clicks the view showing this text, e.g. a picker's button. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Clicks the nearest view with a click listener around the text, e.g. a list row. */
    public static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The shown view with this text under view, or null. */
    public static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /** The first view under view (itself included), depth first, that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Opens the album (or, with the camera's option txt_photograph, the camera) from the dialog that opener shows and
     * hands back png as the cropped file; waits till head shows a new picture.
     */
    public static void pickAvatar(FragmentActivity screen, int opener, int option, ImageView head, byte[] png) throws Exception {
        Object before = head.getDrawable();
        click(screen, opener);
        clickInDialog(screen, option);
        returnPicture(screen, started(option == R.id.txt_album ? PictureSelectorActivity.class : PictureSelectorCameraEmptyActivity.class), png, true);
        // The screen hands the uploaded face's URL to the image loader once updateface is accepted.
        waitUntil("avatar shown", () -> head.getDrawable() != before);
    }

    /** The album's answer to screen: png as one picked picture, cropped (cut path) or compressed. */
    public static void returnPicture(Activity screen, Intent album, byte[] png, boolean cropped) throws Exception {
        returnPictures(screen, album, png, cropped, 1);
    }

    /** The album's answer to screen: png as n picked pictures, cropped (cut path) or compressed. */
    public static void returnPictures(Activity screen, Intent album, byte[] png, boolean cropped, int n) throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File picture = File.createTempFile("picked", ".png");
            Files.write(picture.toPath(), png);
            LocalMedia media = new LocalMedia();
            if (cropped) {
                media.setCutPath(picture.getPath());
            } else {
                media.setCompressPath(picture.getPath());
            }
            picked.add(media);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Measures and lays out view at exactly width x height pixels. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Clicks a button of the call stand-in's window. */
    public static void callWindowClick(String button) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull(button, found);
        found.performClick();
        idle();
    }

    /** Sets the device's network (null: none); returns the one before. */
    public static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(info);
        return before;
    }
}
