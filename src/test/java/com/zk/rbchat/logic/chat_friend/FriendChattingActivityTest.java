/*
 * Drives the one-to-one chat screen end to end under Robolectric, against the server state and IM
 * relay that the test support base provides. Each test logs users in, opens the chat from the UI
 * or from an intent, and acts through real views. It then polls with await until both the rows on
 * screen and the server records match. The helpers turn the chat list into lists of texts after
 * forcing a layout, send texts as B or through the input box, and work the long-press menu and the
 * gift panel. Tests that switch users go back from the last opened screen and log out first, and
 * they reassign main so it stays the current user's main screen.
 */
package com.zk.rbchat.logic.chat_friend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zk.rbchat.fresh.activity.CurrencySettingActivity;
import com.zk.rbchat.fresh.activity.MineCollectActivity;
import com.zk.rbchat.fresh.activity.MineCollectDetailedActivity;
import com.zk.rbchat.logic.chat_friend.gift.GiftsProvider;
import com.zk.rbchat.logic.chat_root.UserChooseActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.logic.sns_friend.ChatInfoActivity;
import com.zk.rbchat.sqlite.ChatHistoryTable;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.function.Supplier;

import standin.host.AppTestSupport;
import standin.server.*;

/** One-to-one chat: open, history, live and read state and the read flag, send text, receive while closed, message menu, settings, contact card, collections (我的收藏) and message expiry. */
@RunWith(RobolectricTestRunner.class)
public class FriendChattingActivityTest extends AppTestSupport {

    /** B sends A a text through the IM server, as B's client would. */
    private void fromB(String text) {
        // The text is inserted without escaping, so a quote or backslash in it would give
        // malformed JSON; every caller passes plain words.
        server.im.sendAs(b.uid, a.uid, 3, "{\"f\":\"" + b.uid + "\",\"t\":\"" + a.uid + "\",\"m\":\"" + text + "\",\"ty\":0}");
    }

    /** Opens the chat from B's row on the Messages tab. */
    private FriendChattingActivity openFromMessagesRow() {
        // Relies on a message from B having already created B's row on the Messages tab, so every
        // caller runs fromB first.
        return openConversation(main, "B", null);
    }

