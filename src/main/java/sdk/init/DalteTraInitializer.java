/*
 * Copies the builder fields into a fresh DalteTraState and into the TalviNia singleton. It then
 * either reports that initialisation already happened, or checks context, userId and appId and
 * starts a ConfigWorkerThread. Failures and the already-initialised case reach the callback
 * through DalteTraState.postResult on the main thread; the successful path only starts the worker
 * and posts nothing here. TalviNia is overwritten on every call, even when already initialised, so
 * a repeat call changes the shared settings.
 */
package sdk.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import app.daltetra.AiLog;
import app.init.ConfigWorkerThread;

import com.vivo.daltetra.fbe.FbeCompat;

/**
 * SDK 初始化执行器
 */
public final class DalteTraInitializer {

    public String userId;
    public String appId;
    public String appVersion;
    public boolean enabled = true;
    public boolean debugEnabled = false;
    public boolean fbeEnabled = true;
    public Application application;
    public Context context;
    public InitCallback2 callback;

    /**
     * 执行SDK初始化
     */
    public final void init() {
        final DalteTraState state;

        state = new DalteTraState();
        state.userId = userId;
        state.callback = callback;
        state.application = application;
        state.appId = appId;
        state.fbeEnabled = fbeEnabled;

        TalviNia.getInstance().debugEnabled = debugEnabled;
        TalviNia.getInstance().userId = userId;
        TalviNia.getInstance().appId = appId;
        TalviNia.getInstance().appVersion = appVersion;
        TalviNia.getInstance().processId = Process.myPid();
        TalviNia.getInstance().enabled = enabled;
        // Account, token and service binding are reset on every call.
        TalviNia.getInstance().accountId = null;
        TalviNia.getInstance().token = null;
        TalviNia.getInstance().serviceBound = false;
        // Without a context, packageName keeps its previous value.
        if (context != null) {
            TalviNia.getInstance().packageName = context.getPackageName();
        }

        // The flag is checked without the lock; nothing in this method sets it.
        if (DalteTraState.initialized.get()) {
            state.postResult(200, "daltetra had init");
            AiLog.debug("daltetra had init");
        } else {
            // Validation and the worker start are serialised on the DalteTraState class monitor.
            synchronized (DalteTraState.class) {
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    // A signature mismatch with the platform package is only logged;
                    // initialisation continues.
                    if (packageManager.checkSignatures("android", context.getPackageName()) != PackageManager.SIGNATURE_MATCH) {
                        AiLog.debug("is not system signature.");
                    }
                    // The log level and a tag containing the package name are set before
                    // validation, so the error logs below use them.
                    AiLog.logLevel = 0x0f;
                    AiLog.tag = "DalteTra-" + context.getPackageName();

                    try {
                        FbeCompat.appInit(context);
                    } catch (Exception e) {
                        AiLog.error("FbeCompat appInit " + e.toString());
                    }
                    // Checks run in the order context, userId, appId. The first failure stores its
                    // code (10001, 10002 or 10003) in TalviNia.errorCode and posts the same code.
                    if (TextUtils.isEmpty(state.userId)) {
                        TalviNia.getInstance().errorCode = 10002;
                        state.postResult(10002, "init params illegal, userId is null");
                        AiLog.error("init sdk params illegal, userId is null");
                    } else if (TextUtils.isEmpty(state.appId)) {
                        TalviNia.getInstance().errorCode = 10003;
                        state.postResult(10003, "init params illegal, appId is null");
                        AiLog.error("init sdk params illegal, appId is null");
                    } else {
                        AiLog.info("init SDK version = " + "1.5.9.60");
                        new ConfigWorkerThread(state, 0).start();
                    }
                } else {
                    TalviNia.getInstance().errorCode = 10001;
                    state.postResult(10001, "init params illegal, context is null");
                    AiLog.error("init sdk params illegal, context is null");
                }
            }
        }
        Handler mainHandler = DalteTraState.mainHandler;
    }
}
