/*
 * Tests the group chat screen and changes to group membership against the server state.
 * openGroupChat registers three users, makes A the owner of a new group, runs a setup hook before
 * A logs in, waits until the group reaches the client's group cache, and opens the chat. Rows are
 * read from the adapter's Message items, not from laid-out views, so no layout is needed. When a
 * test needs another member's side, groupInfo logs out the current user and opens the group info
 * from that member's chat.
 */
package com.zk.rbchat.logic.chat_group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.sns_group.GroupInfoActivity;
import com.zk.rbchat.logic.sns_group.GroupManageActivity;
import com.zk.rbchat.logic.sns_group.GroupScreensTest;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** The group chat screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupChattingActivityTest extends AppTestSupport {

    /**
     * Set by openGroupChat, or directly by a test, and shared with the helpers within one test.
     */
    private ServerState.User c;
    private ServerState.Group g;
    /** A (group owner), B and C; A logs in. */
    private GroupChattingActivity openGroupChat(String p, Runnable before) {
        // p is a phone prefix; the suffixes 1, 2 and 3 give A, B and C their numbers.
        a = server.state.registerUser(p + "1", null, "secret1", "A", "1");
        b = server.state.registerUser(p + "2", null, "secret1", "B", "1");
        c = server.state.registerUser(p + "3", null, "secret1", "C", "1");
        g = server.state.createGroup(a.uid, "G" + p, List.of(b.uid, c.uid));
        // Runs after the group exists but before login, so history or mutes it sets are on the
        // server when A's client first loads.
        before.run();
        main = logIn(a.phone, "secret1");
        // Waits until the group is in the client's cache so the chat opens with the group known.
        await("the groups", () -> MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        // opened, so closed after the test: else its list is laid out again in later tests, without a logged-in user
        return open(IntentFactory.createGroupChatIntent(app, g.gid, g.name));
    }

    private List<String> rows(GroupChattingActivity chat) {
        ListView list = chat.findViewById(R.id.multi_chatting_list_view_listView);
        List<String> texts = new ArrayList<>();
        // Reads every adapter item, including rows off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(((Message) list.getAdapter().getItem(i)).getText());
        return texts;
    }

    @Test
    public void openShowsNameHistoryAndSendsToEveryOtherMember() {
        GroupChattingActivity chat = openGroupChat("1375552000", () -> server.state.recordChatMessage(b.uid, g.gid, true, "早上好", 0, "fp-b1"));
        assertEquals(g.name, ((TextView) chat.findViewById(R.id.multi_chatting_list_view_titileView)).getText().toString());
        await("the history", () -> rows(chat).contains("早上好"));
        ((EditText) chat.findViewById(R.id.multi_chatting_list_view_msgEdit)).setText("大家好");
        chat.findViewById(R.id.multi_chatting_list_view_sendBtn).performClick();
        await("the sent row", () -> rows(chat).contains("大家好"));
        // Each other member gets a message queued from A, with type 45 and the text in field m.
        for (ServerState.User other : List.of(b, c)) {
            ServerState.OfflineMessage m = server.state.takeOfflineMessages(other.uid, a.uid).get(0);
            assertEquals(45, m.typeu);
            assertEquals("大家好", JSON.parseObject(m.dataContent).getString("m"));
        }
        // B's reply is addressed to the group id in t, not to A's uid.
        server.im.sendAs(b.uid, a.uid, 45, "{\"f\":\"" + b.uid + "\",\"nickName\":\"B\",\"t\":\"" + g.gid + "\",\"m\":\"收到\",\"ty\":0}");
        await("B's reply", () -> rows(chat).contains("收到"));
    }

    /** The user logged in logs out (Me → 设置 → 退出登录); user logs in and opens the group's info from its chat. */
    private GroupInfoActivity groupInfo(ServerState.User user, ServerState.Group group) {
        // main can still be null when no one has logged in yet, so logout is skipped then.
        if (main != null) logOut(main);
        return open(logInToGroupChat(user, group).findViewById(R.id.widget_title_right_viewGroupInfoBtn), GroupInfoActivity.class);
    }

    @Test
    public void invitedRenamedAndRemovedByAnotherMemberInTheirAppReachMyGroups() {
        friends("13755520101", "13755520102");
        c = server.state.registerUser("13755520103", null, "secret1", "C", "1");
        ServerState.Group g2 = server.state.createGroup(b.uid, "B的群", List.of(c.uid));
        // B invites A from the group info in B's app, and renames the group
        GroupInfoActivity info = groupInfo(b, g2);
        info.findViewById(R.id.groupchat_groupinfo_inviteBtn).performClick();
        // Picks A in the chooser the invite button started.
        GroupScreensTest.pick(open(shadowOf(info).getNextStartedActivityForResult().intent), a.uid);
        await("A in the group", () -> server.state.groupMemberUids(g2.gid).contains(a.uid));
        info.findViewById(R.id.groupchat_groupinfo_groupNameBtn).performClick();
        answer(R.id.groupchat_groupinfo_edit_gnameView, "新名字");
        await("the new name", () -> "新名字".equals(server.state.group(g2.gid).name));

        logOut(main);
        main = logIn(a.phone, "secret1");
        GroupsProvider groups = main.imc().getGroupsProvider();
        await("the new group", () -> groups.getGroupInfoByGid(g2.gid) != null && "新名字".equals(groups.getGroupInfoByGid(g2.gid).getG_name()));

        // B removes A (group info → 群成员, A ticked, 删除); A logs in: the group is gone
        GroupInfoActivity again = groupInfo(b, g2);
        again.findViewById(R.id.groupchat_groupinfo_membersBtn).performClick();
        GroupScreensTest.pick(open(shadowOf(again).getNextStartedActivityForResult().intent), a.uid);
        await("A removed", () -> !server.state.groupMemberUids(g2.gid).contains(a.uid));
        logOut(main);
        main = logIn(a.phone, "secret1");
        GroupsProvider mine = main.imc().getGroupsProvider();
        // loaded from the server: the local cache, loaded first, still holds the group
        await("the group gone", () -> mine.size() > 0 && mine.getGroupInfoByGid(g2.gid) == null);
    }

    @Test
    public void ownerMutesAMemberFromTheMessageMenu() {
        GroupChattingActivity chat = openGroupChat("1375552020", () -> server.state.recordChatMessage(b.uid, g.gid, true, "刷屏", 0, "fp-b2"));
        await("the history", () -> rows(chat).contains("刷屏"));
        ListView list = chat.findViewById(R.id.multi_chatting_list_view_listView);
        // Calls the long-click listener directly, with a null view and B's row index.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows(chat).indexOf("刷屏"), 0);
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++)
            if ("禁言".equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        await("the mute", () -> server.state.isGroupMemberMuted(g.gid, b.uid));
    }

    @Test
    public void mutedMemberCannotSendUntilTheOwnerLiftsTheMute() {
        GroupChattingActivity chat = openGroupChat("1375552030", () -> {
            // Before login, ownership moves to B and A is muted, so A opens the chat as a muted
            // member who is not the owner.
            g.ownerUid = b.uid;
            server.state.setGroupMemberMuted(g.gid, a.uid, true);
        });
        EditText input = chat.findViewById(R.id.multi_chatting_list_view_msgEdit);
        await("the mute hint", () -> "您已被禁言".equals(String.valueOf(input.getHint())));
        // While muted, the send button is not clickable.
        assertFalse(chat.findViewById(R.id.multi_chatting_list_view_sendBtn).isClickable());
        // B, the owner, lifts the mute in B's app: 群管理 → 禁言名单, A ticked, 移除
        GroupInfoActivity info = groupInfo(b, g);
        info.findViewById(R.id.groupMember).performClick();
        GroupManageActivity manage = open(shadowOf(info).getNextStartedActivity());
        manage.findViewById(R.id.btProhibitionList).performClick();
        GroupScreensTest.pick(open(shadowOf(manage).getNextStartedActivityForResult().intent), a.uid);
        await("the mute lifted", () -> !server.state.isGroupMemberMuted(g.gid, a.uid));

        logOut(main);
        // A logs in again, and the reloaded chat shows the lifted mute.
        GroupChattingActivity again = logInToGroupChat(a, g);
        EditText field = again.findViewById(R.id.multi_chatting_list_view_msgEdit);
        await("the input back", () -> "请输入消息".equals(String.valueOf(field.getHint())));
        assertTrue(again.findViewById(R.id.multi_chatting_list_view_sendBtn).isClickable());
    }
}
