// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// calls. Written from the app's callers.
package net.x52im.mobileimsdk.android.core;

import android.os.AsyncTask;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * 向 IM 服务器发送数据：业务数据、注销，以及异步的登录。
 */
public class LocalDataSender {

    private static LocalDataSender instance = null;

    public static synchronized LocalDataSender getInstance() {
        if (instance == null) {
            instance = new LocalDataSender();
        }
        return instance;
    }

    private LocalDataSender() {
    }

    /**
     * 发送业务数据给 to_user_id（"0" 表示服务端）。
     *
     * @param dataContentWidthStr 数据内容
     * @param to_user_id          接收方 uid
     * @param QoS                 是否要求应答；收到服务端确认后回调 MessageQoSEvent.messagesBeReceived(fingerPrint)
     * @param fingerPrint         消息指纹，QoS 为 true 且为 null 时自动生成
     * @param typeu               业务类型
     * @return 0 表示已发出，否则为错误码
     */
    public int sendCommonData(String dataContentWidthStr, String to_user_id, boolean QoS, String fingerPrint, int typeu) {
        return ImLink.getInstance().sendCommonData(dataContentWidthStr, to_user_id, QoS, fingerPrint, typeu);
    }

    /**
     * 发出注销请求并断开连接。
     *
     * @return 0 表示已发出，否则为错误码
     */
    public int sendLoginout() {
        return ImLink.getInstance().sendLogout();
    }

    /**
     * 异步登录：后台连接 ConfigEntity 中的服务器并发出登录请求，随后在主线程调用 fireAfterSendLogin(code)
     * （0 表示登录请求已发出）。服务端的登录结果之后经 ChatBaseEvent.onLoginResponse 回调。
     */
    public static abstract class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {

        protected PLoginInfo loginInfo = null;

        public SendLoginDataAsync(PLoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return ImLink.getInstance().connectAndLogin(loginInfo);
        }

        @Override
        protected void onPostExecute(Integer code) {
            fireAfterSendLogin(code);
            // 读线程在此之后才启动，所以登录结果总在 fireAfterSendLogin 之后到达
            if (code == 0) {
                ImLink.getInstance().startReading();
            }
        }

        /**
         * 登录请求发出后（主线程）调用。
         *
         * @param code 0 表示登录请求已发出，否则为错误码
         */
        protected abstract void fireAfterSendLogin(int code);
    }
}
