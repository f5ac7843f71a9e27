// Stand-in for the app's backend (not part of this checkout): the login-area paths that HttpApiServer
// itself does not answer (company check for the company-code login, password reset by SMS code).
package standin.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Paths of start, login and register: {@code app/getCompany} and {@code user/forgotPassword}.
 */
final class LoginPaths {

    private LoginPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 企业是否存在：载荷 {companyCode}，应答 {companyCode, companyName}
        api.route("app/getCompany", false, call -> {
            ServerState.Company company = state.company(call.payload().getString("companyCode"));
            if (company == null) {
                return HttpApiServer.failed("企业不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("companyCode", company.code);
            data.put("companyName", company.name);
            return HttpApiServer.ok(data);
        });

        // 找回登录密码：载荷 {phone, code, psw}，验证码须是发给此手机号、用途 "forgot_password" 的
        api.route("user/forgotPassword", false, call -> {
            JSONObject p = call.payload();
            String phone = p.getString("phone");
            String psw = p.getString("psw");
            ServerState.User user = state.findByPhone(phone);
            if (user == null) {
                return HttpApiServer.failed("该手机号未注册");
            }
            if (!state.checkSmsCode(phone, "forgot_password", p.getString("code"))) {
                return HttpApiServer.failed("验证码错误");
            }
            if (psw == null || psw.trim().isEmpty()) {
                return HttpApiServer.failed("密码不能为空");
            }
            state.consumeSmsCode(phone, "forgot_password");
            state.setPassword(user.uid, psw);
            return HttpApiServer.ok(null);
        });
    }
}
