/*
 * Robolectric test of the account switcher reached from settings. Two users log in one after the
 * other, then tapping the first saved row must log the app in as the first user. The accounts
 * helper walks from the Me tab through settings to the switch page. The test then checks the main
 * screen, the IM client's local user, the server's online set and the stored token.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.utils.PreferencesToolkits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Settings' "switch account" lists the saved accounts; picking the other one logs in as that user. */
@RunWith(RobolectricTestRunner.class)
public class AccountAdminActivityTest extends AppTestSupport {

    /** Me → settings → 切换账号 */
    private AccountAdminActivity accounts(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Item id 4 is the Me tab. Its settings row opens SysSettingActivity, whose switch button
        // opens the account list.
        SysSettingActivity settings = open(main.findViewById(R.id.llSetting), SysSettingActivity.class);
        return open(settings.findViewById(R.id.btn_switch), AccountAdminActivity.class);
    }

    @Test
    public void pickingTheOtherSavedAccountLogsInAsThatUser() {
        // other logs in first and the second user logs in last, so the list holds both and the
        // current user is the second.
        ServerState.User other = server.state.registerUser("13710000081", null, "pass123", "蒋七", "1");
        server.state.registerUser("13710000082", null, "pass123", "沈八", "1");
        AccountAdminActivity page = accounts(logIn(other.phone, "pass123"));
        page.findViewById(R.id.tvTc).performClick(); // 添加账号: logs out and opens the login page
        // The login page comes from the tap above, and logging in there as the second user saves a
        // second account.
        page = accounts(start(logInFrom(awaitStarted("the login page"), "13710000082", "pass123")));

        RecyclerView rv = page.findViewById(R.id.rv);
        // An explicit measure and layout at 480 x 800 px makes the RecyclerView create its rows,
        // which getChildAt needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick(); // saved in login order: the other account first

        // Success is checked four ways: the main screen starts, and the IM client's local user,
        // the server's online set and the token saved for the default login all belong to other.
        assertEquals(MainActivity.class.getName(), awaitStarted("the main screen").getComponent().getClassName());
        assertEquals(other.uid, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
        assertTrue(server.im.isOnline(other.uid));
        assertEquals(other.uid, server.state.uidOfToken(PreferencesToolkits.getDefaultLoginName(page).getToken()));
    }
}
