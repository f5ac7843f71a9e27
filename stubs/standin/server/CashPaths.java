// Stand-in for the app's backend (not part of this checkout): recharge through the payment gateway, real-name
// authentication with its face check, payout accounts and withdrawals (the wallet's money in and money out).
// The payment gateway and Alipay's face service are hosts that are not rebuilt: the gateway only lists its channels and
// opens orders that stay unpaid (nothing ever credits a balance); the face service passes a certify id that
// realPersonAuth/initFaceVerify issued, once.
package standin.server;

import static standin.server.HttpApiServer.isEmpty;
import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths: {@code xinzf/config}, {@code xinzf/trade/app/pay}, {@code xinzf/order/{id}} (the gateway's payment page the
 * order answer points at), {@code identityAuth/check2}, {@code aliCloud/file/getIdCardInfo},
 * {@code realPersonAuth/initFaceVerify}, {@code aliyunFace/verify} (the face service that the com.alipay.face.api
 * stand-in asks), {@code realNameAuthentication/saveData}, {@code payCards/queryList}, {@code payCards/add},
 * {@code payCards/delete/{id}}, {@code cash/config}, {@code alipay/withdrawal}. The login answer carries the real-name
 * result ({@link #putRealName}).
 */
final class CashPaths {

    /** 提现手续费率（百分比），从提现金额里扣 */
    private static final BigDecimal CASH_RATE = new BigDecimal("1");
    /** GB 11643 公民身份号码前 17 位的加权因子与校验码 */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private CashPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        //------------------------------------------------------------------ the payment gateway (recharge)

        // 充值渠道（BaFangConfigBean 数组）
        api.route("xinzf/config", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.RechargeChannel c : state.rechargeChannels()) {
                list.add(new JSONObject(true).fluentPut("id", c.id).fluentPut("name", c.name).fluentPut("limit", c.limit));
            }
            return HttpApiServer.ok(list);
        });

        // 下充值单：载荷 {userId, amount（整元）, bankCode（渠道 id）}；应答 BaFangPayBean2：建单时 h5_url 为订单的支付页，
        // 否则 success 为 false、msg 为原因。订单一直未支付，余额不变
        api.route("xinzf/trade/app/pay", true, call -> {
            JSONObject p = call.payload();
            JSONObject data = new JSONObject(true);
            try {
                ServerState.RechargeOrder order = state.createRechargeOrder(call.uid, p.getString("bankCode"), p.getString("amount"));
                data.put("success", true);
                data.put("h5_url", "http://127.0.0.1:" + api.getPort() + "/api/xinzf/order/" + order.id);
            } catch (IllegalArgumentException e) {
                data.put("success", false);
                data.put("msg", e.getMessage());
            }
            return HttpApiServer.ok(data);
        });

        // 订单的支付页：路径末段为订单 id；没有付款这一步，订单总是待支付
        api.prefixRoute("xinzf/order/", false, call -> {
            ServerState.RechargeOrder order = state.rechargeOrder(call.path.substring("xinzf/order/".length()));
            return order == null ? HttpApiServer.failed("订单不存在") : HttpApiServer.ok(new JSONObject(true).fluentPut("orderId", order.id)
                    .fluentPut("amount", WalletPaths.yuan(order.amount)).fluentPut("status", "待支付"));
        });

        //------------------------------------------------------------------ real name

        // 核对姓名与身份证号：载荷 {identifyNum, userName}
        api.route("identityAuth/check2", true, call -> {
            JSONObject p = call.payload();
            String error = identityError(p.getString("userName"), p.getString("identifyNum"));
            return error == null ? HttpApiServer.ok(null) : HttpApiServer.failed(error);
        });

        // 身份证照片识别（阿里云的识别服务，此处没有）：什么也认不出，客户端照常上传图片、由用户自己填写
        api.route("aliCloud/file/getIdCardInfo", true, call -> HttpApiServer.failed("未能识别身份证，请手动填写"));

        // 发起刷脸认证：载荷 {userId, metaInfo}；应答认证 id
        api.route("realPersonAuth/initFaceVerify", true, call -> HttpApiServer.ok(state.issueCertifyId(call.uid)));

        // 刷脸服务（com.alipay.face.api 替身来问）：载荷 {certifyId}；发起过、还没刷过的认证 id 才通过
        api.route("aliyunFace/verify", false, call -> state.verifyCertifyId(call.payload().getString("certifyId"))
                ? HttpApiServer.ok(null) : HttpApiServer.failed("认证失败"));

        // 保存实名：载荷 {userId, idCardStraight, idCardReverse, idCard, phone, realName, certifyId}
        api.route("realNameAuthentication/saveData", true, call -> {
            JSONObject p = call.payload();
            String error = identityError(p.getString("realName"), p.getString("idCard"));
            if (error == null && isEmpty(p.getString("phone"))) {
                error = "请输入手机号";
            }
            if (error != null) {
                return HttpApiServer.failed(error);
            }
            try {
                state.saveRealName(call.uid, p.getString("certifyId"), p.getString("realName").trim(), p.getString("idCard").trim(),
                        p.getString("phone").trim(), p.getString("idCardStraight"), p.getString("idCardReverse"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        //------------------------------------------------------------------ payout accounts and withdrawals

        // 本人的提现账户（BankCardBean 数组）
        api.route("payCards/queryList", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.PayCard c : state.payCardsOf(call.uid)) {
                list.add(new JSONObject(true).fluentPut("id", c.id).fluentPut("cardNo", c.cardNo).fluentPut("openBank", c.openBank)
                        .fluentPut("realName", c.realName));
            }
            return HttpApiServer.ok(list);
        });

        // 加提现账户：载荷 {userId, type（"2" 银行卡）, cardNo, realName, openBank}
        api.route("payCards/add", true, call -> {
            JSONObject p = call.payload();
            try {
                state.addPayCard(call.uid, p.getString("cardNo"), p.getString("realName"), p.getString("openBank"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 解绑提现账户：路径末段为账户 id，只能解绑自己的
        api.prefixRoute("payCards/delete/", true, call -> {
            int id = parseInt(call.path.substring("payCards/delete/".length()));
            return state.removePayCard(call.uid, id) ? HttpApiServer.ok(null) : HttpApiServer.failed("提现账户不存在");
        });

        // 提现设置（WithdrawalTipBean）：手续费率与提示
        api.route("cash/config", true, call -> HttpApiServer.ok(new JSONObject(true).fluentPut("cashRate", CASH_RATE)
                .fluentPut("ext1", "提现手续费" + CASH_RATE.toPlainString() + "%，从提现金额中扣除；提交后等待审核")));

        // 提现：载荷 {userId, amount（元）, cardId, payPwd}；从余额扣款，应答 WithdrawalSucBean {commission, cashRate}
        api.route("alipay/withdrawal", true, call -> {
            JSONObject p = call.payload();
            try {
                long fee = state.withdraw(call.uid, parseInt(p.getString("cardId")), WalletPaths.cents(p.getString("amount")),
                        p.getString("payPwd"), CASH_RATE);
                ServerState.WalletRecord bill = state.walletRecords(call.uid, "7", 0, 0).get(0);
                for (ServerState.PayCard card : state.payCardsOf(call.uid)) {
                    if (card.id == parseInt(p.getString("cardId"))) {
                        // 提现一个工作日内到账（运营方的钱包说明）
                        Notices.pay(api.imServer(), bill, Notices.WITHDRAWAL, Notices.amount(bill.amount), card.openBank + " " + card.cardNo,
                                HttpApiServer.time(bill.time), HttpApiServer.time(bill.time + 86_400_000L));
                    }
                }
                return HttpApiServer.ok(new JSONObject(true).fluentPut("commission", WalletPaths.yuan(fee))
                        .fluentPut("cashRate", CASH_RATE.toPlainString()));
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });
    }

    /** 登录应答里的实名结果：标志、姓名，身份证号与手机号只露首尾 */
    static void putRealName(ServerState state, String uid, JSONObject json) {
        ServerState.RealName r = state.realName(uid);
        json.put("realNameAuthenticationFlag", r != null);
        if (r != null) {
            json.put("realNameAuthenticationName", r.name);
            json.put("realNameAuthenticationIdCard", r.idCard.substring(0, 4) + "**********" + r.idCard.substring(14));
            json.put("realNameAuthenticationPhone", r.phone.length() < 7 ? r.phone
                    : r.phone.substring(0, 3) + "****" + r.phone.substring(r.phone.length() - 4));
        }
    }

    /**
     * 姓名与身份证号的核对：姓名为 2~20 个汉字（可带间隔号）；号码为 18 位，出生日期是过去的真实日期，
     * 末位是 GB 11643 的校验码（前 17 位加权和模 11）。
     *
     * @return 不对时的提示，对时 null
     */
    private static String identityError(String name, String idCard) {
        if (name == null || !name.trim().matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return "请输入真实姓名";
        }
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码格式不对";
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(java.time.LocalDate.now())) {
                return "身份证号码有误";
            }
        } catch (java.time.format.DateTimeParseException e) {
            return "身份证号码有误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17) ? null : "身份证号码有误";
    }
}
