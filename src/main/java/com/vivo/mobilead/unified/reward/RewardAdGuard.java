/*
 * Process-wide singleton holding a show lock and a long value, each stamped with the time it was
 * set. Getters treat an entry older than 30 seconds as cleared, so expiry happens lazily on read
 * rather than by timer.
 */
package com.vivo.mobilead.unified.reward;

public class RewardAdGuard {
    private static volatile RewardAdGuard instance;


    private long lockedTime;
    private long lockValueTime;
    private long lockValue;
    private boolean locked = false;

    private RewardAdGuard() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static RewardAdGuard getInstance() {
        if (instance == null) {
            synchronized (RewardAdGuard.class) {
                if (instance == null) {
                    instance = new RewardAdGuard();
                }
            }
        }
        return instance;
    }

    public long getLockValue() {
        // Example: a value set at t=1000 and read at t=31001 is 30001 ms old, so it resets to 0.
        if ((System.currentTimeMillis() - lockValueTime) > 30 * 1000) {
            lockValue = 0;
        }
        return lockValue;
    }

    public boolean isLocked() {
        if (System.currentTimeMillis() - lockedTime > 30 * 1000) {
            locked = false;
        }
        return locked;
    }

    public void setLockValue(long lockValue) {
        if (lockValue == 0) {
            lockValueTime = 0;
        } else {
            lockValueTime = System.currentTimeMillis();
        }
        this.lockValue = lockValue;
    }

    public void setLocked(boolean isLock) {
        if (isLock) {
            lockedTime = System.currentTimeMillis();
        } else {
            lockedTime = 0;
        }
        this.locked = isLock;
    }
}
