package com.vivo.popcorn.plug.BandwidthMeter;

// Stands in for com.vivo.popcorn.plug.BandwidthMeter.BandwidthMeterManager of the vendor SDK, which
// the build lacks: sums the bytes and time of the finished transfers, the data of a bandwidth estimate.
public class BandwidthMeterManager {
    private static volatile BandwidthMeterManager sInstance;
    private long mTotalBytes;
    private long mTotalTimeMs;

    public static BandwidthMeterManager getInstance() {
        if (sInstance == null) {
            synchronized (BandwidthMeterManager.class) {
                if (sInstance == null) sInstance = new BandwidthMeterManager();
            }
        }
        return sInstance;
    }

    public synchronized void onTransferEnd(BandwidthMeter.TransferInfo info) {
        if (info == null || info.endTimeMs <= info.startTimeMs || info.bytes <= 0) {
            return;
        }
        mTotalBytes += info.bytes;
        mTotalTimeMs += info.endTimeMs - info.startTimeMs;
    }
}
