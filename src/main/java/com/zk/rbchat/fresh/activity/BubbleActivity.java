package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityBubbleBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.BubbleAdapter;
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chat bubble styles. The current choice is read from and written to DeviceLockHelper;
 * tapping any non-default bubble opens BubbleDetailActivity, which stores the choice there.
 */
public class BubbleActivity extends BaseViewBindingActivity<ActivityBubbleBinding> implements OnRecyclerMultipleClickListener {
    private BubbleAdapter mAdapter;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("气泡商城");
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BubbleAdapter(this, this);
        viewBinding.rv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so a bubble chosen in BubbleDetailActivity shows as
        // checked on return. If the stored id matches no entry, nothing is checked.
        int qiPao = DeviceLockHelper.getQiPao();
        List<BubbleBean> list = new ArrayList<>();
        // Each id equals its list position (0 to 14), so onclick can use the position and the id
        // interchangeably.
        list.add(new BubbleBean(0,R.mipmap.qipao_bg_img_0,"默认",false));
        list.add(new BubbleBean(1,R.mipmap.qipao_bg_img_1,"夏日西瓜",false));
        list.add(new BubbleBean(2,R.mipmap.qipao_bg_img_2,"云朵彩虹",false));
        list.add(new BubbleBean(3,R.mipmap.qipao_bg_img_3,"草莓兔子",false));
        list.add(new BubbleBean(4,R.mipmap.qipao_bg_img_4,"小橘猫",false));
        list.add(new BubbleBean(5,R.mipmap.qipao_bg_img_5,"萝卜兔子",false));
        list.add(new BubbleBean(6,R.mipmap.qipao_bg_img_6,"心动了",false));
        list.add(new BubbleBean(7,R.mipmap.qipao_bg_img_7,"简约小羊",false));
        list.add(new BubbleBean(8,R.mipmap.qipao_bg_img_8,"夏日冰激凌",false));
        list.add(new BubbleBean(9,R.mipmap.qipao_bg_img_9,"简约鲸鱼",false));
        list.add(new BubbleBean(10,R.mipmap.qipao_bg_img_10,"星空宇航员",false));
        list.add(new BubbleBean(11,R.mipmap.qipao_bg_img_11,"简约熊猫",false));
        list.add(new BubbleBean(12,R.mipmap.qipao_bg_img_12,"棒棒糖小熊",false));
        list.add(new BubbleBean(13,R.mipmap.qipao_bg_img_13,"草莓蛋糕",false));
        list.add(new BubbleBean(14,R.mipmap.qipao_bg_img_14,"瞌睡小狗",false));
        for (int i = 0 ; i < list.size(); i++) {
            if (list.get(i).getId() == qiPao){
                list.get(i).setCheck(true);
            }

        }
        mAdapter.setData(list);
    }

    @Override
    public void onclick(int position, int clickType) {
        // Only position 0 is free. For any other position, a user whose VIP value is 0 gets a
        // prompt that leads to Vip2Activity, and nothing is stored.
        if (position != 0 && u.getUserVip() == 0){
            MessageDialog.show("提示","该气泡VIP专属气泡，开通VIP服务后即可装扮","立即开通","取消")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            startActivity(new Intent(BubbleActivity.this , Vip2Activity.class));
                            return false;
                        }
                    });
        }else {
            // The default bubble is applied right here. Other bubbles are only stored once
            // confirmed in BubbleDetailActivity.
            if (position == 0){
                for (int i = 0; i < mAdapter.getmData().size(); i++) {
                    if (i == position){
                        mAdapter.getmData().get(i).setCheck(true);
                    }else {
                        mAdapter.getmData().get(i).setCheck(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                setQiPao(mAdapter.getmData().get(position).getId());
                DeviceLockHelper.setQiPao(mAdapter.getmData().get(position).getId());
            }else {
                Intent intent =  new Intent(this,BubbleDetailActivity.class);
                // The "type" extra carries the bubble id, which BubbleDetailActivity maps to its
                // preview image.
                intent.putExtra("type",mAdapter.getmData().get(position).getId());
                intent.putExtra("name",mAdapter.getmData().get(position).getName());
                startActivity(intent);
            }

        }
    }
    private void setQiPao(int id){
        // Does nothing; the selection is stored locally through DeviceLockHelper
    }
}
