package com.zk.rbchat.logic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.Bulid1Activity;
import com.zk.rbchat.fresh.activity.Bulid2Activity;
import com.zk.rbchat.fresh.activity.Bulid3Activity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.logic.register.RegisterActivity;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Password login, SMS-code login, company-code login, register by phone: from the login page the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest extends AppTestSupport {

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The login page, with one of its buttons clicked: returns the page that button opens. */
    private static <T extends Activity> T openFromLoginPage(int button, Class<T> page) {
        // The login page is built afresh, one button is clicked, and the page that button starts
        // is then built from the started intent.
        open(LoginCodeActivity.class, IntentFactory.createLoginIntent(RuntimeEnvironment.getApplication())).findViewById(button).performClick();
        return open(page, awaitStarted("the page"));
    }

    /** The main screen opens, logged in as the user of this phone; returns that user. */
    private static ServerState.User awaitMainScreen(String phone) {
        assertEquals(MainActivity.class.getName(), awaitStarted("the main screen").getComponent().getClassName());
        // Being online on the IM server shows that the second login stage succeeded too, not only
        // the HTTP login.
        assertTrue(server.im.isOnline(server.state.findByPhone(phone).uid));
        return server.state.findByPhone(phone);
    }

    private static String requestSmsCode(Activity page, String phone) {
        type(page, R.id.login_form_uidEdit, phone);
        page.findViewById(R.id.tvGetCode).performClick();
        // The server records the last code it texted to each phone. Once that record is non-null,
        // the code is returned just as a user would read it from the SMS.
        await("the SMS code", () -> server.state.lastSmsCode(phone) != null);
        return server.state.lastSmsCode(phone);
    }

    @Test
    public void passwordLoginOpensMainScreenAndSavesWhatSplashReads() {
        ServerState.User user = server.state.registerUser("13710000001", null, "pass123", "张三", "1");
        Activity page = submitLogIn(IntentFactory.createLoginIntent(app), user.phone, "pass123");
        awaitMainScreen(user.phone);
        // The login info saved locally is what the splash reads. Its HTTP token must map back to
        // this user at the server, and its IM token must be a valid IM login.
        LoginInfoToSave saved = PreferencesToolkits.getDefaultLoginName(page);
        assertEquals(user.uid, server.state.uidOfToken(saved.getToken()));
        assertTrue(server.state.isValidImLogin(user.uid, saved.getImToken()));
    }

    @Test
    public void wrongPasswordShowsErrorDialogAndStays() {
        server.state.registerUser("13710000002", null, "pass123", "李四", "1");
        Activity page = submitLogIn(IntentFactory.createLoginIntent(app), "13710000002", "wrong");
        await("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog title must be the wrong-password string resource.
        assertEquals(page.getString(R.string.login_form_error_psw_tip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // No activity was started, so the user stays on the login page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginOpensMainScreen() {
        ServerState.User user = server.state.registerUser("13710000031", null, "pass123", "周九", "1");
        LoginCodeActivity page = open(LoginCodeActivity.class, IntentFactory.createLoginIntent(RuntimeEnvironment.getApplication()));
        // On this page the password field holds the SMS code.
        type(page, R.id.login_form_passwordEdit, requestSmsCode(page, user.phone));
        page.findViewById(R.id.login_form_submigBtn).performClick();
        awaitMainScreen(user.phone);
    }

    /** LoginIDBeginActivity has no opener: it starts from its own intent; LoginIDActivity picks the company. */
    private static LoginIDBeginActivity companyLogin(String companyCode, ServerState.User user) {
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one; the page checks all-files access
        LoginIDBeginActivity page = open(LoginIDBeginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginIDBeginActivity.class));
        shadowOf(page).clearNextStartedActivities(); // the storage permission request
        page.findViewById(R.id.rlCode).performClick();
        // The picker is opened from the started intent and later finishes itself once the server
        // has accepted the company code.
        Intent pick = awaitStarted("the company picker");
        LoginIDActivity picker = open(LoginIDActivity.class, pick);
        type(picker, R.id.login_id_activity_companyCodeEdit, companyCode);
        picker.findViewById(R.id.login_id_activity_okBtn).performClick();
        await("the company check", picker::isFinishing);
        // The picker's result code and intent are passed to the begin page by hand, as the system
        // would on a device.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(page, R.id.login_form_uidEdit, user.phone);
        type(page, R.id.login_form_passwordEdit, user.password);
        ((CheckBox) page.findViewById(R.id.ck)).setChecked(true);
        page.findViewById(R.id.login_form_submigBtn).performClick();
        // The page is returned so that a refusal test can check that nothing was started from it.
        return page;
    }

    /** The rows of a company address book screen: "name(headcount)" for a section or group, the name for a person. */
    private static List<String> book(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Layout is redone on every poll because rows arrive asynchronously, and each pass turns
        // newly bound adapter items into child views.
        await("the address book", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 2000);
            return rv.getChildCount() > 0;
        });
        List<String> rows = new ArrayList<>();
        // Each row is the name text followed by the count text. For example, "技术部" and "(2)"
        // become "技术部(2)", and a person's row is the name alone.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(text(rv.getChildAt(i), R.id.tvName) + text(rv.getChildAt(i), R.id.tvNum));
        return rows;
    }

    /** Clicks the first row of the address book screen and sets up the screen it starts. */
    private static <T extends Activity> T openFirstRow(Activity screen, Class<T> next) {
        // Clearing intents started earlier ensures awaitStarted returns the one started by this
        // click.
        dropStarted();
        ((RecyclerView) screen.findViewById(R.id.rv)).getChildAt(0).performClick();
        return open(next, awaitStarted(next.getSimpleName()));
    }

    @Test
    public void companyCodeLoginOpensMainScreenInThatCompanyWhoseAddressBookListsItsSectionsAndStaff() {
        ServerState.User zhang = server.state.findByPhone("18600000003"); // 张工 of 开发组 in 技术部, staff of the data file's company
        companyLogin("XC001", zhang);
        awaitMainScreen(zhang.phone);
        // The company name stored in the local user info comes from the company code login.
        assertEquals("信畅科技", MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getCompanyName());

        // nothing in the app opens the company address book: it starts from its own intent
        Bulid1Activity company = open(Bulid1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Bulid1Activity.class));
        // The top level lists a section with its headcount and a person directly. Each
        // openFirstRow call then descends one level into the first row.
        assertEquals(List.of("技术部(2)", "王总"), book(company));
        Bulid2Activity section = openFirstRow(company, Bulid2Activity.class);
        assertEquals(List.of("开发组(1)", "李工"), book(section));
        assertEquals(List.of("张工"), book(openFirstRow(section, Bulid3Activity.class)));
    }

    @Test
    public void companyLoginOfANonMemberIsRefused() {
        ServerState.User outsider = server.state.registerUser("13710000042", null, "pass123", "郑二", "1");
        LoginIDBeginActivity page = companyLogin("XC001", outsider);
        // The outsider is registered but not a member, so the only outcome is the refusal toast.
        await("the refusal", () -> "您不是该企业的成员".equals(latestToast()));
        // No main screen was started after the refusal.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() {
        RegisterCodeActivity codePage = openFromLoginPage(R.id.login_form_registerBtn, RegisterCodeActivity.class);
        type(codePage, R.id.login_form_passwordEdit, requestSmsCode(codePage, "13710000051"));
        codePage.findViewById(R.id.login_form_submigBtn).performClick();
        // Once the code is verified, the register form opens from the started intent.
        RegisterActivity form = open(RegisterActivity.class, awaitStarted("the register form"));
        type(form, R.id.register_form_passwordEdit, "newpass1");
        type(form, R.id.register_form_conformPswEdit, "newpass1");
        form.findViewById(R.id.register_form_submitBtn).performClick();
        // The password set on the form is what the server stored for the new user.
        assertEquals("newpass1", awaitMainScreen("13710000051").password);
    }
}
