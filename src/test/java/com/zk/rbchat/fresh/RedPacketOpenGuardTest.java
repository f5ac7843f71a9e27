package com.zk.rbchat.fresh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Opening a red packet: one query per packet inside the lock window, empty ids never open. */
public class RedPacketOpenGuardTest {

    @Test
    public void samePacketIsLockedUntilReleased() {
        assertTrue(RedPacketOpenGuard.tryAcquire("rp-1"));
        assertFalse(RedPacketOpenGuard.tryAcquire("rp-1"));
        assertTrue("another packet is not blocked", RedPacketOpenGuard.tryAcquire("rp-2"));
        RedPacketOpenGuard.release("rp-1");
        assertTrue(RedPacketOpenGuard.tryAcquire("rp-1"));
    }

    @Test
    public void emptyIdNeverAcquires() {
        assertFalse(RedPacketOpenGuard.tryAcquire(null));
        assertFalse(RedPacketOpenGuard.tryAcquire(""));
    }
}
