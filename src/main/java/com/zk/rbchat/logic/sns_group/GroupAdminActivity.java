package com.zk.rbchat.logic.sns_group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the group's admins, excluding the owner, in a five-column grid followed by an add tile and
 * a remove tile.
 */
public class GroupAdminActivity extends BaseNewActivity implements View.OnClickListener, OnItemClickListener<GroupMemberEntityNew> {
    private String gId;
    private GroupEntity ge;

    private RosterElementEntity localUserInfo;

    RecyclerView recylerview;
    private AdminAdapter dynamicSeeAdapter;

    View il_title;
    TextView widget_title_textView;
    TextView widget_title_left_generalBtn;

    private List<GroupMemberEntityNew> mLists;
    private List<GroupMemberEntityNew> mSelectList; // 已选择的成员

    private List<String> adminUserId = new ArrayList<>();

    @Override
    public void initToolbar() throws Exception {
        setLightStatusBarForM(true);

    }

    @Override
    public void init() throws Exception {
        // The group id comes from the "gId" extra and is used for every lookup and request on this
        // screen.
        this.gId = getIntent().getStringExtra("gId");

        StatusBarUtil.setTranslucentForImageView(this, 0, il_title = findViewById(R.id.il_title));

        widget_title_textView = findViewById(R.id.widget_title_textView);

        widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);

        recylerview = findViewById(R.id.recylerview);


        // The title back button finishes at once, unlike system back, which asks first when
        // removals are pending.
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(this::onClick);
        widget_title_left_generalBtn.setOnClickListener(this::onClick);
        widget_title_left_generalBtn.setVisibility(View.GONE);
        widget_title_left_generalBtn.setText(R.string.video_call_out_over);
        widget_title_left_generalBtn.setEnabled(false);
        widget_title_left_generalBtn.setBackgroundResource(R.drawable.bg_btn_save);


