package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.InputChangeListener;
import com.zk.rbchat.utils.Money;

import java.util.UUID;

/**
 * Screen for sending a red packet to destUid, with the amount confirmed by pay password.
 */
public class SendRedPacketActivity extends BaseNewActivity {

    private String destUid;
    private String pendingClientRequestId;
    private EditText etMoney1,etTip;
    private TextView tvSubmit,etMoney2;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        destUid = getIntent().getStringExtra("destUid");
        etMoney1 = findViewById(R.id.etMoney1);
        etTip = findViewById(R.id.etTip);
        tvSubmit = findViewById(R.id.tvSubmit);
        etMoney2 = findViewById(R.id.etMoney2);
        // Users without a pay password are sent to set one and this screen is closed; finish()
        // does not end init(), so the listeners below are still set up.
        if (!u.isHasPayPwd()){
            ToastUtils.showShort("请先设置安全密码");
            startActivity(new Intent(SendRedPacketActivity.this, ChangePayPasswordActivity.class));
            SendRedPacketActivity.this.finish();
        }
        findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRedPacketActivity.this.finish();
            }
        });
        findViewById(R.id.tv_title_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendRedPacketActivity.this,RedPacketRecordActivity.class));
            }
        });
        // The filter limits the amount to two decimal places; the input type below opens a decimal
        // keypad.
        etMoney1.setFilters(new InputFilter[]{new Money.TwoDecimalInputFilter()});
        InputChangeListener listener = new InputChangeListener(etMoney1, etMoney2, tvSubmit);
        etMoney1.addTextChangedListener(listener);
        etMoney1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvSubmit.setOnClickListener(view ->{
            // An empty greeting falls back to the field's hint text.
            String r = StringUtils.isEmpty(etTip.getText().toString()) ? etTip.getHint().toString() : etTip.getText().toString();
            // The request id is created once and reused for every tap until a send succeeds, so
            // repeated attempts for one packet carry the same id.
            if (StringUtils.isEmpty(pendingClientRequestId)) {
                pendingClientRequestId = UUID.randomUUID().toString();
            }
            // Captured now so the callback sends the id of this attempt even if the field changes
            // later.
            String currentOrderId = pendingClientRequestId;
            // 实例化密码框对象
            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
            dialog.setAction("发红包");
            dialog.setIsShowNetwork(true);
            dialog.setMoney("" + etMoney1.getText().toString());
            dialog.setOnInputFinishListener(psw -> {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                HttpUtil.redEnvelopeAdd(u.getUser_uid(), destUid, "1",  r,
                        "0", etMoney1.getText().toString(),"1","1",
                        "",psw , currentOrderId, Tag, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                // Cleared only on success; a failed or cancelled attempt keeps the
                                // id for the next tap.
                                SendRedPacketActivity.this.pendingClientRequestId = null;
                                SendRedPacketActivity.this.finish();
                            }
                        });
            });
            // Any exception from showing the dialog is ignored, so the tap then does nothing.
            try {
                dialog.show();
            }catch (Exception e){}
        });
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_send_redpacket;
    }
}
