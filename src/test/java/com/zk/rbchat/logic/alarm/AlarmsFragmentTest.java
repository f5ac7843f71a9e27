/*
 * Checks the Messages tab of the main screen. Tests log A in, have B (or C) send a chat frame
 * through the IM server, and then act on the conversation list, while the server's
 * ServerState.Conversation record shows what reached it. row and text always read the list's first
 * child, so each check concerns whichever conversation is currently on top. pick clicks an entry
 * of the latest popup and confirms any alert dialog that follows, menu adds the long-press and a
 * wait on a server field, and started reduces the next started activity to its simple class name
 * for comparison.
 */
package com.zk.rbchat.logic.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.CustomeTitleBar3;
import com.xincc.app.R;
import com.zk.rbchat.logic.alarm.impl.AlarmsViewModel;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.IntSupplier;

import standin.host.AppTestSupport;
import standin.server.*;

/** The Messages tab: its conversation list, header shortcuts and "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsFragmentTest extends AppTestSupport {

    /** B sends A a chat message through the IM server; waits for A's row. */
    private void chatFromB(String text) {
        // The payload is a type-3 frame built by hand: f is the sender's uid, t the receiver's, m
        // the text and ty 0, the same shape used for C's message further down.
        server.im.sendAs(b.uid, a.uid, 3, "{\"f\":\"" + b.uid + "\",\"t\":\"" + a.uid + "\",\"m\":\"" + text + "\",\"ty\":0}");
        // Waits until a first row exists and its title is B.
        await("B's row", () -> row() != null && "B".equals(text(R.id.main_alarms_list_item_titleView)));
    }

    private View row() {
        // Returns null while the list is empty.
        return ((RecyclerView) main.findViewById(R.id.main_alarms_list_listView)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) row().findViewById(id)).getText().toString();
    }

    /** Clicks the item of the latest pop-up menu (and confirms a dialog it opens). */
    private void pick(String item) {
        // The popup's content is read as a ViewGroup whose children are all TextViews, one per
        // menu entry.
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++)
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) items.getChildAt(i).performClick();
        // An entry that opens an alert dialog is confirmed with its positive button; entries that
        // open none skip this.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Long-presses the row, picks the item and waits until the server's record has the value. */
    private void menu(String item, IntSupplier field, int value) {
        row().performLongClick();
        pick(item);
        // The server record changes asynchronously, so the supplier is polled until it returns the
        // expected value.
        await(item, () -> field.getAsInt() == value);
    }

    private String started() {
        String name = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        // Keeps only the part after the last dot, e.g.
        // com.zk.rbchat.logic.chat_friend.FriendChattingActivity becomes FriendChattingActivity.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void incomingChatMessageShowsAsRowThatOpensTheChat() {
        loginToMain("13755510001", "13755510002");
        chatFromB("你好");
        // The row joins title, last message and unread count: B sent one message, so the count is
        // 1.
        assertEquals("B 你好 1", text(R.id.main_alarms_list_item_titleView) + " " + text(R.id.main_alarms_list_item_msgView)
                + " " + text(R.id.main_alarms_list_item_flagNumView));
        row().performClick();
        assertEquals("FriendChattingActivity", started());
    }

    @Test
    public void rowMenuPinsMarksAndDeletesOnServerAndAllReadClearsMarks() {
        loginToMain("13755510003", "13755510004");
        chatFromB("在吗");
        // The record is fetched once; the suppliers read its fields live after each menu action.
        ServerState.Conversation c = server.state.conversation(a.uid, b.uid);
        menu("置顶聊天", () -> c.topping, 1);
        // A pinned row is drawn on the 0xFFF2F2F2 background.
        assertEquals(0xFFF2F2F2, ((ColorDrawable) row().getBackground()).getColor());
        menu("取消置顶", () -> c.topping, 0);
        menu("设为已读", () -> c.unread, 0);
        menu("设为未读", () -> c.unread, 1);
        await("an unread mark", () -> row().findViewById(R.id.main_alarms_list_item_flagNumView).isShown());
        // Calling the view model directly clears every unread mark, and the row's count badge must
        // then hide.
        new ViewModelProvider(main).get(AlarmsViewModel.class).clearAllAlarmsAndBBSUnread();
        await("all read", () -> !row().findViewById(R.id.main_alarms_list_item_flagNumView).isShown());
        menu("删除", () -> c.deleted, 1);
        await("B's row gone", () -> conversationRow(main, "B") == null);
    }

    @Test
    public void deleteRemovesThePressedRowAfterANewMessageMovedIt() {
        friends("13755510011", "13755510012");
        ServerState.User c = server.state.registerUser("13755510013", null, "secret1", "C", "1");
        server.state.makeFriends(a.uid, c.uid);
        main = logIn(a.phone, "secret1");
        chatFromB("在吗");
        // B's row is long-pressed first, then C's message moves C's row to the top before the
        // delete entry is picked.
        row().performLongClick();
        server.im.sendAs(c.uid, a.uid, 3, "{\"f\":\"" + c.uid + "\",\"t\":\"" + a.uid + "\",\"m\":\"我是C\",\"ty\":0}");
        await("C's row on top", () -> "C".equals(text(R.id.main_alarms_list_item_titleView)));
        pick("删除");
        // The delete must remove B's pressed row, not the C row now on top, both on screen and on
        // the server.
        await("B's row gone", () -> conversationRow(main, "B") == null);
        assertNotNull(conversationRow(main, "C"));
        await("B's conversation deleted", () -> server.state.conversation(a.uid, b.uid).deleted == 1);
        assertEquals(0, server.state.conversation(a.uid, c.uid).deleted);
    }

    @Test
    public void systemHelpScreenShowsTheHelpOfItsType() {
        // Type 0 with true is what the system-help row opens.
        Activity help = start(IntentFactory.createHelpActivityIntent(app, 0, true)); // what the system-help row opens
        assertEquals("系统帮助", ((CustomeTitleBar3) help.findViewById(R.id.main_help_titleBar)).getTitleView().getText().toString());
        assertTrue(((TextView) help.findViewById(R.id.main_help_contentView)).getText().toString().startsWith("欢迎使用信畅！"));
    }

    @Test
    public void headerShortcutsAndAddMenuOpenTheirScreens() {
        loginToMain("13755510005", "13755510006");
        int[] shortcuts = {R.id.tvMsg1, R.id.tvMsg2, R.id.tvMsg3, R.id.tvMsg4, R.id.llSearch};
        String opened = "";
        for (int id : shortcuts) {
            main.findViewById(id).performClick();
            // Each name is followed by a space, so the expected string below ends with one.
            opened += started() + " ";
        }
        for (String item : new String[]{"添加好友", "发起群聊", "扫一扫"}) {
            ((CustomeTitleBar3) main.findViewById(R.id.main_activity_titleBar)).getRightGeneralButton().performClick();
            pick(item);
            opened += started() + " ";
        }
        // The first five names come from the header shortcuts in array order, and the last three
        // from the add menu's entries.
        assertEquals("AllianceHallActivity WebViewPayActivity AllianceGroupActivity FriendListActivity SearchMainActivity "
                + "FindFriendFormActivity GroupMemberActivity QRCodeScanActivity ", opened);
    }
}
