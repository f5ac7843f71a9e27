/*
 * Runs the forgot-password flow from the login page's link. It enters the phone, requests an SMS
 * code, reads that code from the test server, then sets and confirms a new password and submits.
 * It then checks that the server user's password changed and that a login with the new password
 * succeeds through the login task.
 */
package com.zk.rbchat.logic.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.xincc.app.R;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** Forgot login password (from the login page's link). */
@RunWith(RobolectricTestRunner.class)
public class RegisterPagesTest extends AppTestSupport {

    @Test
    public void forgotPasswordSetsTheNewOneAndItLogsIn() {
        ServerState.User user = server.state.registerUser("13710000071", null, "oldpass1", "褚五", "1");
        // The login page is built directly from the login intent, without going through the
        // splash.
        Activity login = Robolectric.buildActivity(LoginCodeActivity.class, IntentFactory.createLoginIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.tvForgetPassWord).performClick();
        ForgetPassWordActivity page = Robolectric.buildActivity(ForgetPassWordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(page, R.id.login_form_uidEdit, user.phone);
        page.findViewById(R.id.tvGetCode).performClick();
        await("the SMS code", () -> server.state.lastSmsCode(user.phone) != null);
        // On this page login_form_passwordEdit takes the SMS code, not a password.
        type(page, R.id.login_form_passwordEdit, server.state.lastSmsCode(user.phone));
        type(page, R.id.register_form_passwordEdit, "newpass1");
        type(page, R.id.register_form_conformPswEdit, "newpass1");
        page.findViewById(R.id.login_form_submigBtn).performClick();
        await("the reset", page::isFinishing);
        assertEquals("newpass1", user.password);

        AtomicBoolean loggedIn = new AtomicBoolean();
        // The observer passed last sets loggedIn once the task reports back, and await polls that
        // flag.
        new LoginHelper.Login$CheckUpdateAsyc(login, LoginHelper.constructLoginInfo(login, user.phone, "newpass1", "1"),
                null, (o, arg) -> loggedIn.set(true)).execute();
        await("the login with the new password", loggedIn::get);
    }
}
