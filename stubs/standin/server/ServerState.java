// Stand-in for the app's backend (not part of this checkout): the in-memory state shared by the HTTP API
// (HttpApiServer) and the IM socket server (ImServer) of the server stand-in.
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users, sessions, friends, friend requests, groups, offline messages, wallets, SMS codes,
 * announcements and the latest app version, all in memory. Every method is synchronized on the
 * state; the objects it hands out are snapshots or records that only the state changes.
 */
public class ServerState {

    /** 用户 */
    public static class User {
        public final String uid;
        public final String phone;
        public final String mail;
        public String password;
        public String nickname;
        public String avatar;
        public String sex;
        public String whatsUp;
        public final long registerTime;
        public long latestLoginTime;

        User(String uid, String phone, String mail, String password, String nickname, String sex, long registerTime) {
            this.uid = uid;
            this.phone = phone;
            this.mail = mail;
            this.password = password;
            this.nickname = nickname;
            this.sex = sex;
            this.registerTime = registerTime;
        }
    }

    /** 一次登录：HTTP 接口用 token，IM 长连接用 imToken */
    public static class Session {
        public final String uid;
        public final String token;
        public final String imToken;

        Session(String uid, String token, String imToken) {
            this.uid = uid;
            this.token = token;
            this.imToken = imToken;
        }
    }

    /** 加好友请求 */
    public static class FriendRequest {
        public final String fromUid;
        public final String toUid;
        public final String desc;
        public final long time;

        FriendRequest(String fromUid, String toUid, String desc, long time) {
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.desc = desc;
            this.time = time;
        }
    }

    /** 群：成员按入群顺序，值为群内昵称 */
    public static class Group {
        public final String gid;
        public String name;
        public String ownerUid;
        public String notice;
        public final long createTime;
        public final LinkedHashMap<String, String> members = new LinkedHashMap<>();

        Group(String gid, String name, String ownerUid, long createTime) {
            this.gid = gid;
            this.name = name;
            this.ownerUid = ownerUid;
            this.createTime = createTime;
        }
    }

    /** 收件人离线时留存的 IM 消息（dataContent 为客户端发出的原文） */
    public static class OfflineMessage {
        public final String toUid;
        public final String fromUid;
        public final int typeu;
        public final String dataContent;
        public final String fp;
        public final long time;

        OfflineMessage(String toUid, String fromUid, int typeu, String dataContent, String fp, long time) {
            this.toUid = toUid;
            this.fromUid = fromUid;
            this.typeu = typeu;
            this.dataContent = dataContent;
            this.fp = fp;
            this.time = time;
        }
    }

    /** 企业：企业标识、名称和成员 uid */
    public static class Company {
        public final String code;
        public final String name;
        final Set<String> members = new LinkedHashSet<>();

