/*
 * Shows a transparent, full-screen activity over the wallpaper and applies the default theme. If
 * the default theme item is not found yet, it starts a local resource scan and waits for the
 * scan-finished broadcast before trying again. The receiver is single-use. A second miss after the
 * scan closes the activity, and onDestroy removes the listener and releases the apply manager.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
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

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.broadcast.BroadcastManager;

public class ThemeRestoreDefaultActivity extends Activity {
    private final String TAG = "ThemeRestoreDefaultActivity";
    private ThemeItem mThemeItem = null;

    /**
     * The single action the receiver listens for; the same array is used to add and remove the
     * listener.
     */
    private static final String[] mActions = {"android.intent.action.local.scan.finished"};

    public class RestoreReceiver extends BroadcastReceiver {
        private RestoreReceiver() {}

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts accepted by inLiteAndThemeInstall are ignored and the receiver stays
            // registered, so a later broadcast can still trigger the restore.
            if(ThemeUtils.inLiteAndThemeInstall(intent)){
                return;
            }
            try {
                // Single-use: unregister before applying so a repeated scan broadcast cannot apply
                // the theme twice.
                // added through BroadcastManager's list, which isRegistered (manifest receivers) never finds
                boolean registered = mReceiver != null;
                ThemeLog.i(TAG, "RestoreReceiver: registered =  " + registered);
                if (registered) {
                    try {
                        BroadcastManager.removeListeners(context, mActions, mReceiver);
                        mReceiver = null;
                    } catch (IllegalArgumentException e) {
                        ThemeLog.e(TAG, "unregisterReceiver error", e);
                    }
                }
            } catch(IllegalArgumentException e) {
                ThemeLog.e(TAG, "unregisterReceiver error", e);
            }
            // The theme is looked up again because the scan may have added it; if it is still
            // missing, nothing is applied and the activity closes.
            mThemeItem = TryUseUtils.getDefThemeItem(context, 1);
            if (mThemeItem == null) {
                ThemeLog.v(TAG, "onReceive mThemeItem null,exit.");
                finish();
                return;
            }
            restoreDefaultTheme();
        }
    }

    /**
     * Non-null only while the activity waits for the scan to finish; set back to null once the
     * receiver unregisters itself.
     */
    private BroadcastReceiver mReceiver = null;
    private ResApplyManager mResApplyManager = null;

    private void initData() {
        mResApplyManager = new ResApplyManager(this, false, true, true);

        // The same lookup as the receiver's, with mode 1, so both paths choose the default theme
        // the same way.
        mThemeItem = TryUseUtils.getDefThemeItem(this, 1);
        if (mThemeItem == null) {
            mReceiver = new RestoreReceiver();
            // The listener is added before the scan starts, so a scan that finishes at once still
            // reaches the receiver.
            BroadcastManager.addListeners(this, mActions, mReceiver);
            LocalItzLoader.startScanRes(1);
        } else {
            restoreDefaultTheme();
        }
    }

    private void restoreDefaultTheme() {
        // The toast appears before the apply starts, on both the immediate path and the after-scan
        // path.
        ToastUtils.showRestoreThemeToast();
        mResApplyManager.startApply(mThemeItem, 1);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // On foldable devices the display dpi is fixed here, before onCreate, so the layout does
        // not follow density changes.
        if(CommonUtils2.getInstance().isFold()){
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        ThemeLog.v(TAG, "onCreate");

        Window window = getWindow();
        if (window != null) {
            // Lets the window draw behind the system bars; with the transparent status bar and the
            // wallpaper background, the activity looks like the wallpaper during the restore.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            HomeKeyUtils.addPrivateFlags(window);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            window.setBackgroundDrawable(wallpaperManager.getDrawable());
        }
        // Runs after the window setup, so the wallpaper background is already set if the apply
        // starts straight away.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs when the receiver has already unregistered itself, in which case mReceiver is
        // null here.
        BroadcastManager.removeListeners(this, mActions, mReceiver);
        if (mResApplyManager != null) {
            mResApplyManager.releaseRes();
        }
    }
}
