/*
 * Exercises the wallet and money flows end to end under Robolectric: pay password setup, change
 * and SMS reset, bills, recharge, real-name verification, payout accounts and withdrawal, red
 * packets in friend and group chats, and transfers. Users are registered on the in-process server
 * and funded with 100.00 (10000 cents) by `funded`. Wallet screens are reached either through
 * `walletFromMeTab` or through `entry`, which clears earlier start intents before touching a
 * wallet button. Red-packet tests use two accounts in sequence: A sends through `redPacketToB`,
 * then `bOpensTheChatWithA` logs A out and B in on the same `main`. Balances are checked in cents
 * on the server, and the displayed yuan strings are checked on screen.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.logic.sns_group.GroupMemberActivity;

import net.x52im.mobileimsdk.server.protocal.ProtocalType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BiConsumer;

import standin.host.AppTestSupport;
import standin.server.*;

/**
 * Wallet and its entries: pay password (also reset by SMS), bills, recharge, real name, payout accounts and
 * withdrawal; red packets in a friend chat and in a group chat; transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {

    /** Gives the user 100.00. */
    private static ServerState.User funded(ServerState.User u) {
        // 10000 cents is 100.00, the starting balance that every expected amount below subtracts
        // from or adds to.
        server.state.deposit(u.uid, 10000);
        return u;
    }

    /** Registers a user of this class's range (150120000xx) with 100.00. */
    private static ServerState.User user(String phone, String nickname) {
        // All users share password "secret1", which is what `logInWithPayPassword` and
        // `bOpensTheChatWithA` log in with.
        return funded(server.state.registerUser(phone, null, "secret1", nickname, "1"));
    }

    /** Logs the user in and sets their pay password 123456 (walletAsksForPayPasswordFirstThenShowsBalance tests that page). */
    private void logInWithPayPassword(ServerState.User u) {
        // `main` is replaced here, so screens opened afterwards hang off the new session.
        main = logIn(u.phone, "secret1");
        setPayPassword(main, "123456");
    }

    /** Registers A and their friend B, both with 100.00, and logs A in with pay password 123456. */
    private void friendsWithMoney(String phone) {
        // `friends` registers the two numbers formed by appending 1 and 2 to the prefix, so each
        // test needs its own prefix.
        friends(phone + "1", phone + "2");
        funded(a);
        funded(b);
        // Only A logs in at this point; B logs in later through `bOpensTheChatWithA`.
        logInWithPayPassword(a);
    }

    /** Touches the wallet's entry and opens the screen it starts. */
    private <T extends Activity> T entry(WalletActivity wallet, int id, Class<T> screen) {
        // Drops start intents left from earlier steps, so that `started` returns the screen this
        // touch opens and not an older one.
        dropStarted();
        // Touched instead of clicked because the wallet's entries react to touch events.
        touch(wallet, wallet.findViewById(id));
        return started(screen);
    }

    /**
     * Same tag lookup as a fragment pager uses, with page 4 hard-coded both as menu item id and as
     * pager position.
     */
    private WalletActivity walletFromMeTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":4").getView();
        // The wallet screen may finish right away when no pay password is set, which the first
        // test relies on.
        return open(tab.findViewById(R.id.tvWallet), WalletActivity.class);
    }

    /** A sends B a red packet of 5.20 from the chat's 更多 → 红包; returns the send screen. */
    private SendRedPacketActivity redPacketToB() {
        // Sending a red packet starts from the friend chat's more-menu and ends on a screen that
        // finishes after payment.
        FriendChattingActivity chat = chatWith(main, b.uid);
        more(chat, "红包");
        SendRedPacketActivity send = started(SendRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.etMoney1)).setText("5.20");
        send.findViewById(R.id.tvSubmit).performClick();
        payPassword("123456");
        // The screen finishing is taken as the sign that the server accepted the payment.
        await("sent", send::isFinishing);
        shownMessage(chat, "普通红包"); // in A's chat too
        // Returned so that callers can reach the sent-packet records from it.
        return send;
    }

    /** A logs out, B logs in; returns B's chat with A. */
    private FriendChattingActivity bOpensTheChatWithA() {
        // Logs out first because both accounts share the one `main` session.
        logOut(main);
        // B must log in after the send so that the packet message is already on the server.
        main = logIn(b.phone, "secret1");
        return chatWith(main, a.uid);
    }

    @Test
    public void walletAsksForPayPasswordFirstThenShowsBalance() {
        // This login sets no pay password, so the wallet's first visit must ask for one.
        loginToMain("13766200001", "13766200002");
        server.state.deposit(a.uid, 10000);
        // Without a pay password the wallet finishes at once and starts the password screen.
        assertTrue(walletFromMeTab().isFinishing());
        ChangePayPasswordActivity set = started(ChangePayPasswordActivity.class);
        EditText pwd = set.findViewById(R.id.passwordInputView);
        // Typed twice: once for the password and once for its confirmation.
        pwd.setText("654321");
        pwd.setText("654321");
        await("the password set", set::isFinishing);
        assertEquals("654321", a.payPassword);
        assertEquals("设置成功", latestToast());
        WalletActivity again = walletFromMeTab();
        // Waits for both the balance and the rule text, which arrives as announcement 2 from the
        // server.
        await("the balance and the rules", () -> "100.00".equals(text(again, R.id.tvMoney))
                && server.state.announcement(2).equals(text(again, R.id.tvRule)));

        // changing it needs the old one
        ChangePayPasswordActivity change = entry(again, R.id.bt3, ChangePayPasswordActivity.class);
        EditText pwd2 = change.findViewById(R.id.passwordInputView);
        // The old password is wrong (111111), then the new one 222222 is typed twice; the server
        // refuses it and keeps 654321.
        for (String s : new String[] {"111111", "222222", "222222"}) pwd2.setText(s);
        await("the refusal", () -> "原安全密码错误".equals(latestToast()));
        assertEquals("654321", a.payPassword);
    }

    @Test
    public void redPacketFromTheChatDebitsTheWalletShowsInBillsAndRecordsAndIsGrabbedByTheFriend() {
        friendsWithMoney("1376620001");
        SendRedPacketActivity send = redPacketToB();
        // A's balance drops by exactly the packet: 10000 − 520 = 9480.
        assertEquals(10000 - 520, server.state.walletBalance(a.uid));
        BillActivity bills = open(walletFromMeTab().findViewById(R.id.tvBill), BillActivity.class);
        RecyclerView rows = bills.findViewById(R.id.rv);
        await("the bill", () -> rows.getChildCount() == 1);
        // The single bill row shows −5.20 and the remaining 94.80 (9480 cents).
        assertEquals("-5.20 零钱余额  94.80", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText() + " "
                + ((TextView) rows.getChildAt(0).findViewById(R.id.tvYe)).getText());
        RedPacketRecordActivity records = open(send.findViewById(R.id.tv_title_detail), RedPacketRecordActivity.class);
        ((TabLayout) records.findViewById(R.id.tab)).getTabAt(1).select();
        await("the sent packets", () -> "共发出1个红包 5.20".equals(text(records, R.id.tvNum) + " " + text(records, R.id.tvMoney)));

        FriendChattingActivity chat = bOpensTheChatWithA();
        Dialog rob = tapMessage(chat, "普通红包");
        assertEquals("A的红包", ((TextView) rob.findViewById(R.id.tvFromName)).getText().toString());
        // Opening the packet credits B and goes straight to the details screen.
        rob.findViewById(R.id.ivOpen).performClick();
        RedDetailedActivity detail = started(RedDetailedActivity.class);
        await("the amount", () -> "5.20".equals(text(detail, R.id.money)));
        assertEquals("已领取1/1, 已抢完!", text(detail, R.id.num));
        // B's balance gains 5.20: 10000 + 520.
        assertEquals(10000 + 520, server.state.walletBalance(b.uid));
        // tapped again: already taken by B, so straight to the details, nothing more credited
        assertNull(tapMessage(chat, "普通红包"));
        // A second tap shows no dialog and opens the details screen, while B's balance stays the
        // same.
        assertEquals(RedDetailedActivity.class.getName(), awaitStarted("the details").getComponent().getClassName());
        assertEquals(10000 + 520, server.state.walletBalance(b.uid));
    }

    @Test
    public void expiredRedPacketCannotBeOpenedAndOneOverAnUntrustedChannelIsDropped() throws Exception {
        friendsWithMoney("1376620003");
        redPacketToB();
        // Setting the server record's expire time to 0 puts the packet in the past without waiting
        // a day.
        server.state.redPacketsOf(a.uid, true).get(0).expireTime = 0; // a day has passed
        Dialog rob = tapMessage(bOpensTheChatWithA(), "普通红包");
        assertEquals("红包已过期", ((TextView) rob.findViewById(R.id.tvNo)).getText().toString());
        // An expired packet shows its notice and hides the open button, so nothing can be grabbed.
        assertEquals(View.GONE, rob.findViewById(R.id.ivOpen).getVisibility());

        // a red packet only comes over the friend or group chat: one a stranger's device sends as a temp chat is dropped
        ServerState.User stranger = server.state.registerUser("13766200033", null, "secret1", "路人", "1");
        // A peer device connects as the stranger and sends raw protocol messages straight to B.
        FriendsTest.Peer device = new FriendsTest.Peer(stranger);
        // Builds a temp-chat message from the stranger to B with content `m` and type `ty`.
        BiConsumer<String, Integer> tempChat = (m, ty) -> device.send(ProtocalType.COMMON_DATA, new JSONObject().fluentPut("f", stranger.uid)
                .fluentPut("nickName", "路人").fluentPut("t", b.uid).fluentPut("m", m).fluentPut("ty", ty).toJSONString(), 42);
        // Type 12 carries red-packet JSON; it must not appear as a packet or raise the unread
        // count.
        tempChat.accept("{\"id\":\"1\",\"type\":\"1\",\"title\":\"恭喜发财\"}", 12);
        // Type 0 is a plain greeting and should show in the conversation list.
        tempChat.accept("你好", 0);
        RecyclerView conversations = main.findViewById(R.id.main_alarms_list_listView);
        // A one-element array lets the lambda hand back the row it found.
        View[] row = {null};
        await("the stranger's greeting", () -> findText(main, "路人") != null
                && "你好".equals(text(row[0] = conversations.findContainingItemView(findText(main, "路人")), R.id.main_alarms_list_item_msgView)));
        // An unread count of 1 shows that only the greeting was counted and the packet message was
        // dropped.
        assertEquals("1", text(row[0], R.id.main_alarms_list_item_flagNumView)); // the greeting alone
    }

    @Test
    public void expiredRedPacketGoesBackToTheSenderWhoseNoticeOpensTheRefund() {
        friendsWithMoney("1376620005");
        redPacketToB();
        // Expiring the packet through server state lets the server refund it; the wait passes once
        // A is back to 10000.
        server.state.redPacketsOf(a.uid, true).get(0).expireTime = 0; // a day has passed and B has not opened it
        await("the refund", () -> server.state.walletBalance(a.uid) == 10000);
        assertNull(tapMessage(openConversation(main, "支付消息", "[红包到期退款]"), "红包过期退款"));
        BillDetailedActivity bill = started(BillDetailedActivity.class);
        // The refund bill shows the packet's default greeting and +5.20.
        await("the bill", () -> "红包退回-恭喜发财，大吉大利 +5.20".equals(text(bill, R.id.content) + " " + text(bill, R.id.money)));
    }

    @Test
    public void transferFromChatMovesMoneyAndTheFriendOpensItsDetail() {
        friendsWithMoney("1376620004");
        FriendChattingActivity chat = chatWith(main, b.uid);
        more(chat, "转账");
        TransferMoneyActivity transfer = started(TransferMoneyActivity.class);
        assertEquals("B", text(transfer, R.id.tmTv));
        ((EditText) transfer.findViewById(R.id.etTransfer)).setText("30");
        transfer.findViewById(R.id.transferBtn).performClick();
        // A wrong password is refused and the screen stays open, so a retry is possible on the
        // same screen.
        payPassword("000000");
        await("the refusal", () -> "安全密码错误".equals(latestToast()));
        assertFalse(transfer.isFinishing());
        transfer.findViewById(R.id.transferBtn).performClick();
        payPassword("123456");
        await("sent", transfer::isFinishing);
        shownMessage(chat, "￥30.00"); // in A's chat too
        // 10000 − 3000 for A and 10000 + 3000 for B.
        assertEquals(7000 + "/" + 13000, server.state.walletBalance(a.uid) + "/" + server.state.walletBalance(b.uid));
        // Tapping the transfer message in B's chat opens the details screen directly, with no
        // dialog.
        assertNull(tapMessage(bOpensTheChatWithA(), "￥30.00"));
        TransferDetailedActivity detail = started(TransferDetailedActivity.class);
        assertEquals("￥30.00", text(detail, R.id.tsMoney));
    }

    @Test
    public void groupRedPacketsFromTheGroupChatAreSharedOutAndTheExclusiveOneOnlyToItsMember() {
        a = user("15012000011", "A");
        b = user("15012000012", "B");
        ServerState.User c = user("15012000013", "C");
        // A owns the group and B and C are members; all three have 100.00.
        ServerState.Group g = server.state.createGroup(a.uid, "红包群", List.of(b.uid, c.uid));
        GroupChattingActivity chat = logInToGroupChat(a, g);
        setPayPassword(main, "123456");

        // lucky: no count typed is refused and nothing is charged; then 2 shares of 6.00 in all
        more(chat, "红包");
        GroupSendRedPacketActivity send = started(GroupSendRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.etMoney1)).setText("6.00");
        // Submitted without a count; the refusal must come before any charge, so A still has
        // 10000.
        send.findViewById(R.id.tvSubmit1).performClick();
        payPassword("123456");
        await("the refusal", () -> "请填写红包个数".equals(latestToast()));
        assertEquals(10000, server.state.walletBalance(a.uid));
        ((EditText) send.findViewById(R.id.etNum1)).setText("2");
        send.findViewById(R.id.tvSubmit1).performClick();
        payPassword("123456");
        await("sent", send::isFinishing);
        shownMessage(chat, "拼手气红包"); // in A's chat too

        // exclusive to B, picked from the members
        more(chat, "红包");
        GroupSendRedPacketActivity send2 = started(GroupSendRedPacketActivity.class);
        ((TabLayout) send2.findViewById(R.id.tab)).getTabAt(2).select();
        send2.findViewById(R.id.tvSelect).performClick();
        // The member picker is started for a result, so it is built by hand from that intent and
        // its result is fed back to `send2`.
        Intent pickIntent = shadowOf(send2).getNextStartedActivityForResult().intent;
        GroupMemberActivity pick = Robolectric.buildActivity(GroupMemberActivity.class, pickIntent).setup().get();
        ListView rows = pick.findViewById(R.id.groupchat_groupmember_list_listView);
        await("the other members", () -> rows.getAdapter().getCount() == 2);
        // The list's child views are filled in before they are clicked by index.
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (b.uid.equals(((GroupMemberEntity) rows.getAdapter().getItem(i)).getUser_uid()))
                rows.getChildAt(i).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        // Hands the picker's result back, as the system would, so the send screen shows B.
        shadowOf(send2).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("B", text(send2, R.id.tvSelect));
        ((EditText) send2.findViewById(R.id.etMoney3)).setText("2.50");
        send2.findViewById(R.id.tvSubmit3).performClick();
        payPassword("123456");
        await("sent", send2::isFinishing);
        // 600 for the lucky packet plus 250 for the exclusive one: 10000 − 850 = 9150.
        assertEquals(10000 - 850, server.state.walletBalance(a.uid));

        // C takes a share and is refused B's packet; B takes the other share and the exclusive packet
        logOut(main);
        GroupChattingActivity byC = logInToGroupChat(c, g);
        String shareC = grabbed(byC, "拼手气红包");
        tapMessage(byC, "给B的专属红包").findViewById(R.id.ivOpen).performClick();
        // C may not open a packet reserved for B.
        await("the refusal", () -> "这是B的专属红包".equals(latestToast()));
        logOut(main);
        GroupChattingActivity byB = logInToGroupChat(b, g);
        String shareB = grabbed(byB, "拼手气红包");
        assertEquals("2.50", grabbed(byB, "给B的专属红包"));
        // B's and C's shares are their balances minus the 10000 funding; B's also minus the 250
        // exclusive packet.
        long sharesB = server.state.walletBalance(b.uid) - 10000 - 250, sharesC = server.state.walletBalance(c.uid) - 10000;
        // Each of the two shares is positive, and together they make exactly the 600 sent.
        assertTrue(sharesB > 0 && sharesC > 0);
        assertEquals(600, sharesB + sharesC);
        // Each grabbed amount shown on screen equals the share credited to that user on the
        // server.
        assertEquals(yuan(sharesB) + " " + yuan(sharesC), shareB + " " + shareC);
    }

    /**
     * Formats cents as yuan with two decimals; for example, 352 gives "3.52" and 600 gives "6.00".
     */
    private static String yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }

    @Test
    public void rechargeFromTheWalletOpensAnUnpaidOrderAndLeavesTheBalance() {
        a = user("15012000021", "A");
        logInWithPayPassword(a);
        RechargeActivity recharge = entry(walletFromMeTab(), R.id.ivCz, RechargeActivity.class);
        RecyclerView channels = recharge.findViewById(R.id.rv2);
        // Two recharge channels come from the server; the first shows its name and limits.
        await("the channels", () -> channels.getChildCount() == 2);
        assertEquals("网银(10-5000)", ((TextView) channels.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        ((EditText) recharge.findViewById(R.id.mOtherMoneyEt)).setText("100");
        recharge.findViewById(R.id.btnSubmit).performClick();
        Intent pay = awaitStarted("the payment page");
        assertEquals(WebViewPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id is the last path segment of the payment page's URL, which is used to look
        // up the order on the server.
        ServerState.RechargeOrder order = server.state.rechargeOrder(Uri.parse(pay.getStringExtra("url")).getLastPathSegment());
        // Typing 100 creates an order for 10000 cents.
        assertEquals(a.uid + " 10000", order.uid + " " + order.amount);
        // The order is unpaid, so the balance stays at 10000.
        assertEquals(10000, server.state.walletBalance(a.uid));
        await("the balance", () -> "当前钱包余额：100.00".equals(text(recharge, R.id.tvTip)));
    }

    @Test
    public void realNameOpensThePayoutAccountsWhereAnAccountIsAddedAndWithdrawnTo() throws Exception {
        a = user("15012000031", "A");
        logInWithPayPassword(a);
        WalletActivity wallet = walletFromMeTab();
        touch(wallet, wallet.findViewById(R.id.bt1));
        assertEquals("请先去实名认证", latestToast());
        // Without real-name data the payout button only shows the toast and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        RealNameAuthenticationActivity real = entry(wallet, R.id.bt4, RealNameAuthenticationActivity.class);
        // A small temporary file is enough to stand in as the ID photo for the picker.
        File pic = File.createTempFile("idcard", ".jpg");
        Files.write(pic.toPath(), "jpeg".getBytes());
        OfficialAccountsTest.pick(real, R.id.ivPic1, pic);
        OfficialAccountsTest.pick(real, R.id.ivPic2, pic);
        ((EditText) real.findViewById(R.id.etName)).setText("张三");
        ((EditText) real.findViewById(R.id.etPhone)).setText(a.phone);
        ((EditText) real.findViewById(R.id.etAccount)).setText("110105194912310021"); // wrong check digit
        // Submitted once with a bad number to check the client-side ID check.
        real.findViewById(R.id.submit).performClick();
        await("the refusal", () -> "身份证号码有误".equals(latestToast()));

        ((EditText) real.findViewById(R.id.etAccount)).setText("11010519491231002X");
        real.findViewById(R.id.submit).performClick();
        await("saved", real::isFinishing);
        // The real name is saved on the server, which unlocks the payout-account entry.
        assertEquals("张三", server.state.realName(a.uid).name);
        WithdrawalAccountActivity accounts = entry(wallet, R.id.bt1, WithdrawalAccountActivity.class);
        AddZfbActivity add = open(accounts.findViewById(R.id.tv_add), AddZfbActivity.class);
        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        ((EditText) add.findViewById(R.id.etBank)).setText("工商银行");
        ((EditText) add.findViewById(R.id.etAccount)).setText("6222020200112233445");
        add.findViewById(R.id.submit).performClick();
        await("added", add::isFinishing);

        // The withdrawal screen picks up the account just added and shows the bank with the
        // holder's name.
        WithdrawalActivity withdraw = entry(wallet, R.id.ivTx, WithdrawalActivity.class);
        await("the account", () -> "工商银行(张三)".equals(text(withdraw, R.id.tvAccount)));
        EditText amount = withdraw.findViewById(R.id.mOtherMoneyEt);
        amount.setText("500");
        withdraw.findViewById(R.id.tvSubmit).performClick();
        payPassword("123456");
        // 500 is more than the 100.00 balance, so the server refuses it.
        await("the refusal", () -> "余额不足".equals(latestToast()));
        amount.setText("30");
        withdraw.findViewById(R.id.tvSubmit).performClick();
        payPassword("123456");
        WithdrawalSucActivity done = started(WithdrawalSucActivity.class);
        // The success screen shows the amount, the account number and the fee rate text.
        assertEquals("30 6222020200112233445 1%", text(done, R.id.type1) + " " + text(done, R.id.type2) + " " + text(done, R.id.type3));
        // The balance drops by exactly the amount withdrawn: 10000 − 3000.
        assertEquals(7000, server.state.walletBalance(a.uid));
    }

    @Test
    public void payPasswordIsResetWithAnSmsCodeFromThePaySettings() {
        a = user("15012000041", "A");
        logInWithPayPassword(a);
        PaySettingActivity settings = entry(walletFromMeTab(), R.id.tvPayAdmin, PaySettingActivity.class);
        ForgetPassWordPayActivity reset = open(settings.findViewById(R.id.btn_forget_pay), ForgetPassWordPayActivity.class);
        reset.findViewById(R.id.tvGetCode).performClick();
        // The code is sent to A's phone and can be read back from server state.
        await("the code", () -> "验证码已发送".equals(latestToast()));
        ((EditText) reset.findViewById(R.id.register_form_passwordEdit)).setText("246810");
        ((EditText) reset.findViewById(R.id.register_form_conformPswEdit)).setText("246810");
        ((EditText) reset.findViewById(R.id.login_form_passwordEdit)).setText("000000".equals(server.state.lastSmsCode(a.phone)) ? "111111" : "000000");
        reset.findViewById(R.id.login_form_submigBtn).performClick();
        await("the refusal", () -> "验证码错误".equals(latestToast()));
        ((EditText) reset.findViewById(R.id.login_form_passwordEdit)).setText(server.state.lastSmsCode(a.phone));
        // The device lock password is read before the reset, to check that the reset leaves it
        // alone.
        String lockPassword = com.zk.rbchat.utils.DeviceLockHelper.getPassword();
        reset.findViewById(R.id.login_form_submigBtn).performClick();
        await("reset", reset::isFinishing);
        // The new pay password takes effect on the server.
        assertEquals("246810", a.payPassword);
        assertEquals(lockPassword, com.zk.rbchat.utils.DeviceLockHelper.getPassword()); // the device lock is another password
    }
}
