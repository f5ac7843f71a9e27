// Stand-in for the app's IM server (MobileIMSDK server side, not part of this checkout): a plain-Java TCP server
// speaking the stand-in wire format of the client SDK stand-in (one JSON Protocal per line, UTF-8).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalType;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

/**
 * The IM side of the server stand-in. Accepts logins checked by {@link ServerState#isValidImLogin}, relays
 * COMMON_DATA frames between logged-in users (frames for users who are not online are kept through
 * {@link ServerState#storeOfflineMessage}), kicks out a user's earlier connection when they log in again, and lets
 * the HTTP side push notices.
 * <p>
 * Users are keyed by their plain uid: the app logs in as "0_" + uid and addresses other users by plain uid.
 * Frames addressed to "0" are for the server: temp chat (typeu 42, relayed to the body's "t" as typeu 43),
 * group chat (44, relayed to every other member of the group "t" as 45) and group revoke (57, relayed to the
 * other members as 57); other server commands go to the handlers registered with {@link #command} (friend requests
 * 5, 8, 9: {@link FriendPaths}). Every frame with qos set is confirmed to its sender with RECEIVED once it was relayed
 * or kept. A user's friends who are online are told when the user logs in (typeu 1) and when the user's last
 * connection ends (typeu 2). Chat messages (3, 42, 44) also update the sender's and receivers' conversation records
 * ({@link ServerState#recordChatMessage}), the Messages tab's list.
 */
public class ImServer {

    private static final Logger LOG = Logger.getLogger(ImServer.class.getName());

    /** The uid the app uses for the server */
    private static final String SERVER_UID = "0";

    private final ServerState state;
    private final int requestedPort;
    private static final Gson GSON = new Gson();

    private ServerSocket serverSocket;
    private volatile boolean running = false;
    /** Logged-in connections by plain uid */
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    /** Every open connection, logged in or not */
    private final Set<Conn> connections = ConcurrentHashMap.newKeySet();

    /**
     * @param port the port to listen on, 0 to pick a free one
     */
    public ImServer(ServerState state, int port) {
        this.state = state;
        this.requestedPort = port;
        FriendPaths.register(this, state);
        ProfilePaths.register(this, state);
    }

    /** A server command (a frame to "0", typeu not relayed above) from the logged-in user fromUid */
    interface Command {
        void handle(String fromUid, String dataContent);
    }

    /** Server commands other *Paths classes handle, by typeu */
    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();

    void command(int typeu, Command handler) {
        commands.put(typeu, handler);
    }

    /** Told of each frame relayed from one user to another (not to "0"): sender, plain receiver uid, typeu, body */
    interface Relayed {
        void relayed(String fromUid, String toUid, int typeu, String dataContent);
    }

    private final java.util.List<Relayed> relayListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    void onRelayed(Relayed listener) {
        relayListeners.add(listener);
    }

