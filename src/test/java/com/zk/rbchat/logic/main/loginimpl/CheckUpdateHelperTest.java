package com.zk.rbchat.logic.main.loginimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.xincc.app.R;
import com.zk.rbchat.logic.main.LoginCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** The forced-update gate in front of the splash's auto-login and the login page's login. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateHelperTest extends AppTestSupport {

    /** The version the server stand-in's data file publishes, put back after each test. */
    private final ServerState.AppVersion published = server.state.latestVersion();

    @After
    public void reset() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        shadowOf(Looper.getMainLooper()).idle(); // the dialogs hear of it
        server.state.setLatestVersion(published.versionCode, published.url, published.fileSize, published.force, published.content);
        CheckUpdateHelper.applyUpdateGate(null); // and forgets the gate, as a new process would
    }

    /** The operator publishes this version; the app's process starts afresh, so that its next launch asks for it. */
    private void publishAndRestart(int versionCode, int force) {
        server.state.setLatestVersion(versionCode, published.url, published.fileSize, force, "新版本");
        ReflectionHelpers.setStaticField(CheckUpdateHelper.class, "lastSuccessAt", 0L);
    }

    @Test
    public void forcedNewerVersionBlocksAutoLoginAndTheLoginWithItsDialog() {
        ServerState.User user = server.state.registerUser("13710000021", null, "pass123", "赵六", "1");
        logIn(user.phone, "pass123"); // saves the login that the splash logs in with
        long loggedIn = user.latestLoginTime;
        publishAndRestart(LoginHelper.getAPKVersionCode() + 1, 1);
        launch();
        Intent loginPage = awaitStarted("the login page");
        assertEquals(LoginCodeActivity.class.getName(), loginPage.getComponent().getClassName());

        Activity login = submitLogIn(loginPage, user.phone, "pass123");
        assertEquals("请先更新到最新版本", latestToast());
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals(login.getString(R.string.login_form_have_latest_version), shadowOf(gate).getTitle().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(loggedIn, user.latestLoginTime);
    }

    @Test
    public void equalOrUnforcedNewerVersionLetsTheLoginThrough() {
        ServerState.User user = server.state.registerUser("13710000023", null, "pass123", "孙八", "1");
        int current = LoginHelper.getAPKVersionCode();
        for (int[] version : new int[][] {{current, 1}, {current + 1, 0}}) {
            publishAndRestart(version[0], version[1]);
            logOut(logIn(user.phone, "pass123"));
        }
    }
}
