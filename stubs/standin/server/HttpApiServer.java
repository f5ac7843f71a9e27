// Stand-in for the app's backend HTTP API (not part of this checkout): answers the paths the client sends
// through com.example.http.HttpClient (root + "api/" + path) and HttpService4A (root + "rest_post"),
// doing on ServerState what each path's name says.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.http.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP side of the server stand-in, on this machine's loopback address.
 * <ul>
 *     <li>{@code /api/<path>}: replies {"status":200|other|401,"msg":…,"data":…} with HTTP 200, as
 *     HttpCallback reads them; a path that needs login answers status 401 when the
 *     {@code Authorization: Bearer <token>} header is missing or unknown.</li>
 *     <li>{@code /rest_post}: a DataFromClient routed by processorId/jobDispatchId/actionId, replied
 *     as {"success":…,"returnValue":…} for HttpService4A.</li>
 *     <li>Any other path, or an unknown processor: HTTP 404.</li>
 * </ul>
 * Request payloads come as a DataFromClient or NewDataBean JSON whose newData is AES-encrypted
 * (AESUtil.KEY) or plain JSON text, as plain JSON, or as form/query parameters.
 */
public class HttpApiServer {

    /** 一个接口的处理：请求 -> 应答 */
    interface Handler {
        Reply handle(Call call);
    }

    /** 接口表中的一项 */
    private static class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /** 一次请求：参数、请求体和（已登录时）调用者 */
    static class Call {
        final String path;
        final Map<String, String> params;
        final JSONObject body;
        /** newData（已解密）或整个请求体的文本 */
        final String payloadText;
        final String token;
        String uid;
        /** 请求体的原始字节（multipart 上传的文件在其中） */
        byte[] bodyBytes;

        Call(String path, Map<String, String> params, JSONObject body, String payloadText, String token) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.payloadText = payloadText;
            this.token = token;
        }

