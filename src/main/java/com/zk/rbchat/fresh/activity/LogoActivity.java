package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityBubbleBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.LogoAdapter;
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking one of six logos in a grid; the choice is saved under the "SELECT_LOGO" key
 * and applied through OtherUtil.change.
 */
public class LogoActivity extends BaseViewBindingActivity<ActivityBubbleBinding> implements OnRecyclerMultipleClickListener {
    private LogoAdapter mAdapter;


    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }


    @Override
    public void init() throws Exception {
        setTitle("logo");
        // Three columns lay the six entries out in two rows.
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new LogoAdapter(this, this);
        viewBinding.rv.setAdapter(mAdapter);
        // Defaults to 0, so the default logo shows as checked until a choice has been saved; a
        // stored id that matches no entry leaves nothing checked.
        int id = SPUtils.getInstance().getInt("SELECT_LOGO", 0);
        List<BubbleBean> mList=new ArrayList<>();
        // Ids equal list positions, so the position-0 check in onclick always means this default
        // entry.
        mList.add(new BubbleBean(0, R.mipmap.icon, "默认", false));
        mList.add(new BubbleBean(1, R.mipmap.logo_bg_img_1, "", false));
        mList.add(new BubbleBean(2, R.mipmap.logo_bg_img_2, "", false));
        mList.add(new BubbleBean(3, R.mipmap.logo_bg_img_3, "", false));
        mList.add(new BubbleBean(4, R.mipmap.logo_bg_img_4, "", false));
        mList.add(new BubbleBean(5, R.mipmap.logo_bg_img_5, "", false));

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.get(i).setCheck(true);
            }
        }
        mAdapter.setData(mList);
    }

    @Override
    public void onclick(int position, int id) {
        // The default logo is free; the others need VIP
        if (position==0|| u.getUserVip()!=0) {
            // Single selection: only the tapped position stays checked.
            for (int i = 0; i < mAdapter.getmData().size(); i++) {
                if (i == position) {
                    mAdapter.getmData().get(i).setCheck(true);
                } else {
                    mAdapter.getmData().get(i).setCheck(false);
                }
            }
            mAdapter.notifyDataSetChanged();


            setQiPao(mAdapter.getmData().get(position).getId());
            // Saved before the logo is switched, so the next init marks this entry again.
            SPUtils.getInstance().put("SELECT_LOGO", mAdapter.getmData().get(position).getId());
            int logoId = mAdapter.getmData().get(position).getId();
            // Switched 800 ms later, after the list has drawn the new check mark.
            viewBinding.rv.postDelayed(() -> OtherUtil.change(this, logoId), 800);
        } else {
            MessageDialog.show("提示", "该功能是VIP专属功能，开通VIP服务后即可使用", "立即开通", "取消")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            startActivity(new Intent(LogoActivity.this,Vip2Activity.class));
                            return false;
                        }
                    });
        }

    }

    private void setQiPao(int id) {
    }
}
