package com.zk.rbchat.fresh.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityOnlineShopBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.OnlineShopAdapter;
import com.zk.rbchat.fresh.bean.OnlineShopBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two grids. The first opens a coupon list by position. The second dispatches on the tapped item's
 * name in onclick.
 */
public class OnlineShopActivity extends BaseViewBindingActivity<ActivityOnlineShopBinding> implements OnRecyclerMultipleClickListener {

    private List<OnlineShopBean> shopBeanList1;

    private List<OnlineShopBean> shopBeanList2;

    private OnlineShopAdapter adapter1;
    private OnlineShopAdapter adapter2;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {

        setTitle("线上商城");
        viewBinding.rv1.setLayoutManager(new GridLayoutManager(this,2));
        viewBinding.rv2.setLayoutManager(new GridLayoutManager(this,2));

        /**
         * 第一个适配器的点击事件：
         * 按位置打开对应类型（1~4）的卡券列表
         */

        adapter1 = new OnlineShopAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int position, int extra) {
                // Position n opens type n+1, for positions 0 to 3 only. The order must match
                // shopBeanList1, so reordering that list changes which type each tile opens.
                if(position == 0){
                    startActivity(new Intent(OnlineShopActivity.this,CardRollListActivity.class).putExtra("type",1));
                }
                if(position == 1){
                    startActivity(new Intent(OnlineShopActivity.this,CardRollListActivity.class).putExtra("type",2));
                }
                if(position == 2){
                    startActivity(new Intent(OnlineShopActivity.this,CardRollListActivity.class).putExtra("type",3));
                }
                if(position == 3){
                    startActivity(new Intent(OnlineShopActivity.this,CardRollListActivity.class).putExtra("type",4));
                }
            }
        },this);

        // Passing the activity as listener routes taps on the second grid to onclick below.
        adapter2 = new OnlineShopAdapter(this,this);

        viewBinding.rv1.setAdapter(adapter1);
        viewBinding.rv2.setAdapter(adapter2);

        initData();
    }

    private void initData() {
        // 第一个shopbean数据
        shopBeanList1 = new ArrayList<>();
        // The order here fixes the type numbers used in the first adapter's click handler.
        shopBeanList1.add(new OnlineShopBean(R.mipmap.icon_online_shop_1,"会员兑换劵"));
        shopBeanList1.add(new OnlineShopBean(R.mipmap.icon_online_shop_2,"靓号劵"));
        shopBeanList1.add(new OnlineShopBean(R.mipmap.icon_online_shop_3,"群靓号劵"));
        shopBeanList1.add(new OnlineShopBean(R.mipmap.icon_online_shop_5,"经验劵"));

        adapter1.setData(shopBeanList1);


        // 第二个shop数据，对应界面：
        // 1.开通会员
        // 2.购买靓号
        // 3.购买群靓号
        // 4.气泡广场
        // 5.购买账号
        // 6.购买会员兑换劵
        // 7.购买经验劵


        shopBeanList2 = new ArrayList<>();
        // These labels double as dispatch keys in onclick. Renaming one requires the same edit
        // there, or its tap opens nothing.
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_6,"开通会员"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_8,"购买靓号"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_9,"购买群靓号"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_12,"气泡广场"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_1,"购买账号"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_1,"购买会员兑换劵"));
        shopBeanList2.add(new OnlineShopBean(R.mipmap.icon_online_shop_5,"购买经验劵"));

        adapter2.setData(shopBeanList2);
        
    }

    @Override
    public void onclick(int position, int extra) {
        // Matching is by exact label text. A position whose name matches no branch does nothing.
        if(adapter2.getmData().get(position).getName().equals("购买会员兑换劵")){
            startActivity(new Intent(OnlineShopActivity.this,VipCardRollActivity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("购买经验劵")){
            startActivity(new Intent(OnlineShopActivity.this,BuyExperienceActivity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("开通会员")){
            startActivity(new Intent(OnlineShopActivity.this,Vip2Activity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("购买靓号")){
            startActivity(new Intent(OnlineShopActivity.this,PeoplePrettyNumberActivity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("购买群靓号")){
            startActivity(new Intent(OnlineShopActivity.this,GroupPrettyNumberActivity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("气泡广场")){
            startActivity(new Intent(OnlineShopActivity.this,BubbleActivity.class));
        }
        if(adapter2.getmData().get(position).getName().equals("购买账号")){
            startActivity(new Intent(OnlineShopActivity.this,BuyAccountActivity.class));
        }
    }
}
