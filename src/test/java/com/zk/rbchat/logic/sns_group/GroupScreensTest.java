/*
 * Robolectric tests exercise the group screens against the test server on a 360 by 2000 dp screen.
 * Each test registers users through this class's own phone counter, builds groups straight in
 * server state and logs in through the app. It waits for the group to reach GroupsProvider before
 * opening the info, manage, member-pick, request and moments screens. Several tests switch
 * accounts part-way with logOut and a fresh login, so the app loads its group data from the server
 * again for each role. The checks compare on-screen texts and toasts with server state: members,
 * switches, join requests, grabbers, wallet balances and likes.
 */
package com.zk.rbchat.logic.sns_group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.AddMethodActivity;
import com.zk.rbchat.fresh.activity.CurrencySettingActivity;
import com.zk.rbchat.fresh.activity.GroupNoRedActivity;
import com.zk.rbchat.fresh.activity.GroupSendRedPacketActivity;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.fresh.circle.CircleTest;
import com.zk.rbchat.fresh.circle.GroupCircleActivity;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.logic.sns_friend.FriendInfoActivity;
import com.zk.rbchat.logic.sns_friend.FriendReqProcessActivity;
import com.zk.rbchat.logic.sns_friend.FriendsReqListActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;
import java.util.stream.Collectors;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Group info (rename, member grid, invite), group manage (join verification and join requests agreed and refused, 全员禁言, who may grab red packets), adding a member as a friend, a dismissed group's QR, group moments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GroupScreensTest extends AppTestSupport {

    /**
     * Separate from FriendsTest's counter; the first user here gets 15013000001.
     */
    private static long phone = 15013000000L;

    private static ServerState.User user(String nickname) {
        // Every user registered here has the password secret1.
        return server.state.registerUser(String.valueOf(++phone), null, "secret1", nickname, "1");
    }

    /** Logs me in from the launcher and waits for my groups; returns the main screen. */
    private MainActivity logInToGroup(ServerState.User me, ServerState.Group g) {
        // The group must be in the app's cache before any screen is built from it.
        MainActivity main = logIn(me.phone, "secret1");
        await("my groups", () -> groups().getGroupInfoByGid(g.gid) != null);
        return main;
    }

    /**
     * Fetched from the application singleton on each call.
     */
    private static GroupsProvider groups() {
        return MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
    }

    private GroupInfoActivity info(Activity main, ServerState.Group g) {
        // Relies on logInToGroup having cached the group first.
        return open(IntentFactory.createGroupInfoIntent(main, groups().getGroupInfoByGid(g.gid), null));
    }

    /** The texts of the tv_name views of a list's rows. */
    private static List<String> names(ViewGroup list, int nameId) {
        List<String> names = new ArrayList<>();
        // Reads only the children that are laid out.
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
        // The count shows 3 members out of a limit of 500.
        assertEquals("3/500人", text(info, R.id.groupchat_groupinfo_members_count));
        // Only the owner sees dismiss; exit is hidden for him.
        assertTrue(info.findViewById(R.id.groupchat_groupinfo_invite_dismissBtn).isShown());
        assertFalse(info.findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn).isShown());

        info.findViewById(R.id.groupchat_groupinfo_groupNameBtn).performClick();
        answer(R.id.groupchat_groupinfo_edit_gnameView, "新群名");
        await("the new name", () -> "新群名".equals(text(info, R.id.groupchat_groupinfo_groupName_text)));
        // The rename reaches both the info screen and the server.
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
        // The invite picker lists friends outside the group; Bo is already in, so Dan is the
        // single row.
        await("my friend outside the group", () -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        await("Dan in the group", () -> server.state.groupMemberUids(g.gid).contains(dan.uid) && pick.isFinishing());
        // Dan's typeu 46 frame carries my nickname as the inviter.
        assertTrue(danDevice.await(46).contains("\"initveBeNickName\":\"Me\""));
    }

    @Test
    public void withJoinVerificationOnAMembersInviteWaitsForTheOwner() {
        ServerState.User me = user("Me"), bo = user("Bo"), dan = user("Dan"), eve = user("Eve");
        server.state.makeFriends(bo.uid, dan.uid);
        server.state.makeFriends(bo.uid, eve.uid);
        ServerState.Group g = server.state.createGroup(me.uid, "验证群", List.of(bo.uid));
        MainActivity main = logInToGroup(me, g);
        GroupManageActivity manage = manage(info(main, g));
        CheckBox verify = manage.findViewById(R.id.ckVerify);
        verify.setPressed(true);
        // Ticking verify on the manage screen turns join verification on at the server.
        verify.performClick();
        await("verification on", () -> "1".equals(server.state.group(g.gid).groupingVerification));
        // The checkbox stays ticked after the server accepts it.
        assertTrue(verify.isChecked());
        CheckBox voice = manage.findViewById(R.id.ckVoice);
        voice.setPressed(true);
        voice.performClick();
        // Voice mode is switched on the same way and checked at the server.
        await("voice mode on", () -> "1".equals(server.state.group(g.gid).voiceMode));

        // Bo invites Dan and Eve from the group info in his app: they wait for me
        logOut(main);
        // Now logged in as Bo, who is a plain member of my group.
        MainActivity boMain = logInToGroup(bo, g);
        GroupInfoActivity boInfo = info(boMain, g);
        boInfo.findViewById(R.id.groupchat_groupinfo_inviteBtn).performClick();
        pick(open(shadowOf(boInfo).getNextStartedActivityForResult().intent), dan.uid, eve.uid);
        await("the invites sent", () -> "邀请成功，等待审核".equals(latestToast()));
        // With verification on, each invitee becomes a join request to me, the owner: two in all.
        assertEquals(2, server.state.groupJoinRequestsFor(me.uid).size());
        assertFalse(server.state.groupMemberUids(g.gid).contains(dan.uid));

        // logged in again, I agree to Dan's request and refuse Eve's: she stays out and no request is left
        logOut(boMain);
        Activity again = logInToGroup(me, g);
        // The row's text names the inviter, the invitee and the group.
        FriendReqProcessActivity process = request(again, "Bo 邀请 Dan 加入群聊“验证群”");
        assertEquals("Bo 邀请 Dan 加入群聊“验证群”", text(process, R.id.sns_friend_request_process_form_bzView));
        process.findViewById(R.id.sns_friend_request_process_form_agreeBtn).performClick();
        // Agreeing adds Dan and closes the processing screen.
        await("Dan in the group", () -> server.state.groupMemberUids(g.gid).contains(dan.uid) && process.isFinishing());
        FriendReqProcessActivity refuse = request(again, "Bo 邀请 Eve 加入群聊“验证群”");
        refuse.findViewById(R.id.sns_friend_request_process_form_rejectBtn).performClick();
        await("refused", () -> "操作成功".equals(latestToast()) && refuse.isFinishing());
        assertFalse(server.state.groupMemberUids(g.gid).contains(eve.uid));
        // Both requests are used up whether they were agreed or refused.
        assertTrue(server.state.groupJoinRequestsFor(me.uid).isEmpty());
    }

    /** Group info → 群管理. */
    private GroupManageActivity manage(GroupInfoActivity info) {
        info.findViewById(R.id.groupMember).performClick();
        // The manage screen's intent is taken from info's started activities.
        return open(shadowOf(info).getNextStartedActivity());
    }

    /** The verification reminders list, with the request that reads so opened. */
    private FriendReqProcessActivity request(Activity from, String text) {
        FriendsReqListActivity requests = open(IntentFactory.createVerificationRemindersActivityIntent(from));
        ListView list = requests.findViewById(R.id.main_verification_reminders_list_listView);
        // Stays -1 until a laid-out row shows exactly this text.
        int[] row = {-1};
        await("the request", () -> {
            // Rows are laid out again on each poll, as they may arrive after the list opens.
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getChildCount(); i++)
                if (text.equals(text(list.getChildAt(i), R.id.main_verification_reminders_list_item_msgView))) row[0] = i;
            return row[0] >= 0;
        });
        // The click starts the processing screen for a result, and it is built from that intent.
        list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
        return open(shadowOf(requests).getNextStartedActivityForResult().intent);
    }

    /** Ticks the members (or friends) of these uids on the member screen once they show, and presses its title button. */
    public static void pick(GroupMemberActivity screen, String... uids) {
        ListView rows = screen.findViewById(R.id.groupchat_groupmember_list_listView);
        List<String> shown = new ArrayList<>();
        await("the rows", () -> {
            shown.clear();
            // Reads uids from the adapter rather than from views, so the wait does not depend on
            // layout.
            for (int i = 0; i < rows.getAdapter().getCount(); i++) shown.add(((GroupMemberEntity) rows.getAdapter().getItem(i)).getUser_uid());
            return shown.containsAll(List.of(uids));
        });
        shadowOf(rows).populateItems();
        // Child views are matched to adapter positions by index, so the rows must be laid out from
        // position 0.
        for (int i = 0; i < shown.size(); i++)
            if (List.of(uids).contains(shown.get(i))) rows.getChildAt(i).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        // The title bar's right button submits the ticked rows.
        screen.getCustomeTitleBar().getRightGeneralButton().performClick();
    }

    /** The member logs in, opens the group chat, and once its input shows the hint types the text and touches send; returns the input. */
    private EditText typeAndSend(ServerState.User member, ServerState.Group g, String hint, String text) {
        // Logging in to the group chat also makes this member the account that main refers to.
        GroupChattingActivity chat = logInToGroupChat(member, g);
        EditText input = chat.findViewById(R.id.multi_chatting_list_view_msgEdit);
        // The hint shows the input's state, for example 全体禁言中 while everyone is muted.
        await("the hint " + hint, () -> hint.equals(String.valueOf(input.getHint())));
        input.setText(text);
        touch(chat, chat.findViewById(R.id.multi_chatting_list_view_sendBtn));
        return input;
    }

    @Test
    public void allMutedFromGroupManageKeepsAMemberFromSendingAndStaysOnTillTheOwnerTurnsItOff() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group g = server.state.createGroup(me.uid, "禁言群", List.of(bo.uid));
        // Kept in main, which later logOut calls use to end whichever account logged in last.
        main = logInToGroup(me, g);
        CheckBox all = manage(info(main, g)).findViewById(R.id.ckProhibition);
        all.setPressed(true);
        all.performClick();
        // Ticking the checkbox sets allMuted on the server.
        await("all muted", () -> server.state.group(g.gid).allMuted);

        // Bo, logged in through his app, is kept from sending in the group chat
        logOut(main);
        // The text is still in the input because the send was refused while everyone was muted.
        assertEquals("我要说话", typeAndSend(bo, g, "全体禁言中", "我要说话").getText().toString());

        // logged out and in again: the group list is loaded from the server again, still all muted; I turn it off
        logOut(main);
        main = logInToGroup(me, g);
        // Waits until the reloaded group shows the all-muted flag "1", so the manage checkbox
        // opens ticked.
        await("the group list loaded", () -> "1".equals(groups().getGroupInfoByGid(g.gid).getAllPersonProhibitMsg()));
        CheckBox again = manage(info(main, g)).findViewById(R.id.ckProhibition);
        assertTrue(again.isChecked());
        again.setPressed(true);
        again.performClick();
        // Unticking clears allMuted on the server.
        await("all muted off", () -> !server.state.group(g.gid).allMuted);

        // Bo sends again; his refused text never reached the server
        logOut(main);
        typeAndSend(bo, g, "请输入消息", "能说话了");
        await("sent", () -> !server.state.chatHistory(bo.uid, g.gid, true).isEmpty());
        // History holds only the later text.
        assertEquals(List.of("能说话了"), server.state.chatHistory(bo.uid, g.gid, true).stream().map(r -> r.message).collect(Collectors.toList()));
    }

    @Test
    public void whoMayGrabIsPickedOnItsScreenAndAMemberLeftOffIsRefusedAPacket() {
        ServerState.User me = user("Me"), bo = user("Bo"), cy = user("Cy"), dan = user("Dan");
        ServerState.Group g = server.state.createGroup(me.uid, "红包群", List.of(bo.uid, cy.uid, dan.uid));
        // The deposit of 300 funds a packet of 3.00, so amounts here run in hundredths: 3.00
        // becomes 300.
        server.state.deposit(me.uid, 300);
        GroupChattingActivity chat = logInToGroupChat(me, g);
        // The pay password must be set before a packet can be paid.
        setPayPassword(main, "123456");
        GroupManageActivity manage = manage(info(main, g));
        GroupNoRedActivity who = open(manage.findViewById(R.id.btSetRed), GroupNoRedActivity.class);
        RecyclerView grid = who.findViewById(R.id.recylerview);
        // With no one picked yet, the grid holds only the add and remove tiles.
        await("the add and remove tiles", () -> grid.getChildCount() == 2);
        assertTrue(who.findViewById(R.id.tv_tip).getGlobalVisibleRect(new android.graphics.Rect())); // the hint, on screen
        dropStarted();
        touch(who, grid.getChildAt(0)); // the add tile
        GroupMemberActivity pick = started(GroupMemberActivity.class);
        ListView rows = pick.findViewById(R.id.groupchat_groupmember_list_listView);
        // The three other members must be listed before any row is ticked.
        await("the members", () -> rows.getAdapter().getCount() >= 3);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String uid = ((GroupMemberEntity) rows.getAdapter().getItem(i)).getUser_uid();
            if (uid.equals(bo.uid) || uid.equals(cy.uid)) rows.getChildAt(i).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        }
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        // The grabbers list is Bo then Cy, and the picker closes.
        await("Bo and Cy may grab", () -> server.state.redPacketGrabbers(g.gid).equals(List.of(bo.uid, cy.uid)) && pick.isFinishing());

        // a packet from the group chat: Dan, left off, is refused it; Bo takes it
        more(chat, "红包");
        GroupSendRedPacketActivity send = started(GroupSendRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.etMoney1)).setText("3.00");
        ((EditText) send.findViewById(R.id.etNum1)).setText("1");
        // One share of 3.00, paid with the password set earlier.
        send.findViewById(R.id.tvSubmit1).performClick();
        payPassword("123456");
        await("sent", send::isFinishing);
        logOut(main);
        // Dan, left off the list, opens the packet and is refused with a toast.
        tapMessage(logInToGroupChat(dan, g), "拼手气红包").findViewById(R.id.ivOpen).performClick();
        await("the refusal", () -> "您不在本群允许抢红包的名单上".equals(latestToast()));
        logOut(main);
        // Bo, the only share's taker, grabs all 3.00, so his balance equals the packet's 300.
        assertEquals("3.00", grabbed(logInToGroupChat(bo, g), "拼手气红包"));
        assertEquals(300, server.state.walletBalance(bo.uid));
    }

    @Test
    public void aMembersFriendRequestFromTheGroupIsRefusedWhenTheyTurnedAddingThroughGroupsOff() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group g = server.state.createGroup(bo.uid, "Bo的群", List.of(me.uid));
        MainActivity boMain = logIn(bo.phone, "secret1");
        // Goes from Bo's settings to the privacy screen, then to the add-method screen.
        CurrencySettingActivity privacy = open(openSettings(boMain).findViewById(R.id.btn_currency), CurrencySettingActivity.class);
        ((SwitchButton) open(privacy.findViewById(R.id.btn_increase), AddMethodActivity.class).findViewById(R.id.ck1)).setChecked(false); // 群聊
        await("the change confirmed", () -> "修改成功".equals(latestToast()));
        // Turning adding through groups off stores "2" for addMethodGroup on the server.
        assertEquals("2", server.state.profileSettings(bo.uid).get("addMethodGroup"));
        logOut(boMain);
        GroupInfoActivity info = info(logInToGroup(me, g), g);
        RecyclerView grid = info.findViewById(R.id.rv);
        // Compares only the first two tiles, with the owner Bo first; Math.min keeps subList in
        // range while fewer tiles are laid out.
        await("the member grid", () -> names(grid, R.id.tv_name).subList(0, Math.min(2, grid.getChildCount())).equals(List.of("Bo", "Me")));
        // Tapping Bo's tile opens his profile.
        FriendInfoActivity profile = open(grid.getChildAt(0), FriendInfoActivity.class);
        profile.findViewById(R.id.sns_friend_info_form_addFriendBtn).performClick();
        // The refusal arrives as a toast.
        await("the refusal", () -> "对方已关闭通过群聊添加好友".equals(latestToast()));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown == null || shown.findViewById(R.id.sns_friend_request_send_form_editSaySomthing) == null); // no request form
    }

    @Test
    public void aDismissedGroupsQrSaysTheGroupIsGone() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group mine = server.state.createGroup(me.uid, "我的群", List.of(bo.uid));
        ServerState.Group gone = server.state.createGroup(bo.uid, "散了", List.of());
        server.state.dissolveGroup(gone.gid);
        scanQrCode(logInToGroup(me, mine), QRCodeScheme.constructJoinGroupCodeStr(gone.gid, bo.uid));
        JoinGroupActivity join = open(awaitStarted("the join screen"));
        // The join screen shows a dialog saying the group does not exist or was dissolved.
        await("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该群不存在或已解散".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Confirming the prompt closes the join screen.
        answer(0, null);
        await("the join screen closed", join::isFinishing);
    }

    @Test
    public void groupMomentsFromTheGroupChatTakeALikeAndAComment() {
        ServerState.User me = user("Me"), bo = user("Bo");
        ServerState.Group g = server.state.createGroup(bo.uid, "喇叭群", List.of(me.uid));
        // Passing the group's gid ties Bo's post to this group's moments.
        ServerState.Trend post = server.state.addTrend(bo.uid, 3, "群里的动态", null, null, g.gid);
        GroupChattingActivity chat = logInToGroupChat(me, g);
        // The button in the group chat opens the group moments.
        chat.findViewById(R.id.ivQlb).performClick();
        GroupCircleActivity moments = open(awaitStarted("the group moments"));
        // The comment bar stays hidden until a comment is started.
        assertEquals(View.GONE, moments.findViewById(R.id.ll_comment).getVisibility());
        RecyclerView list = moments.findViewById(R.id.recyclerView);
        // The row reads nickname, content and an empty likes part, with no comments yet.
        await("Bo's moment", () -> rowTexts(list).equals("Bo|群里的动态|"));

        // The row's plugs button pops up a menu with like and comment.
        rowOf(list).findViewById(R.id.dongtai_tv_plugs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_like).performClick();
        // My like shows as "♥ Me" in the likes part.
        await("the like", () -> rowTexts(list).equals("Bo|群里的动态|♥ Me|"));
        rowOf(list).findViewById(R.id.dongtai_tv_plugs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_comment).performClick();
        // Choosing comment shows the comment bar.
        assertEquals(View.VISIBLE, moments.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) moments.findViewById(R.id.et_comment)).setText("好");
        moments.findViewById(R.id.tv_send_comment).performClick();
        // The comment is appended as "Me：好".
        await("the comment", () -> rowTexts(list).equals("Bo|群里的动态|♥ Me|Me：好|"));
        // The server's post holds exactly one like, mine.
        assertEquals(List.of(me.uid), post.likes);
    }

    /**
     * Returns the first laid-out child that has a nickname view, or null when none has one.
     */
    private static View rowOf(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.dongtai_nickname) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The visible texts of the moment's row, "nickname|content|likes|comments…", time left out. */
    private static String rowTexts(RecyclerView list) {
        View row = rowOf(list);
        // Returns an empty string while no moment row is laid out, so the polls above simply keep
        // waiting.
        return row == null ? "" : CircleTest.texts(row);
    }
}
