/*
 * Drives the app's VIP, shop, pretty-number, card-roll and rank screens under Robolectric against
 * the in-process server state and checks both what the screens show and what `server.state`
 * records. Each test registers a user and funds the wallet in cents through `register` or `login`.
 * It then reaches a screen from a main-screen tab found by `tab`, pays through `pay` or `buyPlan`
 * with the pay password 123456 set at login, and waits with `await` for the asynchronous result.
 * Amounts on the server are in cents, while screens show yuan, so 3000 in the wallet appears as
 * 30.00.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.logic.sns_group.GroupsActivity;
import com.zk.rbchat.utils.DeviceLockHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/**
 * VIP, bubbles, pretty numbers also for groups, card rolls and their purchases, rank and leaderboard, online shop,
 * bought accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestSupport {

    /** Registers A with `cents` in the wallet. */
    private void register(String phone, long cents) {
        // The registered user goes into the inherited field `a`, which the helpers and every test
        // read afterwards for uid, phone and the server-side fields they assert on.
        a = server.state.registerUser(phone, null, "secret1", "A", "1");
        // The deposit is in cents, so 5000 here is 50.00 in the wallet.
        server.state.deposit(a.uid, cents);
    }

    /** Logs A in, opens the main screen and sets the pay password 123456 there. */
    private void logInWithPayPassword() {
        // `main` must be set before `tab` or `setPayPassword` is called, because both look up
        // views on it.
        main = open(logInIntent(a.phone, "secret1"));
        // Every purchase in this class types 123456 into the pay dialog, so this password must
        // match the one in `pay`.
        setPayPassword(main, "123456");
    }

    /** Registers A (register) and logs in with a pay password (logInWithPayPassword). */
    private void login(String phone, long cents) {
        register(phone, cents);
        // `register` has to run first: `logInWithPayPassword` logs in with the phone of the user
        // it stored.
        logInWithPayPassword();
    }

    /**
     * Switches the bottom navigation and returns the root view of that page's fragment. The same
     * number is used as the menu item id and as the pager position in the fragment tag; page 2
     * holds the discover entries and page 4 the card-roll entry.
     */
    private View tab(int index) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(index);
        // The tag follows the "android:switcher:<pager id>:<position>" form that a fragment pager
        // adapter gives its pages. If nothing was found under it, `getView()` is called on null
        // and the test fails there.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":" + index).getView();
    }

    /** Ticks the agreement, submits and types the pay password into the dialog. */
    private static void pay(Activity screen, int agreement, int submit) {
        ((CheckBox) screen.findViewById(agreement)).setChecked(true);
        // The agreement box is ticked first; the submit click should bring up the pay-password
        // dialog that `payPassword` then fills in.
        screen.findViewById(submit).performClick();
        // Must match the password that `logInWithPayPassword` set, or the server refuses the
        // payment.
        payPassword("123456");
    }

    /** Picks plan `index` on the VIP screen and pays for it. */
    private static void buyPlan(Vip2Activity vip, int index) {
        // Its children are read only after the wait, because the plans arrive from the server
        // after the screen opens.
        RecyclerView plans = vip.findViewById(R.id.rv1);
        // The shop offers two plans: index 0 costs 30.00 and index 1 costs 300.00, as the first
        // test shows.
        await("the plans", () -> plans.getChildCount() == 2);
        // The click goes to the `llVip` view inside the row rather than to the row itself.
        plans.getChildAt(index).findViewById(R.id.llVip).performClick();
        pay(vip, R.id.ck, R.id.tvSubmit);
    }

    /** The screens the tiles of a grid open (simple names without "Activity", with their "type" extra). */
    private String targets(RecyclerView grid) {
        // Clicks each tile in turn and records what it started, so the result lists the tiles'
        // targets in their on-screen order.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
            // Reads the start intents one at a time, so every click must start exactly one
            // activity or the names shift out of order.
            Intent next = shadowOf(app).getNextStartedActivity();
            // The regex strips everything up to the last dot and a trailing "Activity". For
            // example, "...CardRollListActivity" with type 1 becomes "CardRollList1", and
            // "...BubbleActivity" with no extra becomes "Bubble".
            names.append(i == 0 ? "" : " ").append(next.getComponent().getShortClassName().replaceAll(".*\\.|Activity$", ""))
                    .append(next.hasExtra("type") ? next.getIntExtra("type", 0) : "");
        }
        return names.toString();
    }

    @Test
    public void vipFromDiscoverIsPaidFromTheWalletAndRefusedWithoutEnoughMoney() {
        // The wallet gets 50.00, which is enough for the 30.00 plan but not for the 300.00 one.
        login("13788000001", 5000);
        Vip2Activity vip = open(tab(2).findViewById(R.id.llVip), Vip2Activity.class);
        // Plan 1 (300.00) is tried first to check that a refused payment leaves the VIP flag at 0
        // and the price unchanged.
        buyPlan(vip, 1);
        await("the refusal", () -> "余额不足".equals(latestToast()));
        assertEquals("0 ￥300.00", a.vip + " " + text(vip, R.id.tvPrice));
        buyPlan(vip, 0);
        await("the purchase", () -> "操作成功".equals(latestToast()));
        // 5000 − 3000 for the 30.00 plan leaves 2000 cents, and the VIP flag becomes 1.
        assertEquals(1 + " " + 2000, a.vip + " " + server.state.walletBalance(a.uid));
        assertEquals("会员到期时间：" + a.vipEndTime, text(vip, R.id.tvContent));
        // The client's cached user info must also reflect VIP without a new login.
        assertEquals(1, main.imc().getLocalUserInfo().getUserVip());
        // the server's 支付消息 for it opens that bill
        assertNull(tapMessage(openConversation(main, "支付消息", "[购买会员]"), "购买会员"));
        // The bill screen shows the plan name and −30.00, which matches the 3000 cents debited
        // above.
        BillDetailedActivity bill = started(BillDetailedActivity.class);
        await("the bill", () -> "开通会员-VIP月卡 -30.00".equals(text(bill, R.id.content) + " " + text(bill, R.id.money)));
    }

    @Test
    public void shopOpensItsScreensAndOnlyVipsDressNonDefaultBubbles() {
        // The bubble setting is device-wide static state, so it is reset to 0 before the test;
        // otherwise an earlier test could leave it set and the later check that it stays 0 would
        // prove nothing.
        DeviceLockHelper.setQiPao(0);
        login("13788000002", 5000);
        OnlineShopActivity shop = open(tab(2).findViewById(R.id.llOnlineShop), OnlineShopActivity.class);
        RecyclerView tiles = shop.findViewById(R.id.rv2);
        // The top grid's four tiles open one list screen with type extras 1 to 4.
        assertEquals("CardRollList1 CardRollList2 CardRollList3 CardRollList4", targets(shop.findViewById(R.id.rv1)));
        // Tile positions in `rv2` (3 bubbles, 4 accounts, 2 group numbers, 5 coupons, 6
        // experience) are relied on by index in the later tests.
        assertEquals("Vip2 PeoplePrettyNumber GroupPrettyNumber Bubble BuyAccount VipCardRoll BuyExperience", targets(tiles));
        BubbleActivity bubbles = open(tiles.getChildAt(3), BubbleActivity.class);
        RecyclerView grid = bubbles.findViewById(R.id.rv);
        // Bubble 3 is a non-default one, so a user without VIP gets the prompt to open VIP instead
        // of the bubble being applied.
        grid.getChildAt(3).performClick();
        await("the VIP prompt", () -> findText(bubbles, "立即开通") != null);
        Vip2Activity vip = open(findText(bubbles, "立即开通"), Vip2Activity.class);
        // The prompt alone must not change the chosen bubble.
        assertEquals(0, DeviceLockHelper.getQiPao());

        buyPlan(vip, 0);
        await("the purchase", () -> "操作成功".equals(latestToast()));
        // After the VIP purchase, the same grid cell opens the detail screen instead of the
        // prompt.
        BubbleDetailActivity detail = open(grid.getChildAt(3), BubbleDetailActivity.class);
        detail.findViewById(R.id.tvCheck).performClick();
        // Confirming in the detail screen stores the bubble's position, 3, as the device setting.
        assertEquals(3, DeviceLockHelper.getQiPao());
    }

    @Test
    public void prettyNumberFromDiscoverIsBoughtAndBecomesTheAccount() {
        // The wallet gets 600.00; the number costs 500.00, leaving 10000 cents.
        login("13788000003", 60000);
        PrettyNumberActivity pretty = open(tab(2).findViewById(R.id.llLiang), PrettyNumberActivity.class);
        // The number's row is found by its text, and its parent view is clicked because the click
        // handler sits on the row.
        await("the numbers", () -> findText(pretty, "1234567") != null);
        IDDetailsActivity details = open((View) findText(pretty, "1234567").getParent(), IDDetailsActivity.class);
        assertEquals("立即兑换  500.00元", text(details, R.id.tv_buy_jf));
        pay(details, R.id.img_rule, R.id.tv_buy_jf);
        await("bought", details::isFinishing);
        // The number is stored as the user's pretty number on the server, and 60000 − 50000 =
        // 10000 stays in the wallet.
        assertEquals("1234567 10000", a.goodNumber + " " + server.state.walletBalance(a.uid));
        // The client's cached account number switches to the bought number after the purchase.
        assertEquals("1234567", main.imc().getLocalUserInfo().getAccountNumber());
    }

    @Test
    public void numberCardFoundBySearchIsBoughtThenUsedFromTheCardList() {
        login("13788000004", 60000);
        PeoplePrettyNumberActivity people = open(new Intent(app, PeoplePrettyNumberActivity.class));
        EditText search = people.findViewById(R.id.etSearch);
        // A number with no match must produce the refusal text and not open a details screen.
        search.setText("0000000");
        people.findViewById(R.id.imgSearch).performClick();
        await("the no-match prompt", () -> findText(people, "无效靓号ID，请输入其他ID搜索") != null);
        search.setText("7654321");
        IDDetailsActivity details = open(people.findViewById(R.id.imgSearch), IDDetailsActivity.class);
        // `tv_buy_card` buys the number as a card, not for immediate use, so the pretty number
        // stays null below.
        pay(details, R.id.img_rule, R.id.tv_buy_card);
        await("bought", details::isFinishing);
        // The card costs 300.00: 60000 − 30000 = 30000.
        assertEquals("null 30000", a.goodNumber + " " + server.state.walletBalance(a.uid));

        CardRollListActivity cards = open(tab(4).findViewById(R.id.tvCardRoll), CardRollListActivity.class);
        RecyclerView rows = cards.findViewById(R.id.rv);
        await("the card", () -> rows.getChildCount() == 1);
        assertEquals("·ID靓号：7654321", text(rows.getChildAt(0), R.id.tvType));
        // Using the card asks for confirmation first; the row disappears once the server has
        // applied it.
        rows.getChildAt(0).findViewById(R.id.tvUse).performClick();
        await("the question", () -> findText(cards, "确定") != null);
        findText(cards, "确定").performClick();
        await("used", () -> rows.getChildCount() == 0);
        // Only at this point does the server's pretty number change.
        assertEquals("使用成功 7654321", latestToast() + " " + a.goodNumber);
    }

    @Test
    public void rankAndLeaderboardShowGrowthFromTheServer() {
        login("13788000005", 0);
        // B needs no login; B exists only as a second entry in the rankings.
        ServerState.User b = server.state.registerUser("13788000006", null, "secret1", "B", "1");
        // A's 250 points are dated now, so they count for today.
        server.state.addExp(a.uid, 250, System.currentTimeMillis());
        // B's 400 points are dated 8 days earlier (8 × 86,400,000 ms), so they count only in the
        // overall ranking.
        server.state.addExp(b.uid, 400, System.currentTimeMillis() - 8 * 86_400_000L);
        RankActivity rank = open(tab(2).findViewById(R.id.llRank), RankActivity.class);
        await("the level", () -> "LV3".equals(text(rank, R.id.tvPb1)));
        // At 250 points the level shows LV3, the next level LV4, and 50 in `tv3`.
        assertEquals("（当前成长经验值:250） LV4 50", text(rank, R.id.tvNow) + " " + text(rank, R.id.tvPb2) + " " + text(rank, R.id.tv3));

        ChartsActivity charts = open(rank.findViewById(R.id.tvCharts), ChartsActivity.class);
        // B's growth is older than today (other tests' users may follow A)
        await("today's ranking", () -> "A".equals(text(charts, R.id.tvName1)) && !"B".equals(text(charts, R.id.tvName2)));
        assertEquals("1 +250经验值", text(charts, R.id.tvPm) + " " + text(charts, R.id.tvExp1));
        charts.findViewById(R.id.tv_all).performClick();
        // In the overall ranking B's 400 points place B above A's 250, so A's rank becomes 2.
        await("the overall ranking", () -> "B A".equals(text(charts, R.id.tvName1) + " " + text(charts, R.id.tvName2)));
        assertEquals("2", text(charts, R.id.tvPm));
    }

    @Test
    public void vipCouponAndExperienceCardBoughtInTheShopAreUsedFromTheCardList() {
        // The wallet gets 200.00: a 30.00 VIP coupon and a 50.00 experience card leave 120.00.
        login("15012000101", 20000);
        OnlineShopActivity shop = open(tab(2).findViewById(R.id.llOnlineShop), OnlineShopActivity.class);
        RecyclerView tiles = shop.findViewById(R.id.rv2);
        VipCardRollActivity coupons = open(tiles.getChildAt(5), VipCardRollActivity.class);
        await("the plans", () -> ((RecyclerView) coupons.findViewById(R.id.rv1)).getChildCount() == 2);
        // With no plan clicked, paying buys the plan selected by default.
        pay(coupons, R.id.ck, R.id.tvSubmit); // the first plan, VIP月卡 30.00
        await("bought", coupons::isFinishing);
        BuyExperienceActivity exp = open(tiles.getChildAt(6), BuyExperienceActivity.class);
        RecyclerView offers = exp.findViewById(R.id.rv);
        await("the offers", () -> offers.getChildCount() == 2);
        // Clicking an offer goes straight to the pay dialog, without an agreement box.
        offers.getChildAt(0).performClick(); // 成长经验券, 50
        payPassword("123456");
        await("bought", exp::isFinishing);
        assertEquals(20000 - 3000 - 5000, server.state.walletBalance(a.uid));

        CardRollListActivity cards = open(tab(4).findViewById(R.id.tvCardRoll), CardRollListActivity.class);
        RecyclerView rows = cards.findViewById(R.id.rv);
        await("the cards", () -> rows.getChildCount() == 2);
        // Uses the top card twice; after each use the list should shrink, to 1 and then to 0.
        for (int left = 1; left >= 0; left--) {
            rows.getChildAt(0).findViewById(R.id.tvUse).performClick();
            await("the question", () -> findText(cards, "确定") != null);
            findText(cards, "确定").performClick();
            // Copied into an effectively final local so that the lambda can read the current
            // count.
            int n = left;
            await("used", () -> rows.getChildCount() == n);
        }
        // Using the coupon grants VIP, and the experience card adds 50 points counted from time 0.
        assertEquals("1 50", a.vip + " " + server.state.expSince(a.uid, 0));
        // The purchase record lists both cards, newest first, judging by the title of the first
        // row.
        CardRollDetailActivity records = open(cards.findViewById(R.id.tvSx), CardRollDetailActivity.class);
        RecyclerView bought = records.findViewById(R.id.rv);
        await("the purchases", () -> bought.getChildCount() == 2);
        assertEquals("经验券: 50", text(bought.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void accountAndGroupPrettyNumberAreBoughtInTheShop() {
        register("15012000102", 60000);
        // The group is created on the server before login, so that the login loads it into the
        // client's group provider.
        ServerState.Group g = server.state.createGroup(a.uid, "靓号群", List.of());
        logInWithPayPassword();
        await("the group, loaded at the login", () -> main.imc().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        OnlineShopActivity shop = open(tab(2).findViewById(R.id.llOnlineShop), OnlineShopActivity.class);
        RecyclerView tiles = shop.findViewById(R.id.rv2);

        BuyAccountActivity account = open(tiles.getChildAt(4), BuyAccountActivity.class);
        // Clicking buy too early could act before the price has loaded, so the test waits until
        // the wait dialog is hidden.
        await("the price", () -> !WaitDialog.getInstance().isShow());
        account.findViewById(R.id.tvBuy).performClick();
        payPassword("123456");
        RecyclerView accounts = account.findViewById(R.id.rv);
        await("the bought account", () -> accounts.getChildCount() == 1);
        ServerState.BoughtAccount bought = server.state.boughtAccountsOf(a.uid).get(0);
        assertEquals(bought.account.uid, text(accounts.getChildAt(0), R.id.tvAccount));
        // The credentials handed to the buyer match the bought account's own password.
        assertEquals(bought.password, bought.account.password);

        GroupPrettyNumberActivity groupNumbers = open(tiles.getChildAt(2), GroupPrettyNumberActivity.class);
        ((EditText) groupNumbers.findViewById(R.id.etSearch)).setText("2345678");
        GroupIDDetailsActivity details = open(groupNumbers.findViewById(R.id.img_search), GroupIDDetailsActivity.class);
        // Choosing the group goes through the group list screen; its result fills in the details
        // screen.
        GroupsActivity groups = open(details.findViewById(R.id.ll_group), GroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.groupchat_groups_list_listView);
        await("the group", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("靓号群", text(details, R.id.tvGroupName));
        pay(details, R.id.img_rule, R.id.tv_buy_jf);
        await("bought", details::isFinishing);
        // 60000 − 9900 for the account − 20000 for the group number = 30100, and the group's
        // pretty number is set on the server.
        assertEquals("2345678 " + (60000 - 9900 - 20000), g.goodNumber + " " + server.state.walletBalance(a.uid));
        main = open(logInFrom(logOut(main), a.phone, "secret1")); // the screen's own refresh waits out a cool-down: the next login loads it
        // The client learns of the group number only through the fresh login started above.
        await("the group's number", () -> main.imc().getGroupsProvider().getGroupInfoByGid(g.gid).isBeautifulAccount());
        assertEquals("2345678", main.imc().getGroupsProvider().getGroupInfoByGid(g.gid).getGroupNumber());
    }

    @Test
    public void groupNumberCardIsUsedFromTheCardListOnAGroupPickedThereAndOnlyOnOneOfMine() throws Exception {
        register("15012000103", 100000);
        // A owns exactly one group, so the group picker should list just that one.
        ServerState.Group g = server.state.createGroup(a.uid, "卡券群", List.of());
        logInWithPayPassword();
        await("the group, loaded at the login", () -> main.imc().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        OnlineShopActivity shop = open(tab(2).findViewById(R.id.llOnlineShop), OnlineShopActivity.class);
        GroupPrettyNumberActivity groupNumbers = open(((RecyclerView) shop.findViewById(R.id.rv2)).getChildAt(2), GroupPrettyNumberActivity.class);
        ((EditText) groupNumbers.findViewById(R.id.etSearch)).setText("9999999");
        GroupIDDetailsActivity details = open(groupNumbers.findViewById(R.id.img_search), GroupIDDetailsActivity.class);
        // Buys a group number as a card, so no group is chosen at purchase time.
        pay(details, R.id.img_rule, R.id.tv_buy_card);
        await("bought", details::isFinishing);

        CardRollListActivity cards = open(tab(4).findViewById(R.id.tvCardRoll), CardRollListActivity.class);
        RecyclerView rows = cards.findViewById(R.id.rv);
        await("the card", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tvUse).performClick();
        await("the question", () -> findText(cards, "确定") != null);
        // Confirming the card opens the group picker instead of applying the number directly.
        RecyclerView groups = open(findText(cards, "确定"), GroupsActivity.class).findViewById(R.id.groupchat_groups_list_listView);
        await("my group", () -> groups.getChildCount() == 1);
        // Picking the group applies the card, which removes it from the card list.
        groups.getChildAt(0).performClick();
        await("used", () -> rows.getChildCount() == 0);
        assertEquals("使用成功 9999999", latestToast() + " " + g.goodNumber);
        // As in the previous test, the client sees the new group number only after logging in
        // again.
        main = open(logInFrom(logOut(main), a.phone, "secret1"));
        await("the group's number", () -> main.imc().getGroupsProvider().getGroupInfoByGid(g.gid).isBeautifulAccount());
        assertEquals("9999999", main.imc().getGroupsProvider().getGroupInfoByGid(g.gid).getGroupNumber());
    }
}
