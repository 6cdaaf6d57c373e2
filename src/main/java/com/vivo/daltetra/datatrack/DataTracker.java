/*
 * Sends analytics events to the vcode tracking SDK under a fixed module ID. init registers the
 * module once, and only when two TalviNia flags are set and the product is not overseas. upload
 * checks the same conditions and also requires that init has finished. Events sent before init, or
 * while any condition fails, are dropped without an error.
 */
package com.vivo.daltetra.datatrack;

import android.app.Application;

import sdk.init.TalviNia;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import annotation.AutoRegisterModule;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.daltetra.AiLog;

import app.tracking.TrackerHolder;

@AutoRegisterModule
public class DataTracker {
    public static final String MODULE_ID = "S352";
    private static final String SDK_PACKAGE_NAME = "com.vivo.daltetra";
    private static final String TAG = "DataTracker";
    /**
     * Set only after initByComponent returns, so an init that stops early leaves it false and a
     * later init call tries again.
     */
    private static AtomicBoolean mHasInit = new AtomicBoolean(false);

    public static DataTracker getInstance() {
        return TrackerHolder.tracker;
    }

    public void init(Application app, String appId, String appkey) {
        if (!TalviNia.getInstance().debugEnabled) {
            AiLog.debugTagged(TAG, "isDataTrackEnable false, no init data tracker");
            return;
        }
        if (!TalviNia.getInstance().serviceBound) {
            AiLog.debugTagged(TAG, "isNetEnable false, no init data tracker");
            return;
        }
        if (AiLog.isOverseas()) {
            AiLog.debugTagged(TAG, "isOverseas product no init data tracker");
            return;
        }
        if (!mHasInit.get()) {
            AiLog.infoTagged(TAG, "DataTracker init");
            // Touching TrackerConfig checks that the vcode SDK is present
            try {
                // The unreachable throw makes the checked ClassNotFoundException catch below legal
                // to compile.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                byte modeScreen = TrackerConfig.MODE_SCREEN;
            } catch (ClassNotFoundException e) {
                AiLog.errorTagged(TAG, "can not found vcode sdk");
                return;
            }
            // Registers under MODULE_ID with the caller's app ID and key and the fixed SDK package
            // name.
            TrackerConfig.initByComponent(app, false, new ModuleInfo(MODULE_ID, appId, appkey, "com.vivo.daltetra", 1));
            mHasInit.set(true);
        }
    }

    public void upload(String eventId, Map<String, String> params) {
        if (!TalviNia.getInstance().debugEnabled) {
            return;
        }
        if (!TalviNia.getInstance().serviceBound) {
            return;
        }
        if (!AiLog.isOverseas() && mHasInit.get()) {
            StringBuilder sb = new StringBuilder();
            sb.append("eventId: ");
            sb.append(eventId);
            sb.append(" params=");
            // A null map appends the text null instead of throwing.
            sb.append(params == null ? null : params.toString());
            AiLog.debugTagged("VCode", sb.toString());
            // The event is stamped with the current wall-clock time in milliseconds.
            Tracker.onSingleEvent(new SingleEvent(MODULE_ID, eventId, System.currentTimeMillis(), 0L, params));
        }
    }
}
