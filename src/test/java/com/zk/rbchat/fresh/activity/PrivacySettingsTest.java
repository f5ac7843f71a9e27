/*
 * Robolectric tests for privacy and security settings: each test registers users with
 * FriendsTest.user, logs in with pw1234, walks the settings screens by view id and checks what
 * server.state stored and what the screens then show. A change made on a screen reaches
 * server.state only after the tap, so the stored values are awaited rather than read at once.
 * laidOut gives a RecyclerView a size and layout so its tiles and rows exist as child views before
 * they are counted or tapped.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.UserChooseActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.logic.register.ForgetPhoneActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Privacy switches, online-time viewers, auto-reply, deregistration password, bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest extends AppTestSupport {

    /**
     * Builds exact 1080×2000 specs with makeMeasureSpec and lays the list out, so its children are
     * created and can be counted.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void privacySwitchIsStoredAndShownAfterTheNextLogin() throws Exception {
        // The user is logged in below with pw1234, the password FriendsTest.user is relied on to
        // give it.
        ServerState.User u = FriendsTest.user("Pv");
        CurrencySettingActivity currency = open(openSettings(logIn(u.phone, "pw1234")), R.id.btn_currency);
        assertFalse(((SwitchButton) currency.findViewById(R.id.ck_lock_phone)).isChecked());
        assertTrue(((SwitchButton) currency.findViewById(R.id.ck_group)).isChecked()); // anyone may invite a new user
        ((SwitchButton) currency.findViewById(R.id.ck_lock_phone)).setChecked(true);
        ((SwitchButton) currency.findViewById(R.id.ck_group)).setChecked(false);
        // allowPhoneSearch is compared with the string "1" but openJoinGroup with Integer 0,
        // matching the type each is stored with.
        await("the switches stored", () -> "1".equals(server.state.profileSettings(u.uid).get("allowPhoneSearch"))
                && Integer.valueOf(0).equals(server.state.profileSettings(u.uid).get("openJoinGroup")));
        // Closing every opened screen before launch means the next main screen comes from the
        // restarted app, so the switches are read back from the login.
        opened.forEach(ActivityController::close);
        launch(); // the app starts again and logs in with the saved login
        currency = open(openSettings(start(awaitStarted("the main screen"))), R.id.btn_currency);
        assertTrue(((SwitchButton) currency.findViewById(R.id.ck_lock_phone)).isChecked());
        assertFalse(((SwitchButton) currency.findViewById(R.id.ck_group)).isChecked());
        // ck_lock_name was never touched and must still be off.
        assertFalse(((SwitchButton) currency.findViewById(R.id.ck_lock_name)).isChecked());
    }

    @Test
    public void friendPickedForOnlineTimeIsListed() throws Exception {
        ServerState.User u = FriendsTest.user("On"), bo = FriendsTest.user("Bo");
        server.state.makeFriends(u.uid, bo.uid);
        SeeOnlineTimeActivity see = open(open(openSettings(logIn(u.phone, "pw1234")), R.id.btn_currency), R.id.btn_see_online);
        RecyclerView grid = see.findViewById(R.id.recylerview);
        // Two tiles are shown before any pick; the first one is tapped to add.
        await("the add tile", () -> laidOut(grid).getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // The pick screen is started for result, so its intent is taken from the shadow and opened
        // by hand.
        UserChooseActivity pick = open(shadowOf(see).getNextStartedActivityForResult().intent);
        RecyclerView rows = pick.findViewById(R.id.user_choose_list_listView);
        await("the friend", () -> laidOut(rows).getChildCount() == 1);
        // Selects the only friend row, then the title bar's right button confirms the pick.
        rows.getChildAt(0).findViewById(R.id.user_choose_list_item_contentLL).performClick();
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        // Both must hold: Bo is in the stored viewer list and the pick screen is finishing.
        await("stored", () -> server.state.seeOnlineTimeOf(u.uid).contains(bo.uid) && pick.isFinishing());
        // A new SeeOnlineTimeActivity loads the list again; it now has three tiles with Bo's
        // first.
        see = open(new Intent(see, SeeOnlineTimeActivity.class));
        RecyclerView grid2 = see.findViewById(R.id.recylerview);
        await("the friend's tile", () -> laidOut(grid2).getChildCount() == 3);
        assertEquals("Bo", ((TextView) grid2.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void autoReplyIsStoredAndTheServerAnswersFriendsWithIt() throws Exception {
        ServerState.User u = FriendsTest.user("Ar"), bo = FriendsTest.user("Bo");
        server.state.makeFriends(u.uid, bo.uid);
        MainActivity main = logIn(u.phone, "pw1234");
        SetZiDongHuiFuActivity set = open(openSettings(main), R.id.btn_zdhf);
        SwitchButton ck = set.findViewById(R.id.ck);
        assertFalse(ck.isChecked());
        // tvSet opens a dialog, which lives in the window's decor view, so its fields are looked
        // up there and not in the content layout.
        set.findViewById(R.id.tvSet).performClick();
        await("the dialog", () -> set.getWindow().getDecorView().findViewById(R.id.dialogContent) != null);
        ((EditText) set.getWindow().getDecorView().findViewById(R.id.dialogContent)).setText("我在开会");
        set.getWindow().getDecorView().findViewById(R.id.dialogSure).performClick();
        await("the text", () -> "我在开会".equals(((TextView) set.findViewById(R.id.tvContent)).getText().toString()));
        // Turning the switch on must store automaticReplyStatus "1" for the user.
        ck.setChecked(true);
        await("on", () -> "1".equals(server.state.profileSettings(u.uid).get("automaticReplyStatus")));
        // Waiting for the update's reply before resetting toasts means later toast checks see only
        // what the reopened screen shows.
        awaitReplies("user/updateAutomaticReplyStatusAndInfo");
        org.robolectric.shadows.ShadowToast.reset();
        // Reopening the screen shows the stored status; any update it sent has its reply awaited
        // before the toast check.
        SwitchButton again = open(openSettings(main), R.id.btn_zdhf).findViewById(R.id.ck);
        awaitReplies("user/updateAutomaticReplyStatusAndInfo");
        assertTrue(again.isChecked());
        assertFalse(toastShown("修改成功")); // showing the stored status sends nothing

        // A second client logged in as Bo sends the user a chat; what it receives must include the
        // stored reply text in an "m" field.
        FriendsTest.Peer boDevice = new FriendsTest.Peer(bo);
        boDevice.chat(u.uid, "在吗");
        assertTrue(boDevice.await(3).contains("\"m\":\"我在开会\""));
    }

    @Test
    public void deregistrationPasswordIsSetAfterTypingItTwice() throws Exception {
        ServerState.User u = FriendsTest.user("Zx");
        ChangeZxLockPasswordActivity zx = open(open(openSettings(logIn(u.phone, "pw1234")), R.id.btn_safe), R.id.btn_zx_lock);
        // Each setText counts as one whole entry: the first is the password, the second its
        // confirmation, and a mismatch shows a tip.
        EditText pwd = zx.findViewById(R.id.gpvPassword);
        pwd.setText("246800");
        pwd.setText("135799");
        assertEquals("两次密码输入不一致", ((TextView) zx.findViewById(R.id.tvTipss)).getText().toString());
        // A matching pair lets finishing store the password as unregisterPwd.
        pwd.setText("246800");
        pwd.setText("246800");
        zx.findViewById(R.id.tvFinish).performClick();
        await("stored", () -> "246800".equals(server.state.security(u.uid).unregisterPwd));
    }

    @Test
    public void boundPhoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        ServerState.User u = FriendsTest.user("Ph");
        // The new number is 147 followed by the old number's digits after the third, so it keeps
        // the old length.
        String old = u.phone, fresh = "147" + old.substring(3);
        ForgetPhoneActivity change = open(open(openSettings(logIn(u.phone, "pw1234")), R.id.btn_safe), R.id.btn_change_phone);
        ((EditText) change.findViewById(R.id.register_form_phoneEdit)).setText(fresh);
        ((EditText) change.findViewById(R.id.login_form_passwordEdit)).setText("000000");
        // A code that was never issued is refused with a toast.
        change.findViewById(R.id.login_form_submigBtn).performClick();
        await("the refusal", () -> "验证码错误".equals(latestToast()));
        ((EditText) change.findViewById(R.id.login_form_passwordEdit)).setText(server.state.issueSmsCode(fresh, "change_phone"));
        change.findViewById(R.id.login_form_submigBtn).performClick();
        // Success sends the user to the code-login page; the stored phone is the new one and the
        // old one no longer finds a user.
        assertEquals(LoginCodeActivity.class.getName(), awaitStarted("the login page").getComponent().getClassName());
        assertEquals(fresh, server.state.user(u.uid).phone);
        assertNull(server.state.findByLoginName(old));
    }
}
