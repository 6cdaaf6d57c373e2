/*
 * Holds one process-wide Context behind a read-write lock, so readers run concurrently while a set
 * call excludes them. The static methods reach the single instance the nested interface creates on
 * first use; getGlobalContext returns null until a context is set.
 */
package com.vivo.adsdk.util;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 记录全局Context
 */
public final class ContextHolder {

    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();
    private Context context;

    public static Context getGlobalContext() {
        return InstanceHolder.instance.getContext();
    }

    public final Context getContext() {
        readLock.lock();
        try {
            return context;
        } finally {
            readLock.unlock();
        }
    }

    public static void setGlobalContext(Context context) {
        InstanceHolder.instance.setContext(context);
    }

    public final void setContext(Context context) {
        writeLock.lock();
        try {
            // Keeps the application context, not the one passed in, so an Activity is not held
            // alive; a null argument throws here.
            this.context = context.getApplicationContext();
        } finally {
            writeLock.unlock();
        }
    }

    interface InstanceHolder {
        ContextHolder instance = new ContextHolder();
    }

}
