/*
 * Holds the process-wide Application in a static field that init sets and getInstance returns; it
 * is null until init runs.
 */
package com.evmerel.theme;

import android.app.Application;

// 应用实例持有器
public abstract class ApplicationHolder {
    public static Application application;

    public static synchronized Application getInstance() {
        return application;
    }

    public static void init(Application app) {
        application = app;
    }
}
