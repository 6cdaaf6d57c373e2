/*
 * Flushing this retry record source binds the offline vision services at most once, then refreshes
 * config versions and, when AiLog.isOverseas() is true, registers a broadcast receiver. getRecord
 * just returns a fresh CvInfo. ConnectionState is a lazily created singleton. Its ready flag is
 * read and set under the instance's own monitor. ready is set only after a global context exists,
 * so a flush that runs before the context is available tries the binding again on the next flush.
 * Every step after the binding block runs on each flush.
 */
package app.cv;

import app.daltetra.AiLog;
import app.config3.ConfigManager;
import app.retry.Result2;
import app.retry.RetryRecordSource;
import app.util.display.ThemeUiUtils;
import app.vision.CvInfo;
import ai.config.CvConfig;
import ai.config.CvConfigHelper;
import daltetra.remote.AiServiceConnection;
import daltetra.remote.AiServiceConnection2;
import daltetra.remote.ConnectionState;
import daltetra.remote.VisionConnection;
import sdk.init.DalteTraContextHolder;

import android.content.Context;
import android.content.IntentFilter;


import com.vivo.daltetra.fbe.FbeCompat;

import java.util.ArrayList;

public class CvInitializer implements RetryRecordSource {

    @Override
    public final Result2 getRecord() {
        CvInfo cvInfo = new CvInfo();
        new ArrayList<>();
        return cvInfo;
    }

    @Override
    public final void flush() {
        AiLog.info("init cv version = 1.7.0.10");
        // Double-checked creation of the shared state; a new instance starts with paused set to
        // true until binding overwrites it.
        if (ConnectionState.instance == null) {
            synchronized (ConnectionState.class) {
                if (ConnectionState.instance == null) {
                    ConnectionState connectionState = new ConnectionState();
                    connectionState.paused = true;
                    ConnectionState.instance = connectionState;
                }
            }
        }
        ConnectionState connectionState = ConnectionState.instance;
        synchronized (connectionState) {
            // Once ready is true, later flushes skip binding, so each connection is initialised
            // only once.
            if (!connectionState.ready) {
                AiLog.infoTagged("OfflineCV", "init offline cv");
                // With no global context, ready stays false and this block is retried on the next
                // flush.
                if (FbeCompat.getGlobalContext() != null) {
                    CvConfig cvConfig = CvConfigHelper.cvConfig;
                    // A cvVersion of -1 is resolved through checkCvVersion before the comparison
                    // below reads it.
                    if (cvConfig.cvVersion == -1) {
                        cvConfig.checkCvVersion();
                    }
                    // paused becomes true only for a positive version, e.g. 3 gives true while 0
                    // gives false.
                    connectionState.paused = cvConfig.cvVersion > 0;
                    AiLog.debugTagged("OfflineCV", "IR isNewBinder:" + connectionState.paused);
                    new VisionConnection().init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_CV_SERVICE");
                    new AiServiceConnection(0).init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_IR_SERVICE");
                    // The third connection is bound only when that service is reported available;
                    // the first two are bound unconditionally.
                    if (ThemeUiUtils.isServiceAvailable(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_PLT_SERVICE", "com.vivo.aiservice")) {
                        new AiServiceConnection2(0).init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_PLT_SERVICE");
                    }
                    connectionState.ready = true;
                }
            }
        }
        // Runs on every flush, whether or not binding happened above.
        CvConfigHelper.cvConfig.refreshVersions();
        ConfigManager.ensureInstance();
        if (AiLog.isOverseas()) {
            if (DalteTraContextHolder.instance == null) {
                synchronized (DalteTraContextHolder.class) {
                    if (DalteTraContextHolder.instance == null) {
                        DalteTraContextHolder.instance = new DalteTraContextHolder();
                    }
                }
            }
            DalteTraContextHolder dalteTraInitHelper = DalteTraContextHolder.instance;
            Context mContext2 = FbeCompat.getGlobalContext();
            // Returning here skips receiver registration but leaves the binding and refresh work
            // already done.
            if (mContext2 == null) {
                AiLog.errorTagged("d", "ctx is null when init");
                return;
            }
            Context physicalContext = mContext2.getApplicationContext();
            // The receiver is registered against a device-protected storage context derived from
            // the application context.
            dalteTraInitHelper.context = physicalContext.createDeviceProtectedStorageContext();
            // The first flush creates the receiver. Later flushes unregister the existing delegate
            // before re-registering it, so the same receiver is not registered twice. An
            // unregister failure is only logged, and registration still proceeds.
            if (dalteTraInitHelper.delegate == null) {
                dalteTraInitHelper.delegate = dalteTraInitHelper.new DomainChangeReceiver();
            } else {
                try {
                    dalteTraInitHelper.context.unregisterReceiver(dalteTraInitHelper.delegate);
                } catch (Exception e) {
                    AiLog.errorTagged("d", "unregisterReceiver fatal! " + e.toString());
                }
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.vivo.domainsync.action.DOMAINS_UPDATE");
            dalteTraInitHelper.context.registerReceiver(dalteTraInitHelper.delegate, intentFilter);
        }
    }
}
