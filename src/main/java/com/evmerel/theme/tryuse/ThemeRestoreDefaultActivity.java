/*
 * Restores the default theme, showing the wallpaper behind an edge-to-edge window with a
 * transparent status bar. On create it builds a ResApplyManager and looks up the default theme
 * item. If the item is found, it shows a toast and applies it at once. If not, it registers
 * RestoreReceiver for the scan-finished action and starts a local scan. The receiver repeats the
 * lookup, then applies the item or finishes. themeItem and applyManager are shared by the activity
 * and the inner receiver, and onDestroy removes the listener and releases the apply manager.
 */
package com.evmerel.theme.tryuse;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.HomeKeyUtils;

import app.broadcast.BroadcastManager;

public class ThemeRestoreDefaultActivity extends Activity {
    public final String logTag = "ThemeRestoreDefaultActivity";
    /**
     * The same array is passed when the receiver is added and when it is removed, so both calls
     * cover the one scan-finished action.
     */
    public static final String[] SCAN_ACTIONS = new String[] {
            "android.intent.action.local.scan.finished"
    };
    public ThemeItem themeItem = null;
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        ThemeLog.v(logTag, "onCreate");

        Window window = getWindow();
        if (window != null) {
            // No-limits layout plus the stable fullscreen flags let the content draw under the
            // status bar, which is then made transparent.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.setStatusBarColor(Color.TRANSPARENT);
            HomeKeyUtils.addPrivateFlags(window);
            window.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());
        }

        startRestore();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // When isFold() is true, display density changes are disabled for this activity's context.
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    public final void startRestore() {
        // Created before the lookup so that both the immediate path and the receiver path can call
        // startApply on it, and onDestroy can release it.
        applyManager = new ResApplyManager(this, false, true, true);
        // Type 1 is the theme resource type, matching the THEME_END to 1 mapping in
        // TryUseReceiverStartJobService, and the same 1 is used for the scan and the apply.
        themeItem = TryUseUtils.getDefThemeItem(this, 1);
        if (themeItem == null) {
            // The receiver is registered before the scan starts, so a quick scan-finished
            // broadcast is not missed.
            receiver = new RestoreReceiver();
            BroadcastManager.addListeners(this, SCAN_ACTIONS,receiver);
            LocalItzLoader.startScanRes(1); //system theme未扫描到
        } else {
            applyDefaultTheme();
        }
    }

    public final void applyDefaultTheme() {
        ToastUtils.showRestoreThemeToast();
        applyManager.startApply(themeItem, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called even when receiver is still null or was set to null after unregistering in
        // onReceive.
        BroadcastManager.removeListeners(this, SCAN_ACTIONS, receiver);
        if (applyManager != null) {
            applyManager.releaseRes();
        }
    }

    public BroadcastReceiver receiver = null;
    public class RestoreReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning here leaves the receiver registered, so a later broadcast can still
            // trigger the restore.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }

            try {
                // An IllegalArgumentException from the check or from unregistering is only logged,
                // so the lookup and apply below still run.
                boolean isRegistered = BroadcastManager.isRegistered(context, receiver);
                ThemeLog.i(logTag, "RestoreReceiver: registered =  " + isRegistered);
                if (isRegistered) {
                    try {
                        unregisterReceiver(receiver);
                        // Set to null once unregistered, so the registration check is not repeated
                        // for a receiver that has already been removed.
                        receiver = null;
                    } catch (IllegalArgumentException e) {
                        ThemeLog.e(logTag, "unregisterReceiver error", e);
                    }
                }
            } catch (IllegalArgumentException e) {
                ThemeLog.e(logTag, "unregisterReceiver error", e);
            }
            // Looks up the item again now that the scan has run. If there is still no default
            // theme, the activity closes without applying anything.
            themeItem = TryUseUtils.getDefThemeItem(context, 1);
            if (themeItem == null) {
                ThemeLog.v(logTag, "onReceive mThemeItem null,exit.");
                finish();
                return;
            }
            applyDefaultTheme();
        }
    }

    public ResApplyManager applyManager = null;
}
