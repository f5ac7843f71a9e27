package com.zk.rbchat.logic.main.loginimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zk.bean.AutoUpdateInfoBean;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.utils.PreferencesToolkits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** A3: the forced-update gate in front of the splash's auto-login and the login request. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateHelperTest extends AppTestSupport {

    /** The version the server stand-in's data file publishes, put back after each test. */
    private final ServerState.AppVersion published = server.state.latestVersion();

    @After
    public void reset() {
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        server.state.setLatestVersion(published.versionCode, published.url, published.fileSize, published.force, published.content);
        CheckUpdateHelper.applyUpdateGate(null);
    }

    /** The server publishes this version and the client reads it (the splash may read it again). */
    private static void publish(int versionCode, int force) {
        server.state.setLatestVersion(versionCode, "http://127.0.0.1/app.apk", 1, force, "新版本");
        AutoUpdateInfoBean info = new AutoUpdateInfoBean();
        info.setLatestClientApkVersionCode(String.valueOf(versionCode));
        info.setForce(force);
        info.setNeedUpdate(true);
        CheckUpdateHelper.applyUpdateGate(info);
    }

    private static boolean login(ServerState.User user) {
        Activity page = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        AtomicBoolean loggedIn = new AtomicBoolean();
        new LoginHelper.Login$CheckUpdateAsyc(page, LoginHelper.constructLoginInfo(page, user.phone, user.password, "1"),
                (o, arg) -> failed.set(true), (o, arg) -> loggedIn.set(true)).execute();
        await("the login", () -> failed.get() || loggedIn.get());
        return loggedIn.get();
    }

    @Test
    public void forcedNewerVersionBlocksAutoLoginAndLoginRequest() {
        publish(LoginHelper.getAPKVersionCode() + 1, 1);
        ServerState.User saved = server.state.registerUser("13710000021", null, "pass123", "赵六", "1");
        ServerState.Session session = server.state.login(saved.uid);
        PreferencesToolkits.saveDefaultLoginName(RuntimeEnvironment.getApplication(),
                new LoginInfoToSave(saved.phone, saved.password, session.token, session.imToken));
        launch();
        assertEquals(LoginCodeActivity.class.getName(), awaitStarted("the next page").getComponent().getClassName());
        assertFalse(server.im.isOnline(saved.uid));

        ServerState.User typed = server.state.registerUser("13710000022", null, "pass123", "钱七", "1");
        assertFalse(login(typed));
        assertEquals(0, typed.latestLoginTime);
    }

    @Test
    public void equalOlderOrUnforcedVersionLetsLoginThrough() {
        int current = LoginHelper.getAPKVersionCode();
        publish(current - 1, 1);
        assertFalse(CheckUpdateHelper.isForceUpdateBlocked());
        publish(current + 1, 0);
        assertFalse(CheckUpdateHelper.isForceUpdateBlocked());
        publish(current, 1);
        assertFalse(CheckUpdateHelper.isForceUpdateBlocked());
        assertTrue(login(server.state.registerUser("13710000023", null, "pass123", "孙八", "1")));
    }
}
