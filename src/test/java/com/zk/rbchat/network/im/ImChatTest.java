package com.zk.rbchat.network.im;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalType;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** The IM login through LoginHelper, and a chat message sent with MessageHelper reaching another user. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends AppTestSupport {

    private Activity loginAs(ServerState.User user) {
        ServerState.Session session = server.state.login(user.uid);
        // what the HTTP login leaves behind before the IM login (Login$CheckUpdateAsyc)
        RosterElementEntityNew local = new RosterElementEntityNew();
        local.setUser_uid(user.uid);
        local.setNickname(user.nickname);
        local.setToken(session.token);
        MyApplication.getInstance2().getIMClientManager().setLocalUserInfo(local);
        HttpUtil.initToken(session.token);
        Activity activity = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        AtomicBoolean loggedIn = new AtomicBoolean();
        LoginHelper.doLoginIMServer(activity, "0_" + user.uid, session.imToken, (o, arg) -> loggedIn.set(true));
        await("the IM login", loggedIn::get);
        return activity;
    }

    @Test
    public void imLoginThroughLoginHelper() {
        ServerState.User user = server.state.registerUser("13900000001", null, "pass123", "小王", "1");
        loginAs(user);
        assertTrue(server.im.isOnline(user.uid));
    }

    @Test
    public void textMessageReachesTheOtherUser() throws Exception {
        ServerState.User a = server.state.registerUser("13900000002", null, "pass123", "甲", "1");
        ServerState.User b = server.state.registerUser("13900000003", null, "pass123", "乙", "1");
        server.state.makeFriends(a.uid, b.uid);
        Activity activity = loginAs(a);
        Gson gson = new Gson();
        try (Socket socket = new Socket("127.0.0.1", server.imPort())) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String imToken = server.state.login(b.uid).imToken;
            out.write(gson.toJson(new Protocal(ProtocalType.LOGIN, gson.toJson(new PLoginInfo("0_" + b.uid, imToken)),
                    "0_" + b.uid, "0", false, null, -1)) + "\n");
            out.flush();
            in.readLine(); // login response

            IMClientManager imc = MyApplication.getInstance2().getIMClientManager();
            await("the friend list", () -> imc.getFriendsListProvider().getFriendInfoByUid(b.uid) != null);
            MessageHelper.sendPlainTextMessageAsync(activity, b.uid, "你好，乙", null);
            Protocal received = null;
            long end = System.currentTimeMillis() + 30_000;
            while (received == null && System.currentTimeMillis() < end) {
                await("nothing", () -> true);
                if (in.ready()) {
                    Protocal p = gson.fromJson(in.readLine(), Protocal.class);
                    if (p.getType() == ProtocalType.COMMON_DATA) {
                        received = p;
                    }
                }
            }
            assertTrue("message frame reached the other user", received != null);
            assertTrue(received.getDataContent(), received.getDataContent().contains("你好，乙"));

            // the other way: B's frame reaches A's ChatMessageEventListener and lands in A's chat
            String reply = received.getDataContent().replace("你好，乙", "你好，甲")
                    .replace("\"f\":\"" + a.uid, "\"f\":\"X").replace("\"t\":\"" + b.uid, "\"t\":\"" + a.uid)
                    .replace("\"f\":\"X", "\"f\":\"" + b.uid);
            out.write(gson.toJson(new Protocal(ProtocalType.COMMON_DATA, reply, "0_" + b.uid, a.uid, false,
                    Protocal.genFingerPrint(), received.getTypeu())) + "\n");
            out.flush();
            await("the reply in A's chat", () -> imc.getMessagesProvider().peekMessages(b.uid) != null
                    && imc.getMessagesProvider().peekMessages(b.uid).getDataList().stream().anyMatch(m -> "你好，甲".equals(m.getText())));
        }
    }
}
