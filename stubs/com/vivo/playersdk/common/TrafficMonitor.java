package com.vivo.playersdk.common;

import android.content.Context;
import android.net.TrafficStats;

// Stands in for the player SDK's TrafficMonitor, which the build lacks: the bytes this app has
// received, read from TrafficStats for the app's uid.
public class TrafficMonitor {
    private final int uid;

    public TrafficMonitor(Context context) {
        this.uid = context.getApplicationInfo().uid;
    }

    // Total received bytes of the app, or 0 where the platform does not count them.
    public long getTotalBytes() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
