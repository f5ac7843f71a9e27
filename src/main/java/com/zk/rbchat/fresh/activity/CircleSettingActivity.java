package com.zk.rbchat.fresh.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.renvovan.rbchat.databinding.ActivityCircleSettingBinding;
import com.zk.bean.CircleSeeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Privacy settings for the user's moments feed: who can see them, whether strangers can, and how
 * far back they reach.
 */
public class CircleSettingActivity extends BaseViewBindingActivity<ActivityCircleSettingBinding> {

    /** True while loadData shows the stored strangers flag, which is then not sent back. */
    private boolean showingStored;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("朋友圈设置");
        viewBinding.btn1.setOnClickListener(view -> {
            startActivity(new Intent(this, NoHimSeeActivity.class));
        });

        viewBinding.btn2.setOnClickListener(view -> {
            startActivity(new Intent(this, NoSeeHimActivity.class));
        });

        // Sends only the strangers flag, as 1 or 0; the other config fields go as null.
        viewBinding.ck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (showingStored) return;
            HttpUtil.updateUserTrendsConfig(u.getUser_uid(), null, null, null, b ? 1 : 0, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String json) {
                    ToastUtils.showShort("设置成功");
                }
            });
        });

        viewBinding.btnMessage.setOnClickListener(view -> {
            String[] items = new String[]{"全部", "最近半年", "最近一个月", "最近三天"};
            BottomMenu.show(items, new OnMenuItemClickListener<BottomMenu>() {
                @Override
                public boolean onClick(BottomMenu menu, CharSequence text, int index) {
                    viewBinding.textMessage.setText(text.toString());

                    // -1 表示全部
                    Integer day = -1;
                    switch (text.toString()) {
                        case "全部":
                            break;
                        case "最近一个月":
                            day = 30;
                            break;
                        case "最近半年":
                            day = 183;
                            break;
                        case "最近三天":
                            day = 3;
                            break;
                    }
                    // Only the day range is sent; the other config fields stay null.
                    HttpUtil.updateUserTrendsConfig(u.getUser_uid(), null, null, day, null, Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String json) {
                            ToastUtils.showShort("设置成功");
                        }
                    });
                    return false;
                }
            });
        });
        loadData();
    }

    /**
     * Fills the switch and the range label from the first config entry. An empty list leaves the
     * layout defaults.
     */
    private void loadData() {
        HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(u.getUser_uid()), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    List<CircleSeeBean> circleSeeBeans = JSONArray.parseArray(jsonObject.getString("data"), CircleSeeBean.class);
                    if (circleSeeBeans.size() > 0) {
                        showingStored = true;
                        viewBinding.ck.setChecked(circleSeeBeans.get(0).getStrangersCanSee() == 1);
                        showingStored = false;

                        // Server range strings are mapped back to the menu labels. A string not
                        // listed here leaves the label unchanged.
                        switch (circleSeeBeans.get(0).getTimeFrame()) {
                            case "全部可见":
                                viewBinding.textMessage.setText("全部");
                                break;
                            case "30天可见":
                                viewBinding.textMessage.setText("最近一个月");

                                break;
                            case "183天可见":
                                viewBinding.textMessage.setText("最近半年");

                                break;
                            case "3天可见":
                                viewBinding.textMessage.setText("最近三天");

                                break;
                        }
                    }


                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });
    }

}
