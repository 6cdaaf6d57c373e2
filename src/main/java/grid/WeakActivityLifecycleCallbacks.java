/*
 * Holds, for one Activity, the views that GridManager bound under it, and undoes their bindings
 * when that Activity is destroyed. GridManager creates one instance per Activity and registers it
 * on that Activity. onActivityDestroyed unregisters it, removes its views from the manager's rule
 * and delegate collections, and calls clearAll once no delegate entry is left. Bursts of
 * configuration changes are merged into one delayed run of refreshTask on the main thread.
 */
package grid;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch.SwitchRunnable;

import com.torviria.core.utils.VLogUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与Activity生命周期绑定，Activity销毁时清理其绑定的View对应的GridRule和GridContainer，
 * 当所有映射都被清理后，将GridManager中的全部资源一并回收，避免内存泄漏。
 */
public final class WeakActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final GridManager gridManager;

    /**
     * Backed by a WeakHashMap, so the set does not keep a view alive; a view drops out once it is
     * garbage-collected.
     */
    public final Set<View> views;

    public final Handler handler;

    public final SwitchRunnable refreshTask;

    public WeakActivityLifecycleCallbacks(GridManager gridManager) {
        this.gridManager = gridManager;
        this.views = Collections.newSetFromMap(new WeakHashMap<>());
        // Bound to the main looper, so refreshTask runs on the UI thread whichever thread builds
        // this object.
        this.handler = new Handler(Looper.getMainLooper());

        SwitchRunnable refreshTask = new SwitchRunnable(24, this);
        this.refreshTask = refreshTask;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityCreated activity=" + activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /**
     * The callbacks are unregistered and removed from the manager before the views are cleaned up,
     * so this instance gets no further events for this Activity.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityDestroyed activity=" + activity);
        GridManager manager = gridManager;
        int id = System.identityHashCode(activity);
        VLogUtils.d("GridManager", "unbindActivity activity=" + activity + ",activityId=" + id);
        ConcurrentHashMap<Integer, WeakActivityLifecycleCallbacks> activityCallbacks = manager.activityCallbacks;
        WeakActivityLifecycleCallbacks callbacks = activityCallbacks.get(id);
        if (activity != null && Build.VERSION.SDK_INT >= 29) {
            activity.unregisterActivityLifecycleCallbacks(callbacks);
        }
        activityCallbacks.remove(id);

        for (View view : views) {
            if (view != null) {
                manager.viewRules.remove(view);
                manager.gridContainers.remove(manager.viewContainers.get(view));
                manager.viewContainers.remove(view);

                WeakActivityLifecycleCallbacks viewCallbacks = manager.getOrRegisterCallbacks(view.getContext());
                if (viewCallbacks != null) {
                    viewCallbacks.views.remove(view);
                }
            }
        }
        // Once no delegate entry is left, clearAll wipes the remaining state and drops the
        // singleton.
        if (manager.viewContainers.isEmpty()) {
            manager.clearAll();
        }
    }

    /**
     * Removing any pending refreshTask before posting acts as a debounce: several changes within
     * 100 ms lead to a single run, 100 ms after the last change.
     */
    @Override
    public final void onActivityConfigurationChanged(@NonNull Activity activity) {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 100L);
    }
}
