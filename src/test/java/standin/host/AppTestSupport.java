package standin.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.okgo.OkGo;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.king.zxing.CameraScan;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.selsatec.android.NewAsyncTask;
import com.xincc.app.R;
import com.zk.rbchat.fresh.activity.ChangePayPasswordActivity;
import com.zk.rbchat.fresh.activity.RedDetailedActivity;
import com.zk.rbchat.fresh.activity.SysSettingActivity;
import com.zk.rbchat.fresh.activity.WalletActivity;
import com.zk.rbchat.httputils.HttpAuthHelper;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_guest.TempChattingActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.main.SplashActivity;
import com.zk.rbchat.network.im.ChatBaseEventListener;
import com.zk.rbchat.network.http.async.QueryOnlineChatMsgAsync;
import com.zk.rbchat.service.GeniusService;
import com.zk.rbchat.sqlite.*;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.LocationUtils;
import com.zk.rbchat.utils.SecureStorage;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.server.ServerMain;
import standin.server.ServerState;

/**
 * Test helper and base of the app's test classes: the server stand-in, started once per test JVM sandbox on free loopback
 * ports, with the tunnel settings pointed at it before the app starts; after each test the screens it opened closed and the
 * app logged out; a log-in as a new user would; and a wait that lets the main looper run while replies arrive on
 * background threads.
 */
public abstract class AppTestSupport {

