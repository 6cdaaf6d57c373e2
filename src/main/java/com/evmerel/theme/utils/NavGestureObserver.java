/*
 * On each content change, posts a new SwitchTaskRunnable built with code 22 to the work thread.
 * While the NavBarManager is still reachable, it also records that task as the manager's
 * pendingTask.
 */
package com.evmerel.theme.utils;

import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.reslist.SwitchTaskRunnable;

import java.lang.ref.WeakReference;

public final class NavGestureObserver extends ContentObserver {

    public static final int NO_VALUE = 0;
    /**
     * A weak reference, so the observer does not keep the manager alive; once the manager is
     * collected, changes still post tasks but none is recorded.
     */
    public final WeakReference listenerRef;

    public NavGestureObserver(Handler handler, NavBarManager listener) {
        super(handler);
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final SwitchTaskRunnable task = new SwitchTaskRunnable(22, this);
        ThreadManager.getInstance().postRunnableToWorkThread(task);
        final NavBarManager listener = (listenerRef != null) ? (NavBarManager) (listenerRef.get()) : null;
        if (listener != null) {
            listener.pendingTask = task;
        }

    }
}
