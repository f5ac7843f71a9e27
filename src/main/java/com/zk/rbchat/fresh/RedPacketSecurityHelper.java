package com.zk.rbchat.fresh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.RedDetailedActivity;
import com.zk.rbchat.fresh.bean.QueryRedStatusBean;
import com.zk.rbchat.fresh.bean.SendRedBean;
import com.zk.rbchat.fresh.dialog.RobRedPacketDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.ChattingListViewHolder;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.utils.EventBusUtil;

import java.util.List;

import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

public final class RedPacketSecurityHelper {

    private static final Gson GSON = new Gson();

    private RedPacketSecurityHelper() {
    }

    /**
     * 非可信通道收到的红包（ty=12）IM 消息应丢弃。
     */
    public static boolean shouldDiscardImRedPacket(int sign, String jsonString) {
        // Both conditions are required: a message that is not type 12, or one on a trusted sign,
        // is kept.
        return extractMessageType(jsonString) == 12 && !isTrustedImChannel(sign);
    }

    /**
     * Returns -1 for empty text, unparsable JSON, or a missing "ty" key.
     */
    public static int extractMessageType(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            return -1;
        }
        try {
            JSONObject json = JSON.parseObject(jsonString);
            if (json != null && json.containsKey("ty")) {
                return json.getIntValue("ty");
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static void bindRedPacketMessage(Context context, Message entity, ChattingListViewHolder viewHolder, Runnable refreshRatioItem) {
        if (entity == null || viewHolder == null) {
            return;
        }

        SendRedBean redBean = SendRedBean.fromJSON(entity.getText());
        // A packet without an id is drawn as invalid and made non-clickable.
        if (redBean == null || StringUtils.isEmpty(redBean.getId())) {
            renderInvalid(viewHolder);
            return;
        }

        renderRedPacketBubble(viewHolder, redBean);
    }

    public static void handleRedPacketClick(Context context, Message entity, ChattingListViewHolder viewHolder,
                                              int curPosition, BaseAdapter adapter) {
        if (entity == null || entity.getMsgType() != 12) {
            return;
        }

        SendRedBean sendRedBean = SendRedBean.fromJSON(entity.getText());
        if (sendRedBean == null || StringUtils.isEmpty(sendRedBean.getId())) {
            ToastUtils.showShort("无效红包");
            return;
        }

        RosterElementEntityNew myinfo = MyApplication.getInstance2()
                .getIMClientManager().getLocalUserInfo();
        if (myinfo == null) {
            return;
        }

        String redPacketId = sendRedBean.getId();
        // The lock is taken only after every early return, so a rejected click never leaves it
        // held.
        if (!RedPacketOpenGuard.tryAcquire(redPacketId)) {
            ToastUtils.showShort("红包正在打开，请稍候");
            return;
        }

        String userUid = myinfo.getUser_uid();
        queryAndOpenRedPacket(context, entity, sendRedBean, redPacketId, userUid);
    }

    /** 领取成功后按 id 更新列表与库内缓存（1v1 / 群聊共用） */
    public static boolean markRedPacketReceivedInList(Context context, List<Message> dataSource,
                                                      String redPacketId) {
        if (StringUtils.isEmpty(redPacketId) || dataSource == null) {
            return false;
        }
        for (Message message : dataSource) {
            if (message.getMsgType() != 12) {
                continue;
            }
            SendRedBean bean = SendRedBean.fromJSON(message.getText());
            if (bean != null && redPacketId.equals(bean.getId())) {
                bean.setReceive(true);
                bean.setOpened(true);
                persistRedPacketState(context, message, bean);
                return true;
            }
        }
        return false;
    }

    private static void queryAndOpenRedPacket(Context context, Message entity, SendRedBean sendRedBean,
                                              String redPacketId, String userUid) {
        HttpCallback callback = null;
        // A context that is not an AppCompatActivity is passed as null.
        callback = new HttpCallback(context instanceof AppCompatActivity ? (AppCompatActivity) context : null, true) {
            @Override
            public void onSuccess(int code, String msg, String doctor) {
                QueryRedStatusBean statusBean = GSON.fromJson(doctor, QueryRedStatusBean.class);
                if (statusBean == null) {
                    ToastUtils.showShort("无效红包");
                    return;
                }

                // opened is set before the server status is applied, so resolveStatusTip can show
                // the "all taken" or "expired" tip.
                sendRedBean.setOpened(true);
                applyServerState(sendRedBean, statusBean);
                // The message text is updated synchronously before the event is posted. The
                // database write may still be pending.
                persistRedPacketState(context, entity, sendRedBean);
                notifyRedPacketUiUpdated(redPacketId);

                if (statusBean.hasCurrentUserReceived()) {
                    EventBusUtil.post(new EventBusBean("红包已领取", redPacketId));
                    Intent intent = new Intent(context, RedDetailedActivity.class);
                    intent.putExtra("id", redPacketId);
                    context.startActivity(intent);
                } else {
                    new RobRedPacketDialog(context, sendRedBean, statusBean).show();
                }
            }

            @Override
            public void onError(int error_code, String msg) {
                ToastUtils.showShort("无效红包");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The guard is released only here; onSuccess and onError leave it held.
                RedPacketOpenGuard.release(redPacketId);
            }
        };
        HttpUtil.redEnvelopeQueryRedStatus(redPacketId, userUid, "RedPacketSecurity", callback);
    }

    private static void applyServerState(SendRedBean sendRedBean, QueryRedStatusBean statusBean) {
        if (sendRedBean == null || statusBean == null) {
            return;
        }
        if (statusBean.hasCurrentUserReceived()) {
            sendRedBean.setReceive(true);
        }
        // status 2=已领完、3=已过期
        if (!StringUtils.isEmpty(statusBean.getStatus())) {
            sendRedBean.setStatus(statusBean.getStatus());
        }
    }

    private static void persistRedPacketState(Context context, Message entity, SendRedBean sendRedBean) {
        if (entity == null || sendRedBean == null) {
            return;
        }

        String json = GSON.toJson(sendRedBean);
        // Unchanged JSON causes no write at all.
        if (json.equals(entity.getText())) {
            return;
        }
        entity.setText(json);

        // Without a context or fingerprint, only the in-memory message is updated.
        if (context == null) {
            return;
        }

        String fp = entity.getFingerPrintOfProtocal();
        if (StringUtils.isEmpty(fp)) {
            return;
        }

        final Context app = context.getApplicationContext();
        final String deliverableJson = json;
        final String fingerprint = fp;
        // 在后台线程写库
        MBThreadPoolExecutor.runInBackground(() -> {
            // Both stores are updated by fingerprint because one helper serves both group and
            // one-to-one chats.
            if (MyApplication.getInstance2().getIMClientManager().getGroupsProvider() != null) {
                MyApplication.getInstance2().getIMClientManager().getGroupsProvider()
                        .updateRedPacket(app, fingerprint, deliverableJson);
            }
            if (MyApplication.getInstance2().getIMClientManager().getMessagesProvider() != null) {
                MyApplication.getInstance2().getIMClientManager().getMessagesProvider()
                        .updateRedPacket(app, fingerprint, deliverableJson);
            }
        });
    }

    private static void notifyRedPacketUiUpdated(String redPacketId) {
        EventBusUtil.post(new EventBusBean("红包状态更新", redPacketId));
    }

    private static boolean isRedPacketOpenedStyle(SendRedBean sendRedBean) {
        return Boolean.TRUE.equals(sendRedBean.getOpened()) || Boolean.TRUE.equals(sendRedBean.getReceive());
    }

    /** 仅「已领完 / 已过期」提示，已领/已开仅统一样式+类型文案，不写底部字 */
    private static String resolveStatusTip(SendRedBean sendRedBean) {
        // The tip appears only when the packet is opened but not received by this user, and only
        // for status 2 or 3.
        if (Boolean.TRUE.equals(sendRedBean.getOpened()) && !Boolean.TRUE.equals(sendRedBean.getReceive())) {
            if ("2".equals(sendRedBean.getStatus())) {
                return "红包已被领完";
            }
            if ("3".equals(sendRedBean.getStatus())) {
                return "红包已过期";
            }
        }
        return "";
    }

    private static void renderInvalid(ChattingListViewHolder viewHolder) {
        setRedPacketTexts(viewHolder, "无效红包", "", "");
        if (viewHolder.mvContentMainLayout != null) {
            viewHolder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_red_un_select);
            viewHolder.mvContentMainLayout.setClickable(false);
        }
        if (viewHolder.ivRedTip != null) {
            viewHolder.ivRedTip.setImageResource(R.mipmap.icon_hb3_1);
        }
    }

    private static String formatRedPacketMoney(SendRedBean sendRedBean) {
        if (sendRedBean == null || StringUtils.isEmpty(sendRedBean.getPrice())) {
            return "";
        }
        try {
            // Formats to two decimals, so "5" becomes "5.00元". A non-numeric price is shown as is,
            // followed by 元.
            return String.format("%.2f元", Double.parseDouble(sendRedBean.getPrice()));
        } catch (NumberFormatException ignored) {
            return sendRedBean.getPrice() + "元";
        }
    }

    private static void renderRedPacketBubble(ChattingListViewHolder viewHolder, SendRedBean sendRedBean) {
        if (sendRedBean == null) {
            renderInvalid(viewHolder);
            return;
        }

        String statusTip = resolveStatusTip(sendRedBean);
        String typeText = resolveTypeLabel(sendRedBean);

        setRedPacketTexts(viewHolder, sendRedBean.getTitle(), formatRedPacketMoney(sendRedBean), typeText);
        if (viewHolder.tvRedPacketTip != null) {
            viewHolder.tvRedPacketTip.setText(statusTip);
            viewHolder.tvRedPacketTip.setVisibility(StringUtils.isEmpty(statusTip) ? View.GONE : View.VISIBLE);
        }

        if (viewHolder.mvContentMainLayout != null) {
            viewHolder.mvContentMainLayout.setClickable(true);
            boolean isOpenedStyle = isRedPacketOpenedStyle(sendRedBean);
            // Type 3 has its own background and tip icon. All other types share one set.
            if ("3".equals(sendRedBean.getType())) {
                viewHolder.mvContentMainLayout.setBackgroundResource(
                        isOpenedStyle ? R.mipmap.img_red_zs_un_select : R.mipmap.img_red_zs_select);
                if (viewHolder.ivRedTip != null) {
                    viewHolder.ivRedTip.setImageResource(
                            isOpenedStyle ? R.mipmap.icon_hb2_1 : R.mipmap.icon_hb2);
                }
            } else {
                viewHolder.mvContentMainLayout.setBackgroundResource(
                        isOpenedStyle ? R.mipmap.img_red_un_select : R.mipmap.img_red_select);
                if (viewHolder.ivRedTip != null) {
                    viewHolder.ivRedTip.setImageResource(R.mipmap.icon_hb3_1);
                }
            }
        }
    }

    private static String resolveTypeLabel(SendRedBean sendRedBean) {
        if ("3".equals(sendRedBean.getType())) {
            return String.format("给%s的专属红包", sendRedBean.getExclusiveNames());
        }
        if ("1".equals(sendRedBean.getType())) {
            return "普通红包";
        }
        if ("2".equals(sendRedBean.getType())) {
            return "拼手气红包";
        }
        if ("4".equals(sendRedBean.getType())) {
            return "口令红包";
        }
        return "红包";
    }

    private static void setRedPacketTexts(ChattingListViewHolder viewHolder, String title, String price, String type) {
        if (viewHolder.tvRedPacketName != null) {
            viewHolder.tvRedPacketName.setText(title);
        }
        if (viewHolder.tvRedPacketMoney != null) {
            viewHolder.tvRedPacketMoney.setText(price);
            viewHolder.tvRedPacketMoney.setVisibility(StringUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        }
        if (viewHolder.tvRedPacketType != null) {
            viewHolder.tvRedPacketType.setText(type);
        }
    }

    public static boolean isTrustedImChannel(int sign) {
        // Only these two sign values are trusted. Any other value, including 0, causes type-12 IM
        // messages to be discarded.
        return sign == 3 || sign == 45;
    }
}
