package com.zk.rbchat.logic.sns_group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.fresh.circle.CircleTest;
import com.zk.rbchat.fresh.circle.GroupCircleActivity;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.qrcode.QRCodeScanActivity;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.logic.sns_friend.FriendReqProcessActivity;
import com.zk.rbchat.logic.sns_friend.FriendsReqListActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Group info (rename, member grid, invite), group manage (join verification and a join request), a dismissed group's QR, group moments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GroupScreensTest extends AppTestSupport {

    private static long phone = 15013000000L;

    private static ServerState.User user(String nickname) {
        return server.state.registerUser(String.valueOf(++phone), null, "secret1", nickname, "1");
    }

    /** Logs me in from the launcher and waits for my groups; returns the main screen. */
    private Activity logInToGroup(ServerState.User me, ServerState.Group g) {
        Activity main = logIn(me.phone, "secret1");
        await("my groups", () -> groups().getGroupInfoByGid(g.gid) != null);
        return main;
    }

    private static GroupsProvider groups() {
        return MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
    }

    private GroupInfoActivity info(Activity main, ServerState.Group g) {
        return open(IntentFactory.createGroupInfoIntent(main, groups().getGroupInfoByGid(g.gid), null));
    }

    /** The texts of the tv_name views of a list's rows. */
    private static List<String> names(ViewGroup list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        return names;
    }

    @Test
    public void ownerSeesTheMemberGridAndRenamesTheGroup() {
        ServerState.User me = user("Me"), bo = user("Bo"), cy = user("Cy");
        ServerState.Group g = server.state.createGroup(me.uid, "旧群名", List.of(bo.uid, cy.uid));
        GroupInfoActivity info = info(logInToGroup(me, g), g);
        RecyclerView grid = info.findViewById(R.id.rv);
        await("the member grid", () -> names(grid, R.id.tv_name).equals(List.of("Me", "Bo", "Cy", "", ""))); // then the add and remove tiles
        assertEquals("3/500人", text(info, R.id.groupchat_groupinfo_members_count));
        assertTrue(info.findViewById(R.id.groupchat_groupinfo_invite_dismissBtn).isShown());
        assertFalse(info.findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn).isShown());

        info.findViewById(R.id.groupchat_groupinfo_groupNameBtn).performClick();
        answer(R.id.groupchat_groupinfo_edit_gnameView, "新群名");
        await("the new name", () -> "新群名".equals(text(info, R.id.groupchat_groupinfo_groupName_text)));
        assertEquals("新群名", server.state.group(g.gid).name);
    }

    @Test
    public void memberInvitesAFriendWhoIsNotInTheGroup() throws Exception {
        ServerState.User me = user("Me"), bo = user("Bo"), dan = user("Dan");
        server.state.makeFriends(me.uid, bo.uid);
        server.state.makeFriends(me.uid, dan.uid);
        ServerState.Group g = server.state.createGroup(bo.uid, "Bo的群", List.of(me.uid));
        FriendsTest.Peer danDevice = new FriendsTest.Peer(dan);
        GroupInfoActivity info = info(logInToGroup(me, g), g);
        assertFalse(info.findViewById(R.id.groupchat_groupinfo_invite_dismissBtn).isShown());
        assertTrue(info.findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn).isShown());

        info.findViewById(R.id.groupchat_groupinfo_inviteBtn).performClick();
        GroupMemberActivity pick = open(shadowOf(info).getNextStartedActivityForResult().intent);
        ListView rows = pick.findViewById(R.id.groupchat_groupmember_list_listView);
        await("my friend outside the group", () -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        await("Dan in the group", () -> server.state.groupMemberUids(g.gid).contains(dan.uid) && pick.isFinishing());
        assertTrue(danDevice.await(46).contains("\"initveBeNickName\":\"Me\""));
    }

    @Test
    public void withJoinVerificationOnAMembersInviteWaitsForTheOwner() throws Exception {
        ServerState.User me = user("Me"), bo = user("Bo"), dan = user("Dan");
        ServerState.Group g = server.state.createGroup(me.uid, "验证群", List.of(bo.uid));
        GroupInfoActivity info = info(logInToGroup(me, g), g);
        info.findViewById(R.id.groupMember).performClick();
        GroupManageActivity manage = open(shadowOf(info).getNextStartedActivity());
        CheckBox verify = manage.findViewById(R.id.ckVerify);
        verify.setPressed(true);
        verify.performClick();
        await("verification on", () -> "1".equals(server.state.group(g.gid).groupingVerification));
        assertTrue(verify.isChecked());

        String members = "\"members\":\"[[\\\"" + g.gid + "\\\",\\\"" + dan.uid + "\\\",\\\"Dan\\\"]]\"}";
        assertEquals(200, api(bo, "group/inviteToJoinTheGroup", "{\"invite_to_gid\":\"" + g.gid + "\"," + members).getIntValue("status"));
        assertFalse(server.state.groupMemberUids(g.gid).contains(dan.uid));
        FriendsReqListActivity requests = open(IntentFactory.createVerificationRemindersActivityIntent(info));
        ListView list = requests.findViewById(R.id.main_verification_reminders_list_listView);
        await("the request", () -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        FriendReqProcessActivity process = open(shadowOf(requests).getNextStartedActivityForResult().intent);
        assertEquals("Bo 邀请 Dan 加入群聊“验证群”", text(process, R.id.sns_friend_request_process_form_bzView));
        process.findViewById(R.id.sns_friend_request_process_form_agreeBtn).performClick();
        await("Dan in the group", () -> server.state.groupMemberUids(g.gid).contains(dan.uid) && process.isFinishing());
    }

    @Test
    public void aDismissedGroupsQrSaysTheGroupIsGone() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group mine = server.state.createGroup(me.uid, "我的群", List.of(bo.uid));
        ServerState.Group gone = server.state.createGroup(bo.uid, "散了", List.of());
        server.state.dissolveGroup(gone.gid);
        Activity main = logInToGroup(me, mine);
        QRCodeScanActivity.processQRCodeScanResult(main, QRCodeScheme.constructJoinGroupCodeStr(gone.gid, bo.uid));
        JoinGroupActivity join = open(awaitStarted("the join screen"));
        await("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该群不存在或已解散".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        answer(0, null);
        await("the join screen closed", join::isFinishing);
    }

    @Test
    public void groupMomentsFromTheGroupChatTakeALikeAndAComment() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group g = server.state.createGroup(bo.uid, "喇叭群", List.of(me.uid));
        ServerState.Trend post = server.state.addTrend(bo.uid, 3, "群里的动态", null, null, g.gid);
        Activity main = logInToGroup(me, g);
        GroupChattingActivity chat = open(IntentFactory.createGroupChatIntent(main, g.gid, g.name));
        chat.findViewById(R.id.ivQlb).performClick();
        GroupCircleActivity moments = open(awaitStarted("the group moments"));
        assertEquals(View.GONE, moments.findViewById(R.id.ll_comment).getVisibility());
        RecyclerView list = moments.findViewById(R.id.recyclerView);
        await("Bo's moment", () -> rowTexts(list).equals("Bo|群里的动态|"));

        rowOf(list).findViewById(R.id.dongtai_tv_plugs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_like).performClick();
        await("the like", () -> rowTexts(list).equals("Bo|群里的动态|♥ Me|"));
        rowOf(list).findViewById(R.id.dongtai_tv_plugs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_comment).performClick();
        assertEquals(View.VISIBLE, moments.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) moments.findViewById(R.id.et_comment)).setText("好");
        moments.findViewById(R.id.tv_send_comment).performClick();
        await("the comment", () -> rowTexts(list).equals("Bo|群里的动态|♥ Me|Me：好|"));
        assertEquals(List.of(me.uid), post.likes);
    }

    private static View rowOf(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.dongtai_nickname) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The visible texts of the moment's row, "nickname|content|likes|comments…", time left out. */
    private static String rowTexts(RecyclerView list) {
        View row = rowOf(list);
        return row == null ? "" : CircleTest.texts(row);
    }
}
