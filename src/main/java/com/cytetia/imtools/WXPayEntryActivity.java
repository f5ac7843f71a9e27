/*
 * Receives the outcome of a WeChat Pay request started by WeChatPayUtil.pay and turns it into an
 * EventBus message. The SDK delivers the result through handleIntent to onResp. onResp picks the
 * success message from the static WeChatPayUtil.type that was recorded when the payment was sent,
 * then finishes the activity.
 */
package com.cytetia.imtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zk.rbchat.utils.EventBusUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance gets later results here; setIntent keeps getIntent in step before
        // dispatching.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are handled; any other type leaves the activity open, because finish
        // sits inside this check.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode){
                case  0:
                    // The purchase kind stored by WeChatPayUtil.pay picks the message; a type
                    // other than 0, 1 or 2 posts nothing.
                    switch (WeChatPayUtil.type) {
                        case 0:
                            EventBusUtil.post("会员中心-付款成功");
                            break;
                        case 1:
                            EventBusUtil.post("购买课程成功");
                            break;
                        case 2:
                            EventBusUtil.post("充值成功");
                            break;
                    }
                    break;
                // Cancel and failure differ only in the toast; subscribers get the same failure
                // event for both.
                case  -2:
                    ToastUtils.showShort("取消支付");
                    EventBusUtil.post("支付失败");
                    break;
                case  -1:
                    ToastUtils.showShort("支付失败");
                    EventBusUtil.post("支付失败");
                    break;
            }
            // Runs for every pay response, including error codes other than 0, -2 and -1, which
            // post no event.
            finish();
        }
    }
}
