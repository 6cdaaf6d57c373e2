/*
 * Applies live and static wallpapers to the secondary display through the system wallpaper
 * service, which is reached by reflection on WallpaperManager. applyLiveWallpaper checks its input
 * and skips the apply when the same component and resource id are already in place. It decides
 * this from getCurrentWallpaperInfo and a JSON record in secure settings. Otherwise it runs
 * ApplyFlipLiveWallpaperCallable on the io scheduler and, on a true result, switches the component
 * on the main thread and broadcasts the change. applyWallpaper runs the static callable the same
 * way and reports the outcome by toast; both methods return before the background work ends.
 */
package com.evmerel.theme.apply.flip.livewallpaper;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import app.broadcast.BroadcastManager;

import io.reactivex.Flowable;

import java.io.File;
import java.lang.reflect.Method;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import wallpaper2.MiscHelpers;

import org.json.JSONObject;

import app.wallpaper.video.LiveWallpaperHelper;

public class FlipWallpaperManager {
    /**
     * Default apply range given to every new LiveWallpaperData; callers may overwrite the public
     * stringApplyType field afterwards.
     */
    public static final String LIVEWALLPAPER_APPLYRANGE_SECONDARY_DESKTOP_LOCK = "secondary_desktop_and_lock";
    private static final String TAG = "FlipWallpaperManager";
    /**
     * applyType value that bypasses the same-wallpaper check, so a preview reapplies even when
     * that wallpaper is already set.
     */
    public static final int LOCK_SCREEN_THEME_PREVIEW = 1;


    /**
     * Carries the files, target component and resource identity for one live wallpaper apply.
     * resId is compared with the stored secondary apply record to detect a repeat apply, and
     * componentName with the current wallpaper to decide on an engine restart.
     */
    public static class LiveWallpaperData {
        public File wallpaperFile;
        public File descriptionFile;
        public final ComponentName componentName;
        public final File thumbFile;
        public String stringApplyType;
        public boolean isInnerRes;
        public int applyType;
        public String resId;
        public String innerId;
        public int from;

        public LiveWallpaperData(File wallpaperFile, File thumbFile, File descriptionFile, ComponentName component) {
            this.wallpaperFile = wallpaperFile;
            this.thumbFile = thumbFile;
            this.descriptionFile = descriptionFile;
            this.componentName = component;
            this.stringApplyType = LIVEWALLPAPER_APPLYRANGE_SECONDARY_DESKTOP_LOCK;
        }

        /**
         * Fills the resource fields after construction; until this is called, resId and innerId
         * stay null and the numeric fields stay 0.
         */
        public void setResLiveWallpaperInfo(int applyType, String resId, String innerId, boolean isInnerRes, int from) {
            this.applyType = applyType;
            this.resId = resId;
            this.innerId = innerId;
            this.isInnerRes = isInnerRes;
            this.from = from;
        }
    }

