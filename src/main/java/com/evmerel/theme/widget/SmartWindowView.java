/*
 * Shows a full-screen overlay for a task tied to an app running in a freeform window: an open task
 * shows a done message at once, and an experience task counts down the remaining experience time.
 * showSmartWindow records the package, marks it as the only shown package, animates the view in,
 * notifies the listener, and registers a freeform callback through reflection. Freeform events are
 * posted to a main-looper handler. There they resolve a task id to a package through the static
 * ThemeConstants.mSmartCpdCachePackageMap, hide or re-show the view, and start or stop countdowns.
 * That map is loaded from shared preferences in initView and saved, one task id per package, from
 * onPause; TimeCount events on the event bus refresh the countdown text, and onDestroy undoes both
 * registrations.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.IWindowManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeActivityLifecycle;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.widgets.TimeCount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import app.cpd.CountdownTaskManager;
import app.cpd.CpdExperimentManager;
import app.cpd.VisibilityHolder;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.task.FontSizeUtils;
import app.usage.AppUsageStatsHolder;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.List;
import logging.LogHelper;
import vivo.app.vivofreeform.VivoFreeformTaskInfo;
import vivo.app.vivofreeform.VivoFreeformCallbackStub;
import vivo.app.vivofreeform.IVivoFreeformCallback;

public class SmartWindowView extends RelativeLayout {
    private static final String TAG = "SmartWindowView";
    /**
     * Task type is fixed once in initView from the experiment manager; only the experience type
     * runs countdowns, persists task ids and pauses with a toast.
     */
    private static final int TYPE_EXPERIENCE_TASK = 1;
    private static final int TYPE_OPEN_TASK = 0;
    /**
     * Main-looper handler; every freeform event is posted here, so view changes and reads or
     * writes of the shared maps run on the main thread.
     */
    final Handler mSmartWindowHandler;
    /**
     * Package last passed to showSmartWindow, or restored from a task id when a window is
     * unminimized; it is also the fallback package for task ids the map does not know yet.
     */
    String mCurrentPackageName;
    SmartWindowChangeListener mSmartWindowChangeListener;
    private Context mContext;
    private int mTaskType;
    private TextView mSmartWindowViewText;
    /**
     * Remaining experience amount, set in updateTimeCount as total minus used;
     * updateWindowViewText shows it only while it is above zero.
     */
    private int timeLeftInMillis;
    /**
     * Stops showSmartWindow from registering the callback again; it is set after the register
     * attempt and cleared after the unregister attempt, whether or not the reflective call
     * succeeded.
     */
    private boolean isRegister;
    /**
     * Set by showSmartWindow; the first add, minimize or remove event for a task id the map does
     * not know uses it to bind that task to mCurrentPackageName, then clears it so later unknown
     * tasks are ignored.
     */
    boolean isFromUser;

    /**
     * One callback instance, so the object passed to unregister is the same one that was
     * registered.
     */
    IVivoFreeformCallback mVivoFreeformCallback = new FreeformCallback(this);
    /**
     * Package to whether the overlay is shown for it; after showSmartWindow only that package is
     * TRUE, and the minimize, remove and unminimize handlers read it to decide whether to hide or
     * re-show.
     */
    final Map<String, Boolean> mCachePackageShowMap;

    /**
     * All four constructors build the map and handler, then call initView, which reads the stored
     * task ids and registers on the event bus.
     */
    public SmartWindowView(Context context) {
        super(context);
        mCachePackageShowMap = new HashMap<>();
        mSmartWindowHandler = new Handler(Looper.getMainLooper());
        initView(context);

    }

    public SmartWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCachePackageShowMap = new HashMap<>();
        mSmartWindowHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    public SmartWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCachePackageShowMap = new HashMap<>();
        mSmartWindowHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    public SmartWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCachePackageShowMap = new HashMap<>();
        mSmartWindowHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    /**
     * A taskId of -1 means no task id is known; otherwise the pair is cached so later freeform
     * events for that task resolve this package, e.g. (7, "a") stores 7 -> "a".
     */
    public void showSmartWindow(String apkPackage, int taskId) {

        if (taskId != -1) {
            ThemeConstants.mSmartCpdCachePackageMap.put(taskId, apkPackage);
        }
        showSmartWindow(apkPackage);
    }

    public void showSmartWindow(String apkPackage) {
        androidx.profileinstaller.c_2.q("showSmartWindow ", apkPackage, TAG);
        // isFromUser is set so the next freeform event for an unmapped task id binds that task to
        // this package.
        mCurrentPackageName = apkPackage;
        isFromUser = true;
        ViewAnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                AnimationUtils.AnimationState.STATE_SHOW);

        if (mSmartWindowChangeListener != null) {
            mSmartWindowChangeListener.onWindowVisibleChange(true, mCurrentPackageName);
        }

        // Open tasks show the done text at once; experience tasks compare the time used so far
        // with the total in startCountDownTask.
        if (mTaskType == TYPE_OPEN_TASK) {
            mSmartWindowViewText.setText(mContext.getResources().getString(R.string.small_window_complete_task_done));
        } else {
            startCountDownTask(mCurrentPackageName);
        }
        // Only the package shown now is marked as visible
        mCachePackageShowMap.replaceAll(SmartWindowView::alwaysFalse);
        mCachePackageShowMap.put(apkPackage, Boolean.TRUE);
        // Registers only when no registration is recorded, and first calls the unregister kept by
        // ThemeActivityLifecycle.
        if (!isRegister) {
            ThemeActivityLifecycle.unRegisterVivoFreeformCallback();
            registerVivoFreeformCallback();
        }
    }

    /**
     * BiFunction for Map.replaceAll that sets every value to FALSE and keeps every key.
     */
    public static Boolean alwaysFalse(String ignoredK, Boolean ignoredV) {
        return Boolean.FALSE;
    }

    /**
     * Reads the stored JSON of task id to package, which defaults to "{}" and so yields an empty
     * map, and merges it into the static map with putAll. A stored entry replaces an in-memory
     * entry that has the same task id.
     */
    private void initCachePackage() {
        String data = mContext.getSharedPreferences("cpd_smart_window_app", Context.MODE_PRIVATE)
                .getString("taskIdPackage", "{}");
        Type type = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        HashMap<Integer, String> myPackageTaskMap = new Gson().fromJson(data, type);
        ThemeConstants.mSmartCpdCachePackageMap.putAll(myPackageTaskMap);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated without a parent and then added with MATCH_PARENT params, so the layout fills
        // this view.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.smart_window_view_layout, null);
        mSmartWindowViewText = rootView.findViewById(R.id.smart_window_view_text);
        VButton buttonClose = rootView.findViewById(R.id.button_close);
        // Close hides the overlay with an animation and notifies the listener, but leaves
        // mCachePackageShowMap unchanged, so a later unminimize can show it again.
        buttonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewAnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                        AnimationUtils.AnimationState.STATE_HIDDEN);
                if (mSmartWindowChangeListener != null) {
                    mSmartWindowChangeListener.onWindowVisibleChange(false, mCurrentPackageName);
                }
            }
        });
        // When the navigation bar shows, its height is added to the margin_40 dimension so the
        // close button sits above the bar.
        if (VNavigationBarUtils.isNavigationBarShowV2(mContext)) {
            int navigationBarHeightV2 = VNavigationBarUtils.getNavigationBarHeightV2(mContext);
            VViewUtils.setMarginBottom(buttonClose, mContext.getResources().getDimensionPixelSize(R.dimen.margin_40) + navigationBarHeightV2);
        }
        mTaskType = CpdExperimentManager.getInstance().isCPDNeedExperienceApp() ? TYPE_EXPERIENCE_TASK : TYPE_OPEN_TASK;
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mSmartWindowViewText, 3);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The check skips a second register call for the same subscriber.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        initCachePackage();

    }

    final boolean isExperienceTask() {
        return mTaskType == TYPE_EXPERIENCE_TASK;
    }

    /**
     * On Android U or later, reflection gets the freeform manager's getInstance result and calls
     * its register method with the callback; on earlier releases it calls the same-named method on
     * the window manager service. Exceptions are logged and not rethrown.
     */
    private void registerVivoFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.info(TAG, "registerVivoFreeformCallback: above android14");
            try {
                Class<?> clazz = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object manager = ThemeUtils.callStaticObjectMethod(clazz, "getInstance", null, null);
                ThemeLog.info(TAG, "registerVivoFreeformCallback: vivoFreeformManager = " + manager);
                if (manager != null) {
                    Class<?>[] parameter = {IVivoFreeformCallback.class};
                    Object[] arguments = {mVivoFreeformCallback};
                    ThemeUtils.callObjectMethod(manager, "registerVivoFreeformCallback", parameter, arguments);
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        } else {
            ThemeLog.info(TAG, "registerVivoFreeformCallback: below android14");
            IWindowManager wms = WindowManagerGlobal.getWindowManagerService();
            try {
                Method method = Class.forName("android.view.IWindowManager").getMethod(
                        "registerVivoFreeformCallback", IVivoFreeformCallback.class);
                if (method != null) {
                    method.invoke(wms, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        }
        isRegister = true;
    }

    /**
     * An empty map returns early, so the stored value is kept. Otherwise the static map is
     * replaced by a copy that keeps the largest task id per package, e.g. {12:"a", 15:"a", 20:"b"}
     * becomes {15:"a", 20:"b"}, and is written with apply, which does not block.
     */
    private void savePackageTask() {
        if (ThemeConstants.mSmartCpdCachePackageMap.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        ThemeLog.info(TAG, "savePackageTask:" + ThemeConstants.mSmartCpdCachePackageMap);
        ThemeConstants.mSmartCpdCachePackageMap = deduplicateByLatestKey(ThemeConstants.mSmartCpdCachePackageMap);
        String json = gson.toJson(ThemeConstants.mSmartCpdCachePackageMap);
        mContext.getSharedPreferences("cpd_smart_window_app", Context.MODE_PRIVATE)
                .edit()
                .putString("taskIdPackage", json)
                .apply();
        androidx.profileinstaller.c_2.q("savePackageTask:", json, TAG);
    }

    /**
     * Used time is the larger of the recorded countdown time and the package usage time divided by
     * 1000. The usage long is narrowed to int before the division.
     */
    final void startCountDownTask(String packageName) {
        long themeCountDownTime = AppUsageStatsHolder.getInstance().getThemeCountDownTime(mCurrentPackageName);
        long packageUsageTime = (int) NumberUtils.safeUnbox(AppUsageStatsHolder.getInstance().getPackageUsageTime(mCurrentPackageName), 0L) / 1000;
        // Example: countdown 20 and usage 35000 give 35, so with a total of 60 the task manager
        // gets 25; with a used time of 60 or more the done text is shown instead.
        themeCountDownTime = Math.max(themeCountDownTime, (int) packageUsageTime);
        long totalExperienceTime = CpdExperimentManager.getInstance().getTotalExperienceTime();
        // When the total is zero or less the done branch is skipped, and addTask gets total minus
        // used, which is then zero or negative.
        if (totalExperienceTime > 0 && themeCountDownTime >= totalExperienceTime) {
            mSmartWindowViewText.setText(mContext.getResources().getString(R.string.small_window_complete_task_done));
        } else {
            CountdownTaskManager.getInstance().addTask(packageName, totalExperienceTime - themeCountDownTime);
        }
    }

    /**
     * Mirrors registerVivoFreeformCallback on the same two paths with the same callback object;
     * exceptions are logged and isRegister is cleared in every case.
     */
    final void unRegisterVivoFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.info(TAG, "unRegisterVivoFreeformCallback: above android14");
            try {
                Class<?> clazz = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object manager = ThemeUtils.callStaticObjectMethod(clazz, "getInstance", null, null);
                ThemeLog.info(TAG, "unRegisterVivoFreeformCallback: vivoFreeformManager = " + manager);
                if (manager != null) {
                    Class<?>[] parameter = {IVivoFreeformCallback.class};
                    Object[] arguments = {mVivoFreeformCallback};
                    ThemeUtils.callObjectMethod(manager, "unRegisterVivoFreeformCallback", parameter, arguments);
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("unRegisterVivoFreeformCallback: "), TAG);
            }
        } else {
            ThemeLog.info(TAG, "unRegisterVivoFreeformCallback: below android14");
            IWindowManager wms = WindowManagerGlobal.getWindowManagerService();
            try {
                Method method = Class.forName("android.view.IWindowManager").getMethod(
                        "unRegisterVivoFreeformCallback", IVivoFreeformCallback.class);
                if (method != null) {
                    method.invoke(wms, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        }
        isRegister = false;
    }

    /**
     * Open tasks always show the done text, and experience tasks show the done text once nothing
     * remains. Other type values leave the text unchanged.
     */
    private void updateWindowViewText() {
        if (mTaskType == TYPE_OPEN_TASK) {
            mSmartWindowViewText.setText(mContext.getResources().getString(R.string.small_window_complete_task_done));
        } else if (mTaskType == TYPE_EXPERIENCE_TASK) {
            if (timeLeftInMillis > 0) {
                // The plural form is chosen by the remaining count and formatted with it; the
                // first place its digits occur in the result, e.g. "25", is then colored with
                // theme_color.
                String string = String.format(mContext.getResources().getQuantityString(R.plurals.small_window_time_left_complete_task,
                        timeLeftInMillis,
                        timeLeftInMillis));
                SpannableString keyword = new SpannableString(string);
                String time = String.valueOf(timeLeftInMillis);
                int start = string.indexOf(time);
                int end = start + time.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color));
                keyword.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSmartWindowViewText.setText(keyword);
            } else {
                mSmartWindowViewText.setText(mContext.getResources().getString(R.string.small_window_complete_task_done));
            }
        }
    }


    /**
     * Keeps a single task id per package: when several task ids map to the same
     * package, the largest one is kept.
     *
     * @param original task id to package map
     * @return Map<Integer, String>
     */
    public Map<Integer, String> deduplicateByLatestKey(Map<Integer, String> original) {
        // merge with Integer::max keeps the largest task id seen per package, whatever the
        // iteration order; an empty input gives an empty result.
        Map<String, Integer> packageToTaskId = new HashMap<>();
        for (Map.Entry<Integer, String> entry : original.entrySet()) {
            int taskId = entry.getKey();
            String pkg = entry.getValue();
            packageToTaskId.merge(pkg, taskId, Integer::max);
        }
        // The result is a new HashMap and the input is not changed; savePackageTask assigns the
        // result back to the static field.
        Map<Integer, String> result = new HashMap<>();
        for (Map.Entry<String, Integer> entry : packageToTaskId.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }

    /**
     * The pause toast shows for experience tasks even when the view is already hidden. Hiding uses
     * setVisibility without animation and does not touch mCachePackageShowMap.
     */
    public void hideSmartWindow() {
        if (isExperienceTask()) {
            ToastUtils.showTaskPauseToast();
        }
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            if (mSmartWindowChangeListener != null) {
                mSmartWindowChangeListener.onWindowVisibleChange(false, mCurrentPackageName);
            }
        }
    }

    /**
     * Leaves the event bus first, so no TimeCount update reaches a released view; clearing the
     * listener here also reports the current visibility to no one.
     */
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        setSmartWindowChangeListener(null);
        unRegisterVivoFreeformCallback();
    }

    /**
     * Only experience tasks persist the task id to package map, so their bindings are available
     * when initView next reads them.
     */
    public void onPause(boolean isFinishing) {

        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("onPause ", isFinishing, TAG);
        if (isExperienceTask()) {
            savePackageTask();
        }
    }

    /**
     * Consumes every touch while visible so touches do not reach views underneath; when not
     * visible it returns false and touches pass on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == VISIBLE;

    }

    /**
     * A new listener is told the current visibility and package at once, so it starts in step with
     * the view.
     */
    public void setSmartWindowChangeListener(SmartWindowChangeListener smartWindowChangeListener) {

        mSmartWindowChangeListener = smartWindowChangeListener;
        if (mSmartWindowChangeListener != null) {

            mSmartWindowChangeListener.onWindowVisibleChange(getVisibility() == VISIBLE, mCurrentPackageName);
        }

    }

    /**
     * Delivered on the main thread. The remaining amount is recomputed only while a listener is
     * set; without one, the last value is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount timeCount) {
        if (mSmartWindowChangeListener != null) {
            long timeUsed = AppUsageStatsHolder.getInstance().getThemeCountDownTime(mCurrentPackageName);
            timeLeftInMillis = (int) (CpdExperimentManager.getInstance().getTotalExperienceTime() - timeUsed);
        }
        updateWindowViewText();
    }

    public interface SmartWindowChangeListener {
        void onWindowVisibleChange(boolean visible, String packageName);

        void onTimeCount(Map<String, Integer> countMap);
    }

    /**
     * Static nested callback that holds the view in an explicit field. Events that change state
     * are logged and then posted to the view's handler; the others only log.
     */
    static class FreeformCallback extends VivoFreeformCallbackStub {
        final SmartWindowView this$0;

        public FreeformCallback(SmartWindowView this$0) {
            this.this$0 = this$0;
        }

        @Override
        public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) {
            ThemeLog.info("SmartWindowView", "onVivoFreeformPersistenceMapChanged ");
        }

        @Override
        public void onVivoFreeformAdded(boolean create, int taskId) {
            ThemeLog.info("SmartWindowView", "onVivoFreeformAdded " + taskId + " CachePackageShowMap "
                    + this$0.mCachePackageShowMap + " create " + create + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
            // The binder-side call only logs and posts; AddedTask does the map and view work on
            // the main thread.
            this$0.mSmartWindowHandler.post(new AddedTask(this, taskId, create));
        }

        @Override
        public void onVivoFreeformRemoved(boolean finish, int taskId) {
            ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved " + taskId + " finish " + finish + " mCachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap +
                    " CachePackageShowMap " + this$0.mCachePackageShowMap + " isFromUser " + this$0.isFromUser);
            this$0.mSmartWindowHandler.post(() -> handleRemoved(taskId));
        }

        /**
         * Resolves the package for the task, binding an unknown task to mCurrentPackageName in the
         * map when isFromUser is set. If the overlay was shown for that package, it is marked
         * hidden and animated out, and either the listener is told or a VisibilityHolder(false) is
         * posted on the event bus. A running countdown for an experience task is then stopped with
         * a pause toast.
         */
        private void handleMinimized(int taskId) {
            String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(taskId);
            if (TextUtils.isEmpty(packageName) && this$0.isFromUser) {
                ThemeConstants.mSmartCpdCachePackageMap.put(taskId, this$0.mCurrentPackageName);
                packageName = this$0.mCurrentPackageName;
                this$0.isFromUser = false;
            }
            if (!TextUtils.isEmpty(packageName)) {
                Boolean show = this$0.mCachePackageShowMap.get(packageName);
                ThemeLog.info("SmartWindowView", "onVivoFreeformMinimized packageName " + packageName + " show " + show);
                show = show == null ? Boolean.FALSE : show;
                if (show) {
                    if (!TextUtils.isEmpty(packageName)) {
                        this$0.mCachePackageShowMap.put(packageName, Boolean.FALSE);
                    }
                    ViewAnimationUtils.showOrHiddenAnimation(this$0,
                            AnimationUtils.AnimationState.STATE_HIDDEN);
                    if (this$0.mSmartWindowChangeListener != null) {
                        this$0.mSmartWindowChangeListener.onWindowVisibleChange(false, this$0.mCurrentPackageName);
                    } else {
                        EventBusHelper.getInstance().post(new VisibilityHolder(false));
                    }
                }
                boolean isAppRunning = CountdownTaskManager.getInstance().isTaskRunning(packageName);
                if (this$0.isExperienceTask() && isAppRunning) {
                    CountdownTaskManager.getInstance().stopTask(packageName);
                    ToastUtils.showTaskPauseToast();
                }
            }
        }

        @Override
        public void onVivoFreeformMinimized(ComponentName componentName, int taskId, int userId) {
            ThemeLog.info("SmartWindowView", "onVivoFreeformMinimized taskId" + taskId + " userId " + userId + " realActivity " + componentName
                    + " CachePackageShowMap " + this$0.mCachePackageShowMap + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
            this$0.mSmartWindowHandler.post(() -> handleMinimized(taskId));

        }

        @Override
        public void getMaxVivoFreeformNum(int num) {

        }

        /**
         * Unlike handleMinimized, an unknown task uses mCurrentPackageName only for this call and
         * is not stored in the map. Open tasks unregister the callback here, so no further
         * freeform events arrive until showSmartWindow registers again.
         */
        private void handleRemoved(int taskId) {
            String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(taskId);
            if (TextUtils.isEmpty(packageName) && this$0.isFromUser) {
                packageName = this$0.mCurrentPackageName;
                this$0.isFromUser = false;
            }
            if (!TextUtils.isEmpty(packageName)) {
                Boolean show = this$0.mCachePackageShowMap.get(packageName);
                show = show == null ? Boolean.FALSE : show;
                if (show) {
                    if (!TextUtils.isEmpty(packageName)) {
                        this$0.mCachePackageShowMap.put(packageName, Boolean.FALSE);
                    }
                    ViewAnimationUtils.showOrHiddenAnimation(this$0,
                            AnimationUtils.AnimationState.STATE_HIDDEN);
                    if (this$0.mSmartWindowChangeListener != null) {
                        this$0.mSmartWindowChangeListener.onWindowVisibleChange(false, this$0.mCurrentPackageName);
                    }
                }
                ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved isExperienceTask()" + this$0.isExperienceTask());
                if (!this$0.isExperienceTask()) {
                    this$0.unRegisterVivoFreeformCallback();
                } else {
                    // Experience task: a pause toast appears when the task is not foreground and
                    // its countdown was running; a foreground task's package is added to the usage
                    // stats holder. The countdown is stopped in every case.
                    boolean isAppForeground = ThemeUtils.isTaskForeground(taskId);
                    boolean isAppRunning = CountdownTaskManager.getInstance().isTaskRunning(packageName);
                    if (!isAppForeground && isAppRunning) {
                        ToastUtils.showTaskPauseToast();
                    } else if (isAppForeground) {
                        AppUsageStatsHolder.getInstance().addPackage(packageName);
                    }
                    ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved isAppForeground" + ThemeUtils.isAppForeground());
                    CountdownTaskManager.getInstance().stopTask(packageName);
                }
            }
        }

        @Override
        public void onVivoFreeformFocusChanged(int taskId) {

            LogHelper.logWithInt("onVivoFreeformFocusChanged ", taskId, "SmartWindowView");
        }

        @Override
        public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) {

            ThemeLog.info("SmartWindowView", "notifyVivoFreeFormMinimizeStatus ");
        }

        @Override
        public void onVivoFreeformStateChanged(int state, VivoFreeformTaskInfo info) {

            ThemeLog.info("SmartWindowView", "onVivoFreeformStateChanged " + state + " info " + info);
        }

        @Override
        public void onMovableIconShowOrHideDescriptions(boolean showOrHide) {

            ThemeLog.info("SmartWindowView", "onMovableIconShowOrHideDescriptions ");
        }

        @Override
        public void onVivoFreeformUnMinimized(int taskId) {

            ThemeLog.info("SmartWindowView", "onVivoFreeformUnMinimized taskId" + taskId + " CachePackageShowMap " + this$0.mCachePackageShowMap + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
            this$0.mSmartWindowHandler.post(new UnMinimizedTask(this, taskId));
        }

        static void dispatchRemoved(FreeformCallback callback, int taskId) {
            callback.handleRemoved(taskId);
        }

        static void dispatchMinimized(FreeformCallback callback, int taskId) {
            callback.handleMinimized(taskId);
        }

        /**
         * Runs on the main thread for an unminimized task and re-shows the overlay only when the
         * show map still marks that package as shown.
         */
        static class UnMinimizedTask implements Runnable {
            final FreeformCallback this$0;

            final int val$taskId;

            public UnMinimizedTask(final FreeformCallback this$1, int taskId) {
                this.this$0 = this$1;
                val$taskId = taskId;
            }

            @Override
            public void run() {
                // The current package is bound to an unknown task id only when no other id maps to
                // it, and isFromUser is not checked. Example: with {12:"a"} and current "a",
                // unminimizing 15 adds nothing, get(15) is null, and nothing else happens.
                if (!ThemeConstants.mSmartCpdCachePackageMap.containsKey(val$taskId) && !ThemeConstants.mSmartCpdCachePackageMap.containsValue(this$0.this$0.mCurrentPackageName)) {
                    ThemeConstants.mSmartCpdCachePackageMap.put(val$taskId, this$0.this$0.mCurrentPackageName);
                }
                String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(val$taskId);
                if (!TextUtils.isEmpty(packageName)) {
                    // The restored package becomes current, so the countdown and listener calls
                    // below use it.
                    this$0.this$0.mCurrentPackageName = packageName;
                    Boolean show = this$0.this$0.mCachePackageShowMap.get(this$0.this$0.mCurrentPackageName);
                    ThemeLog.info("SmartWindowView", "onVivoFreeformUnMinimized  show  " + show);
                    show = show == null ? Boolean.FALSE : show;
                    if (this$0.this$0.isExperienceTask()) {
                        this$0.this$0.startCountDownTask(this$0.this$0.mCurrentPackageName);
                    }
                    if (show) {
                        ViewAnimationUtils.showOrHiddenAnimation(this$0.this$0,
                                AnimationUtils.AnimationState.STATE_SHOW);
                        if (this$0.this$0.mSmartWindowChangeListener != null) {
                            this$0.this$0.mSmartWindowChangeListener.onWindowVisibleChange(true, this$0.this$0.mCurrentPackageName);
                        }
                    }
                }
            }
        }

        /**
         * Runs on the main thread when a freeform task is added, and binds the task to
         * mCurrentPackageName under the condition below.
         */
        static class AddedTask implements Runnable {
            final FreeformCallback this$0;

            final int val$taskId;
            final boolean val$create;

            public AddedTask(final FreeformCallback this$1, int taskId, boolean create) {
                this.this$0 = this$1;
                val$taskId = taskId;
                val$create = create;
            }

            @Override
            public void run() {
                // Binds when the task id is unknown and isFromUser is set, or when the current
                // package is already mapped, the task was created, and isFromUser is set. Example:
                // {12:"a"} with current "a" and create true for 15 gives {12:"a", 15:"a"}, and
                // savePackageTask later keeps only 15.
                if ((!ThemeConstants.mSmartCpdCachePackageMap.containsKey(val$taskId)
                        && this$0.this$0.isFromUser)
                        || (ThemeConstants.mSmartCpdCachePackageMap.containsValue(this$0.this$0.mCurrentPackageName)
                        && val$create && this$0.this$0.isFromUser)) {
                    ThemeConstants.mSmartCpdCachePackageMap.put(val$taskId, this$0.this$0.mCurrentPackageName);
                    this$0.this$0.isFromUser = false;
                }
                // For a task that resolves to a package, an experience countdown starts and the
                // listener is told the overlay is visible; the view itself is not animated here.
                if (!TextUtils.isEmpty(ThemeConstants.mSmartCpdCachePackageMap.get(val$taskId))) {
                    if (this$0.this$0.isExperienceTask()) {
                        this$0.this$0.startCountDownTask(this$0.this$0.mCurrentPackageName);
                    }
                    if (this$0.this$0.mSmartWindowChangeListener != null) {
                        this$0.this$0.mSmartWindowChangeListener.onWindowVisibleChange(true, this$0.this$0.mCurrentPackageName);
                    }
                }

            }
        }
    }
}
