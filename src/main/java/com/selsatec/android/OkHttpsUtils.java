package com.selsatec.android;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Log;

import com.zk.rbchat.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpsUtils {
    private static final String TAG = "OkHttpsUtils";
    private static final String HOST_NAME = "xxxxxx.com";         //指定的HOST_NAME
    private static volatile OkHttpsUtils instance = null;
    private MyTrustManager trustManager;
    private SSLContext sslContext;
    private SSLSocketFactory sslSocketFactory;
    /**
     * The platform default verifier is looked up on every call, so each check uses whatever
     * default is current.
     */
    private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            return defaultHostnameVerifier.verify(hostname, session);
        }
    };
    private static String CERTIFICATE_NAME = "xxxx.crt";  //服务端证书文件名(@ApplicationContext.assets)

    /**
     * This is a lazily created singleton. The context is used only by the call that creates it,
     * and later calls ignore their argument.
     */
    public static OkHttpsUtils getInstance(Application context) {
        if (instance == null) {
            synchronized (OkHttpsUtils.class) {
                if (instance == null) {
                    instance = new OkHttpsUtils(context);
                }
            }
        }
        return instance;
    }

    private OkHttpsUtils(Application context) {
        initSslSocketFactory(context);
    }

    /**
     * Any failure is only logged. The factory or trust manager can then stay null, and the getters
     * hand that null on.
     */
    private void initSslSocketFactory(Application context) {
        try {
            sslContext = SSLContext.getInstance("TLS");
            trustManager = new MyTrustManager(context);
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public MyTrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * Each call builds a new client, while the TLS pieces come from the shared singleton.
     */
    public static OkHttpClient getOkHttpsClient4Glide()
    {
        OkHttpClient.Builder ohbuilder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true);

        OkHttpsUtils httpsUtils = OkHttpsUtils.getInstance(MyApplication.getInstance2());
        ohbuilder.hostnameVerifier(httpsUtils.getHostnameVerifier());
        // The trust manager passed here must be the one the factory's context was initialised
        // with.
        ohbuilder.sslSocketFactory(httpsUtils.getSslSocketFactory(), httpsUtils.getTrustManager());
        ohbuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request req = chain.request();
                Response resp = chain.proceed(req);
                String uriPath = req.url().encodedPath();
                // Only successful avatar downloads are checked. A declared length of 0 becomes an
                // IOException so the load fails. No body or an unknown length (-1) passes through.
                if(uriPath != null && uriPath.contains("userAvatarDownloader") && resp.isSuccessful()) {
                    ResponseBody rb = resp.body();
                    long l = (rb == null ? -1L : rb.contentLength());
                    if (l == 0) {
                        // The response is not returned, so it is closed here to release its
                        // connection before throwing.
                        resp.close();
                        throw new IOException("empty avatar body from " + req.url().host());
                    }
                }
                return resp;
            }
        });

        return ohbuilder.build();
    }

    public static final class MyTrustManager implements X509TrustManager {
        private X509Certificate cert;

        MyTrustManager(Application context) {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // No host is passed here, so only the chain is validated. The hostname is checked by
            // the client's hostname verifier.
            checkServerTrusted(chain, authType, null);
        }

        // Validates the chain against the platform's default trust store; a non-empty host
        // enables the hostname-aware check of X509TrustManagerExtensions.
        @TargetApi(Build.VERSION_CODES.N)
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
            // An empty chain is rejected before the platform is consulted.
            if (chain == null || chain.length == 0)
                throw new CertificateException("checkServerTrusted: certificate chain is empty");
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null key store loads the system default trust anchors. This is rebuilt on
                // every check.
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                // Only the first X509TrustManager is used, and it either returns or throws.
                for (TrustManager tm : trustManagers) {
                    if (tm instanceof X509TrustManager) {
                        X509TrustManager tm_x509 = (X509TrustManager) tm;
                        if(host != null && host.length() > 0) {
                            X509TrustManagerExtensions tme_x509 = new X509TrustManagerExtensions(tm_x509);
                            // This returns the chain the extension verified, which can differ from
                            // the presented one.
                            return tme_x509.checkServerTrusted(chain, authType, host);
                        }else {
                            tm_x509.checkServerTrusted(chain, authType);
                            return Arrays.asList(chain);
                        }
                    }
                }
                throw new CertificateException("checkServerTrusted: no X509TrustManager found");
            }catch(CertificateException e) {
                throw e;
            } catch (Exception e) {
                throw new CertificateException("checkServerTrusted: " + e.getMessage());
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        /**
         * Returns null if the asset cannot be opened or parsed. Once opened, the stream is always
         * closed.
         */
        private X509Certificate readCert(Context context, String assetName) {
            X509Certificate x509 = null;
            InputStream in = null;
            try {
                in = context.getAssets().open(assetName);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                return null;
            }
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                x509 = (X509Certificate) cf.generateCertificate(in);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable ex) {
                        Log.w(TAG, ex);
                    }
                }
            }
            return x509;
        }
    }
}
