/*
 * Reports network bytes used to the tracker off the caller's thread. onTrafficUsed queues a task
 * on the shared executor instance. The task reads TrackerHolder.networkTraffic when it runs, not
 * when it is queued, so a sink set in between is still used.
 */
package com.vivo.vcode.net;

import androidx.annotation.Keep;

import com.vivo.vcode.interf.net.INetworkTraffic;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.tracking.TrackerHolder;
import worker.ExecutorHolder;

/**
 * 网络流量统计
 */
@Keep
public final class NetworkTrafficStat {
    private final static String TAG = RuleUtil.genTag(NetworkTrafficStat.class);

    public static void onTrafficUsed(final long usedBytes, final int type, final boolean isWifi) {
        // The parameters are final so the anonymous Runnable can capture them, and the call
        // returns before the report is delivered.
        ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                INetworkTraffic networkTraffic = TrackerHolder.networkTraffic;
                if (networkTraffic != null) {
                    LogUtil.d(TAG, StringUtil.concat
                            ("onTrafficUsed usedBytes:", usedBytes, ", type:", type, ", isWifi:", isWifi));
                    networkTraffic.onTrafficUsed(usedBytes, type, isWifi);
                } else {
                    // With no traffic sink the report is only logged and then dropped.
                    LogUtil.e(TAG, "onTrafficUsed networkTraffic is null");
                }
            }
        });
    }
}
