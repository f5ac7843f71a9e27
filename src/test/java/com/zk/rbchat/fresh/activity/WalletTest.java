package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AppTestSupport.await;

import android.app.*;
import android.content.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.service.GeniusService;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.SecureStorage;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import standin.host.AppTestSupport;
import standin.server.*;

/** Wallet (I1), pay password (I6), bills (I5), red packets in a friend chat (C9, C10, I10) and transfers (C11). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static ServerMain.Handle server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerState.User a, b;
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /** Logs out and forgets the accounts the logins saved (kept in a static preferences object). */
    @After
    public void logout() {
        ClientCoreSDK.getInstance().release();
        SecureStorage.clearSaveAccounts();
    }

    /** Registers A and their friend B (A with a pay password if asked, both with 100.00), logs one in and opens the main screen. */
    private void login(String phone, boolean asA, boolean payPassword) {
        a = server.state.registerUser(phone + "1", null, "secret1", "A", "1");
        b = server.state.registerUser(phone + "2", null, "secret1", "B", "1");
        server.state.makeFriends(a.uid, b.uid);
        server.state.deposit(a.uid, 10000);
        server.state.deposit(b.uid, 10000);
        if (payPassword) server.state.setPayPassword(a.uid, "123456", null);
        MyApplication.appHearthCheckFlag = 1;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_form_uidEdit)).setText(asA ? a.phone : b.phone);
        ((EditText) login.findViewById(R.id.login_form_passwordEdit)).setText("secret1");
        login.findViewById(R.id.login_form_submigBtn).performClick();
        await("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeniusService.class),
                Robolectric.buildService(GeniusService.class).create().get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        await("the roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(asA ? b.uid : a.uid));
    }

    /** Clicks the view and opens the screen it starts. */
    private <T extends Activity> T open(View view, Class<T> screen) {
        while (shadowOf(app).getNextStartedActivity() != null) { }
        view.performClick();
        Intent next = AppTestSupport.awaitStarted(screen.getSimpleName());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private WalletActivity walletFromMeTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":4").getView();
        return open(tab.findViewById(R.id.tvWallet), WalletActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the dialog the screen shows. */
    private static void payPassword(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password_verify_dialog_passwordView)).setText(password);
    }

    private FriendChattingActivity chatWith(String uid) {
        return Robolectric.buildActivity(FriendChattingActivity.class, IntentFactory.createChatIntent(main, uid)).setup().get();
    }

    private static <T extends Activity> T started(Class<T> screen) {
        return Robolectric.buildActivity(screen, AppTestSupport.awaitStarted(screen.getSimpleName())).setup().get();
    }

    /** Opens the chat's "more" panel and taps the cell at `position`. */
    private static void morePanel(FriendChattingActivity chat, int position) {
        ViewGroup panel = chat.findViewById(R.id.chatting_list_view_bottomContentFL);
        chat.findViewById(R.id.chatting_list_view_plusBtn).performClick();
        await("the panel", () -> panel.getChildCount() > 0);
        ((GridView) panel.getChildAt(0)).performItemClick(null, position, position);
    }

    @Test
    public void walletAsksForPayPasswordFirstThenShowsBalance() {
        login("1376620000", true, false);
        assertTrue(walletFromMeTab().isFinishing());
        ChangePayPasswordActivity set = started(ChangePayPasswordActivity.class);
        EditText pwd = set.findViewById(R.id.passwordInputView);
        pwd.setText("654321");
        pwd.setText("654321");
        await("the password set", set::isFinishing);
        assertEquals("654321", a.payPassword);
        assertEquals("设置成功", AppTestSupport.latestToast());
        WalletActivity again = walletFromMeTab();
        await("the balance", () -> "100.00".equals(text(again, R.id.tvMoney)));

        // changing it needs the old one
        ChangePayPasswordActivity change = open(again.findViewById(R.id.bt3), ChangePayPasswordActivity.class);
        EditText pwd2 = change.findViewById(R.id.passwordInputView);
        for (String s : new String[] {"111111", "222222", "222222"}) pwd2.setText(s);
        await("the refusal", () -> "原安全密码错误".equals(AppTestSupport.latestToast()));
        assertEquals("654321", a.payPassword);
    }

    @Test
    public void redPacketFromChatMorePanelDebitsWalletReachesFriendAndShowsInBillsAndRecords() {
        login("1376620001", true, true);
        FriendChattingActivity chat = chatWith(b.uid);
        morePanel(chat, 4); // 红包
        SendRedPacketActivity send = started(SendRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.etMoney1)).setText("5.20");
        send.findViewById(R.id.tvSubmit).performClick();
        payPassword("123456");
        await("sent", send::isFinishing);
        assertEquals(10000 - 520, server.state.walletBalance(a.uid));
        JSONObject m = server.state.takeOfflineMessages(b.uid, a.uid).stream().filter(o -> o.typeu == 3 && o.dataContent.contains("\"ty\":12"))
                .map(o -> JSONObject.parseObject(o.dataContent)).findFirst().get(); // the red packet message, kept for B
        assertEquals("5.20", JSONObject.parseObject(m.getString("m")).getString("price"));

        BillActivity bills = open(walletFromMeTab().findViewById(R.id.tvBill), BillActivity.class);
        RecyclerView rows = bills.findViewById(R.id.rv);
        await("the bill", () -> rows.getChildCount() == 1);
        assertEquals("-5.20 零钱余额  94.80", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText() + " "
                + ((TextView) rows.getChildAt(0).findViewById(R.id.tvYe)).getText());

        RedPacketRecordActivity records = open(send.findViewById(R.id.tv_title_detail), RedPacketRecordActivity.class);
        ((TabLayout) records.findViewById(R.id.tab)).getTabAt(1).select();
        await("the sent packets", () -> "共发出1个红包 5.20".equals(text(records, R.id.tvNum) + " " + text(records, R.id.tvMoney)));
    }

    /** A sends B a red packet of `cents` over the IM friend-chat channel, as redEnvelope/add does. */
    private ServerState.RedPacket redPacketFromA(long cents) {
        ServerState.RedPacket p = server.state.sendRedPacket(a.uid, "1", b.uid, null, "恭喜发财", "1", cents, 1, "123456");
        String bean = new JSONObject().fluentPut("id", p.id).fluentPut("type", "1").fluentPut("title", p.title).fluentPut("srcUid", a.uid)
                .fluentPut("srcName", "A").toJSONString();
        String body = new JSONObject().fluentPut("f", a.uid).fluentPut("t", b.uid).fluentPut("m", bean).fluentPut("ty", 12).toJSONString();
        server.im.sendAs(a.uid, b.uid, 3, body);
        return p;
    }

    /** Taps the last red packet row of the chat; returns what it shows (the grab dialog, or null when it opened the details). */
    private Dialog tapLastRedPacket(FriendChattingActivity chat, int rows) {
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        await("the red packet rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, 1 << 30), View.MeasureSpec.makeMeasureSpec(4000, 1 << 30));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == rows;
        });
        ShadowDialog.reset();
        list.getChildAt(rows - 1).findViewById(R.id.mv_chatcontent_main_layout).performClick();
        await("the answer", () -> ShadowDialog.getLatestDialog() != null || shadowOf(app).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void friendGrabsRedPacketFromChatAndIsCredited() {
        login("1376620002", false, true);
        redPacketFromA(888);
        FriendChattingActivity chat = chatWith(a.uid);
        Dialog rob = tapLastRedPacket(chat, 1);
        assertEquals("A的红包", ((TextView) rob.findViewById(R.id.tvFromName)).getText().toString());
        rob.findViewById(R.id.ivOpen).performClick();
        RedDetailedActivity detail = started(RedDetailedActivity.class);
        await("the amount", () -> "8.88".equals(text(detail, R.id.money)));
        assertEquals("已领取1/1, 已抢完!", text(detail, R.id.num));
        assertEquals(10000 + 888, server.state.walletBalance(b.uid));
        // tapped again: already taken by B, so straight to the details, nothing more credited
        shadowOf(app).clearNextStartedActivities();
        assertNull(tapLastRedPacket(chat, 1));
        assertEquals(10000 + 888, server.state.walletBalance(b.uid));
    }

    @Test
    public void expiredRedPacketCannotBeOpenedAndUntrustedChannelsAreDiscarded() {
        login("1376620003", false, true);
        redPacketFromA(100).expireTime = 0;
        FriendChattingActivity chat = chatWith(a.uid);
        Dialog rob = tapLastRedPacket(chat, 1);
        assertEquals("红包已过期", ((TextView) rob.findViewById(R.id.tvNo)).getText().toString());
        assertEquals(View.GONE, rob.findViewById(R.id.ivOpen).getVisibility());
        // a red packet only comes over the friend (3) or group (45) chat channel
        assertTrue(RedPacketSecurityHelper.shouldDiscardImRedPacket(2, "{\"ty\":12}"));
        assertFalse(RedPacketSecurityHelper.shouldDiscardImRedPacket(3, "{\"ty\":12}"));
    }

    @Test
    public void transferFromChatMovesMoneyAndShowsDetail() {
        login("1376620004", true, true);
        FriendChattingActivity chat = chatWith(b.uid);
        morePanel(chat, 5); // 转账
        TransferMoneyActivity transfer = started(TransferMoneyActivity.class);
        assertEquals("B", text(transfer, R.id.tmTv));
        ((EditText) transfer.findViewById(R.id.etTransfer)).setText("30");
        transfer.findViewById(R.id.transferBtn).performClick();
        payPassword("000000");
        await("the refusal", () -> "安全密码错误".equals(AppTestSupport.latestToast()));
        assertFalse(transfer.isFinishing());
        transfer.findViewById(R.id.transferBtn).performClick();
        payPassword("123456");
        await("sent", transfer::isFinishing);
        assertEquals(7000 + "/" + 13000, server.state.walletBalance(a.uid) + "/" + server.state.walletBalance(b.uid));
        JSONObject m = server.state.takeOfflineMessages(b.uid, a.uid).stream().filter(o -> o.dataContent.contains("\"ty\":19"))
                .map(o -> JSONObject.parseObject(JSONObject.parseObject(o.dataContent).getString("m"))).findFirst().get();
        TransferDetailedActivity detail = Robolectric.buildActivity(TransferDetailedActivity.class,
                new Intent(app, TransferDetailedActivity.class).putExtra("money", m.getString("price"))).setup().get();
        assertEquals("￥30.00", text(detail, R.id.tsMoney));
    }
}
