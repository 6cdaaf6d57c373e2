// Stands in for the vendor media base SDK's com.vivo.mediabase.playinfo.VideoLoadLockManager:
// one lock object a video key, shared by the readers and the download of that video until
// released.
package com.vivo.mediabase.playinfo;

import java.util.HashMap;
import java.util.Map;

public class VideoLoadLockManager {
    private static final VideoLoadLockManager sInstance = new VideoLoadLockManager();
    private final Map<String, Object> mLocks = new HashMap<>();

    public static VideoLoadLockManager getInstance() {
        return sInstance;
    }

    public synchronized Object acquireLock(String key) {
        Object lock = mLocks.get(key);
        if (lock == null) {
            lock = new Object();
            mLocks.put(key, lock);
        }
        return lock;
    }

    public synchronized void releaseLock(String key) {
        mLocks.remove(key);
    }
}
