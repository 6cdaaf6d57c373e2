/*
 * Applies a live wallpaper to the secondary display through hidden wallpaper-service methods
 * reached by reflection. applyLiveWallpaper validates its arguments and, unless operation is 1,
 * returns early when the current wallpaper component and the resource id stored in secure settings
 * for the secondary display both match the request. Otherwise it runs
 * ApplyFlipLiveWallpaperCallable on an I/O thread. Then, on the main thread and only if that
 * returned true, it sets the component for the auxiliary display and sends change broadcasts.
 * LiveWallpaperData carries the request, and getCurrentWallpaperInfo supplies the wallpaper that
 * both steps compare against.
 */
package wallpaper2;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.io.File;
import java.lang.reflect.Method;

import app.init.LiveWallpaperHelper;

import org.json.JSONObject;


import app.broadcast.BroadcastManager;

public class FlipWallpaperManager {

    private static final String TAG = "FlipWallpaperManager";

    /**
     * Try to set live wallpaper
     */
    public static boolean applyLiveWallpaper(Context context, ComponentName componentName,
                                             LiveWallpaperData liveWallpaperData, int operation) {
        // Stays false when operation is 1 or no current wallpaper info is found, so those cases
        // always go on to apply.
        boolean isSame = false;
        if(context == null) {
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
        if (operation != 1) {
            // The result is cast to WallpaperInfo below, so this relies on the reflected call
            // returning that type or null.
            Object currentWallpaperInfo = getCurrentWallpaperInfo();
            if (currentWallpaperInfo != null) {
                ComponentName lastComponent = ((WallpaperInfo) currentWallpaperInfo).getComponent();
                ThemeLog.d(TAG, "isSettingSameLiveWallpaper: lastComponentName=" + lastComponent);
                // A matching component alone is not enough; the resId last stored for the
                // secondary display must also equal the requested one.
                if (componentName.equals(lastComponent)) {
                    // read the item applied to the secondary display from settings
                    String jsonStr = null;
                    try {
                        // getCurrentUser and getStringForUser are static, so the receiver passed
                        // to invoke is ignored. The second call reads the per-user secure setting
                        // that holds the JSON of the item applied to the secondary display.
                        Method getCurrentUserMethod = ActivityManager.class.getMethod("getCurrentUser");
                        getCurrentUserMethod.setAccessible(true);
                        int currentUserId = (Integer) getCurrentUserMethod.invoke(ActivityManager.class);
                        ThemeLog.d(TAG, "getFlipItemFromSettings:currentUserId:" + currentUserId);
                        Method getStringForUserMethod = Settings.Secure.class
                                .getMethod("getStringForUser", ContentResolver.class, String.class, int.class);
                        getStringForUserMethod.setAccessible(true);
                        jsonStr = (String) getStringForUserMethod.invoke(Settings.Secure.class,
                                ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary",
                                currentUserId);
                        ThemeLog.d(TAG, "getFlipItemFromSettings:jsnoStr:" + jsonStr);
                    } catch (Exception e) {
                        // Any reflection failure leaves jsonStr null, so no JSON is parsed and the
                        // item keeps its initial resId.
                        ThemeLog.e(TAG, "getFlipItemFromSettings: e\uff1a", e);
                    }
                    ThemeItem item = new ThemeItem();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            item.setServiceName(object.optString("service"));
                            // optJSONObject guards getJSONObject, which would throw when "id" is
                            // absent or not an object. The catch below still covers other parse
                            // failures and keeps any fields already set.
                            if (object.optJSONObject("id") != null) {
                                item.setResId(object.getJSONObject("id").optString("resId"));
                            }
                            item.setIsInnerRes(object.optBoolean("isInnerRes"));
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "needExtracommunication error=" + e.getMessage());
                        }
                    }
                    // TextUtils.equals treats two nulls as equal, so a missing stored resId
                    // matches a request whose resId was never set.
                    isSame = TextUtils.equals(item.getResId(), liveWallpaperData.resId);
                }
                ThemeLog.d(TAG, "isSettingSameLiveWallpaper result" + isSame);
            } else {
                ThemeLog.d(TAG, "wallpaperInfo not find");
            }
            // Reports success without re-applying when the same wallpaper is already shown.
            if (isSame) {
                ThemeLog.d(TAG, "setting same return");
                return true;
            }
        }
        // The callable's Boolean result decides whether the consumer below does anything.
        ApplyFlipLiveWallpaperCallable callable = new ApplyFlipLiveWallpaperCallable(context, liveWallpaperData);
        // The callable runs on the I/O scheduler and the consumer on the main thread. With
        // ON_ERROR_MISSING, an exception from either one goes to RxJava's global error handler,
        // and the returned subscription is not kept, so it cannot be cancelled.
        io.reactivex.Flowable.fromCallable(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    WallpaperManager wm = WallpaperManager.getInstance(context);
                    // A null interface ends the consumer after a log, with no component set and no
                    // broadcast sent.
                    Method getIWallpaperManagerMethod = ReflectionUnit.maybeGetMethod(wm.getClass(), "getIWallpaperManager");
                    Object iWallpaperManager = ReflectionUnit.invoke(getIWallpaperManagerMethod, wm);
                    if (iWallpaperManager == null) {
                        ThemeLog.d(TAG, "WallpaperManager not find");
                        return;
                    }
                    // The hidden setter takes the component, the calling package name and a
                    // boolean, which is passed as false below.
                    Method setCompImplMethod = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(), "setWallpaperComponentCheckedForAuxiliaryDisplay", ComponentName.class, String.class, boolean.class);
                    if (setCompImplMethod == null) {
                        ThemeLog.d(TAG, "livewallpaper component not find");
                    }
                    ThemeLog.d(TAG, "flip componentName = " + componentName);
                    LiveWallpaperData data = liveWallpaperData;
                    // Read again after the callable has run; when the requested component is
                    // already current, its engine is restarted before the component is set again.
                    Object lastWallPaperInfo = getCurrentWallpaperInfo();
                    if (lastWallPaperInfo != null) {
                        ComponentName lastComponent = ((WallpaperInfo) lastWallPaperInfo).getComponent();
                        ThemeLog.d(TAG, "isSettingSameLiveWallpaper: lastComponentName=" + lastComponent);
                        if (data != null && data.componentName != null && data.componentName.equals(lastComponent)) {
                            LiveWallpaperHelper.restartEngine();
                        }
                    }

                    ReflectionUnit.invoke(setCompImplMethod, iWallpaperManager, componentName, context.getPackageName(), false);
                    // Only the online live wallpaper package gets the extra apply broadcast, which
                    // names the service class. Because of observeOn, the 500 ms sleep runs on the
                    // main thread.
                    if (TextUtils.equals(componentName.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        Thread.sleep(500);
                        Intent intent = new Intent();
                        intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                        intent.putExtra("serviceName", componentName.getClassName());
                        intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_APPLY");
                        BroadcastManager.sendBroadcast(intent);
                    }
                    // notify that the flip live wallpaper changed
                    Intent changedIntent = new Intent("com.vivo.action.livewallpaper.secondary.changed");
                    ThemeLog.d(TAG, "SendLiveChanged, lock live ? 1; aod clock live? 0");
                    changedIntent.putExtra("lock", 1);
                    changedIntent.putExtra("clock", 0);
                    // A failing broadcast is only logged, so it never reaches the Rx error
                    // handler.
                    try {
                        context.sendBroadcast(changedIntent);
                    } catch (Exception e) {
                        ThemeLog.d(TAG, "notifyFlipLiveWallpaperChanged: ");
                    }
                }
            }

        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        // Returns true as soon as the work is scheduled; the callable's outcome and the reflective
        // calls are not reported to the caller.
        return true;
    }

    /**
     * Request passed to applyLiveWallpaper. lockFile and componentName are fixed at construction,
     * while resId, set through setResLiveWallpaperInfo, is the value the same-wallpaper check
     * compares.
     */
    public static class LiveWallpaperData {
        public File primaryFile;
        public final File lockFile;
        public File secondaryFile;
        public final ComponentName componentName;
        public int wallpaperType;
        public String resId;
        public String resPath;
        public boolean innerRes;
        public int resFlag;
        public String displayMode;

        public LiveWallpaperData(File portLiveWallpaperFile, File lockLiveWallpaperFile, File secondaryLiveWallpaperFile, ComponentName componentName) {
            this.primaryFile = portLiveWallpaperFile;
            this.lockFile = lockLiveWallpaperFile;
            this.secondaryFile = secondaryLiveWallpaperFile;
            this.componentName = componentName;
            this.displayMode = "secondary_desktop_and_lock";
        }

        /**
         * Fills the resource fields after construction; until it is called, resId is null.
         */
        public void setResLiveWallpaperInfo(int type, String resId, String resPath, boolean isInner, int subFlag) {
            this.wallpaperType = type;
            this.resId = resId;
            this.resPath = resPath;
            this.innerRes = isInner;
            this.resFlag = subFlag;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void resertWallpaper() {
    }

    /**
     * Returns null when the wallpaper service interface cannot be obtained. Otherwise it returns
     * whatever the reflected getWallpaperInfoForDisplay yields for display 0 and the fixed user
     * argument, as an Object that callers cast to WallpaperInfo.
     */
    public static Object getCurrentWallpaperInfo() {
        WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
        Method getIWallpaperManagerMethod = ReflectionUnit.maybeGetMethod(wm.getClass(), "getIWallpaperManager");
        Object iWallpaperManager = ReflectionUnit.invoke(getIWallpaperManagerMethod, wm);
        if (iWallpaperManager == null) {
            ThemeLog.d(TAG, "WallpaperManager not find");
            return null;
        }
        Method getWallpaperInfoMethod = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(), "getWallpaperInfoForDisplay", int.class, int.class);
        return ReflectionUnit.invoke(getWallpaperInfoMethod, iWallpaperManager, 0, -2147483647);
    }
}
