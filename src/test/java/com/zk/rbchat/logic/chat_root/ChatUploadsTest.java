package com.zk.rbchat.logic.chat_root;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selsatec.epc.common.file.FileHelper;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.host.AppTestSupport;
import standin.host.ShadowRecordingMediaRecorder;
import standin.server.*;

/** Uploads from the one-to-one chat through the object store: image (C3), voice (C4), big file (C5), short video (C6). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingMediaRecorder.class)
public class ChatUploadsTest extends AppTestSupport {

    private FriendsTest.Peer bDevice;

    /** Friends A and B; B's device online; A logged in with B's chat open from the Messages row. */
    private FriendChattingActivity chatWithB(String phoneA, String phoneB) throws Exception {
        friends(phoneA, phoneB);
        bDevice = new FriendsTest.Peer(b);
        MainActivity main = logIn(phoneA, "secret1");
        bDevice.chat(a.uid, "hi");
        RecyclerView list = main.findViewById(R.id.main_alarms_list_listView);
        await("a row", () -> list.getChildAt(0) != null);
        list.getChildAt(0).performClick();
        return (FriendChattingActivity) start(awaitStarted("the chat"));
    }

    /** The message content ("m") of the next chat message B's device receives. */
    private JSONObject nextMessageAtB() {
        return JSON.parseObject(bDevice.await(3));
    }

    /** B's device fetches the object at the public address the app builds from the key. */
    private static byte[] download(String key) throws Exception {
        try (InputStream in = new URL(server.oss().endpoint() + "/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void bigFileFromThePickerIsUploadedAndReachesTheFriendWhoDownloadsIt() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000001", "15011000002");
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 年度报告".getBytes("UTF-8"));
        more(chat, "大文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = start(pick);
        Intent document = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.getAction());
        shadowOf(picker).receiveResult(document, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        JSONObject message = nextMessageAtB();
        assertEquals(5, message.getIntValue("ty"));
        JSONObject file = JSON.parseObject(message.getString("m"));
        assertTrue(file.getString("fileName").startsWith("Big/" + a.uid + "/"));
        assertArrayEquals(Files.readAllBytes(report.toPath()), download(file.getString("fileName")));
    }

    /** A small JPEG picture, as the gallery holds it */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void pictureFromTheGalleryIsUploadedAndReachesTheFriendAsImage() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000003", "15011000004");
        allowGalleryOpen();
        more(chat, "照片");
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture("beach.jpg").getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        JSONObject message = nextMessageAtB();
        assertEquals(1, message.getIntValue("ty"));
        String name = message.getString("m");
        assertEquals(name, FileHelper.getFileMD5(download("qjb/" + name)) + ".jpg");
    }

    @Test
    public void voiceHeldAndReleasedIsUploadedAndReachesTheFriend() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000005", "15011000006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chatting_list_view_voiceRecordBtn).performClick();
        View hold = chat.findViewById(R.id.record_btn);
        assertEquals("按住说话", ((TextView) hold).getText().toString());
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        JSONObject message = nextMessageAtB();
        assertEquals(2, message.getIntValue("ty"));
        String key = message.getString("m");
        assertTrue(key, key.startsWith("voice/" + a.uid + "/") && key.endsWith(".amr"));
        assertTrue(new String(download(key), "US-ASCII").startsWith("#!AMR\n1s"));
    }

    @Test
    public void shortVideoFromTheCameraIsUploadedWithItsFrameAndReachesTheFriend() throws Exception {
        FriendChattingActivity chat = chatWithB("15011000007", "15011000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_1.mp4");
        Files.write(video.toPath(), "....ftypmp42 视频".getBytes("UTF-8"));
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        more(chat, "制作视频");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        JSONObject message = nextMessageAtB();
        assertEquals(6, message.getIntValue("ty"));
        JSONObject meta = JSON.parseObject(message.getString("m"));
        String key = meta.getString("fileName");
        assertTrue(key, key.startsWith("video/" + a.uid + "/"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(key));
        assertEquals(3000, meta.getLongValue("originalDuration"));
        await("the first frame", () -> server.oss().get(key.replace(".mp4", ".jpg")) != null);
    }
}
