/*
 * Receives the results of WeChat requests sent through the SDK and acts on them. wxLogin and
 * wxBand send an authorization request tagged with a state string. When WeChat returns, onCreate
 * or onNewIntent hands the intent to the SDK, which calls onResp on this activity. onResp routes a
 * successful authorization by the echoed state: a login code is exchanged with the server at
 * user/wechatcode, and the reply supplies the credentials for the app's own login flow. Other
 * outcomes show a toast when the response type is 2, then close the activity.
 */
package com.cytetia.imtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.example.http.HttpClient;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xincc.app.R;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;

    /**
     * Starts WeChat login: the state "login" comes back unchanged in the SendAuth.Resp, which is
     * how onResp knows to pass the granted code to getOpenId.
     */
    public static void wxLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "", true);
        api.registerApp("");
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "login";
        //向微信发送请求
        api.sendReq(req);
    }

    /**
     * Sends the same request as wxLogin but tagged "band", so onResp sends the code to bandAccount
     * instead; it passes false rather than true as the last createWXAPI argument.
     */
    public static void wxBand(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "", false);
        api.registerApp("");
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "band";
        //向微信发送请求
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vx_result);
        api = WXAPIFactory.createWXAPI(this, "", true);
        // Dispatches the launching intent to onReq or onResp on this activity; without it the
        // result WeChat sent would never be handled.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery, then dispatches
        // it as onCreate does, because a reused instance receives results here rather than in
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("zx", "onRep: " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("aaa", "resp===" + baseResp);
        Log.e("zx", "onResp: " + baseResp);
        if (baseResp.getType() == 19) {
            String msg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
        }
        // Cancel, denial and any unlisted error code all finish the activity; the toasts appear
        // only for type 2 responses.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == 2) {
                    ToastUtils.showShort("分享取消");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (baseResp.getType() == 2) {
                    ToastUtils.showShort("分享失败");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Authorization results are routed by the state echoed from wxLogin or wxBand;
                // Objects.equals tolerates a null state, which falls through to
                // updateCodeToService. This branch does not call finish, so the activity stays
                // open while the code is processed; for login, getOpenId finishes it only on
                // error.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                    if (Objects.equals(wxResp.state, "login")) {
                        getOpenId(wxResp.code);
                    } else if (Objects.equals(wxResp.state, "band")) {
                        bandAccount(wxResp.code);
                    } else {
                        updateCodeToService(wxResp.code);
                    }
                } else if (baseResp.getType() == 2) {
                    ToastUtils.showShort("分享成功");
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void bandAccount(String code) {

    }

    private void updateCodeToService(String code) {

    }

    /**
     * 使用微信code获取 我们服务器对应的用户信息
     *
     * @param code mm返回的code
     */
    private void getOpenId(String code) {
        ((GetRequest) HttpClient.getInstance().get("user/wechatcode", "wx").params("code", code)).execute(new HttpCallback() {
            // Inside these callbacks, code is the int status from HttpCallback, which shadows the
            // WeChat code parameter of getOpenId.
            @Override
            public void onSuccess(int code, String msg, String obj) {
                // The server reply is parsed into WxBean, and its user mail and password feed
                // constructLoginInfo, so the WeChat code ends in the app's regular account login.
                WxBean map = JSONObject.parseObject(obj, WxBean.class);
                // Passed to Login$CheckUpdateAsyc; whenever that task notifies it, update runs
                // afterLoginIMServerSucess with this activity.
                Observer observer = new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        LoginHelper.afterLoginIMServerSucess(WXEntryActivity.this);
                    }
                };
                new LoginHelper.Login$CheckUpdateAsyc(WXEntryActivity.this,
                        LoginHelper.constructLoginInfo(WXEntryActivity.this, map.getUserMail(), map.getUserPsw(), null),
                        null, observer).execute();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request shows a toast and closes the activity, so the user is not left
                // on the result screen.
                super.onError(code, msg);
                ToastUtils.showShort("微信登录失败");
                WXEntryActivity.this.finish();
            }
        });
    }

    /**
     * 绑定openId
     *
     * @param openId 对方的openid
     */
    private void bandOpenId(String openId) {

    }

    private void transfer(String code) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
