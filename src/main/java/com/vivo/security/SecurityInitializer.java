/*
 * Builds a default SecurityConfig from an application context and hands it to the SecurityManager
 * singleton. As side effects it records the native library directory and sets the global log TAG
 * to include the package name.
 */
package com.vivo.security;

import android.content.Context;

import com.vivo.security.util.SecurityLog;

public final class SecurityInitializer {
    // 应用的 native 库目录
    public static String nativeLibDir = "";

    /**
     * initialize in synchronous way
     * @param context the application's context
     */
    public static boolean initialize(Context context) throws JVQException {
        return doInitialize(context);
    }

    /**
     * Synchronized, so concurrent callers run initialization one at a time. A null context skips
     * all setup and returns false, but the elapsed time is still logged.
     */
    private static synchronized boolean doInitialize(Context applicationContext) throws JVQException {
        boolean ret = false;
        long start = System.currentTimeMillis();
        if(applicationContext != null) {
            Context context = applicationContext.getApplicationContext();
            nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            SecurityManager.TAG = "MobileAgentManager-" + context.getPackageName();
            SecurityConfig.Builder builder = new SecurityConfig.Builder(context);
            SecurityConfig config = new SecurityConfig(builder);
            ret = SecurityManager.getInstance().init(config);
        }
        long cost = System.currentTimeMillis() - start;
        SecurityLog.info(SecurityManager.TAG, "sdk_version=securitysdk-v1.4.5-497b43b,initialize use_time=" + cost
                + " ms"
        );
        return ret;
    }
}
