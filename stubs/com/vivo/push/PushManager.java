package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.vivo.push.util.VivoPushException;

// Stands in for com.vivo.push.PushManager of the vendor SDK, which the build lacks: a plain push
// stand-in that connects to no push service and keeps its on/off state in the app's preferences
// ("push_standin", as a push service keeps it past the app's process); the push receiver stand-in
// (sdk.BasePushMessageReceiver) delivers messages only while it is on.
public class PushManager {
    private static volatile PushManager sInstance;
    private volatile Context mContext;
    private boolean mDebugMode;
    private PushConfig mConfig;

    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) sInstance = new PushManager();
            }
        }
        Context app = context.getApplicationContext();
        sInstance.mContext = app != null ? app : context;
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) { mDebugMode = debugMode; }

    public void initialize(PushConfig config) throws VivoPushException { mConfig = config; }

    public void turnOnPush() { state().edit().putBoolean("push_on", true).apply(); }

    public void turnOffPush() { state().edit().putBoolean("push_on", false).apply(); }

    /** Whether push is turned on, so that messages reach the app's push receiver. */
    public boolean isPushOn() { return state().getBoolean("push_on", false); }

    /** Asks the push service to show its notification-permission window; -1: no service here. */
    public int ejectNotifyPowerWindow(Context context) { return -1; }

    private SharedPreferences state() { return mContext.getSharedPreferences("push_standin", Context.MODE_PRIVATE); }
}