        Company(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /** 最新的客户端版本 */
    public static class AppVersion {
        public final int versionCode;
        public final String url;
        public final long fileSize;
        /** 1 = 强制更新 */
        public final int force;
        public final String content;

        AppVersion(int versionCode, String url, long fileSize, int force, String content) {
            this.versionCode = versionCode;
            this.url = url;
            this.fileSize = fileSize;
            this.force = force;
            this.content = content;
        }
    }

    /** 新用户 uid 从这里开始递增 */
    private static final int FIRST_UID = 100001;
    private static final int FIRST_GID = 900001;

    private final SecureRandom random = new SecureRandom();
    private final LinkedHashMap<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByToken = new HashMap<>();
    /** uid -> (好友 uid -> 备注) */
    private final Map<String, LinkedHashMap<String, String>> friends = new HashMap<>();
    private final List<FriendRequest> friendRequests = new ArrayList<>();
    private final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
    private final List<OfflineMessage> offlineMessages = new ArrayList<>();
    /** uid -> 余额（分） */
    private final Map<String, Long> wallets = new HashMap<>();
    /** 手机号 + "|" + 用途 -> 验证码 */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<Integer, String> announcements = new HashMap<>();
    /** 企业标识 -> 企业 */
    private final Map<String, Company> companies = new HashMap<>();
    private AppVersion latestVersion = new AppVersion(0, null, 0, 0, null);
    private int nextUid = FIRST_UID;
    private int nextGid = FIRST_GID;

    // ------------------------------------------------------------------ users and sessions

    /**
     * 注册新用户（手机号或登录名至少给一个）。
     *
     * @return 新用户；手机号或登录名已被占用时返回 null
     */
    public synchronized User registerUser(String phone, String mail, String password, String nickname, String sex) {
        if ((!isEmpty(phone) && findByLoginName(phone) != null) || (!isEmpty(mail) && findByLoginName(mail) != null)) {
            return null;
        }
        String uid = String.valueOf(nextUid++);
        if (isEmpty(nickname)) {
            nickname = !isEmpty(phone) ? phone : !isEmpty(mail) ? mail : uid;
        }
        User user = new User(uid, emptyToNull(phone), emptyToNull(mail == null ? null : mail.toLowerCase()),
                password, nickname, isEmpty(sex) ? "1" : sex, System.currentTimeMillis());
        users.put(uid, user);
        wallets.put(uid, 0L);
        return user;
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    /** 按手机号、登录名（不分大小写）或 uid 查找用户 */
    public synchronized User findByLoginName(String loginName) {
        if (isEmpty(loginName)) {
            return null;
        }
        for (User u : users.values()) {
            if (loginName.equals(u.phone) || loginName.equalsIgnoreCase(u.mail) || loginName.equals(u.uid)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User findByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** 登录成功：发一个新的 token 和 IM token */
    public synchronized Session login(String uid) {
        Session s = new Session(uid, UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""));
        sessionsByToken.put(s.token, s);
        users.get(uid).latestLoginTime = System.currentTimeMillis();
        return s;
    }

    /** token 对应的登录用户 uid；未知 token 返回 null */
    public synchronized String uidOfToken(String token) {
        Session s = token == null ? null : sessionsByToken.get(token);
        return s == null ? null : s.uid;
    }

    /** token 对应的登录；未知 token 返回 null */
    public synchronized Session session(String token) {
        return token == null ? null : sessionsByToken.get(token);
    }

    /** 改登录密码 */
    public synchronized void setPassword(String uid, String password) {
        users.get(uid).password = password;
    }

    /** 注销：token 和与它一起发出的 IM token 都作废 */
    public synchronized void logout(String token) {
        sessionsByToken.remove(token);
    }

    /**
     * IM 登录校验：token 须是发给此用户的 IM token。uid 可带 IM 登录名的 "0_" 前缀。
     */
    public synchronized boolean isValidImLogin(String uid, String token) {
        if (uid == null || token == null) {
            return false;
        }
        String plainUid = uid.startsWith("0_") ? uid.substring(2) : uid;
        for (Session s : sessionsByToken.values()) {
            if (s.imToken.equals(token) && s.uid.equals(plainUid)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ SMS codes

    /** 发一个 6 位短信验证码（同一手机号、同一用途只留最新的一个） */
    public synchronized String issueSmsCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + nullToEmpty(purpose), code);
        lastSmsCodes.put(phone, code);
        return code;
    }

    /** 最近发给此手机号的验证码，没有时返回 null */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    public synchronized boolean checkSmsCode(String phone, String purpose, String code) {
        return code != null && code.equals(smsCodes.get(phone + "|" + nullToEmpty(purpose)));
    }

    /** 验证码用过一次后作废 */
    public synchronized void consumeSmsCode(String phone, String purpose) {
        smsCodes.remove(phone + "|" + nullToEmpty(purpose));
    }

    // ------------------------------------------------------------------ friends

    /** a 与 b 互为好友 */
    public synchronized void makeFriends(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, null);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, null);
        friendRequests.removeIf(r -> (r.fromUid.equals(a) && r.toUid.equals(b)) || (r.fromUid.equals(b) && r.toUid.equals(a)));
    }

    public synchronized boolean isFriend(String uid, String friendUid) {
        LinkedHashMap<String, String> mine = friends.get(uid);
        return mine != null && mine.containsKey(friendUid);
    }

    /** uid 的好友 uid 列表（按加好友顺序） */
    public synchronized List<String> friendUids(String uid) {
        LinkedHashMap<String, String> mine = friends.get(uid);
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.keySet());
    }

    /** uid 给好友 friendUid 设的备注，没有时返回 null */
    public synchronized String friendRemark(String uid, String friendUid) {
        LinkedHashMap<String, String> mine = friends.get(uid);
        return mine == null ? null : mine.get(friendUid);
    }

    /** 记下一个加好友请求（同一对用户只留最新的一个） */
    public synchronized FriendRequest addFriendRequest(String fromUid, String toUid, String desc) {
        friendRequests.removeIf(r -> r.fromUid.equals(fromUid) && r.toUid.equals(toUid));
        FriendRequest request = new FriendRequest(fromUid, toUid, desc, System.currentTimeMillis());
        friendRequests.add(request);
        return request;
    }

    /** 发给 uid 的加好友请求，由新到旧 */
    public synchronized List<FriendRequest> friendRequestsTo(String uid) {
        List<FriendRequest> result = new ArrayList<>();
        for (int i = friendRequests.size() - 1; i >= 0; i--) {
            if (friendRequests.get(i).toUid.equals(uid)) {
                result.add(friendRequests.get(i));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ groups

    /** 建群：群主和 memberUids 成为成员 */
    public synchronized Group createGroup(String ownerUid, String name, List<String> memberUids) {
        Group group = new Group(String.valueOf(nextGid++), name, ownerUid, System.currentTimeMillis());
        group.members.put(ownerUid, null);
        for (String uid : memberUids) {
            group.members.put(uid, null);
        }
        groups.put(group.gid, group);
        return group;
    }

    public synchronized Group group(String gid) {
        return groups.get(gid);
    }

    /** uid 所在的群 */
    public synchronized List<Group> groupsOf(String uid) {
        List<Group> result = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(uid)) {
                result.add(g);
            }
        }
        return result;
    }

    /** 群成员 uid（按入群顺序）；没有此群时为空列表 */
    public synchronized List<String> groupMemberUids(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<>() : new ArrayList<>(group.members.keySet());
    }

    /** uid 在群里的昵称，没有设置时返回 null */
    public synchronized String nicknameInGroup(String gid, String uid) {
        Group group = groups.get(gid);
        return group == null ? null : group.members.get(uid);
    }

    // ------------------------------------------------------------------ offline messages

    /** 收件人不在线时留存一条 IM 消息，等他登录后拉取 */
    public synchronized void storeOfflineMessage(String toUid, String fromUid, int typeu, String dataContent, String fp) {
        offlineMessages.add(new OfflineMessage(toUid, fromUid, typeu, dataContent, fp, System.currentTimeMillis()));
    }

    /**
     * 取走发给 toUid 的离线消息（按留存顺序）；fromUid 不为 null 时只取此人发来的。取走的消息不再留存。
     */
    public synchronized List<OfflineMessage> takeOfflineMessages(String toUid, String fromUid) {
        List<OfflineMessage> result = new ArrayList<>();
        for (Iterator<OfflineMessage> it = offlineMessages.iterator(); it.hasNext(); ) {
            OfflineMessage m = it.next();
            if (m.toUid.equals(toUid) && (fromUid == null || fromUid.equals(m.fromUid))) {
                result.add(m);
                it.remove();
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ wallets

    /** 钱包余额（分）；没有钱包时为 0 */
    public synchronized long walletBalance(String uid) {
        Long balance = wallets.get(uid);
        return balance == null ? 0L : balance;
    }

    // ------------------------------------------------------------------ companies

    /** 建一个企业，memberUids 成为它的成员 */
    public synchronized Company addCompany(String code, String name, String... memberUids) {
        Company company = new Company(code, name);
        company.members.addAll(Arrays.asList(memberUids));
        companies.put(code, company);
        return company;
    }

    /** 企业标识对应的企业，没有时返回 null */
    public synchronized Company company(String code) {
        return code == null ? null : companies.get(code);
    }

    public synchronized boolean isCompanyMember(String code, String uid) {
        Company company = companies.get(code);
        return company != null && company.members.contains(uid);
    }

    // ------------------------------------------------------------------ discover page links

    /** 发现页的链接：名称、图标地址、网页地址 */
    public static class FindWeb {
        public final String name;
        public final String icon;
        public final String url;

        FindWeb(String name, String icon, String url) {
            this.name = name;
            this.icon = icon;
            this.url = url;
        }
    }

    private final List<FindWeb> findWebs = new ArrayList<>();

    /** 在发现页的链接列表末尾加一个链接 */
    public synchronized void addFindWeb(String name, String icon, String url) {
        findWebs.add(new FindWeb(name, icon, url));
    }

    /** 发现页的链接（按加入顺序） */
    public synchronized List<FindWeb> findWebs() {
        return new ArrayList<>(findWebs);
    }

    // ------------------------------------------------------------------ public account applications

    /** uid -> 开通公众号申请的审核状态：0 审核中，1 已通过 */
    private final Map<String, Integer> officialStatuses = new HashMap<>();

    public synchronized void setOfficialStatus(String uid, int status) {
        officialStatuses.put(uid, status);
    }

    /** uid 开通公众号的状态：-1 未申请，0 审核中，1 已通过 */
    public synchronized int officialStatus(String uid) {
        Integer status = officialStatuses.get(uid);
        return status == null ? -1 : status;
    }

    // ------------------------------------------------------------------ announcements and version

    public synchronized void setAnnouncement(int id, String content) {
        announcements.put(id, content);
    }

    /** id 对应的公告内容，没有时返回 null */
    public synchronized String announcement(int id) {
        return announcements.get(id);
    }

    public synchronized void setLatestVersion(int versionCode, String url, long fileSize, int force, String content) {
        latestVersion = new AppVersion(versionCode, url, fileSize, force, content);
    }

    public synchronized AppVersion latestVersion() {
        return latestVersion;
    }

    // ------------------------------------------------------------------ conversations (cloud message records)

    /**
     * 一个会话记录：owner 看到的与 peerId（单聊为对方 uid，群聊为群 id）的会话，即首页消息列表的一行。
     * 每次变化都取一个新的、递增的 updateTime，增量同步按它取变化过的记录。
     */
    public static class Conversation {
        public final long recordId;
        public final String ownerUid;
        public final String peerId;
        /** 0 单聊，2 群聊 */
        public final int chatType;
        public String lastUid;
        public String lastNickName;
        public String message;
        public int msgType;
        public long msgTime;
        public int unread;
        /** 1 = 置顶 */
        public int topping;
        /** 1 = 已删除 */
        public int deleted;
        public long updateTime;

        Conversation(long recordId, String ownerUid, String peerId, int chatType) {
            this.recordId = recordId;
            this.ownerUid = ownerUid;
            this.peerId = peerId;
            this.chatType = chatType;
        }
    }

    private final List<Conversation> conversations = new ArrayList<>();
    private long nextRecordId = 1;
    /** 最近一次给会话记录的 updateTime */
    private long conversationClock = 0;

    /**
     * 记下一条聊天消息：发送者与接收者（群聊时群里的每个成员）各自的会话记录都更新为这条消息，
     * 除发送者外未读数加一；已删除的会话重新出现。
     */
    public synchronized void recordChatMessage(String fromUid, String toId, boolean group, String message, int msgType) {
        User from = users.get(fromUid);
        long now = System.currentTimeMillis();
        List<String> owners = group ? groupMemberUids(toId) : List.of(fromUid, toId);
        for (String owner : owners) {
            String peer = group ? toId : owner.equals(fromUid) ? toId : fromUid;
            Conversation c = conversation(owner, peer);
            if (c == null) {
                c = new Conversation(nextRecordId++, owner, peer, group ? 2 : 0);
                conversations.add(c);
            }
            c.lastUid = fromUid;
            c.lastNickName = from == null ? fromUid : from.nickname;
            c.message = message;
            c.msgType = msgType;
            c.msgTime = now;
            c.deleted = 0;
            if (!owner.equals(fromUid)) {
                c.unread++;
            }
            c.updateTime = nextConversationTime();
        }
    }

    /** owner 与 peerId 的会话记录，没有时返回 null */
    public synchronized Conversation conversation(String ownerUid, String peerId) {
        for (Conversation c : conversations) {
            if (c.ownerUid.equals(ownerUid) && c.peerId.equals(peerId)) {
                return c;
            }
        }
        return null;
    }

    /** owner 的全部会话记录（含已删除的） */
    public synchronized List<Conversation> conversationsOf(String ownerUid) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : conversations) {
            if (c.ownerUid.equals(ownerUid)) {
                result.add(c);
            }
        }
        return result;
    }

    /** 最近一次会话记录变化的时间（增量同步的同步点） */
    public synchronized long conversationClock() {
        return conversationClock;
    }

    /**
     * 改会话记录的置顶、未读数或删除标志（what 为 "topping"、"unread"、"deleted"）。
     *
     * @return 没有这个会话时返回 false
     */
    public synchronized boolean updateConversation(String ownerUid, String peerId, String what, int value) {
        Conversation c = conversation(ownerUid, peerId);
        if (c == null) {
            return false;
        }
        if ("topping".equals(what)) {
            c.topping = value;
        } else if ("unread".equals(what)) {
            c.unread = value;
        } else {
            c.deleted = value;
        }
        c.updateTime = nextConversationTime();
        return true;
    }

    private long nextConversationTime() {
        conversationClock = Math.max(System.currentTimeMillis(), conversationClock + 1);
        return conversationClock;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String emptyToNull(String s) {
        return isEmpty(s) ? null : s;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
