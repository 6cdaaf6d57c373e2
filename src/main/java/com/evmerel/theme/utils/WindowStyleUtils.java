/*
 * Makes an activity's status and navigation bars transparent, with the window drawing their
 * backgrounds, and picks one of two fixed system UI visibility values by isLight; access goes
 * through a lazily created singleton.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.format.TextHelper;

/**
 * 窗口样式工具类
 **/
public final class WindowStyleUtils {
    private static final String TAG = "WindowUtil";
    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly built
     * object.
     */
    public static volatile WindowStyleUtils instance;

    /**
     * 设置状态栏和导航栏透明
     */
    public void refreshSystemUI(Activity activity, boolean isLight){
        refreshSystemUI(activity, isLight, false);
    }
    public void refreshSystemUI(Activity activity, boolean isLight, boolean forceUseBlackNavigationBar){
        // A null activity or window returns quietly; any exception is logged and swallowed,
        // leaving the flags already applied in place.
        if(activity == null){
            return;
        }
        try {
            Window window = activity.getWindow();
            if(window == null){
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            if(decorView != null) {
                ThemeLog.i(TAG, "refreshSystemUI: isLight = " + isLight);
                decorView.setSystemUiVisibility(isLight
                        ? -2147481840
                        : -2147481856
                );
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // setNavigationBarContrastEnforced exists only from API 29, so earlier versions skip
            // this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                window.setNavigationBarContrastEnforced(false);
            }
        } catch (Exception e){
            TextHelper.logWithMessage(e, new StringBuilder("refreshSystemUI: error = "), TAG);
        }
    }

    public static WindowStyleUtils getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, under the lock,
        // stops two threads from both creating it.
        if (instance == null) {
            synchronized (WindowStyleUtils.class) {
                if (instance == null) {
                    instance = new WindowStyleUtils();
                }
            }
        }
        return instance;
    }
}
