package com.vivo.upgradelibrary.common.modulebridge;

import android.app.Application;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.ApplicationManager of the vendor SDK,
// which the build lacks: holds the application the upgrade module was started with.
public class ApplicationManager {
    private Application mApplication;

    public static class InstanceHolder {
        public static final ApplicationManager instance = new ApplicationManager();
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
