package com.zk.rbchat.fresh.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.RedPacketOpenGuard;
import com.zk.rbchat.fresh.activity.RedDetailedActivity;
import com.zk.rbchat.fresh.bean.QueryRedStatusBean;
import com.zk.rbchat.fresh.bean.SendRedBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideUtil;

public class RobRedPacketDialog extends AlertDialog {

    private Context context;
    private TextView tvFromName, tvTip, tvDetail, tvNo;
    private ImageView ivHead, ivOpen, ivRedClose, ivBg;
    private SendRedBean sendRedBean;
    private QueryRedStatusBean statusBean;
    private RosterElementEntityNew localUser;

    public RobRedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets the context and both beans that onCreate reads.
     */
    public RobRedPacketDialog(Context context, SendRedBean sendRedBean, QueryRedStatusBean statusBean) {
        super(context);
        this.context = context;
        this.sendRedBean = sendRedBean;
        this.statusBean = statusBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rob_red_packet, null);
        setContentView(view);
        localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        ivHead = view.findViewById(R.id.ivHead);
        ivOpen = view.findViewById(R.id.ivOpen);
        ivBg = view.findViewById(R.id.ivBg);
        tvFromName = view.findViewById(R.id.tvFromName);
        tvTip = view.findViewById(R.id.tvTip);
        tvDetail = view.findViewById(R.id.tvDetail);
        tvNo = view.findViewById(R.id.tvNo);
        ivRedClose = view.findViewById(R.id.ivRedClose);
        ivRedClose.setOnClickListener(v -> dismiss());

        GlideUtil.displayRound(context, sendRedBean.getSrcAvatarUrl(), ivHead, 6, true);
        tvFromName.setText(sendRedBean.getSrcName() + "的红包");
        tvTip.setText(sendRedBean.getTitle());

        ivOpen.setOnClickListener(v -> {
            String redPacketId = sendRedBean.getId();
            // Per-id guard: a second tap while this id is still held only shows a toast and sends
            // no second request.
            if (!RedPacketOpenGuard.tryAcquire(redPacketId)) {
                ToastUtils.showShort("红包正在打开，请稍候");
                return;
            }
            setOpenEnabled(false);
            // After 5 s, if the dialog is still showing, free the id and re-enable the button so a
            // slow request cannot lock it. The request may still be running then.
            Runnable openTimeout = () -> {
                if (isShowing()) {
                    RedPacketOpenGuard.release(redPacketId);
                    setOpenEnabled(true);
                }
            };
            ivOpen.postDelayed(openTimeout, 5000L);
            //进行抢红包
            String builder = "4".equals(sendRedBean.getType()) ? sendRedBean.getTitle() : "";
            // For type "4" the title is sent as the extra argument; every other type sends an
            // empty string.
            HttpUtil.redEnvelopeGet(redPacketId, localUser.getUser_uid(), builder, "open", new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    EventBusUtil.post(new EventBusBean("红包已领取", redPacketId));
                    //跳转到红包详情界面
                    Intent intent = new Intent(context, RedDetailedActivity.class);
                    intent.putExtra("id", redPacketId);
                    context.startActivity(intent);
                    dismiss();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Only the button is re-enabled here; the guard is freed in onFinish.
                    setOpenEnabled(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ivOpen.removeCallbacks(openTimeout);
                    // Frees the id taken by tryAcquire. The 5-second timer may already have freed
                    // it.
                    RedPacketOpenGuard.release(redPacketId);
                }
            });
        });

        tvDetail.setOnClickListener(v -> {
            Intent intent = new Intent(context, RedDetailedActivity.class);
            intent.putExtra("id", sendRedBean.getId());
            context.startActivity(intent);
            dismiss();
        });

        // 状态不是"1"时：显示状态说明并隐藏开启按钮
        if (!"1".equals(statusBean.getStatus())) {
            tvNo.setVisibility(View.VISIBLE);
            tvNo.setText(statusBean.getStatusLabel());
            ivBg.setImageResource(R.mipmap.icon_rob_redpacket_bg_an);
            tvDetail.setVisibility(View.VISIBLE);
            ivOpen.setVisibility(View.GONE);
        }
        // The sender always gets the details link, even while the open button stays visible.
        if (localUser.getUser_uid().equals(sendRedBean.getSrcUid())) {//本人查看红包详情
            tvDetail.setVisibility(View.VISIBLE);
        }
    }

    private void setOpenEnabled(boolean enabled) {
        // ivOpen is assigned only in onCreate, so calls made before that do nothing.
        if (ivOpen == null) {
            return;
        }
        ivOpen.setEnabled(enabled);
        // At 0.6 alpha the disabled button shows as dimmed.
        ivOpen.setAlpha(enabled ? 1f : 0.6f);
    }
}
