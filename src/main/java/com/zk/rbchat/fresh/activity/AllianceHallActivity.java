package com.zk.rbchat.fresh.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.widget.LetterIndexBar;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rbchat.databinding.ActivityAllianceHallBinding;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.adapter.AllianceHallAdapter;
import com.zk.rbchat.fresh.bean.AllianceHallBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.contact.model.AllianHallValue;
import com.zk.rbchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists alliance-hall groups sorted by pinyin with a letter index. Tapping a row opens that
 * group's chat.
 */
public class AllianceHallActivity extends BaseViewBindingActivity<ActivityAllianceHallBinding> implements LetterIndexBar.OnLetterIndexSlectionListener {
    private LinearLayoutManager layoutManager;
    private AllianceHallAdapter adapter;
    private List<AllianceHallBean> list = new ArrayList<>();
    private List<AllianHallValue> allianHallValues = new ArrayList<>();

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();

    }

    @Override
    public void init() {
        setTitle("联盟大厅");
        layoutManager = new LinearLayoutManager(this);
        viewBinding.rvSecondClassify.setLayoutManager(layoutManager);
        adapter = new AllianceHallAdapter(this, new ArrayList<AllianHallValue>());
        viewBinding.rvSecondClassify.setAdapter(adapter);
        viewBinding.ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke. The click handler indexes adapter.getData() by
                // position, so it resolves against the adapter's current list.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        loadData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                GroupEntity g = new GroupEntity();
                g.setG_id(adapter.getData().get(position).getFriendInfo().getId() + "");
                g.setG_name(adapter.getData().get(position).getFriendInfo().getGroupName());
                startActivity(IntentFactory.createGroupChatIntent(AllianceHallActivity.this, g.getG_id(), g.getG_name()));

            }
        });


        // The index bar is hidden but still wired to this listener.
        viewBinding.quickIndexBar.setVisibility(View.GONE);
        viewBinding.quickIndexBar.setOnLetterIndexSelectionListener(this);
        viewBinding.quickIndexBar.invalidate();
    }

    private void loadData() {
        HttpUtil.allianceHallGroupQueryList(Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {

                list = JSONObject.parseArray(data, AllianceHallBean.class);
                // Each load replaces the whole list. Sorting and category marks come from
                // AllianHallValue.fromUserInfos.
                allianHallValues = AllianHallValue.fromUserInfos(list);
                adapter.setData(allianHallValues);
            }
        });
    }

    @Override
    public void onLetterIndexSelected(String letter) {
        viewBinding.indexLetterTextView.setVisibility(View.VISIBLE);
        viewBinding.indexLetterTextView.setText(letter);
        List<AllianHallValue> userInfos = adapter.getData();
        if (userInfos == null || userInfos.isEmpty())
            return;
        if ("↑".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            return;
        } else if ("☆".equalsIgnoreCase(letter)) {
            // List item i sits at adapter position i + headerCount(), so every jump adds the
            // header rows.
            layoutManager.scrollToPositionWithOffset(adapter.headerCount(), 0);
            return;
        } else if ("#".equalsIgnoreCase(letter)) {
            // '#' sorts before 'A' under compareTo, so the ">=" search below can't find "#" rows.
            // They are matched exactly instead.
            for (int i = 0; i < userInfos.size(); i++) {
                AllianHallValue userInfo = userInfos.get(i);
                String tIndex = userInfo.getCategory();
                if (tIndex.equals("#")) {
                    layoutManager.scrollToPositionWithOffset(i + adapter.headerCount(), 0);
                    return;
                }
            }
            return;
        }
        // Relies on rows being sorted by category. This jumps to the first row at or after the
        // letter, e.g. "C" lands on the first "D" row when there are no "C" rows. If nothing
        // qualifies, the view stays put.
        for (int i = 0; i < userInfos.size(); i++) {
            AllianHallValue userInfo = userInfos.get(i);
            String tIndex = userInfo.getCategory();
            if (tIndex.compareTo(letter) >= 0) {
                layoutManager.scrollToPositionWithOffset(i + adapter.headerCount(), 0);
                return;
            }
        }
    }

    @Override
    public void onLetterIndexUnselected() {
        viewBinding.indexLetterTextView.setVisibility(View.GONE);
    }

    public static List<AllianHallValue> fromUserInfos(List<AllianceHallBean> userInfos) {
        // Returns null, not an empty list, for null or empty input.
        if (userInfos == null || userInfos.isEmpty())
            return null;

        List<AllianHallValue> listEs = new ArrayList<>(userInfos.size());
        for (AllianceHallBean userInfo : userInfos) {
            listEs.add(fromUserInfo(userInfo));
        }

        {
            // Non-letter names carry a "{" prefix in their sort key. '{' sorts after every letter
            // even ignoring case, so the "#" group comes last.
            Collections.sort(listEs, new Comparator<AllianHallValue>() {
                @Override
                public int compare(AllianHallValue entity1, AllianHallValue entity2) {
                    return entity1.getNameWithPinyin().compareToIgnoreCase(entity2.getNameWithPinyin());
                }
            });
        }

        // mark the first entry of each category
        String _lastIndex = null;
        // Only the first row of each run of equal categories gets setShowCategory(true). This
        // depends on the sort above having grouped them.
        for (AllianHallValue entity : listEs) {
            String tempIndex = entity.getCategory();
            if (_lastIndex == null || !_lastIndex.equals(tempIndex)) {
                entity.setShowCategory(true);
            }
            _lastIndex = tempIndex;
        }

        return listEs;
    }

    public static AllianHallValue fromUserInfo(AllianceHallBean userInfo) {
        AllianHallValue user = new AllianHallValue(userInfo);

        String nickname = userInfo.getGroupName();
        // An empty name gets an empty sort key, so it sorts first, and its category is left unset.
        if (TextUtils.isEmpty(nickname))
            user.setNameWithPinyin("");
        else {
            String pingyin = ToolKits.getPinyin(nickname);
            // Category is the first pinyin letter upper-cased. For example, pinyin "beijing" gives
            // "B", while pinyin starting with a digit gives "#".
            char firstChar = pingyin.toUpperCase().charAt(0);
            String category = "#";
            if (firstChar >= 'A' && firstChar <= 'Z') {
                category = firstChar + "";
                user.setNameWithPinyin(pingyin);
            } else
                user.setNameWithPinyin("{" + pingyin);

            user.setCategory(category);
        }
        return user;
    }
}
