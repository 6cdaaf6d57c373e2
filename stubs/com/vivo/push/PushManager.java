package com.vivo.push;

import android.content.Context;
import com.vivo.push.util.VivoPushException;

// Stands in for com.vivo.push.PushManager of the vendor SDK, which the build lacks: a plain push
// stand-in that keeps its on/off state and connects to no push service.
public class PushManager {
    private static volatile PushManager sInstance;
    private boolean mDebugMode;
    private PushConfig mConfig;
    private volatile boolean mPushOn;

    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) sInstance = new PushManager();
            }
        }
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) { mDebugMode = debugMode; }

    public void initialize(PushConfig config) throws VivoPushException { mConfig = config; }

    public void turnOnPush() { mPushOn = true; }

    public void turnOffPush() { mPushOn = false; }

    /** Asks the push service to show its notification-permission window; -1: no service here. */
    public int ejectNotifyPowerWindow(Context context) { return -1; }
}
