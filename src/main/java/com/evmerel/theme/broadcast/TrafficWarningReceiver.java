/*
 * Reacts to a data-usage-excess broadcast by stopping downloads and then reporting the usage.
 * onReceive first pauses downloads through the resource download manager, then sends a control
 * command through NovolandService, and finally hands the numbers to reportTrafficWarning. The
 * report path kills the process through DataGatherUtils only when the usage exceeds 10485760.
 * Every failure is caught and logged, so nothing propagates to the broadcast framework.
 */
package com.evmerel.theme.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.material.ripple.n_2;

import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import wallpaper2.MiscHelpers;

public class  TrafficWarningReceiver extends BroadcastReceiver {
    public static final ArrayList warningList = new ArrayList();

    /**
     * Looks the service up on each call; when it is absent the command is skipped and only an
     * error is logged, and the call's result string is only logged, never checked.
     */
    public static void controlAllDownloads() {
        NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
        if (novolandService == null) {
            ThemeLog.error("TrafficWarningReceiver", "NovolandService service is null !");
        } else {
            String result = novolandService.callCommonMethod2("doControlAllDownloads", "1", null, null);
            MiscHelpers.logDebugConcat("NovolandService service doControlAllDownloads controlType:1 result: ", result, "TrafficWarningReceiver");
        }
    }

    public static void reportTrafficWarning(int type, long usage, long threshold, boolean isBackground) {
        try {
            // Builds the reason text, e.g. usage 20000000, threshold 5000, type 0 gives "Traffic
            // usage_20000000 threshold_5000 type_0".
            String reason = new StringBuffer("Traffic usage_").append(usage).append(" threshold_").append(threshold).append(" type_").append(type).toString();
            ThemeLog.debug("TrafficWarningReceiver", "reportTrafficWarning reason:" + reason);
            // 10485760 is 10 × 1024 × 1024; a usage of exactly 10485760 or less is only logged and
            // does not kill the process.
            if (usage > 10485760) {
                DataGatherUtils.reportDownloadErrorAndkillProcess(-1, "-1", reason, isBackground);
            }
        } catch (Throwable throwable) {
            n_2.C(throwable, new StringBuilder("reportTrafficWarning e:"), "TrafficWarningReceiver");
        }
    }

    @Override // android.content.BroadcastReceiver
    @SuppressLint("Range")
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            if ("com.iqoo.secure.action.DATA_USAGE_EXCESS".equals(action)) {
                // Missing extras default to 0, so a broadcast without cur_usage never reaches the
                // kill path in reportTrafficWarning.
                long curUsage = intent.getLongExtra("cur_usage", 0L);
                long threshold = intent.getLongExtra("threshold", 0L);
                int type = intent.getIntExtra("type", 0);
                ThemeLog.debug("TrafficWarningReceiver", "TrafficWarningReceiver received and Type is " + type + ", Background data used is " + curUsage + ", Threshold is " + threshold);
                // Downloads are paused through the resource manager first (not auto-resumed, and
                // listed for the traffic report). The service-level control and the report follow
                // only if this call does not throw.
                ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResDownloadMgr().callCustomMethod("pauseAllDownloads", new Object[]{context, false, true});
                controlAllDownloads();
                // Only type 0 takes the background flag from the app's actual state; every other
                // type is reported as background.
                if (type == 0) {
                    reportTrafficWarning(type, curUsage, threshold, ThemeUtils.isBackground(context));
                } else {
                    reportTrafficWarning(type, curUsage, threshold, true);
                }
            }
        } catch (Throwable throwable) {
            n_2.C(throwable, new StringBuilder("TrafficWarningReceiver e:"), "TrafficWarningReceiver");
        }
    }
}
