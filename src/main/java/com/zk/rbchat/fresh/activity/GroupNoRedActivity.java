package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.JRedBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits which group members may grab red envelopes. The grid ends with two tiles, add and remove,
 * carrying the marker uids "-1" and "-2".
 */
public class GroupNoRedActivity extends BaseNewActivity implements View.OnClickListener, OnItemClickListener<JRedBean> {

    View il_title;
    RecyclerView recylerview;
    TextView widget_title_left_generalBtn, widget_title_textView, tv_tip;

    private RosterElementEntity localUserInfo;

    private String gId;


    private List<JRedBean> mLists;
    private List<JRedBean> mSelectList;

    @Override
    public void initToolbar() throws Exception {
        setLightStatusBarForM(true);
    }

    @Override
    public void init() throws Exception {
        // gId is required. It is used both for the query and for the cached group lookup made when
        // a tile is tapped.
        gId = getIntent().getStringExtra("gId");

        StatusBarUtil.setTranslucentForImageView(this, 0, il_title = findViewById(R.id.il_title));
        widget_title_textView = findViewById(R.id.widget_title_textView);
        widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);
        tv_tip = findViewById(R.id.tv_tip);
        recylerview = findViewById(R.id.recylerview);
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(this::onClick);
        widget_title_left_generalBtn.setOnClickListener(this::onClick);

        tv_tip.setText("允许抢红包人员");
        // The button starts out disabled. onItemClick enables it once a member has been removed.
        widget_title_left_generalBtn.setVisibility(View.GONE);
        widget_title_left_generalBtn.setText(R.string.video_call_out_over);
        widget_title_left_generalBtn.setEnabled(false);
        widget_title_left_generalBtn.setBackgroundResource(R.drawable.bg_btn_save);
        // Five columns, which must match the span count given to MediaGridInset.
        recylerview.setLayoutManager(new GridLayoutManager(this, 5));
        recylerview.addItemDecoration(new MediaGridInset(5, 25, false));
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_dynamic_see_per;
    }

    private List<String> adminUserId = new ArrayList<>();

    /**
     * The list reloads on every resume, so changes made in the member picker (request 1018) appear
     * on return without an onActivityResult handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        getJred();
    }


    private void loadData() {

        localUserInfo = MyApplication.getInstance(GroupNoRedActivity.this).getIMClientManager().getLocalUserInfo();

        // The adapter is created once. Later loads only swap in the new list.
        if (dynamicSeeAdapter == null) {
            dynamicSeeAdapter = new AdminAdapter(this);
            dynamicSeeAdapter.setOnItemClickListener(this::onItemClick);
            recylerview.setAdapter(dynamicSeeAdapter);
        }
        dynamicSeeAdapter.refreshData(mLists);

        widget_title_textView.setText("允许抢红包人员");
    }

    private AdminAdapter dynamicSeeAdapter;

    class AdminAdapter extends BaseRecycleViewAdapter<JRedBean, AdminAdapter.Vh> {


        public AdminAdapter(Context context) {
            super(context);
        }

        @Override
        public List<JRedBean> getList() {
            return mList;
        }

        private boolean mDel;//删除模式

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

            void setData(JRedBean bean, int position) {
                // The row position is stored in both tags so the shared listeners know which item
                // was tapped. It must be set on every bind, because views are recycled.
                itemView.setTag(position);
                btn_del.setTag(position);
                // equals is called on the uid, so every item, marker tiles included, needs a
                // non-null uid.
                if (bean.getUserUid().equals("-1")) {
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
                    tv_name.setText("");
                } else if (bean.getUserUid().equals("-2")) {
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
                    tv_name.setText("");
                } else {
                    GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserUid()), iv_avatar, 4, true);
                    tv_name.setText(bean.getNickname());
                }

                if (mDel) {
                    btn_del.setVisibility(View.VISIBLE);
                } else {
                    btn_del.setVisibility(View.GONE);
                }

            }
        }

        private View.OnClickListener onClickListener = view -> {

            // The tag may refer to a row that has already been removed, so out-of-range indexes
            // are ignored. Taps on real member tiles do nothing.
            int i = (int) view.getTag();
            if (i >= mList.size()) {
                return;
            }

            if (mList.get(i).getUserUid().equals("-1")) {

                // Mode 9 adds members and mode 10 removes them. getGroupInfoByGid must find gId in
                // the local cache, because its result is dereferenced at once.
                startActivityForResult(IntentFactory.createGroupMemberActivityIntent(mContext, 9, gId,
                        GroupsProvider.isGroupOwner(MyApplication.getInstance(mContext).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gId).getG_owner_user_uid()),
                        null), 1018);

            } else if (mList.get(i).getUserUid().equals("-2")) {

                startActivityForResult(IntentFactory.createGroupMemberActivityIntent(mContext, 10, gId,
                        GroupsProvider.isGroupOwner(MyApplication.getInstance(mContext).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gId).getG_owner_user_uid()),
                        null), 1018);

            }
        };

        private View.OnClickListener onClickListener2 = view -> {
            // The listener is told before the removal so it still receives the bean.
            // notifyDataSetChanged then rebinds every row, which renumbers the position tags.
            int i = (int) view.getTag();

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(i), 0);
            }

            mList.remove(i);
            notifyDataSetChanged();
        };

    }

    @Override
    public void onItemClick(JRedBean bean, int position) {
        // The list is created lazily and collects removed members. Once it is non-empty, back asks
        // for confirmation.
        if (mSelectList == null) mSelectList = new ArrayList<>();
        mSelectList.add(bean);
        widget_title_left_generalBtn.setEnabled(true);
    }


    private void exitDialogTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView content = v.findViewById(R.id.content);
                content.setText(R.string.mine_confirm_giveup_change);
                TextView title = v.findViewById(R.id.title);
                title.setText(R.string.general_tip);
                View cancel = v.findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                View confirm = v.findViewById(R.id.btn_confirm);
                confirm.setOnClickListener(v3 -> {
                    dialog.dismiss();
                    GroupNoRedActivity.this.finish();
                });
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only the system back key asks for confirmation. The title back button at 473 finishes
        // directly.
        if (mSelectList != null && mSelectList.size() > 0) {
            exitDialogTip();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.widget_title_left_backBtn:
                finish();
                break;

        }
    }

    private void getJred() {
        HttpClient.getInstance().get("redEnvelopeGroupPermission/queryList", Tag)
                .params("groupId", gId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response, String resultData) {
                        // Each load replaces mLists, so repeated resumes do not duplicate members
                        // in the grid.
                        mLists = new ArrayList<>();
                        for (JRedBean bean : JSONObject.parseArray(resultData, JRedBean.class)) {
                            mLists.add(bean);
                            adminUserId.add(bean.getUserUid());
                        }
                        // The marker tiles are appended after the members so they are always the
                        // last two cells. An empty response leaves only these two.
                        mLists.add(new JRedBean("-1"));
                        mLists.add(new JRedBean("-2"));
                        loadData();
                    }
                });
    }
}
