/*
 * On foldable devices only, watches the system setting that says whether the launcher taskbar
 * shows over other apps, caches it in a static flag and notifies one callback. It can also set a
 * root view's bottom padding or margin to make room for that taskbar. On other devices the
 * constructor does nothing, so mAppContext and the observer stay null and setCallback is ignored.
 * A change is handled as follows: the observer runs on a main-thread handler, posts a work-thread
 * task that rereads the setting and calls the callback, and stores that task so onDestroy can
 * remove it. updateRootViewBottomMarginForFold does not use the cached flag.
 */
package com.evmerel.theme.diy.utils;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;
import com.evmerel.theme.utils.TaskBarManager;

import java.lang.ref.WeakReference;

public class PrefTaskBarManager {
    private final static String TAG = "PrefTaskBarManager";
    //底部是否显示启动器任务栏,1表示显示
    private final static String KEY_TASK_BAR_SHOW_FOR_OTHERS = "pref_task_bar_show_for_others";
    //启动器任务栏高度
    private final static String KEY_TASK_BAR_HEIGHT = "pref_task_bar_height";
    private final Uri uri =
            Settings.System.getUriFor(KEY_TASK_BAR_SHOW_FOR_OTHERS);
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mAppContext;
    public ContentObserver mTaskBarObserver;
    private Runnable runnable; // 最近投递的任务，销毁时移除
    /**
     * Static and shared by all instances. init does not read the setting, so this stays false
     * until updateLauncherTaskBarShow runs, either directly or after a change.
     */
    private static boolean mTaskBarShow = false;
    public PrefTaskBarManager(Context context) {
        if (CommonUtils2.getInstance().isFold()) {
            this.mAppContext = context.getApplicationContext();
            mTaskBarObserver = new PrefTaskBarContentObserver(mMainHandler,this);
            init();
        }
    }

    private void init() {
        if (mAppContext == null) {
            return;
        }
        try {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            mAppContext.getContentResolver().registerContentObserver(uri, false, mTaskBarObserver);
        } catch (Exception e) {
            ThemeLog.e(TAG, " init failed", e);
        }
    }


    public static class PrefTaskBarContentObserver extends ContentObserver {
        /**
         * A weak reference, so the registered observer does not keep the manager alive.
         */
        WeakReference<PrefTaskBarManager> taskBarManagerRef;
        public PrefTaskBarContentObserver(Handler handler,PrefTaskBarManager ref) {
            super(handler);
            taskBarManagerRef = new WeakReference<>(ref);
        }

        public PrefTaskBarManager getTaskMagaerRef() {
            return taskBarManagerRef != null ? taskBarManagerRef.get() : null;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The manager is looked up when the task runs; if it has been collected, nothing is
            // updated or notified.
            Runnable runCallBack = () -> {
                PrefTaskBarManager taskBarManagerRef = getTaskMagaerRef();
                if (taskBarManagerRef != null) {
                        taskBarManagerRef.updateLauncherTaskBarShow();
                        if (getCallback(taskBarManagerRef) != null) {
                            getCallback(taskBarManagerRef).taskBarStateChange();
                        }
                }
            };
            ThreadManager.getInstance().postRunnableToWorkThread(runCallBack);
            PrefTaskBarManager taskBarManagerRef = getTaskMagaerRef();
            if ( taskBarManagerRef != null) {
                // Only the most recent task is stored, replacing any earlier one still pending.
                setPendingRunnable(taskBarManagerRef,runCallBack);
            }
        }
    }


    public static PrefTaskBarCallback getCallback(PrefTaskBarManager ref) {
        return ref.mPreTaskBarListener;
    }

    public static void setPendingRunnable(PrefTaskBarManager ref,Runnable runCallBack) {
        ref.runnable = runCallBack;
    }


    public int getLauncherTaskbarHeight(){
        int taskBarHeight = -1;
        // getInt without a default throws when the setting is missing, and the fallback is 48 dp.
        // When mAppContext is null (non-fold device or after onDestroy), the resulting exception
        // lands in the same fallback.
        try {
            taskBarHeight = Settings.System.getInt(mAppContext.getContentResolver(),KEY_TASK_BAR_HEIGHT);
        }catch (Exception e){
            taskBarHeight = DensityUtil.dp2px(48);
            ThemeLog.e(TAG, "getLauncherTaskbarHeight  err: ", e);
        }
        return taskBarHeight;
    }

