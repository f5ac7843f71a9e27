/*
 * Robolectric tests of public accounts, driven through the app's screens. One test fills the
 * application form, uploads three pictures with pick, and then expects the Me tab entry to show
 * the review status. The others reach the news account through newsDetail, follow and unfollow it
 * while checking the followed list, then open its article and walk the menu in its chat. login
 * stores the new user's uid in a field that the assertions use to query the server. texts and
 * findText read list rows and on-screen text.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selsatec.android.widget.CustomeTitleBar3;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_guest.TempChattingActivity;
import com.zk.rbchat.logic.main.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** O: public accounts — applying from the Me tab, searching, following, the followed list, an account's articles and its menu in its chat. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest extends AppTestSupport {

    /**
     * Set by login and read by the tests to look up this user's application and subscriptions on
     * the server.
     */
    private String uid;

    /** Registers the phone, logs in and opens the main screen. */
    private MainActivity login(String phone) {
        // Each user is registered with the password secret1 before logging in.
        uid = server.state.registerUser(phone, null, "secret1", "U" + phone, "1").uid;
        return open(logInIntent(phone, "secret1"));
    }

    /** Clicks "open a public account" on the Me tab and sets up the screen the server's state leads to. */
    private Activity openKt(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        dropStarted();
        main.findViewById(R.id.llKt).performClick();
        return open(awaitStarted("the public account screen"));
    }

    /** Picks a picture for the slot in the gallery; waits until it is uploaded and shows in the slot, as the user does before the next. */
    static void pick(Activity apply, int slot, File file) {
        ImageView shown = apply.findViewById(slot);
        Drawable before = shown.getDrawable();
        // The old drawable and the upload count are kept so the wait can require exactly one new
        // upload and a changed image before the next slot is picked.
        int uploads = server.state.uploadCount();
        pickInGallery(apply, shown::performClick, null, file);
        await("the upload", () -> server.state.uploadCount() == uploads + 1 && shown.getDrawable() != before);
    }

    @Test
    public void applicationNeedsAllPicturesThenShowsInReview() throws Exception {
        MainActivity main = login("13519400001");
        Activity apply = openKt(main);
        // A user with no application is sent to the application form.
        assertTrue(apply instanceof GzhApplyActivity);
        ((EditText) apply.findViewById(R.id.etName)).setText("某公司");
        ((EditText) apply.findViewById(R.id.etAccount)).setText("张三");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13800000000");
        // With the text fields filled but no pictures, the submit is refused at the first picture,
        // the front of the ID card.
        apply.findViewById(R.id.submit).performClick();
        assertEquals("请上传法人身份证正面", latestToast());

        File pic = File.createTempFile("idcard", ".jpg");
        // The file holds only the four bytes jpeg, not a real image, and the server keeps them
        // exactly as uploaded.
        Files.write(pic.toPath(), "jpeg".getBytes());
        for (int slot : new int[]{R.id.ivPic1, R.id.ivPic2, R.id.ivPic3}) {
            pick(apply, slot, pic);
        }
        apply.findViewById(R.id.submit).performClick();
        // The form finishing marks the application as sent. The server then holds the three text
        // fields and the pictures in slot order, and the third picture reads back as the same
        // bytes.
        await("the application", () -> apply.isFinishing());
        assertEquals("某公司 张三 13800000000", server.state.officialApplication(uid).companyName + " "
                + server.state.officialApplication(uid).faren + " " + server.state.officialApplication(uid).phone);
        assertEquals("jpeg", new String(server.state.upload(server.state.officialApplication(uid).pictures.get(2))));

        // Opening the same entry again now leads to the status screen, with the review state and
        // its tip shown.
        Activity result = openKt(main);
        assertEquals("审核中", ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.llTip).getVisibility());
    }

    /** The Messages title's 添加 → 搜索公众号, "新闻" typed, the hit opened: 新闻早报's detail page, once it has loaded. */
    private GzhDetailActivity newsDetail(MainActivity main) {
        Button add = ((CustomeTitleBar3) main.findViewById(R.id.main_activity_titleBar)).getRightGeneralButton();
        assertEquals("添加", add.getText().toString());
        add.performClick();
        ArrayList<View> item = new ArrayList<>();
        // The menu is the app's latest popup, and its entry is found by its text.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(item, "搜索公众号", View.FIND_VIEWS_WITH_TEXT);
        dropStarted();
        item.get(0).performClick();
        SearchGzhActivity search = open(awaitStarted("the public account search"));
        ((EditText) search.findViewById(R.id.etSearch)).setText("新闻");
        RecyclerView rv = search.findViewById(R.id.rv);
        // Search results arrive asynchronously, so the test waits for exactly one row.
        await("the hit", () -> rv.getChildCount() == 1);
        assertEquals("新闻早报", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rv.getChildAt(0).performClick();
        // The detail screen is opened from the intent that the row tap started.
        GzhDetailActivity detail = open(shadowOf(search).getNextStartedActivity());
        // The test waits for the content text so that the detail has loaded before it is returned.
        await("the detail", () -> "每日新闻".equals(((TextView) detail.findViewById(R.id.tvContent)).getText().toString()));
        return detail;
    }

    @Test
    public void searchOpensDetailWhereFollowAndUnfollowChangeTheFollowedList() throws Exception {
        MainActivity main = login("13519400002");
        GzhDetailActivity detail = newsDetail(main);
        TextView follow = detail.findViewById(R.id.tvFollow);
        assertEquals("关注公众号", follow.getText().toString());
        // Following changes the label and makes the send button appear.
        follow.performClick();
        await("followed", () -> "已关注公众号".equals(follow.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvSend).getVisibility());

        GzhListActivity list = open(new Intent(main, GzhListActivity.class)); // nothing in the app opens this list
        RecyclerView users = list.findViewById(R.id.usersRecyclerView);
        // Measure and layout run inside the wait, so each retry lays out any rows the adapter has
        // received since the last try.
        await("the followed account", () -> { users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); users.layout(0, 0, 1080, 2000); return users.getChildCount() == 1; });
        assertEquals("新闻早报", ((TextView) users.getChildAt(0).findViewById(R.id.contact_item_nameView)).getText().toString());

        follow.performClick(); // unfollowing asks first
        // The confirmation question comes first, and the account is still followed while it is
        // shown.
        await("the question", () -> server.state.officialAccount("880001").subscribers.contains(uid) && findText("确定") != null);
        findText("确定").performClick();
        await("unfollowed", () -> "关注公众号".equals(follow.getText().toString()) && !server.state.officialAccount("880001").subscribers.contains(uid));
    }

    /** Lays the list out on a phone-sized screen and returns the texts of its rows' view textId. */
    private static List<String> texts(RecyclerView list, int textId) {
        // A fixed 1080 x 2000 px layout creates the visible rows; rows past that height are not
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    @Test
    public void articleOfAFollowedAccountOpensItsPageAndItsChatHasTheMenu() throws Exception {
        MainActivity main = login("15113000031");
        newsDetail(main).findViewById(R.id.tvFollow).performClick();
        // following sends the account's article (the data file's), which opens to its page
        ServerState.Notice article = server.state.articles("880001").get(0);
        // The conversation is found by the account's name and the article title.
        TempChattingActivity chat = openConversation(main, "新闻早报", article.title);
        assertNull(tapMessage(chat, article.title));
        SystemWebViewActivity page = started(SystemWebViewActivity.class);
        // The page is ready once it shows the article's createTime, and its WebView must have been
        // loaded with HTML that contains the article content.
        await("the article", () -> article.createTime.equals(((TextView) page.findViewById(R.id.tvTime)).getText().toString()));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data.contains(article.content));

        // The menu button shows the menu panel, whose rows are the account's top-level menu
        // entries.
        chat.findViewById(R.id.btnShowGzh).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.llGzh).getVisibility());
        RecyclerView menu = chat.findViewById(R.id.rvGzh);
        await("the menu", () -> texts(menu, R.id.tvMenu).equals(List.of("官网", "栏目")));
        // The first entry opens a web page directly. The second opens a popup of sub-entries, and
        // the second of those opens another page.
        menu.getChildAt(0).performClick();
        assertEquals("https://www.example.com/news/", shadowOf(chat).getNextStartedActivity().getStringExtra("url"));
        menu.getChildAt(1).performClick();
        RecyclerView items = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvItem);
        assertEquals(List.of("头条", "财经"), texts(items, R.id.tvTitle));
        items.getChildAt(1).performClick();
        assertEquals("https://www.example.com/news/finance", shadowOf(chat).getNextStartedActivity().getStringExtra("url"));
    }

    /** The view showing exactly this text on any open screen (DialogX dialogs sit on the top one). */
    private View findText(String text) {
        // findViewsWithText matches any text that contains the search string, ignoring case, so
        // the stream keeps only exact matches. It returns null when no open screen shows the text.
        ArrayList<View> found = new ArrayList<>();
        opened.forEach(c -> c.get().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT));
        return found.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().orElse(null);
    }
}
