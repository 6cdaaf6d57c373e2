/*
 * Shows an overlay above a freeform (small) app window that tells the user how much of an app
 * experience countdown is left, and keeps that countdown in step with the window's life.
 * showSmartWindow records the target package, shows the overlay, and queues a countdown through
 * CountdownTaskManager unless the experience is already complete. It then registers
 * freeformCallback, whose added, removed, minimized and unminimized events bind system task ids to
 * packages in the static mSmartCpdCachePackageMap and hide, show, pause or resume accordingly.
 * EventBus TimeCount events recompute remainingTime and redraw the message. The task map is loaded
 * from SharedPreferences when the view is built and saved, deduplicated, from onPause; onDestroy
 * unregisters EventBus, the listener and the callback.
 */
package com.evmerel.theme.widgets;

import static com.evmerel.theme.common.ThemeConstants.mSmartCpdCachePackageMap;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeActivityLifecycle;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.cpd.CountdownTaskManager;
import app.cpd.CpdExperimentManager;
import app.usage.AppUsageStatsHolder;

import app.task.FontSizeUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import vivo.app.vivofreeform.IVivoFreeformCallback;
import vivo.app.vivofreeform.VivoFreeformCallbackStub;
import vivo.app.vivofreeform.VivoFreeformTaskInfo;

public class SmartWindowView extends RelativeLayout {
    public static final String TAG = "SmartWindowView";
    public static final int STATE_COMPLETED = 0;
    public static final int STATE_IN_PROGRESS = 1;

    /**
     * The package the overlay currently refers to. showSmartWindow sets it, and
     * onVivoFreeformUnMinimized replaces it with the package mapped to the restored task.
     * Callbacks fall back to it when they meet a task id they cannot resolve.
     */
    public String currentPackage;
    /**
     * Only updateTimeCount writes this, as total experience time minus the package's theme
     * countdown time; refreshTimeText treats zero or less as done.
     */
    public int remainingTime; // seconds
    public TextView messageText;
    /**
     * Told of each visibility change along with currentPackage; it may be null, and every call
     * site checks for that.
     */
    public SmartWindowChangeListener changeListener;

    /**
     * STATE_IN_PROGRESS or STATE_COMPLETED, read once in initView from CpdExperimentManager and
     * never reassigned anywhere else in this class.
     */
    public int experienceState;

    /**
     * Set by showSmartWindow and cleared by the first freeform callback that attributes an
     * unresolved task to currentPackage, so that a later, unrelated task is not attributed to it.
     */
    public boolean fromUser;


    /**
     * True once registerFreeformCallback has run since the last unregisterFreeformCallback. It is
     * set even when the reflective call threw and was only logged, so it records an attempt rather
     * than a confirmed registration.
     */
    public boolean callbackRegistered;

    /**
     * Records, per package, whether the overlay should reappear for that package's window.
     * showSmartWindow leaves only its own package true, and removing or minimizing that window
     * resets it to false after hiding.
     */
    public final Map<String, Boolean> packageShowMap = new HashMap<>();

    public Context context;

    /**
     * Freeform callbacks post their work here, so the view, the flags and both maps are changed
     * only on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every constructor ends in initView, so inflation, EventBus registration and map loading
     * happen whichever constructor is used.
     */
    public SmartWindowView(Context context) {
        super(context);
        initView(context);
    }

    public SmartWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SmartWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 显示小窗
     */
    public void showSmartWindow(String packageName) {
        // Order matters here: fromUser and currentPackage are set before the callback is
        // registered, so the first freeform event for the new window can be bound to this package.
        // The callback owned by ThemeActivityLifecycle is unregistered before this view registers
        // its own, and only when this view's callback is not already registered.
        ThemeLog.i(TAG, "showSmartWindow " + packageName);
        this.currentPackage = packageName;
        this.fromUser = true;
        AnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                AnimationUtils.AnimationState.STATE_SHOW);
        if (changeListener != null) {
            changeListener.onWindowVisibleChange(true,currentPackage);
        }
        if (experienceState == STATE_COMPLETED) {
            messageText.setText(context.getResources().getString(R.string.small_window_complete_task_done));
        } else {
            addCountdownTask(currentPackage);
        }
        // replaceAll followed by put leaves exactly one package marked shown, e.g. {a=true,
        // b=false} becomes {a=false, b=false, c=true} after showing c.
        packageShowMap.replaceAll((k, v) -> false);
        packageShowMap.put(packageName,true);