        // getAdmin reads the owner uid from this cached entry, so the group must be in the local
        // groups cache before the list loads.
        ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gId);

        recylerview.setLayoutManager(new GridLayoutManager(this, 5));

        // The span count 5 has to match the GridLayoutManager's five columns.
        recylerview.addItemDecoration(new MediaGridInset(5, 25, false));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the admin list on every resume, so changes made in the member screen opened with
        // request code 1018 appear on return.
        getAdmin();
    }


    private void loadData() {
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        // The adapter is created once. Later loads only refresh its data.
        if (dynamicSeeAdapter == null) {
            dynamicSeeAdapter = new AdminAdapter(this);
            dynamicSeeAdapter.setOnItemClickListener(this);
            recylerview.setAdapter(dynamicSeeAdapter);
        }

        dynamicSeeAdapter.refreshData(mLists);

        widget_title_textView.setText("群管理员");
    }


    @Override
    public void onItemClick(GroupMemberEntityNew gmen, int i) {

        if (mSelectList == null) mSelectList = new ArrayList<>();

        mSelectList.add(gmen);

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
                title = v.findViewById(coil.base.R.id.title);
                title.setText(R.string.general_tip);
                //进行具体的操作
                v.findViewById(R.id.btn_cancel).setOnClickListener((v1) -> {
                    dialog.dismiss();
                });
                v.findViewById(R.id.btn_confirm).setOnClickListener((v1) -> {
                    dialog.dismiss();
                    GroupAdminActivity.this.finish();

                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER);

    }

    @Override
    public void onBackPressed() {
        // Any pending removal triggers the discard-changes prompt instead of leaving directly.
        if (mSelectList != null && mSelectList.size() > 0) {
            exitDialogTip();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_group_admin;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_title_left_backBtn) {
            finish();
        }
    }

    private void getAdmin() {

        HttpUtil.queryGroupPersonList(new Gson().toJson(HttpRestHelper.submitGetGroupMembersListFromServer(gId)), Tag,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int rc, String rm, String rv) {
                        // A fresh list for every response, so entries do not pile up across
                        // resumes.
                        mLists = new ArrayList<>();
                        adminUserId = new ArrayList<>();

                        List<GroupMemberEntityNew> gmens = JSONArray.parseArray(rv, GroupMemberEntityNew.class);
                        for (GroupMemberEntityNew gmen : gmens) {

                            // Keeps members whose isAdmin is 1, except the group owner.
                            if (gmen.getIsAdmin() == 1 && !ge.getG_owner_user_uid().equals(gmen.getUser_uid())) {
                                mLists.add(gmen);
                                adminUserId.add(gmen.getUser_uid());
                            }
                        }

                        // The uids "-1" and "-2" mark the add and remove tiles, which are always
                        // the last two entries. The adapter and click handling test for these
                        // strings.
                        GroupMemberEntityNew add = new GroupMemberEntityNew();
                        add.setUser_uid("-1");
                        GroupMemberEntityNew del = new GroupMemberEntityNew();
                        del.setUser_uid("-2");

                        mLists.add(add);
                        mLists.add(del);

                        loadData();
                    }
                });
    }

    class AdminAdapter extends BaseRecycleViewAdapter<GroupMemberEntityNew, AdminAdapter.Vh> {
        private boolean mDel;


        public AdminAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public List<GroupMemberEntityNew> getList() {
            return mList;
        }

        public void setmDel(boolean mDel) {
            this.mDel = mDel;
        }


        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(mInflater.inflate(R.layout.item_group_admin, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh holder, int position) {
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

            void setData(GroupMemberEntityNew data, int pos) {
                // The position is stored as a tag on every bind, because holders are recycled and
                // the click listeners read it back.
                itemView.setTag(pos);
                btn_del.setTag(pos);

                if (data.getUser_uid().equals("-1")) {
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
                    tv_name.setText("");
                } else if (data.getUser_uid().equals("-2")) {
                    iv_avatar.setBackground(null);
                    iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
                    tv_name.setText("");
                } else {
                    GlideUtil.displayRound(
                            mContext,
                            data.getUserAvatarFileName(),
                            iv_avatar, 4, true);
                    tv_name.setText(data.getNickname());
                }

                // mDel applies to every tile, including the add and remove tiles.
                if (mDel) {
                    btn_del.setVisibility(View.VISIBLE);

                } else {
                    btn_del.setVisibility(View.GONE);
                }
            }
        }

        private View.OnClickListener onClickListener2 = view -> {
            // The listener gets the member first, and its index argument is always 0, not the
            // position. After removal, notifyDataSetChanged rebinds every row, so the tags match
            // the new positions.
            int pos = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(pos), 0);
            }

            mList.remove(pos);
            notifyDataSetChanged();
        };


        private View.OnClickListener onClickListener = view -> {
            int pos = (int) view.getTag();

            // Ignores a tag that points past the end of the current list.
            if (pos >= mList.size()) {
                return;
            }
            if (mList.get(pos).getUser_uid().equals("-1")) {
                // The add and remove tiles open the same member screen. They differ only in the
                // mode argument, 5 or 6, and both use request code 1018. The owner check looks the
                // group up in the cache again.
                ActivityCompat.startActivityForResult(GroupAdminActivity.this, IntentFactory.createGroupMemberActivityIntent(mContext, 5, gId,
                        GroupsProvider.isGroupOwner(MyApplication.getInstance(mContext).getIMClientManager().getGroupsProvider()
                                .getGroupInfoByGid(gId).getG_owner_user_uid()), OtherUtil.strListToString(adminUserId)), 1018, null);
            } else if (mList.get(pos).getUser_uid().equals("-2")) {
                ActivityCompat.startActivityForResult(GroupAdminActivity.this, IntentFactory.createGroupMemberActivityIntent(mContext, 6, gId,
                        GroupsProvider.isGroupOwner(MyApplication.getInstance(mContext).getIMClientManager().getGroupsProvider()
                                .getGroupInfoByGid(gId).getG_owner_user_uid()), OtherUtil.strListToString(adminUserId)), 1018, null);

            }

        };
    }

}
