/*
 * Application module registered under an ARouter path that, in onCreate, mirrors the online switch
 * state into a system setting as 1 or 0 and then lazily creates the shared
 * ThemeUiUtils.sSurfaceHelper from the app instance. Its other lifecycle hooks do nothing and its
 * priority is 0.
 */
package com.evmerel.theme;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.util.display.ThemeUiUtils;
import app.util.display.TrafficRecorder;
import app.format.TextHelper;
import annotation.AutoRegisterModule;

@Route(path = "/BizExternal/externalApplication")
@AutoRegisterModule
public class ExternalApplication implements IApplicationModule {
    private static final String TAG = "ExternalApplication";

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void init(Context base) {
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void onCreate(Application app) {
        ThemeLog.debugNoFormat(TAG, "onCreate");
        try {
            boolean state = SharedPrefUtils.getOnlineSwitchState();
            ThemeLog.debugNoFormat(TAG, "getOnlineSwitchState state: " + state);
            // Writes 1 when the switch is on and 0 when off; if this throws, the helper creation
            // below is skipped and the error is only logged.
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "com.evmerel.theme_uninstall_disabled_show", state ? 1 : 0);
            ThemeApp themeApp = ThemeApp.getInstance();
            // Double-checked creation: the null test is repeated under the class lock so two
            // callers that both pass the outer test do not each create a TrafficRecorder.
            if (themeApp != null && ThemeUiUtils.sSurfaceHelper == null) {
                synchronized (ThemeUiUtils.class) {
                    if (ThemeUiUtils.sSurfaceHelper == null) {
                        ThemeUiUtils.sSurfaceHelper = new TrafficRecorder(themeApp);
                    }
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("putInt e:"), TAG);
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory() {
    }
}