    /** Opens the port on the loopback address and starts accepting connections. */
    public void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "ImServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Closes the port and every connection. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignore) {
        }
        for (Conn c : connections) {
            c.close();
        }
        online.clear();
    }

    public boolean isOnline(String uid) {
        return online.containsKey(plainUid(uid));
    }

    /**
     * Sends a server notice (a COMMON_DATA frame from "0", with qos) to toUid if online; nothing is kept for
     * users who are not online.
     */
    public void push(String toUid, int typeu, String dataContent) {
        Conn c = online.get(plainUid(toUid));
        if (c != null) {
            c.send(new Protocal(ProtocalType.COMMON_DATA, dataContent, SERVER_UID, c.loginUserId, true
                    , Protocal.genFingerPrint(), typeu));
        }
    }

    /**
     * Sends a server notice about uid to each of uid's friends who is online: typeu 1 / 2 (uid came online / went
     * offline, the body is the plain uid), 61 (uid's avatar changed, body {user_uid, userAvatarFileName}).
     */
    public void pushToFriends(String uid, int typeu, String dataContent) {
        for (String friend : state.friendUids(uid)) {
            push(friend, typeu, dataContent);
        }
    }

    /** Closes uid's connection, if online, without a notice (the link is lost, as when the server goes down). */
    public void disconnect(String uid) {
        Conn c = online.remove(plainUid(uid));
        if (c != null) {
            c.close();
        }
    }

    private void kick(Conn c, int code, String reason) {
        c.send(new Protocal(ProtocalType.KICKOUT, GSON.toJson(new PKickoutInfo(code, reason))
                , SERVER_UID, c.loginUserId, false, null, -1));
        c.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Conn c = new Conn(socket);
                connections.add(c);
                Thread t = new Thread(() -> serve(c), "ImServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    LOG.warning("accept failed: " + e.getMessage());
                }
            }
        }
    }

    private void serve(Conn c) {
        try {
            String line;
            while ((line = c.in.readLine()) != null) {
                Protocal p = GSON.fromJson(line, Protocal.class);
                if (c.uid == null) {
                    if (p.getType() != ProtocalType.LOGIN || !login(c, p)) {
                        break;
                    }
                } else if (p.getType() == ProtocalType.COMMON_DATA) {
                    commonData(c, p);
                } else if (p.getType() == ProtocalType.LOGOUT) {
                    break;
                }
                // RECEIVED from a client confirms a frame the server delivered: nothing to do.
            }
        } catch (IOException e) {
            // the connection was closed
        } finally {
            if (c.uid != null) {
                online.remove(c.uid, c);
                if (!online.containsKey(c.uid)) {
                    pushToFriends(c.uid, 2, c.uid);
                }
            }
            c.close();
            connections.remove(c);
        }
    }

    /**
     * Checks the login; a valid one replaces (kicks out) an earlier connection of the same user.
     *
     * @return whether the login was accepted
     */
    private boolean login(Conn c, Protocal p) {
        PLoginInfo info = GSON.fromJson(p.getDataContent(), PLoginInfo.class);
        if (!state.isValidImLogin(info.getLoginUserId(), info.getLoginToken())) {
            c.send(new Protocal(ProtocalType.LOGIN_RESPONSE, String.valueOf(ProtocalType.LOGIN_CODE_AUTH_FAILED)
                    , SERVER_UID, info.getLoginUserId(), false, null, -1));
            return false;
        }
        c.loginUserId = info.getLoginUserId();
        c.uid = plainUid(info.getLoginUserId());
        Conn old = online.put(c.uid, c);
        if (old != null && old != c) {
            kick(old, PKickoutInfo.KICKOUT_FOR_DUPLICATE_LOGIN, "该账号已在其它设备登录");
        }
        c.send(new Protocal(ProtocalType.LOGIN_RESPONSE, String.valueOf(ProtocalType.LOGIN_CODE_OK)
                , SERVER_UID, c.loginUserId, false, null, -1));
        pushToFriends(c.uid, 1, c.uid);
        for (ServerState.Notice n : state.takeUnsentSystemNotices(c.uid)) {
            Notices.system(this, c.uid, n);
        }
        return true;
    }

    private void commonData(Conn c, Protocal p) {
        int typeu = p.getTypeu();
        String content = p.getDataContent();
        recordChat(c.uid, p.getTo(), typeu, content, p.getFp());
        if (SERVER_UID.equals(p.getTo())) {
            if (typeu == 42) {
                deliver(bodyTarget(content), c, 43, content, p);
            } else if (typeu == 44 || typeu == 57) {
                int relayedTypeu = typeu == 44 ? 45 : 57;
                for (String member : state.groupMemberUids(bodyTarget(content))) {
                    if (!member.equals(c.uid)) {
                        deliver(member, c, relayedTypeu, content, p);
                    }
                }
            } else if (commands.containsKey(typeu)) {
                commands.get(typeu).handle(c.uid, content);
            } else {
                LOG.info("server command typeu=" + typeu + " from " + c.uid + " is not handled by the IM stand-in");
            }
        } else {
            deliver(p.getTo(), c, typeu, content, p);
            for (Relayed listener : relayListeners) {
                listener.relayed(c.uid, plainUid(p.getTo()), typeu, content);
            }
        }
        if (p.isQoS()) {
            c.send(new Protocal(ProtocalType.RECEIVED, null, SERVER_UID, c.loginUserId, false, p.getFp(), -1));
        }
    }

    /**
     * Sends a frame as the client of user fromUid would (a second user's device): to toUid if online, otherwise
     * kept as an offline message; a chat message is recorded in the conversations as when a client sends it.
     * Returns the frame's fingerprint.
     */
    public String sendAs(String fromUid, String toUid, int typeu, String dataContent) {
        String from = plainUid(fromUid);
        String fp = Protocal.genFingerPrint();
        recordChat(from, plainUid(toUid), typeu, dataContent, fp);
        sendAs(from, toUid, typeu, dataContent, fp);
        return fp;
    }

    /**
     * Sends a frame as fromUid under the fingerprint fp, records nothing: to toUid if online, otherwise kept as an
     * offline message. The server sends what a user's payment posted to that user's own device this way, with the
     * fingerprint of the record kept for it.
     */
    public void sendAs(String fromUid, String toUid, int typeu, String dataContent, String fp) {
        String from = plainUid(fromUid);
        String to = plainUid(toUid);
        Conn target = online.get(to);
        if (target == null || !target.send(new Protocal(ProtocalType.COMMON_DATA, dataContent, "0_" + from
                , target.loginUserId, true, fp, typeu))) {
            state.storeOfflineMessage(to, from, typeu, dataContent, fp);
        }
    }

    /**
     * Keeps the conversation records of a chat message: friend chat (typeu 3, to the frame's receiver), temp chat
     * (42, and 43 as the server sends it) and group chat (44, to the body's "t").
     */
    private void recordChat(String fromUid, String to, int typeu, String content, String fp) {
        if ((typeu != 3 && typeu != 42 && typeu != 43 && typeu != 44) || content == null || !content.trim().startsWith("{")) {
            return;
        }
        JsonObject body = JsonParser.parseString(content).getAsJsonObject();
        String target = typeu == 3 ? plainUid(to) : body.get("t").getAsString();
        String message = body.has("m") && !body.get("m").isJsonNull() ? body.get("m").getAsString() : null;
        int msgType = body.has("ty") ? body.get("ty").getAsInt() : 0;
        state.recordChatMessage(fromUid, target, typeu == 44, message, msgType, fp);
    }

    /** Sends the frame to toUid if online, otherwise keeps it as an offline message. */
    private void deliver(String toUid, Conn from, int typeu, String content, Protocal p) {
        String to = plainUid(toUid);
        Conn target = online.get(to);
        if (target == null || !target.send(new Protocal(ProtocalType.COMMON_DATA, content, from.loginUserId
                , target.loginUserId, p.isQoS(), p.getFp(), typeu))) {
            state.storeOfflineMessage(to, from.uid, typeu, content, p.getFp());
        }
    }

    /** The "t" (target uid or group id) of a chat message body */
    private static String bodyTarget(String content) {
        JsonObject body = JsonParser.parseString(content).getAsJsonObject();
        return body.get("t").getAsString();
    }

    /** The app logs in as "0_" + uid; everything else uses the plain uid. */
    private static String plainUid(String uid) {
        return uid.startsWith("0_") ? uid.substring(2) : uid;
    }

    /** One client connection */
    private static class Conn {
        final Socket socket;
        final BufferedReader in;
        final Writer out;
        /** Plain uid, null until logged in */
        volatile String uid;
        /** The uid as the client logged in */
        volatile String loginUserId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        }

        /** @return whether the frame was written */
        synchronized boolean send(Protocal p) {
            try {
                out.write(GSON.toJson(p));
                out.write('\n');
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }
}