    public boolean isTaskBarShow() {
        return mTaskBarShow;
    }

    private PrefTaskBarCallback mPreTaskBarListener;
    /**
     * On non-fold devices the listener is dropped, matching the constructor's choice not to
     * observe.
     */
    public void setCallback(PrefTaskBarCallback l) {
        if (CommonUtils2.getInstance().isFold()) {
            this.mPreTaskBarListener = l;
        }
    }

    public interface PrefTaskBarCallback {
        void taskBarStateChange();
    }

    public void onDestroy() {
        if (mAppContext != null) {
            // Only a fold-device instance has a context, so the unregister step runs only for
            // those. Nulling the context afterwards makes updateLauncherTaskBarShow fall to false.
            mAppContext.getContentResolver().unregisterContentObserver(mTaskBarObserver);
            mAppContext = null;
        }
        mTaskBarObserver = null;
        mPreTaskBarListener = null;
        ThreadManager.getInstance().remove(runnable);
    }

    public void updateLauncherTaskBarShow() {
        boolean taskBarShow = false;
        try {
            int othersShow = Settings.System.getInt(mAppContext.getContentResolver(),
                    KEY_TASK_BAR_SHOW_FOR_OTHERS);
            // Only the value 1 counts as shown; 0, 2 or a missing setting all give false.
            taskBarShow = (othersShow == 1) ? true : false;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLauncherTaskBarShow  err: "
                    + e.getMessage());
        }
        mTaskBarShow = taskBarShow;
    }


    /**
     * 此处需要判断底部是否显示启动器任务栏
     * 最后判断沉浸式是否支持导航栏沉浸式
     */
    public void updateRootViewBottomMarginForFold(Activity activity, ViewGroup rootLayout, boolean isSolid) {
        // Non-fold devices and a null rootLayout are left untouched. Otherwise the value is reset
        // to 0 first, so every later path starts from 0. isSolid picks padding (true) or margin
        // receives the value. The show state is read from ThemeUtils, not from mTaskBarShow.
        if (CommonUtils2.getInstance().isFold() && rootLayout != null) {
            if (isSolid) {
                VViewUtils.setPaddingBottom(rootLayout,0);
            } else {
                VViewUtils.setMarginBottom(rootLayout,0);
            }
        } else {
            return;
        }
        // Support needs both the up-slider navigation bar and an activity whose navigation bar
        // style needs updating.
        boolean isSupportTaskBar = ThemeUtils.isSupportUpSliderNavBar() && TaskBarManager.isNeedUpdateNavigationBarStyle(activity);
        boolean isTaskBarShow = ThemeUtils.getLauncherTaskBarShow();
        // With support and the taskbar shown, the full launcher taskbar height is applied.
        if (isSupportTaskBar && isTaskBarShow) {
            if (isSolid) {
                VViewUtils.setPaddingBottom(rootLayout, ThemeUtils.getLauncherTaskbarHeight());
            } else {
                VViewUtils.setMarginBottom(rootLayout, ThemeUtils.getLauncherTaskbarHeight());
            }
        } else {
            try {
                // Defaults to true, so a finishing activity or one without a window takes the 0
                // path below.
                boolean isImmerStyle = true;
                if (!activity.isFinishing() && activity.getWindow() != null) {
                    isImmerStyle = ThemeUtils.isNotInNavBarImmerStyle(activity.getWindow());
                }

                // Without support, the taskbar height is still applied when the taskbar shows and
                // isNotInNavBarImmerStyle returns false.
                if (isTaskBarShow && !isImmerStyle) {
                    if (isSolid) {
                        VViewUtils.setPaddingBottom(rootLayout, ThemeUtils.getLauncherTaskbarHeight());
                    } else {
                        VViewUtils.setMarginBottom(rootLayout, ThemeUtils.getLauncherTaskbarHeight());
                    }
                } else {
                    if (isSolid) {
                        VViewUtils.setPaddingBottom(rootLayout, 0);
                    } else {
                        VViewUtils.setMarginBottom(rootLayout, 0);
                    }
                }
            } catch (Exception e) {
                // An exception is only logged; the bottom value stays at the 0 set at the start.
                ThemeLog.e(TAG, "updateRootViewBottomMarginForFold exception: " + e.getMessage());
            }
        }
    }

}
