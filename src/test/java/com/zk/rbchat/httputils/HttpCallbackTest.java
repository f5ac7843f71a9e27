package com.zk.rbchat.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.host.AppTestSupport;

/**
 * A request the app sends through HttpClient (OkGo over OkHttp, through the tunnel to the server
 * stand-in) and how HttpCallback turns the reply into onSuccess or onError.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest extends AppTestSupport {

    /** Collects what the callback was told: "ok:<data>" or "error:<code>:<message>". */
    private static String call(String path) {
        AtomicReference<String> result = new AtomicReference<>();
        HttpClient.getInstance().get(path, "HttpCallbackTest").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                result.set("ok:" + data);
            }

            @Override
            public void onError(int statusCode, String message) {
                result.set("error:" + statusCode + ":" + message);
            }
        });
        await(path, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void statusOkReachesOnSuccessWithData() {
        String result = call("appTopAnnouncement/queryInfo/1");
        assertTrue(result, result.startsWith("ok:") && result.contains(server.state.announcement(1)));
    }

    @Test
    public void businessFailureReachesOnErrorWithServerMessage() {
        assertEquals("error:1:验证码错误", call("system/checkPhoneCode?phone=13700000000&purpose=login&code=000000"));
    }

    @Test
    public void transportFailureReachesOnErrorAsNetworkError() {
        assertEquals("error:-1:网络请求错误", call("no/such/path"));
    }
}
