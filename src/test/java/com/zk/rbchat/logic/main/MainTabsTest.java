/*
 * Tests each tab of the main screen at a 360x760 dp screen size. openTab logs in and selects a
 * tab. tab() fetches the tab's fragment by the pager's "android:switcher:<pagerId>:<position>"
 * tag. opened and assertOpens click views, check that the started activity is declared in the
 * manifest, open it, and reduce its class name to a short form. rows reads the contact list's
 * letter headers and names. main is shared state set at login and read by the helpers.
 */
package com.zk.rbchat.logic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.logic.sns_group.GroupsActivity;
import com.zk.rbchat.utils.IntentFactory;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.server.protocal.ProtocalType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** The tabs of the main screen, reached from the launcher through login and the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MainTabsTest extends AppTestSupport {

    private static String user(String phone, String nickname) {
        // Every user shares the password tabs123, which openTab uses to log in.
        return server.state.registerUser(phone, null, "tabs123", nickname, "1").uid;
    }

    /** Logs in to the main screen; then taps the tab and returns its view. */
    private View openTab(String phone, int tab) {
        // Stores the main screen in the shared field that tab() and opened() read.
        main = logIn(phone, "tabs123");
        return tab(tab);
    }

    /** Taps the tab and returns its view. */
    private View tab(int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(tab);
        // The tag follows FragmentPagerAdapter's naming. The tab number serves both as the menu
        // item id and as the page position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":" + tab).getView();
    }

    /** Clicks the view, checks the manifest declares the screen it starts and that it opens; returns its simple name. */
    private String opened(View view) {
        dropStarted(); // what screens opened earlier started
        view.performClick();
        // After dropStarted, the next started activity is the one this click started.
        Intent next = shadowOf(main).getNextStartedActivity();
        // resolveActivity returns null for an undeclared activity, and the failure message names
        // the component.
        assertNotNull("not declared: " + next.getComponent(), main.getPackageManager().resolveActivity(next, 0));
        open(next); // closed after the test, so no screen stays subscribed to the app's events
        // The regex strips the package and a trailing "Activity". For example,
        // ".logic.sns_friend.FriendsReqListActivity" becomes "FriendsReqList".
        return next.getComponent().getShortClassName().replaceAll(".*\\.|Activity$", "");
    }

    /** "viewId=Screen …": each view opens that screen. */
    private void assertOpens(View tab, String pairs) {
        for (String pair : pairs.split(" ")) {
            String[] p = pair.split("=");
            // The view id is looked up by name at run time. The pair itself is the failure
            // message, so a wrong screen reports which pair failed.
            assertEquals(pair, p[1], opened(tab.findViewById(main.getResources().getIdentifier(p[0], "id", main.getPackageName()))));
        }
    }

    /** The list's first n rows, "letter name" each ("-" for a letter not shown again), joined by "|". */
    private static String rows(RecyclerView list, int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            TextView letter = list.getChildAt(i).findViewById(R.id.contact_item_categoryTextView);
            // A letter header is visible only on the first row of its letter, and later rows of
            // the same letter show "-".
            rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() : "-") + " " + text(list.getChildAt(i), R.id.contact_item_nameView));
        }
        // For example, this gives "A alice|- Ann|L 李四".
        return String.join("|", rows);
    }

    @Test
    public void contactsTabGroupsFriendsByLetterShowsRequestCountAndOpensEntries() throws Exception {
        String me = user("13777000001", "Me4"), zoe = user("13777000010", "zoe");
        for (String friend : List.of(user("13777000002", "李四"), user("13777000003", "alice"), user("13777000008", "刘备"),
                user("13777000009", "9lives"), zoe)) {
            server.state.makeFriends(me, friend);
        }
        // The remark "Ann" replaces zoe's nickname for sorting, which places her under A.
        server.state.setFriendRemark(me, zoe, "Ann");
        // Carl's request to Me makes one unread request.
        server.state.addFriendRequest(user("13777000004", "Carl"), me, "hi");
        View tab = openTab("13777000001", 1);
        RecyclerView list = tab.findViewById(R.id.usersRecyclerView);
        // Six items: five friends plus the request count row below them.
        await("the friends and the count below them", () -> list.getAdapter().getItemCount() == 6);
        // by the first letter of the remark or nickname (pinyin for Chinese), each letter once, "#" last
        assertEquals("A alice|- Ann|L 李四|- 刘备|# 9lives", rows(list, 5));
        // Visibility and text are checked in one string. View.VISIBLE is 0, so the expected value
        // is "0 1".
        assertEquals(View.VISIBLE + " 1", tab.findViewById(R.id.unreadFriendRequestCountTextView).getVisibility() + " "
                + text(tab, R.id.unreadFriendRequestCountTextView));
        assertOpens(tab, "tvMsg1=FriendsReqList tvMsg2=FindFriendForm tvMsg3=Groups tvMsg4=BlackList");
    }

    @Test
    public void contactsListFollowsANewFriendIndexTouchAndRequestCount() throws Exception {
        String me = user("13777000006", "Me6");
        server.state.makeFriends(me, user("13777000007", "Zed"));
        ServerState.User amy = server.state.user(user("13777000005", "Amy"));
        server.state.addFriendRequest(me, amy.uid, ""); // Me asked Amy earlier
        // 100 requests arrive at Me, from phones 13777000100 to 13777000199.
        for (int i = 100; i < 200; i++) server.state.addFriendRequest(user("13777000" + i, "R" + i), me, "");
        View tab = openTab("13777000006", 1);
        RecyclerView list = tab.findViewById(R.id.usersRecyclerView);
        View badge = tab.findViewById(R.id.unreadFriendRequestCountTextView);
        // Two children: the one friend Zed plus the row below him.
        await("the friend", () -> list.getChildCount() == 2);
        // Amy accepts on her device while the tab is shown: she appears in the list
        new FriendsTest.Peer(amy).send(ProtocalType.COMMON_DATA, "{\"srcUserUid\":\"" + me + "\"}", 8);
        await("the new friend", () -> list.getChildCount() == 3);
        // Amy sorts before Zed.
        assertEquals("Amy Zed", text(list.getChildAt(0), R.id.contact_item_nameView) + " " + text(list.getChildAt(1), R.id.contact_item_nameView));

        // touching a letter of the index shows it; lifting the finger hides it
        View bar = tab.findViewById(R.id.quickIndexBar);
        // 27.5/29 of the bar's height is the middle of the 28th of 29 equal slots, where the index
        // is expected to show Z.
        float zY = bar.getHeight() * 27.5f / 29;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, zY, 0));
        assertEquals("Z", text(tab, R.id.indexLetterTextView));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, zY, 0));
        assertEquals(View.GONE, tab.findViewById(R.id.indexLetterTextView).getVisibility());

        // the badge counts the 100 requests the login found, capped at 99+; once they are seen it hides
        await("99+", () -> "99+".equals(text(tab, R.id.unreadFriendRequestCountTextView)));
        // Opening the request list is what counts the requests as seen.
        assertEquals("FriendsReqList", opened(tab.findViewById(R.id.tvMsg1)));
        await("no badge", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void discoverTabTilesOpenTheirScreensAndServerLinksShow() throws Exception {
        user("13777000011", "Me5");
        View tab = openTab("13777000011", 2);
        RecyclerView links = tab.findViewById(R.id.rv);
        // The server supplies two links.
        await("the links", () -> links.getChildCount() == 2);
        assertEquals("帮助中心", text(links.getChildAt(0), R.id.tvName));
        // A server link opens the in-app web page screen.
        assertEquals("WebViewPay", opened(links.getChildAt(0)));

        assertOpens(tab, "llScan=QRCodeScan llCharts=Charts llLiang=PrettyNumber llVip=Vip2 llShortVideo=VideoShort llGroup=AllianceHall"
                + " llOnlineShop=OnlineShop llRank=Rank llLianMeng=Circle llSquare=WebViewPay llOA=WebViewPay llShop=WebViewPay llStep=Step");
    }

    /** The group names the alliance hall shows. */
    private static List<String> hallRows(Activity hall) {
        RecyclerView list = hall.findViewById(R.id.rvSecondClassify);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tvShopName));
        return names;
    }

    @Test
    public void allianceHallFromDiscoverListsItsGroupsFiltersThemAndOpensOneToChatIn() throws Exception {
        String me = user("13777000041", "Me8");
        View tab = openTab("13777000041", 2);
        // The group is looked up by name in the server's alliance hall list.
        ServerState.Group group = server.state.allianceHallGroups().stream().filter(g -> g.name.equals("信畅交流群")).findFirst().get();
        // The group must already be among Me's groups, loaded at login, before the hall is opened.
        await("the hall's group among mine, loaded at the login", () -> main.imc().getGroupsProvider().getGroupInfoByGid(group.gid) != null);
        dropStarted();
        tab.findViewById(R.id.llGroup).performClick();
        Activity hall = open(awaitStarted("the alliance hall"));
        await("the groups", () -> hallRows(hall).equals(List.of("技术交流群", "信畅交流群"))); // the data file's, by pinyin
        EditText search = hall.findViewById(R.id.ivSearch);
        search.setText("信畅");
        // Typing filters the list to names that contain the text, and clearing the text restores
        // both groups.
        await("the search", () -> hallRows(hall).equals(List.of("信畅交流群")));
        search.setText("");
        await("the cleared search", () -> hallRows(hall).size() == 2);

        dropStarted();
        ((RecyclerView) hall.findViewById(R.id.rvSecondClassify)).getChildAt(1).findViewById(R.id.ck).performClick();
        Intent chat = awaitStarted("the group chat");
        // The chat intent carries the group's gid and name.
        assertEquals(List.of(group.gid, "信畅交流群"), IntentFactory.parseBBSChatIntent(chat));
        GroupChattingActivity room = open(chat);
        assertFalse(room.isFinishing());
        await("the IM login", ClientCoreSDK.getInstance()::isConnectedToServer); // a message sent before it is lost
        type(room, R.id.multi_chatting_list_view_msgEdit, "大家好");
        room.findViewById(R.id.multi_chatting_list_view_sendBtn).performClick();
        // The true flag asks for the group's history rather than a one-to-one history.
        await("the message at the server", () -> server.state.chatHistory(me, group.gid, true).stream().anyMatch(r -> r.message.contains("大家好")));
        main = start(logInFrom(logOut(main), "18600000003", "xc123456")); // a member of the data file's: 通讯录 → 群聊 → the group
        Activity groups = open(tab(1).findViewById(R.id.tvMsg3), GroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.groupchat_groups_list_listView);
        await("the group's row", () -> findText(groups, "信畅交流群") != null);
        // A member of the group opens it from the groups list and must see Me's message there.
        shownMessage(open(list.findContainingItemView(findText(groups, "信畅交流群"))), "大家好");
    }

    @Test
    public void meTabShowsProfileAndOpensItsScreens() throws Exception {
        String me = user("13777000021", "小明");
        View tab = openTab("13777000021", 4);
        assertEquals("小明", text(tab, R.id.main_more_settings_currentUserInfoView));
        assertEquals("ID: " + me, text(tab, R.id.main_more_settings_kchatIdView));
        tab.findViewById(R.id.main_more_settings_kchatIdView).performClick();
        // Clicking the ID copies the bare uid, without the "ID: " prefix, to the clipboard.
        assertEquals(me, ((ClipboardManager) main.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());

        assertOpens(tab, "imageView_qr=QRCodeGenerate llEwm=QRCodeGenerate tvWallet=Wallet llSetting=SysSetting llSafe=SafeSetting"
                + " tvCollect=MineCollect tvCollect2=MineCollect tvCardRoll=CardRollList tvDynamic=Circle llShare=Invite llStep=Step"
                + " llFeedback=Report2 ivZiDongHuiFu=SetZiDongHuiFu llAbout=About llInfo=User llCustomer=TempChatting");
        // "open a public account" asks the server for the state first; not applied yet → the application page
        tab.findViewById(R.id.llKt).performClick();
        // Other screens may be started first while the server is queried, so started intents are
        // polled until the application page appears.
        await("the application page", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".GzhApplyActivity");
        });
    }

    @Test
    public void mallTabShowsWithOrdersAndCartInTheTitle() throws Exception {
        user("13777000031", "Me7");
        View tab = openTab("13777000031", 3);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.home_webview).getVisibility());
        // The mall tab sets its own title in the main screen's title bar, and the bar's left and
        // right buttons open orders and the cart.
        assertEquals("商城", text(main.getWindow().getDecorView(), R.id.widget_title_textView));
        assertEquals("OrderManage", opened(main.findViewById(R.id.widget_title_left_generalBtn)));
        assertEquals("ShopCar", opened(main.findViewById(R.id.widget_title_right_generalBtn)));
    }
}
