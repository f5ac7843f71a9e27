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

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.request.GetRequest;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the friends returned by querySeeOnlineTime in a five-column grid, followed by an add tile
 * and a remove tile.
 */
public class SeeOnlineTimeActivity extends BaseNewActivity implements View.OnClickListener, OnItemClickListener<SeeOnlineTimeBean> {
    private TextView widget_title_left_generalBtn;
    private TextView widget_title_textView;
    private RecyclerView recylerview;
    private AdminAdapter dynamicSeeAdapter;
    private List<SeeOnlineTimeBean> mLists;
    private List<String> adminUserId = new ArrayList<>();
    View il_title;

    @Override
    public void initToolbar() throws Exception {
        //状态栏黑色字体
        setLightStatusBarForM(true);

    }

    @Override
    public void init() throws Exception {
        //设置透明状态栏并且显示View
        StatusBarUtil.setTranslucentForImageView(this, 0, il_title = findViewById(R.id.il_title));

        widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);
        widget_title_textView = findViewById(R.id.widget_title_textView);
        recylerview = findViewById(R.id.recylerview);
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(this::onClick);
        widget_title_left_generalBtn.setOnClickListener(this::onClick);

        widget_title_textView.setText("人员设置");
        // Stays hidden and disabled; onItemClick enables it after the first removal.
        widget_title_left_generalBtn.setVisibility(View.GONE);
        widget_title_left_generalBtn.setText(R.string.video_call_out_over);
        widget_title_left_generalBtn.setEnabled(false);
        widget_title_left_generalBtn.setBackgroundResource(R.drawable.bg_btn_save);

        recylerview.setLayoutManager(new GridLayoutManager(this, 5));
        recylerview.addItemDecoration(new MediaGridInset(5, 25, false));
    }

    private RosterElementEntity localUserInfo;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in the chooser appear. localUserInfo must be set
        // before getJred reads its uid.
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        getJred();
    }

    private void loadData() {
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        // The adapter is created once; later loads only refresh its data.
        if (dynamicSeeAdapter == null) {
            dynamicSeeAdapter = new AdminAdapter(this);
            dynamicSeeAdapter.setOnItemClickListener(this::onItemClick);
            recylerview.setAdapter(dynamicSeeAdapter);
        }
        dynamicSeeAdapter.refreshData(mLists);
    }

    private List<SeeOnlineTimeBean> mSelectList;

    /**
     * Receives each entry removed through its delete button. A non-empty mSelectList makes back
     * press ask for confirmation.
     */
    @Override
    public void onItemClick(SeeOnlineTimeBean admin, int p) {
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }
        mSelectList.add(admin);
        widget_title_left_generalBtn.setEnabled(true);
    }

    /**
     * Entries with uid "-1" and "-2" are the add and remove tiles; all other entries are friends.
     */
    class AdminAdapter extends BaseRecycleViewAdapter<SeeOnlineTimeBean, AdminAdapter.Vh> {
        /**
         * Controls whether delete buttons are shown. It is false unless setmDel is called.
         */
        private boolean mDel;

        public AdminAdapter(Context mContext) {
            super(mContext);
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
        public void onBindViewHolder(SeeOnlineTimeActivity.AdminAdapter.Vh holder, int position) {
            holder.setData(mList.get(position), position);
        }

        private View.OnClickListener onClickListener = v -> {
            // The tag holds the position bound in setData. Taps whose tag is past the end of the
            // list are ignored.
            int p = (int) v.getTag();
            if (p >= mList.size()) {
                return;
            }
            // 添加
            if (mList.get(p).getFriendUserUid().equals("-1")) {
                Intent intent = IntentFactory.createUserChooseActivityIntent(SeeOnlineTimeActivity.this, 1,
                        Const.CHAT_TYPE_FREIDN$CHAT, "1");
                ActivityCompat.startActivityForResult(self(), intent, 1011, null);
            } else if (mList.get(p).getFriendUserUid().equals("-2")) {
                Intent intent = IntentFactory.createUserChooseActivityIntent(SeeOnlineTimeActivity.this, 2,
                        Const.CHAT_TYPE_FREIDN$CHAT, "1");
                ActivityCompat.startActivityForResult(self(), intent, 1011, null);
            }
        };
        private View.OnClickListener onClickListener2 = v -> {
            int p = (int) v.getTag();
            // Reports the entry before removing it, because afterwards p refers to a different
            // item. notifyDataSetChanged rebinds every row, so each tag gets its new position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(p), 0);
            }
            mList.remove(p);
            notifyDataSetChanged();
        };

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

            void setData(SeeOnlineTimeBean s, int position) {
                itemView.setTag(position);
                btn_del.setTag(position);

                if (s.getFriendUserUid().equals("-1")) {
                    // Clears the background and name because a recycled view may still show a
                    // friend's avatar.
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
                    tv_name.setText("");
                } else if (s.getFriendUserUid().equals("-2")) {
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
                    tv_name.setText("");
                } else {
                    GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(s.getFriendUserUid()), iv_avatar, 4, true);
                    tv_name.setText(s.getNickname());
                }
                if (mDel) {
                    btn_del.setVisibility(View.VISIBLE);
                } else {
                    btn_del.setVisibility(View.GONE);
                }
            }
        }
    }

    private void exitDialogTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_tip) {
            TextView content, title;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                content = v.findViewById(R.id.content);
                content.setText(R.string.mine_confirm_giveup_change);

                title = v.findViewById(coil.base.R.id.title);
                title.setText(R.string.general_tip);

                v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                v.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    finish();
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With unsaved removals, back asks for confirmation, and confirming finishes without
        // sending them.
        if (mSelectList != null && mSelectList.size() > 0) {
            exitDialogTip();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // The title back button finishes immediately and skips the confirmation in onBackPressed.
        if (vId == R.id.widget_title_left_backBtn) {
            finish();
        }
    }

    /**
     * Builds mLists from scratch on each load and appends "-1" then "-2", so the add and remove
     * tiles always come last.
     */
    private void getJred() {
        ((GetRequest) ((GetRequest) HttpClient.getInstance().get("friends/querySeeOnlineTime"
                , Tag)
                .params("userId", localUserInfo.getUser_uid(), new boolean[0])))
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String result) {
                        mLists = new ArrayList<>();
                        final List<SeeOnlineTimeBean> items = JSONObject.parseArray(result, SeeOnlineTimeBean.class);
                        for (SeeOnlineTimeBean item : items) {
                            mLists.add(item);
                            adminUserId.add(item.getFriendUserUid());
                        }
                        mLists.add(new SeeOnlineTimeBean("-1"));
                        mLists.add(new SeeOnlineTimeBean("-2"));
                        loadData();
                    }
                });
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_see_online_time;
    }
}
