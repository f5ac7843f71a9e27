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
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** The group chat screen (D1, D2, D6, D7). */
@RunWith(RobolectricTestRunner.class)
public class GroupChattingActivityTest extends AppTestSupport {

    private ServerState.User c;
    private ServerState.Group g;
    /** A (group owner), B and C; A logs in. */
    private GroupChattingActivity openGroupChat(String p, Runnable before) {
        a = server.state.registerUser(p + "1", null, "secret1", "A", "1");
        b = server.state.registerUser(p + "2", null, "secret1", "B", "1");
        c = server.state.registerUser(p + "3", null, "secret1", "C", "1");
        g = server.state.createGroup(a.uid, "G" + p, List.of(b.uid, c.uid));
        before.run();
        logIn(a.phone, "secret1");
        await("the groups", () -> MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        // opened, so closed after the test: else its list is laid out again in later tests, without a logged-in user
        return open(IntentFactory.createGroupChatIntent(app, g.gid, g.name));
    }

    private List<String> rows(GroupChattingActivity chat) {
        ListView list = chat.findViewById(R.id.multi_chatting_list_view_listView);
        List<String> texts = new ArrayList<>();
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
        for (ServerState.User other : List.of(b, c)) {
            ServerState.OfflineMessage m = server.state.takeOfflineMessages(other.uid, a.uid).get(0);
            assertEquals(45, m.typeu);
            assertEquals("大家好", JSON.parseObject(m.dataContent).getString("m"));
        }
        server.im.sendAs(b.uid, a.uid, 45, "{\"f\":\"" + b.uid + "\",\"nickName\":\"B\",\"t\":\"" + g.gid + "\",\"m\":\"收到\",\"ty\":0}");
        await("B's reply", () -> rows(chat).contains("收到"));
    }

    @Test
    public void invitedRenamedAndRemovedByAnotherMemberReachTheLocalGroups() throws Exception {
        openGroupChat("1375552010", () -> { });
        GroupsProvider groups = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
        ServerState.Group g2 = server.state.createGroup(b.uid, "B的群", List.of(c.uid));
        String members = "\"members\":\"[[\\\"" + g2.gid + "\\\",\\\"" + a.uid + "\\\",\\\"A\\\"]]\"}"; // [[gid, uid, name]]
        assertEquals(200, api(b, "group/inviteToJoinTheGroup", "{\"invite_to_gid\":\"" + g2.gid + "\"," + members).getIntValue("status"));
        await("the new group", () -> groups.getGroupInfoByGid(g2.gid) != null);
        List<Message> lines = MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider().getMessages(app, g2.gid).getDataList();
        assertEquals("\"B\"邀请您加入了群聊", lines.get(lines.size() - 1).getText());
        assertEquals(200, api(b, "group/updateGroupName", "{\"gid\":\"" + g2.gid + "\",\"group_name\":\"新名字\"}").getIntValue("status"));
        await("the new name", () -> "新名字".equals(groups.getGroupInfoByGid(g2.gid).getG_name()));
        assertEquals(200, api(b, "group/deleteGroupPerson", "{\"gid\":\"" + g2.gid + "\"," + members).getIntValue("status"));
        await("the group gone", () -> groups.getGroupInfoByGid(g2.gid) == null);
        assertFalse(server.state.groupMemberUids(g2.gid).contains(a.uid));
    }

    @Test
    public void ownerMutesAMemberFromTheMessageMenu() {
        GroupChattingActivity chat = openGroupChat("1375552020", () -> server.state.recordChatMessage(b.uid, g.gid, true, "刷屏", 0, "fp-b2"));
        await("the history", () -> rows(chat).contains("刷屏"));
        ListView list = chat.findViewById(R.id.multi_chatting_list_view_listView);
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows(chat).indexOf("刷屏"), 0);
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++)
            if ("禁言".equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        await("the mute", () -> server.state.isGroupMemberMuted(g.gid, b.uid));
    }

    @Test
    public void mutedMemberCannotSendUntilTheOwnerLiftsTheMute() throws Exception {
        GroupChattingActivity chat = openGroupChat("1375552030", () -> {
            g.ownerUid = b.uid;
            server.state.setGroupMemberMuted(g.gid, a.uid, true);
        });
        EditText input = chat.findViewById(R.id.multi_chatting_list_view_msgEdit);
        await("the mute hint", () -> "您已被禁言".equals(String.valueOf(input.getHint())));
        assertFalse(chat.findViewById(R.id.multi_chatting_list_view_sendBtn).isClickable());
        assertEquals(200, api(b, "group/groupSetProhibitMsg", "{\"groupId\":\"" + g.gid + "\",\"prohibitMsg\":\"2\",\"persons\":[{\"userId\":\"" + a.uid + "\"}]}").getIntValue("status"));
        await("the input back", () -> "请输入消息".equals(String.valueOf(input.getHint())));
        assertTrue(chat.findViewById(R.id.multi_chatting_list_view_sendBtn).isClickable());
    }
}
