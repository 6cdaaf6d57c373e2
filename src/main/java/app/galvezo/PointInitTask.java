/*
 * Performs the one-off third-party setup for the point SDK. It initialises the data-report SDK,
 * builds the security key cipher from the singleton's app key, then posts the Android
 * registrations to the manager's main handler. Each SDK step catches Throwable, so a failure there
 * is logged and the remaining steps still run. The posted part registers the activity lifecycle
 * and connectivity listeners, creates both config trackers and loads their cached config.
 */
package app.galvezo;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.config.ActionConfigImpl;
import app.config.NotifyConfigImpl;
import app.security.SecurityKeyManager;
import app.util.LogUtils2;
import app.util.SafeRunnable2;

import com.vivo.analytics.VivoDataReport;
import com.vivo.galvezo.GalveZo;
import com.vivo.seckeysdk.SecurityKeyCipher;

public class PointInitTask extends SafeRunnable2 {
    public final PointManager manager;

    @Override
    public void execute() {
        Context context = GalveZo.getInstance().getContext();

        try {
            VivoDataReport.getInstance().initBySDK(context, "90", "1384");
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("DataReporter", "init vivo data report Exception", e);
        }
        PointManager instance = PointManager.Holder.INSTANCE;
        Context managerContext = instance.context;
        String appKey = instance.userInfo.appKey;
        // The cipher is a static field written under the class lock. An empty app key throws
        // inside the try, so the cipher keeps its previous value.
        synchronized (SecurityKeyManager.class) {
            try {
                if (TextUtils.isEmpty(appKey)) {
                    throw new IllegalArgumentException("securityClientToken is empty");
                }
                SecurityKeyManager.securityKeyCipher = SecurityKeyCipher.getInstance(managerContext, appKey);
            } catch (Throwable e) {
                LogUtils2.errorWithThrowable("SecurityKeySdkManager", "throwable found while init third party sdk: ", e);
            }
        }
        PointManager pointManager = this.manager;
        // The registrations run on the main thread. The context is checked again there, and if it
        // is null nothing is registered or created, which leaves both trackers unset.
        pointManager.mainHandler.post(new SafeRunnable2() {
            @Override
            public void execute() {
                if (GalveZo.getInstance().getContext() == null) {
                    LogUtils2.info("PointManager", "context is null when initThirdSDK 2");
                } else {
                    ((Application)GalveZo.getInstance().getContext().getApplicationContext()).registerActivityLifecycleCallbacks(PointInitTask.this.manager.activityLifecycleListener);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    GalveZo.getInstance().getContext().registerReceiver(PointInitTask.this.manager.networkStateListener, filter);
                    PointInitTask.this.manager.activityTracker = new ActionConfigImpl(GalveZo.getInstance().getContext());
                    PointInitTask.this.manager.networkTracker = new NotifyConfigImpl(GalveZo.getInstance().getContext());
                    // Each tracker loads its cached config right after it is constructed.
                    PointInitTask.this.manager.activityTracker.loadCachedConfig();
                    PointInitTask.this.manager.networkTracker.loadCachedConfig();
                }
            }
        });
    }

    public PointInitTask(PointManager manager) {
        this.manager = manager;
    }
}
