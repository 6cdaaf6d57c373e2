/*
 * Starts the SDK. The initialize variants hand a Configuration to
 * SecuritySdk.getInstance().initSecurityData, with asynchronous mode defaulting to true.
 * Context-based calls go through initialize_main, which first records the app's native library
 * directory and sets the shared SecuritySdk.TAG from the package name. The two-argument context
 * overload is synchronized and logs the elapsed milliseconds. initializeByThread runs the same
 * work on a named thread and waits for it for at most one second.
 */
package com.vivo.security;

import android.content.Context;

import com.vivo.security.utils.SecurityLog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SecurityInit {

    /**
     * Set by initialize_main from the application's ApplicationInfo. It stays empty until a
     * context-based initialization has run.
     */
    public static String nativeLibraryDir = "";

    public static boolean initialize(final Context context) throws JVQException {
        return initialize(context, true);
    }

    /**
     * Synchronized on the class, so concurrent callers of this overload run initialize_main one at
     * a time. The Configuration overloads and initializeByThread do not take this lock.
     */
    public static synchronized boolean initialize(final Context context, boolean isAsync) throws JVQException {
        long start = System.currentTimeMillis();
        boolean result = initialize_main(context, isAsync);
        long end = System.currentTimeMillis();
        long time = end - start;
        SecurityLog.logInfo(SecuritySdk.TAG, "sdk_version=" + VivoSecurityCipher.getVersion() + ",initialize use_time=" + time + " ms");
        return result;
    }

    public static boolean initialize(Configuration configuration) throws JVQException {
        return SecuritySdk.getInstance().initSecurityData(configuration, true);
    }

    public static boolean initialize(Configuration configuration, boolean isAsync) throws JVQException {
        return SecuritySdk.getInstance().initSecurityData(configuration, isAsync);
    }

    public static void freeResource() {
        SecuritySdk.getInstance().freeResource();
    }

    /**
     * Returns false for a null context, on a timeout, or when the task throws. It never propagates
     * JVQException.
     */
    public static boolean initializeByThread(final Context context, final boolean isAsync) {
        if (context == null) {
            return false;
        }
        boolean initResult = false;
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws JVQException {
                return SecurityInit.initialize_main(context, isAsync);
            }
        });
        Thread initThread = new Thread(futureTask);
        initThread.setName("SecurityInit");
        initThread.start();
        try {
            // Waits at most 1000 ms. On timeout the exception is logged and false is returned,
            // while the worker thread keeps running initialize_main.
            initResult = futureTask.get(1000, TimeUnit.MILLISECONDS).booleanValue();
        } catch (Exception ex) {
            SecurityLog.logError(SecuritySdk.TAG, "initializeByThread", ex);
        }
        return initResult;
    }

    public static boolean initialize_main(Context context, boolean isAsync) throws JVQException {
        // A null context returns false without touching nativeLibraryDir or the tag.
        boolean z = false;
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // Both static assignments happen before initSecurityData, so the library path and the
            // tag that later log calls use are already set while initialization runs.
            nativeLibraryDir = applicationContext.getApplicationInfo().nativeLibraryDir;
            SecuritySdk.TAG = "MobileAgentManager-" + applicationContext.getPackageName();
            Configuration configuration = new Configuration.Builder(applicationContext).build();
            z = SecuritySdk.getInstance().initSecurityData(configuration, isAsync);
        }
        return z;
    }
}
