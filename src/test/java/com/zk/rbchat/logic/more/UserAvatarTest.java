/*
 * Checks the own-avatar change end to end. The Me tab's profile row opens the profile, and the
 * avatar row's click starts a gallery pick. The test answers the pick with a file it wrote, and
 * the app uploads those bytes to the object store. The test then checks the server's avatar URL,
 * the stored bytes, the local user info, the profile's result code and that the friend's device
 * sees the new URL.
 */
package com.zk.rbchat.logic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

import standin.host.AppTestSupport;
import standin.server.*;

/** Own profile: change the avatar from a picture of the gallery, through the object store. */
@RunWith(RobolectricTestRunner.class)
public class UserAvatarTest extends AppTestSupport {

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndBecomesMine() throws Exception {
        friends("15011000301", "15011000302");
        // The friend's device is set up before logging in as a, so it is already listening when
        // the change happens.
        com.zk.rbchat.logic.sns_friend.FriendsTest.Peer friendDevice = new com.zk.rbchat.logic.sns_friend.FriendsTest.Peer(b);
        main = logIn(a.phone, "secret1");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        main.findViewById(R.id.llInfo).performClick();
        Activity profile = start(awaitStarted("my profile"));
        File picture = new File(profile.getCacheDir(), "me.jpg");
        // The bytes need not form a real JPEG; the test only compares them with what the object
        // store holds.
        Files.write(picture.toPath(), "jpeg 自拍".getBytes("UTF-8"));

        profile.findViewById(R.id.user_info_avatarRL).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the pick request as a gallery app would, with RESULT_OK and the file's URI as
        // data.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        await("the new avatar", () -> app.getString(R.string.user_info_update_success).equals(latestToast()));
        String url = server.state.user(a.uid).avatar;
        assertTrue(url, url.contains("/avatar/" + a.uid + "/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.oss().get(url));
        assertEquals(url, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUserAvatarFileName());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertTrue(friendDevice.await(61).contains(url)); // the friend's roster takes the new avatar
    }
}
