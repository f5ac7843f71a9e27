package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.xincc.app.R;
import com.zk.rbchat.logic.main.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Map;

import standin.host.AppTestSupport;

/** P4: a complaint (reason → form) reaches the server with the chosen reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestSupport {

    @Test
    public void complaintAboutAPublicAccountIsStoredWithItsReason() {
        String uid = server.state.registerUser("13519400011", null, "secret1", "R1", "1").uid;
        MainActivity main = logIn("13519400011", "secret1");

        // as the public account's detail screen opens it
        Activity reason = Robolectric.buildActivity(Report1Activity.class,
                new Intent(main, Report1Activity.class).putExtra("id", "880009").putExtra("destType", "1")).setup().get();
        reason.findViewById(R.id.login_form_submigBtn).performClick();
        Activity form = Robolectric.buildActivity(Report2Activity.class, shadowOf(reason).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.tvSure).performClick();
        assertEquals("描述内容不能为空", latestToast());
        ((EditText) form.findViewById(R.id.etContent)).setText("发广告");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000001");
        form.findViewById(R.id.tvSure).performClick();
        await("the complaint", () -> form.isFinishing());
        Map<String, Object> r = server.state.reports().get(server.state.reports().size() - 1);
        assertEquals(uid + " 1 880009 传播危害身心健康内容 发广告 13800000001",
                r.get("userId") + " " + r.get("destType") + " " + r.get("destId") + " " + r.get("type") + " " + r.get("content") + " " + r.get("contactInfo"));
        assertEquals("提交成功", latestToast());
    }
}
