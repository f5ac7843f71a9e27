/*
 * Drives the call screens against the in-process IM server. Each test logs A in through login,
 * then either places a call from a chat's more panel or injects one with callFrom, and checks the
 * screen's texts and the frames the server kept. Outgoing invites travel as typeu 17 frames
 * holding a Gson-serialised CallBean, while hang-ups and busy answers are typeu 18 frames whose
 * content is a uid; framesTo and awaitFrame read them from B's or C's stored messages. The fields
 * c and g are set by login, and noCall clears the app's in-P2P-video flag after every test so no
 * test starts with it left set.
 */
package com.zk.rbchat.fresh.agora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSettings;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** Calls: 1:1 LiveKit voice and video calls out (from the chat's 更多 panel) and in, hang-up and busy, group call invite. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends AppTestSupport {

    /**
     * Third user registered by login: the second caller in the busy test and, with B, one of the
     * two members besides A in group g.
     */
    private ServerState.User c;
    private ServerState.Group g;

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void noCall() {
        MyApplication.getInstance2().setInP2PVideo(false);
    }

    /** A and friend B; A logs in with camera, microphone and overlay allowed. */
    private void login(String p) {
        // The prefix plus a digit gives the phone numbers, e.g. prefix 1377770000 gives A
        // 13777700001, B 13777700002 and C 13777700003.
        friends(p + "1", p + "2");
        c = server.state.registerUser(p + "3", null, "secret1", "C", "1");
        // A owns the group and B and C are its members, so the group-call picker lists exactly two
        // people.
        g = server.state.createGroup(a.uid, "G", List.of(b.uid, c.uid));
        // Granted before login, so the call screens find camera, microphone and overlay access
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        open(logInIntent(a.phone, "secret1"));
        // Both waits finish before the test body runs, so the next call frame reaches a logged-in
        // client that already has B in its roster.
        await("the roster", () -> MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(b.uid));
        await("the IM login", () -> server.im.isOnline(a.uid));
    }

    /** The frames of typeu sent from the app to the (offline) user to, as kept by the IM server. */
    private List<String> framesTo(ServerState.User to, int typeu) {
        List<String> out = new ArrayList<>();
        // Keeps only messages of the asked typeu, in the order the server returns them, and only
        // their dataContent.
        server.state.takeOfflineMessages(to.uid, a.uid).forEach(m -> { if (m.typeu == typeu) out.add(m.dataContent); });
        return out;
    }

    /**
     * Polls until at least one frame has been gathered (addAll returns true once it adds
     * anything); frames from earlier polls stay in got, and the first one is returned.
     */
    private String awaitFrame(ServerState.User to, int typeu) {
        List<String> got = new ArrayList<>();
        await("typeu " + typeu + " to " + to.nickname, () -> got.addAll(framesTo(to, typeu)));
        return got.get(0);
    }

    @Test
    public void voiceCallFromChatMorePanelRingsTheFriendAndHangUpEndsIt() {
        login("1377770000");
        FriendChattingActivity chat = open(IntentFactory.createChatIntent(app, b.uid));
        // Opens the voice-call entry of the chat's more panel, which starts the call screen
        // captured on the next line.
        more(chat, "语音通话");
        CallActivity call = open(shadowOf(chat).getNextStartedActivity());
        // The null check keeps the condition from throwing while the layout is not yet inflated.
        await("the call screen", () -> call.findViewById(R.id.tv_state) != null && "语音呼叫中".equals(text(call, R.id.tv_state)));
        assertEquals("B", text(call, R.id.tv_user_pre));
        // The call room's local participant must carry A's uid as its identity.
        assertEquals(a.uid, call.getRoom().getLocalParticipant().getIdentity().getValue());
        CallBean sent = new Gson().fromJson(awaitFrame(b, 17), CallBean.class);
        // A voice call out must be sent from A to B with mode 1; the video test below expects mode
        // 0 for the same fields.
        assertEquals(List.of(a.uid, b.uid, 1), List.of(sent.getFromUserId(), sent.getToUserId(), sent.getMode()));
        // Hanging up finishes the screen at once and also sends B a typeu 18 frame carrying A's
        // uid.
        call.findViewById(R.id.btn_hangup).performClick();
        assertTrue(call.isFinishing());
        assertEquals(a.uid, awaitFrame(b, 18));
    }

    /** B's (or C's) call to A as their client sends it: mode 1 voice, gid set for a group call. */
    private void callFrom(ServerState.User from, String gid) {
        CallBean bean = new CallBean();
        bean.setMode(1);
        // The token is derived from the caller, e.g. "room-" followed by B's uid.
        bean.setToken("room-" + from.uid);
        bean.setFromUserId(from.uid);
        bean.setFromUserName(from.nickname);
        bean.setToUserId(a.uid);
        bean.setToUserName("A");
        // A null gid makes a one-to-one call that opens CallActivity; a non-null gid, as in the
        // group invite test, opens MultiCallActivity instead.
        bean.setGid(gid);
        server.im.sendAs(from.uid, a.uid, 17, new Gson().toJson(bean));
    }

    /**
     * Shared by the two incoming-call tests: B's one-to-one voice call must open a CallActivity,
     * which is returned once it shows the invitation text.
     */
    private CallActivity incomingCall() {
        callFrom(b, null);
        CallActivity call = open(awaitStarted("the call screen"));
        await("the invitation", () -> "邀请您语音通话".equals(text(call, R.id.tv_state)));
        return call;
    }

    @Test
    public void incomingCallOpensCalleeScreenAcceptJoinsAndCallersHangUpClosesIt() {
        login("1377770010");
        CallActivity call = incomingCall();
        assertEquals("B", text(call, R.id.tv_user_pre));
        assertEquals(View.VISIBLE, call.findViewById(R.id.btn_accept).getVisibility());
        call.findViewById(R.id.btn_accept).performClick();
        // After accepting, the pre-call layout is hidden and the audio view shows the caller's
        // name.
        assertEquals(View.GONE, call.findViewById(R.id.rl_call_pre).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.fl_audio_group).getVisibility());
        assertEquals("B", text(call, R.id.tv_remote_audio_user));
        // The microphone turning on is the sign that A has joined the room under the name A.
        await("the room", () -> call.getRoom().getLocalParticipant().isMicrophoneEnabled());
        assertEquals("A", call.getRoom().getLocalParticipant().getName());
        // B hanging up is a typeu 18 frame with B's uid, which must close A's screen.
        server.im.sendAs(b.uid, a.uid, 18, b.uid);
        await("the call screen closing", call::isFinishing);
    }

    @Test
    public void secondCallIsAnsweredBusyAndNoCallIsTakenWithVoiceCallsOff() {
        login("1377770020");
        CallActivity call = incomingCall();
        // C calls while B's call is still ringing on A.
        callFrom(c, null);
        // The app answers C with a typeu 18 frame carrying A's uid, opens no second screen, and
        // keeps B's call going.
        assertEquals(a.uid, awaitFrame(c, 18));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(call.isFinishing());
        call.findViewById(R.id.btn_hangup).performClick();
        assertEquals(a.uid, awaitFrame(b, 18));
        // With the local user's openVoice set to 0, B's next call must start nothing.
        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setOpenVoice(0);
        callFrom(b, null);
        // Since nothing is expected to happen, the test waits a fixed 1500 ms of wall time before
        // checking that no screen was started.
        long until = System.currentTimeMillis() + 1500;
        await("a while", () -> System.currentTimeMillis() > until);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void groupCallFromGroupChatInvitesPickedMembersWithTheGroupId() {
        login("1377770030");
        // The group chat screen needs the groups provider to know g before it is opened.
        await("the groups", () -> MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        GroupChattingActivity chat = open(IntentFactory.createGroupChatIntent(app, g.gid, g.name));
        more(chat, "语音通话");
        GroupMemberVideoActivity pick = open(shadowOf(chat).getNextStartedActivity());
        RecyclerView members = pick.findViewById(R.id.rv2);
        await("the members", () -> members.getAdapter().getItemCount() == 2);
        // A RecyclerView has no child views until it is measured and laid out, so a 1080×2000 pass
        // is forced before getChildAt(0) is used.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 2000);
        members.getChildAt(0).performClick();
        // Picking one member makes the OK button count it.
        assertEquals("确定(1)", text(pick, R.id.tvOk));
        touch(pick, pick.findViewById(R.id.tvOk));
        MultiVideosActivity multi = open(shadowOf(pick).getNextStartedActivity());
        await("the participants", () -> "(1人)".equals(text(multi, R.id.tvNum)));
        CallBean sent = new Gson().fromJson(awaitFrame(b, 17), CallBean.class);
        // The invite to B carries the group id, and C gets no invite, which also shows that the
        // first row picked was B.
        assertEquals(List.of(g.gid, b.uid), List.of(sent.getGid(), sent.getToUserId()));
        assertTrue(framesTo(c, 17).isEmpty());
        multi.findViewById(R.id.btnHangUp).performClick();
        assertTrue(multi.isFinishing());
    }

    @Test
    public void incomingGroupCallShowsTheInviteAndAcceptOpensTheCall() {
        login("1377770040");
        // The non-null gid "g1" turns the incoming call into a group invite screen.
        callFrom(b, "g1");
        MultiCallActivity invite = open(awaitStarted("the invite"));
        assertEquals("邀请你加入多人通话", text(invite, R.id.tv_state));
        assertEquals("B", text(invite, R.id.tv_call_user_arr));
        invite.findViewById(R.id.btn_multi_accept).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        // Accepting starts the next screen with the call passed on as a JSON "callBean" extra that
        // still holds the gid.
        assertEquals("g1", new Gson().fromJson(next.getStringExtra("callBean"), CallBean.class).getGid());
        open(next);
    }

    @Test
    public void videoCallFromChatMorePanelRingsTheFriendAsAVideoCallAndHangUpReachesThem() {
        login("1377770050");
        FriendChattingActivity chat = open(IntentFactory.createChatIntent(app, b.uid));
        more(chat, "视频通话");
        CallActivity call = open(shadowOf(chat).getNextStartedActivity());
        await("the call screen", () -> call.findViewById(R.id.tv_state) != null && "视频呼叫中".equals(text(call, R.id.tv_state)));
        CallBean sent = new Gson().fromJson(awaitFrame(b, 17), CallBean.class);
        // The video entry must send mode 0 rather than the voice call's 1.
        assertEquals(List.of(a.uid, b.uid, 0), List.of(sent.getFromUserId(), sent.getToUserId(), sent.getMode()));
        call.findViewById(R.id.btn_hangup).performClick();
        assertTrue(call.isFinishing());
        assertEquals(a.uid, awaitFrame(b, 18));
    }
}
