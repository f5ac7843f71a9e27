package com.zk.rbchat.logic.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selsatec.android.widget.CustomeTitleBar3;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.service.GeniusService;
import com.zk.rbchat.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import standin.host.AppTestSupport;

/** The main screen after login and the start-up jobs around it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    private String uid;

    /** Registers the phone (password secret1) and returns it. */
    private String register(String phone) {
        // The uid is kept for server-side checks such as isOnline and disconnect.
        uid = server.state.registerUser(phone, null, "secret1", "U" + phone, "1").uid;
        return phone;
    }

    private static String awaitStarted() {
        // Shadows the support method with a fixed description and returns only the started
        // screen's class name.
        return awaitStarted("the login page").getComponent().getClassName();
    }

    @Test
    public void bottomTabsSwitchFragmentAndTitle() {
        MainActivity main = logIn(register("13755500001"), "secret1");
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        String[] titles = {"消息", "通讯录", "发现", "商城", "我"};
        String[] tabs = {"AlarmsFragment", "FriendListFragment", "FindFragment", "ShopFragment", "MyFragment"};
        assertEquals(5, nav.getMenu().size());
        // Going from tab 4 down to 0 makes the first selection a real change and leaves tab 0
        // selected last. The colour check after the loop relies on tab 0 being the selected one.
        for (int i = 4; i >= 0; i--) {
            // Menu item ids equal their positions 0 to 4.
            nav.setSelectedItemId(i);
            // Idling the main looper lets the fragment switch and the title update run before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], ((CustomeTitleBar3) main.findViewById(R.id.main_activity_titleBar)).getTitleView().getText().toString());
            Fragment shown = main.getSupportFragmentManager().getFragments().stream().filter(Fragment::getUserVisibleHint).findFirst().get();
            assertEquals(tabs[i], shown.getClass().getSimpleName());
        }
        ArrayList<View> labels = new ArrayList<>(); // each tab shows its icon and label, the selected one in its own colour
        for (int i = 0; i < 5; i++) {
            assertNotNull(nav.getMenu().getItem(i).getIcon());
            // findViewsWithText also collects label views that are not shown. Filtering out the
            // hidden ones must leave exactly one label per tab.
            nav.findViewsWithText(labels, titles[i], View.FIND_VIEWS_WITH_TEXT);
        }
        labels.removeIf(v -> !v.isShown());
        assertEquals(5, labels.size());
        // Tab 0 is selected and tab 1 is not, so their label colours must differ.
        assertNotEquals(((TextView) labels.get(0)).getCurrentTextColor(), ((TextView) labels.get(1)).getCurrentTextColor());
    }

    @Test
    public void mainScreenBindsTheServiceThatShowsTheNotification() {
        logIn(register("13755500002"), "secret1");
        // The first started service must be the one that shows the ongoing notification.
        assertEquals(GeniusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .filter(m -> !"系统消息".equals(shadowOf(m).getContentTitle().toString())).findFirst().get(); // the login's system notice has its own
        // The title holds the nickname ("U" plus the phone) in brackets.
        assertEquals("信畅 [U13755500002] ", shadowOf(n).getContentTitle().toString());
        // Tapping the notification opens the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterCrashRestartMainScreenRelaunchesTheLauncher() {
        MyApplication.appHearthCheckFlag = -1; // the process came back without the splash
        MainActivity main = Robolectric.buildActivity(MainActivity.class, IntentFactory.createPortalIntent(app)).create().get();
        // The flag is restored right after create so later tests start from a normal state. Only
        // create() runs, so the check happens before the screen would resume.
        MyApplication.appHearthCheckFlag = 1;
        assertTrue(main.isFinishing());
        // The restarted screen finishes itself and relaunches the launcher entry.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void settingsLogoutEndsSessionAndAnotherAccountLogsInOnTheLoginPage() {
        MainActivity main = logIn(register("13755500003"), "secret1");
        // The token is read before logout, so the server can then be checked to have dropped it.
        String token = main.imc().getLocalUserInfo().getToken();
        Intent loginPage = logOut(main);
        assertEquals(LoginCodeActivity.class.getName(), loginPage.getComponent().getClassName());
        // Logout has ended the session only when the token maps to no uid and the user is offline
        // on the IM side.
        await("the logout", () -> server.state.uidOfToken(token) == null && !server.im.isOnline(uid));
        assertTrue(main.isFinishing());

        String other = server.state.registerUser("15009000001", null, "secret2", "U15009000001", "1").uid;
        // The same login page intent is reused for a second account.
        assertEquals(MainActivity.class.getName(), logInFrom(loginPage, "15009000001", "secret2").getComponent().getClassName());
        await("the IM login", () -> server.im.isOnline(other));
    }

    @Test
    public void expiredSessionClearsTheLoginAndOpensLoginPage() {
        Intent portal = logInIntent(register("13755500004"), "secret1");
        // Revoking the token on the server after login makes the saved session stale.
        server.state.logout(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, portal).setup().get(); // its first query gets 401
        assertEquals(LoginCodeActivity.class.getName(), awaitStarted());
        assertEquals("登录已失效，请重新登录", latestToast());
        LoginInfoToSave saved = PreferencesToolkits.getDefaultLoginName(app);
        // The login name is kept for the next login, but the token is cleared, either to null or
        // to an empty string.
        assertTrue("13755500004".equals(saved.getLoginName()) && (saved.getToken() == null || saved.getToken().isEmpty()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void kickedOutByAnotherLoginPromptsThenOpensLoginPage() throws Exception {
        logIn(register("13755500005"), "secret1");
        new FriendsTest.Peer(server.state.user(uid)); // the same user logs in on a second device
        await("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "你的账号已在其他设备登录，当前设备已下线。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Confirming the dialog leads to the login page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginCodeActivity.class.getName(), awaitStarted());
    }

    @Test
    public void lostLinkShowsTheNetworkHint() {
        View hint = logIn(register("13755500006"), "secret1").findViewById(R.id.main_alarms_list_netFaildRL);
        // While the link is up, the network hint is hidden.
        assertEquals(View.GONE, hint.getVisibility());
        // The server drops the IM link for this user.
        server.im.disconnect(uid);
        await("the network hint", hint::isShown);
    }
}
