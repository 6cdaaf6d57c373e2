/*
 * Keeps one process-wide instance holding the application context taken from a ContextBridge;
 * getInstance creates it on first use, and the list, view reference and tag fields start null.
 */
package com.torviria.widget.about;

import android.content.Context;

import com.torviria.resmap.bridge.ContextBridge;

import java.lang.ref.WeakReference;
import java.util.List;

public final class AboutManager {
    public final Context context;

    public List cachedList;

    public WeakReference viewRef;
    public String tag;

    public static volatile AboutManager instance;

    public AboutManager(ContextBridge bridgeContext) {
        this.context = bridgeContext.getApplicationContext();
    }

    /**
     * Uses double-checked locking on the volatile field, so the first caller's bridge decides the
     * context and later arguments are ignored.
     */
    public static AboutManager getInstance(ContextBridge bridgeContext) {
        if (instance == null) {
            synchronized (AboutManager.class) {
                if (instance == null) {
                    instance = new AboutManager(bridgeContext);
                }
            }
        }
        return instance;
    }
}
