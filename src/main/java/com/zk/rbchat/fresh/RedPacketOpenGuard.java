package com.zk.rbchat.fresh;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包开启防抖：同一红包在超时窗口内只允许发起一次查询。
 */
public final class RedPacketOpenGuard {

    /** 单次打开锁定时长（毫秒），超时后允许重新尝试 */
    public static final long OPEN_TIMEOUT_MS = 5000;

    /**
     * Maps a red packet id to the time it was acquired, in ms. An entry leaves only through
     * release or by being overwritten once it has expired.
     */
    private static final Map<String, Long> OPENING_RED_PACKET_IDS = new HashMap<>();

    private RedPacketOpenGuard() {
    }

    /**
     * @return 获得锁返回 true；若同一 ID 在超时窗口内已在处理，返回 false。
     */
    public static boolean tryAcquire(String redPacketId) {
        // An empty or null id can never acquire.
        if (redPacketId == null || redPacketId.length() == 0) {
            return false;
        }
        synchronized (OPENING_RED_PACKET_IDS) {
            long now = System.currentTimeMillis();
            Long openedAt = OPENING_RED_PACKET_IDS.get(redPacketId);
            // The window is inclusive. If acquired at t=1000, a retry at 6000 is refused and one
            // at 6001 succeeds.
            if (openedAt != null && now - openedAt <= OPEN_TIMEOUT_MS) {
                return false;
            }
            OPENING_RED_PACKET_IDS.put(redPacketId, now);
            return true;
        }
    }

    public static void release(String redPacketId) {
        if (redPacketId == null || redPacketId.length() == 0) {
            return;
        }
        synchronized (OPENING_RED_PACKET_IDS) {
            OPENING_RED_PACKET_IDS.remove(redPacketId);
        }
    }
}
