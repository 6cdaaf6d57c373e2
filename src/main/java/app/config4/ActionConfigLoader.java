/*
 * Restores the action config cached in shared preferences, runs on the config handler thread, and
 * hands the parsed bean to the point manager. It may also start web-view pre-initialization on the
 * main thread. After the cache has been handled, it posts a ConfigTask in mode 1, which publishes
 * the config, requests a fresh copy from the server and schedules the next refresh. A cache that
 * fails to parse is wiped so the next run takes the empty branch.
 */
package app.config4;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;

import point.task.CacheTask;
import point.task.PointHolder;
import point.task.PointManager;

import app.task.Logger2;
import app.util.SafeRunnable2;

public final class ActionConfigLoader extends SafeRunnable2 {
    public final ActionConfigManager manager;

    public ActionConfigLoader(ActionConfigManager actionConfigManager) {
        this.manager = actionConfigManager;
    }

    @Override // app.util.SafeRunnable2
    public final void execute() {
        Logger2.info("ActionConfigImpl", "try loading action configs.");
        ActionConfigManager actionConfigManager = this.manager;
        // Mode 0 opens the private preference file, and a missing key reads as the empty string,
        // which means no config was cached.
        String string = actionConfigManager.context.getSharedPreferences("point_sdk_preference", 0).getString("prefs.local_action_config", "");
        try {
            if (TextUtils.isEmpty(string)) {
                Logger2.info("ActionConfigImpl", "check skip pre-init webview. reason: remote - config empty, default false; local - " + PointHolder.instance.allowPreInitWebView);
            } else {
                actionConfigManager.actionConfig = (ActionConfigBean) new Gson().fromJson(string, ActionConfigBean.class);
                PointManager pointManager = PointHolder.instance;
                pointManager.onActionConfigRefresh(actionConfigManager.actionConfig);
                boolean z = false;
                // The remote switch is on only when isPreInitWebView equals 1. A null bean or null
                // data counts as remote false.
                if (actionConfigManager.actionConfig != null && actionConfigManager.actionConfig.getData() != null && actionConfigManager.actionConfig.getData().getIsPreInitWebView() == 1) {
                    z = true;
                }
                // Pre-initialization needs both the remote switch and the local
                // allowPreInitWebView flag. For example, a remote value of 1 with the local flag
                // off takes the skip branch and logs "remote - true; local - false".
                if (pointManager.allowPreInitWebView && z) {
                    Logger2.debug("ActionConfigImpl", "check allow pre-init webview. preparing...");
                    // Goes through the main handler because ConfigTask mode 0 calls
                    // PopWinManager.prepare. The rest of this method keeps running on the config
                    // thread.
                    pointManager.mainHandler.post(new CacheTask(0, pointManager, new ConfigTask(this, 0)));
                } else {
                    Logger2.info("ActionConfigImpl", "check skip pre-init webview. reason: remote - " + z + "; local - " + pointManager.allowPreInitWebView);
                }
            }
        } catch (JsonSyntaxException e2) {
            Logger2.error("ActionConfigImpl", "action config load cache error");
            // Clearing the stored string stops the same bad JSON from failing again on every later
            // load.
            GalveZo.getInstance().getContext().getSharedPreferences("point_sdk_preference", 0).edit().putString("prefs.local_action_config", "").apply();
        }
        // Runs after the empty, parsed and corrupt-cache cases alike, so the remote load and
        // refresh scheduling do not depend on the cache.
        PointHolder.instance.post(new ConfigTask(this, 1));
    }
}
