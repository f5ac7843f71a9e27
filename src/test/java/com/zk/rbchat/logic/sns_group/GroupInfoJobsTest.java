/*
 * Robolectric tests cover group-info jobs against the test server: editing the notice and my
 * nickname in the group before dismissing it, and transferring ownership. They also read my own QR
 * card back, join by a group QR, and join by a member's QR where the owner must approve. Most
 * users come from FriendsTest.user, so their phone numbers share that counter. info() logs in,
 * waits for the group to reach the app's GroupsProvider and opens its info screen, keeping the
 * main activity in start for later scans. Other devices are FriendsTest.Peer clients whose await
 * returns the next frame of a given typeu.
 */
package com.zk.rbchat.logic.sns_group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.more.UserActivity;
import com.zk.rbchat.logic.qrcode.*;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Group info (notice, my nickname, dismiss), transfer owner, QR card and scan, join by QR (and its request to the owner when the group verifies joins). */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobsTest extends AppTestSupport {

    /**
     * The logged-in main screen, which QR scans in later steps start from.
     */
    private MainActivity start;

    /** Logs me in and loads my groups; returns the group info screen of g. */
    private GroupInfoActivity info(ServerState.User me, ServerState.Group g) {
        // Logs in, then opens group info from the cached group, which must be loaded before the
        // intent is built.
        start = logIn(me.phone, "pw1234");
        GroupsProvider groups = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
        await("the group", () -> groups.getGroupInfoByGid(g.gid) != null);
        return start(IntentFactory.createGroupInfoIntent(start, groups.getGroupInfoByGid(g.gid), null));
    }

    @Test
    public void ownerEditsNoticeAndNicknameThenDismissesTheGroup() throws Exception {
        ServerState.User me = FriendsTest.user("Gi"), bo = FriendsTest.user("Bo");
        ServerState.Group g = server.state.createGroup(me.uid, "茶话会", java.util.List.of(bo.uid));
        FriendsTest.Peer boDevice = new FriendsTest.Peer(bo);
        GroupInfoActivity info = info(me, g);
        info.findViewById(R.id.groupchat_groupinfo_notice_LL).performClick();
        // Types the new notice into the dialog's edit view and confirms it.
        answer(R.id.groupchat_groupinfo_edit_noticeView, "周五聚餐");
        await("the notice", () -> "周五聚餐".equals(((TextView) info.findViewById(R.id.groupchat_groupinfo_noticeView)).getText().toString()));
        // The notice is checked both on screen and in the server's copy of the group.
        assertEquals("周五聚餐", server.state.group(g.gid).notice);
        info.findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn).performClick();
        answer(R.id.groupchat_groupinfo_edit_nickname_in_groupView, "老大");
        await("the nickname", () -> "老大".equals(server.state.nicknameInGroup(g.gid, me.uid)));
        info.findViewById(R.id.groupchat_groupinfo_invite_dismissBtn).performClick();
        // Confirms the dismiss prompt without typing anything.
        answer(0, null);
        // Dismissing must both delete the group on the server and drop it from the app's cache.
        await("dismissed", () -> server.state.group(g.gid) == null
                && MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g.gid) == null);
        // Bo's device gets a typeu 48 notice that contains 解散.
        assertTrue(boDevice.await(48).contains("解散"));
    }

    @Test
    public void ownerTransfersTheGroupToAMember() {
        ServerState.User me = FriendsTest.user("Tr"), bo = FriendsTest.user("Bo");
        ServerState.Group g = server.state.createGroup(me.uid, "交接", java.util.List.of(bo.uid));
        GroupInfoActivity info = info(me, g);
        info.findViewById(R.id.groupchat_groupinfo_invite_transferBtn).performClick();
        // The transfer picker is started for a result; building it from that intent shows the
        // member list.
        GroupMemberActivity pick = Robolectric.buildActivity(GroupMemberActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = pick.findViewById(R.id.groupchat_groupmember_list_listView);
        // Only Bo is listed, since the owner is not offered to himself.
        await("the member", () -> rows.getAdapter().getCount() == 1);
        // Lays the rows out so that getChildAt can reach them.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        // The title bar's right button confirms the ticked member.
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        await("the new owner", () -> bo.uid.equals(server.state.group(g.gid).ownerUid));
    }

    @Test
    public void myQrCardReadsBackToMyProfileAndAGroupQrJoinsTheGroup() throws Exception {
        ServerState.User me = FriendsTest.user("Qr"), bo = FriendsTest.user("Bo");
        // Bo owns a group with no other members.
        ServerState.Group g = server.state.createGroup(bo.uid, "扫码群", java.util.List.of());
        start = logIn(me.phone, "pw1234");
        ((BottomNavigationView) start.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4); // Me
        // Tapping my QR image opens the card screen.
        QRCodeGenerateActivity card = open(start, R.id.imageView_qr);
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcode_generate_activity_qrIv)).getDrawable()).getBitmap();
        // Pixels are read from the drawn bitmap and decoded with ZXing, so the check covers what
        // is really displayed.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The content part of the decoded code is my uid.
        assertEquals(me.uid, QRCodeScheme.getCodeContent(code));
        scanQrCode(card, () -> { // from the card's menu; my own card opens my profile
            card.getCustomeTitleBar().getRightGeneralButton().performClick();
            shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_scan).performClick();
        }, code);
        // Scanning my own code starts UserActivity.
        assertEquals(UserActivity.class.getName(), awaitStarted("my profile").getComponent().getClassName());

        // Feeds a join-group code for Bo's group to the scan flow, as if the camera had read it.
        scanQrCode(start, QRCodeScheme.constructJoinGroupCodeStr(g.gid, bo.uid));
        JoinGroupActivity join = open(awaitStarted("the join page"));
        await("the group name", () -> "扫码群".equals(((TextView) join.findViewById(R.id.groupchat_join_group_nameView)).getText().toString()));
        join.findViewById(R.id.groupchat_join_group_okBtn).performClick();
        // Joining adds me on the server and closes the join screen.
        await("joined", () -> server.state.groupMemberUids(g.gid).contains(me.uid) && join.isFinishing());
    }

    @Test
    public void joiningByAMembersQrWaitsForTheOwnerWhenTheGroupVerifiesJoins() throws Exception {
        ServerState.User me = server.state.registerUser("15113000041", null, "pw1234", "Jo", "1");
        ServerState.User owner = server.state.registerUser("15113000042", null, "pw1234", "Ow", "1");
        ServerState.User bo = server.state.registerUser("15113000043", null, "pw1234", "Bo", "1");
        ServerState.Group g = server.state.createGroup(owner.uid, "审核群", java.util.List.of(bo.uid));
        // With groupingVerification set to "1", joins wait for the owner.
        server.state.setGroupSwitch(g.gid, "groupingVerification", "1");
        FriendsTest.Peer ownerDevice = new FriendsTest.Peer(owner);
        start = logIn(me.phone, "pw1234");
        // The code names Bo, a member, as the inviter and not the owner.
        scanQrCode(start, QRCodeScheme.constructJoinGroupCodeStr(g.gid, bo.uid));
        JoinGroupActivity join = open(awaitStarted("the join page"));
        await("the group name", () -> "审核群".equals(((TextView) join.findViewById(R.id.groupchat_join_group_nameView)).getText().toString()));
        join.findViewById(R.id.groupchat_join_group_okBtn).performClick();
        await("the wait", () -> "该群开启了进群验证,请等待审核".equals(latestToast()));
        // The owner's device gets a typeu 53 frame that names me, mentions the QR method and
        // carries the group id.
        String request = ownerDevice.await(53);
        assertTrue(request.contains("\"user_uid\":\"" + me.uid + "\"") && request.contains("二维码") && request.contains(g.gid));
        assertFalse(server.state.groupMemberUids(g.gid).contains(me.uid));
    }
}
