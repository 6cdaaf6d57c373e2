package ai.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Shared settings and helpers of the AI requests: the service address, system properties, the
 * work thread and cache clean-up.
 */
public final class ApiConfig {
    private static final String TAG = "ApiConfig";
    private static final String BASE_URL = "https://ai-h5.example";
    private static Handler workHandler;

    private ApiConfig() {
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** A system property read through the hidden SystemProperties class; def on any failure. */
    public static String getProperty(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            Log.e(TAG, "getProperty " + key + " error: " + e.getMessage());
            return def;
        }
    }

    public static String getSystemProperty(String key, String def) {
        return getProperty(key, def);
    }

    /** A handler on one shared background thread, started on first use. */
    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("ai-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /** Whether an HTTP method may carry a body: all but GET and HEAD. */
    public static boolean permitsRequestBody(String method) {
        return !("GET".equals(method) || "HEAD".equals(method));
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "clearDir could not delete " + file);
            }
        }
    }
}