    public static boolean applyLiveWallpaper(Context context, ComponentName componentName, LiveWallpaperData liveWallpaperData, int applyType) {
        if (context == null) {
            ThemeLog.d(TAG, "context not find");
            return false;
        }

        if (componentName == null) {
            ThemeLog.d(TAG, "componentName is null return");
            return false;
        }

        if (liveWallpaperData == null) {
            ThemeLog.d(TAG, "liveWallpaperData is null return");
            return false;
        }

        // A repeat apply returns true without scheduling anything, so the callable and the
        // broadcasts below never run for it.
        if (applyType != LOCK_SCREEN_THEME_PREVIEW && isSettingSameLiveWallpaper(componentName, liveWallpaperData)) {
            ThemeLog.d(TAG, "setting same return");
            return true;
        }

        // The callable runs on the io scheduler and its Boolean gates the component switch; on
        // false the current wallpaper stays in place and nothing is broadcast.
        ApplyFlipLiveWallpaperCallable callable = new ApplyFlipLiveWallpaperCallable(context, liveWallpaperData);
        // apply on a background scheduler, then switch the live wallpaper component on the main thread
        Flowable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (result.booleanValue()) {
                            WallpaperManager wm = WallpaperManager.getInstance(context);
                            Class<?> mWallpaperManager = wm.getClass();
                            // getIWallpaperManager is not public API, so it is looked up and
                            // invoked reflectively; a null service ends the callback before any
                            // switch.
                            Method methodGetWm = ReflectionUnit.maybeGetMethod(mWallpaperManager, "getIWallpaperManager");
                            Object loWallpaperManager = ReflectionUnit.invoke(methodGetWm, wm);
                            if (loWallpaperManager == null) {
                                ThemeLog.d(TAG, "WallpaperManager not find");
                                return;
                            }
                            Class<?> clzz = loWallpaperManager.getClass();
                            // The auxiliary-display variant of the checked component setter takes
                            // the component, this app's package name as caller and a boolean,
                            // passed below as false.
                            Method method = ReflectionUnit.maybeGetMethod(clzz, "setWallpaperComponentCheckedForAuxiliaryDisplay", ComponentName.class, String.class, Boolean.TYPE);
                            if (method == null) {
                                ThemeLog.d(TAG, "livewallpaper component not find");
                            }
                            ThemeLog.d(TAG, "flip componentName = " + componentName);
                            // Runs before the switch, while the current wallpaper still reports
                            // the old component. The same component reaches this point only when
                            // the resId differs or for a preview, for example the same service
                            // with another resource. In that case the engine is restarted.
                            FlipWallpaperManager.needRestartEngine(liveWallpaperData);
                            ReflectionUnit.invoke(method, loWallpaperManager, componentName, context.getPackageName(), false);
                                    // For components from the online live wallpaper package, waits
                                    // 500 ms after the switch, then tells that package which
                                    // service class was applied through a broadcast limited to
                                    // that package.
                                    if (TextUtils.equals(componentName.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                                        Thread.sleep(500L);
                                        Intent intent = new Intent();
                                        intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                                        intent.putExtra("serviceName", componentName.getClassName());
                                        intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_APPLY");
                                        BroadcastManager.sendBroadcast(intent);
                                    }

                                    // lock=1 and clock=0: announces a lock-screen live wallpaper
                                    // change with no AOD clock change.
                                    FlipWallpaperManager.notifyFlipLiveWallpaperChanged(context, 1, 0);
                        }
                    }
                });
        // True here means the apply was scheduled, or was already in place; the background outcome
        // is not passed back to the caller.
        return true;
    }

    public static boolean applyWallpaper(Context context, String path, int imageCapabilities) {
        if (context == null) {
            return false;
        }
        // An empty path goes to the callable just like an existing file; only a non-empty path to
        // a missing file fails at once, with a failure toast.
        if (TextUtils.isEmpty(path) || MiscHelpers.fileExists(path)) {
            ApplyFlipStaticWallpaperCallable callable = new ApplyFlipStaticWallpaperCallable(context, path, imageCapabilities);
            Flowable.fromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            if (result.booleanValue()) {
                                ToastUtils.showApplySuccessToast();
                            } else {
                                ToastUtils.showApplyFailedToast();
                            }
                        }
                    });
            // Returns once the work is scheduled; the success or failure toast appears later on
            // the main thread.
            return true;
        }
        ThemeLog.v(TAG, "applyWallpaper--Wallpaper file does not exist. path : " + path);
        ToastUtils.showApplyFailedToast();
        return false;
    }

    /**
     * Asks the wallpaper service for the wallpaper on display 0, passing the second argument as
     * given. Returns null when the service cannot be reached, otherwise the reflected call's
     * result, which callers cast to WallpaperInfo.
     */
    public static Object getCurrentWallpaperInfo() {
        WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
        Class<?> mWallpaperManager = wm.getClass();
        Method methodGetWm = ReflectionUnit.maybeGetMethod(mWallpaperManager, "getIWallpaperManager");
        Object mService = ReflectionUnit.invoke(methodGetWm, wm);
        if (mService == null) {
            ThemeLog.d(TAG, "WallpaperManager not find");
            return null;
        }
        Class<?> clazz = mService.getClass();
        Method method = ReflectionUnit.maybeGetMethod(clazz, "getWallpaperInfoForDisplay", new Class[]{Integer.TYPE, Integer.TYPE});
        return ReflectionUnit.invoke(method, mService, 0, -2147483647);
    }

    /**
     * Reads the JSON string stored under key in secure settings for the current user; both the
     * user id and the string are fetched reflectively. It maps service, id.resId and isInnerRes
     * onto a new ThemeItem. A failed read or parse is logged and yields a fresh item or one with
     * only the fields parsed so far.
     */
    private static ThemeItem getFlipItemFromSettings(String key) {
        String jsnoStr = null;
        try {
            Method m1 = Class.forName("android.app.ActivityManager").getMethod("getCurrentUser");
            m1.setAccessible(true);
            // getCurrentUser is static, so the receiver passed to invoke is ignored.
            int currentUserId = ((Integer) m1.invoke(ActivityManager.class)).intValue();
            ThemeLog.d(TAG, "getFlipItemFromSettings:currentUserId:" + currentUserId);

            Method Settings_Global = Class.forName("android.provider.Settings$Secure").getMethod("getStringForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE});
            Settings_Global.setAccessible(true);
            jsnoStr = (String) Settings_Global.invoke(Class.forName("android.provider.Settings$Secure"), new Object[]{ThemeApp.getInstance().getContentResolver(), key, Integer.valueOf(currentUserId)});
            ThemeLog.d(TAG, "getFlipItemFromSettings:jsnoStr:" + jsnoStr);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getFlipItemFromSettings: e：", e);
        }
        ThemeItem item = new ThemeItem();
        // Example: {"service":"s","id":{"resId":"42"},"isInnerRes":true} sets all three fields;
        // without an "id" object the resId is left unset and isInnerRes defaults to false.
        if (!TextUtils.isEmpty(jsnoStr)) {
            try {
                JSONObject jsonObj = new JSONObject(jsnoStr);
                item.setServiceName(jsonObj.optString("service"));
                if (jsonObj.optJSONObject("id") != null) {
                    item.setResId(jsonObj.getJSONObject("id").optString("resId"));
                }
                item.setIsInnerRes(jsonObj.optBoolean("isInnerRes"));
            } catch (Exception e) {
                MiscHelpers.logException(e, new StringBuilder("needExtracommunication error="), TAG);
            }
        }
        return item;
    }

    /**
     * True only when the current wallpaper's component equals componentName and the secondary
     * apply record's resId equals liveWallpaperData.resId. Missing wallpaper info counts as
     * different, so the apply goes ahead.
     */
    private static boolean isSettingSameLiveWallpaper(ComponentName componentName, LiveWallpaperData liveWallpaperData) {
        boolean result;
        Object wallpaperInfo = getCurrentWallpaperInfo();
        if (wallpaperInfo != null) {
            ComponentName lastComponentName = ((WallpaperInfo) wallpaperInfo).getComponent();
            ThemeLog.d(TAG, "isSettingSameLiveWallpaper: lastComponentName=" + lastComponentName);
            if (componentName == null || !componentName.equals(lastComponentName)) {
                result = false;
            } else {
                ThemeItem themeItem = getFlipItemFromSettings("wallpaper_apply_info_secondary");
                result = TextUtils.equals(themeItem.getResId(), liveWallpaperData.resId);
            }
            MiscHelpers.logBoolean("isSettingSameLiveWallpaper result", result, TAG);
            return result;
        }
        ThemeLog.d(TAG, "wallpaperInfo not find");
        return false;
    }

    /**
     * Asks LiveWallpaperHelper to restart the engine when the data's component is already the
     * current wallpaper; no wallpaper info or a null component means no restart.
     */
    private static void needRestartEngine(LiveWallpaperData liveWallpaperData) {
        Object wallpaperInfo = getCurrentWallpaperInfo();
        if (wallpaperInfo != null) {
            ComponentName lastComponentName = ((WallpaperInfo) wallpaperInfo).getComponent();
            ThemeLog.d(TAG, "isSettingSameLiveWallpaper: lastComponentName=" + lastComponentName);
            if (liveWallpaperData != null && liveWallpaperData.componentName != null && liveWallpaperData.componentName.equals(lastComponentName)) {
                LiveWallpaperHelper.restartEngine();
            }
        }
    }

    /**
     * Broadcasts the secondary live wallpaper change with lock and clock extras; a failed send is
     * caught and logged so it cannot break the main-thread callback.
     */
    private static void notifyFlipLiveWallpaperChanged(Context context, int lockVideo, int aodVideo) {
        Intent intent = new Intent("com.vivo.action.livewallpaper.secondary.changed");
        androidx.compose.material.ripple.n_2.u("SendLiveChanged, lock live ? ", lockVideo, "; aod clock live? ", aodVideo, TAG);
        intent.putExtra("lock", lockVideo);
        intent.putExtra("clock", aodVideo);
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            ThemeLog.d(TAG, "notifyFlipLiveWallpaperChanged: ");
        }
    }

    public static void resertWallpaper() {
    }


}
