package com.zk.rbchat.logic.chat_guest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.utils.IntentFactory;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** Temporary chat with someone who is not a friend (E1). */
@RunWith(RobolectricTestRunner.class)
public class TempChattingActivityTest {

    private static ServerMain.Handle server;
    private org.robolectric.android.controller.ActivityController<TempChattingActivity> controller;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @After
    public void logout() {
        controller.pause().stop().destroy(); // else its list is laid out again in later tests, without a logged-in user
        ClientCoreSDK.getInstance().release();
    }

    private static List<String> rows(TempChattingActivity chat) {
        ListView list = chat.findViewById(R.id.temp_chatting_list_view_listView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(((Message) list.getAdapter().getItem(i)).getText());
        return texts;
    }

    @Test
    public void textGoesToTheStrangerAndTheirReplyShows() {
        ServerState.User a = server.state.registerUser("13755530001", null, "secret1", "A", "1");
        ServerState.User b = server.state.registerUser("13755530002", null, "secret1", "路人", "1");
        MyApplication.appHearthCheckFlag = 1;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_form_uidEdit)).setText(a.phone);
        ((EditText) login.findViewById(R.id.login_form_passwordEdit)).setText("secret1");
        login.findViewById(R.id.login_form_submigBtn).performClick();
        AppTestSupport.await("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(TempChattingActivity.class, IntentFactory.createTempChatIntent(login, b.uid, b.nickname)).setup();
        TempChattingActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.temp_chatting_list_view_msgEdit)).setText("你好，陌生人");
        chat.findViewById(R.id.temp_chatting_list_view_sendBtn).performClick();
        AppTestSupport.await("the sent row", () -> rows(chat).contains("你好，陌生人"));
        ServerState.OfflineMessage m = server.state.takeOfflineMessages(b.uid, a.uid).get(0);
        assertEquals(43, m.typeu);
        assertEquals("你好，陌生人", JSON.parseObject(m.dataContent).getString("m"));
        server.im.sendAs(b.uid, a.uid, 43, "{\"f\":\"" + b.uid + "\",\"nickName\":\"路人\",\"t\":\"" + a.uid + "\",\"m\":\"你好\",\"ty\":0}");
        AppTestSupport.await("the reply", () -> rows(chat).contains("你好"));
    }
}