    /** The chat's list, laid out on a phone-sized screen once it has been told of its rows' last change (it keeps its rows till then). */
    private static ListView laidOut(FriendChattingActivity chat) {
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        // When the ListView's count differs from its adapter's, the list has not yet been notified
        // of the change, and ListView's layout would throw its adapter-changed
        // IllegalStateException. The list is returned unmeasured instead, and the caller's await
        // retries.
        if (list.getCount() != list.getAdapter().getCount()) return list;
        // A list that was never laid out has no child views under Robolectric; the exact, tall
        // spec creates a child for each row of these short chats, so getChildCount covers them
        // all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Texts of the chat rows on screen. */
    private static List<String> rows(FriendChattingActivity chat) {
        ListView list = laidOut(chat);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.mv_chatcontent);
            // Rows without a visible content text view are skipped, so only texts a user could see
            // are collected.
            if (t != null && list.getChildAt(i).isShown()) texts.add(t.getText().toString());
        }
        return texts;
    }

    @Test
    public void chatOpensFromMessagesRowWithHistoryLiveMessagesAndReadState() {
        loginToMain("13766610001", "13766610002");
        fromB("你好");
        FriendChattingActivity chat = openFromMessagesRow();
        assertEquals("B", ((TextView) chat.findViewById(R.id.chatting_list_view_nickNameView)).getText().toString());
        await("the history", () -> rows(chat).contains("你好"));
        // Opening the chat must clear A's unread count for B on the server, not only on screen.
        await("read on the server", () -> server.state.conversation(a.uid, b.uid).unread == 0);
        fromB("在吗");
        // equals, unlike contains, also checks the order and that the history row was not
        // repeated.
        await("the live message", () -> rows(chat).equals(List.of("你好", "在吗")));
    }

    /** The read flags (已读 / 未读) the chat rows show, with their texts: "text:flag". */
    private static List<String> readFlags(FriendChattingActivity chat) {
        // Called only for its layout side effect, so the children exist before they are read.
        rows(chat);
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView flag = list.getChildAt(i).findViewById(R.id.tv_is_read);
            if (flag != null && flag.isShown())
                flags.add(((TextView) list.getChildAt(i).findViewById(R.id.mv_chatcontent)).getText() + ":" + flag.getText());
        }
        return flags;
    }

    @Test
    public void myRowReadsUnreadUntilTheFriendWithReadStatusOnOpensTheChat() throws Exception {
        friends("15113000005", "15113000006");
        MainActivity bMain = logIn(b.phone, "secret1"); // B turns 已读状态 on
        CurrencySettingActivity privacy = open(openSettings(bMain).findViewById(R.id.btn_currency), CurrencySettingActivity.class);
        ((SwitchButton) privacy.findViewById(R.id.ck_lock_read)).setChecked(true);
        // Waits for the confirmation so the setting is stored before B's session ends.
        await("the change confirmed", () -> "修改成功".equals(latestToast()));
        logOut(bMain);
        main = logIn(a.phone, "secret1");
        FriendChattingActivity chat = chatWith(main, b.uid);
        awaitReplies("cloudMessages/getPage"); // the chat's history shown first
        send(chat, "在吗");
        // Exactly one visible flag is expected: the one on A's own outgoing row.
        await("unread", () -> readFlags(chat).equals(List.of("在吗:未读")));
        logInAndChat(b, a); // B opens the chat: B's app sends the read receipt
        // Checks the read flag on the first record held on the server for the A–B pair.
        await("read on the server", () -> server.state.chatHistory(a.uid, b.uid, false).get(0).read);
        // A reopens the chat so the history reload brings in the read flag set by B's receipt.
        FriendChattingActivity again = logInAndChat(a, b);
        await("read", () -> readFlags(again).equals(List.of("在吗:已读")));
    }

    /**
     * The user logged in goes back from the chat (the screen opened last) and logs out (Me → 设置 → 退出登录); user logs in and
     * opens the chat with peer from the contacts.
     */
    private FriendChattingActivity logInAndChat(ServerState.User user, ServerState.User peer) {
        // The entry is removed from opened and closed right away, so the next call finds the
        // screen opened after it as the last entry.
        opened.get(opened.size() - 1).get().onBackPressed();
        opened.remove(opened.size() - 1).close();
        // main is reassigned so later helpers act on the newly logged-in user's main screen.
        main = open(logInFrom(logOut(main), user.phone, "secret1"));
        return chatWith(main, peer.uid);
    }

    /** Types the text into the chat input and clicks send. */
    private static void send(FriendChattingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chatting_list_view_msgEdit)).setText(text);
        chat.findViewById(R.id.chatting_list_view_sendBtn).performClick();
    }

    private String offlineTextsForB() {
        StringBuilder texts = new StringBuilder();
        // Joins the payload of every message queued from A to B, so callers test substrings and do
        // not parse each message.
        server.state.takeOfflineMessages(b.uid, a.uid).forEach(m -> texts.append(m.dataContent));
        return texts.toString();
    }

    @Test
    public void textPassingTheContentCheckReachesTheFriendAndShowsAsOutgoingRowOtherwiseStays() {
        loginToMain("13766610003", "13766610004");
        fromB("hi");
        FriendChattingActivity chat = openFromMessagesRow();
        EditText input = chat.findViewById(R.id.chatting_list_view_msgEdit);
        send(chat, "来赌博吧");
        // The refused send yields a toast that names the prohibited word.
        await("the refusal", () -> "消息含有违禁词：赌博".equals(latestToast()));
        // A refused text stays in the input, so the user can edit it.
        assertEquals("来赌博吧", input.getText().toString());
        send(chat, "晚上好");
        await("the outgoing row", () -> rows(chat).equals(List.of("hi", "晚上好")));
        String toB = offlineTextsForB();
        // B's queue holds the accepted text and nothing of the refused one.
        assertTrue(toB.contains("晚上好") && !toB.contains("赌博"));
        // The input is cleared only after the successful send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void messageReceivedWhileChatClosedIsNotifiedStoredAndShownWhenOpenedFromTheNotification() {
        loginToMain("13766610007", "13766610008");
        fromB("晚饭吃了吗");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda both search for the notification and keep it, since
        // a lambda cannot assign a local variable.
        Notification[] n = new Notification[1];
        await("the notification", () -> (n[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(x -> "晚饭吃了吗".equals(String.valueOf(shadowOf(x).getContentText()))).findFirst().orElse(null)) != null);
        ChatHistoryTable table = ChatHistoryTable.getInstance(app);
        // The table is opened before the query and closed after it; the check proves the message
        // was stored locally while the chat was closed.
        table.open();
        assertEquals("晚饭吃了吗", table.findHistory(a.uid, b.uid).get(0).getText());
        table.close();
        // Builds the chat from the intent saved in the notification's PendingIntent, as tapping
        // the notification would.
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class, shadowOf(n[0].contentIntent).getSavedIntent()).setup().get();
        await("the stored message", () -> rows(chat).equals(List.of("晚饭吃了吗")));
    }

    /** Long-presses the chat row showing text and picks the menu item. */
    private void longPress(FriendChattingActivity chat, String text, String item) {
        // Forces the layout so the row views exist to be long-pressed.
        rows(chat);
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.mv_chatcontent);
            // Every row that matches is long-pressed; only the popup opened last is used below.
            if (t != null && text.equals(t.getText().toString())) t.performLongClick();
        }
        // The menu is read from the most recent popup window, and each of its children is cast to
        // TextView.
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++)
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) items.getChildAt(i).performClick();
    }

    @Test
    public void longPressMenuCopiesRevokesForBothAndDeletesForMe() {
        loginToMain("13766610009", "13766610010");
        fromB("hi");
        FriendChattingActivity chat = openFromMessagesRow();
        send(chat, "第一条");
        await("the first row", () -> rows(chat).contains("第一条"));
        send(chat, "第二条");
        await("the rows", () -> rows(chat).equals(List.of("hi", "第一条", "第二条")));
        longPress(chat, "第一条", "复制");
        // Copy puts the row's text as the first item of the primary clip.
        assertEquals("第一条", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        longPress(chat, "第一条", "撤回");
        // The revoked row is replaced in place by a notice, and the rows around it keep their
        // order.
        await("the revoked row", () -> rows(chat).equals(List.of("hi", "你撤回了一条消息", "第二条")));
        assertTrue(offlineTextsForB().contains("\"ty\":91"));
        longPress(chat, "第二条", "删除");
        await("the deleted row", () -> rows(chat).equals(List.of("hi", "你撤回了一条消息")));
        // After the delete, the A-first history for the pair drops to 3 records, while the B-first
        // history below stays at 4, so deleting affects only A's side.
        await("deleted on the server", () -> server.state.chatHistory(a.uid, b.uid, false).size() == 3);
        assertEquals(4, server.state.chatHistory(b.uid, a.uid, false).size());
    }

    @Test
    public void chatSettingsFromTitlePinTheChatAndClearItsHistory() {
        loginToMain("13766610011", "13766610012");
        fromB("hi");
        FriendChattingActivity chat = openFromMessagesRow();
        await("the history", () -> rows(chat).contains("hi"));
        chat.findViewById(R.id.chatting_list_view_seeMoreBtn).performClick();
        // The settings screen is built from the intent started by the title's more button.
        ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.sns_chat_info_activity_topBtn).performClick();
        // Pinning is confirmed when the conversation's topping becomes 1 on the server.
        await("pinned on the server", () -> server.state.conversation(a.uid, b.uid).topping == 1);
        info.findViewById(R.id.sns_chat_info_activity_clearMsgHistoryBtn).performClick();
        // Clearing needs the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("an empty chat", () -> rows(chat).isEmpty());
        assertTrue(server.state.chatHistory(a.uid, b.uid, false).isEmpty());
        // B's side keeps its one record, so clearing is one-sided.
        assertEquals(1, server.state.chatHistory(b.uid, a.uid, false).size());
    }

    @Test
    public void contactCardChosenFromFriendsIsSentAndShown() {
        loginToMain("13766610013", "13766610014");
        ServerState.User c = server.state.registerUser("13766610015", null, "secret1", "C", "1");
        server.state.makeFriends(a.uid, c.uid);
        fromB("hi");
        FriendChattingActivity chat = openFromMessagesRow();
        more(chat, "名片");
        Intent choose = shadowOf(chat).getNextStartedActivity();
        UserChooseActivity chooser = Robolectric.buildActivity(UserChooseActivity.class, choose).setup().get();
        RecyclerView friends = chooser.findViewById(R.id.user_choose_list_listView);
        // The chooser is expected to list exactly one friend, and the test picks that row as C.
        await("the friends", () -> friends.getChildCount() == 1);
        friends.getChildAt(0).findViewById(R.id.user_choose_list_item_contentLL).performClick();
        chooser.getCustomeTitleBar().getRightGeneralButton().performClick();
        // The chooser's result is passed back by hand, because activities built separately are not
        // linked for results.
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The card row shows C's nickname, and B's payload carries C's uid.
        await("the card row", () -> rows(chat).equals(List.of("hi", "C")));
        assertTrue(offlineTextsForB().contains(c.uid));
    }

    @Test
    public void twoCollectedMessagesShowInMyCollectionsAndOneIsDeleted() {
        loginToMain("15113000001", "15113000002");
        fromB("第一条");
        fromB("第二条");
        FriendChattingActivity chat = openFromMessagesRow();
        await("the history", () -> rows(chat).equals(List.of("第一条", "第二条")));
        longPress(chat, "第一条", "收藏");
        await("the first collected", () -> "收藏成功".equals(latestToast()));
        longPress(chat, "第二条", "收藏");
        await("both collected", () -> server.state.collectsOf(a.uid).size() == 2);

        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Idling the main looper lets the tab switch finish before the collect button is used.
        shadowOf(Looper.getMainLooper()).idle();
        dropStarted();
        main.findViewById(R.id.tvCollect).performClick();
        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class, awaitStarted("我的收藏")).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        Supplier<List<String>> shown = () -> {
            // The RecyclerView is laid out again on each poll so that items loaded since the last
            // poll become children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++)
                texts.add(((TextView) list.getChildAt(i).findViewById(R.id.sendName)).getText() + ":" + ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText());
            return texts;
        };
        // Newest first: 第二条, collected second, is listed first.
        await("the collections", () -> shown.get().equals(List.of("B:第二条", "B:第一条")));

        // The first child is 第二条, so deleting it leaves only 第一条 on the server, as checked below.
        list.getChildAt(0).performClick();
        MineCollectDetailedActivity detail = Robolectric.buildActivity(MineCollectDetailedActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        touch(detail, detail.findViewById(R.id.more));
        await("the sheet", () -> findText(detail, "删除") != null);
        findText(detail, "删除").performClick();
        // The detail screen finishing marks the deletion as done.
        await("deleted", detail::isFinishing);
        assertEquals(List.of("第一条"), server.state.collectsOf(a.uid).stream().map(c -> c.content).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void messageExpiryPickedInChatSettingsIsKeptShownAndLeavesOlderMessagesOutOfTheHistory() {
        friends("15113000003", "15113000004");
        main = logIn(b.phone, "secret1"); // B writes to A in B's app
        FriendChattingActivity bChat = chatWith(main, a.uid);
        send(bChat, "两天前");
        await("kept", () -> server.state.chatHistory(a.uid, b.uid, false).size() == 1);
        // Backdates the first message's server time by 2 × 86,400,000 = 172,800,000 ms, so a
        // one-day expiry leaves it out while "hi" stays inside the day.
        ReflectionHelpers.setField(server.state.chatHistory(a.uid, b.uid, false).get(0), "time", System.currentTimeMillis() - 2 * 86_400_000L);
        send(bChat, "hi");
        await("sent", () -> server.state.chatHistory(a.uid, b.uid, false).size() == 2);
        FriendChattingActivity chat = logInAndChat(a, b);
        await("the history", () -> rows(chat).equals(List.of("两天前", "hi")));
        chat.findViewById(R.id.chatting_list_view_seeMoreBtn).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, settings).setup().get();
        TextView label = info.findViewById(R.id.text_message);
        // With no expiry picked yet, the label reads 永久.
        await("the expiry", () -> "永久".equals(label.getText().toString()));
        info.findViewById(R.id.btn_message).performClick();
        await("the choices", () -> findText(info, "1天") != null);
        View day = findText(info, "1天");
        View choices = day;
        while (!(choices instanceof AbsListView)) choices = (View) choices.getParent();
        AbsListView menu = (AbsListView) choices;
        int position = menu.getPositionForView(day);
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)); // the menu takes only clicks that follow a touch
        // Subtracting the first visible position turns the adapter position into the child index.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, position);
        await("saved", () -> "修改成功".equals(latestToast()));
        assertEquals("1天", server.state.messageExpire(a.uid, b.uid));
        // A fresh settings screen from the same intent shows whether the choice is reloaded.
        ChatInfoActivity again = Robolectric.buildActivity(ChatInfoActivity.class, settings).setup().get();
        await("the kept expiry", () -> "1天".equals(((TextView) again.findViewById(R.id.text_message)).getText().toString()));
        // A freshly built chat reloads its history under the new expiry, so the two-day-old
        // message is gone.
        FriendChattingActivity reopened = Robolectric.buildActivity(FriendChattingActivity.class, IntentFactory.createChatIntent(main, b.uid)).setup().get();
        await("the history within a day", () -> rows(reopened).equals(List.of("hi")));
    }

    /** The gift panel the chat's 更多 → 礼物 shows. */
    private View giftPanel(FriendChattingActivity chat) {
        more(chat, "礼物");
        // The panel is the content of the popup opened most recently.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView grid = panel.findViewById(R.id.gifts_tools_popup_window_gridView);
        // Waits for both the gift list and the score label, which load separately.
        await("the gifts and the score", () -> grid.getAdapter().getCount() > 0
                && !text(panel, R.id.gifts_tools_popup_window_scoreView).isEmpty());
        return panel;
    }

    /** Picks the gift in the panel's grid and sends it. */
    private static void sendGift(View panel, int position) {
        GridView grid = panel.findViewById(R.id.gifts_tools_popup_window_gridView);
        // The cell is built from the adapter because the grid may not be laid out;
        // performItemClick selects that position before the send.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        panel.findViewById(R.id.gifts_tools_popup_window_sendBtn).performClick();
    }

    @Test
    public void giftFromMoreIsPaidWithScoreAndReachesTheFriendsChatAndGifts() {
        loginToMain("13766610021", "13766610022");
        server.state.addScore(a.uid, 30); // given to A, as money is
        // Opened straight from an intent, so no Messages-tab row is needed.
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class, IntentFactory.createChatIntent(main, b.uid)).setup().get();
        View panel = giftPanel(chat);
        GridView grid = panel.findViewById(R.id.gifts_tools_popup_window_gridView);
        List<String> gifts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            gifts.add(text(cell, R.id.gifts_tools_popup_window_item_nameView) + " " + text(cell, R.id.gifts_tools_popup_window_item_infoView));
        }
        assertEquals(List.of("鲜花 10积分", "蛋糕 50积分", "跑车 500积分"), gifts);
        assertEquals("我的积分：30", text(panel, R.id.gifts_tools_popup_window_scoreView));

        // 蛋糕 costs 50 and A has 30, so the send is refused and the score stays at 30.
        sendGift(panel, 1); // 蛋糕, more than A has
        await("the refusal", () -> "积分不足，请先充值".equals(latestToast()));
        assertEquals(30, server.state.score(a.uid));
        sendGift(panel, 0); // 鲜花
        // The panel closes on a successful send.
        await("sent", () -> !shadowOf(app).getLatestPopupWindow().isShowing());
        // Traced: 30 − 10 for the flower leaves 20, and B holds one flower; both are joined into
        // one string so one assert checks them.
        assertEquals(20 + " " + Map.of("flower", 1), server.state.score(a.uid) + " " + server.state.giftsOf(b.uid));

        // A logs out (Me → 设置 → 退出登录); B logs in: the flower in the chat with A, and among B's gifts
        logOut(main);
        main = logIn(b.phone, "secret1");
        FriendChattingActivity bChat = chatWith(main, a.uid);
        ListView list = bChat.findViewById(R.id.chatting_list_view_listView);
        await("the gift row", () -> {
            // The price is read only once the list has exactly one row; 10 matches the flower's
            // cost.
            View price = laidOut(bChat).getChildCount() == 1 ? list.getChildAt(0).findViewById(R.id.ev_chatcontent_price_4sendgift) : null;
            return price != null && "10".equals(((TextView) price).getText().toString());
        });
        ImageView picture = list.getChildAt(0).findViewById(R.id.mv_chatcontent);
        // The row's picture must come from the flower drawable.
        assertEquals(R.drawable.gift_flower, shadowOf(picture.getDrawable()).getCreatedFromResId());
        giftPanel(bChat);
        // Opening the panel loads B's gift package, which GiftsProvider then reports as one
        // flower.
        assertEquals(Map.of("flower", 1), GiftsProvider.getIntance().getGiftInPackageMeta(false, bChat).getGiftsInPackage());
    }
}
