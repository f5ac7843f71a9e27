/*
 * Starts WeChat Pay with order fields supplied by the entity and records which kind of purchase it
 * is, so that WXPayEntryActivity can report the result. It can also open a mini program page for
 * an order.
 */
package com.cytetia.imtools;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付封装
 */
public class WeChatPayUtil {
    /**
     * Read by WXPayEntryActivity when the result arrives; judging by its messages, 0 is
     * membership, 1 a course and 2 a top-up. Each pay call overwrites it.
     */
    public static int type;

    public static void pay(Activity mContext, WechatPayEntity entity, int type) {
        WeChatPayUtil.type = type;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        PayReq req = new PayReq();
        api.registerApp(entity.getAppid());
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        // A fixed value; every other request field is copied from the entity.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        req.checkArgs();
        api.sendReq(req);
    }

    public static void launchMini(Activity mContext, String orderId) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The order id reaches the mini program as the orderId query parameter on this page path.
        req.path = "pages/wxPay/wxPay" + "?orderId=" + orderId;                  //拉起小程序页面的可带参路径/
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
