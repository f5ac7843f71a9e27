/*
 * Robolectric end-to-end tests of account settings reached from the Me tab, each acting through
 * the real screens and checking both the app and the server's recorded state. They cover the three
 * ways others may add the user, including how a way turned off survives an app restart and blocks
 * a QR-code friend request. They also cover setting the device lock password and resetting it by
 * SMS code, deleting the account and being refused at the next login, and choosing a gallery
 * picture as the moments cover. Each test registers its own user under a distinct phone number.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.logic.sns_friend.FriendInfoActivity;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Ways to add me, the lock password reset by SMS, account deletion, the moments cover: from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded and drawn as on a device: the cover's pixels show
public class AccountSettingsTest extends AppTestSupport {

    /**
     * Every user here has the password secret1 and the nickname U followed by the phone.
     */
    private static ServerState.User user(String phone) {
        return server.state.registerUser(phone, null, "secret1", "U" + phone, "1");
    }

    /**
     * The generic findViewById takes SwitchButton from the return type.
     */
    private static SwitchButton ck(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void waysToAddMeStartOnAndOneTurnedOffIsStoredAndShownWhenTheAppStartsAgain() {
        ServerState.User u = user("15014000001");
        AddMethodActivity ways = open(open(openSettings(logIn(u.phone, "secret1")), R.id.btn_currency), R.id.btn_increase);
        // All three ways start switched on for a new account.
        assertTrue(ck(ways, R.id.ck1).isChecked() && ck(ways, R.id.ck2).isChecked() && ck(ways, R.id.ck3).isChecked());
        ck(ways, R.id.ck2).setChecked(false); // by a contact card
        // Unchecking the switch is enough to save it, and the server stores the off state as the
        // string 2.
        await("stored", () -> "2".equals(server.state.profileSettings(u.uid).get("addMethodCard")));
        // After the restart the switches must reflect the stored settings, not the earlier screen.
        launch(); // the app started again
        MainActivity m2 = start(awaitStarted("the main screen, logged in again"));
        ways = open(open(openSettings(m2), R.id.btn_currency), R.id.btn_increase);
        assertTrue(ck(ways, R.id.ck1).isChecked());
        assertFalse(ck(ways, R.id.ck2).isChecked());
        assertTrue(ck(ways, R.id.ck3).isChecked());
    }

    @Test
    public void aRequestFromAScannedQrCodeIsRefusedWhenAddingByQrCodeIsTurnedOff() {
        ServerState.User u = user("15014000005"), me = user("15014000006");
        MainActivity uMain = logIn(u.phone, "secret1");
        ck(open(open(openSettings(uMain), R.id.btn_currency), R.id.btn_increase), R.id.ck3).setChecked(false); // by a QR code
        await("stored", () -> "2".equals(server.state.profileSettings(u.uid).get("addMethodQr")));
        // u logs out and me logs in on the same app, so the refusal can come only from u's stored
        // setting.
        MainActivity myMain = start(logInFrom(logOut(uMain), me.phone, "secret1"));
        // The scanned text uses the add-user scheme with u's uid.
        scanQrCode(myMain, QRCodeScheme.constructCodeStr(QRCodeScheme.QRCODE_SCHEME_ADD_USER, u.uid));
        FriendInfoActivity profile = started(FriendInfoActivity.class);
        profile.findViewById(R.id.sns_friend_info_form_addFriendBtn).performClick();
        await("the refusal", () -> "对方已关闭通过二维码添加好友".equals(latestToast()));
    }

    @Test
    public void lockPasswordIsResetWithTheSmsCodeOfTheBoundPhone() {
        ServerState.User u = user("15014000002");
        SafeSettingActivity safe = open(openSettings(logIn(u.phone, "secret1")), R.id.btn_safe);
        ck(safe, R.id.ck_lock).setChecked(true);
        Activity set = start(awaitStarted("the lock password screen"));
        type(set, R.id.gpvPassword, "135790");
        type(set, R.id.gpvPassword, "135790");
        set.findViewById(R.id.tvFinish).performClick();
        // Both sides must agree: the server's lockStatus is 1 and the local DeviceLockHelper is
        // enabled.
        await("the lock on", () -> server.state.security(u.uid).lockStatus == 1 && DeviceLockHelper.isEnabled());

        ck(safe, R.id.ck_lock).setChecked(false);
        // Turning the lock off leads to the lock screen, and its tvReset opens the reset form.
        ForgetPassWordDeviceActivity reset = open(start(awaitStarted("the lock screen")), R.id.tvReset);
        type(reset, R.id.login_form_uidEdit, u.phone);
        reset.findViewById(R.id.tvGetCode).performClick();
        await("the SMS code", () -> "验证码已发送".equals(latestToast()));
        // Putting a 0 in front makes a code that cannot match, so the server must refuse it and
        // keep the old lock password.
        type(reset, R.id.login_form_passwordEdit, "0" + server.state.lastSmsCode(u.phone));
        type(reset, R.id.register_form_passwordEdit, "246800");
        type(reset, R.id.register_form_conformPswEdit, "246800");
        reset.findViewById(R.id.login_form_submigBtn).performClick();
        await("the refusal", () -> "验证码错误".equals(latestToast()));
        assertEquals("135790", server.state.security(u.uid).lockPwd);

        // Only the code field is replaced; both new-password fields still hold 246800.
        type(reset, R.id.login_form_passwordEdit, server.state.lastSmsCode(u.phone));
        reset.findViewById(R.id.login_form_submigBtn).performClick();
        // The reset screen finishing marks success. After that the new password holds both on the
        // server and locally.
        await("the reset", reset::isFinishing);
        assertEquals("246800", server.state.security(u.uid).lockPwd);
        assertTrue(DeviceLockHelper.checkPassword("246800"));
    }

    @Test
    public void deletedAccountCannotLogInAgain() {
        ServerState.User u = user("15014000003");
        SafeSettingActivity safe = open(openSettings(logIn(u.phone, "secret1")), R.id.btn_safe);
        // btn_zx_lock sets the deregistration password that the delete step asks for later.
        Activity zx = open(safe, R.id.btn_zx_lock);
        type(zx, R.id.gpvPassword, "246800");
        type(zx, R.id.gpvPassword, "246800");
        zx.findViewById(R.id.tvFinish).performClick();
        await("the deregistration password", () -> "246800".equals(server.state.security(u.uid).unregisterPwd));

        ZhuXiaoActivity delete = open(safe, R.id.btn_zx);
        delete.findViewById(R.id.btn_change).performClick();
        // The confirmation button is looked up by its resource name on the activity's decor view,
        // and the test waits for it because the dialog appears after the tap.
        int ok = delete.getResources().getIdentifier("btn_selectPositive", "id", delete.getPackageName());
        await("the confirmation", () -> delete.getWindow().getDecorView().findViewById(ok) != null);
        delete.getWindow().getDecorView().findViewById(ok).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        EditText digits = password.findViewById(R.id.pay_password_verify_dialog_passwordView);
        // Setting the six digits on the focused field is all the test does before it waits for the
        // login page; no submit button is tapped.
        digits.requestFocus();
        digits.setText("246800");
        Intent loginPage = awaitStarted("the login page");
        assertEquals("账号已注销", latestToast());

        // Logging in again with the old credentials must show the wrong-password alert and start
        // no other activity.
        Activity login = submitLogIn(loginPage, u.phone, "secret1");
        String refused = login.getString(R.string.login_form_error_psw_tip);
        await("the refusal", () -> refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pictureFromTheGalleryBecomesTheCover() throws Exception {
        ServerState.User u = user("15014000004");
        MainActivity main = logIn(u.phone, "secret1");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one; all-files access is checked on it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A 64 x 48 PNG filled with one blue lets the test compare pixel (0,0) on screen and
        // compare the exact bytes on the server.
        File pic = File.createTempFile("cover", ".png");
        int blue = Color.rgb(30, 144, 255);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(blue);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView shown = main.findViewById(R.id.ivBg);
        // Tapping the cover opens a menu, and its gallery entry is touched while pickInGallery
        // supplies pic as the chosen picture.
        pickInGallery(main, () -> {
            shown.performClick();
            await("the menu", () -> findText(main, "相册选择") != null);
            touch(main, findText(main, "相册选择"));
        }, null, pic);
        await("the picture on the Me tab", () -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) == blue);
        // The cover URL stored on the server must equal the one in the local user info, and
        // fetching it must return the file's bytes unchanged.
        String cover = String.valueOf(server.state.profileSettings(u.uid).get("myBackgroundUrl"));
        assertEquals(cover, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMyBackgroundUrl());
        assertArrayEquals(Files.readAllBytes(pic.toPath()), fetch(cover));
    }
}
