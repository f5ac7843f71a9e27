/*
 * Robolectric tests for the settings screen opened from the Me tab and the screens it leads to:
 * login password, message tone, font size, launcher logo, moments visibility, devices, device
 * lock, friend verification and cache. settings registers a phone, logs in and sets the uid field
 * that later server.state checks read, so each test calls it first. Each test taps views by id and
 * then checks local preferences, the package manager or server.state.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.utils.*;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

import standin.host.AppTestSupport;

/** M: the settings screen (Me → 设置) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingJobsTest extends AppTestSupport {

    private String uid;

    /** Registers the phone and logs in, then opens the settings screen from the Me tab. */
    private SysSettingActivity settings(String phone) {
        // Password secret1 is the one logIn uses, and the one the password test gives as the old
        // password.
        uid = server.state.registerUser(phone, null, "secret1", "U" + phone, "1").uid;
        return openSettings(logIn(phone, "secret1"));
    }

    @Test
    public void changeLoginPasswordWithOldPasswordThenLogsOut() throws Exception {
        ChangeLoginPasswordActivity change = open(open(settings("13766600001"), R.id.btn_safe), R.id.btn_change_pwd);
        // With a wrong old password the change is refused with a toast; the new-password fields
        // stay filled for the retry.
        type(change, R.id.etOldPwd, "wrong");
        type(change, R.id.etNewPwd, "new123");
        type(change, R.id.etConfirmPwd, "new123");
        change.findViewById(R.id.btnSubmit).performClick();
        await("the refusal", () -> "原密码不正确".equals(latestToast()));
        type(change, R.id.etOldPwd, "secret1");
        change.findViewById(R.id.btnSubmit).performClick();
        // A successful change logs out to the code-login page, and the server now holds new123.
        assertEquals(LoginCodeActivity.class.getName(), awaitStarted("the login page").getComponent().getClassName());
        assertEquals("new123", server.state.user(uid).password);
    }

    @Test
    public void messageToneSwitchIsSaved() throws Exception {
        SetMsgNoticeActivicty notice = open(settings("13766600002"), R.id.btn_notice);
        boolean before = PreferencesToolkits.isAPPMsgToneOpen(notice);
        // The button flips the stored tone flag whatever it was, so the test checks for its
        // negation.
        notice.findViewById(R.id.main_more_settings_recordLoginNameBtn).performClick();
        assertEquals(!before, PreferencesToolkits.isAPPMsgToneOpen(notice));
    }

    @Test
    public void fontSizePickedOnTheScaleIsSavedForChats() throws Exception {
        TypeFaceSettingActivity font = open(settings("13766600003"), R.id.btn_typeface);
        View scale = font.findViewById(R.id.control_font);
        // Down and up both land at x equal to the scale's width and y 10.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, scale.getWidth(), 10, 0)); // the largest point
        }
        // Leaving with the title bar's back button stores the pick as font_size 6 and finishes the
        // screen.
        touch(font, font.findViewById(R.id.widget_title_left_generalBtn));
        assertEquals(6, SPUtils.getInstance().getInt("font_size"));
        assertTrue(font.isFinishing());
    }

    @Test
    public void logoPickedInTheListSwitchesTheLauncherIconAfterTheScreenHasAnswered() throws Exception {
        LogoActivity logo = open(settings("13766600008"), R.id.btn_change_logo);
        RecyclerView rv = logo.findViewById(R.id.rv);
        // Each size OR'd with EXACTLY makes an exact spec; measuring and laying out creates the
        // rows to tap.
        rv.measure(1080 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1080, 2000);
        // The click must return within 500,000,000 ns (0.5 s), so the icon switch is awaited after
        // the tap returns.
        long start = System.nanoTime();
        rv.getChildAt(0).performClick(); // 默认, free without VIP
        assertTrue("the tap held the screen", System.nanoTime() - start < 500_000_000L);
        // The first row's alias LogoAlias0 must become enabled, and 0 stored as SELECT_LOGO; the
        // -1 default makes a pick that was never saved fail.
        android.content.ComponentName icon = new android.content.ComponentName(logo, "com.zk.rbchat.logic.main.LogoAlias0");
        await("the icon switch", () -> logo.getPackageManager().getComponentEnabledSetting(icon) == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(0, SPUtils.getInstance().getInt("SELECT_LOGO", -1));
    }

    @Test
    public void strangersSwitchShowsTheStoredFlagAndStoresAChange() throws Exception {
        CircleSettingActivity moments = open(settings("13766600009"), R.id.btn_dynamics_set);
        // Waits for the load reply so the switch shows the stored flag.
        awaitReplies("userTrendsConfig/select");
        SwitchButton strangers = moments.findViewById(R.id.ck);
        assertTrue(strangers.isChecked());
        // Any update reply is awaited so the toast check below sees everything sent so far.
        awaitReplies("userTrendsConfig/addOrUpdate");
        assertFalse(toastShown("设置成功")); // showing the stored flag sends nothing
        // A click turns the switch off, stored as strangersCanSee 0 with a success toast.
        strangers.performClick();
        await("stored", () -> server.state.trendsConfig(uid).strangersCanSee == 0 && toastShown("设置成功"));
    }

    @Test
    public void deviceListShowsOtherDevicesAndRemovesOne() throws Exception {
        SysSettingActivity sys = settings("13766600004");
        // The other device is recorded after login, so it is stored alongside the one the login
        // recorded.
        server.state.recordDevice(uid, "pad-1", "HUAWEI", 0);
        DevicetListActivity list = open(sys, R.id.btn_device);
        RecyclerView rv = list.findViewById(R.id.rv);
        await("the other device", () -> rv.getChildCount() == 1);
        assertEquals("HUAWEI", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(2, server.state.devicesOf(uid).size()); // this one, recorded at login, is not listed
        // tvZx asks for confirmation; after 确定 one device is left on the server and the list is
        // empty.
        rv.getChildAt(0).findViewById(R.id.tvZx).performClick();
        await("the confirmation", () -> findText(list, "确定") != null);
        findText(list, "确定").performClick();
        await("the removal", () -> server.state.devicesOf(uid).size() == 1 && rv.getChildCount() == 0);
    }

    @Test
    public void deviceLockIsSetThenTurnedOffAfterTheCheck() throws Exception {
        SafeSettingActivity safe = open(settings("13766600005"), R.id.btn_safe);
        ((SwitchButton) safe.findViewById(R.id.ck_lock)).setChecked(true);
        // Turning the lock on starts the password screen, taken from the shadow and started by
        // hand.
        Activity set = start(shadowOf(safe).getNextStartedActivity());
        // The same digits twice: entry, then confirmation.
        type(set, R.id.gpvPassword, "135790");
        type(set, R.id.gpvPassword, "135790");
        set.findViewById(R.id.tvFinish).performClick();
        // lockStatus must be 1 with the password stored, and DeviceLockHelper must report the lock
        // enabled.
        await("the lock on", () -> server.state.security(uid).lockStatus == 1 && DeviceLockHelper.isEnabled()
                && "135790".equals(server.state.security(uid).lockPwd));

        // A new SafeSettingActivity is built and set up for turning the lock off.
        safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        ((SwitchButton) safe.findViewById(R.id.ck_lock)).setChecked(false);
        // Turning it off starts a check for result; its intent is taken from the shadow to run the
        // check screen.
        Intent verify = shadowOf(safe).getNextStartedActivityForResult().intent;
        Activity lock = start(verify);
        // A wrong password shows a toast; the right one finishes the check.
        type(lock, R.id.gpvPassword, "111111");
        assertEquals("密码错误", latestToast());
        type(lock, R.id.gpvPassword, "135790");
        assertTrue(lock.isFinishing());
        // The check's result code and intent are passed back to the safe screen through its
        // shadow, which then turns the lock off (lockStatus 2).
        shadowOf(safe).receiveResult(verify, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        await("the lock off", () -> server.state.security(uid).lockStatus == 2 && !DeviceLockHelper.isEnabled());
    }

    @Test
    public void friendVerificationQuestionAndSwitchAreStored() throws Exception {
        AddFriendYzActivity yz = open(settings("13766600006"), R.id.btn_hyyz);
        awaitReplies("friend/question/get"); // the page's settings shown first
        yz.findViewById(R.id.tvSetQuestion).performClick();
        await("the dialog", () -> findText(yz, "设置验证问题") != null);
        // The dialog's fields are found from the root of the view that shows its title.
        View dialog = findText(yz, "设置验证问题").getRootView();
        ((EditText) dialog.findViewById(R.id.dialogContent)).setText("你是谁");
        dialog.findViewById(R.id.dialogSure).performClick();
        await("the question", () -> "你是谁".equals(((TextView) yz.findViewById(R.id.tvQuestion)).getText().toString()));
        ((SwitchButton) yz.findViewById(R.id.ck)).setChecked(true);
        // Switching on must store questionStatus 1 with the question typed.
        await("the switch", () -> server.state.security(uid).questionStatus == 1 && "你是谁".equals(server.state.security(uid).question));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        // A 2048-byte file in the cache dir, written before settings opens, makes the shown size
        // non-zero.
        Files.write(cached.toPath(), new byte[2048]);
        SysSettingActivity sys = settings("13766600007");
        TextView size = sys.findViewById(cn.jzvd.R.id.text);
        assertNotEquals("0.00K", size.getText().toString());
        // Clearing deletes the file at once; the size label then reads 0.00K.
        sys.findViewById(R.id.btn_clear).performClick();
        assertFalse(cached.exists());
        await("the new size", () -> "0.00K".equals(size.getText().toString()));
    }
}