    protected static ServerMain.Handle server;
    protected final Application app = RuntimeEnvironment.getApplication();
    /** The screens the test set up with open() or click(), closed after it. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    /** Users A and B as friends() registers them; the main screen the test logged in to. */
    protected ServerState.User a, b;
    protected MainActivity main;

    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * blankj's utilities keep the app of the test that used them first (a device's process starts them with its own app):
     * they get this test's, and track its screens.
     */
    @Before
    public void utilsOfThisApp() {
        Utils.init(app);
    }

    /**
     * Call before MyApplication.onCreate, so the ports are set before it. Each sandbox (a class drawn natively runs in one of
     * its own) has its own server: the tunnel settings, one set for the JVM, are pointed at this sandbox's each time, as a
     * class starts.
     */
    public static synchronized ServerMain.Handle server() {
        if (server == null) {
            server = ServerMain.start(0, 0, 0);
        }
        System.setProperty("xincc.http.port", String.valueOf(server.httpPort()));
        System.setProperty("xincc.im.port", String.valueOf(server.imPort()));
        System.setProperty("xincc.oss.port", String.valueOf(server.oss().getPort()));
        return server;
    }

    /**
     * Closes the screens the test opened (the newest first), releases the IM client and forgets the saved accounts (kept in a
     * static preferences object); and lets the next test's app open its own database: the tables and the database are
     * singletons that keep the context, so the data directory, of the test that opened them first. The object-store client, a
     * singleton too, is let go, so the next device has learnt nothing from an upload, and so are the location helper, which
     * keeps the first test's location service, and the file providers' roots, kept statically with the first test's
     * directories. Then the HTTP replies, background tasks, image loads (Glide, let go too) and IM frames still on their way
     * land, so that the next test's set-up drops them: one landing during that set-up would run before the next app exists.
     * Last the app's static flags start again as in a new process: kicked out, handling a 401, the session sync's, which a
     * sync whose reply was so dropped would hold for good, and "pay password set", kept in blankj's static preferences object.
     */
    @After
    public void closeAndLogOut() throws InterruptedException {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).close();
        opened.clear();
        ReflectionHelpers.setStaticField(AliOssUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ClientCoreSDK.getInstance().release();
        SecureStorage.clearSaveAccounts();
        for (Class<?> table : List.of(ChatHistoryTable.class, GroupChatHistoryTable.class, AlarmsHistoryTable.class, FriendsListTable.class, GroupsListTable.class)) {
            ReflectionHelpers.setStaticField(table, "instance", null);
        }
        ReflectionHelpers.setStaticField(MyDataBase.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MyDataBase.class, "current", 0);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        List<ThreadPoolExecutor> pools = List.of((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR,
                ReflectionHelpers.getStaticField(NewAsyncTask.class, "EXECUTOR"), ReflectionHelpers.getStaticField(MBThreadPoolExecutor.class, "BACKGROUND"));
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && (calls.runningCallsCount() + calls.queuedCallsCount() > 0
                || pools.stream().anyMatch(pool -> pool.getActiveCount() + pool.getQueue().size() > 0)); ) {
            Thread.sleep(10);
        }
        Glide.tearDown();
        for (Thread reader : Thread.getAllStackTraces().keySet()) {
            if (reader.getName().equals("ImLink-reader") || reader.getName().startsWith("cloud-home-")) reader.join(5_000);
        }
        SPUtils.getInstance().remove("PWS");
        ChatBaseEventListener.clearKickoutState();
        HttpAuthHelper.reset();
        for (String flag : List.of("SYNC_IN_PROGRESS", "LOAD_MORE_IN_PROGRESS")) {
            ReflectionHelpers.<AtomicBoolean>getStaticField(QueryOnlineChatMsgAsync.class, flag).set(false);
        }
        ReflectionHelpers.setStaticField(QueryOnlineChatMsgAsync.class, "lastSyncTriggerAt", 0L);
    }

    private static ActivityController<? extends Activity> setUp(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets up the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        return (T) setUp(intent).get();
    }

    /** Sets up the activity that the intent names; it is closed after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        opened.add(setUp(intent));
        return (T) opened.get(opened.size() - 1).get();
    }

    /** Sets up the screen the app starts, checked to be this one; it is closed after the test. */
    protected <T extends Activity> T started(Class<T> screen) {
        Intent next = awaitStarted(screen.getSimpleName());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Clicks the view and sets up the screen it starts. */
    protected <T extends Activity> T open(View view, Class<T> screen) {
        dropStarted();
        view.performClick();
        return started(screen);
    }

    /** Clicks the screen's view and sets up the screen the app starts; it is closed after the test. */
    protected <T extends Activity> T open(Activity from, int viewId) {
        return open(from.findViewById(viewId));
    }

    /** Clicks the view and sets up the screen the app starts; it is closed after the test. */
    protected <T extends Activity> T open(View view) {
        dropStarted();
        view.performClick();
        return open(awaitStarted("the next screen"));
    }

    /** Clicks the view and opens the screen it starts over the latest one opened, which is paused and stopped. */
    protected <T extends Activity> T click(View view, Class<T> screen) {
        dropStarted();
        view.performClick();
        Intent next = awaitStarted(screen.getSimpleName());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        opened.get(opened.size() - 1).pause().stop();
        return open(next);
    }

    /** The launcher starts the app: its splash. */
    public static void launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /**
     * Logs the user in as a new user would: the launcher's splash, the login page it opens, its
     * password-login button, then the phone and password; returns the main screen the app opens,
     * with the resident service bound as the device would bind it.
     */
    public static MainActivity logIn(String phone, String password) {
        return start(logInIntent(phone, password));
    }

    /** logIn up to the main screen's intent, for a test that sets the screen up itself. */
    public static Intent logInIntent(String phone, String password) {
        dropStarted();
        launch();
        return logInFrom(awaitStarted("the login page"), phone, password);
    }

    /** Logs in on the login page the app started (its intent), as logIn does; returns the main screen's intent. */
    public static Intent logInFrom(Intent loginPage, String phone, String password) {
        submitLogIn(loginPage, phone, password);
        Intent main = awaitStarted("the main screen");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GeniusService.class),
                Robolectric.buildService(GeniusService.class).create().get().onBind(null));
        return main;
    }

    /** On the login page the app started (its intent), opens the password login and submits the phone and password; returns that page. */
    public static Activity submitLogIn(Intent loginPage, String phone, String password) {
        Activity codePage = start(loginPage);
        codePage.findViewById(R.id.btLoginPhone).performClick();
        Activity login = start(awaitStarted("the password login page"));
        type(login, R.id.login_form_uidEdit, phone);
        type(login, R.id.login_form_passwordEdit, password);
        login.findViewById(R.id.login_form_submigBtn).performClick();
        return login;
    }

    /** Registers A and B (password secret1) as friends. */
    protected void friends(String phoneA, String phoneB) {
        a = server.state.registerUser(phoneA, null, "secret1", "A", "1");
        b = server.state.registerUser(phoneB, null, "secret1", "B", "1");
        server.state.makeFriends(a.uid, b.uid);
    }

    /** Registers A and their friend B, logs A in to main and waits for B in A's roster. */
    protected void loginToMain(String phoneA, String phoneB) {
        friends(phoneA, phoneB);
        main = logIn(phoneA, "secret1");
        await("the roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(b.uid));
    }

    /** Opens the chat with the friend as the contacts list does, once the login has loaded them into the roster; it is closed after the test. */
    protected FriendChattingActivity chatWith(MainActivity main, String friendUid) {
        await("the roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(friendUid));
        return open(IntentFactory.createChatIntent(main, friendUid));
    }

    /** The Messages tab's row of this name; null when it has none. */
    public static View conversationRow(MainActivity main, String name) {
        RecyclerView rows = main.findViewById(R.id.main_alarms_list_listView);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (name.equals(text(rows.getChildAt(i), R.id.main_alarms_list_item_titleView))) return rows.getChildAt(i);
        return null;
    }

    /** Taps the Messages tab's row of this name once it shows the preview (null: any); returns the chat the row opens. */
    protected <T extends Activity> T openConversation(MainActivity main, String name, String preview) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(0);
        View[] row = {null};
        await("the row of " + name, () -> (row[0] = conversationRow(main, name)) != null
                && (preview == null || preview.equals(text(row[0], R.id.main_alarms_list_item_msgView))));
        dropStarted();
        row[0].performClick();
        return open(awaitStarted("the chat with " + name));
    }

    /**
     * Logs out as the user would (back to the main screen, Me → 设置 → 退出登录); returns the login page's intent that the app
     * starts. The screens opened after the main screen close as the user goes back (else one still shown, a chat, is laid out
     * again with no user logged in).
     */
    protected Intent logOut(MainActivity main) {
        for (int i = opened.size() - 1; i >= 0 && opened.get(i).get() != main; i--) opened.remove(i).close();
        openSettings(main).findViewById(R.id.btn_logout).performClick();
        return awaitStarted("the login page");
    }

    /** Me → 设置. */
    protected SysSettingActivity openSettings(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        return open(main.findViewById(R.id.llSetting), SysSettingActivity.class);
    }

    /** Logs the member (password secret1) in and opens the group's chat once the login has loaded the group. */
    protected GroupChattingActivity logInToGroupChat(ServerState.User member, ServerState.Group g) {
        main = logIn(member.phone, "secret1");
        await("the group and the IM login", () -> main.imc().getGroupsProvider().getGroupInfoByGid(g.gid) != null
                && ClientCoreSDK.getInstance().isConnectedToServer()); // a message sent before the IM login is lost
        return open(IntentFactory.createGroupChatIntent(main, g.gid, g.name));
    }

    /**
     * Sets the logged-in user's pay password as the app has a user without one do: Me → 钱包 sends them to its page, where
     * it is typed twice; returns once the server took it.
     */
    protected void setPayPassword(MainActivity main, String password) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":4").getView();
        open(tab.findViewById(R.id.tvWallet), WalletActivity.class); // it finishes at once
        ChangePayPasswordActivity set = started(ChangePayPasswordActivity.class);
        EditText field = set.findViewById(R.id.passwordInputView);
        field.setText(password);
        field.setText(password);
        await("the pay password set", set::isFinishing);
    }

    /** Types the pay password into the dialog the app shows for it. */
    public static void payPassword(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password_verify_dialog_passwordView)).setText(password);
    }

    /**
     * Waits until the friend, group or temp chat shows a message with this text (a red packet's type, a transfer's amount), its list
     * laid out as on a tall screen; returns its bubble.
     */
    public static View shownMessage(Activity chat, String text) {
        ListView list = chat.findViewById(chat instanceof GroupChattingActivity ? R.id.multi_chatting_list_view_listView
                : chat instanceof TempChattingActivity ? R.id.temp_chatting_list_view_listView : R.id.chatting_list_view_listView);
        View[] message = {null};
        await("the message " + text, () -> {
            if (list.getCount() != list.getAdapter().getCount()) return false; // not yet told of its rows' last change
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (found.stream().anyMatch(v -> text.equals(((TextView) v).getText().toString())))
                    message[0] = list.getChildAt(i).findViewById(R.id.mv_chatcontent_main_layout);
            }
            return message[0] != null;
        });
        return message[0];
    }

    /** Taps the message that the chat shows with this text (shownMessage); returns the dialog the app shows then, or null when it started a screen. */
    public static Dialog tapMessage(Activity chat, String text) {
        View message = shownMessage(chat, text);
        ShadowDialog.reset();
        dropStarted();
        message.performClick();
        await("the answer", () -> ShadowDialog.getLatestDialog() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the red packet of this type (tapMessage) and opens it in the dialog; returns the amount the details it opens show. */
    protected String grabbed(Activity chat, String type) {
        tapMessage(chat, type).findViewById(R.id.ivOpen).performClick();
        RedDetailedActivity detail = started(RedDetailedActivity.class);
        await("the amount", () -> !text(detail, R.id.money).isEmpty());
        return text(detail, R.id.money);
    }

    /** Drops the activities started so far, so that the next one taken is what follows. */
    public static void dropStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The gallery ignores opens within 600 ms of its last one, a static clock time that outlives each test's clock: let it open now. */
    public static void allowGalleryOpen() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
    }

    /**
     * Runs opener, which opens the gallery from the screen, and picks these files there (of this mime type, or null): the gallery
     * hands them back as the app asked, to the screen's result or to the app's listener.
     */
    public static void pickInGallery(Activity screen, Runnable opener, String mimeType, File... files) {
        allowGalleryOpen();
        dropStarted();
        opener.run();
        Intent gallery = awaitStarted("the gallery");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(f.getPath());
            media.setMimeType(mimeType);
            picked.add(media);
        }
        SelectorConfig asked = SelectorProviders.getInstance().getSelectorConfig();
        if (asked.isResultListenerBack) asked.onResultCallListener.onResult(picked);
        else shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Opens 扫一扫 from the main screen's Discover tab; the scan reads this code. */
    public static void scanQrCode(MainActivity main, String decoded) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        scanQrCode(main, () -> main.findViewById(R.id.llScan).performClick(), decoded);
    }

    /** Runs opener, which opens 扫一扫 from the screen; the scan hands this code back to the screen's result as it reads one. */
    public static void scanQrCode(Activity screen, Runnable opener, String decoded) {
        dropStarted();
        opener.run();
        shadowOf(screen).receiveResult(awaitStarted("the scan"), Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, decoded));
    }

    /** Text of the view in the screen (an activity, DialogX dialogs included) or in the view. */
    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The view shown on the screen (DialogX dialogs included) with exactly this text; null when none. */
    public static View findText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> text.equals(((TextView) v).getText().toString()) && v.isShown()).findFirst().orElse(null);
    }

    /** Touches the screen at the middle of the view, as a finger would: only a view that shows there, uncovered, gets it. */
    public static void touch(Activity screen, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the latest dialog's field (if any) and presses OK. */
    public static void answer(int fieldId, String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (fieldId != 0) ((EditText) d.findViewById(fieldId)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the "more" panel of the friend or group chat and clicks its function named name. */
    public static void more(Activity chat, String name) {
        boolean group = chat instanceof GroupChattingActivity;
        chat.findViewById(group ? R.id.multi_chatting_list_view_plusBtn : R.id.chatting_list_view_plusBtn).performClick();
        ViewGroup panel = chat.findViewById(group ? R.id.multi_chatting_list_view_bottomContentFL : R.id.chatting_list_view_bottomContentFL);
        await("the panel", () -> panel.getChildCount() > 0);
        GridView grid = (GridView) panel.getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.getChildAt(1)).getText().toString().equals(name)) grid.performItemClick(cell, i, i);
        }
    }

    /** What the user's own device posts to the HTTP API (JSON body); returns the reply {status, msg, data}. */
    public static JSONObject api(ServerState.User u, String path, String json) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/api/" + path).openConnection();
        h.setDoOutput(true);
        h.setRequestProperty("Authorization", "Bearer " + server.state.login(u.uid).token);
        h.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JSONObject.parseObject(new String(h.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** What the address serves, fetched as any client would. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Text of the latest toast, also of ToastUtils' and WidgetUtils' toasts (their text sits in a custom view); null when none was shown. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textInView(toast);
    }

    /** Whether a toast of this text was shown, also when one that came after it covers it. */
    public static boolean toastShown(String text) {
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && text.equals(textInView(toast)));
    }

    private static String textInView(Toast toast) {
        TextView message = toast.getView().findViewById(android.R.id.message);
        if (message == null) message = toast.getView().findViewById(R.id.common_toast_text);
        return message == null ? null : String.valueOf(message.getText());
    }

    /** Waits until no request to a path ending so is pending and lets the main looper run its reply, as a user waits for a list to load. */
    public static void awaitReplies(String path) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(path, () -> Stream.concat(calls.queuedCalls().stream(), calls.runningCalls().stream())
                .noneMatch(c -> c.request().url().encodedPath().endsWith(path)));
        shadowOf(Looper.getMainLooper()).idle();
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
