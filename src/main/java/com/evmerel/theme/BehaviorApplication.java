/*
 * Registered with ARouter as an application module, it initialises the behavior wallpaper
 * utilities in onCreate in every app process except the widgetProvider one. Its other lifecycle
 * hooks do nothing.
 */
package com.evmerel.theme;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

@Route(path = "/behaviorWallpaper/behaviorApplication")
public class BehaviorApplication implements IApplicationModule {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onCreate(Application application) {
        ThemeLog.i("BehaviorApplication", "BehaviorApplication onCreate");
        // If the process-name lookup throws, the catch does not return, so the wallpaper utilities
        // are still initialised in that process; only a matching widgetProvider name skips them.
        try {
            final String processName = ThemeUtils.getProcessName(ThemeApp.getInstance(),
                    android.os.Process.myPid());
            if (TextUtils.equals(processName, "com.evmerel.theme:widgetProvider")) {
                return;
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("BehaviorApplication err : ", e, "BehaviorApplication");
        }
        BehaviorWallpaperUtilsV20.getInstance().init(application.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory() {

    }
}
