/*
 * Robolectric tests that drive the app's screens against server.state to check mass sending and
 * its history, the announcement on the Messages tab, a system notice, invite codes, the
 * customer-service chat and the agreement texts on the login page. Each test seeds users or
 * records straight into server.state, logs in through helpers inherited from AppTestSupport, taps
 * views by id, then checks both what the screens show and what server.state recorded. The uid
 * field is set by login and read by the mass-send checks, so login must run before them. laidOut
 * forces a layout so RecyclerView rows exist as child views before they are counted or tapped.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_guest.TempChattingActivity;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.IntStream;

import standin.host.AppTestSupport;
import standin.server.*;

/** Other jobs: mass send, the app announcement, the invite page, customer service, the agreements. */
@RunWith(RobolectricTestRunner.class)
public class OthersJobsTest extends AppTestSupport {

    /**
     * Uid of the user that login registered; the mass-send tests read records stored under it.
     */
    private String uid;

    /** Registers the phone with these friends, logs in and opens the main screen. */
    private MainActivity login(String phone, String... friends) {
        // The password here must match the one given to logInIntent below; the nickname is "U"
        // plus the phone, e.g. U13519500001.
        uid = server.state.registerUser(phone, null, "secret1", "U" + phone, "1").uid;
        // Each given uid becomes a friend of the new user; with none, as in the second mass-send
        // test, the user has no friends.
        Arrays.stream(friends).forEach(f -> server.state.makeFriends(uid, f));
        return open(logInIntent(phone, "secret1"));
    }

    /**
     * Gives the RecyclerView with this id an exact 1080×2000 size and lays it out, so its rows
     * exist as child views; getChildCount and getChildAt see only laid-out children, so callers
     * run it again once new data has arrived.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // OR-ing a size with EXACTLY gives the same spec as makeMeasureSpec for sizes this small,
        // because the mode sits in the top two bits and the size in the low bits.
        rv.measure(1080 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    @Test
    public void massSendToAllFriendsReachesEachAndShowsInTheHistory() throws Exception {
        // Both recipients are registered before login so that login can make them the new user's
        // friends.
        ServerState.User b = server.state.registerUser("13519500002", null, "x", "B", "1"), c = server.state.registerUser("13519500003", null, "x", "C", "1");
        MainActivity main = login("13519500001", b.uid, c.uid);
        // C is the last friend added, so once C is in the roster the pick list can show both
        // friends.
        await("the roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(c.uid));
        // Opens settings from the main screen, then the mass-send history screen through btn_qf.
        Activity history = open(open(new Intent(main, SysSettingActivity.class)), R.id.btn_qf);
        // Keeps the history screen's controller, the last one opened, so its lifecycle can be
        // driven later to make it reload.
        ActivityController<?> historyScreen = opened.get(opened.size() - 1);
        Activity pick = open(history, R.id.tvSure);
        await("the friends", () -> laidOut(pick, R.id.rvSecondClassify).getChildCount() >= 2);
        // Selecting all puts both friends into the count that the next button shows.
        pick.findViewById(R.id.tvAllSelect1).performClick();
        assertEquals("下一步(2)", text(pick, R.id.tvNext));
        Activity detail = open(pick, R.id.tvNext);
        assertEquals("你将发消息给2个朋友", text(detail, R.id.tvTip));
        ((EditText) detail.findViewById(R.id.msgEdit)).setText("新年快乐");
        detail.findViewById(R.id.sendBtn).performClick();
        // The detail screen finishing is the sign that the send completed; only after that is the
        // stored record counted.
        await("the record", () -> detail.isFinishing());
        assertEquals(1, server.state.massRecordsOf(uid).size());
        for (ServerState.User to : List.of(b, c)) { // over IM, kept for them while they are offline
            await(to.nickname, () -> server.state.takeOfflineMessages(to.uid, uid).stream().anyMatch(m -> m.dataContent.contains("新年快乐")));
        }
        historyScreen.pause().resume(); // back on the history screen
        // After the resume the history screen lists the one record just stored.
        await("the history row", () -> laidOut(history, R.id.rv).getChildCount() == 1);
        View row = laidOut(history, R.id.rv).getChildAt(0);
        // The row joins the recipient count (2, from the pick) with the message text.
        assertEquals("2位收件人：新年快乐", text(row, R.id.sendName) + text(row, cn.jzvd.R.id.text));
    }

    @Test
    public void massSendNeedsRecipientsAndTextAndAHistoryRowReopensItsRecipients() throws Exception {
        MainActivity main = login("13519500004");
        // Seeds one history record with three comma-separated recipient uids, so reopening its row
        // reports 3 friends.
        server.state.addMassRecord(uid, "100001,100002,100003", "旧消息", 0);
        Activity history = open(open(new Intent(main, SysSettingActivity.class)), R.id.btn_qf);
        Activity pick = open(history, R.id.tvSure);
        // Next with nobody selected opens nothing and only shows a toast asking for recipients.
        pick.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择收件人", latestToast());
        await("the history row", () -> laidOut(history, R.id.rv).getChildCount() == 1);
        // Tapping the seeded row opens the detail screen with that record's recipients.
        Activity detail = open(laidOut(history, R.id.rv).getChildAt(0));
        assertEquals("你将发消息给3个朋友", text(detail, R.id.tvTip));
        detail.findViewById(R.id.sendBtn).performClick();
        assertEquals("请输入内容", latestToast());
        // Sending empty text was refused, so only the seeded record is stored.
        assertEquals(1, server.state.massRecordsOf(uid).size());
    }

    @Test
    public void announcementShowsOnTheMessagesTab() throws Exception {
        server.state.registerUser("13519500011", null, "secret1", "U13519500011", "1");
        Intent mainScreen = logInIntent("13519500011", "secret1");
        // the Messages tab reads the announcement that the login fetches once, as it is built: it is built once that has come
        await("the announcement", () -> MyApplication.getInstance2().getIMClientManager().getAppConfig() != null);
        // The main screen is opened only once the config is present, so the Messages tab is built
        // with the announcement and shows its notice bar.
        MainActivity main = open(mainScreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotice).getVisibility());
        // The bar's text must equal announcement 1 as server.state holds it.
        assertEquals(server.state.announcement(1), text(main, R.id.tvNotice));
    }

    @Test
    public void systemNoticeReachesANewUserAndOpensToItsPage() throws Exception {
        MainActivity main = login("13519500012");
        ServerState.Notice notice = server.state.notice("s1001"); // the data file's notice
        // The conversation is found by the title and preview text its row shows on the Messages
        // tab.
        Activity chat = openConversation(main, "系统消息", "[系统消息]");
        assertNull(findText(chat, "加为好友")); // the system account is no one to add
        // Tapping the notice's title must return null; the page it opens is then taken as the next
        // started activity.
        assertNull(tapMessage(chat, notice.title));
        SystemWebViewActivity page = started(SystemWebViewActivity.class);
        await("the notice", () -> notice.createTime.equals(text(page, R.id.tvTime)));
        // The Robolectric shadow records the WebView's last loadDataWithBaseURL call, whose data
        // must contain the notice content.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data.contains(notice.content));
    }

    /** Me tab → 邀请好友. */
    private InviteActivity invitePage(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Selecting item id 4 switches to the Me tab, where llShare opens the invite page.
        return (InviteActivity) open(main, R.id.llShare);
    }

