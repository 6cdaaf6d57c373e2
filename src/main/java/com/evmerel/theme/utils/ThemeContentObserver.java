/*
 * ContentObserver that, on each change, posts a new SwitchTaskRunnable(23) to the work thread. If
 * the TaskBarManager can still be reached, it also stores that runnable in the manager's
 * updateRunnable field.
 */
package com.evmerel.theme.utils;

import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.reslist.SwitchTaskRunnable;

import java.lang.ref.WeakReference;

/**
 * 监听设置变化，并将更新任务投递到工作线程
 */
public final class ThemeContentObserver extends ContentObserver {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The weak reference means the observer does not keep the TaskBarManager alive. The task is
     * still posted after the manager has been collected.
     */
    public final WeakReference listenerRef;

    public ThemeContentObserver(Handler handler, TaskBarManager listener) {
        super(handler);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        SwitchTaskRunnable switchTaskRunnable = new SwitchTaskRunnable(23, this);
        ThreadManager.getInstance().postRunnableToWorkThread(switchTaskRunnable);
        TaskBarManager listener =
                listenerRef != null ? (TaskBarManager) listenerRef.get() : null;
        if (listener != null) {
            listener.updateRunnable = switchTaskRunnable;
        }
    }
}
