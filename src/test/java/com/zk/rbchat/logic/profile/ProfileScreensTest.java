/*
 * Exercises profile-related screens through the UI, each reached from the button that opens it,
 * against the test server. The screens are a friend remark reached from a chat, photos and a voice
 * introduction added from the own profile, a location sent in a chat, and the own nickname and
 * signature. Helpers register users with one shared password, draw one-colour PNG files for
 * gallery picks and open the Me tab's own profile. Each test logs in, walks the screens by
 * clicking views and awaiting started intents, then checks both the visible text and the state the
 * server stored.
 */
package com.zk.rbchat.logic.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.host.AppTestSupport;
import standin.host.ShadowRecordingMediaRecorder;
import standin.server.ServerState;

/** The friend remark, the profile photos, sending a location and editing the own profile, each from the button that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends AppTestSupport {

    /**
     * Every user gets the password secret1, which each test's logIn call passes.
     */
    private static ServerState.User user(String phone, String nickname) {
        return server.state.registerUser(phone, null, "secret1", nickname, "1");
    }

    @Test
    public void remarkSavedShowsOnTheProfileAndInTheChatTitleAndAnEmptyOneShowsTheNickname() {
        ServerState.User a = user("15010000001", "A"), b = user("15010000002", "Bob");
        server.state.makeFriends(a.uid, b.uid);
        // The chat activity stays alive, so its title can be checked again after each remark.
        Activity chat = chatWith(logIn("15010000001", "secret1"), b.uid);
        chat.findViewById(R.id.chatting_list_view_seeMoreBtn).performClick();
        Activity chatInfo = start(awaitStarted("the chat info"));
        chatInfo.findViewById(R.id.sns_chat_info_activity_adavarImageView).performClick();
        Activity profile = start(awaitStarted("the profile"));

        // Two rounds: a real remark is shown as typed, while a remark of blanks only makes the
        // profile and chat title fall back to the nickname Bob.
        for (String[] remarkAndShown : new String[][]{{"老鲍", "老鲍"}, {"  ", "Bob"}}) {
            profile.findViewById(R.id.sns_friend_list_form_item_setRemarkBtn).performClick();
            Intent edit = awaitStarted("the remark screen");
            Activity editor = start(edit);
            ((EditText) editor.findViewById(R.id.sns_friend_remark_edit_remarkEdit)).setText(remarkAndShown[0]);
            editor.findViewById(R.id.sns_friend_remark_edit_saveBtn).performClick();
            // The result code is read only once the editor is finishing, after the save has
            // completed.
            await("the saved remark", editor::isFinishing);
            // Both activities were started by the test, so the editor's result code is handed to
            // the profile explicitly.
            shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), null);
            assertEquals(remarkAndShown[1], text(profile, R.id.sns_friend_info_form_nickNameView));
            await("the chat title", () -> remarkAndShown[1].equals(text(chat, R.id.chatting_list_view_nickNameView)));
        }
        // After the blank round the server holds no remark, so saving blanks clears it rather than
        // storing spaces.
        assertNull(server.state.friendRemark(a.uid, b.uid));
    }

    /**
     * Writes an 8x8 PNG of one colour to a temp file; red and blue give two files with different
     * contents.
     */
    private static File picture(int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the Me tab's own profile row. */
    private static Activity openUserInfo(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        main.findViewById(R.id.llInfo).performClick();
        return start(awaitStarted("the own profile"));
    }

    @Test
    public void twoPhotosAddedFromTheOwnProfileAndOneDeleted() throws Exception {
        ServerState.User c = user("15010000003", "C");
        Activity userInfo = openUserInfo(logIn("15010000003", "secret1"));
        userInfo.findViewById(R.id.user_info_photosBtn).performClick();
        Activity photos = start(awaitStarted("the photos"));
        ViewGroup list = photos.findViewById(R.id.profile_res_view_listLL);
        // Waits for the empty view first, so the child counts below start from an empty list.
        await("the empty list", () -> photos.findViewById(R.id.profile_res_view_emptyView).getVisibility() == View.VISIBLE);

        // The add click is passed to pickInGallery as a Runnable, together with the picture to
        // answer the pick with.
        Runnable add = () -> photos.findViewById(R.id.profile_res_view_addBtn).performClick();
        pickInGallery(photos, add, null, picture(Color.RED));
        await("the first photo", () -> list.getChildCount() == 1);
        pickInGallery(photos, add, null, picture(Color.BLUE));
        await("the second photo", () -> list.getChildCount() == 2);
        // The second argument 0 selects the photo list here, as 1 selects the voice list in the
        // next test.
        List<ServerState.ProfileRes> stored = server.state.profileResOf(c.uid, 0);
        assertEquals(2, stored.size());
        // The two uploads must be stored under distinct names, or the check after the delete could
        // not tell them apart.
        assertNotEquals(stored.get(0).fileName, stored.get(1).fileName);

        // Deletes the first row and confirms the dialog; the survivor must be the second stored
        // photo, so row order follows stored order.
        list.getChildAt(0).findViewById(R.id.profile_res_view_item_deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("one photo left", () -> list.getChildCount() == 1);
        assertEquals(stored.get(1).fileName, server.state.profileResOf(c.uid, 0).get(0).fileName);
    }

    @Test
    @Config(shadows = ShadowRecordingMediaRecorder.class)
    public void voiceIntroductionHeldAndReleasedIsUploadedAndListed() throws Exception {
        ServerState.User d = user("15010000008", "D");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity userInfo = openUserInfo(logIn("15010000008", "secret1"));
        userInfo.findViewById(R.id.user_info_profilevoicesBtn).performClick();
        Activity voices = start(awaitStarted("the voice introductions"));
        ViewGroup list = voices.findViewById(R.id.profile_res_view_listLL);
        View hold = voices.findViewById(R.id.profile_res_view_addBtn);
        // A press and hold: ACTION_DOWN, 1.2 seconds of real time from Thread.sleep, then
        // ACTION_UP at the same point releases the button.
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1200);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        await("the voice row", () -> list.getChildCount() == 1);
        ServerState.ProfileRes stored = server.state.profileResOf(d.uid, 1).get(0);
        // The uploaded file, fetched by its URL, must begin with the AMR header followed by what
        // the recording shadow wrote.
        assertTrue(new String(server.state.upload(stored.url), "US-ASCII").startsWith("#!AMR\n1s"));
    }

    @Test
    public void locationTakenFromTheDeviceReachesTheFriendAndShowsInTheChat() throws Exception {
        ServerState.User a = user("15010000004", "A"), b = user("15010000005", "B");
        server.state.makeFriends(a.uid, b.uid);
        FriendsTest.Peer bDevice = new FriendsTest.Peer(b);
        Activity chat = chatWith(logIn("15010000004", "secret1"), b.uid);
        // The permission is granted and a GPS fix is simulated before the location screen opens,
        // so it has a position to show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(chat.getSystemService(LocationManager.class)).simulateLocation(here);

        more(chat, "位置");
        Intent pick = awaitStarted("the location screen");
        Activity location = start(pick);
        // The screen shows longitude before latitude: 121.25, then 31.5, taken from the simulated
        // fix.
        await("the position", () -> text(location, R.id.get_location_contentView).equals("经度:121.25 纬度:31.5"));
        location.findViewById(R.id.get_location_sendBtn).performClick();
        // Hands the location screen's result code and intent back to the chat, which sends the
        // message to b.
        shadowOf(chat).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        String body = bDevice.await(3);
        // The latitude sits in escaped JSON nested inside the body, hence the escaped quotes,
        // while ty is a plain field of the outer JSON.
        assertTrue(body, body.contains("\\\"latitude\\\":31.5") && body.contains("\"ty\":8"));
        ListView rows = chat.findViewById(R.id.chatting_list_view_listView);
        // A ListView made no row views until it was measured and laid out; 1080 by 4000 leaves
        // room for the single row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        await("the location row", () -> rows.getChildCount() == 1
                && "位置".equals(((TextView) rows.getChildAt(0).findViewById(R.id.mv_chatcontent)).getText().toString()));
    }

    @Test
    public void nicknameAndSignatureChangedShowOnTheMeTabAndAnEmptyNicknameFallsBackToThePhone() {
        ServerState.User d = user("15010000006", "D");
        MainActivity main = logIn("15010000006", "secret1");
        Activity userInfo = openUserInfo(main);

        // Two rounds: a new nickname is shown as typed; an empty one makes the profile, the Me tab
        // and the server's nickname all become the phone number.
        for (String[] nicknameAndShown : new String[][]{{"新名字", "新名字"}, {"", "15010000006"}}) {
            userInfo.findViewById(R.id.user_info_nick_nameBtn).performClick();
            // The nickname dialog and the signature dialog below both use the field
            // user_info_update_whatsupView.
            answer(R.id.user_info_update_whatsupView, nicknameAndShown[0]);
            await("the nickname", () -> nicknameAndShown[1].equals(text(userInfo, R.id.user_info_name_text)));
            assertEquals(nicknameAndShown[1], server.state.user(d.uid).nickname);
            // back on the main screen, which the Me tab redraws when it shows again
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            // Pausing main and then calling performResume by reflection puts it through a resume
            // while userInfo stays open.
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
            assertEquals(nicknameAndShown[1], text(main, R.id.main_more_settings_currentUserInfoView));
        }

        userInfo.findViewById(R.id.user_info_what_s_up_btn).performClick();
        answer(R.id.user_info_update_whatsupView, "今天也要开心");
        await("the signature", () -> "今天也要开心".equals(text(userInfo, R.id.user_info_update_whatsup_text)));
        assertEquals("今天也要开心", server.state.user(d.uid).whatsUp);
    }
}
