package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupMemberUser;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.InputChangeListener;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.Money;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Red packet sender for a group, with three tabs: lucky, normal and exclusive. Tab positions 0, 1
 * and 2 are the indexes used by mTitleList, views and sendRed.
 */
public class GroupSendRedPacketActivity extends BaseNewActivity implements View.OnClickListener {
    private TabLayout tab;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private List<View> views;
    private List<String> mTitleList;
    private GroupEntityNew groupEntity;

    private String type = "";
    private String num = "";
    private String title = "";
    private String cover = "0";
    private String money = "";

    private EditText etNum1;
    private EditText etMoney1;
    private EditText etTip1;

    private TextView tvGroupNum1;
    private TextView tvMoney1;

    private TextView tvSubmit1;

    private EditText etNum2;
    private EditText etMoney2;
    private EditText etTip2;

    private TextView tvGroupNum2;
    private TextView tvMoney2;

    private TextView tvSubmit2;

    private EditText etMoney3;
    private EditText etTip3;

    private TextView tvMoney3;

    private TextView tvSubmit3;
    private TextView tvSelect;
    private GroupMemberUser selectUser;
    private String exclusiveUid = "";
    private String pendingClientRequestId; // 本次发包的幂等UUID，支付重试时复用
    private String gId;
    private int redType;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);//沉浸状态栏
        StatusBarUtil.setLightMode(this);//白色状态栏
    }

    @Override
    public void init() {
        // The "gid" extra wins; the group id from the serialized "info" entity is used only when
        // that extra is empty.
        final String groupId = getIntent().getStringExtra("gid");
        groupEntity = (GroupEntityNew) getIntent().getSerializableExtra("info");
        String toId = getIntent().getStringExtra("toId");
        String toName = getIntent().getStringExtra("toName");
        redType = getIntent().getIntExtra("redType",0);

        if (!TextUtils.isEmpty(groupId)) {
            this.gId = groupId;
        } else if (groupEntity != null) {
            this.gId = groupEntity.getG_id();
        }

        // Every send needs a group id, so without one the screen closes at once.
        if (TextUtils.isEmpty(this.gId)) {
            ToastUtils.showShort("群信息异常");
            finish();
            return;
        }

        // Cached group info is preferred over the passed entity. If the cache has no entry and the
        // passed entity is for a different group than the resolved id, the screen closes rather
        // than show another group's member count.
        GroupEntityNew freshGroupEntity = MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(this.gId);
        if (freshGroupEntity != null) {
            groupEntity = freshGroupEntity;
        } else if (groupEntity != null && !TextUtils.equals(this.gId, groupEntity.getG_id())) {
            ToastUtils.showShort("群信息异常，请返回重试");
            finish();
            return;
        }

        if (groupEntity == null) {
            ToastUtils.showShort("群信息异常，请返回重试");
            finish();
            return;
        }

        findViewById(R.id.tv_title_detail).setOnClickListener(v -> {
            startActivity(new Intent(this, RedPacketRecordActivity.class));
        });

        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.muc_viewpagert_redpacket);

        findViewById(R.id.tv_title_left).setOnClickListener(v -> {
            finish();
        });

        mTitleList = new ArrayList<>();
        mTitleList.add("手气红包");
        mTitleList.add("普通红包");
        mTitleList.add("专属红包");


        inflater = LayoutInflater.from(this);
        views = new ArrayList<>();
        //创建视图集合
        views.add(inflater.inflate(R.layout.group_redpacket_pager_1, null));
        views.add(inflater.inflate(R.layout.group_redpacket_pager_2, null));
        views.add(inflater.inflate(R.layout.group_redpacket_pager_3, null));
        if(!u.isHasPayPwd()){
            ToastUtils.showShort("请先设置安全密码");
            startActivity(new Intent(GroupSendRedPacketActivity.this, ChangePayPasswordActivity.class));
            finish();
        }

        // Page 1 (lucky) takes a count, an amount and an optional tip.
        View v1 = views.get(0);
        etNum1 = (EditText) v1.findViewById(R.id.etNum1);
        etMoney1 = (EditText) v1.findViewById(R.id.etMoney1);
        etTip1 = (EditText) v1.findViewById(R.id.etTip1);
        tvGroupNum1 = (TextView) v1.findViewById(R.id.tvGroupNum1);
        tvMoney1 = (TextView) v1.findViewById(R.id.tvMoney1);
        tvSubmit1 = (TextView) v1.findViewById(R.id.tvSubmit1);
        tvSubmit1.setOnClickListener(this);
        bindMoneyInput(etMoney1, tvMoney1, tvSubmit1);

        tvGroupNum1.setText(String.format("本群共%s人", groupEntity.getG_member_count()));


        // Page 2 (normal) has the same fields as page 1, with its own views.
        View v2 = views.get(1);
        etNum2 = (EditText) v2.findViewById(R.id.etNum2);
        etMoney2 = (EditText) v2.findViewById(R.id.etMoney2);
        etTip2 = (EditText) v2.findViewById(R.id.etTip2);
        tvGroupNum2 = (TextView) v2.findViewById(R.id.tvGroupNum2);
        tvMoney2 = (TextView) v2.findViewById(R.id.tvMoney2);
        tvSubmit2 = (TextView) v2.findViewById(R.id.tvSubmit2);
        tvSubmit2.setOnClickListener(this);
        bindMoneyInput(etMoney2, tvMoney2, tvSubmit2);

        tvGroupNum2.setText(String.format("本群共%s人", groupEntity.getG_member_count()));

        // Page 3 (exclusive) has no count field. The recipient comes from tvSelect instead.
        View v3 = views.get(2);
        etMoney3 = (EditText) v3.findViewById(R.id.etMoney3);
        etTip3 = (EditText) v3.findViewById(R.id.etTip3);
        tvMoney3 = (TextView) v3.findViewById(R.id.tvMoney3);
        tvSubmit3 = (TextView) v3.findViewById(R.id.tvSubmit3);
        tvSubmit3.setOnClickListener(this);
        tvSelect = (TextView) v3.findViewById(R.id.tvSelect);
        bindMoneyInput(etMoney3, tvMoney3, tvSubmit3);

        // Request code 1020 must match the check in onActivityResult. The owner flag reads the
        // group resolved above, which is the cached entry when one exists.
        tvSelect.setOnClickListener(v -> {
            ActivityCompat.startActivityForResult(GroupSendRedPacketActivity.this, IntentFactory.createGroupMemberActivityIntent(GroupSendRedPacketActivity.this, 8, gId, GroupsProvider.isGroupOwner(
                            groupEntity.getG_owner_user_uid()), null), 1020, null);
        });
        viewPager.setAdapter(new PagerAdapter());
        tab.setupWithViewPager(viewPager);

        // redType 2 opens straight on the exclusive tab, with the recipient built from the toId
        // and toName extras. setCurrentItem(redType) works only because that tab's index is also
        // 2.
        if(redType == 2){
            selectUser = new GroupMemberUser();
            selectUser.setG_id(gId);
            selectUser.setUser_uid(toId);
            selectUser.setNickname(toName);
            tvSelect.setText(selectUser.getNickname());
            etTip3.setHint(selectUser.getNickname() + "的专属红包");
            viewPager.setCurrentItem(redType);
        }
    }

    /**
     * Limits the amount to two decimal places and wires the text to its preview and submit views.
     */
    private void bindMoneyInput(EditText moneyEditText, TextView moneyView, TextView submitView) {
        moneyEditText.setFilters(new InputFilter[]{new Money.TwoDecimalInputFilter()});
        moneyEditText.addTextChangedListener(new InputChangeListener(moneyEditText, moneyView, submitView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit1:
            case R.id.tvSubmit2:
            case R.id.tvSubmit3:
                sendRed();
                break;
        }
    }

    /**
     * Reads the visible tab and sends a packet after pay-password entry. Tab 0 sends type "2", tab
     * 1 sends "1", and tab 2 sends "3" with a count of "1".
     */
    private void sendRed() {
        String safeGid = gId;
        if (TextUtils.isEmpty(safeGid)) {
            ToastUtils.showShort("群信息异常");
            return;
        }

        int pos = viewPager.getCurrentItem();
        // Cleared on every send so a recipient picked earlier is never attached to a lucky or
        // normal packet.
        exclusiveUid = "";
        if (pos == 0) {
            type = "2";
            num = etNum1.getText().toString();
            // An empty tip falls back to the hint text, so the title is never blank.
            title = (StringUtils.isEmpty(etTip1.getText().toString()) ? etTip1.getHint() : etTip1.getText()).toString();
            money = etMoney1.getText().toString();
        } else if (pos == 1) {
            type = "1";
            num = etNum2.getText().toString();
            title = (StringUtils.isEmpty(etTip2.getText().toString()) ? etTip2.getHint() : etTip2.getText()).toString();
            money = etMoney2.getText().toString();
        } else if (pos == 2) {
            type = "3";
            num = "1";
            title = (StringUtils.isEmpty(etTip3.getText().toString()) ? etTip3.getHint() : etTip3.getText()).toString();
            money = etMoney3.getText().toString();

            // An exclusive packet needs a recipient. Without one, nothing is sent.
            if (selectUser == null) {
                ToastUtils.showShort("请选择指定人");
                return;
            }
            exclusiveUid = selectUser.getUser_uid();
        }

        final String sendGid = safeGid;
        // The id is kept until a send succeeds. Cancelling or failing, then sending again, reuses
        // the same id.
        if (TextUtils.isEmpty(pendingClientRequestId)) {
            pendingClientRequestId = UUID.randomUUID().toString();
        }
        final String sendClientRequestId = pendingClientRequestId;

        PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(GroupSendRedPacketActivity.this);
        dialog.setAction("发红包");
        dialog.setMoney(money+"");
        dialog.setIsShowNetwork(true);
        dialog.setOnInputFinishListener(inputString -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View  currentFocus = dialog.getCurrentFocus();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Gid and request id are captured as finals. Title, money, count, type and uid are
            // read from fields when the password is entered.
            HttpUtil.redEnvelopeAdd(u.getUser_uid(), sendGid,"2", title, cover, money, num, type, exclusiveUid, inputString, sendClientRequestId, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String content) {
                    // Cleared only on success, so the next packet gets a new id.
                    pendingClientRequestId = null;
                    finish();
                }
            });
        });
        try {
            dialog.show();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked member arrives under "selected_user". The hint of the exclusive tip is
        // updated to name them.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            selectUser = (GroupMemberUser) data.getSerializableExtra("selected_user");
            if (selectUser != null) {
                tvSelect.setText(selectUser.getNickname());
                etTip3.setHint(selectUser.getNickname() + "的专属红包");
            }
        }
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_group_send_redpacket;
    }

    /**
     * Serves the three views inflated in init. The same View objects are added and removed, never
     * re-inflated, so typed input survives page switches.
     */
    class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // -1 is MATCH_PARENT for both width and height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            container.addView(views.get(position), layoutParams);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the view itself.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mTitleList.get(position);
        }

        /**
         * No pager state is saved. Pages are rebuilt by init.
         */
        @Override
        public Parcelable saveState() {
            return null;

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }
    }
}
