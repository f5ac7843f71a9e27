package com.zk.rbchat.fresh.activity;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityCirclePeopleSettingBinding;
import com.zk.bean.CircleSeeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-friend moments visibility. Each map is keyed by user id, and a friend being present means
 * that setting is on; the value written here is always "1".
 */
public class CirclePeopleSettingActivity extends BaseViewBindingActivity<ActivityCirclePeopleSettingBinding> {
    private Map<Integer, String> noSeeOthers;
    private Map<Integer, String> othersNoSee;
    private String friendId;
    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("朋友圈设置");

        // Must be a numeric id, since Integer.parseInt throws NumberFormatException otherwise.
        friendId = getIntent().getStringExtra("friendId");
        // othersNoSee is null until loadData's response arrives, so toggles before then are ignored,
        // as are state changes that already match the map.
        viewBinding.ck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(othersNoSee == null || othersNoSee.containsKey(Integer.parseInt(friendId)) == isChecked) return;
            // Flips the friend's membership, then sends the whole key set rather than just this
            // friend.
            if(othersNoSee.containsKey(Integer.parseInt(friendId))){
                othersNoSee.remove(Integer.parseInt(friendId));
            }else {
                othersNoSee.put(Integer.parseInt(friendId),"1");
            }
            List<Integer> list = new ArrayList<>();

            for (Map.Entry<Integer, String> entry : othersNoSee.entrySet()) {
                list.add(entry.getKey());
            }

            // The othersNoSee ids go in the first list slot; the strangers flag is not sent.
            HttpUtil.updateUserTrendsConfig(u.getUser_uid(), list, null,null,
                    null, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String json) {
                    ToastUtils.showShort("设置成功");
                }
            });
        });

        viewBinding.ck2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(noSeeOthers == null || noSeeOthers.containsKey(Integer.parseInt(friendId)) == isChecked) return;
            if(noSeeOthers.containsKey(Integer.parseInt(friendId))){
                noSeeOthers.remove(Integer.parseInt(friendId));
            }else {
                noSeeOthers.put(Integer.parseInt(friendId),"1");
            }
            List<Integer> list = new ArrayList<>();

            for (Map.Entry<Integer, String> entry : noSeeOthers.entrySet()) {
                list.add(entry.getKey());
            }

            // The noSeeOthers ids go in the second list slot.
            HttpUtil.updateUserTrendsConfig(u.getUser_uid(), null, list,null,
                    null, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String json) {
                    ToastUtils.showShort("设置成功");
                }
            });
        });

        loadData();
    }

    private void loadData(){
        HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(u.getUser_uid()), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // Only the first element of the data array is used, and an empty array yields empty maps.
                    List<CircleSeeBean> x = JSONArray.parseArray(object.getString("data"), CircleSeeBean.class);
                    noSeeOthers = x.isEmpty() ? new HashMap<Integer, String>() : (x.get(0).getNoSeeOthers());
                    othersNoSee = x.isEmpty() ? new HashMap<Integer, String>() : (x.get(0).getOthersNoSee());

                    if(othersNoSee.containsKey(Integer.parseInt(friendId))){
                        viewBinding.ck.setChecked(true);
                    }else {
                        viewBinding.ck.setChecked(false);
                    }

                    if(noSeeOthers.containsKey(Integer.parseInt(friendId))){
                        viewBinding.ck2.setChecked(true);
                    }else {
                        viewBinding.ck2.setChecked(false);
                    }
                } catch (JSONException e) {
                    // Parse failures surface as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