        /** 载荷为 JSON 对象时返回它，否则返回空对象 */
        JSONObject payload() {
            if (payloadText != null && payloadText.trim().startsWith("{")) {
                return JSON.parseObject(payloadText);
            }
            return new JSONObject();
        }
    }

    /** 业务应答：status 200 为成功 */
    static class Reply {
        final int status;
        final String msg;
        final Object data;

        Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    private static final String API_PREFIX = "/api/";
    private static final String REST_POST = "/rest_post";
    /** 普通业务错误的 status */
    private static final int STATUS_FAILED = 1;

    private final ServerState state;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** 带路径参数的接口（如 appTopAnnouncement/queryInfo/1）：前缀 -> 处理 */
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    /** processorId/jobDispatchId/actionId -> 处理 */
    private final Map<String, Handler> restProcessors = new HashMap<>();
    /** IM 服务，用来向在线用户推送通知、踢人下线 */
    private volatile ImServer imServer;
    /** 对象存储（上传的文件） */
    private volatile ObjectStore objectStore;

    /**
     * @param port 端口，0 表示任一空闲端口
     */
    public HttpApiServer(ServerState state, int port) {
        this.state = state;
        try {
            this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::dispatch);

        routes.put("system/checkUpdate", new Route(false, this::checkUpdate));
        routes.put("system/getPhoneCode", new Route(false, this::getPhoneCode));
        routes.put("system/checkPhoneCode", new Route(false, this::checkPhoneCode));
        routes.put("system/login", new Route(false, this::login));
        routes.put("user/userRegister", new Route(false, this::register));
        routes.put("im/newRegister", new Route(false, this::register));
        prefixRoutes.put("appTopAnnouncement/queryInfo/", new Route(false, this::announcement));
        routes.put("user/info", new Route(true, this::userInfo));
        routes.put("user/logOut", new Route(true, this::logout));
        routes.put("friends/queryFriendsList", new Route(true, this::queryFriendsList));
        routes.put("friends/getOfflineFriendsRequest", new Route(true, this::getOfflineFriendsRequest));
        routes.put("friends/getOfflineFriendsMessages", new Route(true, this::getOfflineFriendsMessages));
        routes.put("group/queryGroupList", new Route(true, this::queryGroupList));

        restProcessors.put("1009/0/0", this::restLogin);
        restProcessors.put("1010/0/0", this::restCheckUpdate);
        restProcessors.put("1008/1/7", this::register);
        LoginPaths.register(this);
        TabsPaths.register(this);
        SessionPaths.register(this);
        WalletPaths.register(this);
        CashPaths.register(this);
        FriendPaths.register(this);
        GroupManagePaths.register(this);
        SettingsPaths.register(this);
        ChatPaths.register(this);
        GroupPaths.register(this);
        DirectoryPaths.register(this);
        CallPaths.register(this);
        VipPaths.register(this);
        MomentsPaths.register(this);
        VideoPaths.register(this);
        OfficialPaths.register(this);
        OthersPaths.register(this);
        ProfilePaths.register(this);
        CollectPaths.register(this);
        MyProfilePaths.register(this);
        UploadPaths.register(this);
        GiftPaths.register(this);
    }

    /** 其它接口组（同包的 *Paths 类）在此登记接口 */
    void route(String path, boolean needsLogin, Handler handler) {
        routes.put(path, new Route(needsLogin, handler));
    }

    /** 带路径参数的接口：路径以 prefix 开头且后面还有内容 */
    void prefixRoute(String prefix, boolean needsLogin, Handler handler) {
        prefixRoutes.put(prefix, new Route(needsLogin, handler));
    }

    void restProcessor(String processorJobAction, Handler handler) {
        restProcessors.put(processorJobAction, handler);
    }

    ServerState state() {
        return state;
    }

    /** IM 服务（未挂上时为 null） */
    ImServer imServer() {
        return imServer;
    }

    /** 挂上 IM 服务（ServerMain 在两边都建好后调用），接口由此向在线用户推送通知 */
    public void setImServer(ImServer imServer) {
        this.imServer = imServer;
    }

    ObjectStore objectStore() {
        return objectStore;
    }

    /** 挂上对象存储（ServerMain 建好后调用），上传接口把文件存到这里 */
    public void setObjectStore(ObjectStore objectStore) {
        this.objectStore = objectStore;
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ------------------------------------------------------------------ transport

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] bodyBytes = exchange.getRequestBody().readAllBytes();
            String bodyText = new String(bodyBytes, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(bodyText, params);
            }
            JSONObject body = bodyText.trim().startsWith("{") ? JSON.parseObject(bodyText) : null;
            String payloadText = payloadOf(body, bodyText);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()).trim() : null;

            if (path.equals(REST_POST) && body != null) {
                restPost(exchange, new Call(path, params, body, payloadText, token));
                return;
            }
            if (path.startsWith(API_PREFIX)) {
                String apiPath = path.substring(API_PREFIX.length());
                Route route = routeOf(apiPath);
                if (route != null) {
                    Call call = new Call(apiPath, params, body, payloadText, token);
                    call.bodyBytes = bodyBytes;
                    Reply reply;
                    if (route.needsLogin && (call.uid = state.uidOfToken(token)) == null) {
                        reply = new Reply(401, "登录已失效，请重新登录", null);
                    } else {
                        reply = route.handler.handle(call);
                    }
                    if (reply.data instanceof byte[]) {
                        send(exchange, 200, (byte[]) reply.data, "application/octet-stream");
                        return;
                    }
                    JSONObject json = new JSONObject(true);
                    json.put("status", reply.status);
                    json.put("msg", reply.msg);
                    json.put("data", reply.data);
                    send(exchange, 200, json.toJSONString());
                    return;
                }
            }
            send(exchange, 404, "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    private Route routeOf(String apiPath) {
        Route route = routes.get(apiPath);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (apiPath.startsWith(e.getKey()) && apiPath.length() > e.getKey().length()) {
                return e.getValue();
            }
        }
        return null;
    }

    /** rest_post：按三个 id 找处理，应答 {"success","returnValue"} */
    private void restPost(HttpExchange exchange, Call call) throws IOException {
        String key = call.body.getIntValue("processorId") + "/" + call.body.getIntValue("jobDispatchId")
                + "/" + call.body.getIntValue("actionId");
        Handler handler = restProcessors.get(key);
        if (handler == null) {
            send(exchange, 404, "");
            return;
        }
        Reply reply = handler.handle(call);
        JSONObject json = new JSONObject(true);
        json.put("success", reply.status == 200);
        json.put("returnValue", reply.status == 200 ? reply.data : reply.msg);
        send(exchange, 200, json.toJSONString());
    }

    /** newData 能用 AESUtil.KEY 解开时取明文，否则取原文；没有 newData 时取整个请求体 */
    private static String payloadOf(JSONObject body, String bodyText) {
        if (body == null || !body.containsKey("newData")) {
            return bodyText;
        }
        String newData = body.getString("newData");
        if (newData == null) {
            return null;
        }
        String decrypted = AESUtil.decrypt(newData, AESUtil.KEY);
        return decrypted != null ? decrypted : newData;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static Reply ok(Object data) {
        return new Reply(200, "success", data);
    }

    static Reply failed(String msg) {
        return new Reply(STATUS_FAILED, msg, null);
    }

    // ------------------------------------------------------------------ system

    /** 版本检查：载荷 {osType, clientVersion}（versionCode） */
    private Reply checkUpdate(Call call) {
        ServerState.AppVersion latest = state.latestVersion();
        JSONObject data = new JSONObject(true);
        data.put("needUpdate", latest.versionCode > parseInt(call.payload().getString("clientVersion")));
        data.put("latestClientApkVersionCode", String.valueOf(latest.versionCode));
        data.put("latestClientApkUrl", latest.url);
        data.put("latestClientApkFileSize", latest.fileSize);
        data.put("force", latest.force);
        data.put("content", latest.content);
        return ok(data);
    }

    /** rest_post 1010：载荷是客户端的 versionCode 文本，应答 AutoUpdateInfoFromServer 的字段 */
    private Reply restCheckUpdate(Call call) {
        ServerState.AppVersion latest = state.latestVersion();
        JSONObject data = new JSONObject(true);
        data.put("needUpdate", latest.versionCode > parseInt(call.payloadText));
        data.put("latestClientAPKVercionCode", latest.versionCode);
        data.put("latestClientAPKFileSize", latest.fileSize);
        data.put("latestClientAPKURL", latest.url);
        return ok(data);
    }

    /**
     * 发短信验证码：载荷 {phone, validate, purpose, deviceId}。须带图形验证的通过令牌；
     * 注册时手机号须未注册，登录时须已注册。验证码打印到标准输出（没有短信网关）。
     */
    private Reply getPhoneCode(Call call) {
        JSONObject p = call.payload();
        String phone = p.getString("phone");
        String purpose = p.getString("purpose");
        String validate = p.getString("validate");
        if (isEmpty(phone)) {
            return failed("手机号不能为空");
        }
        if (validate == null || !validate.startsWith("standin-")) {
            return failed("图形验证未通过");
        }
        if ("register".equals(purpose) && state.findByPhone(phone) != null) {
            return failed("该手机号已注册");
        }
        if ("login".equals(purpose) && state.findByPhone(phone) == null) {
            return failed("该手机号未注册");
        }
        String code = state.issueSmsCode(phone, purpose);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    /** 校验短信验证码：载荷 {phone, code, purpose} */
    private Reply checkPhoneCode(Call call) {
        JSONObject p = call.payload();
        if (!state.checkSmsCode(p.getString("phone"), p.getString("purpose"), p.getString("code"))) {
            return failed("验证码错误");
        }
        return ok(null);
    }

    /** 公告：路径末尾是公告 id，应答 {id, content} */
    private Reply announcement(Call call) {
        int id = parseInt(call.path.substring(call.path.lastIndexOf('/') + 1));
        JSONObject data = new JSONObject(true);
        data.put("id", id);
        data.put("content", state.announcement(id));
        return ok(data);
    }

    // ------------------------------------------------------------------ login, register, session

    /**
     * 登录：载荷为 LoginInfo {loginName, loginPsw, loginType}。loginType "2" 是短信验证码登录
     * （loginPsw 为验证码，用途 "login"），其它是密码登录（登录名为手机号、登录名或 uid）。
     * 成功时应答登录用户（含 token、imToken）；密码登录的名字或密码不对时 data 为空串，
     * 客户端据此提示密码错误。带 companyCode 时登录到该企业：用户须是它的成员，应答带上 companyName。
     */
    private Reply login(Call call) {
        JSONObject p = call.payload();
        String loginName = p.getString("loginName");
        String loginPsw = p.getString("loginPsw");
        ServerState.User user;
        if ("2".equals(p.getString("loginType"))) {
            user = state.findByPhone(loginName);
            if (user == null) {
                return failed("该手机号未注册");
            }
            if (!state.checkSmsCode(loginName, "login", loginPsw)) {
                return failed("验证码错误");
            }
            state.consumeSmsCode(loginName, "login");
        } else {
            user = state.findByLoginName(loginName);
            if (user == null || user.password == null || !user.password.equals(loginPsw)) {
                return ok("");
            }
        }
        String companyCode = p.getString("companyCode");
        if (!isEmpty(companyCode) && !state.isCompanyMember(companyCode, user.uid)) {
            return failed("您不是该企业的成员");
        }
        JSONObject data = loginJson(user, state.login(user.uid));
        state.recordDevice(user.uid, p.getString("deviceCode"), p.getString("deviceType"), parseInt(p.getString("osType")));
        if (!isEmpty(companyCode)) {
            data.put("companyName", state.company(companyCode).name);
        }
        return ok(data);
    }

    /** rest_post 1009：明文登录，载荷 LoginInfo2 {loginName, loginPsw} */
    private Reply restLogin(Call call) {
        JSONObject p = call.payload();
        ServerState.User user = state.findByLoginName(p.getString("loginName"));
        if (user == null || user.password == null || !user.password.equals(p.getString("loginPsw"))) {
            return failed("用户名或密码错误");
        }
        return ok(loginJson(user, state.login(user.uid)));
    }

    /**
     * 注册：载荷为 UserRegister {phone, user_mail, user_psw, nickname, user_sex, invitCode, …}（或
     * UserRegisterDTO）。应答 {new_uid}；手机号或登录名已被占用时 new_uid 为 "0"。填了别人的邀请码时记为他邀请来的。
     */
    private Reply register(Call call) {
        JSONObject p = call.payload();
        String phone = p.getString("phone");
        if (isEmpty(phone)) {
            phone = p.getString("user_phone");
        }
        String mail = p.getString("user_mail");
        if (isEmpty(phone) && isEmpty(mail)) {
            return failed("手机号不能为空");
        }
        ServerState.User user = state.registerUser(phone, mail, p.getString("user_psw"),
                p.getString("nickname"), p.getString("user_sex"));
        String inviter = user == null ? null : state.inviterOfCode(p.getString("invitCode"));
        if (inviter != null) {
            state.recordInvite(inviter, user.uid);
        }
        JSONObject data = new JSONObject(true);
        data.put("new_uid", user == null ? "0" : user.uid);
        return ok(data);
    }

    /** 当前登录用户的资料；authed_info 是本次登录（此 token）的登录应答 JSON 文本 */
    private Reply userInfo(Call call) {
        JSONObject data = userJson(state.user(call.uid));
        data.put("authed_info", loginJson(state.user(call.uid), state.session(call.token)).toJSONString());
        return ok(data);
    }

    /** 注销：本次登录的 token 作废 */
    private Reply logout(Call call) {
        state.logout(call.token);
        return ok(null);
    }

    // ------------------------------------------------------------------ friends, groups, offline data

    /** 好友列表（RosterElementEntityNew 数组，含备注、双方的拉黑、好友是否在线：liveStatus 1 在线，0 离线，和好友的已读状态开关） */
    private Reply queryFriendsList(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (String friendUid : state.friendUids(call.uid)) {
            JSONObject f = userJson(state.user(friendUid));
            f.put("friendRemark", state.friendRemark(call.uid, friendUid));
            f.put("isBlackmail", state.isBlacklisted(call.uid, friendUid) ? "1" : "2");
            f.put("oppositeBlackmail", state.isBlacklisted(friendUid, call.uid) ? "1" : "2");
            f.put("liveStatus", imServer != null && imServer.isOnline(friendUid) ? 1 : 0);
            f.put("messageReadStatus", state.profileSettings(friendUid).get("messageReadStatus"));
            list.add(f);
        }
        return ok(list);
    }

    /** 发给我的加好友请求，由新到旧（AddFriendBean 数组：friends = 请求人，ex1 = 附言，ex10 = 时间） */
    private Reply getOfflineFriendsRequest(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.FriendRequest r : state.friendRequestsTo(call.uid)) {
            JSONObject from = userJson(state.user(r.fromUid));
            from.put("ex1", r.desc);
            from.put("ex10", String.valueOf(r.time));
            JSONObject item = new JSONObject(true);
            item.put("friends", from);
            list.add(item);
        }
        // 加上我管理的群收到的入群申请（AddFriendBean.groups），与好友请求一起由新到旧
        for (ServerState.GroupJoinRequest r : state.groupJoinRequestsFor(call.uid)) {
            JSONObject item = new JSONObject(true);
            item.put("groups", GroupPaths.joinRequestJson(this, r));
            list.add(item);
        }
        list.sort(Comparator.comparingLong((JSONObject item) -> item.containsKey("groups")
                ? item.getJSONObject("groups").getLongValue("beTimestamp")
                : item.getJSONObject("friends").getLongValue("ex10")).reversed());
        return ok(list);
    }

    /**
     * 取走发给我的离线消息（OfflineMsgDTONew 数组）。载荷 {user_uid, from_user_uid, include_fp}：
     * from_user_uid 不为空时只取此人发来的。
     */
    private Reply getOfflineFriendsMessages(Call call) {
        String fromUid = call.payload().getString("from_user_uid");
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.OfflineMessage m : state.takeOfflineMessages(call.uid, isEmpty(fromUid) ? null : fromUid)) {
            list.add(offlineMessageJson(m));
        }
        return ok(list);
    }

    /** 我所在的群（GroupEntityNew 数组） */
    private Reply queryGroupList(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.Group g : state.groupsOf(call.uid)) {
            list.add(groupJson(g, call.uid));
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ JSON shapes the client parses

    /** RosterElementEntityNew 的字段 */
    static JSONObject userJson(ServerState.User u) {
        JSONObject json = new JSONObject(true);
        json.put("user_uid", u.uid);
        json.put("accountNumber", u.goodNumber != null ? u.goodNumber : u.accountNumber != null ? u.accountNumber : u.uid);
        json.put("userGoodNumber", u.goodNumber != null ? 1 : 0);
        json.put("userVip", u.vip);
        json.put("userVipEndTime", u.vipEndTime);
        json.put("nickname", u.nickname);
        json.put("user_mail", u.mail);
        json.put("phone", u.phone);
        json.put("user_sex", u.sex);
        json.put("userAvatarFileName", u.avatar);
        json.put("whatsUp", u.whatsUp);
        json.put("userDesc", u.userDesc);
        json.put("register_time", time(u.registerTime));
        json.put("latest_login_time", u.latestLoginTime == 0 ? null : time(u.latestLoginTime));
        return json;
    }

    /** 登录应答：用户资料加上本次登录的 token、IM token 和客户端要保存的密码 */
    private JSONObject loginJson(ServerState.User u, ServerState.Session s) {
        JSONObject json = userJson(u);
        json.put("token", s.token);
        json.put("imToken", s.imToken);
        json.put("userPsw", u.password);
        json.put("hasPayPwd", u.payPassword != null);
        json.put("openVoice", u.openVoice);
        json.put("invitCode", state.inviteCode(u.uid));
        json.put("maxFriend", String.valueOf(state.maxFriends));
        SettingsPaths.putSecurity(state, u.uid, json);
        ProfilePaths.putSettings(state, u.uid, json);
        CashPaths.putRealName(state, u.uid, json);
        return json;
    }

    /** GroupEntityNew 的字段，以 uid 的视角 */
    JSONObject groupJson(ServerState.Group g, String uid) {
        ServerState.User owner = state.user(g.ownerUid);
        List<String> members = state.groupMemberUids(g.gid);
        JSONObject json = new JSONObject(true);
        json.put("g_id", g.gid);
        json.put("g_status", "1");
        json.put("g_name", g.name);
        json.put("groupNumber", g.goodNumber);
        json.put("beautifulAccount", g.goodNumber != null);
        json.put("g_owner_user_uid", g.ownerUid);
        json.put("g_owner_name", owner == null ? null : owner.nickname);
        json.put("g_notice", g.notice);
        json.put("g_member_count", String.valueOf(members.size()));
        json.put("create_user_name", owner == null ? null : owner.nickname);
        json.put("create_time", time(g.createTime));
        json.put("nickname_ingroup", state.nicknameInGroup(g.gid, uid));
        json.put("imIsInGroup", members.contains(uid) ? "1" : "0");
        json.put("max_member_count", String.valueOf(ServerState.MAX_GROUP_MEMBERS));
        json.put("privacyGroups", g.privacyGroups);
        json.put("groupingVerification", g.groupingVerification);
        json.put("voiceMode", g.voiceMode);
        json.put("redPackageOn", g.redPackageOn);
        json.put("allPersonProhibitMsg", g.allMuted ? "1" : "0");
        return json;
    }

    /**
     * OfflineMsgDTONew 的字段。dataContent 是客户端发出的消息体 JSON（f 发送者、t 接收者或群 id、
     * m 内容、ty 消息类型、nickName、parentFp）；typeu 44/45 的是群聊消息（chat_type "2"）。
     */
    private JSONObject offlineMessageJson(ServerState.OfflineMessage m) {
        JSONObject body = m.dataContent != null && m.dataContent.trim().startsWith("{")
                ? JSON.parseObject(m.dataContent) : new JSONObject();
        boolean group = m.typeu == 44 || m.typeu == 45;
        ServerState.User from = state.user(m.fromUid);
        String nickName = body.getString("nickName");
        JSONObject json = new JSONObject(true);
        json.put("user_uid", m.fromUid);
        json.put("nickName", !isEmpty(nickName) ? nickName : from == null ? null : from.nickname);
        json.put("friend_user_uid", group ? m.toUid : body.containsKey("t") ? body.getString("t") : m.toUid);
        json.put("msg_type", body.getIntValue("ty"));
        json.put("whiser", body.getIntValue("whiser"));
        json.put("msg_content", body.containsKey("m") ? body.getString("m") : m.dataContent);
        json.put("msg_content2", m.fp);
        json.put("history_time2", String.valueOf(m.time));
        json.put("chat_type", group ? "2" : "0");
        if (group) {
            String gid = body.getString("t");
            ServerState.Group g = state.group(gid);
            String parentFp = body.getString("parentFp");
            json.put("group_id", gid);
            json.put("group_name", g == null ? null : g.name);
            json.put("parent_fp", !isEmpty(parentFp) ? parentFp : m.fp);
        }
        return json;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** s 的整数值；为空或不是整数时为 0 */
    static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /** s 的整数值；为空或不是整数时为 otherwise */
    static int parseInt(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
