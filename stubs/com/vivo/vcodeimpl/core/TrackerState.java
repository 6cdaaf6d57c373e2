package com.vivo.vcodeimpl.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import com.vivo.vcode.bean.ModuleInfo;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.vcodeimpl.core.TrackerState of the vendor SDK, which the build lacks: the
// event tracker's run state (started, paused, stopped), its known modules, and the device state
// (screen, power saving, battery) read from Android. It is a statistics-upload stand-in: uploads
// are never allowed and dispatched events are dropped.
public class TrackerState {
    private static final int BATTERY_ENOUGH_PERCENT = 20;
    private static volatile TrackerState sInstance;
    private final Set<String> mModules = ConcurrentHashMap.newKeySet();
    private volatile boolean mStarted = true;
    private volatile boolean mPaused;

    public static TrackerState getInstance() {
        if (sInstance == null) {
            synchronized (TrackerState.class) {
                if (sInstance == null) sInstance = new TrackerState();
            }
        }
        return sInstance;
    }

    public boolean isEnabled() { return mStarted; }
    public boolean isStarted() { return mStarted; }
    public boolean isInited() { return mStarted; }
    public boolean isInitialized() { return mStarted; }
    public boolean isPaused() { return mPaused; }
    public void pause() { mPaused = true; }
    public void resume() { mPaused = false; }
    public void stop() { mStarted = false; }
    public void flush() {}

    public boolean isUploadAllowed() { return false; }
    public boolean isUploadEnabled() { return false; }
    public boolean isRestricted() { return true; }
    public boolean isEipAllowed() { return false; }

    public void dispatch(ModuleInfo moduleInfo, Object event) {}

    public void notifyModuleAdded(ModuleInfo moduleInfo) {
        if (moduleInfo != null && moduleInfo.getModuleId() != null) {
            mModules.add(moduleInfo.getModuleId());
        }
    }

    public void notifyModuleRequested(String moduleId) {
        if (moduleId != null) {
            mModules.add(moduleId);
        }
    }

    public void onUploadSuccess(String moduleId) {}

    public boolean isScreenOn() {
        Context context = appContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    public boolean isPowerSaveMode() {
        Context context = appContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public boolean isPowerSaving() { return isPowerSaveMode(); }

    public boolean isCharging() {
        Intent battery = batteryStatus();
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public boolean isBatteryEnough() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return true;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 || level * 100 / scale >= BATTERY_ENOUGH_PERCENT;
    }

    private static Intent batteryStatus() {
        Context context = appContext();
        return context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The running application, read from android.app.ActivityThread. */
    private static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
