/*
 * Keeps one process-wide application Context behind a read-write lock, so many threads can read it
 * at once while a write shuts them out. The static getGlobalContext and setGlobalContext forward
 * to the single instance in Holder, and the getter returns null until a context has been set.
 */
package com.vivo.adsdk.vivohttp;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AppContextHolder {

    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();
    private Context appContext;

    public AppContextHolder() {
    }

    public static Context getGlobalContext() {
        return Holder.INSTANCE.getAppContext();
    }

    public Context getAppContext() {
        readLock.lock();
        try {
            return appContext;
        } finally {
            readLock.unlock();
        }
    }

    public static void setGlobalContext(Context context) {
        Holder.INSTANCE.setAppContext(context);
    }

    public void setAppContext(Context context) {
        writeLock.lock();
        try {
            // Stores the application context rather than the one passed in; a null argument throws
            // NullPointerException and nothing is stored.
            appContext = context.getApplicationContext();
        } finally {
            writeLock.unlock();
        }
    }

    public interface Holder {
        /**
         * Interface fields are implicitly public static final, so this instance is created once,
         * when Holder is first used.
         */
        AppContextHolder INSTANCE = new AppContextHolder();
    }
}
