package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.selsatec.android.MediaPlayerHelper;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityBubbleBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.RingAdapter;
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of eleven rings in a three-column grid. The choice is stored under
 * "SELECT_RING" as the entry id, not as a list position.
 */
public class RingActivity extends BaseViewBindingActivity<ActivityBubbleBinding> implements OnRecyclerMultipleClickListener {

    private RingAdapter mAdapter;

    @Override
    public void initToolbar() throws Exception {
        this.customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("铃声设置");
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new RingAdapter(this, this);
        viewBinding.rv.setAdapter(mAdapter);
        // Defaults to 0 when nothing has been saved, so the first entry starts checked.
        int selectRing = SPUtils.getInstance().getInt("SELECT_RING", 0);
        List<BubbleBean> list = new ArrayList<>();
        list.add(new BubbleBean(0, R.mipmap.icon_ring_bg, "默认", false));
        list.add(new BubbleBean(1, R.mipmap.icon_ring_bg, "铃声1", false));
        list.add(new BubbleBean(2, R.mipmap.icon_ring_bg, "铃声2", false));
        list.add(new BubbleBean(3, R.mipmap.icon_ring_bg, "铃声3", false));
        list.add(new BubbleBean(4, R.mipmap.icon_ring_bg, "铃声4", false));
        list.add(new BubbleBean(5, R.mipmap.icon_ring_bg, "铃声5", false));
        list.add(new BubbleBean(6, R.mipmap.icon_ring_bg, "铃声6", false));
        list.add(new BubbleBean(7, R.mipmap.icon_ring_bg, "铃声7", false));
        list.add(new BubbleBean(8, R.mipmap.icon_ring_bg, "铃声8", false));
        list.add(new BubbleBean(9, R.mipmap.icon_ring_bg, "铃声9", false));
        list.add(new BubbleBean(10, R.mipmap.icon_ring_bg, "铃声10", false));
        // Checks the entry whose id equals the saved value. If the saved id matches no entry (for
        // example 11), nothing is checked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == selectRing) {
                list.get(i).setCheck(true);
            }
        }
        mAdapter.setData(list);
    }

    /**
     * b chooses the action: 1 selects and saves, 0 plays a preview, and any other value does
     * nothing after the VIP check.
     */
    @Override
    public void onclick(int position, int b) {
        // Every entry except position 0 is blocked while u.getUserVip() is 0. The user sees only
        // the upgrade prompt; neither selection nor preview happens.
        if (position != 0 && u.getUserVip() == 0) {
            MessageDialog.show("提示", "该功能是VIP专属功能，开通VIP服务后即可使用", "立即开通", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog baseDialog, View v) {
                    startActivity(new Intent(RingActivity.this, Vip2Activity.class));
                    return false;
                }
            });
        } else {
            if (b == 1) {
                // Unchecks every other entry so that exactly one stays checked.
                for (int i = 0; i < mAdapter.getmData().size(); i++) {
                    if (i == position) {
                        mAdapter.getmData().get(i).setCheck(true);
                    } else {
                        mAdapter.getmData().get(i).setCheck(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                setQiPao(mAdapter.getmData().get(position).getId());
                // Saves the id. In the list built by init, ids equal positions, but lookups at
                // start-up match by id.
                SPUtils.getInstance().put("SELECT_RING", mAdapter.getmData().get(position).getId());
            } else if (b == 0) {
                // 播放铃声
                int sound = R.raw.audio_msg;
                // Maps the entry id to a raw sound. Id 0, and any id without a case, plays
                // audio_msg.
                switch (mAdapter.getmData().get(position).getId()) {
                    case 1:
                        sound = R.raw.lingyin1;
                        break;
                    case 2:
                        sound = R.raw.lingyin2;
                        break;
                    case 3:
                        sound = R.raw.lingyin3;
                        break;
                    case 4:
                        sound = R.raw.lingyin4;
                        break;
                    case 5:
                        sound = R.raw.lingyin5;
                        break;
                    case 6:
                        sound = R.raw.lingyin6;
                        break;
                    case 7:
                        sound = R.raw.lingyin7;
                        break;
                    case 8:
                        sound = R.raw.lingyin8;
                        break;
                    case 9:
                        sound = R.raw.lingyin9;
                        break;
                    case 10:
                        sound = R.raw.lingyin10;
                        break;
                    case 0:
                        sound = R.raw.audio_msg;
                        break;
                }
                MediaPlayerHelper.getInstance(this).play(sound);
            }
        }

    }

    private void setQiPao(int i) {

    }
}
