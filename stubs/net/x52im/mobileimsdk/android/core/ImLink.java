// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): the TCP link behind
// ClientCoreSDK and LocalDataSender, speaking the stand-in wire format (one JSON Protocal per line, UTF-8).
package net.x52im.mobileimsdk.android.core;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalType;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

/**
 * 与 IM 服务器的长连接：一个 Socket 和一个后台读线程。读到的帧在主线程回调给 ClientCoreSDK 上设置的事件对象。
 * 本端主动关闭（注销、释放、被踢、登录被拒）不回调 onLinkClose；服务端或网络断开时回调 onLinkClose(-1)，
 * 并把尚未被确认的 QoS 消息通过 messagesLost 报告出去。
 */
public class ImLink {

    private static final String TAG = "ImLink";

    /** 成功 */
    public static final int CODE_OK = 0;
    /** 尚未登录（没有可用的连接） */
    public static final int CODE_NOT_LOGGED_IN = 1;
    /** 写入连接失败 */
    public static final int CODE_SEND_FAILED = 2;
    /** 连接服务器失败 */
    public static final int CODE_CONNECT_FAILED = 3;
    /** SDK 未初始化 */
    public static final int CODE_SDK_NOT_INITIALED = 4;

    /** 连接服务器的超时 */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static final ImLink instance = new ImLink();

    private final Gson gson = new Gson();

    /** 当前连接，无连接时为 null */
    private Connection current = null;
    /** 登录请求中的 uid，登录成功后作为当前登录用户 */
    private volatile String pendingLoginUserId = null;
    private volatile String loginUserId = null;
    private volatile boolean loggedIn = false;
    /** 已发出、要求应答但尚未被确认的消息（按发送顺序） */
    private final Map<String, Protocal> unconfirmed = new LinkedHashMap<>();

    public static ImLink getInstance() {
        return instance;
    }

