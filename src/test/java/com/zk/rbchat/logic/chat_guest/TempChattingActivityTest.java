/*
 * Checks a temporary chat between two registered users who are not friends: A's text reaches B's
 * queue with type 43, and a reply injected as B through the IM relay shows up among the adapter's
 * Message items in A's chat.
 */
package com.zk.rbchat.logic.chat_guest;

import static org.junit.Assert.*;

import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** Temporary chat with someone who is not a friend. */
@RunWith(RobolectricTestRunner.class)
public class TempChattingActivityTest extends AppTestSupport {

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
        // opened, so closed after the test: else its list is laid out again in later tests, without a logged-in user
        TempChattingActivity chat = open(IntentFactory.createTempChatIntent(logIn(a.phone, "secret1"), b.uid, b.nickname));
        ((EditText) chat.findViewById(R.id.temp_chatting_list_view_msgEdit)).setText("你好，陌生人");
        chat.findViewById(R.id.temp_chatting_list_view_sendBtn).performClick();
        await("the sent row", () -> rows(chat).contains("你好，陌生人"));
        // Takes the first message queued from A to B.
        ServerState.OfflineMessage m = server.state.takeOfflineMessages(b.uid, a.uid).get(0);
        assertEquals(43, m.typeu);
        assertEquals("你好，陌生人", JSON.parseObject(m.dataContent).getString("m"));
        // The reply is sent with type 43 and addressed to A's uid in t.
        server.im.sendAs(b.uid, a.uid, 43, "{\"f\":\"" + b.uid + "\",\"nickName\":\"路人\",\"t\":\"" + a.uid + "\",\"m\":\"你好\",\"ty\":0}");
        await("the reply", () -> rows(chat).contains("你好"));
    }
}
