/*
 * Exercises the moments feed reached from the Discover tab, against the in-process server. login
 * makes A and B friends and opens the main screen, feedFromDiscover switches tabs and opens the
 * feed, and the tests then post, like, comment, delete, hide and change the cover, checking both
 * the screen and ServerState. Screens are kept in the inherited opened list: back pops the
 * finished top screen and resumes the one below, so each publish is followed by back before the
 * feed is read again. rows and texts flatten each visible moment row to a pipe-joined string, so a
 * whole feed compares as one list, and the tall w360dp-h2000dp window matters because only rows
 * the RecyclerView has laid out as children are seen.
 */
package com.zk.rbchat.fresh.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.Const;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.logic.chat_root.UserChooseActivity;
import com.zk.rbchat.logic.main.*;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.*;

import standin.host.AppTestSupport;
import standin.server.*;

/** Moments: publish a text post, pictures and a video, the feed with like, comment and delete, its cover, privacy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CircleTest extends AppTestSupport {

    /** Registers friends A and B, logs `who` in and opens the main screen. */
    private MainActivity login(String phone, boolean asA) {
        // A gets the phone number ending in 1 and B the one ending in 2; asA picks whose
        // credentials are used, and every test here passes true.
        friends(phone + "1", phone + "2");
        return open(logInIntent(asA ? a.phone : b.phone, "secret1"));
    }

    /** Once the top screen finishes, it goes and the one below comes back. */
    private void back() {
        // The order matters: the top screen must already be finishing, then it is removed from
        // opened and taken through pause, stop and destroy, and only after that is the new top
        // restarted and resumed, the way Android returns to the screen below.
        await("the screen to close", () -> opened.get(opened.size() - 1).get().isFinishing());
        opened.remove(opened.size() - 1).pause().stop().destroy();
        opened.get(opened.size() - 1).restart().resume();
    }

    /** The moments from the Discover tab. */
    private CircleActivity feedFromDiscover(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // fetches the fragment at position 2, the one the selected item 2 shows.
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":2").getView();
        return click(tab.findViewById(R.id.llLianMeng), CircleActivity.class);
    }

    /** The visible texts of each moment row: "nickname|content|likes|comments…". */
    private static List<String> rows(CircleActivity feed) {
        // Only laid-out children are read, so rows scrolled out of view are missing from the list.
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a nickname view, such as a header, are skipped, so a feed holding
            // only B's post reads ["B|B 的动态|"].
            if (row.findViewById(R.id.dongtai_nickname) != null) rows.add(texts(row));
        }
        return rows;
    }

    /** The visible texts in the view, "text|" each, a moment row's time left out. */
    public static String texts(View v) {
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Empty texts and the time view are skipped, so a row's string does not change as time
        // passes; e.g. nickname B, the content and a like by A give "B|B 的动态|♥ A|".
        if (v instanceof TextView) return ((TextView) v).getText().length() == 0 || v.getId() == R.id.dongtai_tv_time ? "" : ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // Children are visited depth-first in layout order, which fixes the order of the parts in
        // the string.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Returns the first laid-out row whose nickname matches exactly.
     */
    private static View row(CircleActivity feed, String nickname) {
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.dongtai_nickname);
            if (name != null && name.getText().toString().equals(nickname)) return list.getChildAt(i);
        }
        // Throws AssertionError rather than returning null, so a missing row fails the test with
        // the nickname in the message.
        throw new AssertionError("no row of " + nickname);
    }

    @Test
    public void textPostShowsInFeedBesideFriendsAndTakesLikeCommentAndDelete() {
        MainActivity main = login("1379870000", true);
        // B's post is put straight into the server state before the feed opens, so the feed loads
        // it on its first fetch.
        ServerState.Trend bPost = server.state.addTrend(b.uid, 3, "B 的动态", null, null, null);
        CircleActivity feed = feedFromDiscover(main);
        await("B's moment", () -> rows(feed).equals(List.of("B|B 的动态|")));

        ReleaseCircleActivity release = click(feed.findViewById(R.id.ivFb), ReleaseCircleActivity.class);
        ((EditText) release.findViewById(R.id.dynamic_edit_txt)).setText("今天天气好");
        // Publishing finishes the release screen, and back returns to the feed before its rows are
        // read.
        release.findViewById(R.id.tvRelease).performClick();
        back();
        assertEquals("上传成功", latestToast());
        // Only A's own post shows the delete text, which is why it appears in A's row and not in
        // B's.
        await("my moment on top", () -> rows(feed).equals(List.of("A|今天天气好|删除|", "B|B 的动态|")));

        // like B's moment through the popup, then comment on it
        row(feed, "B").findViewById(R.id.dongtai_tv_plugs).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_like).performClick();
        await("the like", () -> rows(feed).get(1).equals("B|B 的动态|♥ A|"));
        row(feed, "B").findViewById(R.id.dongtai_tv_plugs).performClick();
        // The comment entry shows an input box on the feed itself, where the text is typed and
        // sent.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_comment).performClick();
        ((EditText) feed.findViewById(R.id.et_comment)).setText("真不错");
        feed.findViewById(R.id.tv_send_comment).performClick();
        await("the comment", () -> rows(feed).get(1).equals("B|B 的动态|♥ A|A：真不错|"));
        // The server record must hold exactly A's like.
        assertEquals(List.of(a.uid), bPost.likes);

        // delete my own moment after confirming
        row(feed, "A").findViewById(R.id.dongtai_tv_delete).performClick();
        // Deleting asks for confirmation first, and the post is removed only after OK.
        confirm(feed);
        await("the removal", () -> rows(feed).equals(List.of("B|B 的动态|♥ A|A：真不错|")));
        // After the delete, A can see only B's post on the server side.
        assertEquals(List.of(bPost), server.state.trendsVisibleTo(a.uid, null, null));
    }

    @Test
    public void friendHiddenFromMyMomentsNoLongerSeesMyPosts() {
        login("1379870010", true);
        server.state.addTrend(a.uid, 3, "只给部分人看", null, null, null);
        // Before hiding, B sees the single post A made.
        assertEquals(1, server.state.trendsVisibleTo(b.uid, null, null).size());
        // the picker as the "who can't see my moments" screen (NoHimSeeActivity) opens it from its add tile
        Intent choose = IntentFactory.createUserChooseActivityIntent(app, UserChooseActivity.USED_FOR_SEND_CONTACT_NO_HIM_SEE, Const.CHAT_TYPE_FREIDN$CHAT, "");
        UserChooseActivity pick = open(choose);
        RecyclerView rows = pick.findViewById(R.id.user_choose_list_listView);
        // A's only friend, B, is the single row.
        await("the friend", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.user_choose_list_item_contentLL).performClick();
        // Selecting the row and then pressing the title bar's right button stores the choice and
        // closes the picker.
        pick.getCustomeTitleBar().getRightGeneralButton().performClick();
        await("stored", () -> server.state.trendsConfig(a.uid).othersNoSee.contains(b.uid) && pick.isFinishing());
        // Once hidden, B sees none of A's posts.
        assertEquals(List.of(), server.state.trendsVisibleTo(b.uid, null, null));
    }

    @Test
    public void friendHiddenFromTheirProfileStaysHiddenWhenThePageOpensAgain() {
        MainActivity main = login("1379870020", true);
        // The profile intent is built from the roster entry, so B must be in the roster first.
        await("B in the roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(b.uid));
        Intent profile = IntentFactory.createFriendInfoIntent(main, main.imc().getFriendsListProvider().getFriendInfoByUid2(b.uid), 0, "");
        // The first visit turns hiding on; the second only reopens the page and checks that the
        // stored setting is shown as-is.
        for (int visit = 0; visit < 2; visit++) {
            // The profile's mobile-number button opens CirclePeopleSettingActivity, where the ck
            // switch hides A's moments from B.
            Activity page = click(open(profile).findViewById(R.id.sns_friend_list_form_item_mobileNumBtn), com.zk.rbchat.fresh.activity.CirclePeopleSettingActivity.class);
            // The switch is read only after the select reply, so it reflects the loaded setting.
            awaitReplies("userTrendsConfig/select");
            SwitchButton hide = page.findViewById(R.id.ck);
            if (visit == 0) hide.performClick();
            awaitReplies("userTrendsConfig/addOrUpdate");
            assertTrue(hide.isChecked()); // on the second visit: the loaded setting shows and is not sent back as a change
            assertFalse(((SwitchButton) page.findViewById(R.id.ck2)).isChecked());
            // After each visit, exactly B is hidden on the server.
            assertEquals(Set.of(b.uid), server.state.trendsConfig(a.uid).othersNoSee);
        }
        Activity page = click(open(profile).findViewById(R.id.sns_friend_list_form_item_mobileNumBtn), com.zk.rbchat.fresh.activity.CirclePeopleSettingActivity.class);
        awaitReplies("userTrendsConfig/select");
        // A third visit turns the switch off again and must empty othersNoSee.
        page.findViewById(R.id.ck).performClick();
        awaitReplies("userTrendsConfig/addOrUpdate");
        assertEquals(Set.of(), server.state.trendsConfig(a.uid).othersNoSee);
        assertEquals(1, server.state.trendsConfig(a.uid).strangersCanSee); // unhiding one friend leaves strangers' access as it was
    }

    /** Opens the publish screen from the feed, types the text and picks the media in the gallery. */
    private ReleaseCircleActivity compose(CircleActivity feed, String text, String mimeType, File... media) {
        // The first grid cell is clicked to enter the gallery, and pickInGallery supplies the
        // files with the given MIME type.
        ReleaseCircleActivity release = click(feed.findViewById(R.id.ivFb), ReleaseCircleActivity.class);
        ((EditText) release.findViewById(R.id.dynamic_edit_txt)).setText(text);
        GridView grid = release.findViewById(R.id.myGridView);
        pickInGallery(release, () -> grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0), mimeType, media);
        return release;
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Files go in the app's cache directory and are overwritten if a file with the same name
        // already exists.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void momentsWithTwoPicturesAndWithAVideoUploadTheirFilesAndShowInTheFeed() throws Exception {
        MainActivity main = login("1501100010", true);
        CircleActivity feed = feedFromDiscover(main);
        // The picture files hold only short text bytes, so their uploads can be checked byte for
        // byte.
        File sea = file("sea.jpg", "jpeg 海".getBytes("UTF-8")), sky = file("sky.jpg", "jpeg 天".getBytes("UTF-8"));
        compose(feed, "海和天", "image/jpeg", sea, sky).findViewById(R.id.tvRelease).performClick();
        back();
        // get(0) is taken as the post just published.
        ServerState.Trend pictures = server.state.trendsVisibleTo(a.uid, a.uid, null).get(0);
        // imageUrl holds a JSON array with one URL per picture, in picked order, which the next
        // line checks against the stored objects.
        List<String> urls = JSON.parseArray(pictures.imageUrl, String.class);
        assertEquals(List.of("jpeg 海", "jpeg 天"), List.of(new String(server.oss().get(urls.get(0)), "UTF-8"), new String(server.oss().get(urls.get(1)), "UTF-8")));

        File video = file("walk.mp4", "....ftypmp42 散步".getBytes("UTF-8"));
        // Registering a 320×240 frame at time 0 for the path gives the media retriever a thumbnail
        // for the video; its upload shows up as the first imageUrl entry checked below.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        compose(feed, "散步", "video/mp4", video).findViewById(R.id.tvRelease).performClick();
        back();
        ServerState.Trend walk = server.state.trendsVisibleTo(a.uid, a.uid, null).get(0);
        // A video post is stored with publishType 2, and its videoUrl must hold the file's exact
        // bytes.
        assertEquals(2, walk.publishType);
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.oss().get(walk.videoUrl));
        assertNotNull(server.oss().get(JSON.parseArray(walk.imageUrl, String.class).get(0)));
        // The feed lists both posts, newest first.
        await("both moments in the feed", () -> rows(feed).equals(List.of("A|散步|删除|", "A|海和天|删除|")));
    }

    /** The cover at the top of the feed, as its header shows it now. */
    private static Drawable cover(CircleActivity feed) {
        // Runs pending main-thread work first, so a cover that is still being loaded has been
        // applied before the drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ImageView) feed.findViewById(R.id.zhuti_bg)).getDrawable();
    }

    @Test
    public void coverPickedFromTheFeedShowsInItsHeaderAndTheDefaultComesBack() throws Exception {
        CircleActivity feed = feedFromDiscover(login("1501100050", true));
        // Before any change, the header shows the main_bg resource.
        assertEquals(R.mipmap.main_bg, shadowOf(cover(feed)).getCreatedFromResId());
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one; all-files access is checked on it
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File pic = new File(app.getCacheDir(), "cover.jpg");
        // A real 64×48 JPEG is written, and its exact bytes are later compared with what the
        // server stored.
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the cover opens a menu, and its gallery entry leads into the picker that
        // receives the file.
        pickInGallery(feed, () -> {
            feed.findViewById(R.id.zhuti_bg).performClick();
            await("the menu", () -> findText(feed, "相册选择") != null);
            touch(feed, findText(feed, "相册选择"));
        }, null, pic);
        // The new cover is a bitmap not created from a resource, where Robolectric reports a
        // resource id of -1.
        await("the new cover", () -> cover(feed) instanceof BitmapDrawable && shadowOf(cover(feed)).getCreatedFromResId() == -1);
        // The cover's URL is stored under myBackgroundUrl in A's profile settings and must serve
        // back the same bytes.
        String url = String.valueOf(server.state.profileSettings(a.uid).get("myBackgroundUrl"));
        assertArrayEquals(Files.readAllBytes(pic.toPath()), fetch(url));

        feed.findViewById(R.id.zhuti_bg).performClick();
        await("the menu", () -> findText(feed, "恢复默认背景") != null);
        // Restoring the default sets the stored URL to an empty string and brings back main_bg.
        touch(feed, findText(feed, "恢复默认背景"));
        await("the default cover", () -> cover(feed) != null && shadowOf(cover(feed)).getCreatedFromResId() == R.mipmap.main_bg);
        assertEquals("", server.state.profileSettings(a.uid).get("myBackgroundUrl"));
    }

    /** Clicks the OK button of the DialogX message dialog shown over the screen. */
    private static void confirm(Activity screen) {
        // The button id is looked up by name through getIdentifier in the app's package instead of
        // through an R constant.
        int ok = screen.getResources().getIdentifier("btn_selectPositive", "id", screen.getPackageName());
        // The dialog is searched for in the screen's decor view, and the click happens only once
        // the button is there.
        await("the dialog", () -> screen.getWindow().getDecorView().findViewById(ok) != null);
        screen.getWindow().getDecorView().findViewById(ok).performClick();
    }
}
