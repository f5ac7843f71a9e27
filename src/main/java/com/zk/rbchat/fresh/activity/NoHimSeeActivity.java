package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.selsatec.android.widget.BaseNewActivity;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.CircleSeeBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 隐藏对他人的可见
 */
public class NoHimSeeActivity extends BaseNewActivity implements View.OnClickListener, OnItemClickListener<SeeOnlineTimeBean> {
    /**
     * Grid of users in the current user's othersNoSee setting, followed by an add tile and a
     * remove tile.
     */
    View il_title;
    TextView widget_title_left_generalBtn;
    RecyclerView recylerview;
    private TextView widget_title_textView;
    private List<SeeOnlineTimeBean> mLists;
    private List<SeeOnlineTimeBean> mSelectList;
    private AdminAdapter dynamicSeeAdapter;
    private RosterElementEntity localUserInfo;

    @Override
    public void initToolbar() throws Exception {
        setLightStatusBarForM(true);
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_see_online_time;
    }

    @Override
    public void init() throws Exception {
        // Lays the status bar over the title bar at alpha 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, il_title = findViewById(R.id.il_title));
        widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);//保存
        widget_title_textView = findViewById(R.id.widget_title_textView);
        recylerview = findViewById(R.id.recylerview);
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(this::onClick);
        widget_title_left_generalBtn.setOnClickListener(this::onClick);
        widget_title_textView.setText("人员设置");
        // The save button starts hidden and disabled. It is enabled only by onItemClick.
        widget_title_left_generalBtn.setVisibility(View.GONE);
        widget_title_left_generalBtn.setText(R.string.video_call_out_over);//完成
        widget_title_left_generalBtn.setEnabled(false);
        widget_title_left_generalBtn.setBackgroundResource(R.drawable.bg_btn_save);
        // The span count 5 must match the first argument of MediaGridInset.
        recylerview.setLayoutManager(new GridLayoutManager(this, 5));
        recylerview.addItemDecoration(new MediaGridInset(5, 25, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user and the list on every resume, so the grid refreshes after returning
        // from the user chooser.
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        getJred();
    }

    private void loadData() {
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        // The adapter is created once. Later loads only swap its data.
        if (dynamicSeeAdapter == null) {
            dynamicSeeAdapter = new AdminAdapter(this);
            dynamicSeeAdapter.setOnItemClickListener(this::onItemClick);
            recylerview.setAdapter(dynamicSeeAdapter);
        }
        dynamicSeeAdapter.refreshData(mLists);
    }

    @Override
    public void onItemClick(SeeOnlineTimeBean bean, int po) {
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }
        mSelectList.add(bean);
        widget_title_left_generalBtn.setEnabled(true);
    }

