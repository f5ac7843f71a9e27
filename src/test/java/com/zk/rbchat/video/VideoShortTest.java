/*
 * Covers short videos end to end through the screens, on a tall screen. The helpers reach the feed
 * from the Discover tab and publish by writing a small file in the cache and handing it back as
 * the album's result. They find the newest work as the recommend pager's first page and post a
 * comment through the sheet and its nested input dialog. The first test publishes, checks the
 * uploaded video and cover, then deletes the work from the personal page. In the second, B
 * publishes and comments, then A likes and comments and finds a delete only on A's own comment.
 */
package com.zk.rbchat.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.video.fragment.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import standin.host.AppTestSupport;
import standin.server.*;

/** Short videos: publish from the album, the feed with a like, comments, my works with delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoShortTest extends AppTestSupport {

    /** The short-video feed from the Discover tile. */
    private VideoShortActivity feed(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        // Selecting tab 2 first shows the Discover page whose tile is clicked. click pauses and
        // stops the screen opened last, so the feed sits on top and is closed after the test.
        return click(main.findViewById(R.id.llShortVideo), VideoShortActivity.class);
    }

    /** From the feed's upload button: picks a video in the album, names it and publishes it in the first category; returns the work. */
    private ServerState.Video publish(VideoShortActivity feed, ServerState.User user, String text) throws Exception {
        ReleaseVideoActivity release = click(feed.findViewById(R.id.tjImage), ReleaseVideoActivity.class);
        File video = new File(app.getCacheDir(), "run.mp4");
        // The bytes written are the header text plus the caption; the first test compares them
        // with what the uploaded video serves.
        Files.write(video.toPath(), ("....ftypmp42 " + text).getBytes("UTF-8"));
        release.findViewById(R.id.releaseVideo).performClick();
        // The second item of the dialog that the release button shows starts an activity for a
        // result, and that result is answered with the file's URI as the album would answer it.
        ShadowDialog.getLatestDialog().findViewById(R.id.menu2).performClick();
        Intent album = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Waits until the latest dialog is the wait dialog and it has been dismissed, meaning the
        // video and its cover are processed.
        await("the video and its cover", () -> ShadowDialog.getLatestDialog() instanceof com.zk.rbchat.video.dialog.WaitDialog && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) release.findViewById(R.id.releaseEdit)).setText(text);
        release.findViewById(R.id.fenLei).performClick();
        // Item 0 of the category list is chosen; the first test reads it back as category 1 on the
        // server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        release.findViewById(R.id.btn).performClick();
        await("the work", () -> release.isFinishing());
        // Index 0 is taken as the new work, since in both tests the user has no earlier works.
        return server.state.videos(user.uid).get(0);
    }

    private static RecommendFragment rec(VideoShortActivity feed) {
        return (RecommendFragment) feed.getSupportFragmentManager().getFragments().get(0);
    }

    /** The newest work, the first page of the 推荐 tab (its id is its position), once it shows. */
    private static View newest(VideoShortActivity feed) {
        ViewGroup pager = rec(feed).viewBinding.viewPager;
        await("the feed", () -> pager.findViewById(R.id.name_text) != null);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getId() == 0) return pager.getChildAt(i);
        throw new AssertionError("no first page");
    }

    @Test
    public void videoFromTheAlbumIsPublishedWithItsCoverAndMyWorksCanDeleteIt() throws Exception {
        friends("13798800001", "13798800002");
        MainActivity main = open(logInIntent(a.phone, "secret1"));
        ServerState.Video work = publish(feed(main), a, "晨跑");
        assertEquals("晨跑 1", work.content + " " + work.category);
        assertEquals("....ftypmp42 晨跑", new String(fetch(work.videoUrl), "UTF-8"));
        assertTrue(fetch(work.coverUrl).length > 0);

        View minePage = newest(feed(main));
        assertEquals("@A", text(minePage, R.id.name_text));
        PersonalVideoActivity works = click(minePage.findViewById(R.id.avatar), PersonalVideoActivity.class);
        View decor = works.getWindow().getDecorView();
        assertEquals("A", text(decor, R.id.tvNickname));
        RecyclerView grid = works.findViewById(R.id.rv);
        await("my video", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.ivDel).performClick();
        // The dialog's OK button is looked up by its name at run time, and the wait lasts until
        // that view is in the decor view.
        int ok = works.getResources().getIdentifier("btn_selectPositive", "id", works.getPackageName());
        await("the dialog", () -> decor.findViewById(ok) != null);
        decor.findViewById(ok).performClick();
        await("the removal", () -> grid.getChildCount() == 0 && server.state.video(work.id) == null);
    }

    /** The sheet's comment rows as "nickname:comment". */
    private static List<String> comments(DialogFragment sheet) {
        RecyclerView list = sheet.getDialog().findViewById(R.id.mBottomSheet);
        List<String> rows = new ArrayList<>();
        // Only the rows laid out as children are read, in list order; the second test expects the
        // newest first.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.nameTop) + ":" + text(list.getChildAt(i), R.id.content));
        return rows;
    }

    private static Fragment shown(FragmentManager fm) {
        await("the sheet", () -> !fm.getFragments().isEmpty());
        return fm.getFragments().get(0);
    }

    /** Opens the comments of the page and writes this one; returns the comment sheet. */
    private static CommendMsgDialogFragment comment(VideoShortActivity feed, View page, String text) {
        page.findViewById(R.id.video_pl).performClick();
        CommendMsgDialogFragment sheet = (CommendMsgDialogFragment) shown(rec(feed).getChildFragmentManager());
        // The comment list request must land first, so the sheet shows the earlier comments before
        // the new one is sent.
        awaitReplies("publish/commentlist"); // the comments shown first
        sheet.getDialog().findViewById(R.id.text).performClick();
        CommendInputDialogFragment input = (CommendInputDialogFragment) shown(sheet.getChildFragmentManager());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the keyboard comes up
        ((EditText) input.getDialog().findViewById(R.id.edit)).setText(text);
        input.getDialog().findViewById(R.id.chatSend).performClick();
        return sheet;
    }

    @Test
    public void friendsVideoShowsInTheFeedTakesALikeAndCommentsWhereOnlyMineCanBeDeleted() throws Exception {
        friends("13798800101", "13798800102");
        MainActivity bMain = open(logInIntent(b.phone, "secret1"));
        // The waits below poll fields of this server-side object, his.likes and his.comments, as
        // the app's requests change it.
        ServerState.Video his = publish(feed(bMain), b, "B 的视频");
        VideoShortActivity bFeed = feed(bMain);
        comment(bFeed, newest(bFeed), "好看");
        await("B's comment", () -> his.comments.size() == 1);

        // B logs out, and A logs in on the login page that the logout started.
        VideoShortActivity feed = feed(open(logInFrom(logOut(bMain), a.phone, "secret1")));
        View page = newest(feed);
        assertEquals("@B", text(page, R.id.name_text));
        page.findViewById(R.id.video_sc_layout).performClick();
        await("the like", () -> his.likes.contains(a.uid));
        CommendMsgDialogFragment sheet = comment(feed, page, "不错");
        // The newest comment is listed first, both in the sheet and in his.comments.
        await("my comment", () -> comments(sheet).equals(List.of("A:不错", "B:好看")) && his.comments.get(0).text.equals("不错"));

        // B's comment offers no delete; mine does
        RecyclerView list = sheet.getDialog().findViewById(R.id.mBottomSheet);
        list.getChildAt(1).findViewById(R.id.trendsBottomRight).performClick();
        // Row 1 is B's comment, and its menu hides menu3; menu5 is clicked before row 0's menu is
        // opened.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.menu3).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.menu5).performClick();
        list.getChildAt(0).findViewById(R.id.trendsBottomRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu3).performClick();
        // menu3 on A's own row deletes it, leaving only B's comment on the sheet and on the
        // server.
        await("the removal", () -> comments(sheet).equals(List.of("B:好看")) && his.comments.size() == 1);
    }
}
