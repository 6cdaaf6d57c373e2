package com.vivo.mediacache;

/**
 * The keep-alive rule of each host for blocked downloads: how many rounds (mNum) a download keeps
 * its connection busy, the wait of each round (mInterval, ms) and the size of its small read
 * (mSize, bytes). No host has its own rule, so every host gets the default one, which keeps
 * nothing alive.
 */
public final class KeepAliveInfoManager {
    private static final KeepAliveInfoManager INSTANCE = new KeepAliveInfoManager();
    private static final KeepAliveInfo NO_KEEP_ALIVE = new KeepAliveInfo(0, 0L, 0);

    public static final class KeepAliveInfo {
        public final int mNum;
        public final long mInterval;
        public final int mSize;

        public KeepAliveInfo(int num, long interval, int size) {
            mNum = num;
            mInterval = interval;
            mSize = size;
        }
    }

    private KeepAliveInfoManager() {
    }

    public static KeepAliveInfoManager getInstance() {
        return INSTANCE;
    }

    public KeepAliveInfo getKeepAliveInfo(String host) {
        return NO_KEEP_ALIVE;
    }
}
