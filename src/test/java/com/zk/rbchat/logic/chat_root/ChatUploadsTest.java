/*
 * Runs four upload scenarios end to end against the in-process server: image, voice, big file and
 * short video. In each, A sends an attachment to B, the test reads the stored message from the
 * server's chat history, and then A logs out so B can log in on the same device and check the row
 * it receives. chatWithB builds the conversation and sentToB waits for A's message of a given
 * type. lastRowAtB switches accounts and lays out B's list so its rows exist. back pops the most
 * recently opened screen from the support class's opened list, so screens must be closed in
 * reverse order of opening. The message types checked are 1 for a picture, 2 for voice, 5 for a
 * big file and 6 for a short video.
 */
package com.zk.rbchat.logic.chat_root;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xincc.app.R;
import com.zk.rbchat.fresh.activity.VideoPreviewMsgActivity;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.utils.AliOssUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.host.AppTestSupport;
import standin.host.ShadowRecordingMediaRecorder;
import standin.server.*;

/**
 * Uploads from the one-to-one chat through the object store: image, voice, big file, short video; each
 * received by B, logged in after A on the device, through the app: it shows, plays or opens what A sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingMediaRecorder.class)
public class ChatUploadsTest extends AppTestSupport {

    /** Friends A and B: B writes "hi" in B's app and logs out; A logs in and opens B's chat from the Messages row. */
    private FriendChattingActivity chatWithB(String phoneA, String phoneB) throws InterruptedException {
        friends(phoneA, phoneB);
        MainActivity bMain = open(logInIntent(phoneB, "secret1"));
        // B opens the chat with A from B's own main screen, so the first message of the
        // conversation comes from B.
        FriendChattingActivity bChat = chatWith(bMain, a.uid);
        ((EditText) bChat.findViewById(R.id.chatting_list_view_msgEdit)).setText("hi");
        bChat.findViewById(R.id.chatting_list_view_sendBtn).performClick();
        // Waiting until the server holds B's message guarantees that A's Messages tab will have a
        // row for B after A logs in. Without it, openConversation below would have nothing to
        // find.
        await("B's hi sent", () -> !server.state.chatHistory(a.uid, b.uid, false).isEmpty());
        // Closes B's chat, so logOut acts on B's main screen and not on a chat left on top of it.
        back();
        Intent loginPage = logOut(bMain);
        Thread.sleep(2_500); // A types the phone and password (the app syncs the Messages tab at most every 2.5 s)
        main = open(logInFrom(loginPage, phoneA, "secret1"));
        await("B in A's roster", () -> main.imc().getFriendsListProvider().isUserInRoster2(b.uid)); // else the row opens a stranger's chat
        // The row is found by the friend's name together with the preview of the last message,
        // which at this point is B's "hi".
        return openConversation(main, "B", "hi");
    }

    /** The content ("m") of the message of this type that A's device sent B, once it reached the server. */
    private String sentToB(int type) {
        // A one-element array lets the lambda store the record it found, since a lambda can only
        // capture effectively final locals.
        ServerState.ChatRecord[] sent = {null};
        // Only A's own records of the requested type match, so B's earlier "hi" is skipped even
        // though it is in the same history.
        await("the message", () -> (sent[0] = server.state.chatHistory(a.uid, b.uid, false).stream()
                .filter(r -> r.fromUid.equals(a.uid) && r.msgType == type).findFirst().orElse(null)) != null);
        // The content shape differs by type: for a picture it is a file name ending in .jpg, while
        // for a big file or a video it is JSON carrying the object key.
        return sent[0].message;
    }

    /** Goes back from the screen opened last (the chat), which closes. */
    private void back() {
        // onBackPressed runs first so the screen finishes itself. Only then is its entry removed
        // and closed, because removing it first would lose the handle needed to press back.
        opened.get(opened.size() - 1).get().onBackPressed();
        opened.remove(opened.size() - 1).close();
    }

    /** A goes back from the chat and logs out (Me → 设置 → 退出登录); B logs in and opens A's chat from the Messages row; returns the last row. */
    private View lastRowAtB() throws Exception {
        // Closes A's chat, so logOut below acts on A's main screen.
        back();
        Intent loginPage = logOut(main);
        Thread.sleep(2_500); // B types the phone and password (the app syncs the Messages tab at most every 2.5 s)
        // The preview is null because the last message is now A's attachment, so B's row is
        // matched by the name "A" alone.
        FriendChattingActivity chat = openConversation(open(logInFrom(loginPage, b.phone, "secret1")), "A", null);
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        // Exactly two rows are expected: B's "hi" and A's attachment.
        await("B's hi and A's message", () -> list.getCount() == 2);
        // Robolectric does not lay views out by itself. Measuring at 1080x2000 and laying out
        // makes the ListView create its children, otherwise getChildCount is 0 and the index below
        // would be -1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Rows follow send order, and the count is known to be 2, so the last child is A's
        // attachment.
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void bigFileFromThePickerIsUploadedAndTheFriendDownloadsAndOpensIt() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000001", "15011000002");
        // The .pdf name is what the viewer's ACTION_VIEW intent is later expected to type as
        // application/pdf.
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 年度报告".getBytes("UTF-8"));
        more(chat, "大文件");
        // The chat starts an in-app picker for a result, and that picker in turn starts the system
        // ACTION_OPEN_DOCUMENT. Both results are delivered by hand below, inner picker first.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = start(pick);
        Intent document = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.getAction());
        shadowOf(picker).receiveResult(document, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        // The picker's own result intent is forwarded to the chat, completing the two-level result
        // chain.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // These bytes are kept so they can be compared with the copy B downloads.
        byte[] sent = Files.readAllBytes(report.toPath());
        // The big-file message is type 5. Its fileName is the object key, which must sit under
        // Big/ followed by A's uid.
        assertTrue(JSON.parseObject(sentToB(5)).getString("fileName").startsWith("Big/" + a.uid + "/"));

        lastRowAtB().findViewById(R.id.mv_chatcontent_main_layout).performClick();
        BigFileViewerActivity viewer = open(awaitStarted("the file"));
        Button button = viewer.findViewById(R.id.big_file_viewer_activity_oprBtn);
        // Before any download the button offers to download the file. After the download finishes,
        // the same button changes to offer opening it.
        assertEquals("下载文件", button.getText().toString());
        button.performClick();
        // The download runs asynchronously, so the label change is polled rather than checked
        // once.
        await("the download", () -> "打开文件".equals(button.getText().toString()));
        button.performClick();
        Intent view = awaitStarted("the file opened");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The opened Uri's path starts with /external_cache/. Stripping that prefix maps it back
        // onto the external cache directory, so /external_cache/x/report.pdf becomes
        // <externalCacheDir>/x/report.pdf.
        File opened = new File(app.getExternalCacheDir(), view.getData().getPath().replaceFirst("^/external_cache/", ""));
        // A byte-for-byte match proves that the upload and download round trip kept the file
        // intact.
        assertArrayEquals(sent, Files.readAllBytes(opened.toPath()));
    }

    /** A small JPEG picture, as the gallery holds it */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap saved as a quality-90 JPEG. Its 4:3 shape is what later tells it
            // apart from the square default picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Whether the view shows a picture of this width-to-height ratio (the default picture is square). */
    private static boolean shows(ImageView view, float ratio) {
        // The result is null when there is no drawable or it is not a BitmapDrawable. shows then
        // returns false, and any await using it simply retries.
        Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        // The tolerance of 0.02 absorbs rounding from scaling. For example, 40/30 = 1.333 matches
        // 4/3, while a square gives 1.0 and fails.
        return shown != null && Math.abs((float) shown.getWidth() / shown.getHeight() - ratio) < 0.02;
    }

    @Test
    public void pictureFromTheGalleryIsUploadedAndShowsAtTheFriend() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000003", "15011000004");
        pickInGallery(chat, () -> more(chat, "照片"), "image/jpeg", picture("beach.jpg"));
        // A picture message is type 1, and its content is a name ending in .jpg.
        assertTrue(sentToB(1).endsWith(".jpg"));

        ImageView image = lastRowAtB().findViewById(R.id.mv_chatcontent);
        await("the 40x30 picture", () -> shows(image, 4 / 3f));
    }

    @Test
    public void voiceHeldAndReleasedIsUploadedAndPlaysAtTheFriend() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000005", "15011000006");
        // Granting the permission up front lets recording start straight away instead of showing a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input row to voice mode, which shows the hold-to-talk button.
        chat.findViewById(R.id.chatting_list_view_voiceRecordBtn).performClick();
        View hold = chat.findViewById(R.id.record_btn);
        assertEquals("按住说话", ((TextView) hold).getText().toString());
        // The button is pressed, held for 1.5 s of real time, then released. The recorder is the
        // shadow configured in @Config, so no real audio is captured.
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        String key = sentToB(2);
        // The key doubles as the failure message. A voice key must sit under voice/ followed by
        // A's uid and end in .amr.
        assertTrue(key, key.startsWith("voice/" + a.uid + "/") && key.endsWith(".amr"));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is registered before B logs in, so every player the app creates afterwards
        // is captured, including the one used for playback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source reports a 1500 ms duration and no preparation delay, so preparing a
        // player succeeds at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        View row = lastRowAtB();
        assertEquals("1''", ((TextView) row.findViewById(R.id.mv_chatcontent)).getText().toString());
        row.findViewById(R.id.mv_chatcontent_main_layout).performClick();
        // The local copy's path is the voice directory followed by the base name of the object
        // key.
        File played = new File(SendVoiceHelper.getSendVoiceSavedDirHasSlash(app) + AliOssUtils.baseFileName(key));
        await("the voice playing", () -> players.stream().anyMatch(p -> DataSource.toDataSource(played.getPath()).equals(p.getDataSource())
                && p.getState() == ShadowMediaPlayer.State.STARTED)); // (the new message tone of B's login has a player too)
        // The downloaded file starts with the AMR header, which shows that what plays is the
        // uploaded recording read back from disk.
        assertTrue(new String(Files.readAllBytes(played.toPath()), "US-ASCII").startsWith("#!AMR\n1s"));
    }

    @Test
    public void shortVideoFromTheCameraIsUploadedAndShowsItsFrameAndOpensAtTheFriend() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000007", "15011000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_1.mp4");
        Files.write(video.toPath(), "....ftypmp42 视频".getBytes("UTF-8"));
        byte[] recorded = Files.readAllBytes(video.toPath());
        // For this path, the metadata shadow reports a duration of 3000 ms and a 320x240 frame at
        // time 0. This gives the app both the duration and the preview frame it reads.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        more(chat, "制作视频");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Choosing to make a video starts the system camera with ACTION_VIDEO_CAPTURE. The test
        // answers it directly with the prepared file's Uri.
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // A video message is type 6, and its JSON carries the object key and the duration read
        // from the metadata.
        JSONObject meta = JSON.parseObject(sentToB(6));
        assertTrue(meta.getString("fileName"), meta.getString("fileName").startsWith("video/" + a.uid + "/"));
        assertEquals(3000, meta.getLongValue("originalDuration"));

        View row = lastRowAtB();
        ImageView frame = row.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);
        // The first frame is 320x240, and 320/240 = 4/3, so a match shows the real frame and not
        // the square default.
        await("the 320x240 first frame", () -> shows(frame, 4 / 3f));
        row.findViewById(R.id.mv_chatcontent_main_layout).performClick();
        Intent player = awaitStarted("the player");
        assertEquals(VideoPreviewMsgActivity.class.getName(), player.getComponent().getClassName());
        // The player's url extra is downloaded and compared with the bytes recorded earlier.
        assertArrayEquals(recorded, fetch(player.getStringExtra("url")));
    }
}
