// Stands in for the vendor media base SDK's com.vivo.mediabase.playinfo.CacheStrategy: how far a
// video may be downloaded ahead. Past the allowed cache size the download closes the gate and
// waits until the size grows (open).
package com.vivo.mediabase.playinfo;

import android.os.ConditionVariable;

public class CacheStrategy {
    private final ConditionVariable mGate = new ConditionVariable(true);
    private volatile long mCacheSize;

    public CacheStrategy(long cacheSize) {
        mCacheSize = cacheSize;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    /** Allows size more bytes (saturating at Long.MAX_VALUE) and lets a waiting download go on. */
    public void increase(long size) {
        long sum = mCacheSize + size;
        mCacheSize = sum < mCacheSize ? Long.MAX_VALUE : sum;
        open();
    }

    public void open() {
        mGate.open();
    }

    /** Closes the gate when the range being read reaches past the allowed size; tells whether it did. */
    public boolean closeIfNeeded(long currentPosition, long rangeEnd) {
        if (currentPosition >= mCacheSize) {
            mGate.close();
            return true;
        }
        return false;
    }

    /** Waits for the gate, at most timeoutMs (0 waits without limit); tells whether it opened. */
    public boolean block(long timeoutMs) {
        if (timeoutMs <= 0) {
            mGate.block();
            return true;
        }
        return mGate.block(timeoutMs);
    }
}
