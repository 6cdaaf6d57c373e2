/*
 * Tracks the app's own activities in a stack of weak references and drives app-wide work from the
 * activity lifecycle callbacks. The stack runs from the oldest entry at the bottom to the most
 * recently created or resumed one at the top. Creation appends a reference, resume moves it to the
 * top and may finish surplus preview pages, and destruction drops it together with any cleared
 * references. Resume also triggers a widget refresh, service binding, push reporting and a
 * background memory check. Destroying certain preview pages registers a freeform callback, which
 * unRegisterVivoFreeformCallback later removes, and other methods query or finish activities
 * through the same stack.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.IWindowManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManagerGlobal;

import androidx.core.view.ViewCompat;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.format.TextHelper;
import app.price.CommercialUtils;
import app.split.ActivitySplitUtils;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;
import app.cpd.CpdUtils;
import app.account.BusinessAbilityHelper;
import wallpaper2.WallpaperTaskRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

import vivo.app.vivofreeform.IVivoFreeformCallback;

public final class ThemeActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    // Bytes per GB, the unit of the memory check (MemoryCheckTask).
    public static final double GB = 1024.0d * 1024.0d * 1024.0d;
    /**
     * Holds WeakReference entries to Activity instances, with index 0 the oldest and the last
     * element the top; weak references keep tracking from holding activities in memory, so any
     * entry may read null once its activity is collected, and every walk below checks for that.
     */
    public final Stack activityReferenceStack;
    public final int stackSizeLimit;
    /**
     * Non-null only between registration in onActivityDestroyed and
     * unRegisterVivoFreeformCallback; the null check before registering keeps at most one listener
     * registered at a time.
     */
    public static VivoFreeformListener vivoFreeformCallback = null;
    /**
     * Gates the widget refresh in onActivityResumed; it starts true and is static, so every
     * instance shares it.
     */
    public static boolean isScanning = true;

    public ThemeActivityLifecycle() {
        this.activityReferenceStack = new Stack();
        this.stackSizeLimit = 0x100000;
    }

    /**
     * Undoes the registration made in onActivityDestroyed, choosing the reflective route by API
     * level exactly as registration does; it does nothing when no listener is held.
     */
    public static void unRegisterVivoFreeformCallback() {
        if (vivoFreeformCallback == null) {
            return;
        }
        // Android 14 and later reach the callback through the manager singleton, earlier releases
        // through the window manager service interface; both paths resolve the method by
        // reflection and log any failure instead of throwing.
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.i("ThemeActivityLifecycleL", "unRegisterVivoFreeformCallback: above android14");
            try {
                Class<?> vivoFreeformManagerCls = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerCls, "getInstance", null, null);
                ThemeLog.i("ThemeActivityLifecycleL", "unRegisterVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                if (vivoFreeformManager != null) {
                    ThemeUtils.callObjectMethod(vivoFreeformManager, "unRegisterVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class}, vivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("unRegisterVivoFreeformCallback: "), "ThemeActivityLifecycleL");
            }
        } else {
            ThemeLog.i("ThemeActivityLifecycleL", "unRegisterVivoFreeformCallback: below android14");
            IWindowManager windowManager = WindowManagerGlobal.getWindowManagerService();
            try {
                Class<?> cls = Class.forName("android.view.IWindowManager");
                java.lang.reflect.Method m = cls.getMethod("unRegisterVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class});
                if (m != null) {
                    m.invoke(windowManager, vivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("registerVivoFreeformCallback: "), "ThemeActivityLifecycleL");
            }
        }
        // Cleared whether or not the call succeeded, so the next qualifying destroy in
        // onActivityDestroyed registers a fresh listener.
        vivoFreeformCallback = null;
    }

    /**
     * Runs before onActivityCreated for the same activity (the platform calls it only on API 29
     * and later), so the new instance is not yet on the stack when it is searched below.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        // Overseas builds reset the pause timestamp that onActivityPaused saves for the theme
        // route page.
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d("ThemeActivityLifecycleL", "onActivityCreated, activity " + activity);
            CommercialUtils.resetLastOnPauseTime();
        }
        // The router is initialized by the first pre-create that finds it uninitialized; later
        // calls skip this.
        if (!ThemeApp.getInstance().isARouterInit()) {
            ThemeApp.getInstance().initARouter();
            ThemeLog.nof("ThemeActivityLifecycleL", "onActivityPreCreated ThemeApp.initARouter()");
        }
        ThemeApp.getInstance().setInitedResourcesInFold(false);
        ThemeApp.getInstance().isARouterInit();
        final ActivityLeakCleaner activityLeakCleaner = new ActivityLeakCleaner(this);
        List<String> filterList = Arrays.asList("com.evmerel.theme.themeEditer.view.ThemeEditerActivity", "com.evmerel.theme.themeEditer.view.KeyguardEditerActivity");
        // Only the two editor activities are checked further; every other activity leaves the
        // method here.
        boolean filterEditActivity = filterList.contains(activity.getClass().getName());
        if (filterEditActivity) {
            ThemeLog.d("ThemeActivityLifecycleL", "filterEditActivity: filterList contains");
            Activity activityInStack = null;
            // Searches oldest to newest for a live tracked activity of the same class; cleared
            // references are skipped, not removed.
            Iterator it = this.activityReferenceStack.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference weakReference = (WeakReference) it.next();
                Activity stackActivity = (Activity) weakReference.get();
                if (stackActivity != null) {
                    String name = stackActivity.getClass().getName();
                    if (TextUtils.equals(activity.getClass().getName(), name)) {
                        activityInStack = stackActivity;
                        break;
                    }
                }
            }
            // When an earlier instance is found, it goes to the editing service together with a
            // leak cleaner bound to this tracker; the method returns either way, and without the
            // service nothing else happens.
            if (activityInStack != null) {
                ThemeLog.d("ThemeActivityLifecycleL", "filterEditActivity: activityInStack");
                final EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
                if (editThemeService != null) {
                    editThemeService.onAnotherThemeActivityStarted(activityInStack, activityLeakCleaner);
                    return;
                }
                return;
            }
            ThemeLog.d("ThemeActivityLifecycleL", "filterEditActivity: !!! no activityInStack");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String name = String.valueOf(activity);
        ThemeLog.i("ThemeActivityLifecycleL", "onActivityCreated, activity " + name + ", mReferenceStack size:" + this.activityReferenceStack.size());
        // Fold devices outside overseas builds get an insets listener on the content view, except
        // for the enable-success prompt and the theme route page.
        if (CommonUtils2.getInstance().isFold()) {
            if (!RouteNavigator.isInstance(activity, "/BizCommon/EnableSuccessPromptActivity")
                && !DeviceTypeUtils.isOverseas()
                && !RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decor = window.findViewById(android.R.id.content);
                    if (decor != null) {
                        // On the inner screen the content keeps clear of the cutout on its left, as
                        // the prompt page does for its own root.
                        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
                            androidx.core.view.DisplayCutoutCompat cutout = insets.getDisplayCutout();
                            if (FoldScreenUtils.isInnerScreen() && cutout != null) {
                                v.setPadding(cutout.getSafeInsetLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
                            }
                            // The insets are returned unconsumed; when not on the inner screen, or
                            // without a cutout, the view's padding is left as it was.
                            return insets;
                        });
                    }
                }
            }
        }
        try {
            String componentName = activity.getComponentName().getClassName();
            // Only activities whose component class is in the com.evmerel.theme package are tracked. A
            // failure here is logged, and the activity is simply not tracked.
            if (!TextUtils.isEmpty(componentName) && componentName.startsWith("com.evmerel.theme")) {
                WeakReference theActivity = new WeakReference(activity);
                // Running the iterator to its end and adding there appends the reference as the
                // new top of the stack.
                ListIterator iterator = this.activityReferenceStack.listIterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
                iterator.add(theActivity);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("onActivityCreated-"), "ThemeActivityLifecycleL");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FoldScreenUtils.setupDecor(activity);
        boolean isOversea = DeviceTypeUtils.isOverseas();
        // The skin check is not even made on overseas builds, so the flag is false there and the
        // whole skin block below is skipped.
        boolean isSupportBaiduSkin = !isOversea && BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance());
        StringBuilder result = new StringBuilder("onActivityResumed, activity:");
        result.append(activity);
        result.append(", isScanning:").append(isScanning);
        result.append(" ,isLite:").append(!CommonUtils2.getInstance().isLite());
        result.append(", baiduJump:");
        StringBuilderUtils.appendTwoBooleans(result, ThemeConstants.sIsJumpBaiduInput, ",supportBaiduSkin=", isSupportBaiduSkin, ", galveZoPushMessage=");
        androidx.profileinstaller.c_2.D(result, ThemeConstants.galveZoPushMessage, "ThemeActivityLifecycleL");
        // The widget refresh runs only when all four hold: not overseas, isScanning set, isLite()
        // false and isSupportWidget() true.
        if (!isOversea && ThemeActivityLifecycle.isScanning && !CommonUtils2.getInstance().isLite() && CommonUtils2.getInstance().isSupportWidget()) {
            BusinessAbilityHelper.updateWidget();
        }
        if (isSupportBaiduSkin) {
            // Each flag is reset before its action, so one request is acted on only once however
            // many resumes follow. The grant flag takes priority, leaving the jump flag untouched
            // when both are set. Each follow-up task runs 3000 ms later on the app handler.
            if (ThemeConstants.sIsGetBaiduInputPower) {
                ThemeConstants.sIsGetBaiduInputPower = false;
                Activity top = ThemeApp.getInstance().getTopActivity();
                // Without a top activity the grant flag is still consumed and no intent is sent.
                if (top != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                    intent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
                    top.startActivity(intent);
                    ThemeApp.getInstance().getHandler().postDelayed(new WallpaperTaskRunnable(5), 3000L);
                }
            } else if (ThemeConstants.sIsJumpBaiduInput) {
                ThemeConstants.sIsJumpBaiduInput = false;
                ThemeApp.getInstance().getHandler().postDelayed(new WallpaperTaskRunnable(6), 3000L);
            }
            // Binds the ability service only when it is not yet bound and then queues
            // WallpaperTaskRunnable(7) on the thread manager; a missing service is only logged.
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                boolean bindSyriBexAbilityService = bizCommonService.isBindSyriBexAbilityService();
                PluginUtils.infoWithBoolean("onActivityResumed: bindService == ", bindSyriBexAbilityService, "ThemeActivityLifecycleL");
                if (!bindSyriBexAbilityService) {
                    bizCommonService.bindSyriBexAbilityService();
                    ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(7));
                }
            } else {
                ThemeLog.e("ThemeActivityLifecycleL", "bizCommonService is null");
            }
        }
        // Looked up again, independently of the block above, so every non-overseas resume with the
        // service available queues a ComponentUpdateTask.
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if (!isOversea && bizCommonService != null) {
            ThreadManager.getInstance().postRunnable(new ComponentUpdateTask(bizCommonService));
        }
        // A pending push message is reported only while the app is in the foreground and then
        // cleared so it is reported once; otherwise it stays for a later resume.
        if (!isOversea && !TextUtils.isEmpty(ThemeConstants.galveZoPushMessage)) {
            boolean appForeground = ThemeUtils.isAppForeground();
            PluginUtils.infoWithBoolean("onActivityResumed: appForeground == ", appForeground, "ThemeActivityLifecycleL");
            if (appForeground) {
                BusinessAbilityHelper.reportPushMsg(ThemeConstants.galveZoPushMessage);
                ThemeConstants.galveZoPushMessage = "";
            }
        }
        try {
            // Move the resumed activity's reference to the top of the stack
            ListIterator iterator = this.activityReferenceStack.listIterator();
            // Looks for the entry holding this exact instance; entries for other activities and
            // cleared references are passed over.
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                Activity stackActivity = weakReference == null ? null : (Activity) weakReference.get();
                if (stackActivity == null || activity != stackActivity) {
                } else {
                    // After removal the iterator runs to the end and the same WeakReference object
                    // is re-added there; the loop then breaks because the list has changed.
                    // Example: stack [A, B, C] with B resumed becomes [A, C, B]. An activity never
                    // added in onActivityCreated is not found, so the stack stays as it was.
                    iterator.remove();
                    while (iterator.hasNext()) {
                        iterator.next();
                    }
                    iterator.add(weakReference);
                    break;
                }
            }
            // Locked on this, the same monitor releaseActivity holds, so these two stack walks
            // that finish activities never run at once.
            synchronized (this) {
                removePreviewIfNeeded(activity);
            }
            // Runs on every resume, after the reorder, on a worker thread; the task gets this
            // tracker and false.
            ThreadManager.getInstance().postRunnableToWorkThread(new MemoryCheckTask(this, false));
        } catch (Exception e2) {
            TextHelper.logExceptionError(e2, new StringBuilder("onActivityResumed-"), "ThemeActivityLifecycleL");
        }
    }

    /**
     * Overseas builds record the pause time of the theme route page only; onActivityPreCreated
     * resets it.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        if (DeviceTypeUtils.isOverseas() && RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
            CommercialUtils.saveLastOnPauseTime();
        }
        ThemeLog.i("ThemeActivityLifecycleL", "onActivityPaused, activity " + activity);
    }

    /**
     * Limits how many preview-style pages stay open. It acts only when the resumed activity is a
     * VivoBaseActivity carrying one of the six tags listed, or a non-VivoBaseActivity whose simple
     * class name is WallpaperPreviewOverseas. onActivityResumed calls it while holding the lock on
     * this.
     */
    public final void removePreviewIfNeeded(Activity activity) {
        if (((activity instanceof VivoBaseActivity) && (TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "ImmersionResPreviewActivity") || TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "ResPreview") || TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "ResVideoDetailActivity") || TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "H5-H5Activity") || TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "WallpaperPreviewOnline") || TextUtils.equals(((VivoBaseActivity) activity).getActivityTag(), "ResPreviewOnline")))
                || (!(activity instanceof VivoBaseActivity) && TextUtils.equals("WallpaperPreviewOverseas", activity.getClass().getSimpleName()))) {
            ThemeLog.i("ThemeActivityLifecycleL", "removePreviewIfNeeded ");
            // Shared by every countOrReleaseSelf call in this walk, so counts build up across
            // entries during one resume and start empty on the next.
            HashMap<String, Integer> activitysMap = new HashMap<>();
            int wallpaperTotal = 0;
            // This first loop moves the iterator past the last element so that the walk can start
            // at the top.
            ListIterator listIterator = this.activityReferenceStack.listIterator();
            while (listIterator.hasNext()) {
                listIterator.next();
            }
            // Walk from the top of the stack downwards
            while (listIterator.hasPrevious()) {
                WeakReference weakReference = (WeakReference) listIterator.previous();
                Activity activity2 = (Activity) weakReference.get();
                if (activity2 == null) {
                    // Cleared references are dropped here, so the walk also prunes the stack.
                    listIterator.remove();
                } else if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    if (activity2 instanceof VivoBaseActivity) {
                        VivoBaseActivity baseactivity = (VivoBaseActivity) activity2;
                        if (baseactivity.needCountOrReleaseSelf()) {
                            // Receives the iterator positioned at this entry, so it can act on the
                            // stack through it while the walk goes on.
                            baseactivity.countOrReleaseSelf(listIterator, activitysMap);
                        }
                    } else if (TextUtils.equals("WallpaperPreviewOverseas", activity.getClass().getSimpleName())) {
                        // Counts live non-VivoBaseActivity entries from the top: the first five
                        // raise wallpaperTotal to 5, and each later, older one is finished.
                        // Example: seven such entries keep the top five and finish the sixth and
                        // seventh. Finished entries stay on the stack until onActivityDestroyed
                        // removes them.
                        if (wallpaperTotal == 5) {
                            activity2.finish();
                        } else {
                            wallpaperTotal++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ThemeLog.i("ThemeActivityLifecycleL", "onActivitySaveInstanceState, activity " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ThemeLog.i("ThemeActivityLifecycleL", "onActivityStopped, activity " + activity);
    }

    /**
     * Drops the destroyed activity from tracking and, outside overseas builds, registers or
     * removes the freeform callback depending on which page was destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        ThemeLog.i("ThemeActivityLifecycleL", "onActivityDestroyed, activity " + activity);
        boolean isOversea = DeviceTypeUtils.isOverseas();
        // Runs for every destroyed activity, before the stack cleanup and outside its try.
        ThemeUtils.fixActivityThreadLeak(activity);
        if (isOversea && RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
            AdExService adExService = RouteNavigator.getService(AdExService.class);
            if (adExService != null) {
                adExService.cancelCpdTaskNotification(activity);
            }
        }
        try {
            // Matches are collected first and removed after the walk, because removing from the
            // stack inside this iterator loop would make the iterator throw
            // ConcurrentModificationException. Cleared references are swept in the same pass, and
            // since WeakReference equality is identity, removeAll drops exactly the collected
            // entries.
            List<WeakReference> destroyedRefs = new ArrayList<>();
            Iterator iterator = this.activityReferenceStack.iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                Activity stackActivity = weakReference == null ? null : (Activity) weakReference.get();
                if (stackActivity == null || stackActivity == activity) {
                    destroyedRefs.add(weakReference);
                }
            }
            this.activityReferenceStack.removeAll(destroyedRefs);
            // Reached only if the stack walk completed without throwing.
            ActivitySplitUtils.onBreakActivityDestroy(activity);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("onActivityDestroyed-"), "ThemeActivityLifecycleL");
        }
        if (!isOversea) {
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            boolean isImmersionResPreviewActivity = RouteNavigator.isInstance(activity, "/BizCommon/ImmersionResPreviewActivity");
            boolean isResPreviewActivity = bizCommonService != null && bizCommonService.instanceofResPreview(activity);
            boolean isResVideoDetailActivity = RouteNavigator.isInstance(activity, "/BizLiveWallpaper/ResVideoDetailActivity");
            boolean hasCpdTask = CpdUtils.hasUnfinishedCpdTask();
            // Registration needs all three conditions: a preview-type page was destroyed, a CPD
            // task is unfinished, and no listener is held yet. The field is assigned before the
            // reflective call.
            if ((isImmersionResPreviewActivity || isResPreviewActivity || isResVideoDetailActivity) && hasCpdTask && vivoFreeformCallback == null) {
                vivoFreeformCallback = new VivoFreeformListener();
                // Uses the same API-level split as unRegisterVivoFreeformCallback, with
                // registerVivoFreeformCallback resolved by reflection; failures are logged and the
                // field keeps the new listener.
                if (ThemeUtils.isAndroidUorLater()) {
                    ThemeLog.i("ThemeActivityLifecycleL", "registerVivoFreeformCallback: above android14");
                    try {
                        Class<?> vivoFreeformManagerCls = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                        Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerCls, "getInstance", null, null);
                        ThemeLog.i("ThemeActivityLifecycleL", "registerVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                        if (vivoFreeformManager != null) {
                            ThemeUtils.callObjectMethod(vivoFreeformManager, "registerVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class}, vivoFreeformCallback);
                        }
                    } catch (Exception e2) {
                        TextHelper.logExceptionError(e2, new StringBuilder("registerVivoFreeformCallback: "), "ThemeActivityLifecycleL");
                    }
                } else {
                    ThemeLog.i("ThemeActivityLifecycleL", "registerVivoFreeformCallback: below android14");
                    IWindowManager windowManager = WindowManagerGlobal.getWindowManagerService();
                    try {
                        Class<?> cls = Class.forName("android.view.IWindowManager");
                        java.lang.reflect.Method m = cls.getMethod("registerVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class});
                        if (m != null) {
                            m.invoke(windowManager, vivoFreeformCallback);
                        }
                    } catch (Exception e3) {
                        TextHelper.logExceptionError(e3, new StringBuilder("registerVivoFreeformCallback: "), "ThemeActivityLifecycleL");
                    }
                }
            } else if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
                unRegisterVivoFreeformCallback();
            }
        }
    }

    /**
     * Returns true for the first live tracked activity whose component class name equals
     * classname, even when that activity is finishing or destroyed, since those states are only
     * logged; cleared entries are skipped.
     */
    public boolean checkActivityIsActive(String classname) {
        for (Object object : this.activityReferenceStack) {
            WeakReference weakReference = (WeakReference) object;
            Activity activity = (Activity) weakReference.get();
            if (activity != null) {
                String className = activity.getComponentName().getClassName();
                if (classname.equals(className)) {
                    ThemeLog.i("ThemeActivityLifecycleL", "activity is active, " + activity.isDestroyed() + "___" + activity.isFinishing());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the activity of the last stack element. An empty stack makes lastElement throw
     * NoSuchElementException, which is logged, and null is returned, as it also is when the top
     * reference has been cleared.
     */
    public Activity getTopActivity() {
        try {
            WeakReference reference = (WeakReference) this.activityReferenceStack.lastElement();
            if (reference != null) {
                return (Activity) reference.get();
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getTopActivity-"), "ThemeActivityLifecycleL");
        }
        return null;
    }

    /**
     * Finishes each tracked activity matching the H5 route, oldest first; finish does not remove
     * entries, which leave the stack in onActivityDestroyed.
     */
    public void finishTcoinActivity() {
        try {
            for (Object object : this.activityReferenceStack) {
                WeakReference weakReference = (WeakReference) object;
                Activity activity = weakReference == null ? null : (Activity) weakReference.get();
                if (RouteNavigator.isInstance(activity, "/h5module/H5Activity")) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("finishTcoinActivity-"), "ThemeActivityLifecycleL");
        }
    }

    /**
     * True only when exactly one tracked activity belongs to the H5 module. Example: with two such
     * pages the count ends at 2 and the result is false, and a third triggers the early false. A
     * ConcurrentModificationException ends the walk and the count so far decides.
     */
    public boolean isTheLastH5Page() {
        int h5TotalPage = 0;
        ListIterator iterator = this.activityReferenceStack.listIterator();
        while (true) {
            try {
                if (!iterator.hasNext()) {
                    break;
                }
                WeakReference weakReference = (WeakReference) iterator.next();
                Activity activity = (Activity) weakReference.get();
                if (activity != null && (activity instanceof VivoBaseActivity) && ((VivoBaseActivity) activity).belongToH5Module()) {
                    if (h5TotalPage > 1) {
                        return false;
                    }
                    h5TotalPage++;
                }
            } catch (ConcurrentModificationException e) {
                ThemeLog.e("ThemeActivityLifecycleL", "ConcurrentModificationException:" + e.getMessage());
                break;
            }
        }
        return h5TotalPage == 1;
    }

    /**
     * Finishes every live activity that is neither finishing nor destroyed, then empties the
     * stack; any exception is logged.
     */
    public void clear() {
        Stack stack = this.activityReferenceStack;
        try {
            Iterator iterator = stack.listIterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                Activity activity = weakReference == null ? null : (Activity) weakReference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
            this.activityReferenceStack.clear();
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("ex"), "ThemeActivityLifecycleL");
        }
    }

    /**
     * Finishes releasable activities, oldest first, and always spares the top one. An entry
     * qualifies only if it is a VivoBaseActivity whose onHandleActivityCanRelease() returns true,
     * is not the top activity, is not already finishing and is not a ResTryUseEndActivity. An
     * empty stack makes lastElement throw, which ends the method with a warning.
     */
    public synchronized void releaseActivity() {
        try {
            if (this.activityReferenceStack == null) {
                return;
            }
            ThemeLog.d("ThemeActivityLifecycleL", "releaseActivity real release start");
            Activity lastActivity = null;
            WeakReference weakReference = (WeakReference) this.activityReferenceStack.lastElement();
            if (weakReference != null && weakReference.get() != null) {
                lastActivity = (Activity) weakReference.get();
            }
            int wallpaperTotal = 0;
            Iterator iterator = this.activityReferenceStack.iterator();
            // wallpaperTotal counts finished activities and the loop stops once it reaches 5.
            // Example: with eight qualifying entries the five oldest are finished and removed
            // through the iterator, and three remain.
            while (iterator.hasNext() && wallpaperTotal <= 4) {
                WeakReference theActivity = (WeakReference) iterator.next();
                Activity activity = (Activity) theActivity.get();
                if (activity != null && (activity instanceof VivoBaseActivity) && ((VivoBaseActivity) activity).onHandleActivityCanRelease() && lastActivity != activity && !activity.isFinishing() && !(activity instanceof ResTryUseEndActivity)) {
                    ThemeLog.d("ThemeActivityLifecycleL", "releaseActivity...end finish name:" + activity.getClass().getSimpleName());
                    activity.finish();
                    wallpaperTotal++;
                    iterator.remove();
                }
            }
            // Requests a collection once the finishes are issued; System.gc is only a hint to the
            // runtime.
            System.gc();
        } catch (Exception e) {
            ThemeLog.w("ThemeActivityLifecycleL", "releaseActivity error on " + e.getMessage());
        }
    }
}
