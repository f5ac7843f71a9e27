package com.zk.rbchat.logic.chat_root;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.host.AppTestSupport;
import standin.server.*;

/** Uploads from the one-to-one chat through the object store: a big file (C5). */
@RunWith(RobolectricTestRunner.class)
public class ChatUploadsTest {

    private static ServerMain.Handle server;
    private ServerState.User a, b;
    private FriendsTest.Peer bDevice;

    @BeforeClass
    public static void startServer() {
        FriendsTest.startServer();
        server = AppTestSupport.server();
    }

    @After
    public void logout() {
        ClientCoreSDK.getInstance().release();
    }

    /** Friends A and B; B's device online; A logged in with B's chat open from the Messages row. */
    private FriendChattingActivity chatWithB(String phoneA, String phoneB) throws Exception {
        a = server.state.registerUser(phoneA, null, "secret1", "A", "1");
        b = server.state.registerUser(phoneB, null, "secret1", "B", "1");
        server.state.makeFriends(a.uid, b.uid);
        bDevice = new FriendsTest.Peer(b);
        MainActivity main = AppTestSupport.logIn(phoneA, "secret1");
        bDevice.chat(a.uid, "hi");
        RecyclerView list = main.findViewById(R.id.main_alarms_list_listView);
        AppTestSupport.await("a row", () -> list.getChildAt(0) != null);
        list.getChildAt(0).performClick();
        return (FriendChattingActivity) AppTestSupport.start(AppTestSupport.awaitStarted("the chat"));
    }

    /** Opens the chat's "more" panel and clicks its function named name. */
    private static void more(FriendChattingActivity chat, String name) {
        chat.findViewById(R.id.chatting_list_view_plusBtn).performClick();
        ViewGroup panel = chat.findViewById(R.id.chatting_list_view_bottomContentFL);
        AppTestSupport.await("the panel", () -> panel.getChildCount() > 0);
        GridView grid = (GridView) panel.getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.getChildAt(1)).getText().toString().equals(name)) grid.performItemClick(cell, i, i);
        }
    }

    /** The message content ("m") of the next chat message B's device receives. */
    private JSONObject nextMessageAtB() {
        return JSON.parseObject(bDevice.await(3));
    }

    /** B's device fetches the object at the public address the app builds from the key. */
    private static byte[] download(String key) throws Exception {
        try (InputStream in = new URL(server.oss().endpoint() + "/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void bigFileFromThePickerIsUploadedAndReachesTheFriendWhoDownloadsIt() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000001", "15011000002");
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 年度报告".getBytes("UTF-8"));
        more(chat, "大文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = AppTestSupport.start(pick);
        Intent document = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.getAction());
        shadowOf(picker).receiveResult(document, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        JSONObject message = nextMessageAtB();
        assertEquals(5, message.getIntValue("ty"));
        JSONObject file = JSON.parseObject(message.getString("m"));
        assertTrue(file.getString("fileName").startsWith("Big/" + a.uid + "/"));
        assertArrayEquals(Files.readAllBytes(report.toPath()), download(file.getString("fileName")));
    }
}
