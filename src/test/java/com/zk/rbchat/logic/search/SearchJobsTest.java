/*
 * Seeds a user with a friend, a group and three messages, then searches from the Messages tab and
 * follows the result rows down to the chat. search builds whichever search screen the intent
 * names, types a keyword if one is given and waits for a row count. rows flattens the visible rows
 * into one string, so a single assertEquals checks headings, titles and contents in order.
 */
package com.zk.rbchat.logic.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.host.AppTestSupport;

/** The search screens from the Messages tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTestSupport {

    @Test
    public void searchFindsFriendGroupAndChatsThenOpensTheMessages() {
        String me = server.state.registerUser("13788800001", null, "secret1", "Me", "1").uid;
        String friend = server.state.registerUser("13788800002", null, "x", "Alice", "2").uid;
        server.state.makeFriends(me, friend);
        server.state.createGroup(me, "Alice fans", List.of(me, friend));
        // Two messages contain ali in a different letter case and one does not, so the chat-record
        // count of 2 shows matching ignores case.
        server.state.recordChatMessage(friend, me, false, "hello ALICE", 0, "fp1");
        server.state.recordChatMessage(me, friend, false, "bye alice", 0, "fp2");
        server.state.recordChatMessage(me, friend, false, "no match", 0, "fp3");

        MainActivity main = logIn("13788800001", "secret1");
        main.findViewById(R.id.llSearch).performClick();

        // Six rows: three headings, each followed by one result for friends, groups and chat
        // records.
        RecyclerView all = search(shadowOf(main).getNextStartedActivity(), "ali", 6);
        assertEquals("好友|Alice/ID：" + friend + "|群组|Alice fans/|聊天记录|Alice/2条相关聊天记录", rows(all));
        // Row 5 is the chat-record summary; clicking it opens the detail list of the matching
        // messages.
        all.getChildAt(5).performClick();
        // No keyword is typed here: the detail screen lists the heading and both matches without
        // one.
        RecyclerView detail = search(awaitStarted("the message detail"), null, 3);
        assertEquals("聊天记录|Me/bye alice|Alice/hello ALICE", rows(detail));
        // Row 2 is Alice's message with fingerprint fp1, so the chat intent carries fp1 as the
        // message to highlight.
        detail.getChildAt(2).performClick();
        Intent chat = awaitStarted("the chat");
        assertEquals(IntentFactory.createChatIntent(main, friend).getComponent(), chat.getComponent());
        assertEquals("fp1", chat.getStringExtra("__highlight_msg_fp__"));
    }

    /** Opens the search screen of the intent, types the keyword (if any) and waits for the rows. */
    private static RecyclerView search(Intent intent, String keyword, int rows) {
        // SearchMainActivity ends with MainActivity, so that intent picks it; any other target is
        // taken to be the detail screen.
        Class<? extends android.app.Activity> type = intent.getComponent().getClassName().endsWith("MainActivity")
                ? SearchMainActivity.class : SearchMsgsDetailActivity.class;
        android.app.Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        if (keyword != null) {
            ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        }
        RecyclerView list = screen.findViewById(R.id.rv_result);
        // Counts only the row views the list has laid out, so every expected row must fit on
        // screen.
        await(rows + " rows", () -> list.getChildCount() == rows);
        return list;
    }

    /** Each row as "text" (a heading) or "title/content". */
    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Headings are bare TextViews; result rows join their title and content with a slash,
            // so the group row reads Alice fans/ because its content is empty.
            s.append(i == 0 ? "" : "|").append(row instanceof TextView ? ((TextView) row).getText()
                    : ((TextView) row.findViewById(R.id.tv_title)).getText() + "/" + ((TextView) row.findViewById(R.id.tv_content)).getText());
        }
        return s.toString();
    }
}
