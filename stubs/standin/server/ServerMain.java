// Stand-in for the app's backend (not part of this checkout): starts the server stand-in, one in-memory
// process with the HTTP API and the IM socket server on this machine's loopback address.
package standin.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts the server stand-in. The ports come from the same settings the tunnel stand-in
 * (com.cf.msc.sdk.AppVest) reads to point the app at it: system property {@code xincc.http.port} or
 * environment variable {@code XINCC_HTTP_PORT} for the HTTP API (default 8080), {@code xincc.im.port}
 * or {@code XINCC_IM_PORT} for the IM socket (default 9903), {@code xincc.oss.port} or {@code XINCC_OSS_PORT} for
 * the object store (default 9000), whose address the app builds its download addresses from.
 */
public class ServerMain {

    /** 一个运行中的服务：共享的状态和两个服务端 */
    public static class Handle {
        public final ServerState state;
        public final HttpApiServer http;
        public final ImServer im;
        /** 每秒把过期红包未领的钱退回发送人，并发支付消息告诉他 */
        private final ScheduledExecutorService refunds = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "red-packet-refunds");
            t.setDaemon(true);
            return t;
        });

        Handle(ServerState state, HttpApiServer http, ImServer im) {
            this.state = state;
            this.http = http;
            this.im = im;
            refunds.scheduleWithFixedDelay(() -> {
                for (ServerState.WalletRecord bill : state.refundExpiredRedPackets()) {
                    Notices.pay(im, bill, Notices.REFUND, Notices.amount(bill.amount), "零钱", "红包超过24小时未被领取",
                            String.valueOf(bill.time), bill.title);
                }
            }, 1, 1, TimeUnit.SECONDS);
        }

        public int httpPort() {
            return http.getPort();
        }

        public int imPort() {
            return im.getPort();
        }

        /** The object store the uploads go to */
        public ObjectStore oss() {
            return http.objectStore();
        }

        public void stop() {
            refunds.shutdownNow();
            http.stop();
            im.stop();
            http.objectStore().stop();
        }
    }

    /**
     * 在给定端口上启动（0 表示任一空闲端口）。测试用 0, 0, 0 启动后，把实际端口设到系统属性
     * xincc.http.port / xincc.im.port / xincc.oss.port 上，隧道替身就把 App 指向这里。
     */
    public static Handle start(int httpPort, int imPort, int ossPort) {
        ServerState state = new ServerState();
        OperatorData.load(state);
        HttpApiServer http = new HttpApiServer(state, httpPort);
        ImServer im = new ImServer(state, imPort);
        try {
            im.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setImServer(im);
        ObjectStore oss = new ObjectStore(ossPort);
        state.objectStore = oss;
        oss.start();
        http.setObjectStore(oss);
        http.start();
        return new Handle(state, http, im);
    }

    public static void main(String[] args) throws InterruptedException {
        Handle handle = start(port("xincc.http.port", "XINCC_HTTP_PORT", 8080),
                port("xincc.im.port", "XINCC_IM_PORT", 9903), port("xincc.oss.port", "XINCC_OSS_PORT", 9000));
        System.out.println("server stand-in: http=" + handle.httpPort() + " im=" + handle.imPort() + " oss=" + handle.oss().endpoint());
        System.out.println("customer service: uid " + ServerState.SERVICE_UID + ", password " + handle.state.user(ServerState.SERVICE_UID).password);
        // 两个服务端在后台线程应答，主线程一直等着
        Thread.currentThread().join();
    }

    private static int port(String property, String env, int defaultPort) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.trim().isEmpty() ? defaultPort : Integer.parseInt(value.trim());
    }
}
