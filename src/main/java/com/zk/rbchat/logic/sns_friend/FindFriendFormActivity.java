package com.zk.rbchat.logic.sns_friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.more.UserActivity;
import com.zk.rbchat.network.http.async.QueryFriendInfo;

import java.text.MessageFormat;

/**
 * Search form for finding a user by UID or email address, with a shortcut to the user's own
 * profile.
 */
public class FindFriendFormActivity extends DataLoadableActivity {

    private ViewGroup strictSearchLL = null;

    private RadioButton randomSexALLRadio = null;
    private RadioButton randomMaleRadio = null;
    private RadioButton randomFemaleRadio = null;

    private EditText uidEditText = null;
    private Button searchBtn = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.sns_add_friend_form_random_titleBar;
        setContentView(R.layout.sns_find_friend_form_all);

        strictSearchLL = (ViewGroup) findViewById(R.id.sns_add_friend_form_strict_search_LL);

        uidEditText = (EditText) findViewById(R.id.sns_add_friend_form_strict_uidEdit);
        searchBtn = (Button) findViewById(R.id.sns_add_friend_form_search_btn);

        setTitle(R.string.sns_find_firend_form_title);
        // queryData returns null, so nothing is loaded automatically. The search runs only through
        // QueryFriendInfo.
        setLoadDataOnCreate(false);

        // 显示最大好友数给用户
        RosterElementEntity localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        ((TextView) findViewById(R.id.sns_add_friend_form_random_hintView)).setText(
                MessageFormat.format($$(R.string.sns_find_firend_form_random_search_hint), localUserInfo == null ? "1" : localUserInfo.getMaxFriend()));
    }

    @Override
    protected void initListeners() {
        searchBtn.setOnClickListener(v -> {

                    // Input is trimmed before any check. An empty string is passed on as is.
                    String desFriendUID = String.valueOf(uidEditText.getText()).trim();

                    // 判断输入的是否为邮箱
                    boolean isMail = ToolKits.isEmail(desFriendUID);

                    //--判断是否自己UID
                    if (MyApplication.getInstance2().getIMClientManager().isLocalUser(desFriendUID)) {
                        // Searching for oneself opens the user's own profile with request code 1
                        // instead of running a search.
                        Intent intent = new Intent(self(), UserActivity.class);
                        self().startActivityForResult(intent, 1);
                        return;
                    }

                    // 异步查询该UID对应的用户信息
                    new QueryFriendInfo(this).execute(isMail, desFriendUID, "");
                }
        );
    }

    @Override
    protected void refreshToView(Object dataRsultFromServer) {
    }

    @Override
    protected DataFromServer queryData(String... args) {
        return null;
    }
}
