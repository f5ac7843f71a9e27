package standin.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.xincc.app.R;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.main.SplashActivity;
import com.zk.rbchat.service.GeniusService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.ServerMain;

/**
 * Test helper: the server stand-in, started once per test JVM sandbox on free loopback ports, with
 * the tunnel settings pointed at it before the app starts; and a wait that lets the main looper run
 * while replies arrive on background threads.
 */
public final class AppTestSupport {

    private static ServerMain.Handle server;

    private AppTestSupport() {
    }

    /** Call from a @BeforeClass method, so the ports are set before MyApplication.onCreate. */
    public static synchronized ServerMain.Handle server() {
        if (server == null) {
            server = ServerMain.start(0, 0);
            System.setProperty("xincc.http.port", String.valueOf(server.httpPort()));
            System.setProperty("xincc.im.port", String.valueOf(server.imPort()));
        }
        return server;
    }

    /** Sets up the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the user in as a new user would: the launcher's splash, the login page it opens, its
     * password-login button, then the phone and password; returns the main screen the app opens,
     * with the resident service bound as the device would bind it.
     */
    public static MainActivity logIn(String phone, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // drop what was started before
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity codePage = start(awaitStarted("the login page"));
        codePage.findViewById(R.id.btLoginPhone).performClick();
        Activity login = start(awaitStarted("the password login page"));
        ((EditText) login.findViewById(R.id.login_form_uidEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_form_passwordEdit)).setText(password);
        login.findViewById(R.id.login_form_submigBtn).performClick();
        Intent main = awaitStarted("the main screen");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GeniusService.class),
                Robolectric.buildService(GeniusService.class).create().get().onBind(null));
        return (MainActivity) start(main);
    }

    /** Text of the latest toast, also of ToastUtils' toasts (their text sits in a custom view); null when none was shown. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    /** Runs the main looper until the app starts an activity; returns (and takes) the intent it started. */
    public static Intent awaitStarted(String what) {
        await(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
