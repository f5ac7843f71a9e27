/*
 * Drives the app's launch through the splash and checks which page it starts next. With nothing
 * saved it goes to the login code page. With a saved login built from a session the test server
 * issued, it reaches the main screen and the user is online on the IM side. Both tests share
 * launchSplash, which launches the app and reads the class name of the next started activity.
 */
package com.zk.rbchat.logic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.utils.PreferencesToolkits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** The launcher opens the splash; it auto-logs in with a saved login, else it opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    /**
     * Returns the class name of the first activity started after launch, so each test compares it
     * with a page class's name.
     */
    private static String launchSplash() {
        launch();
        return awaitStarted("the next page").getComponent().getClassName();
    }

    @Test
    public void withoutSavedLoginSplashOpensLoginPage() {
        assertEquals(LoginCodeActivity.class.getName(), launchSplash());
    }

    @Test
    public void withSavedLoginSplashLogsInAndOpensMainScreen() {
        ServerState.User user = server.state.registerUser("13710000011", null, "pass123", "王五", "1");
        ServerState.Session session = server.state.login(user.uid);
        // The saved login carries the token and IM token of a session the server already holds.
        PreferencesToolkits.saveDefaultLoginName(RuntimeEnvironment.getApplication(),
                new LoginInfoToSave(user.phone, user.password, session.token, session.imToken));
        assertEquals(MainActivity.class.getName(), launchSplash());
        assertTrue(server.im.isOnline(user.uid));
    }
}
