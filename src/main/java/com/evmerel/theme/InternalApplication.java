/*
 * An application module registered under a route path. On application creation in the lite build,
 * it logs an error if the package "com.evmerel.theme" is also installed. Its other lifecycle hooks
 * are empty, and its priority is 0.
 */
package com.evmerel.theme;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;

import annotation.AutoRegisterModule;

@Route(path = "/BizInternal/internalApplication")
@AutoRegisterModule
public class InternalApplication implements IApplicationModule {
    private static final String TAG = "InternalApplication";

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onCreate(Application application) {
        ThemeLog.i(TAG, "onCreate");
        // The check runs only in the lite build, and it only logs; nothing else changes.
        if (CommonUtils2.getInstance().isLite()) {
            if (PackageInstallUtils.isAppInstalled(application, "com.evmerel.theme")) {
                ThemeLog.e(TAG, "when theme is not uninstall, now lite is running!");
            }
        }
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

    @Override
    public void onConfigurationChanged() {

    }
}
