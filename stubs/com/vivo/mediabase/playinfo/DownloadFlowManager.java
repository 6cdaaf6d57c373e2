// Stands in for the vendor media base SDK's com.vivo.mediabase.playinfo.DownloadFlowManager: the
// flow control between a video's download and its player. The download stops once it is the
// maximum buffer ahead of the read position and goes on when the player catches up to within
// the minimum buffer, asks for data it lacks, or is resumed.
package com.vivo.mediabase.playinfo;

import android.os.ConditionVariable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFlowManager {
    private static final class FlowInfo {
        final ConditionVariable limit = new ConditionVariable(true);
        final ConditionVariable suspend = new ConditionVariable(true);
        volatile long minBufferSize;
        volatile long maxBufferSize = Long.MAX_VALUE;
        volatile long cachedPosition;
        volatile long currentPosition;
        volatile int responseIdentity;
    }

    private static final DownloadFlowManager sInstance = new DownloadFlowManager();
    private final Map<String, FlowInfo> mFlowInfos = new ConcurrentHashMap<>();

    public static DownloadFlowManager getInstance() {
        return sInstance;
    }

    public void createFlowInfo(String key) {
        mFlowInfos.put(key, new FlowInfo());
    }

    /** Forgets the video; a download still waiting on it is let go. */
    public void removeFlowInfo(String key) {
        FlowInfo info = mFlowInfos.remove(key);
        if (info != null) {
            info.limit.open();
            info.suspend.open();
        }
    }

    public void updateBufferSize(String key, long minSize, long maxSize) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null) {
            info.minBufferSize = minSize;
            info.maxBufferSize = maxSize > 0 ? maxSize : Long.MAX_VALUE;
        }
    }

    public ConditionVariable getLimitConditionVariable(String key) {
        FlowInfo info = mFlowInfos.get(key);
        return info != null ? info.limit : null;
    }

    public ConditionVariable getSuspendConditionVariable(String key) {
        FlowInfo info = mFlowInfos.get(key);
        return info != null ? info.suspend : null;
    }

    public void updateSuspendConditionVariable(String key, boolean suspend) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null) {
            if (suspend) {
                info.suspend.close();
            } else {
                info.suspend.open();
            }
        }
    }

    /** A new response now reads the video from startPosition. */
    public void updateResponseIdentity(String key, int identity, long startPosition) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null) {
            info.responseIdentity = identity;
            info.currentPosition = startPosition;
        }
    }

    public void updateCurrentPosition(String key, int identity, long position) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null && info.responseIdentity == identity) {
            info.currentPosition = position;
        }
    }

    public void updateCachedPosition(String key, long position) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null) {
            info.cachedPosition = position;
        }
    }

    /** Whether the download at position is still less than the maximum buffer ahead of the reader. */
    public boolean shouldContinueLoading(String key, long position) {
        FlowInfo info = mFlowInfos.get(key);
        return info == null || position - info.currentPosition < info.maxBufferSize;
    }

    /** The current response waits for data: the download goes on. */
    public void continueLoading(String key, int identity) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null && info.responseIdentity == identity) {
            info.limit.open();
        }
    }

    /** The download goes on once the current response reads within the minimum buffer of it. */
    public void maybeContinueLoading(String key, int identity, long position) {
        FlowInfo info = mFlowInfos.get(key);
        if (info != null && info.responseIdentity == identity && info.cachedPosition - position <= info.minBufferSize) {
            info.limit.open();
        }
    }
}
