package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.ServerMain;

/**
 * The program's start (README): starts the server stand-in on the configured ports, then runs the
 * app under Robolectric from the launcher activity the manifest declares, following each screen the
 * app opens until it waits for the user. Each screen is saved to target/screens/ and its visible
 * texts are printed. Run by name only (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Each port comes from a system property, then an environment variable, then the default;
        // with neither set the HTTP port is 8080.
        ServerMain.Handle server = ServerMain.start(port("xincc.http.port", "XINCC_HTTP_PORT", 8080),
                port("xincc.im.port", "XINCC_IM_PORT", 9903), port("xincc.oss.port", "XINCC_OSS_PORT", 9000));
        // The ports the handle reports overwrite the requested values, so later readers see the
        // ports actually in use.
        System.setProperty("xincc.http.port", String.valueOf(server.httpPort()));
        System.setProperty("xincc.im.port", String.valueOf(server.imPort()));
        System.setProperty("xincc.oss.port", String.valueOf(server.oss().getPort()));
        System.out.println("server stand-in: http=" + server.httpPort() + " im=" + server.imPort() + " oss=" + server.oss().getPort());
        // a device has shared storage; Robolectric's starts without one
        ShadowEnvironment.addExternalDir("sdcard");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // An activity-alias reports its real activity in targetActivity, and Class.forName below
        // needs a real class. With no launcher declared, get(0) throws IndexOutOfBoundsException.
        String target = launchers.get(0).activityInfo.targetActivity != null
                ? launchers.get(0).activityInfo.targetActivity : launchers.get(0).activityInfo.name;
        System.out.println("launcher: " + launchers.get(0).activityInfo.name + " -> " + target);

        File dir = new File("target/screens");
        dir.mkdirs();
        // setClassName changes launch itself, so next and launch are the same intent.
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), target);
        for (int screen = 1; next != null && screen <= 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible before polling.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            Intent opened = null;
            // Polls up to 40 times: each pass advances the main looper by 100 ms of virtual time
            // and sleeps 25 ms of real time. That gives up to 4 s of virtual time per screen.
            for (int i = 0; i < 40 && opened == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
                opened = shadowOf(activity).getNextStartedActivity();
            }
            save(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            // An intent without a component cannot be loaded as a class, so it ends the walk like
            // no intent at all.
            next = opened != null && opened.getComponent() != null ? opened : null;
        }
        server.stop();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is laid out at a fixed 1080x1920, whatever the configured display, so
        // every PNG has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + activity.getClass().getName() + " -> " + file);
        System.out.println("  texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Non-empty text wins; the hint is recorded, in parentheses, only for an empty field,
            // e.g. "(Password)".
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int port(String property, String env, int defaultPort) {
        String value = System.getProperty(property, System.getenv(env));
        // A blank value counts as unset, and " 9001 " gives 9001. A non-numeric value throws
        // NumberFormatException.
        return value == null || value.trim().isEmpty() ? defaultPort : Integer.parseInt(value.trim());
    }
}
