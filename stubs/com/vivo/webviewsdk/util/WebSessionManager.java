// Stands in for the web view SDK's WebSessionManager: the pages with a session, by activity, each
// with its address and the session settings it was opened with.
package com.vivo.webviewsdk.util;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class WebSessionManager {
    public static final WebSessionManager INSTANCE = new WebSessionManager();

    private final Map<Activity, Object[]> sessions = new WeakHashMap<>();

    public synchronized void register(Activity activity, String url, Object sessionConfig) {
        sessions.put(activity, new Object[]{url, sessionConfig});
    }

    public synchronized void unregister(Activity activity) {
        sessions.remove(activity);
    }
}
