/*
 * Robolectric tests that a complaint about a friend and feedback from the Me tab reach
 * server.state.reports() with the right fields. After loginToMain the tests use the inherited a, b
 * and main; both flows end on Report2Activity, which submit fills in and sends.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.logic.sns_friend.ChatInfoActivity;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.host.AppTestSupport;

/** A complaint (chat settings → 投诉: reason → form) and feedback (Me → 意见反馈) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestSupport {

    /** Fills the form's description and contact and submits it; returns what the server stored. */
    private Map<String, Object> submit(Activity form) {
        ((EditText) form.findViewById(R.id.etContent)).setText("发广告");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000001");
        // Waits for the form to finish before reading the toast and the store; the newest report
        // is taken as the last entry of reports().
        form.findViewById(R.id.tvSure).performClick();
        await("the submission", form::isFinishing);
        assertEquals("提交成功", latestToast());
        List<Map<String, Object>> stored = server.state.reports();
        return stored.get(stored.size() - 1);
    }

    @Test
    public void complaintAboutAFriendIsStoredWithItsReason() {
        loginToMain("13519400011", "13519400012");
        // Opens the chat with b, then its chat info, then the complaint reason screen.
        Activity chat = open(IntentFactory.createChatIntent(main, b.uid));
        ChatInfoActivity info = open(chat.findViewById(R.id.chatting_list_view_seeMoreBtn), ChatInfoActivity.class);
        Activity reason = open(info.findViewById(R.id.btnJb), Report1Activity.class);
        // The reason screen is left without picking a reason; the stored type shows the one it
        // goes on with.
        Activity form = open(reason.findViewById(R.id.login_form_submigBtn), Report2Activity.class);
        // Submitting with an empty description is refused with a toast before submit fills it in.
        form.findViewById(R.id.tvSure).performClick();
        assertEquals("描述内容不能为空", latestToast());
        Map<String, Object> r = submit(form);
        // The fields are joined with spaces so a single assert checks them all.
        assertEquals(a.uid + " 1 " + b.uid + " 传播危害身心健康内容 发广告 13800000001",
                r.get("userId") + " " + r.get("destType") + " " + r.get("destId") + " " + r.get("type") + " " + r.get("content") + " " + r.get("contactInfo"));
    }

    @Test
    public void feedbackFromTheMeTabIsStored() {
        loginToMain("13519400013", "13519400014");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        // Item 4 is the Me tab; llFeedback opens the same form, which stores the type 意见反馈.
        Map<String, Object> r = submit(open(main.findViewById(R.id.llFeedback), Report2Activity.class));
        assertEquals(a.uid + " 意见反馈 发广告 13800000001", r.get("userId") + " " + r.get("type") + " " + r.get("content") + " " + r.get("contactInfo"));
    }
}
