package com.zk.rbchat.httputils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zk.rbchat.fresh.activity.ChartsIllustrateActivity;
import com.zk.rbchat.logic.main.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.host.AppTestSupport;

/** The 401 handling's rules: a 401 on a login page, or while one is handled, leads nowhere. (The job: MainActivityTest.) */
@RunWith(RobolectricTestRunner.class)
public class HttpAuthHelperTest extends AppTestSupport {

    /** A request that needs login (the discover page's links), with a token the server does not know. */
    private static void rejectedRequest() {
        AtomicBoolean answered = new AtomicBoolean();
        HttpUtil.getFindWeb(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
            }

            @Override
            public void onError(int statusCode, String message) {
                answered.set(statusCode == 401);
            }
        });
        await("the 401", answered::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unauthorizedOnLoginPageOrWhileHandlingIsIgnored() {
        HttpUtil.initToken("unknown-token");
        Robolectric.buildActivity(LoginActivity.class).setup();
        rejectedRequest();
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(ChartsIllustrateActivity.class).setup();
        rejectedRequest();
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        rejectedRequest();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
