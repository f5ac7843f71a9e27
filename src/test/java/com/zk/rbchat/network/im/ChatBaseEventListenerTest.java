/*
 * Feeds the IM login helper, from a bare login page, a token the IM server refuses. It checks that
 * the refusal shows as an alert with code 1025, that the success callback never runs and that the
 * page starts no other screen.
 */
package com.zk.rbchat.network.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.host.AppTestSupport;

/** The IM login's result when the IM server refuses the login. (Kick-out and lost link: MainActivityTest.) */
@RunWith(RobolectricTestRunner.class)
public class ChatBaseEventListenerTest extends AppTestSupport {

    @Test
    public void refusedImLoginIsReportedOnTheLoginPageAndOpensNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A one-element array is used because the callback lambda cannot assign a local; it stays
        // false unless the login goes through.
        boolean[] portal = {false};
        LoginHelper.doLoginIMServer(login, "0_100000", "no-such-token", (o, arg) -> portal[0] = true);
        await("the error", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "Connected to chat server failure(1025)".equals(String.valueOf(shadowOf(d).getMessage()));
        });
        assertFalse(portal[0]);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
