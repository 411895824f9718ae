package com.prisavan.xxgram;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordazo.websocket.WebSocketService;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.fragment.ConversationListFragment;
import com.prisavan.xxgram.ui.contacts.ContactsFragment;
import com.prisavan.xxgram.ui.login.LaunchActivity;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.ui.mine.MineFragment;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash hands over by login state; the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Later classes with this graphics mode share the sandbox, and its HttpModeBase reads the setting once.
        BackendStub.get();
    }

    @Before
    public void freshBackend() {
        Ui.fresh();
    }

    @After
    public void closeSocket() {
        Ui.closeApp();
    }

    private Intent launchAndWaitForSplash() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull("the splash waits before it hands over", next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loggedOutStartShowsLoginScreen() throws Exception {
        Intent next = launchAndWaitForSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView goLogin = login.findViewById(R.id.go_login);
        TextView goRegister = login.findViewById(R.id.go_register);
        assertTrue(goLogin.isShown() && goLogin.getText().length() > 0);
        assertTrue(goRegister.isShown() && goRegister.getText().length() > 0);
        File shot = AppStart.screenshot(login);
        assertTrue(shot.length() > 0);
    }

    @Test
    public void loggedInStartShowsMainTabs() {
        UserCachUtil.setInfo("userid", "1001");
        UserCachUtil.setInfo("syssetting", "0");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));

        Intent next = launchAndWaitForSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, ConversationListFragment.class);

        main.findViewById(R.id.rb_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, ContactsFragment.class);

        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MineFragment.class);

        main.findViewById(R.id.rb_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, ConversationListFragment.class);
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        boolean found = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == shown) {
                found = true;
                assertTrue(shown.getSimpleName() + " is visible", f.isVisible());
                assertNotNull(f.getView());
            } else if (f.getClass() == ConversationListFragment.class || f.getClass() == ContactsFragment.class
                    || f.getClass() == MineFragment.class) {
                assertFalse(f.getClass().getSimpleName() + " is hidden", f.isVisible());
            }
        }
        assertTrue(shown.getSimpleName() + " was added", found);
    }
}
