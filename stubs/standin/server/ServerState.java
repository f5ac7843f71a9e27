// Stand-in for the app's backend (not part of this checkout): the in-memory state shared by the HTTP API
// (HttpApiServer) and the IM socket server (ImServer) of the server stand-in.
package standin.server;

import static standin.server.HttpApiServer.isEmpty;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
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
        public String phone;
        public final String mail;
        public String password;
        public String nickname;
        public String avatar;
        public String sex;
        public String whatsUp;
        /** 个人描述；自己改的账号（没改过时为 null，账号即 uid） */
        public String userDesc;
        public String accountNumber;
        public final long registerTime;
        public long latestLoginTime;
        /** 支付密码（客户端发来的原文），未设置时为 null */
        public String payPassword;
        /** 会员：0 无、1 VIP、2 SVIP；到期时间 "yyyy-MM-dd HH:mm:ss"（无会员时为 null） */
        public int vip;
        public String vipEndTime;
        /** 买到的靓号，没有时为 null（账号即 uid） */
        public String goodNumber;
        /** 是否接听语音视频通话（1 接听；客户端只在为 1 时处理来电） */
        public int openVoice = 1;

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
        /** 群管理员 uid */
        public final Set<String> admins = new LinkedHashSet<>();
        /** 被禁言的成员 uid */
        public final Set<String> muted = new LinkedHashSet<>();
        /** 全员禁言 */
        public boolean allMuted;
        /** 私密群、进群验证、语音模式："1" 开，"2" 关，没设过时为 null */
        public String privacyGroups;
        public String groupingVerification;
        public String voiceMode;
        /** 红包开关：1 开，0 关 */
        public int redPackageOn;
        /** 允许抢红包的成员 uid（见 mayGrabRedPacket） */
        public final Set<String> redPacketGrabbers = new LinkedHashSet<>();
        /** 买到的群靓号，没有时为 null（群号即 gid） */
        public String goodNumber;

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

    /** 在线客服的账号（"我"页的在线客服写给它）；小于 FIRST_UID，注册时发不出这个 uid。密码由 ServerMain 打印 */
    public static final String SERVICE_UID = "10001";

    /** 服务端以之发系统消息、支付消息的账号（客户端认得这两个 uid）；没有人登录它们 */
    public static final String SYSTEM_UID = "10000";
    public static final String PAY_UID = "10002";

    {
        users.put(SERVICE_UID, new User(SERVICE_UID, null, null, UUID.randomUUID().toString().substring(0, 8), "在线客服", "1",
                System.currentTimeMillis()));
        users.put(SYSTEM_UID, new User(SYSTEM_UID, null, null, UUID.randomUUID().toString(), "系统消息", "1", System.currentTimeMillis()));
        users.put(PAY_UID, new User(PAY_UID, null, null, UUID.randomUUID().toString(), "支付消息", "1", System.currentTimeMillis()));
    }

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
        for (Group hallGroup : allianceHallGroups()) {
            hallGroup.members.putIfAbsent(uid, null); // 联盟大厅的群收每个用户：新账号注册起就在群里
        }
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
            if (!deletedUids.contains(u.uid) && (loginName.equals(u.phone) || loginName.equalsIgnoreCase(u.mail) || loginName.equals(u.uid))) {
                return u;
            }
        }
        return null;
    }

    /** 改昵称：空昵称同注册时一样取手机号、登录名或 uid；返回存下的昵称 */
    public synchronized String setNickname(String uid, String nickname) {
        User u = users.get(uid);
        u.nickname = !isEmpty(nickname) ? nickname : u.phone != null ? u.phone : u.mail != null ? u.mail : uid;
        return u.nickname;
    }

    /** 改账号：不能与别人的账号、靓号或 uid 相同，相同时返回 false */
    public synchronized boolean setAccountNumber(String uid, String account) {
        for (User u : users.values()) {
            if (!u.uid.equals(uid) && (account.equals(u.accountNumber) || account.equals(u.goodNumber) || account.equals(u.uid))) {
                return false;
            }
        }
        users.get(uid).accountNumber = account;
        return true;
    }

    /** 个人相册的照片（resType 0）或语音介绍（resType 1）；url 是 {@link #storeUpload} 给的地址 */
    public static class ProfileRes {
        public final String id;
        public final String uid;
        public final int resType;
        public final String fileName;
        public final String url;

        ProfileRes(String id, String uid, int resType, String fileName, String url) {
            this.id = id;
            this.uid = uid;
            this.resType = resType;
            this.fileName = fileName;
            this.url = url;
        }
    }

    private final List<ProfileRes> profileRes = new ArrayList<>();
    private int nextProfileResId = 1;

    public synchronized ProfileRes addProfileRes(String uid, int resType, String fileName, byte[] content) {
        ProfileRes r = new ProfileRes(String.valueOf(nextProfileResId++), uid, resType, fileName, storeUpload(fileName, content));
        profileRes.add(r);
        return r;
    }

    /** uid 的照片或语音介绍，按上传顺序 */
    public synchronized List<ProfileRes> profileResOf(String uid, int resType) {
        List<ProfileRes> result = new ArrayList<>();
        for (ProfileRes r : profileRes) {
            if (r.uid.equals(uid) && r.resType == resType) {
                result.add(r);
            }
        }
        return result;
    }

    /** 文件名为 fileName 的照片或语音介绍，没有时为 null */
    public synchronized ProfileRes profileResByName(String fileName) {
        for (ProfileRes r : profileRes) {
            if (r.fileName.equals(fileName)) {
                return r;
            }
        }
        return null;
    }

    /** 删除 id 与文件名都对得上的一条，删了返回 true */
    public synchronized boolean deleteProfileRes(String id, String fileName) {
        return profileRes.removeIf(r -> r.id.equals(id) && r.fileName.equals(fileName));
    }

    public synchronized User findByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone) && !deletedUids.contains(u.uid)) {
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

    /** 注销了的账号：不再能按手机号、登录名或 uid 找到，也就登录不了 */
    private final Set<String> deletedUids = new HashSet<>();

    public synchronized void deleteAccount(String uid) {
        deletedUids.add(uid);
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

    /** uid 给好友 friendUid 设备注，空白即没有备注；返回存下的备注 */
    public synchronized String setFriendRemark(String uid, String friendUid, String remark) {
        friends.get(uid).replace(friendUid, emptyToNull(remark == null ? null : remark.trim()));
        return friends.get(uid).get(friendUid);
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

    /** 一笔账单：amount 为带符号的分（收入为正），balance 为记账后的余额（分） */
    public static class WalletRecord {
        public final String id;
        public final String uid;
        /** 1 收红包、2 发红包、3 红包退回、4 转账、5 开通会员、6 购买靓号、7 提现、8 购买卡券、9 购买账号 */
        public final String type;
        public final String targetUid;
        public final String title;
        public final long amount;
        public final long balance;
        public final String redId;
        public final long time = System.currentTimeMillis();

        WalletRecord(String id, String uid, String type, String targetUid, String title, long amount, long balance, String redId) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.targetUid = targetUid;
            this.title = title;
            this.amount = amount;
            this.balance = balance;
            this.redId = redId;
        }
    }

    /**
     * 一个红包：destType "1" 单聊（destUid 为好友）、"2" 群（destUid 为群 id）；type "1" 普通、"2" 拼手气、"3" 专属
     * （只有 exclusiveUid 能领）、"4" 口令；total 为总额（分），grabs 为 领取人 uid -> 领到的分，按领取顺序
     */
    public static class RedPacket {
        public final String id;
        public final String srcUid;
        public final String destType;
        public final String destUid;
        public final String exclusiveUid;
        public final String title;
        public final String type;
        public final long total;
        public final int num;
        public final long createTime = System.currentTimeMillis();
        /** 过期时刻（毫秒），默认发出后 24 小时 */
        public long expireTime = createTime + 24L * 3600 * 1000;
        /** 过期后未领的钱是否已退回发送人 */
        public boolean refunded;
        public final LinkedHashMap<String, Long> grabs = new LinkedHashMap<>();
        public final Map<String, Long> grabTimes = new HashMap<>();

        RedPacket(String id, String srcUid, String destType, String destUid, String exclusiveUid, String title, String type, long total,
                  int num) {
            this.id = id;
            this.srcUid = srcUid;
            this.destType = destType;
            this.destUid = destUid;
            this.exclusiveUid = exclusiveUid;
            this.title = title;
            this.type = type;
            this.total = total;
            this.num = num;
        }

        public synchronized long residue() {
            long taken = 0;
            for (long v : grabs.values()) {
                taken += v;
            }
            return total - taken;
        }

        /** 1 可领、2 已领完、3 已过期 */
        public synchronized String status() {
            return grabs.size() >= num ? "2" : System.currentTimeMillis() > expireTime ? "3" : "1";
        }
    }

    private final List<WalletRecord> walletRecords = new ArrayList<>();
    private final LinkedHashMap<String, RedPacket> redPackets = new LinkedHashMap<>();

    /** 存入余额（分），如充值；不记账单 */
    public synchronized void deposit(String uid, long cents) {
        wallets.put(uid, walletBalance(uid) + cents);
    }

    private boolean hasPayPassword(String uid) {
        return users.containsKey(uid) && users.get(uid).payPassword != null;
    }

    /**
     * 设置或修改支付密码：已有密码时 oldPassword 须与之相同。
     *
     * @return 出错时的提示，成功时 null
     */
    public synchronized String setPayPassword(String uid, String password, String oldPassword) {
        if (isEmpty(password) || password.length() != 6) {
            return "安全密码须为6位";
        }
        if (hasPayPassword(uid) && !users.get(uid).payPassword.equals(oldPassword)) {
            return "原安全密码错误";
        }
        users.get(uid).payPassword = password;
        return null;
    }

    /** 记一笔账并改余额（分，带符号） */
    private WalletRecord book(String uid, String type, String targetUid, String title, long amount, String redId) {
        wallets.put(uid, walletBalance(uid) + amount);
        WalletRecord r = new WalletRecord(String.valueOf(walletRecords.size() + 1), uid, type, targetUid, title, amount,
                walletBalance(uid), redId);
        walletRecords.add(r);
        return r;
    }

    /** 付款前的检查：金额、支付密码、余额；通过时返回 null */
    private String payCheck(String uid, long cents, String payPassword) {
        if (cents <= 0) {
            return "金额必须大于0";
        }
        if (!hasPayPassword(uid)) {
            return "请先设置安全密码";
        }
        if (!users.get(uid).payPassword.equals(payPassword)) {
            return "安全密码错误";
        }
        return walletBalance(uid) < cents ? "余额不足" : null;
    }

    /**
     * 发红包：检查后从发送人余额扣款（账单类型 2）并建红包（字段见 {@link RedPacket}）。
     *
     * @return 新红包；不能发时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized RedPacket sendRedPacket(String srcUid, String destType, String destUid, String exclusiveUid, String title,
                                                String type, long cents, int num, String payPassword) {
        String error = num < 1 || cents < num ? "金额不足以分成" + num + "个红包" : payCheck(srcUid, cents, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        RedPacket p = new RedPacket(UUID.randomUUID().toString().replace("-", ""), srcUid, destType, destUid, exclusiveUid, title, type,
                cents, num);
        redPackets.put(p.id, p);
        book(srcUid, "2", destUid, "发出红包-" + title, -cents, p.id);
        return p;
    }

    public synchronized RedPacket redPacket(String id) {
        return id == null ? null : redPackets.get(id);
    }

    /** 红包列表：sent 为 true 时是 uid 发出的，否则是 uid 领到的 */
    public synchronized List<RedPacket> redPacketsOf(String uid, boolean sent) {
        List<RedPacket> result = new ArrayList<>();
        for (RedPacket p : redPackets.values()) {
            if (sent ? p.srcUid.equals(uid) : p.grabs.containsKey(uid)) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * 领红包（谁能领由 WalletPaths.grabRefusal 先查过）：每人一次；最后一个领取人领走余下的；拼手气红包每份随机
     * （至少 1 分，且给后面每份至少留下 1 分），其余平分余下的。领到的钱记入余额（账单类型 1）。
     *
     * @return 领到的分；不能领时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized long grabRedPacket(String id, String uid) {
        RedPacket p = redPackets.get(id);
        if (p == null) {
            throw new IllegalArgumentException("红包不存在");
        }
        synchronized (p) {
            if (p.grabs.containsKey(uid)) {
                throw new IllegalArgumentException("您已领取过该红包");
            }
            String status = p.status();
            if (!"1".equals(status)) {
                throw new IllegalArgumentException("2".equals(status) ? "红包已被领完" : "红包已过期");
            }
            long left = p.residue();
            int rest = p.num - p.grabs.size();
            long share = rest == 1 ? left : "2".equals(p.type) ? 1 + random.nextLong(2 * left / rest - 1) : left / rest;
            p.grabs.put(uid, share);
            p.grabTimes.put(uid, System.currentTimeMillis());
            book(uid, "1", p.srcUid, "领取红包-" + p.title, share, p.id);
            return share;
        }
    }

    /** 把过期红包未领的钱退回发送人（账单类型 3），每个红包只退一次；返回这次记下的退款账单 */
    public synchronized List<WalletRecord> refundExpiredRedPackets() {
        List<WalletRecord> refunds = new ArrayList<>();
        for (RedPacket p : redPackets.values()) {
            if (!p.refunded && "3".equals(p.status()) && p.residue() > 0) {
                p.refunded = true;
                refunds.add(book(p.srcUid, "3", p.destUid, "红包退回-" + p.title, p.residue(), p.id));
            }
        }
        return refunds;
    }

    /**
     * 转账：检查后从 srcUid 扣款、给 destUid 入账（账单类型 4）。
     *
     * @return 付款人的账单；不能转时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized WalletRecord transfer(String srcUid, String destUid, String title, long cents, String payPassword) {
        String error = users.containsKey(destUid) ? payCheck(srcUid, cents, payPassword) : "收款人不存在";
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(destUid, "4", srcUid, "转账-" + (isEmpty(title) ? "收到转账" : title), cents, null);
        return book(srcUid, "4", destUid, "转账-" + (isEmpty(title) ? "转账" : title), -cents, null);
    }

    /** uid 的账单，由新到旧；type 为空时不按类型筛选，year/month 为 0 时不按该项筛选 */
    public synchronized List<WalletRecord> walletRecords(String uid, String type, int year, int month) {
        List<WalletRecord> result = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        for (int i = walletRecords.size() - 1; i >= 0; i--) {
            WalletRecord r = walletRecords.get(i);
            c.setTimeInMillis(r.time);
            if (r.uid.equals(uid) && (isEmpty(type) || type.equals(r.type)) && (year == 0 || c.get(java.util.Calendar.YEAR) == year)
                    && (month == 0 || c.get(java.util.Calendar.MONTH) + 1 == month)) {
                result.add(r);
            }
        }
        return result;
    }

    public synchronized WalletRecord walletRecord(String id) {
        for (WalletRecord r : walletRecords) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ recharge orders, real name, payout accounts, withdrawals

    /** 支付网关的一个充值渠道：limit 为 "最小-最大"（元）或逗号分隔的可选金额（元） */
    public static class RechargeChannel {
        public final String id;
        public final String name;
        public final String limit;

        RechargeChannel(String id, String name, String limit) {
            this.id = id;
            this.name = name;
            this.limit = limit;
        }
    }

    /** 一笔充值订单（分）：网关替身只建单，没有付款，订单一直未支付，不给余额入账 */
    public static class RechargeOrder {
        public final String id;
        public final String uid;
        public final String channelId;
        public final long amount;

        RechargeOrder(String id, String uid, String channelId, long amount) {
            this.id = id;
            this.uid = uid;
            this.channelId = channelId;
            this.amount = amount;
        }
    }

    /** 实名认证的结果 */
    public static class RealName {
        public final String name;
        public final String idCard;
        public final String phone;

        RealName(String name, String idCard, String phone) {
            this.name = name;
            this.idCard = idCard;
            this.phone = phone;
        }
    }

    /** 一个提现账户（银行卡） */
    public static class PayCard {
        public final int id;
        public final String uid;
        public final String cardNo;
        public final String realName;
        public final String openBank;

        PayCard(int id, String uid, String cardNo, String realName, String openBank) {
            this.id = id;
            this.uid = uid;
            this.cardNo = cardNo;
            this.realName = realName;
            this.openBank = openBank;
        }
    }

    private final List<RechargeChannel> rechargeChannels = new ArrayList<>();
    private final Map<String, RechargeOrder> rechargeOrders = new LinkedHashMap<>();
    /** 刷脸认证 id -> 为之发起认证的 uid；刷脸通过的认证 id；已用来实名的认证 id */
    private final Map<String, String> certifyIds = new HashMap<>();
    private final Set<String> verifiedCertifyIds = new HashSet<>();
    private final Set<String> usedCertifyIds = new HashSet<>();
    private final Map<String, RealName> realNames = new HashMap<>();
    private final List<PayCard> payCards = new ArrayList<>();

    public synchronized RechargeChannel addRechargeChannel(String id, String name, String limit) {
        RechargeChannel channel = new RechargeChannel(id, name, limit);
        rechargeChannels.add(channel);
        return channel;
    }

    public synchronized List<RechargeChannel> rechargeChannels() {
        return new ArrayList<>(rechargeChannels);
    }

    /**
     * 建一笔充值订单：金额（整元）须在渠道的范围内或是它列出的金额之一。
     *
     * @throws IllegalArgumentException 不能建单时（消息为提示）
     */
    public synchronized RechargeOrder createRechargeOrder(String uid, String channelId, String yuan) {
        RechargeChannel channel = null;
        for (RechargeChannel c : rechargeChannels) {
            if (c.id.equals(channelId)) {
                channel = c;
            }
        }
        if (channel == null) {
            throw new IllegalArgumentException("充值渠道不存在");
        }
        long amount;
        try {
            amount = Long.parseLong(nullToEmpty(yuan).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("请输入整数金额");
        }
        String[] range = channel.limit.split("-");
        boolean allowed = channel.limit.contains(",") ? Arrays.asList(channel.limit.split(",")).contains(String.valueOf(amount))
                : amount >= Long.parseLong(range[0].trim()) && amount <= Long.parseLong(range[range.length - 1].trim());
        if (!allowed) {
            throw new IllegalArgumentException("充值金额不在" + channel.limit + "之内");
        }
        RechargeOrder order = new RechargeOrder(UUID.randomUUID().toString().replace("-", ""), uid, channelId, amount * 100);
        rechargeOrders.put(order.id, order);
        return order;
    }

    public synchronized RechargeOrder rechargeOrder(String id) {
        return rechargeOrders.get(id);
    }

    /** 为 uid 发起一次刷脸认证，返回认证 id */
    public synchronized String issueCertifyId(String uid) {
        String id = UUID.randomUUID().toString().replace("-", "");
        certifyIds.put(id, uid);
        return id;
    }

    /** 刷脸：认证 id 是发起过、还没刷过的才通过 */
    public synchronized boolean verifyCertifyId(String certifyId) {
        return certifyId != null && certifyIds.containsKey(certifyId) && verifiedCertifyIds.add(certifyId);
    }

    /**
     * 保存实名：认证 id 须是为 uid 发起、刷脸通过且没用过的，须有身份证两面的图片。
     *
     * @throws IllegalArgumentException 不能保存时（消息为提示）
     */
    public synchronized RealName saveRealName(String uid, String certifyId, String name, String idCard, String phone,
                                              String idCardStraight, String idCardReverse) {
        if (realNames.containsKey(uid)) {
            throw new IllegalArgumentException("已实名通过");
        }
        if (!uid.equals(certifyIds.get(certifyId)) || !verifiedCertifyIds.contains(certifyId) || usedCertifyIds.contains(certifyId)) {
            throw new IllegalArgumentException("人脸认证未通过");
        }
        if (isEmpty(idCardStraight) || isEmpty(idCardReverse)) {
            throw new IllegalArgumentException("请上传身份证正反面");
        }
        usedCertifyIds.add(certifyId);
        RealName realName = new RealName(name, idCard.toUpperCase(), phone);
        realNames.put(uid, realName);
        return realName;
    }

    /** uid 的实名，没有实名时为 null */
    public synchronized RealName realName(String uid) {
        return realNames.get(uid);
    }

    /**
     * 加一个提现账户：须已实名，户名须是实名的姓名。
     *
     * @throws IllegalArgumentException 不能加时（消息为提示）
     */
    public synchronized PayCard addPayCard(String uid, String cardNo, String realName, String openBank) {
        RealName mine = realNames.get(uid);
        if (mine == null) {
            throw new IllegalArgumentException("请先去实名认证");
        }
        if (!mine.name.equals(nullToEmpty(realName).trim())) {
            throw new IllegalArgumentException("户名须与实名认证的姓名一致");
        }
        if (!nullToEmpty(cardNo).matches("\\d{12,19}")) {
            throw new IllegalArgumentException("请输入正确的银行卡号");
        }
        PayCard card = new PayCard(payCards.isEmpty() ? 1 : payCards.get(payCards.size() - 1).id + 1, uid, cardNo, realName.trim(),
                nullToEmpty(openBank).trim());
        payCards.add(card);
        return card;
    }

    public synchronized List<PayCard> payCardsOf(String uid) {
        List<PayCard> result = new ArrayList<>();
        for (PayCard c : payCards) {
            if (c.uid.equals(uid)) {
                result.add(c);
            }
        }
        return result;
    }

    /** 删除 uid 的提现账户；不是他的时返回 false */
    public synchronized boolean removePayCard(String uid, int id) {
        return payCards.removeIf(c -> c.id == id && c.uid.equals(uid));
    }

    /**
     * 提现到 uid 自己的提现账户：检查后从余额扣款（账单类型 7），手续费按 ratePercent 从提现金额里扣。
     *
     * @return 手续费（分）；不能提现时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized long withdraw(String uid, int cardId, long cents, String payPassword, java.math.BigDecimal ratePercent) {
        PayCard card = null;
        for (PayCard c : payCardsOf(uid)) {
            if (c.id == cardId) {
                card = c;
            }
        }
        String error = card == null ? "提现账户不存在" : payCheck(uid, cents, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(uid, "7", null, "提现-" + card.openBank, -cents, null);
        return ratePercent.multiply(java.math.BigDecimal.valueOf(cents)).movePointLeft(2).setScale(0, java.math.RoundingMode.UP).longValue();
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

    /** 企业成员 uid（按加入顺序）；没有此企业时为空列表 */
    public synchronized List<String> companyMemberUids(String code) {
        Company company = code == null ? null : companies.get(code);
        return company == null ? new ArrayList<>() : new ArrayList<>(company.members);
    }

    /** 企业的部门（parentId 为 null）或部门下的小组：直属成员 uid 按加入顺序 */
    public static class Section {
        public final String id;
        public final String companyCode;
        public final String parentId;
        public final String name;
        final Set<String> members = new LinkedHashSet<>();

        Section(String id, String companyCode, String parentId, String name) {
            this.id = id;
            this.companyCode = companyCode;
            this.parentId = parentId;
            this.name = name;
        }
    }

    private final Map<String, Section> sections = new LinkedHashMap<>();

    /** 在企业下建一个部门（parentId 为 null）或在部门 parentId 下建一个小组；memberUids 成为它的直属成员，也是企业的成员 */
    public synchronized Section addSection(String companyCode, String parentId, String name, String... memberUids) {
        Section section = new Section(String.valueOf(sections.size() + 1), companyCode, parentId, name);
        section.members.addAll(Arrays.asList(memberUids));
        companies.get(companyCode).members.addAll(section.members);
        sections.put(section.id, section);
        return section;
    }

    /** 部门或小组；没有时为 null */
    public synchronized Section section(String id) {
        return id == null ? null : sections.get(id);
    }

    /** 企业下一级的部门（parentId 为 null）或部门 parentId 下的小组 */
    public synchronized List<Section> sectionsUnder(String companyCode, String parentId) {
        List<Section> result = new ArrayList<>();
        for (Section s : sections.values()) {
            if (s.companyCode.equals(companyCode) && java.util.Objects.equals(s.parentId, parentId)) {
                result.add(s);
            }
        }
        return result;
    }

    /** 直属的成员 uid：sectionId 为 null 时是不在任何部门的企业成员 */
    public synchronized List<String> directMemberUids(String companyCode, String sectionId) {
        if (sectionId != null) {
            return new ArrayList<>(sections.get(sectionId).members);
        }
        List<String> result = companyMemberUids(companyCode);
        for (Section s : sections.values()) {
            if (s.companyCode.equals(companyCode)) {
                result.removeAll(s.members);
            }
        }
        return result;
    }

    /** 部门或小组的人数（含其下小组的成员） */
    public synchronized int headcount(String sectionId) {
        int count = sections.get(sectionId).members.size();
        for (Section s : sections.values()) {
            if (sectionId.equals(s.parentId)) {
                count += headcount(s.id);
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ alliance hall and regions

    /** 联盟大厅列出的群 id；这些群收每个用户（registerUser） */
    private final List<String> allianceHall = new ArrayList<>();

    public synchronized void addAllianceHallGroup(String gid) {
        allianceHall.add(gid);
    }

    /** 联盟大厅列出的群（还在的），按加入顺序 */
    public synchronized List<Group> allianceHallGroups() {
        List<Group> result = new ArrayList<>();
        for (String gid : allianceHall) {
            if (groups.containsKey(gid)) {
                result.add(groups.get(gid));
            }
        }
        return result;
    }

    /** 地区：顶级地区的上级是 1（全国） */
    public static class Region {
        public final int id;
        public final int parentId;
        public final String name;

        Region(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    private final List<Region> regions = List.of(new Region(11, 1, "北京市"), new Region(31, 1, "上海市"),
            new Region(44, 1, "广东省"), new Region(1101, 11, "东城区"), new Region(1102, 11, "西城区"),
            new Region(3101, 31, "黄浦区"), new Region(3104, 31, "徐汇区"), new Region(4401, 44, "广州市"),
            new Region(4403, 44, "深圳市"));

    /** parentId 下一级的地区 */
    public synchronized List<Region> regionsUnder(int parentId) {
        List<Region> result = new ArrayList<>();
        for (Region r : regions) {
            if (r.parentId == parentId) {
                result.add(r);
            }
        }
        return result;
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

    /** uid 开通公众号的状态：-1 未申请，0 审核中，1 已通过 */
    public synchronized int officialStatus(String uid) {
        Integer status = officialStatuses.get(uid);
        return status == null ? -1 : status;
    }

    // ------------------------------------------------------------------ announcements and version

    /** 每人最多可加的好友数（登录应答的 maxFriend） */
    public int maxFriends;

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
        recordChatMessage(fromUid, toId, group, message, msgType, null);
    }

    /** 同上，fp 为消息指纹码；消息也记入聊天记录（消息搜索用） */
    public synchronized void recordChatMessage(String fromUid, String toId, boolean group, String message, int msgType, String fp) {
        User from = users.get(fromUid);
        long now = System.currentTimeMillis();
        chatRecords.add(new ChatRecord(fromUid, toId, group, message, msgType, fp, now));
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

    // ------------------------------------------------------------------ settings, security, devices, chat records

    /** 一个用户的安全与隐私设置 */
    public static class Security {
        /** 设备锁密码（明文；登录应答给出它的 MD5） */
        public String lockPwd;
        /** 设备锁：1 开，2 关，0 未设 */
        public int lockStatus;
        /** 注销密码（明文） */
        public String unregisterPwd;
        /** 加好友的验证问题、答案与开关（0 关） */
        public String question;
        public String answer;
        public int questionStatus;
    }

    /** 用户登录过的一台设备 */
    public static class Device {
        public final int id;
        public final String uid;
        public final String deviceCode;
        public String deviceType;
        /** 0 Android，1 iOS */
        public int status;
        public long lastLoginTime;

        Device(int id, String uid, String deviceCode) {
            this.id = id;
            this.uid = uid;
            this.deviceCode = deviceCode;
        }
    }

    /** 一条聊天消息（单聊 toId 为对方 uid，群聊为群 id） */
    public static class ChatRecord {
        public final String fromUid;
        public final String toId;
        public final boolean group;
        public final String message;
        public final int msgType;
        public final String fp;
        public final long time;
        /** 已读（单聊：接收者看过） */
        public boolean read;
        /** 已删除了这条消息（只对自己）的用户 */
        public final Set<String> deletedFor = new HashSet<>();

        ChatRecord(String fromUid, String toId, boolean group, String message, int msgType, String fp, long time) {
            this.fromUid = fromUid;
            this.toId = toId;
            this.group = group;
            this.message = message;
            this.msgType = msgType;
            this.fp = fp;
            this.time = time;
        }
    }

    private final Map<String, Security> securities = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private int nextDeviceId = 1;
    private final List<ChatRecord> chatRecords = new ArrayList<>();

    /** uid 的安全设置（没有设过时是全空的一份） */
    public synchronized Security security(String uid) {
        return securities.computeIfAbsent(uid, k -> new Security());
    }

    public synchronized void setLockPassword(String uid, String pwd) {
        security(uid).lockPwd = pwd;
    }

    public synchronized void setLockStatus(String uid, int status) {
        security(uid).lockStatus = status;
    }

    /** 改加好友验证：为 null 的项不变 */
    public synchronized void updateFriendQuestion(String uid, String question, String answer, Integer status) {
        Security s = security(uid);
        if (question != null) {
            s.question = question;
        }
        if (answer != null) {
            s.answer = answer;
        }
        if (status != null) {
            s.questionStatus = status;
        }
    }

    /** 记下 uid 从这台设备登录（同一设备只记一条，更新登录时间）；设备码为空时不记 */
    public synchronized Device recordDevice(String uid, String deviceCode, String deviceType, int status) {
        if (isEmpty(deviceCode)) {
            return null;
        }
        Device d = null;
        for (Device e : devices) {
            if (e.uid.equals(uid) && e.deviceCode.equals(deviceCode)) {
                d = e;
            }
        }
        if (d == null) {
            d = new Device(nextDeviceId++, uid, deviceCode);
            devices.add(d);
        }
        d.deviceType = deviceType;
        d.status = status;
        d.lastLoginTime = System.currentTimeMillis();
        return d;
    }

    public synchronized List<Device> devicesOf(String uid) {
        List<Device> result = new ArrayList<>();
        for (Device d : devices) {
            if (d.uid.equals(uid)) {
                result.add(d);
            }
        }
        return result;
    }

    /** 删除 uid 的一台设备；不是他的设备时返回 false */
    public synchronized boolean removeDevice(String uid, int id) {
        return devices.removeIf(d -> d.id == id && d.uid.equals(uid));
    }

    /** uid 能看到的聊天消息（他发的、发给他的、他所在群里的），由旧到新 */
    public synchronized List<ChatRecord> chatRecordsOf(String uid) {
        List<ChatRecord> result = new ArrayList<>();
        for (ChatRecord r : chatRecords) {
            if (r.group ? groupMemberUids(r.toId).contains(uid) : r.fromUid.equals(uid) || r.toId.equals(uid)) {
                result.add(r);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ group members, names, mutes (GroupPaths)

    /** uid 是群主或群管理员 */
    public synchronized boolean isGroupManager(String gid, String uid) {
        Group group = groups.get(gid);
        return group != null && (group.ownerUid.equals(uid) || group.admins.contains(uid));
    }

    /** uid 入群（已在群里时不变） */
    public synchronized void addGroupMember(String gid, String uid) {
        groups.get(gid).members.putIfAbsent(uid, null);
    }

    /** uid 出群（也不再是管理员、被禁言的人） */
    public synchronized void removeGroupMember(String gid, String uid) {
        Group group = groups.get(gid);
        group.members.remove(uid);
        group.admins.remove(uid);
        group.muted.remove(uid);
        group.redPacketGrabbers.remove(uid);
    }

    public synchronized void renameGroup(String gid, String name) {
        groups.get(gid).name = name;
    }

    /** 禁言或解除禁言一个成员 */
    public synchronized void setGroupMemberMuted(String gid, String uid, boolean muted) {
        Group group = groups.get(gid);
        if (muted) {
            group.muted.add(uid);
        } else {
            group.muted.remove(uid);
        }
    }

    public synchronized boolean isGroupMemberMuted(String gid, String uid) {
        Group group = groups.get(gid);
        return group != null && group.muted.contains(uid);
    }

    public synchronized void setGroupAllMuted(String gid, boolean allMuted) {
        groups.get(gid).allMuted = allMuted;
    }

    // ------------------------------------------------------------------ group switches, red packet grabbers, join requests

    /** 群人数上限（群资料的 max_member_count） */
    public static final int MAX_GROUP_MEMBERS = 500;

    /** 改群的一个开关：what 为 "privacyGroups"、"groupingVerification"、"voiceMode"（"1" 开、"2" 关）或 "redPackageOn"（"1" 开、"0" 关） */
    public synchronized void setGroupSwitch(String gid, String what, String value) {
        Group group = groups.get(gid);
        if ("privacyGroups".equals(what)) {
            group.privacyGroups = value;
        } else if ("groupingVerification".equals(what)) {
            group.groupingVerification = value;
        } else if ("voiceMode".equals(what)) {
            group.voiceMode = value;
        } else {
            group.redPackageOn = "1".equals(value) ? 1 : 0;
        }
    }

    /** 允许抢红包的名单里加上或去掉这些成员（不是成员的 uid 不加） */
    public synchronized void setRedPacketGrabbers(String gid, List<String> uids, boolean allowed) {
        Group group = groups.get(gid);
        for (String uid : uids) {
            if (!allowed) {
                group.redPacketGrabbers.remove(uid);
            } else if (group.members.containsKey(uid)) {
                group.redPacketGrabbers.add(uid);
            }
        }
    }

    /** 允许抢红包的名单（按加入名单的顺序） */
    public synchronized List<String> redPacketGrabbers(String gid) {
        Group group = groups.get(gid);
        return group == null ? new ArrayList<>() : new ArrayList<>(group.redPacketGrabbers);
    }

    /** 群成员 uid 能否抢本群的红包：群主、管理员总能抢；名单为空时人人能抢，否则只有名单上的人 */
    public synchronized boolean mayGrabRedPacket(String gid, String uid) {
        Group group = groups.get(gid);
        return group != null && group.members.containsKey(uid) && (group.redPacketGrabbers.isEmpty()
                || group.redPacketGrabbers.contains(uid) || isGroupManager(gid, uid));
    }

    /** 一个待群主或管理员审核的入群申请：inviterUid 邀请了（或分享二维码给）uid */
    public static class GroupJoinRequest {
        public final String gid;
        public final String inviterUid;
        public final String uid;
        /** 扫群二维码申请的 */
        public final boolean byQr;
        public final long time;

        GroupJoinRequest(String gid, String inviterUid, String uid, boolean byQr, long time) {
            this.gid = gid;
            this.inviterUid = inviterUid;
            this.uid = uid;
            this.byQr = byQr;
            this.time = time;
        }
    }

    private final List<GroupJoinRequest> groupJoinRequests = new ArrayList<>();

    /** 记下一个入群申请（同一群、同一人只留最新的一个） */
    public synchronized GroupJoinRequest addGroupJoinRequest(String gid, String inviterUid, String uid, boolean byQr) {
        takeGroupJoinRequest(gid, uid);
        GroupJoinRequest request = new GroupJoinRequest(gid, inviterUid, uid, byQr, System.currentTimeMillis());
        groupJoinRequests.add(request);
        return request;
    }

    /** managerUid 当群主或管理员的群收到的入群申请，由新到旧 */
    public synchronized List<GroupJoinRequest> groupJoinRequestsFor(String managerUid) {
        List<GroupJoinRequest> result = new ArrayList<>();
        for (int i = groupJoinRequests.size() - 1; i >= 0; i--) {
            if (isGroupManager(groupJoinRequests.get(i).gid, managerUid)) {
                result.add(groupJoinRequests.get(i));
            }
        }
        return result;
    }

    /** 取走（审核掉）uid 加入 gid 的申请；没有时返回 null */
    public synchronized GroupJoinRequest takeGroupJoinRequest(String gid, String uid) {
        for (Iterator<GroupJoinRequest> it = groupJoinRequests.iterator(); it.hasNext(); ) {
            GroupJoinRequest r = it.next();
            if (r.gid.equals(gid) && r.uid.equals(uid)) {
                it.remove();
                return r;
            }
        }
        return null;
    }

    private long nextConversationTime() {
        conversationClock = Math.max(System.currentTimeMillis(), conversationClock + 1);
        return conversationClock;
    }

    // ------------------------------------------------------------------ friend requests, deleting, blacklist

    /** a 与 b 不再互为好友 */
    public synchronized void removeFriends(String a, String b) {
        LinkedHashMap<String, String> ofA = friends.get(a);
        LinkedHashMap<String, String> ofB = friends.get(b);
        if (ofA != null) {
            ofA.remove(b);
        }
        if (ofB != null) {
            ofB.remove(a);
        }
    }

    /**
     * 去掉 fromUid 发给 toUid 的加好友请求。
     *
     * @return 有这个请求时返回 true
     */
    public synchronized boolean removeFriendRequest(String fromUid, String toUid) {
        return friendRequests.removeIf(r -> r.fromUid.equals(fromUid) && r.toUid.equals(toUid));
    }

    /** uid -> 被他拉黑的 uid */
    private final Map<String, LinkedHashSet<String>> blacklists = new HashMap<>();

    /** uid 拉黑（或解除拉黑）otherUid */
    public synchronized void setBlacklisted(String uid, String otherUid, boolean blacklisted) {
        if (blacklisted) {
            blacklists.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(otherUid);
        } else if (blacklists.containsKey(uid)) {
            blacklists.get(uid).remove(otherUid);
        }
    }

    public synchronized boolean isBlacklisted(String uid, String otherUid) {
        return blacklists.containsKey(uid) && blacklists.get(uid).contains(otherUid);
    }

    /** uid 拉黑的人（按拉黑顺序） */
    public synchronized List<String> blacklist(String uid) {
        return blacklists.containsKey(uid) ? new ArrayList<>(blacklists.get(uid)) : new ArrayList<>();
    }

    // ------------------------------------------------------------------ one-to-one chat history (ChatPaths)

    /** 会话页的聊天记录：uid 与 peerId（单聊对方或群 id）之间、uid 没删除的消息，由旧到新 */
    public synchronized List<ChatRecord> chatHistory(String uid, String peerId, boolean group) {
        List<ChatRecord> result = new ArrayList<>();
        for (ChatRecord r : chatRecords) {
            boolean between = group ? r.group && r.toId.equals(peerId)
                    : !r.group && (r.fromUid.equals(uid) && r.toId.equals(peerId) || r.fromUid.equals(peerId) && r.toId.equals(uid));
            if (between && !r.deletedFor.contains(uid)) {
                result.add(r);
            }
        }
        return result;
    }

    /** 指纹码为 fp 的消息，没有时返回 null */
    private ChatRecord chatRecord(String fp) {
        for (ChatRecord r : chatRecords) {
            if (r.fp != null && r.fp.equals(fp)) {
                return r;
            }
        }
        return null;
    }

    /** uid 删除（只对自己）这些消息 */
    public synchronized void deleteChatRecordsFor(String uid, List<String> fps) {
        for (String fp : fps) {
            ChatRecord r = chatRecord(fp);
            if (r != null) {
                r.deletedFor.add(uid);
            }
        }
    }

    /** uid 清空与 peerId 的聊天记录（只对自己） */
    public synchronized void clearChatHistoryFor(String uid, String peerId, boolean group) {
        for (ChatRecord r : chatHistory(uid, peerId, group)) {
            r.deletedFor.add(uid);
        }
    }

    /** fromUid 发给 toUid 的消息都已读，toUid 与 fromUid 的会话未读数归零 */
    public synchronized void markChatRead(String fromUid, String toUid) {
        for (ChatRecord r : chatRecords) {
            if (!r.group && r.fromUid.equals(fromUid) && r.toId.equals(toUid)) {
                r.read = true;
            }
        }
        updateConversation(toUid, fromUid, "unread", 0);
    }

    /** 没有 owner 与 peerId 的会话记录时建一条（打开聊天窗口时） */
    public synchronized Conversation ensureConversation(String ownerUid, String peerId, int chatType) {
        Conversation c = conversation(ownerUid, peerId);
        if (c == null) {
            c = new Conversation(nextRecordId++, ownerUid, peerId, chatType);
            c.updateTime = nextConversationTime();
            conversations.add(c);
        }
        return c;
    }

    /** 发消息前内容审核用的违禁词 */
    private final Set<String> bannedWords = new HashSet<>();

    public synchronized void addBannedWord(String word) {
        bannedWords.add(word);
    }

    /** 内容含违禁词时返回该词，否则 null */
    public synchronized String bannedWordIn(String content) {
        for (String w : bannedWords) {
            if (content != null && content.contains(w)) {
                return w;
            }
        }
        return null;
    }

    /** 改群公告 */
    public synchronized void setGroupNotice(String gid, String notice) {
        groups.get(gid).notice = notice;
    }

    // ------------------------------------------------------------------ moments (circle) and short videos

    /** 一条动态（朋友圈或群喇叭） */
    public static class Trend {
        public final int id;
        public final String uid;
        /** 1 多图，2 视频，3 纯文本 */
        public final int publishType;
        public final String text;
        /** 图片地址的 JSON 数组文本；视频动态时是封面 */
        public final String imageUrl;
        public final String videoUrl;
        /** 群喇叭的群 id，个人动态为 null */
        public final String gid;
        public final long time;
        /** 点赞人 uid，按点赞先后 */
        public final List<String> likes = new ArrayList<>();
        public final List<TrendComment> comments = new ArrayList<>();

        Trend(int id, String uid, int publishType, String text, String imageUrl, String videoUrl, String gid, long time) {
            this.id = id;
            this.uid = uid;
            this.publishType = publishType;
            this.text = text;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.gid = gid;
            this.time = time;
        }
    }

    /** 动态下的一条评论；toNickName 为被回复人的昵称（直接评论动态时为空） */
    public static class TrendComment {
        public final int id;
        public final String uid;
        public final String text;
        public final String toNickName;

        TrendComment(int id, String uid, String text, String toNickName) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.toNickName = toNickName;
        }
    }

    /** 个人动态设置：不给谁看、不看谁、可见天数（-1 全部）、陌生人能否看 */
    public static class TrendsConfig {
        public final Set<String> othersNoSee = new LinkedHashSet<>();
        public final Set<String> noSeeOthers = new LinkedHashSet<>();
        public int timeFrameDays = -1;
        public int strangersCanSee = 1;
    }

    private final Map<Integer, Trend> trends = new LinkedHashMap<>();
    private final Map<String, TrendsConfig> trendsConfigs = new HashMap<>();
    private int nextTrendId = 1;

    public synchronized Trend addTrend(String uid, int publishType, String text, String imageUrl, String videoUrl, String gid) {
        Trend t = new Trend(nextTrendId++, uid, publishType, text, imageUrl, videoUrl, emptyToNull(gid), System.currentTimeMillis());
        trends.put(t.id, t);
        return t;
    }

    public synchronized Trend trend(int id) {
        return trends.get(id);
    }

    /**
     * viewer 能看到的动态，由新到旧：gid 不为空时是该群的群喇叭（须是群成员）；toUid 不为空时是此人的动态；
     * 否则是自己和好友的个人动态。别人的动态要过作者的设置（不给 viewer 看、可见天数、陌生人）和 viewer 的“不看他”。
     */
    public synchronized List<Trend> trendsVisibleTo(String viewer, String toUid, String gid) {
        List<Trend> list = new ArrayList<>();
        for (Trend t : trends.values()) {
            boolean inScope = !isEmpty(gid) ? gid.equals(t.gid) && groupMemberUids(gid).contains(viewer)
                    : t.gid == null && (!isEmpty(toUid) ? toUid.equals(t.uid) : viewer.equals(t.uid) || isFriend(viewer, t.uid));
            if (inScope && (viewer.equals(t.uid) || mayReadTrend(viewer, t))) {
                list.add(0, t);
            }
        }
        return list;
    }

    private boolean mayReadTrend(String viewer, Trend t) {
        TrendsConfig author = trendsConfig(t.uid);
        if (author.othersNoSee.contains(viewer) || trendsConfig(viewer).noSeeOthers.contains(t.uid)) {
            return false;
        }
        if (author.timeFrameDays >= 0 && t.time < System.currentTimeMillis() - author.timeFrameDays * 86_400_000L) {
            return false;
        }
        return t.gid != null || isFriend(viewer, t.uid) || author.strangersCanSee == 1;
    }

    /** 点赞或取消点赞；返回之后是否已赞 */
    public synchronized boolean toggleTrendLike(int id, String uid) {
        Trend t = trends.get(id);
        if (t.likes.remove(uid)) {
            return false;
        }
        t.likes.add(uid);
        return true;
    }

    public synchronized TrendComment addTrendComment(int trendId, String uid, String text, String toNickName) {
        TrendComment c = new TrendComment(nextTrendId++, uid, text, emptyToNull(toNickName));
        trends.get(trendId).comments.add(c);
        return c;
    }

    /** 删除动态：只有作者能删 */
    public synchronized boolean deleteTrend(int id, String uid) {
        Trend t = trends.get(id);
        return t != null && t.uid.equals(uid) && trends.remove(id) != null;
    }

    public synchronized TrendsConfig trendsConfig(String uid) {
        return trendsConfigs.computeIfAbsent(uid, k -> new TrendsConfig());
    }

    /** 一个短视频作品 */
    public static class Video {
        public final int id;
        public final String uid;
        public final String content;
        public final String videoUrl;
        public final String coverUrl;
        public final String category;
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<VideoComment> comments = new ArrayList<>();

        Video(int id, String uid, String content, String videoUrl, String coverUrl, String category) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.videoUrl = videoUrl;
            this.coverUrl = coverUrl;
            this.category = category;
        }
    }

    public static class VideoComment {
        public final int id;
        public final int videoId;
        public final String uid;
        public final String text;

        VideoComment(int id, int videoId, String uid, String text) {
            this.id = id;
            this.videoId = videoId;
            this.uid = uid;
            this.text = text;
        }
    }

    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private int nextVideoId = 1;

    public synchronized Video addVideo(String uid, String content, String videoUrl, String coverUrl, String category) {
        Video v = new Video(nextVideoId++, uid, content, videoUrl, coverUrl, category);
        videos.put(v.id, v);
        return v;
    }

    public synchronized Video video(int id) {
        return videos.get(id);
    }

    /** 作品，由新到旧；uid 不为空时只要此人的 */
    public synchronized List<Video> videos(String uid) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (isEmpty(uid) || uid.equals(v.uid)) {
                list.add(0, v);
            }
        }
        return list;
    }

    /** 删除作品：只有作者能删 */
    public synchronized boolean deleteVideo(int id, String uid) {
        Video v = videos.get(id);
        return v != null && v.uid.equals(uid) && videos.remove(id) != null;
    }

    public synchronized VideoComment addVideoComment(int videoId, String uid, String text) {
        VideoComment c = new VideoComment(nextVideoId++, videoId, uid, text);
        videos.get(videoId).comments.add(0, c);
        return c;
    }

    /** 删除评论：评论人或作品作者能删 */
    public synchronized boolean deleteVideoComment(int commentId, String uid) {
        for (Video v : videos.values()) {
            for (VideoComment c : v.comments) {
                if (c.id == commentId && (c.uid.equals(uid) || v.uid.equals(uid))) {
                    return v.comments.remove(c);
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ vip, cards, pretty numbers, levels

    /** 一个会员套餐：vipType 1 VIP、2 SVIP，days 为时长（天），price 为分 */
    public static class VipPlan {
        public final int id;
        public final int vipType;
        public final String name;
        public final int days;
        public final long price;

        VipPlan(int id, int vipType, String name, int days, long price) {
            this.id = id;
            this.vipType = vipType;
            this.name = name;
            this.days = days;
            this.price = price;
        }
    }

    /** 一个靓号：type 1 个人、2 群；classify 为分类名；ownerUid 为买主（在售时为 null） */
    public static class GoodNumber {
        public final int id;
        public final int type;
        public final String classify;
        public final String number;
        public final long price;
        public String ownerUid;

        GoodNumber(int id, int type, String classify, String number, long price) {
            this.id = id;
            this.type = type;
            this.classify = classify;
            this.number = number;
            this.price = price;
        }
    }

    /** 一张卡券：cardType 1 会员卡、2 靓号卡、3 群靓号卡、4 经验卡；status 0 未用、1 已用 */
    public static class Card {
        public final int id;
        public String uid;
        public final int cardType;
        public final String number;
        public final int vipLevel;
        public final int vipDays;
        public final long exp;
        public final long createTime = System.currentTimeMillis();
        public int status;
        /** 已赠送、等对方领取时为对方 uid */
        public String giftTo;

        Card(int id, String uid, int cardType, String number, int vipLevel, int vipDays, long exp) {
            this.id = id;
            this.uid = uid;
            this.cardType = cardType;
            this.number = number;
            this.vipLevel = vipLevel;
            this.vipDays = vipDays;
            this.exp = exp;
        }
    }

    /** 一次加经验：uid、经验值、时刻 */
    public static class ExpLog {
        public final String uid;
        public final long exp;
        public final long time;

        ExpLog(String uid, long exp, long time) {
            this.uid = uid;
            this.exp = exp;
            this.time = time;
        }
    }

    private final List<VipPlan> vipPlans = new ArrayList<>();
    private final List<GoodNumber> goodNumbers = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<ExpLog> expLogs = new ArrayList<>();

    public synchronized VipPlan addVipPlan(int vipType, String name, int days, long price) {
        VipPlan plan = new VipPlan(vipPlans.size() + 1, vipType, name, days, price);
        vipPlans.add(plan);
        return plan;
    }

    public synchronized List<VipPlan> vipPlans(int vipType) {
        List<VipPlan> result = new ArrayList<>();
        for (VipPlan plan : vipPlans) {
            if (plan.vipType == vipType) {
                result.add(plan);
            }
        }
        return result;
    }

    /**
     * 开通会员：检查后扣款（账单类型 5）并开通；同级续费从原到期时间顺延，VIP 升 SVIP 从现在算起，
     * SVIP 不能买 VIP。
     *
     * @return 新的到期时间；不能开通时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized String buyVip(String uid, int planId, String payPassword) {
        VipPlan plan = vipPlan(planId);
        User u = users.get(uid);
        String error = plan == null ? "套餐不存在" : u.vip > plan.vipType ? "您当前为SVIP，不能购买VIP服务"
                : payCheck(uid, plan.price, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(uid, "5", null, "开通会员-" + plan.name, -plan.price, null);
        return grantVip(u, plan.vipType, plan.days);
    }

    /** 套餐 id 对应的会员套餐，没有时为 null */
    public synchronized VipPlan vipPlan(int planId) {
        return planId >= 1 && planId <= vipPlans.size() ? vipPlans.get(planId - 1) : null;
    }

    private String grantVip(User u, int vipType, int days) {
        long from = System.currentTimeMillis();
        if (u.vip == vipType && u.vipEndTime != null) {
            try {
                from = Math.max(from, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(u.vipEndTime).getTime());
            } catch (java.text.ParseException e) {
                // 读不出的到期时间从现在算起
            }
        }
        u.vip = vipType;
        u.vipEndTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(from + days * 86_400_000L));
        return u.vipEndTime;
    }

    public synchronized GoodNumber addGoodNumber(int type, String classify, String number, long price) {
        GoodNumber n = new GoodNumber(goodNumbers.size() + 1, type, classify, number, price);
        goodNumbers.add(n);
        return n;
    }

    /** 在售的靓号（type 1 个人、2 群），按上架顺序 */
    public synchronized List<GoodNumber> goodNumbersForSale(int type) {
        List<GoodNumber> result = new ArrayList<>();
        for (GoodNumber n : goodNumbers) {
            if (n.type == type && n.ownerUid == null) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * 买靓号：检查后扣款（账单类型 6）。asCard 为 false 时个人靓号即成为 uid 的账号、群靓号成为群 gid（须是 uid 当群主的群）
     * 的群号，否则得到一张未用的靓号卡（群靓号为群靓号卡）。
     *
     * @return 靓号；不能买时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized GoodNumber buyGoodNumber(String uid, int numberId, String payPassword, boolean asCard, String gid) {
        GoodNumber n = numberId >= 1 && numberId <= goodNumbers.size() ? goodNumbers.get(numberId - 1) : null;
        boolean forGroup = n != null && n.type == 2;
        String error = n == null ? "靓号不存在" : n.ownerUid != null ? "该靓号已售出"
                : forGroup && !asCard && (groups.get(gid) == null || !groups.get(gid).ownerUid.equals(uid)) ? "只有群主可以给群兑换靓号"
                : payCheck(uid, n.price, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(uid, "6", null, "购买靓号-" + n.number, -n.price, null);
        n.ownerUid = uid;
        if (asCard) {
            buyCard(new Card(cards.size() + 1, uid, forGroup ? 3 : 2, n.number, 0, 0, 0));
        } else if (forGroup) {
            groups.get(gid).goodNumber = n.number;
        } else {
            users.get(uid).goodNumber = n.number;
        }
        return n;
    }

    /** uid 的卡：cardType 为 0 时不按类型筛选 */
    public synchronized List<Card> cardsOf(String uid, int cardType, int status) {
        List<Card> result = new ArrayList<>();
        for (Card card : cards) {
            if (card.uid.equals(uid) && card.giftTo == null && (cardType == 0 || card.cardType == cardType) && card.status == status) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * 用卡：会员卡开通会员，靓号卡把靓号设为账号，群靓号卡把靓号设为群 gid（须是 uid 当群主的群）的群号，经验卡加经验。
     *
     * @throws IllegalArgumentException 不能用时（消息为提示）
     */
    public synchronized void useCard(String uid, int cardId, String gid) {
        Card card = cardId >= 1 && cardId <= cards.size() ? cards.get(cardId - 1) : null;
        if (card == null || !card.uid.equals(uid) || card.giftTo != null) {
            throw new IllegalArgumentException("卡券不存在");
        }
        if (card.status != 0 || card.cardType == 3 && (groups.get(gid) == null || !groups.get(gid).ownerUid.equals(uid))) {
            throw new IllegalArgumentException(card.status != 0 ? "卡券已使用" : "只有群主可以给群兑换靓号");
        }
        User u = users.get(uid);
        if (card.cardType == 1) {
            if (u.vip > card.vipLevel) {
                throw new IllegalArgumentException("您当前为SVIP，不能使用VIP卡");
            }
            grantVip(u, card.vipLevel, card.vipDays);
        } else if (card.cardType == 2) {
            u.goodNumber = card.number;
        } else if (card.cardType == 3) {
            groups.get(gid).goodNumber = card.number;
        } else {
            addExp(uid, card.exp, System.currentTimeMillis());
        }
        card.status = 1;
        cardLogs.add(new CardLog(uid, card, 1, null));
    }

    /** 给 uid 加经验（如聊天、签到、经验卡），time 为记入的时刻 */
    public synchronized void addExp(String uid, long exp, long time) {
        expLogs.add(new ExpLog(uid, exp, time));
    }

    /** uid 自 since（毫秒）起得到的经验 */
    public synchronized long expSince(String uid, long since) {
        long total = 0;
        for (ExpLog log : expLogs) {
            if (log.uid.equals(uid) && log.time >= since) {
                total += log.exp;
            }
        }
        return total;
    }

    /** 自 since 起得到过经验的用户，按所得经验由多到少 */
    public synchronized List<String> expRanking(long since) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (ExpLog log : expLogs) {
            if (log.time >= since) {
                sums.merge(log.uid, log.exp, Long::sum);
            }
        }
        List<String> result = new ArrayList<>(sums.keySet());
        result.sort((a, b) -> Long.compare(sums.get(b), sums.get(a)));
        return result;
    }

    // ------------------------------------------------------------------ card purchases and gifts, bought accounts

    /** 经验卡商品：exp 为经验值，也是价格（元） */
    public static class ExpProduct {
        public final int id;
        public final String title;
        public final int exp;

        ExpProduct(int id, String title, int exp) {
            this.id = id;
            this.title = title;
            this.exp = exp;
        }
    }

    /** 卡券的一条记录：kind 0 购买、1 使用、2 赠送（otherUid 为对方）、3 领取（otherUid 为赠送人） */
    public static class CardLog {
        public final String uid;
        public final Card card;
        public final int kind;
        public final String otherUid;
        public final long time = System.currentTimeMillis();

        CardLog(String uid, Card card, int kind, String otherUid) {
            this.uid = uid;
            this.card = card;
            this.kind = kind;
            this.otherUid = otherUid;
        }
    }

    /** 买到的一个账号（新用户），password 与 payPwd 为它的登录密码和支付密码 */
    public static class BoughtAccount {
        public final String buyerUid;
        public final User account;
        public final String password;
        public final String payPwd;
        public final long time = System.currentTimeMillis();

        BoughtAccount(String buyerUid, User account, String password, String payPwd) {
            this.buyerUid = buyerUid;
            this.account = account;
            this.password = password;
            this.payPwd = payPwd;
        }
    }

    private final List<ExpProduct> expProducts = new ArrayList<>();
    private final List<CardLog> cardLogs = new ArrayList<>();
    private final List<BoughtAccount> boughtAccounts = new ArrayList<>();
    /** 一个账号的售价（分） */
    private long accountPrice;

    public synchronized ExpProduct addExpProduct(String title, int exp) {
        ExpProduct product = new ExpProduct(expProducts.size() + 1, title, exp);
        expProducts.add(product);
        return product;
    }

    public synchronized List<ExpProduct> expProducts() {
        return new ArrayList<>(expProducts);
    }

    private void buyCard(Card card) {
        cards.add(card);
        cardLogs.add(new CardLog(card.uid, card, 0, null));
    }

    /**
     * 买会员卡：按会员套餐检查后扣款（账单类型 8），得到一张未用的会员卡。
     *
     * @throws IllegalArgumentException 不能买时（消息为提示）
     */
    public synchronized void buyVipCard(String uid, int planId, String payPassword) {
        VipPlan plan = vipPlan(planId);
        String error = plan == null ? "套餐不存在" : payCheck(uid, plan.price, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(uid, "8", null, "购买会员卡券-" + plan.name, -plan.price, null);
        buyCard(new Card(cards.size() + 1, uid, 1, null, plan.vipType, plan.days, 0));
    }

    /**
     * 买经验卡：价格为经验值（元），检查后扣款（账单类型 8），得到一张未用的经验卡。
     *
     * @throws IllegalArgumentException 不能买时（消息为提示）
     */
    public synchronized void buyExpCard(String uid, int productId, String payPassword) {
        ExpProduct product = productId >= 1 && productId <= expProducts.size() ? expProducts.get(productId - 1) : null;
        String error = product == null ? "经验券不存在" : payCheck(uid, product.exp * 100L, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        book(uid, "8", null, "购买经验券-" + product.title, -product.exp * 100L, null);
        buyCard(new Card(cards.size() + 1, uid, 4, null, 0, 0, product.exp));
    }

    /**
     * 把自己一张未用的卡送给好友：卡等对方领取，不再在自己的卡券里。
     *
     * @throws IllegalArgumentException 不能送时（消息为提示）
     */
    public synchronized void giveCard(String uid, int cardId, int cardType, String destUid) {
        Card card = cardId >= 1 && cardId <= cards.size() ? cards.get(cardId - 1) : null;
        if (card == null || !card.uid.equals(uid) || card.cardType != cardType || card.giftTo != null) {
            throw new IllegalArgumentException("卡券不存在");
        }
        if (card.status != 0) {
            throw new IllegalArgumentException("卡券已使用");
        }
        if (!isFriend(uid, destUid)) {
            throw new IllegalArgumentException("对方不是您的好友");
        }
        card.giftTo = destUid;
        cardLogs.add(new CardLog(uid, card, 2, destUid));
    }

    /**
     * 领取送给 uid 的卡：卡成为 uid 的。
     *
     * @throws IllegalArgumentException 不能领时（消息为提示）
     */
    public synchronized void receiveCard(String uid, int cardId, int cardType) {
        Card card = cardId >= 1 && cardId <= cards.size() ? cards.get(cardId - 1) : null;
        if (card == null || card.cardType != cardType || !uid.equals(card.giftTo)) {
            throw new IllegalArgumentException(card != null && uid.equals(card.uid) ? "卡券已领取" : "这张卡券不是送给您的");
        }
        String giver = card.uid;
        card.uid = uid;
        card.giftTo = null;
        cardLogs.add(new CardLog(uid, card, 3, giver));
    }

    /** uid 的卡券记录（kind 见 {@link CardLog}），由新到旧；year/month 为 0 时不按该项筛选 */
    public synchronized List<CardLog> cardLogs(String uid, int kind, int year, int month) {
        List<CardLog> result = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        for (int i = cardLogs.size() - 1; i >= 0; i--) {
            CardLog log = cardLogs.get(i);
            c.setTimeInMillis(log.time);
            if (log.uid.equals(uid) && log.kind == kind && (year == 0 || c.get(java.util.Calendar.YEAR) == year)
                    && (month == 0 || c.get(java.util.Calendar.MONTH) + 1 == month)) {
                result.add(log);
            }
        }
        return result;
    }

    public synchronized void setAccountPrice(long cents) {
        accountPrice = cents;
    }

    public synchronized long accountPrice() {
        return accountPrice;
    }

    /**
     * 买一个账号：价格须是现价，检查后扣款（账单类型 9），新注册一个账号，登录密码和支付密码随机。
     *
     * @throws IllegalArgumentException 不能买时（消息为提示）
     */
    public synchronized BoughtAccount buyAccount(String uid, long cents, String payPassword) {
        String error = cents != accountPrice ? "价格已变动，请刷新" : payCheck(uid, cents, payPassword);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        User account = registerUser(null, null, Long.toString(random.nextLong() & Long.MAX_VALUE, 36), null, null);
        setPayPassword(account.uid, String.format("%06d", random.nextInt(1000000)), null);
        book(uid, "9", account.uid, "购买账号-" + account.uid, -cents, null);
        BoughtAccount bought = new BoughtAccount(uid, account, account.password, account.payPassword);
        boughtAccounts.add(bought);
        return bought;
    }

    /** uid 买到的账号，由新到旧 */
    public synchronized List<BoughtAccount> boughtAccountsOf(String uid) {
        List<BoughtAccount> result = new ArrayList<>();
        for (BoughtAccount b : boughtAccounts) {
            if (b.buyerUid.equals(uid)) {
                result.add(0, b);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ gifts (GiftPaths)

    /** 一种礼物：标识、名称、价格（积分）、图片的 drawable 名、收礼时的对白 */
    public static class Gift {
        public final String ident;
        public final String name;
        public final int price;
        public final String drawable;
        public final String dialogue;

        Gift(String ident, String name, int price, String drawable, String dialogue) {
            this.ident = ident;
            this.name = name;
            this.price = price;
            this.drawable = drawable;
            this.dialogue = dialogue;
        }
    }

    private final LinkedHashMap<String, Gift> gifts = new LinkedHashMap<>();
    /** uid -> 积分 */
    private final Map<String, Long> scores = new HashMap<>();
    /** uid -> (礼物标识 -> 收到的个数) */
    private final Map<String, LinkedHashMap<String, Integer>> giftPackages = new HashMap<>();

    public synchronized void addGift(String ident, String name, int price, String drawable, String dialogue) {
        gifts.put(ident, new Gift(ident, name, price, drawable, dialogue));
    }

    /** 礼物目录，按加入顺序 */
    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts.values());
    }

    /** 给 uid 加积分（新用户没有积分） */
    public synchronized void addScore(String uid, long points) {
        scores.put(uid, score(uid) + points);
    }

    public synchronized long score(String uid) {
        return scores.getOrDefault(uid, 0L);
    }

    /** uid 收到的礼物：礼物标识 -> 个数 */
    public synchronized Map<String, Integer> giftsOf(String uid) {
        return new LinkedHashMap<>(giftPackages.getOrDefault(uid, new LinkedHashMap<>()));
    }

    /**
     * 用积分把礼物送给 destUid：积分够时扣去礼物的价格，对方的礼物包里多一个。
     *
     * @return 是否送出（积分不够时为 false）；没有此礼物时抛出 IllegalArgumentException（消息为提示）
     */
    public synchronized boolean sendGift(String uid, String destUid, String ident) {
        Gift gift = gifts.get(ident);
        if (gift == null || users.get(destUid) == null) {
            throw new IllegalArgumentException(gift == null ? "礼物不存在" : "用户不存在");
        }
        if (score(uid) < gift.price) {
            return false;
        }
        scores.put(uid, score(uid) - gift.price);
        giftPackages.computeIfAbsent(destUid, k -> new LinkedHashMap<>()).merge(ident, 1, Integer::sum);
        return true;
    }

    // ------------------------------------------------------------------ public accounts (gzh)

    /** 公众号：uid（与其 IM 账号相同）、名称、简介与关注者 */
    public static class OfficialAccount {
        public final String uid;
        public final String nickname;
        public final String remark;
        public final Set<String> subscribers = new LinkedHashSet<>();

        OfficialAccount(String uid, String nickname, String remark) {
            this.uid = uid;
            this.nickname = nickname;
            this.remark = remark;
        }
    }

    /** 运营方写下的一篇系统通知（officialUid 为 null）或公众号文章：id、标题、简介、正文（HTML）、发布时间、封面地址 */
    public static class Notice {
        public final String id;
        public final String officialUid;
        public final String title;
        public final String introduce;
        public final String content;
        public final String createTime;
        public final String url;
        /** 已收到这篇系统通知的 uid */
        final Set<String> sentTo = new HashSet<>();

        Notice(String id, String officialUid, String title, String introduce, String content, String createTime, String url) {
            this.id = id;
            this.officialUid = officialUid;
            this.title = title;
            this.introduce = introduce;
            this.content = content;
            this.createTime = createTime;
            this.url = url;
        }
    }

    private final Map<String, Notice> notices = new LinkedHashMap<>();

    public synchronized void addNotice(Notice n) {
        notices.put(n.id, n);
    }

    public synchronized Notice notice(String id) {
        return id == null ? null : notices.get(id);
    }

    /** 公众号 officialUid 的文章，按发布顺序 */
    public synchronized List<Notice> articles(String officialUid) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (officialUid.equals(n.officialUid)) {
                list.add(n);
            }
        }
        return list;
    }

    /** uid 还没收到的系统通知，取出即记为已收到（每人每篇一次） */
    public synchronized List<Notice> takeUnsentSystemNotices(String uid) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (n.officialUid == null && n.sentTo.add(uid)) {
                list.add(n);
            }
        }
        return list;
    }

    /** 开通公众号的申请 */
    public static class OfficialApplication {
        public final String uid;
        public final String companyName;
        public final String faren;
        public final String phone;
        /** 法人身份证正面、反面与营业执照的地址 */
        public final List<String> pictures;

        OfficialApplication(String uid, String companyName, String faren, String phone, List<String> pictures) {
            this.uid = uid;
            this.companyName = companyName;
            this.faren = faren;
            this.phone = phone;
            this.pictures = pictures;
        }
    }

    private final Map<String, OfficialAccount> officialAccounts = new LinkedHashMap<>();
    private final Map<String, OfficialApplication> officialApplications = new LinkedHashMap<>();

    public synchronized OfficialAccount addOfficialAccount(String uid, String nickname, String remark) {
        OfficialAccount a = new OfficialAccount(uid, nickname, remark);
        officialAccounts.put(uid, a);
        return a;
    }

    public synchronized OfficialAccount officialAccount(String uid) {
        return officialAccounts.get(uid);
    }

    /** 名称含关键字（不分大小写）的公众号 */
    public synchronized List<OfficialAccount> searchOfficialAccounts(String keyword) {
        List<OfficialAccount> hits = new ArrayList<>();
        for (OfficialAccount a : officialAccounts.values()) {
            if (a.nickname.toLowerCase().contains(nullToEmpty(keyword).toLowerCase())) {
                hits.add(a);
            }
        }
        return hits;
    }

    /** uid 关注的公众号 */
    public synchronized List<OfficialAccount> subscribedOfficialAccounts(String uid) {
        List<OfficialAccount> list = new ArrayList<>();
        for (OfficialAccount a : officialAccounts.values()) {
            if (a.subscribers.contains(uid)) {
                list.add(a);
            }
        }
        return list;
    }

    /** 关注或取消关注；没有这个公众号时返回 false */
    public synchronized boolean setSubscribed(String officialUid, String uid, boolean subscribe) {
        OfficialAccount a = officialAccounts.get(officialUid);
        if (a == null) {
            return false;
        }
        if (subscribe) {
            a.subscribers.add(uid);
        } else {
            a.subscribers.remove(uid);
        }
        return true;
    }

    /** 记下申请，状态转为审核中 */
    public synchronized void applyOfficial(OfficialApplication application) {
        officialApplications.put(application.uid, application);
        officialStatuses.put(application.uid, 0);
    }

    public synchronized OfficialApplication officialApplication(String uid) {
        return officialApplications.get(uid);
    }

    // ------------------------------------------------------------------ collections, message expiry, menus, join approval

    /** 一条收藏的消息：type 为聊天消息类型，content 为消息内容 */
    public static class Collect {
        public final int id;
        public final String uid;
        public final String fromUid;
        public final String fromName;
        public final String fingerprint;
        public final int type;
        public final String content;
        public final long time = System.currentTimeMillis();

        Collect(int id, String uid, String fromUid, String fromName, String fingerprint, int type, String content) {
            this.id = id;
            this.uid = uid;
            this.fromUid = fromUid;
            this.fromName = fromName;
            this.fingerprint = fingerprint;
            this.type = type;
            this.content = content;
        }
    }

    /** 公众号的一个菜单：有 linkUrl 的打开网页，没有的弹出 children */
    public static class OfficialMenu {
        public final String menuName;
        public final String linkUrl;
        public final List<OfficialMenu> children = new ArrayList<>();

        OfficialMenu(String menuName, String linkUrl) {
            this.menuName = menuName;
            this.linkUrl = linkUrl;
        }
    }

    private final List<Collect> collects = new ArrayList<>();
    private int nextCollectId = 1;
    /** uid + "|" + 对方 uid 或群 id -> 消息过期时长（所选的文字） */
    private final Map<String, String> messageExpires = new HashMap<>();
    /** 公众号 uid -> 一级菜单 */
    private final Map<String, List<OfficialMenu>> officialMenus = new HashMap<>();

    public synchronized Collect addCollect(String uid, String fromUid, String fromName, String fingerprint, int type, String content) {
        Collect c = new Collect(nextCollectId++, uid, fromUid, fromName, fingerprint, type, content);
        collects.add(c);
        return c;
    }

    /** uid 的收藏，由新到旧 */
    public synchronized List<Collect> collectsOf(String uid) {
        List<Collect> list = new ArrayList<>();
        for (Collect c : collects) {
            if (c.uid.equals(uid)) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** 删除 uid 的一条收藏；不是他的收藏时返回 false */
    public synchronized boolean removeCollect(String uid, int id) {
        return collects.removeIf(c -> c.id == id && c.uid.equals(uid));
    }

    public synchronized void setMessageExpire(String uid, String destId, String time) {
        messageExpires.put(uid + "|" + destId, time);
    }

    /** uid 给与 destId 的消息设的过期时长，没设过时为 null */
    public synchronized String messageExpire(String uid, String destId) {
        return messageExpires.get(uid + "|" + destId);
    }

    /** 给公众号加一个菜单：parent 为 null 时是一级菜单，否则是 parent 的子菜单 */
    public synchronized OfficialMenu addOfficialMenu(String officialUid, OfficialMenu parent, String menuName, String linkUrl) {
        OfficialMenu m = new OfficialMenu(menuName, linkUrl);
        (parent == null ? officialMenus.computeIfAbsent(officialUid, k -> new ArrayList<>()) : parent.children).add(m);
        return m;
    }

    public synchronized List<OfficialMenu> officialMenus(String officialUid) {
        return new ArrayList<>(officialMenus.getOrDefault(officialUid, new ArrayList<>()));
    }

    // ------------------------------------------------------------------ uploads, mass send, invites, reports

    /** 上传的文件：地址 -> 内容 */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** 上传的文件存放的对象存储（ServerMain 启动时设置） */
    ObjectStore objectStore;

    /** 存下上传的文件（对象存储中的 files/序号/文件名），返回它的公开地址 */
    public synchronized String storeUpload(String fileName, byte[] content) {
        String url = objectStore.put("files/" + (uploads.size() + 1) + "/" + fileName, content, null);
        uploads.put(url, content);
        return url;
    }

    public synchronized byte[] upload(String url) {
        return uploads.get(url);
    }

    public synchronized int uploadCount() {
        return uploads.size();
    }

    /** 一条群发记录 */
    public static class MassRecord {
        public final String uid;
        /** 收件人，逗号分隔 */
        public final String destUid;
        public final String content;
        public final int type;
        public final long createTime = System.currentTimeMillis();

        MassRecord(String uid, String destUid, String content, int type) {
            this.uid = uid;
            this.destUid = destUid;
            this.content = content;
            this.type = type;
        }
    }

    private final List<MassRecord> massRecords = new ArrayList<>();

    public synchronized void addMassRecord(String uid, String destUid, String content, int type) {
        massRecords.add(new MassRecord(uid, destUid, content, type));
    }

    /** uid 的群发记录，新的在前 */
    public synchronized List<MassRecord> massRecordsOf(String uid) {
        List<MassRecord> list = new ArrayList<>();
        for (int i = massRecords.size() - 1; i >= 0; i--) {
            if (massRecords.get(i).uid.equals(uid)) {
                list.add(massRecords.get(i));
            }
        }
        return list;
    }

    /** 被邀请人 uid -> 邀请人 uid */
    private final Map<String, String> inviters = new LinkedHashMap<>();
    private final Map<String, Long> inviteTimes = new HashMap<>();

    public synchronized void recordInvite(String inviterUid, String invitedUid) {
        inviters.put(invitedUid, inviterUid);
        inviteTimes.put(invitedUid, System.currentTimeMillis());
    }

    /** uid 邀请来的用户（按邀请先后） */
    public synchronized List<String> invitedBy(String uid) {
        List<String> list = new ArrayList<>();
        inviters.forEach((invited, inviter) -> {
            if (inviter.equals(uid)) {
                list.add(invited);
            }
        });
        return list;
    }

    public synchronized long inviteTime(String invitedUid) {
        Long t = inviteTimes.get(invitedUid);
        return t == null ? 0 : t;
    }

    /** uid -> 邀请码 */
    private final Map<String, String> inviteCodes = new HashMap<>();

    /** uid 的邀请码：头一次问到时发给他，六位数字，各人不同 */
    public synchronized String inviteCode(String uid) {
        while (!inviteCodes.containsKey(uid)) {
            String code = String.format("%06d", random.nextInt(1000000));
            if (!inviteCodes.containsValue(code)) {
                inviteCodes.put(uid, code);
            }
        }
        return inviteCodes.get(uid);
    }

    /** 发出这个邀请码的用户 uid；没有发过这个码时为 null */
    public synchronized String inviterOfCode(String code) {
        for (Map.Entry<String, String> e : inviteCodes.entrySet()) {
            if (e.getValue().equals(code)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** 投诉（reportingCenter）与意见反馈（opinionCenter，type 为 "意见反馈"）：提交的载荷原样存下 */
    private final List<Map<String, Object>> reports = new ArrayList<>();

    public synchronized void addReport(Map<String, Object> report) {
        reports.add(report);
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    // ------------------------------------------------------------------ profile, privacy and group roles (ProfilePaths)

    /** 用户的隐私与通用设置（登录应答里 RosterElementEntityNew 的同名字段），没设过的项不在其中 */
    private final Map<String, Map<String, Object>> profileSettings = new HashMap<>();
    /** uid -> 可看我在线时间的好友 uid */
    private final Map<String, Set<String>> seeOnlineTime = new HashMap<>();

    public synchronized void setProfileSetting(String uid, String key, Object value) {
        profileSettings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(key, value);
    }

    public synchronized Map<String, Object> profileSettings(String uid) {
        return new LinkedHashMap<>(profileSettings.getOrDefault(uid, new HashMap<>()));
    }

    /** friendUid 可以（see）或不再可以看 uid 的在线时间 */
    public synchronized void setSeeOnlineTime(String uid, String friendUid, boolean see) {
        Set<String> set = seeOnlineTime.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (see) {
            set.add(friendUid);
        } else {
            set.remove(friendUid);
        }
    }

    public synchronized List<String> seeOnlineTimeOf(String uid) {
        return new ArrayList<>(seeOnlineTime.getOrDefault(uid, new HashSet<>()));
    }

    public synchronized void setUnregisterPassword(String uid, String pwd) {
        security(uid).unregisterPwd = pwd;
    }

    /** 换绑手机号；新号已被别人用时返回 false */
    public synchronized boolean changePhone(String uid, String newPhone) {
        User other = findByPhone(newPhone);
        if (other != null && !other.uid.equals(uid)) {
            return false;
        }
        users.get(uid).phone = newPhone;
        return true;
    }

    public synchronized void setNicknameInGroup(String gid, String uid, String nickname) {
        groups.get(gid).members.replace(uid, emptyToNull(nickname));
    }

    /** 转让群主：新群主不再是管理员 */
    public synchronized void transferGroup(String gid, String newOwnerUid) {
        Group group = groups.get(gid);
        group.ownerUid = newOwnerUid;
        group.admins.remove(newOwnerUid);
    }

    public synchronized void setGroupAdmin(String gid, String uid, boolean admin) {
        Group group = groups.get(gid);
        if (admin) {
            group.admins.add(uid);
        } else {
            group.admins.remove(uid);
        }
    }

    /** 解散群：群和成员都不再有 */
    public synchronized void dissolveGroup(String gid) {
        groups.remove(gid);
    }

    private static String emptyToNull(String s) {
        return isEmpty(s) ? null : s;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