    @Test
    public void userRegisteredWithTheInviteCodeIsListedOnTheInvitersPage() throws Exception {
        ServerState.User a = server.state.registerUser("15014000021", null, "secret1", "小A", "1");
        // The inviter's code is read from its own invite page and must not be empty.
        String code = text(invitePage(logIn(a.phone, "secret1")), R.id.tvYq);
        assertFalse(code.isEmpty());

        // Opens the login page, then the registration code page through its register button.
        Activity codePage = open(open(IntentFactory.createLoginIntent(RuntimeEnvironment.getApplication())), R.id.login_form_registerBtn);
        ((TextView) codePage.findViewById(R.id.login_form_uidEdit)).setText("15014000022");
        // Asking for a code makes server.state record one for the new phone; the test reads it
        // back from there and types it in.
        codePage.findViewById(R.id.tvGetCode).performClick();
        await("the SMS code", () -> server.state.lastSmsCode("15014000022") != null);
        ((TextView) codePage.findViewById(R.id.login_form_passwordEdit)).setText(server.state.lastSmsCode("15014000022"));
        ((EditText) codePage.findViewById(R.id.login_form_yq)).setText(code);
        // Submitting phone, SMS code and invite code opens the password form.
        Activity form = open(codePage, R.id.login_form_submigBtn);
        ((TextView) form.findViewById(R.id.register_form_passwordEdit)).setText("secret2");
        ((TextView) form.findViewById(R.id.register_form_conformPswEdit)).setText("secret2");
        // Submitting matching passwords registers the invited user and lands on that user's main
        // screen.
        MainActivity invited = (MainActivity) open(form, R.id.register_form_submitBtn);

        ((BottomNavigationView) invited.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Me tab, then settings, then account switching, which lists the saved logins.
        Activity accounts = open(open(invited, R.id.llSetting), R.id.btn_switch);
        laidOut(accounts, R.id.rv).getChildAt(0).performClick(); // saved in login order: 小A first
        // The first saved login starts the inviter's main screen, and the invite page is opened
        // again from it.
        InviteActivity invite = invitePage(open(awaitStarted("小A's main screen")));
        assertEquals(code, text(invite, R.id.tvYq));
        await("the invited user", () -> laidOut(invite, R.id.rv).getChildCount() == 1);
        View row = laidOut(invite, R.id.rv).getChildAt(0);
        // The row's two fields must read 1 and the invited phone.
        assertEquals("1 15014000022", text(row, R.id.tvPm) + " " + text(row, R.id.tvNameTop));
    }

    /** Me tab → 在线客服: the customer-service chat. */
    private TempChattingActivity customerService(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Same Me-tab switch as invitePage; llCustomer opens the temporary chat with customer
        // service.
        return (TempChattingActivity) open(main, R.id.llCustomer);
    }

    /** Types the text in the chat and sends it. */
    private static void send(TempChattingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.temp_chatting_list_view_msgEdit)).setText(text);
        chat.findViewById(R.id.temp_chatting_list_view_sendBtn).performClick();
    }

    /** The texts the chat shows. */
    private static List<String> texts(TempChattingActivity chat) {
        // Reads the adapter directly, not laid-out rows, so every message counts even off screen;
        // each item is cast to Message and its text returned in adapter order.
        ListView rows = chat.findViewById(R.id.temp_chatting_list_view_listView);
        return IntStream.range(0, rows.getAdapter().getCount()).mapToObj(i -> ((Message) rows.getAdapter().getItem(i)).getText()).toList();
    }

    /** Leaves the screen on top with the back key, as a user does before going on: it closes. */
    private void back() {
        // Presses back on the top screen, then removes its controller from opened and closes it,
        // so the top of opened is again the screen now shown.
        opened.get(opened.size() - 1).get().onBackPressed();
        opened.remove(opened.size() - 1).close();
    }

    @Test
    public void customerServiceGetsTheMessageAndItsAnswerShows() throws Exception {
        ServerState.User u = server.state.registerUser("15014000031", null, "secret1", "小E", "1");
        MainActivity main = logIn(u.phone, "secret1");
        send(customerService(main), "怎么提现？");
        // conversation(SERVICE_UID, user) becomes non-null once the question is stored.
        await("the message sent", () -> server.state.conversation(ServerState.SERVICE_UID, u.uid) != null);
        back();

        // Logging out returns the login page intent, which the next login starts from.
        Intent loginPage = logOut(main);
        Thread.sleep(2_500); // customer service types its uid and password (the app syncs the Messages tab at most every 2.5 s)
        // Logs in as the service account with the password server.state holds for it.
        MainActivity service = open(logInFrom(loginPage, ServerState.SERVICE_UID, server.state.user(ServerState.SERVICE_UID).password));
        TempChattingActivity answer = openConversation(service, "小E", "怎么提现？");
        await("the question", () -> texts(answer).contains("怎么提现？"));
        send(answer, "请到钱包里提现");
        // The reverse conversation (user, service) must hold the answer as its message.
        await("the answer sent", () -> "请到钱包里提现".equals(server.state.conversation(u.uid, ServerState.SERVICE_UID).message));
        back();

        // Logs the service account out and the user back in, then reopens the customer-service
        // chat, which must load the answer.
        TempChattingActivity chat = customerService(open(logInFrom(logOut(service), u.phone, "secret1")));
        await("the answer", () -> texts(chat).contains("请到钱包里提现"));
    }

    @Test
    public void agreementLinksOnTheLoginPageOpenTheirTexts() throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Each agreement link opens a page whose tv_clause view holds the text.
        TextView user = (TextView) open(login, R.id.tvXy).findViewById(R.id.tv_clause);
        TextView privacy = (TextView) open(login, R.id.tvXy2).findViewById(R.id.tv_clause);
        assertEquals(asset("user_clause.txt"), user.getText().toString());
        assertEquals(asset("user_privacy.txt"), privacy.getText().toString());
    }

    /** The text of the app's asset, as it is packed with the app. */
    private String asset(String name) throws Exception {
        // Reads the whole asset and decodes it as UTF-8 for an exact comparison with the shown
        // text; try-with-resources closes the stream even when reading fails.
        try (InputStream in = app.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
