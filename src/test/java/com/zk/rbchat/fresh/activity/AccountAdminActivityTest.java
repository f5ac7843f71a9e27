package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SecureStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** A13: settings' "switch account" lists the saved accounts; picking the other one logs in as that user. */
@RunWith(RobolectricTestRunner.class)
public class AccountAdminActivityTest extends AppTestSupport {

    private static void logIn(Activity page, ServerState.User user) {
        AtomicBoolean loggedIn = new AtomicBoolean();
        new LoginHelper.Login$CheckUpdateAsyc(page, LoginHelper.constructLoginInfo(page, user.phone, user.password, "1"),
                null, (o, arg) -> loggedIn.set(true)).execute();
        await("the login", loggedIn::get);
    }

    @Test
    public void pickingTheOtherSavedAccountLogsInAsThatUser() {
        SecureStorage.clearSaveAccounts(); // SecureStorage's cached prefs keep the accounts of earlier tests' logins
        ServerState.User other = server.state.registerUser("13710000081", null, "pass123", "蒋七", "1");
        Activity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        logIn(login, other);
        logIn(login, server.state.registerUser("13710000082", null, "pass123", "沈八", "1"));

        Robolectric.buildActivity(SysSettingActivity.class).setup().get().findViewById(R.id.btn_switch).performClick();
        AccountAdminActivity page = Robolectric.buildActivity(AccountAdminActivity.class, awaitStarted("the page")).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick(); // saved in login order: the other account first

        assertEquals(MainActivity.class.getName(), awaitStarted("the main screen").getComponent().getClassName());
        assertEquals(other.uid, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
        assertTrue(server.im.isOnline(other.uid));
        assertEquals(other.uid, server.state.uidOfToken(PreferencesToolkits.getDefaultLoginName(page).getToken()));
    }
}
