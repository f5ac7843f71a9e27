/*
 * A single Robolectric test walks the group-avatar flow: A owns a group with member B, whose raw
 * IM client (FriendsTest.Peer) listens for notices. From group info and then the manage screen,
 * the test picks a photo by answering the gallery request with a file Uri. It then answers the
 * crop request after writing bytes itself to the crop output. Last, it checks that B got the typeu
 * 45 notice, that the server's object store holds the cropped bytes and that the app's group cache
 * has the new avatar URL.
 */
package com.zk.rbchat.logic.sns_group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.utils.IntentFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

import standin.host.AppTestSupport;
import standin.server.*;

/** The group avatar: the owner picks a picture, the device's crop app crops it, the group gets it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAvatarTest extends AppTestSupport {

    @Test
    public void ownerPicksAndCropsAPictureThatBecomesTheGroupAvatarAndMembersAreTold() throws Exception {
        ServerState.User a = server.state.registerUser("15011000401", null, "secret1", "A", "1");
        ServerState.User b = server.state.registerUser("15011000402", null, "secret1", "B", "1");
        ServerState.Group g = server.state.createGroup(a.uid, "读书会", java.util.List.of(b.uid));
        FriendsTest.Peer bDevice = new FriendsTest.Peer(b);
        MainActivity main = logIn(a.phone, "secret1");
        GroupsProvider groups = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
        // The info intent is built from the cached group, so the group must reach GroupsProvider
        // first.
        await("my group", () -> groups.getGroupInfoByGid(g.gid) != null);
        Activity info = start(IntentFactory.createGroupInfoIntent(main, groups.getGroupInfoByGid(g.gid), null));
        info.findViewById(R.id.groupMember).performClick();
        // The group member button opens the manage screen; its intent comes from info's started
        // activities.
        Activity manage = start(shadowOf(info).getNextStartedActivity());

        manage.findViewById(R.id.btSetHead).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.main_more_change_avatar_dialog_btn_pick_photo).performClick();
        File picture = new File(manage.getCacheDir(), "books.jpg");
        // The file's bytes are not a real image; only they travel through the flow.
        Files.write(picture.toPath(), "jpeg 书架".getBytes("UTF-8"));
        Intent gallery = shadowOf(manage).getNextStartedActivityForResult().intent;
        // Answering the gallery request with RESULT_OK and the picture's Uri makes the screen ask
        // for a crop.
        shadowOf(manage).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes to the output it was given (left open: Robolectric can't close a provider's descriptor on JDK 17)
        manage.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).write("jpeg 书架 640x640".getBytes("UTF-8"));
        // The crop result carries no data; the bytes written to EXTRA_OUTPUT are what gets
        // uploaded.
        shadowOf(manage).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertTrue(bDevice.await(45).contains("群主修改了群头像"));
        // The stored object holds the bytes written to the crop output, not those of the picked
        // file.
        assertEquals("jpeg 书架 640x640", new String(server.oss().get("group-avatar/" + g.gid + ".jpg"), "UTF-8"));
        await("the avatar in my groups", () -> groups.getGroupInfoByGid(g.gid).getGroupAvatarUrl().endsWith("/group-avatar/" + g.gid + ".jpg"));
    }
}
