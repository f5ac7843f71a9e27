/*
 * Creates a group from the groups list and checks it on the server and back in the app. Four users
 * are set up, and Gm is friends with the other three. Di first switches off ck_group in her
 * general settings, and the test waits for the server to store that. Gm then logs in, opens the
 * member picker from the list, picks the two friends it offers and confirms. The test then checks
 * the server's new group, the message Cy's peer receives and the group's row in a newly built
 * list.
 */
package com.zk.rbchat.logic.sns_group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.sns_friend.FriendsTest;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.host.AppTestSupport;
import standin.server.ServerState;

/** My groups list and creating a group from it. */
@RunWith(RobolectricTestRunner.class)
public class GroupsManageTest extends AppTestSupport {

    @Test
    public void createGroupFromTheGroupsListInvitesTheMembers() throws Exception {
        ServerState.User me = FriendsTest.user("Gm"), bo = FriendsTest.user("Bo"), cy = FriendsTest.user("Cy"), di = FriendsTest.user("Di");
        server.state.makeFriends(me.uid, bo.uid);
        server.state.makeFriends(me.uid, cy.uid);
        server.state.makeFriends(me.uid, di.uid);
        // Di turns 允许拉我进群 off in her app, so she is not offered
        MainActivity diMain = logIn(di.phone, "pw1234");
        ((SwitchButton) open(openSettings(diMain), R.id.btn_currency).findViewById(R.id.ck_group)).setChecked(false);
        // The wait polls the value the server stored, not the switch, so Gm's picker is only
        // loaded once the server holds Di's choice.
        await("stored", () -> Integer.valueOf(0).equals(server.state.profileSettings(di.uid).get("openJoinGroup")));
        FriendsTest.Peer cyDevice = new FriendsTest.Peer(cy);
        MainActivity start = start(logInFrom(logOut(diMain), me.phone, "pw1234"));
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class, IntentFactory.createGroupsIntent(start, false)).setup().get();
        groups.findViewById(R.id.groupchat_groups_list_view_addGroupLL).performClick();
        Intent pick = shadowOf(groups).getNextStartedActivity();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, pick).setup().get();
        ListView rows = members.findViewById(R.id.groupchat_groupmember_list_listView);
        // Only two of Gm's three friends are offered, because Di has the switch off; populateItems
        // below lays the rows out so that getChildAt finds them.
        await("the friends", () -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).populateItems();
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        }
        members.getCustomeTitleBar().getRightGeneralButton().performClick();
        // The new group is taken to be the one listed right after the hall's groups. With two hall
        // groups, groupsOf must reach three, and the new group is at index 2.
        int hall = server.state.allianceHallGroups().size(); // the hall's groups take in every user
        await("the group", () -> server.state.groupsOf(me.uid).size() == hall + 1);
        ServerState.Group g = server.state.groupsOf(me.uid).get(hall);
        // The name and the member count are compared as one string; the creator plus the two
        // picked friends make 3.
        assertEquals("Gm、Bo、Cy " + 3, g.name + " " + server.state.groupMemberUids(g.gid).size());
        assertTrue(cyDevice.await(46).contains("\"inviteBeUid\":\"" + me.uid + "\""));

        // the creator's own invite notice brings the new group to the list
        await("the group in the groups cache", () -> MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g.gid) != null);
        GroupsActivity list = Robolectric.buildActivity(GroupsActivity.class, IntentFactory.createGroupsIntent(start, false)).setup().get();
        await("the group row", () -> findText(list, g.name) != null);
    }
}