    private void exitDialogTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_tip) {
            TextView content;
            TextView title;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                content = v.findViewById(R.id.content);
                content.setText(R.string.mine_confirm_giveup_change);
                title = v.findViewById(R.id.title);
                title.setText(R.string.general_tip);
                v.findViewById(R.id.btn_cancel).setOnClickListener(v15 -> dialog.dismiss());
                v.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    finish();
                });
            }
        });
    }

    /**
     * Rebuilt on every fetch. It is passed to the add chooser as the ids already hidden.
     */
    private List<String> adminUserId = new ArrayList<>();//被选中的userid信息

    @Override
    public void onBackPressed() {
        // Asks before leaving only when a delete was recorded. The title back button at 450
        // finishes without asking.
        if (mSelectList != null && mSelectList.size() > 0) {
            exitDialogTip();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_title_left_backBtn) {
            finish();
        }
    }

    /**
     * 获取可见列表
     */
    private void getJred() {
        // The local uid must be numeric. parseInt runs outside the callback's try, so a
        // non-numeric uid throws from onResume.
        HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(localUserInfo.getUser_uid()), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    List<CircleSeeBean> jsonArray = JSONArray.parseArray(jsonObject.getString("data"), CircleSeeBean.class);
                    // Only the first record's othersNoSee map is read. The key is the user uid and
                    // the value is the nickname.
                    adminUserId = new ArrayList<>();
                    mLists = new ArrayList<>();
                    if (jsonArray.size() > 0) {
                        Map<Integer, String> othersNoSee = jsonArray.get(0).getOthersNoSee();
                        if (othersNoSee != null){
                            for (Map.Entry<Integer, String> stringStringEntry : othersNoSee.entrySet()) {
                                mLists.add(new SeeOnlineTimeBean(stringStringEntry.getKey()+"", stringStringEntry.getValue()));
                                adminUserId.add(stringStringEntry.getKey()+"");
                            }
                        }
                    }
                    // Sentinel ids: "-1" is the add tile and "-2" is the remove tile. They always
                    // sit last, after the real users.
                    mLists.add(new SeeOnlineTimeBean("-1"));
                    mLists.add(new SeeOnlineTimeBean("-2"));
                    loadData();
                } catch (Exception e) {
                }
            }
        });
    }

    class AdminAdapter extends BaseRecycleViewAdapter<SeeOnlineTimeBean, AdminAdapter.Vh> {
        private boolean mDel;

        public AdminAdapter(Context context) {
            super(context);
        }

        @Override
        public List<SeeOnlineTimeBean> getList() {
            return mList;
        }

        public void setmDel(boolean mDel) {
            this.mDel = mDel;
        }

        @Override
        public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(mInflater.inflate(R.layout.item_not_red, parent, false));
        }

        @Override
        public void onBindViewHolder(Vh holder, int position) {
            holder.setData(mList.get(position), position);
        }

        class Vh extends RecyclerView.ViewHolder {
            ImageView iv_avatar;
            TextView tv_name;
            View btn_del;

            public Vh(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_name = itemView.findViewById(R.id.tv_name);
                btn_del = itemView.findViewById(R.id.btn_del);
                btn_del.setOnClickListener(onClickListener2);
                itemView.setOnClickListener(onClickListener);
            }

            void setData(SeeOnlineTimeBean locinfo, int pos) {
                // The position is stored in both tags so the shared listeners know which row was
                // tapped.
                itemView.setTag(pos);
                btn_del.setTag(pos);
                // Sentinel tiles drop any avatar background and show a fixed icon with no name.
                if (locinfo.getFriendUserUid().equals("-1")) {
                    //添加
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
                    tv_name.setText("");
                } else if (locinfo.getFriendUserUid().equals("-2")) {
                    //删除
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
                    tv_name.setText("");
                } else {
                    GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(locinfo.getFriendUserUid()), iv_avatar, 4, true);
                    tv_name.setText(locinfo.getNickname());
                }
                // mDel shows or hides the delete badge on every tile, sentinels included.
                if (mDel) {
                    btn_del.setVisibility(View.VISIBLE);
                } else {
                    btn_del.setVisibility(View.GONE);
                }
            }
        }

        private View.OnClickListener onClickListener = v -> {
            int index = (int) v.getTag();
            // Guards against a tag from a row bound before the list shrank.
            if (index >= mList.size()) return;
            if (mList.get(index).getFriendUserUid().equals("-1")) {
                //选中用户
                Intent mFriend = IntentFactory.createUserChooseActivityIntent(NoHimSeeActivity.this, 3, Const.CHAT_TYPE_FREIDN$CHAT, OtherUtil.strListToString(adminUserId));
                ActivityCompat.startActivityForResult(self(), mFriend, 1011, null);
            } else if (mList.get(index).getFriendUserUid().equals("-2")) {
                //删除用户
                Intent mFriend = IntentFactory.createUserChooseActivityIntent(NoHimSeeActivity.this, 4, Const.CHAT_TYPE_FREIDN$CHAT, "1");
                ActivityCompat.startActivityForResult(self(), mFriend, 1011, null);
            }
        };
        private View.OnClickListener onClickListener2 = v -> {
            // The listener sees the bean before it is removed. A full refresh rebinds the tags,
            // because every later position shifts down by one.
            int index = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(index), 0);
            }
            mList.remove(index);
            notifyDataSetChanged();
        };
    }

}
