/*
 * Robolectric tests drive the app's friend screens against an in-process test server, while Peer
 * acts as another user's device over a raw socket that speaks the IM protocol as one JSON Protocal
 * per line. Each test registers fresh users through user(), seeds friendships or requests straight
 * into server.state, logs in through the app and clicks through its activities and dialogs. It
 * then checks both the typed frame the Peer receives and what the server state holds. Replies
 * arrive asynchronously, so conditions are polled with await rather than checked once.
 */
package com.zk.rbchat.logic.sns_friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.BlackListActivity;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.utils.IntentFactory;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalType;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.stream.Stream;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Find a user, friend requests both ways (and the verification question), accept / refuse, blacklist, delete; friends online. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestSupport {

    /**
     * Phone counter shared by every caller in the run, including other test classes that use
     * user(). It is incremented before use, so the first user gets 13600000001.
     */
    private static long phone = 13600000000L;
    /**
     * The app's IM client manager, whose friend-request and roster providers the tests poll to see
     * what the app has taken in.
     */
    private final IMClientManager im = MyApplication.getInstance2().getIMClientManager();

    /**
     * Registers a user with the next phone number, the password pw1234 and the given nickname;
     * tests then log in with that phone number and pw1234.
     */
    public static ServerState.User user(String nickname) {
        return server.state.registerUser(String.valueOf(++phone), null, "pw1234", nickname, "1");
    }

    /** Another user's device: a raw IM client. */
    public static class Peer {
        final Gson gson = new Gson();
        /**
         * Bare user id; on the wire both the sender and the IM login name carry it prefixed with
         * "0_".
         */
        final String uid;
        /**
         * Autoflush is on, so each println leaves at once as one newline-delimited JSON frame.
         */
        final PrintWriter out;
        final BufferedReader in;

        /**
         * Connects to the server's IM port and logs in with the IM token that server.state issues
         * for this uid. It then reads one line as the login reply before returning, so later await
         * calls start after it.
         */
        public Peer(ServerState.User u) throws Exception {
            uid = u.uid;
            Socket socket = new Socket("127.0.0.1", server.imPort());
            out = new PrintWriter(socket.getOutputStream(), true, java.nio.charset.StandardCharsets.UTF_8);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
            // The login frame carries the PLoginInfo JSON as its body and typeu -1.
            send(ProtocalType.LOGIN, gson.toJson(new PLoginInfo("0_" + uid, server.state.login(uid).imToken)), -1);
            // The single line read is taken as the login response; its content is not checked.
            in.readLine();
        }

        public void send(int type, String body, int typeu) {
            // Each frame goes from this user to "0" with no receipt requested, a fresh fingerprint
            // and the caller's typeu.
            out.println(gson.toJson(new Protocal(type, body, "0_" + uid, "0", false, Protocal.genFingerPrint(), typeu)));
        }

        /** A friend chat text (typeu 3) to toUid, as this user's client sends it */
        public void chat(String toUid, String text) {
            // The body is built by concatenation, so text must contain no quote or backslash for
            // the JSON to stay valid. Unlike send, this frame is addressed to 0_toUid directly.
            String body = "{\"f\":\"" + uid + "\",\"t\":\"" + toUid + "\",\"m\":\"" + text + "\",\"ty\":0}";
            out.println(gson.toJson(new Protocal(ProtocalType.COMMON_DATA, body, "0_" + uid, "0_" + toUid, false, Protocal.genFingerPrint(), 3)));
        }

        /** The body of the next frame of this typeu (the system notices a login brings aside) */
        public String await(int typeu) {
            // A one-element array lets the polling lambda hand its result out.
            String[] got = {null};
            AppTestSupport.await("typeu " + typeu + " at " + uid, () -> {
                try {
                    // Reads only while data is already buffered, so a poll never blocks. Each poll
                    // drains lines until one matches, and every frame read before the match is
                    // discarded.
                    while (got[0] == null && in.ready()) {
                        Protocal p = gson.fromJson(in.readLine(), Protocal.class);
                        // A frame counts only if its typeu matches and it does not come from the
                        // system uid. Anything else leaves got[0] null and the loop reads on.
                        got[0] = p.getTypeu() == typeu && !p.getFrom().equals("0_" + ServerState.SYSTEM_UID) ? p.getDataContent() : null;
                    }
                } catch (java.io.IOException e) {
                    // The lambda cannot throw the checked IOException, so it is wrapped.
                    throw new RuntimeException(e);
                }
                return got[0] != null;
            });
            // Returns the first matching body; frames still unread after it stay on the socket for
            // later calls.
            return got[0];
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void findUserByPhoneAndSendFriendRequest() throws Exception {
        // Both users are new, so their uids and phone numbers differ from those in any other test.
        ServerState.User me = user("Me"), bob = user("Bob");
        Peer bobDevice = new Peer(bob);
        Activity start = logIn(me.phone, "pw1234");
        FindFriendFormActivity form = open(FindFriendFormActivity.class, IntentFactory.createFindFriendIntent(start));
        assertEquals("你最多可以添加 500 位好友", text(form, R.id.sns_add_friend_form_random_hintView)); // the data file's limit
        ((EditText) form.findViewById(R.id.sns_add_friend_form_strict_uidEdit)).setText(" " + bob.phone + " ");
        // The phone number was entered padded with spaces and the search still finds Bob, so the
        // form must tolerate surrounding spaces.
        form.findViewById(R.id.sns_add_friend_form_search_btn).performClick();
        // The search starts FriendInfoActivity; awaitStarted yields that intent, and open builds
        // the activity from it by hand.
        FriendInfoActivity info = open(FriendInfoActivity.class, awaitStarted("the profile"));
        assertEquals("Bob " + bob.uid, text(info, R.id.sns_friend_info_form_nickNameView) + " " + text(info, R.id.sns_friend_info_form_uidView));

        info.findViewById(R.id.sns_friend_info_form_addFriendBtn).performClick();
        int say = R.id.sns_friend_request_send_form_editSaySomthing;
        // Waits for the dialog that holds the say-something field, not just any dialog.
        await("the request form", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(say) != null);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(say)).setText("我是Me");
        // Button -1 is DialogInterface.BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        // Bob's device gets a typeu 7 frame with the typed greeting in ex1, and the server records
        // the pending request from me.
        assertTrue(bobDevice.await(7).contains("\"ex1\":\"我是Me\""));
        assertEquals(me.uid, server.state.friendRequestsTo(bob.uid).get(0).fromUid);
    }

    @Test
    public void requestRefusedAtTheFriendLimit() {
        // After both users are made, Full's friend list is filled with fresh users up to
        // server.state.maxFriends, so any further add is over the limit.
        ServerState.User me = user("Full"), bob = user("Bob2");
        while (server.state.friendUids(me.uid).size() < server.state.maxFriends) server.state.makeFriends(me.uid, user("F").uid);
        Activity start = logIn(me.phone, "pw1234");
        FindFriendFormActivity form = open(FindFriendFormActivity.class, IntentFactory.createFindFriendIntent(start));
        ((EditText) form.findViewById(R.id.sns_add_friend_form_strict_uidEdit)).setText(bob.phone);
        form.findViewById(R.id.sns_add_friend_form_search_btn).performClick();
        open(FriendInfoActivity.class, awaitStarted("the profile")).findViewById(R.id.sns_friend_info_form_addFriendBtn).performClick();
        // The refusal shows only as a toast with the limit text, and no request may reach the
        // server.
        await("the refusal", () -> "你最多可以添加 500 位好友".equals(latestToast()));
        assertTrue(server.state.friendRequestsTo(bob.uid).isEmpty());
    }

    @Test
    public void incomingRequestIsCountedListedAndAccepted() throws Exception {
        ServerState.User me = user("Me2"), amy = user("Amy");
        Peer amyDevice = new Peer(amy);
        Activity start = logIn(me.phone, "pw1234");
        // the offline-request query that the IM login starts is answered first, so it can't count Amy's request too
        awaitReplies("friends/getOfflineFriendsRequest");
        // Zeroes the unread request count, so the later check for exactly 1 counts only Amy's
        // request.
        im.getFriendsReqProvider().clearUnreadCount(true);
        NotificationManager notes = start.getSystemService(NotificationManager.class);
        int shown = shadowOf(notes).getAllNotifications().size(); // the resident service's
        // Amy sends a typeu 5 frame naming me as friendUserUid with desc "hi". The app should then
        // count one unread request and post one more notification.
        amyDevice.send(ProtocalType.COMMON_DATA, "{\"friendUserUid\":\"" + me.uid + "\",\"desc\":\"hi\"}", 5);
        await("the request count", () -> im.getFriendsReqProvider().getUnreadCount() == 1);
        assertEquals(shown + 1, shadowOf(notes).getAllNotifications().size());

        FriendsReqListActivity list = open(FriendsReqListActivity.class, IntentFactory.createVerificationRemindersActivityIntent(start));
        ListView rows = list.findViewById(R.id.main_verification_reminders_list_listView);
        await("the request row", () -> rows.getAdapter().getCount() == 1);
        // Clicking the only row starts the processing screen, whose intent is taken from the
        // list's started activities.
        shadowOf(rows).performItemClick(0);
        FriendReqProcessActivity process = open(FriendReqProcessActivity.class, shadowOf(list).getNextStartedActivity());
        // The nickname and the request's desc show side by side, joined here with a space.
        assertEquals("Amy hi", text(process, R.id.sns_friend_request_process_form_nicknameView) + " " + text(process, R.id.sns_friend_request_process_form_bzView));
        process.findViewById(R.id.sns_friend_request_process_form_agreeBtn).performClick();
        // Agreeing sends Amy a typeu 10 frame that carries my uid as user_uid.
        assertTrue(amyDevice.await(10).contains("\"user_uid\":\"" + me.uid + "\""));
        await("Amy in my roster", () -> im.getFriendsListProvider().isUserInRoster2(amy.uid));
        // Accepting both makes us friends on the server and uses up the request.
        assertTrue(server.state.isFriend(amy.uid, me.uid) && server.state.friendRequestsTo(me.uid).isEmpty());
    }

    @Test
    public void refusingTellsTheRequester() throws Exception {
        ServerState.User me = user("Me3"), carl = user("Carl");
        Peer carlDevice = new Peer(carl);
        // The request is seeded straight into server state with an empty desc, without any client
        // sending it.
        server.state.addFriendRequest(carl.uid, me.uid, "");
        Activity start = logIn(me.phone, "pw1234");
        // Only the requester's uid is set on the entity given to the processing screen.
        RosterElementEntityNew re = new RosterElementEntityNew();
        re.setUser_uid(carl.uid);
        FriendReqProcessActivity process = open(FriendReqProcessActivity.class, IntentFactory.createFriendReqProcessIntent(start, re));
        process.findViewById(R.id.sns_friend_request_process_form_rejectBtn).performClick();
        // Carl gets a typeu 12 frame that carries my nickname.
        assertTrue(carlDevice.await(12).contains("\"nickname\":\"Me3\""));
        assertTrue(server.state.friendRequestsTo(me.uid).isEmpty() && !server.state.isFriend(carl.uid, me.uid));
    }

    @Test
    public void blacklistAndDeleteFriendFromProfile() throws Exception {
        ServerState.User me = user("Me4"), dan = user("Dan");
        server.state.makeFriends(me.uid, dan.uid);
        Peer danDevice = new Peer(dan);
        Activity start = logIn(me.phone, "pw1234");
        // The profile is built from the roster entry, so Dan must already be in the roster.
        await("Dan in my roster", () -> im.getFriendsListProvider().isUserInRoster2(dan.uid));
        FriendInfoActivity info = open(FriendInfoActivity.class,
                IntentFactory.createFriendInfoIntent(start, im.getFriendsListProvider().getFriendInfoByUid2(dan.uid), 0, ""));
        CheckBox block = info.findViewById(R.id.ckBlock);
        // The checkbox is marked pressed before the click, as a real touch would leave it.
        block.setPressed(true);
        block.performClick();
        await("Dan blacklisted", () -> server.state.isBlacklisted(me.uid, dan.uid));
        // Dan gets a typeu 52 frame with both uids in order and isBlackmail set to "1".
        assertTrue(danDevice.await(52).contains("\"localUserUid\":\"" + me.uid + "\",\"friendUserUid\":\"" + dan.uid + "\",\"isBlackmail\":\"1\""));
        RecyclerView rows = open(BlackListActivity.class, new Intent(start, BlackListActivity.class)).findViewById(R.id.recylerview);
        // The blacklist screen lists exactly one row, Dan.
        await("the blacklist row", () -> rows.getChildCount() == 1);
        assertEquals("Dan", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Deleting goes through the title bar's right button, then the popup menu's delete entry,
        // then the positive button of the confirm dialog.
        info.getCustomeTitleBar().getRightGeneralButton().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sns_friend_info_popmenu_dialog_btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        // Dan gets a typeu 60 frame that mentions my uid, and the friendship is then gone both
        // from the roster and on the server.
        assertTrue(danDevice.await(60).contains(me.uid));
        await("Dan gone from my roster", () -> !im.getFriendsListProvider().isUserInRoster2(dan.uid));
        assertFalse(server.state.isFriend(dan.uid, me.uid));
    }

    @Test
    public void strangerAnsweringTheVerificationQuestionWronglyIsRefusedThenRightlyReachesThem() throws Exception {
        // Fixed phone numbers are used here instead of user().
        ServerState.User me = server.state.registerUser("15113000011", null, "pw1234", "Me5", "1");
        ServerState.User eve = server.state.registerUser("15113000012", null, "pw1234", "Eve", "1");
        // Eve requires strangers to answer a question, and the server expects the answer 咪咪.
        server.state.updateFriendQuestion(eve.uid, "我的猫叫什么", "咪咪", 1);
        Peer eveDevice = new Peer(eve);
        MainActivity main = logIn(me.phone, "pw1234");
        FindFriendFormActivity form = open(FindFriendFormActivity.class, IntentFactory.createFindFriendIntent(main));
        ((EditText) form.findViewById(R.id.sns_add_friend_form_strict_uidEdit)).setText(eve.phone);
        form.findViewById(R.id.sns_add_friend_form_search_btn).performClick();
        FriendInfoActivity info = open(FriendInfoActivity.class, awaitStarted("the profile"));
        // The first pass answers wrongly and the second rightly, each through a fresh click on add
        // and a fresh dialog.
        for (String answer : new String[]{"旺财", "咪咪"}) {
            info.findViewById(R.id.sns_friend_info_form_addFriendBtn).performClick();
            // Waits for the dialog whose question view shows Eve's question after the app's
            // prefix.
            await("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvQus) != null
                    && "请回答  我的猫叫什么".equals(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvQus)).getText().toString()));
            // The question block is visible, not merely present in the layout.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.llQus).isShown());
            ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etQus)).setText(answer);
            ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
            if (answer.equals("旺财")) {
                await("the refusal", () -> toastShown("添加失败，问题有误")); // the sent request's own toast may come after it
                // A wrong answer leaves no request on the server.
                assertTrue(server.state.friendRequestsTo(eve.uid).isEmpty());
                // Resets the dialog tracking, so the second pass's wait can only match the dialog
                // its own click opens.
                ShadowAlertDialog.reset();
            }
        }
        // Only the right answer sends Eve a typeu 7 request frame from me.
        assertTrue(eveDevice.await(7).contains("\"user_uid\":\"" + me.uid + "\""));
        assertEquals(me.uid, server.state.friendRequestsTo(eve.uid).get(0).fromUid);
    }

    @Test
    public void friendOnlineAtMyLoginReadsOnlineUntilTheyLogOut() throws Exception {
        ServerState.User me = server.state.registerUser("15113000021", null, "pw1234", "Me6", "1");
        ServerState.User fay = server.state.registerUser("15113000022", null, "pw1234", "Fay", "1");
        server.state.makeFriends(me.uid, fay.uid);
        Peer fayDevice = new Peer(fay);
        logIn(me.phone, "pw1234");
        FriendsListProvider friends = im.getFriendsListProvider();
        // Fay logged in before me, so she must show as online in my roster as loaded at login.
        await("Fay online in my roster", () -> friends.isUserInRoster2(fay.uid) && friends.getFriendInfoByUid2(fay.uid).isOnline());
        // A LOGOUT frame with no body from Fay's socket should turn her offline in my roster.
        fayDevice.send(ProtocalType.LOGOUT, null, -1);
        await("Fay offline", () -> !friends.getFriendInfoByUid2(fay.uid).isOnline());
    }
}
