package com.selsatec.android;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpsUtils {
    private static final String TAG = "HttpsUtils";

    /**
     * For https URLs this returns an HttpsURLConnection with its own TLS socket factory; any other
     * URL gets a plain HttpURLConnection. Either way the connection is opened but not yet
     * connected.
     */
    public static HttpURLConnection getHttpURLConnectionAuto(String url) throws Exception {
        HttpURLConnection conn;
        if(isHttps(url)) {
            SSLSocketFactory main = createSSLSocketFactory();
            HttpsURLConnection httpsConn = (HttpsURLConnection) (new URL(url)).openConnection();
            httpsConn.setSSLSocketFactory(main);
            conn = httpsConn;
            Log.i(TAG, "【HTTPS】HttpsURLConnection initial setup complete (url= " + url + ")");
        }else {
            conn = (HttpURLConnection)(new URL(url)).openConnection();
        }
        return conn;
    }

    public static SSLSocketFactory createSSLSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make the context use the platform default trust store, with
        // no client certificate.
        sslContext.init(null, null, new java.security.SecureRandom());
        return sslContext.getSocketFactory();
    }

    public static boolean isHttps(String url) {
        // The scheme test ignores case, so "HTTPS:" also matches; null gives false.
        return (url != null && url.toLowerCase().startsWith("https:"));
    }
}
