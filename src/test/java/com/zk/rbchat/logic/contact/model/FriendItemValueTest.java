package com.zk.rbchat.logic.contact.model;

import static org.junit.Assert.assertEquals;

import com.zk.bean.RosterElementEntityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The contact list's grouping: by the first letter of the remark or nickname (pinyin for Chinese), "#" last. */
@RunWith(RobolectricTestRunner.class)
public class FriendItemValueTest {

    private static RosterElementEntityNew friend(String nickname, String remark) {
        RosterElementEntityNew f = new RosterElementEntityNew();
        f.setUser_uid(nickname);
        f.setNickname(nickname);
        f.setFriendRemark(remark);
        return f;
    }

    @Test
    public void sortsByNameAndShowsEachLetterOnceWithUnknownLast() {
        List<FriendItemValue> list = FriendItemValue.fromUserInfos(Arrays.asList(
                friend("9lives", null), friend("zoe", "Ann"), friend("李四", null), friend("alice", null), friend("刘备", null)));
        StringBuilder shown = new StringBuilder();
        for (FriendItemValue v : list) {
            shown.append(v.isShowCategory() ? v.getCategory() : "-").append(v.getFriendInfo().getNickNameWithRemark()).append(' ');
        }
        assertEquals("Aalice -Ann L李四 -刘备 #9lives ", shown.toString());
    }
}
