/*
 * Application module for the web page feature whose onCreate logs and runs initWebViewSDK; its
 * other hooks are empty and its priority is 0.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.format.TextHelper;
import annotation.AutoRegisterModule;

@Route(path = "/h5module/h5Application")
@AutoRegisterModule
public class H5Application implements IApplicationModule {

    private static final String TAG = "H5Application";

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void init(Context baseContext) {

    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onCreate(Application application) {
        ThemeLog.debugNoFormat(TAG, TAG + " onCreate");
        initWebViewSDK(application);
    }

    /**
     * Acts only in the process named by R.string.web_process or in the main process named after
     * the package; elsewhere it returns without work. In those processes it queries the lite flag
     * and the network state, and any exception is logged rather than thrown.
     */
    private void initWebViewSDK(Application application) {
        String processName = ThemeUtils.getProcessName();
        if (TextUtils.equals(ThemeApp.getInstance().getString(R.string.web_process), processName)
                || TextUtils.equals(ThemeApp.getInstance().getPackageName(), processName)) {
            try {
                CommonUtils2.getInstance().isLite();
                NetworkUtilities.isNetworkDisConnect();
            } catch (Exception ex) {
                TextHelper.logExceptionError(ex, new StringBuilder("initWebViewSDK ex: "), TAG);
            }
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
