package com.zk.rbchat.fresh.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.android.widget.BaseViewBindingFragment;
import com.renvovan.rbchat.databinding.FragmentMyGroupBinding;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.InviteActivity;
import com.zk.rbchat.fresh.activity.SysSettingActivity;
import com.zk.rbchat.fresh.activity.Vip2Activity;
import com.zk.rbchat.fresh.activity.WalletActivity;
import com.zk.rbchat.fresh.adapter.MyServiceAdapter;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.more.UserActivity;

/**
 * 我的页面
 */
public class MyGroupFragment extends BaseViewBindingFragment<FragmentMyGroupBinding> {
    private static final String TAG = "MyGroupFragment";
    /**
     * Request code for the UserActivity launch, so the result coming back can be told apart from
     * other activity results.
     */
    public final static int REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY  = 0x0001;
    private RosterElementEntityNew localUserInfo;
    private int[] iconS;
    private String[] titles;
    private MyServiceAdapter myServiceAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onCreateAfter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name, ID and avatar also pick up changes made in
        // UserActivity after returning from it.
        this.refreshDatas();
    }

    @Override
    protected void initListeners() {
        viewBinding.imgEdit.setOnClickListener(view->{
            Intent intent = new Intent(getContext(), UserActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
        });
        viewBinding.rlOpenVip.setOnClickListener(view->{
            //跳转到充值会员的界面
            Intent intent = new Intent(getActivity(), Vip2Activity.class);
            startActivity(intent);
        });
        viewBinding.tvTxt.setText("团长功能");
        iconS = new int[]{R.mipmap.icon_main1,R.mipmap.icon_main3,R.mipmap.icon_main4,
                R.mipmap.icon_main5,R.mipmap.icon_main6,R.mipmap.icon_main7,R.mipmap.icon_main8,
                R.mipmap.icon_main9,R.mipmap.icon_main10,R.mipmap.icon_main11,R.mipmap.icon_main12,
                R.mipmap.icon_main13,R.mipmap.icon_main14,R.mipmap.icon_main15};
        // Must stay parallel to iconS: same length (14) and same order, since index i pairs icon i
        // with title i in the grid.
        titles=new String[]{"我的钱包","账单明细","营业额统计","店铺管理","团购管理",
                "商品库","订单管理","自提点管理","商品核销","供应商招募","团长招募","邀请有奖","在线客服","系统设置"};
        myServiceAdapter=new MyServiceAdapter(getActivity(),iconS,titles);
        viewBinding.gvMyService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Routing goes by title text rather than position, so the arrays can be reordered
                // freely, but each case label must match its title exactly. Titles without a case
                // do nothing when tapped.
                String titleString = myServiceAdapter.getTitleS()[position];
                switch (titleString){
                    //我的钱包
                    case "我的钱包":
                        Intent intent = new Intent(getActivity(), WalletActivity.class);
                        startActivity(intent);
                        break;
                    case "在线客服":
                        AlarmsFragment.gotoSingleChattingActivity(getActivity(), "10001", "在线客服", null);
                        break;
                    case "邀请有奖":
                        Intent intent2 = new Intent(getContext(), InviteActivity.class);
                        startActivity(intent2);
                        break;
                    case "系统设置":
                        Intent intent3 = new Intent(getContext(), SysSettingActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        });
        viewBinding.gvMyService.setAdapter(myServiceAdapter);

    }
    private void refreshDatas(){

        // Any exception in this block is only logged, and the views keep whatever they showed
        // before.
        try {
            localUserInfo = getLocalUserInfo2();
            if(localUserInfo != null) {
                viewBinding.tvName.setText(localUserInfo.getNickname());
                viewBinding.tvId.setText("ID: " + localUserInfo.getAccountNumber());
            }
            ImageCacheLoader.loadAvatarImgWithGlide(this,  localUserInfo.getUser_uid(), localUserInfo.getUserAvatarFileName(), viewBinding.imgHead, 6, R.drawable.default_avatar_yuan_60_3x, false, false);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