        if (!callbackRegistered) {
            ThemeActivityLifecycle.unRegisterVivoFreeformCallback();
            registerFreeformCallback();
        }
    }


    public void showSmartWindow(String packageName, int taskId) {
        // A taskId of -1 means the task id is not known yet; the mapping is then left to the
        // freeform callbacks through fromUser.
        if(taskId!=-1) {
            mSmartCpdCachePackageMap.put(taskId, packageName);
        }
        showSmartWindow(packageName);
    }


    /**
     * Sets GONE directly rather than calling AnimationUtils, and notifies the listener only if the
     * view was visible. The pause toast is shown whenever an experience is in progress, even if
     * nothing was visible.
     */
    public void hideSmartWindow() {
        if (isExperienceTask()) {
            ToastUtils.showTaskPauseToast();
        }
        if (getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
            if (changeListener != null) {
                changeListener.onWindowVisibleChange(false,currentPackage);
            }
        }
    }

    /**
     * 接口回调
     */
    public IVivoFreeformCallback freeformCallback = new VivoFreeformCallbackStub() {

        // Events that change state post their work to mainHandler; getMaxVivoFreeformNum does
        // nothing, and the minimize-status, icon, persistence, state and focus overrides only log.
        @Override
        public void getMaxVivoFreeformNum(int count) throws RemoteException {
        }

        // A new task is bound to currentPackage when the user has just opened it and either the id
        // is unknown, or the package is already mapped elsewhere and finished is true. For
        // example, cache {4=a, 9=b} with currentPackage a and task 9 added with finished true
        // becomes {4=a, 9=a}. Only tasks that end up with a mapped package restart the countdown
        // and report the overlay as visible.
        @Override
        public void onVivoFreeformAdded(boolean finished, int taskId) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformAdded " + taskId + " CachePackageShowMap " + packageShowMap + " create " + finished + " CachePackageMap " + mSmartCpdCachePackageMap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!(mSmartCpdCachePackageMap.containsKey(taskId)) && fromUser
                            || (mSmartCpdCachePackageMap.containsValue(currentPackage) && finished && fromUser)) {
                        mSmartCpdCachePackageMap.put(taskId, currentPackage);
                        fromUser = false;
                    }
                    if (!TextUtils.isEmpty(mSmartCpdCachePackageMap.get(taskId))) {
                        if (isExperienceTask()) {
                            addCountdownTask(currentPackage);
                        }
                        if(changeListener!=null){
                            changeListener.onWindowVisibleChange(true, currentPackage);
                        }
                    }
                }
            });
        }

        // The package comes from the cache, or, once, from currentPackage while fromUser is still
        // set; unlike the minimize path, that fallback is not stored. If the overlay was marked
        // shown for the package, it is hidden with animation and its flag is cleared.
        @Override
        public void onVivoFreeformRemoved(boolean finished, int taskId) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformRemoved " + taskId + " finish " + finished + " mCachePackageMap " + mSmartCpdCachePackageMap + " CachePackageShowMap " + packageShowMap + " isFromUser " + fromUser);

            mainHandler.post(() -> {
                String sPackage = mSmartCpdCachePackageMap.get(taskId);
                if (TextUtils.isEmpty(sPackage) && fromUser) {
                    sPackage = currentPackage;
                    fromUser = false;
                }
                if (TextUtils.isEmpty(sPackage)) {
                    return;
                }
                Boolean aBoolean = packageShowMap.get(sPackage);
                if (aBoolean == null) {
                    aBoolean = false;
                }
                if (aBoolean) {
                    if (!TextUtils.isEmpty(sPackage)) {
                        packageShowMap.put(sPackage, false);
                    }
                    AnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                            AnimationUtils.AnimationState.STATE_HIDDEN);
                    if (changeListener != null) {
                        changeListener.onWindowVisibleChange(false,currentPackage);
                    }
                }
                ThemeLog.i(TAG, "onVivoFreeformRemoved " + "isExperienceTask()" + isExperienceTask());
                // During an experience the package's countdown is always stopped. The pause toast
                // appears only if the task is not in the foreground and its countdown was running;
                // a foreground task instead has its package handed to AppUsageStatsHolder. Outside
                // an experience, a removed window unregisters the callback.
                if (isExperienceTask()) {
                    boolean appForeground = ThemeUtils.isTaskForeground(taskId);
                    boolean taskRunning = CountdownTaskManager.getInstance().isTaskRunning(sPackage);
                    if (!appForeground && taskRunning){
                        ToastUtils.showTaskPauseToast();
                    }else if (appForeground){
                        AppUsageStatsHolder.getInstance().addPackage(sPackage);
                    }
                    ThemeLog.i(TAG, "onVivoFreeformRemoved " + "isAppForeground" + ThemeUtils.isAppForeground());
                    CountdownTaskManager.getInstance().stopTask(sPackage);
                } else {
                    unregisterFreeformCallback();
                }
            });
        }

        @Override
        public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) throws RemoteException {
            ThemeLog.i(TAG, "notifyVivoFreeFormMinimizeStatus ");
        }

        // Resolves the package like the removal path, but stores the currentPackage fallback under
        // taskId so a later unminimize can find it. A shown overlay is hidden and its flag
        // cleared, and a running countdown is stopped with a pause toast. Because the flag is
        // cleared, unminimizing the same package restarts the countdown but does not show the
        // overlay again unless showSmartWindow marks it again.
        @Override
        public void onVivoFreeformMinimized(ComponentName componentName, int taskId, int i2) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformMinimized taskId" + taskId + " userId " + i2 + " realActivity " + componentName + " CachePackageShowMap " + packageShowMap + " CachePackageMap " + mSmartCpdCachePackageMap);
            mainHandler.post(() -> {
                String sPackage = mSmartCpdCachePackageMap.get(taskId);
                if (TextUtils.isEmpty(sPackage) && fromUser) {
                    mSmartCpdCachePackageMap.put(taskId, currentPackage);
                    sPackage = currentPackage;
                    fromUser = false;
                }
                if (TextUtils.isEmpty(sPackage)) {
                    return;
                }
                Boolean aBoolean = packageShowMap.get(sPackage);
                ThemeLog.i(TAG, "onVivoFreeformMinimized packageName " + sPackage + " show " + aBoolean);
                if (aBoolean == null) {
                    aBoolean = false;
                }
                if (aBoolean) {
                    if (!TextUtils.isEmpty(sPackage)) {
                        packageShowMap.put(sPackage, false);
                    }
                    AnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                            AnimationUtils.AnimationState.STATE_HIDDEN);
                    if (changeListener != null) {
                        changeListener.onWindowVisibleChange(false,currentPackage);
                    }
                }
                boolean taskRunning = CountdownTaskManager.getInstance().isTaskRunning(sPackage);
                if (isExperienceTask() && taskRunning) {
                    CountdownTaskManager.getInstance().stopTask(sPackage);
                    ToastUtils.showTaskPauseToast();
                }
            });
        }

        // An unknown task id is bound to currentPackage only when currentPackage is not mapped to
        // any task yet. For example, with cache {4=a} and currentPackage a, restoring task 9
        // leaves 9 unmapped and the method returns. A resolved package becomes currentPackage, its
        // countdown is re-added during an experience, and the overlay is shown only if its flag is
        // still true.
        @Override
        public void onVivoFreeformUnMinimized(int taskId) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformUnMinimized taskId" + taskId + " CachePackageShowMap " + packageShowMap + " CachePackageMap " + mSmartCpdCachePackageMap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!(mSmartCpdCachePackageMap.containsKey(taskId)) && !mSmartCpdCachePackageMap.containsValue(currentPackage)) {
                        mSmartCpdCachePackageMap.put(taskId, currentPackage);
                    }
                    String packageName = mSmartCpdCachePackageMap.get(taskId);
                    if (TextUtils.isEmpty(packageName)){
                        return;
                    }
                    currentPackage = packageName;
                    Boolean aBoolean = packageShowMap.get(currentPackage);
                    ThemeLog.i(TAG, "onVivoFreeformUnMinimized " + " show " + " " + aBoolean);
                    if (aBoolean == null) {
                        aBoolean = false;
                    }

                    if (isExperienceTask()) {
                        addCountdownTask(currentPackage);
                    }
                    if (aBoolean){
                        AnimationUtils.showOrHiddenAnimation(SmartWindowView.this,
                                AnimationUtils.AnimationState.STATE_SHOW);
                        if(changeListener != null) {
                            changeListener.onWindowVisibleChange(true, currentPackage);
                        }
                    }
                }
            });
        }

        @Override
        public void onMovableIconShowOrHideDescriptions(boolean arg0) throws RemoteException {
            ThemeLog.i(TAG, "onMovableIconShowOrHideDescriptions ");
        }

        @Override
        public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformPersistenceMapChanged ");
        }

        @Override
        public void onVivoFreeformStateChanged(int i, VivoFreeformTaskInfo vivoFreeformTaskInfo) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformStateChanged " + i + " info " + vivoFreeformTaskInfo);
        }

        @Override
        public void onVivoFreeformFocusChanged(int i) throws RemoteException {
            ThemeLog.i(TAG, "onVivoFreeformFocusChanged " + i);
        }

    };

    /**
     * Inflates the layout without a parent, so the root's own layout_* attributes are dropped, and
     * then adds it as a MATCH_PARENT child. The close button hides the overlay with animation and
     * notifies the listener, but does not touch packageShowMap or the countdown. When a navigation
     * bar is shown, the button is raised by the bar's height plus margin_40. loadPackageMap comes
     * last because it needs context to be set.
     */
    public final void initView(Context context) {
        this.context = context;
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.smart_window_view_layout, null);

        messageText = layout.findViewById(R.id.smart_window_view_text);
        VButton closeButton = layout.findViewById(R.id.button_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.showOrHiddenAnimation(SmartWindowView.this, AnimationUtils.AnimationState.STATE_HIDDEN);
                if (changeListener != null) {
                    changeListener.onWindowVisibleChange(false, currentPackage);
                }
            }
        });
        if(VNavigationBarUtils.isNavigationBarShowV2(this.context)) {
            VViewUtils.setMarginBottom(closeButton, VNavigationBarUtils.getNavigationBarHeightV2(this.context) + this.context.getResources().getDimensionPixelSize(R.dimen.margin_40));
        }
        experienceState = CpdExperimentManager.getInstance().isCPDNeedExperienceApp() ? STATE_IN_PROGRESS : STATE_COMPLETED;
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), messageText, FontSizeUtils.FONT_SIZE_LEVEL);
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadPackageMap();
    }

    /**
     * 每个包名只保留最大的 taskId
     */
    public Map<Integer, String> deduplicateByLatestKey(Map<Integer, String> originalMap) {
        // Maps each package to its largest id and then inverts the result, e.g. {3=a, 7=a, 5=b}
        // becomes {7=a, 5=b}. A new HashMap is returned, originalMap is not modified, and an empty
        // input gives an empty map.
        Map<String, Integer> valueToLatestKeyMap = new HashMap<>();
        for (Map.Entry<Integer, String> entry : originalMap.entrySet()) {
            int key = entry.getKey();
            valueToLatestKeyMap.merge(entry.getValue(), key, Math::max);
        }
        Map<Integer, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : valueToLatestKeyMap.entrySet()) {
            resultMap.put(entry.getValue(), entry.getKey());
        }
        return resultMap;
    }


    public final boolean isExperienceTask() {
        return experienceState == STATE_IN_PROGRESS;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Passing null sends no visibility event, because setSmartWindowChangeListener only calls
        // a listener that is not null.
        setSmartWindowChangeListener(null);
        unregisterFreeformCallback();
    }


    /**
     * Consumes every touch while the view is visible, so touches do not reach the views behind it;
     * when hidden, it returns false and leaves touches unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * From Android U on, the callback goes through the VivoFreeformManager singleton; on earlier
     * versions it goes through the window manager service. Both are reached by reflection, and any
     * exception is caught and logged rather than thrown.
     */
    public final void registerFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.i(TAG, "registerVivoFreeformCallback: above android14");
            try {
                Class<?> vivoFreeformManagerClass = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerClass, "getInstance", null, null);
                ThemeLog.i(TAG, "registerVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                if (vivoFreeformManager != null) {
                    ThemeUtils.callObjectMethod(vivoFreeformManager, "registerVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class}, freeformCallback);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "registerVivoFreeformCallback: " + e.getMessage());
            }
        } else {
            ThemeLog.i(TAG, "registerVivoFreeformCallback: below android14");
            IWindowManager iWindowManager = WindowManagerGlobal.getWindowManagerService();
            try {
                Class<?> iWindowManagerClass = Class.forName("android.view.IWindowManager");
                Method method = iWindowManagerClass.getMethod("registerVivoFreeformCallback", IVivoFreeformCallback.class);
                if (method != null) {
                    method.invoke(iWindowManager, freeformCallback);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "registerVivoFreeformCallback: " + e.getMessage());
            }
        }
        callbackRegistered = true;
    }

    /**
     * Returns early on an empty map, so an empty map never overwrites a stored mapping. The static
     * map is replaced by its deduplicated copy before serialising, so later code in this class
     * works on the trimmed map. apply writes asynchronously.
     */
    public final void savePackageMap() {
        if (mSmartCpdCachePackageMap.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        ThemeLog.i(TAG, "savePackageTask:" + mSmartCpdCachePackageMap);
        mSmartCpdCachePackageMap = deduplicateByLatestKey(mSmartCpdCachePackageMap);
        String json = gson.toJson(mSmartCpdCachePackageMap);
        SharedPreferences sharedPreferences = context.getSharedPreferences("cpd_smart_window_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("taskIdPackage", json).apply();
        ThemeLog.i(TAG, "savePackageTask:" + json);
    }

    /**
     * The "{}" default yields an empty map when nothing has been saved, and Gson turns the JSON
     * object's string keys back into Integer ids. putAll merges the entries, so a stored id
     * overwrites an in-memory entry with the same id and other entries stay.
     */
    public final void loadPackageMap() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cpd_smart_window_app", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("taskIdPackage", "{}");
        Gson gson = new Gson();
        HashMap<Integer, String> hashMap = gson.fromJson(json, new TypeToken<HashMap<Integer, String>>() {}.getType());
        mSmartCpdCachePackageMap.putAll(hashMap);
    }

    /**
     * isPause is only logged; the map is saved only while an experience is in progress.
     */
    public void onPause(boolean isPause) {
        ThemeLog.i(TAG, "onPause " + isPause);
        if (isExperienceTask()) {
            savePackageMap();
        }
    }

    /**
     * Time already used is the larger of the theme countdown time and the usage time in
     * milliseconds divided by 1000, both looked up for currentPackage, while the task itself is
     * added under packageName; every call in this class passes currentPackage. For example, 120
     * and 150000 ms give 150, so a total of 300 adds a task of 150. Once the total is reached, the
     * done text is shown instead; a total of zero or less skips that check.
     */
    public final void addCountdownTask(String packageName){
        long countdownTime = Math.max(AppUsageStatsHolder.getInstance().getThemeCountDownTime(currentPackage),
                (int) NumberUtils.safeUnbox(AppUsageStatsHolder.getInstance().getPackageUsageTime(currentPackage), 0L) / 1000);

        long totalTime = CpdExperimentManager.getInstance().getTotalExperienceTime();
        if (totalTime > 0 && countdownTime >= totalTime) {
            messageText.setText(context.getResources().getString(R.string.small_window_complete_task_done));
            return;
        }
        CountdownTaskManager.getInstance().addTask(packageName,totalTime-countdownTime);
    }

    /**
     * Mirrors registerFreeformCallback using the unRegister method; the flag is cleared even if
     * the call threw.
     */
    public final void unregisterFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: above android14");
            try {
                Class<?> vivoFreeformManagerClass = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerClass, "getInstance", null, null);
                ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                if (vivoFreeformManager != null) {
                    ThemeUtils.callObjectMethod(vivoFreeformManager, "unRegisterVivoFreeformCallback",
                            new Class[]{IVivoFreeformCallback.class}, freeformCallback);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "unRegisterVivoFreeformCallback: " + e.getMessage());
            }
        } else {
            ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: below android14");
            IWindowManager iWindowManager = WindowManagerGlobal.getWindowManagerService();
            try {
                Class<?> iWindowManagerClass = Class.forName("android.view.IWindowManager");
                Method method = iWindowManagerClass.getMethod("unRegisterVivoFreeformCallback", IVivoFreeformCallback.class);
                if (method != null) {
                    method.invoke(iWindowManager, freeformCallback);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "registerVivoFreeformCallback: " + e.getMessage());
            }
        }
        callbackRegistered = false;
    }

    /**
     * Reports the current visibility and package straight away, so a new listener starts in sync;
     * passing null just detaches.
     */
    public void setSmartWindowChangeListener(SmartWindowChangeListener smartWindowChangeListener) {
        changeListener = smartWindowChangeListener;
        if (changeListener != null) {
            changeListener.onWindowVisibleChange(getVisibility() == View.VISIBLE, currentPackage);
        }
    }

    /**
     * In progress with a positive remainingTime, the highlight covers the first place the number's
     * digits appear in the formatted text; with 45 and a text beginning "45 ", the span runs from
     * 0 to 2. The plural string must contain the number in digits for indexOf to find it.
     */
    public final void refreshTimeText() {
        String text;
        if (experienceState == STATE_COMPLETED) {
            text = context.getResources().getString(R.string.small_window_complete_task_done);
            messageText.setText(text);
        } else if (experienceState == STATE_IN_PROGRESS) {
            if (remainingTime > 0) {
                text = String.format(context.getResources().getQuantityString(R.plurals.small_window_time_left_complete_task, remainingTime, remainingTime));
                SpannableString spannableText = new SpannableString(text);
                String remainingTimeText = String.valueOf(remainingTime);
                int remainingTimeIndex = text.indexOf(remainingTimeText);

                int remainingTimeEndIndex = remainingTimeIndex + remainingTimeText.length();
                spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color)),
                        remainingTimeIndex, remainingTimeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageText.setText(spannableText);

            } else {
                text = context.getResources().getString(R.string.small_window_complete_task_done);
                messageText.setText(text);
            }
        }
    }

    /**
     * Runs on the main thread for each TimeCount event. remainingTime is recomputed only while a
     * listener is attached, otherwise the last value is redrawn; for example, a total of 300 and a
     * theme countdown of 120 give 180.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount eventMessage) {
        if (changeListener != null) {
            remainingTime = CpdExperimentManager.getInstance().getTotalExperienceTime() - AppUsageStatsHolder.getInstance().getThemeCountDownTime(currentPackage);
        }
        refreshTimeText();
    }

    /**
     * onTimeCount is part of the contract, but no code in this class calls it.
     */
    public interface SmartWindowChangeListener {
        void onWindowVisibleChange(boolean visible,String packageName);
        void onTimeCount(Map<String,Integer> timeCount);
    }
}
