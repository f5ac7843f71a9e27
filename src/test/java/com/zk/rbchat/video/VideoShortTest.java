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

/** Short videos: the feed with a like (L1), comments (L2), publish from the album (L3), my works with delete (L4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoShortTest extends AppTestSupport {

    private ServerState.Video mine, his;

    /** Friends A and B, A logs in; the short-video feed opens from the Discover tile. */
    private VideoShortActivity feed(String phone) {
        friends(phone + "1", phone + "2");
        mine = server.state.addVideo(a.uid, "我的视频", "http://127.0.0.1/a.mp4", null, "1");
        his = server.state.addVideo(b.uid, "B 的视频", "http://127.0.0.1/b.mp4", null, "1");
        MainActivity main = open(logInIntent(a.phone, "secret1"));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        return click(main.findViewById(R.id.llShortVideo), VideoShortActivity.class);
    }

    private static RecommendFragment rec(VideoShortActivity feed) {
        return (RecommendFragment) feed.getSupportFragmentManager().getFragments().get(0);
    }

    /** Page `pos` of the 推荐 tab (its id is its position), once it shows. */
    private static View page(VideoShortActivity feed, int pos) {
        ViewGroup pager = rec(feed).viewBinding.viewPager;
        await("the feed", () -> pager.findViewById(R.id.name_text) != null);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getId() == pos) return pager.getChildAt(i);
        throw new AssertionError("no page " + pos);
    }

    @Test
    public void friendsVideoShowsInFeedAndTakesLike() {
        VideoShortActivity feed = feed("1379880000");
        View page = page(feed, 0); // the newest
        assertEquals("@B", text(page, R.id.name_text));
        page.findViewById(R.id.video_sc_layout).performClick();
        await("the like", () -> his.likes.contains(a.uid));
    }

    /** The sheet's comment rows as "nickname:comment". */
    private static List<String> comments(DialogFragment sheet) {
        RecyclerView list = sheet.getDialog().findViewById(R.id.mBottomSheet);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.nameTop) + ":" + text(list.getChildAt(i), R.id.content));
        return rows;
    }

    private static Fragment shown(FragmentManager fm) {
        await("the sheet", () -> !fm.getFragments().isEmpty());
        return fm.getFragments().get(0);
    }

    @Test
    public void commentIsAddedListedAndOnlyMineCanBeDeleted() {
        VideoShortActivity feed = feed("1379880010");
        server.state.addVideoComment(his.id, b.uid, "好看");
        page(feed, 0).findViewById(R.id.video_pl).performClick();
        CommendMsgDialogFragment sheet = (CommendMsgDialogFragment) shown(rec(feed).getChildFragmentManager());
        await("B's comment", () -> comments(sheet).equals(List.of("B:好看")));

        sheet.getDialog().findViewById(R.id.text).performClick();
        CommendInputDialogFragment input = (CommendInputDialogFragment) shown(sheet.getChildFragmentManager());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the keyboard comes up
        ((EditText) input.getDialog().findViewById(R.id.edit)).setText("不错");
        input.getDialog().findViewById(R.id.chatSend).performClick();
        await("my comment", () -> comments(sheet).equals(List.of("A:不错", "B:好看")) && his.comments.get(0).text.equals("不错"));

        // B's comment offers no delete; mine does
        RecyclerView list = sheet.getDialog().findViewById(R.id.mBottomSheet);
        list.getChildAt(1).findViewById(R.id.trendsBottomRight).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.menu3).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.menu5).performClick();
        list.getChildAt(0).findViewById(R.id.trendsBottomRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu3).performClick();
        await("the removal", () -> comments(sheet).equals(List.of("B:好看")) && his.comments.size() == 1);
    }

    @Test
    public void myWorksFromTheFeedAvatarCanBeDeleted() {
        VideoShortActivity feed = feed("1379880020");
        View minePage = page(feed, 1);
        assertEquals("@A", text(minePage, R.id.name_text));
        PersonalVideoActivity works = click(minePage.findViewById(R.id.avatar), PersonalVideoActivity.class);
        View decor = works.getWindow().getDecorView();
        assertEquals("A", text(decor, R.id.tvNickname));
        RecyclerView grid = works.findViewById(R.id.rv);
        await("my video", () -> grid.getChildCount() == 1);

        grid.getChildAt(0).findViewById(R.id.ivDel).performClick();
        int ok = works.getResources().getIdentifier("btn_selectPositive", "id", works.getPackageName());
        await("the dialog", () -> decor.findViewById(ok) != null);
        decor.findViewById(ok).performClick();
        await("the removal", () -> grid.getChildCount() == 0 && server.state.video(mine.id) == null);
    }

    @Test
    public void videoFromTheAlbumIsUploadedWithItsCoverAndPublished() throws Exception {
        VideoShortActivity feed = feed("1501100020");
        ReleaseVideoActivity release = click(feed.findViewById(R.id.tjImage), ReleaseVideoActivity.class);
        File video = new File(app.getCacheDir(), "run.mp4");
        Files.write(video.toPath(), "....ftypmp42 跑步".getBytes("UTF-8"));
        release.findViewById(R.id.releaseVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu2).performClick();
        Intent album = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        await("the video and its cover", () -> ShadowDialog.getLatestDialog() instanceof com.zk.rbchat.video.dialog.WaitDialog && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) release.findViewById(R.id.releaseEdit)).setText("晨跑");
        release.findViewById(R.id.fenLei).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        release.findViewById(R.id.btn).performClick();
        await("the work", () -> release.isFinishing());
        ServerState.Video work = server.state.videos(a.uid).get(0);
        assertEquals("晨跑 1", work.content + " " + work.category);
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.oss().get(work.videoUrl));
        assertNotNull(server.oss().get(work.coverUrl));
    }
}