    private ImLink() {
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    /**
     * 连接 ConfigEntity 中的服务器地址（每次登录时读取）并发出 LOGIN 帧。读线程由 {@link #startReading()} 启动，
     * 登录结果随后经 ChatBaseEvent.onLoginResponse 回调。
     *
     * @return 0 表示登录帧已发出，否则为错误码
     */
    int connectAndLogin(PLoginInfo loginInfo) {
        if (!ClientCoreSDK.getInstance().isInitialed()) {
            return CODE_SDK_NOT_INITIALED;
        }
        synchronized (this) {
            closeCurrent();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverPort), CONNECT_TIMEOUT_MS);
                current = new Connection(socket);
            } catch (IOException e) {
                Log.w(TAG, "连接IM服务器" + ConfigEntity.serverIP + ":" + ConfigEntity.serverPort + "失败：" + e.getMessage());
                closeQuietly(socket);
                return CODE_CONNECT_FAILED;
            }
            pendingLoginUserId = loginInfo.getLoginUserId();
            int code = write(current, new Protocal(ProtocalType.LOGIN, gson.toJson(loginInfo)
                    , loginInfo.getLoginUserId(), "0", false, null, -1));
            if (code != CODE_OK) {
                closeCurrent();
            }
            return code;
        }
    }

    /**
     * 为当前连接启动读线程（若尚未启动）。
     */
    synchronized void startReading() {
        final Connection c = current;
        if (c == null || c.readerStarted) {
            return;
        }
        c.readerStarted = true;
        // Only this reader thread runs per connection and no keep-alive frames are sent, so a
        // silently dead link shows up only when a read or write fails; MobileIMSDK sends periodic
        // heartbeats at the interval chosen by ConfigEntity's SenseMode.
        Thread reader = new Thread(() -> readLoop(c), "ImLink-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * 发出一个业务数据帧；要求应答的帧在收到 RECEIVED 前记为未确认。
     *
     * @return 0 表示已写入连接，否则为错误码
     */
    int sendCommonData(String dataContent, String toUserId, boolean qos, String fp, int typeu) {
        Connection c;
        synchronized (this) {
            c = current;
        }
        if (c == null || !loggedIn) {
            return CODE_NOT_LOGGED_IN;
        }
        if (qos && fp == null) {
            fp = Protocal.genFingerPrint();
        }
        Protocal p = new Protocal(ProtocalType.COMMON_DATA, dataContent, loginUserId, toUserId, qos, fp, typeu);
        // Frames kept here are only dropped on a RECEIVED frame, a failed write or release, or
        // handed to messagesLost when the link breaks; this stub never resends them, unlike
        // MobileIMSDK, whose QoS send daemon retransmits unconfirmed messages and reports them
        // lost only after its retries run out.
        if (qos) {
            synchronized (unconfirmed) {
                unconfirmed.put(fp, p);
            }
        }
        int code = write(c, p);
        if (code != CODE_OK && qos) {
            synchronized (unconfirmed) {
                unconfirmed.remove(fp);
            }
        }
        return code;
    }

    /**
     * 发出 LOGOUT 帧并关闭连接。
     *
     * @return 0 表示注销帧已发出，否则为错误码
     */
    synchronized int sendLogout() {
        Connection c = current;
        if (c == null) {
            return CODE_NOT_LOGGED_IN;
        }
        int code = write(c, new Protocal(ProtocalType.LOGOUT, null, loginUserId, "0", false, null, -1));
        closeCurrent();
        return code;
    }

    /**
     * 关闭连接并清除登录状态（不回调任何事件）。
     */
    public synchronized void release() {
        closeCurrent();
        pendingLoginUserId = null;
        loginUserId = null;
        synchronized (unconfirmed) {
            unconfirmed.clear();
        }
    }

    /** 本端主动关闭当前连接 */
    private synchronized void closeCurrent() {
        if (current != null) {
            current.closedLocally = true;
            closeQuietly(current.socket);
            current = null;
        }
        loggedIn = false;
    }

    private int write(Connection c, Protocal p) {
        String line = gson.toJson(p);
        try {
            synchronized (c.out) {
                c.out.write(line);
                c.out.write('\n');
                c.out.flush();
            }
            if (ClientCoreSDK.DEBUG) {
                Log.d(TAG, "发出：" + line);
            }
            return CODE_OK;
        } catch (IOException e) {
            Log.w(TAG, "发送数据失败：" + e.getMessage());
            return CODE_SEND_FAILED;
        }
    }

    private void readLoop(Connection c) {
        try {
            String line;
            while ((line = c.in.readLine()) != null) {
                if (ClientCoreSDK.DEBUG) {
                    Log.d(TAG, "收到：" + line);
                }
                handleFrame(c, gson.fromJson(line, Protocal.class));
            }
        } catch (IOException e) {
            if (!c.closedLocally) {
                Log.w(TAG, "读取连接失败：" + e.getMessage());
            }
        }
        if (!c.closedLocally) {
            // After a broken link this stub only reports the lost QoS messages and onLinkClose(-1)
            // and then stays logged out until the app logs in again; MobileIMSDK's client also
            // starts its automatic re-login daemon at this point.
            onLinkBroken(c);
        }
    }

    private void handleFrame(Connection c, Protocal p) {
        switch (p.getType()) {
            case ProtocalType.LOGIN_RESPONSE: {
                final int code = Integer.parseInt(p.getDataContent());
                synchronized (this) {
                    if (code == ProtocalType.LOGIN_CODE_OK) {
                        loginUserId = pendingLoginUserId;
                        loggedIn = true;
                    } else if (current == c) {
                        closeCurrent();
                    }
                }
                MBThreadPoolExecutor.runOnMainThread(() -> {
                    ChatBaseEvent e = ClientCoreSDK.getInstance().getChatBaseEvent();
                    if (e != null) {
                        e.onLoginResponse(code);
                    }
                });
                break;
            }
            case ProtocalType.COMMON_DATA: {
                if (p.isQoS()) {
                    write(c, new Protocal(ProtocalType.RECEIVED, null, loginUserId, p.getFrom(), false, p.getFp(), -1));
                }
                MBThreadPoolExecutor.runOnMainThread(() -> {
                    ChatMessageEvent e = ClientCoreSDK.getInstance().getChatMessageEvent();
                    if (e != null) {
                        e.onRecieveMessage(p.getFp(), p.getFrom(), p.getDataContent(), p.getTypeu());
                    }
                });
                break;
            }
            case ProtocalType.RECEIVED: {
                Protocal confirmed;
                synchronized (unconfirmed) {
                    confirmed = unconfirmed.remove(p.getFp());
                }
                if (confirmed != null) {
                    MBThreadPoolExecutor.runOnMainThread(() -> {
                        MessageQoSEvent e = ClientCoreSDK.getInstance().getMessageQoSEvent();
                        if (e != null) {
                            e.messagesBeReceived(p.getFp());
                        }
                    });
                }
                break;
            }
            case ProtocalType.KICKOUT: {
                final PKickoutInfo info = gson.fromJson(p.getDataContent(), PKickoutInfo.class);
                synchronized (this) {
                    if (current == c) {
                        closeCurrent();
                    }
                }
                MBThreadPoolExecutor.runOnMainThread(() -> {
                    ChatBaseEvent e = ClientCoreSDK.getInstance().getChatBaseEvent();
                    if (e != null) {
                        e.onKickout(info);
                    }
                });
                break;
            }
            default:
                Log.w(TAG, "未知的帧类型：" + p.getType());
        }
    }

    /** 服务端或网络断开了连接 */
    private void onLinkBroken(Connection c) {
        synchronized (this) {
            if (current == c) {
                current = null;
                loggedIn = false;
            }
        }
        closeQuietly(c.socket);
        final ArrayList<Protocal> lost;
        synchronized (unconfirmed) {
            lost = new ArrayList<>(unconfirmed.values());
            unconfirmed.clear();
        }
        MBThreadPoolExecutor.runOnMainThread(() -> {
            if (!lost.isEmpty()) {
                MessageQoSEvent qe = ClientCoreSDK.getInstance().getMessageQoSEvent();
                if (qe != null) {
                    qe.messagesLost(lost);
                }
            }
            ChatBaseEvent e = ClientCoreSDK.getInstance().getChatBaseEvent();
            if (e != null) {
                e.onLinkClose(-1);
            }
        });
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignore) {
        }
    }

    /** 一条 TCP 连接及其读写流 */
    private static class Connection {
        final Socket socket;
        final Writer out;
        final BufferedReader in;
        volatile boolean closedLocally = false;
        boolean readerStarted = false;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        }
    }
}
