package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The guard that keeps a second reward video from being shown while one is up. */
public class RewardAdGuardTest {

    @After
    public void unlock() {
        RewardAdGuard.getInstance().setLocked(false);
        RewardAdGuard.getInstance().setLockValue(0);
    }

    @Test
    public void aShownAdLocksUntilItIsClosed() {
        RewardAdGuard guard = RewardAdGuard.getInstance();
        assertFalse(guard.isLocked());
        guard.setLocked(true);
        assertTrue(guard.isLocked());
        assertTrue(RewardAdGuard.getInstance().isLocked());
        guard.setLocked(false);
        assertFalse(guard.isLocked());
    }

    @Test
    public void theSelectionTimeIsKeptAndClearedByZero() {
        RewardAdGuard guard = RewardAdGuard.getInstance();
        guard.setLockValue(1234L);
        assertEquals(1234L, guard.getLockValue());
        guard.setLockValue(0);
        assertEquals(0L, guard.getLockValue());
    }
}
