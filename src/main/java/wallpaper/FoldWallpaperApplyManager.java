/*
 * Routes a wallpaper description to the service that applies it, then calls
 * ThemeAppChecker.setLastWallpaper with ids that depend on the current wallpaper state. The JSON
 * overload parses either one entry or entries under keys 102 and 104 into ThemeWallpaperInfoInUse
 * objects. It feeds each one to the object overload. That overload rejects null and other
 * subclasses and sends type 13 to BehaviorWallpaperService. Otherwise it switches on applyType,
 * sending type 9 to the default-wallpaper helpers or callStaticApply and every other type to
 * LiveWallpaperService. Services are fetched from RouteNavigator on each call, and when one is
 * missing the callback is not invoked; setSpecialLiveWallpaper instead calls the platform
 * wallpaper manager through reflection.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.wallpaper3.WallpaperApplyCallback;
import app.service.RouteNavigator;
import app.dispatch3.WallpaperInfoWrapper;
import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper4.ThemeAppChecker;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; the state it reads or writes lives in ThemeAppChecker, WallpaperInfoWrapper and
 * the routed services.
 */
public final class FoldWallpaperApplyManager implements ThemeWallpaperApplyManager {

    private static final String TAG = "ThemeWallpaperApplyFoldManager";

    /**
     * Applies with no callback; every direct onResult call below is guarded by a null check, so
     * passing null is accepted.
     */
    @Override
    public void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo) {
        setWallpaper(themeWallpaperInfo,null);
    }

    @Override
    public void setWallpaper(ThemeWallpaperInfo wallpaperInfo, WallpaperApplyCallback callback) {
        // Null input is reported through the callback as a failure instead of throwing.
        if (wallpaperInfo == null) {
            ThemeLog.e(TAG, "[setWallpaper] invalid param wallpaperInfo is null.");
            if (callback != null) {
                callback.onResult(false, "null param.");
            }
            return;
        }
        // Only ThemeWallpaperInfoInUse is accepted because the rest of the method casts to it and
        // reads its screenRange, applyType, path and flag fields.
        if (!(wallpaperInfo instanceof ThemeWallpaperInfoInUse)) {
            ThemeLog.e(TAG, "[setWallpaper] invalid param wallpaperInfo should be instance of ThemeWallpaperInfoInUse.");
            if (callback != null) {
                callback.onResult(false, "invalid param.");
            }
            return;
        }
        int wallpaperinfoType = wallpaperInfo.type;
        // Type 13 is handed whole to BehaviorWallpaperService with the application context and
        // false, and the method returns before any applyType handling or setLastWallpaper
        // bookkeeping.
        if (wallpaperinfoType == 13) {
            if (wallpaperinfoType != 13) {
                ThemeLog.e(TAG, "[setBehaviorWallpaper] invalid params wallpaperInfo=" + wallpaperInfo);
            } else {
                BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService == null) {
                    ThemeLog.e(TAG, "[setBehaviorWallpaper] BehaviorWallpaperService is null");
                } else {
                    behaviorWallpaperService.setBehaviorWallpaper(ThemeApp.getInstance().getApplicationContext(), wallpaperInfo, false, callback);
                }
            }
            return;
        }

        ThemeWallpaperInfoInUse screenRange = (ThemeWallpaperInfoInUse) wallpaperInfo;
        // A default wallpaper of type 2 is stored through ThemeAppChecker.setDefaultWallpaperInfo
        // before the switch, so this happens even for applyType values the switch ignores.
        if (screenRange.isDefaultWallpaper && screenRange.type == 2) {
            ThemeAppChecker.setDefaultWallpaperInfo(wallpaperInfo);
        }

        ThemeLog.d(TAG, "[setWallpaper] screenRange=" + screenRange);
        // applyType 1 uses the desktop path fields, 2 and 64 use the lock path fields, and 3 and 4
        // use both; any other value falls to default and returns without applying or calling the
        // callback.
        switch (screenRange.applyType) {
            case 1:
                if (screenRange.type == 9) {  //静态壁纸
                    if (screenRange.isDefaultWallpaper) {
                        WallpaperApplyHelper.setDefaultStaticWallpaperOfDesk(screenRange, callback);
                    } else {
                        // The local resId is turned into an inner resource name only for the log
                        // line; the empty check below tests the field itself, so a missing resId
                        // is filled with a file path.
                        String resId = screenRange.id.resId;
                        if (screenRange.isInnerRes) {
                            resId = InnerWallpapers.getNameByImageResId(resId);
                        }
                        if (TextUtils.isEmpty(screenRange.id.resId)) {
                            // screenRange 1002 takes the secondary desktop path and any other
                            // value takes the primary one; for example, 1001 uses
                            // wallpaperDesktopPath.
                            if (screenRange.screenRange == 1002) {
                                screenRange.id.resId = screenRange.wallpaperPath.wallpaperSecondaryDesktopPath;
                            } else {
                                screenRange.id.resId = screenRange.wallpaperPath.wallpaperDesktopPath;
                            }
                        }
                        ThemeLog.d(TAG, "WALLPAPER_APPLYTYPE_DESKTOP inner resId=" + screenRange.id.resId + ",name=" + resId);
                        // from is always 9 for a non-default static desktop apply, unlike the
                        // combined case, which can choose 1.
                        screenRange.from = 9;
                        // subType 2 turns needCrop off before the static service sees the info.
                        if (screenRange.subType == 2) {
                            screenRange.needCrop = false;
                        }
                        callStaticApply(screenRange, callback);
                    }
                } else {
                    // Every type other than 9 reaches this branch (13 returned earlier) and is
                    // applied as a live wallpaper.
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        liveWallpaperService.startApplyLiveWallpaper(ThemeApp.getInstance(), screenRange, false, callback);
                    }
                }
                // Bookkeeping runs as soon as the apply call returns, without waiting for the
                // callback, and is skipped when applyScene is 9. If isLiveWallpaperApplied is
                // true, both 104 and 102 are recorded; otherwise each is recorded only when
                // ThemeAppChecker reports the bind wallpaper for 1002 or 1001 respectively.
                if (screenRange.applyScene != 9) {
                    if (isLiveWallpaperApplied()) {
                        ThemeAppChecker.setLastWallpaper(104);
                        ThemeAppChecker.setLastWallpaper(102);
                    } else {
                        boolean wallpaperApplied = ThemeAppChecker.isBindWallpaperApplied(1002);
                        if (wallpaperApplied) {
                            ThemeAppChecker.setLastWallpaper(104);
                        }

                        wallpaperApplied = ThemeAppChecker.isBindWallpaperApplied(1001);
                        if (wallpaperApplied) {
                            ThemeAppChecker.setLastWallpaper(102);
                        }
                    }
                }
                break;
            case 2:
            case 64:
                if (screenRange.type == 9) {
                    if (screenRange.isDefaultWallpaper) {
                        WallpaperApplyHelper.setDefaultStaticWallpaperOfLock(screenRange, callback);
                    } else {
                        // Same resolution as the desktop branch, except that the empty-resId
                        // fallback reads the lock path fields.
                        String resId = screenRange.id.resId;
                        if (screenRange.isInnerRes) {
                            resId = InnerWallpapers.getNameByImageResId(resId);
                        }
                        if (TextUtils.isEmpty(screenRange.id.resId)) {
                            if (screenRange.screenRange == 1002) {
                                screenRange.id.resId = screenRange.wallpaperPath.wallpaperSecondaryLockPath;
                            } else {
                                screenRange.id.resId = screenRange.wallpaperPath.wallpaperLockPath;
                            }
                        }
                        ThemeLog.d(TAG, "WALLPAPER_APPLYTYPE_LOCK inner resId=" + screenRange.id.resId + ",name=" + resId);
                        screenRange.from = 9;
                        if (screenRange.subType == 2) {
                            screenRange.needCrop = false;
                        }
                        callStaticApply(screenRange, callback);
                    }
                } else {
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        liveWallpaperService.startApplyLiveWallpaper(ThemeApp.getInstance(), screenRange, false, callback);
                    }
                }
                // Lock-side bookkeeping pairs the ids the other way: 1002 maps to 101 and 1001
                // maps to 103, and a live wallpaper records 103 and 101.
                if (screenRange.applyScene != 9) {
                    if (isLiveWallpaperApplied()) {
                        ThemeAppChecker.setLastWallpaper(103);
                        ThemeAppChecker.setLastWallpaper(101);
                    } else {
                        boolean wallpaperApplied = ThemeAppChecker.isBindWallpaperApplied(1002);
                        if (wallpaperApplied) {
                            ThemeAppChecker.setLastWallpaper(101);
                        }

                        wallpaperApplied = ThemeAppChecker.isBindWallpaperApplied(1001);
                        if (wallpaperApplied) {
                            ThemeAppChecker.setLastWallpaper(103);
                        }
                    }
                }
                break;
            // The combined apply does no setLastWallpaper bookkeeping.
            case 3:
            case 4:
                if (screenRange.type == 9) {
                    // The default static wallpaper is applied to desktop and lock with null
                    // callbacks, and success is reported at once regardless of how those calls
                    // end.
                    if (screenRange.isDefaultWallpaper) {
                        WallpaperApplyHelper.setDefaultStaticWallpaperOfDesk(screenRange, null);
                        WallpaperApplyHelper.setDefaultStaticWallpaperOfLock(screenRange, null);
                        if (callback != null) {
                            callback.onResult(true, "");
                        }
                        return;
                    }
                    String resId = screenRange.id.resId;
                    if (screenRange.isInnerRes) {
                        resId = InnerWallpapers.getNameByImageResId(resId);
                    }
                    // The combined case ignores screenRange 1002 and falls back to
                    // wallpaperLockPath for every screen.
                    if (TextUtils.isEmpty(screenRange.id.resId)) {
                        screenRange.id.resId = screenRange.wallpaperPath.wallpaperLockPath;
                    }
                    ThemeLog.d(TAG, "WALLPAPER_APPLYTYPE_DESKTOP_AND_LOCK inner resId=" + screenRange.id.resId + ",name=" + resId);
                    // from becomes 1 when the apply came from Theme or ModeCube, and 9 otherwise.
                    ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom = screenRange.getApplyFrom();
                    if (applyFrom != ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme
                            && applyFrom != ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube) {
                        screenRange.from = 9;
                    } else {
                        screenRange.from = 1;
                    }
                    if (screenRange.subType == 2) {
                        screenRange.needCrop = false;
                    }
                    callStaticApply(screenRange, callback);
                } else {
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        liveWallpaperService.startApplyLiveWallpaper(ThemeApp.getInstance(), screenRange, false, callback);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the wallpapers described by a JSON string, which may hold one wallpaper
     * or separate entries keyed by screen id.
     */
    @Override
    public void setWallpaper(String liveWallpaperInfoJson, WallpaperApplyCallback callback) {
        MiscHelpers.logDebugConcat("[setWallpaper] themeWallpaperInfo=", liveWallpaperInfoJson, TAG);
        try {
            // A malformed string raises JSONException, which is only logged; the callback is not
            // invoked on that path.
            JSONObject jsonObject = new JSONObject(liveWallpaperInfoJson);
            // The keys "102" and "104" mark a two-part payload; each value is read as a string and
            // parsed separately with GsonUtil.
            if (jsonObject.has(String.valueOf(102)) || jsonObject.has(String.valueOf(104))) {
                ThemeWallpaperInfo firstInfo = null;
                ThemeWallpaperInfo secondInfo = null;
                String firstWpString = jsonObject.optString(String.valueOf(102));
                if (!TextUtils.isEmpty(firstWpString)) {
                    firstInfo = GsonUtil.json2Bean(firstWpString, ThemeWallpaperInfoInUse.class);
                }

                String secondWpString = jsonObject.optString(String.valueOf(104));
                if (!TextUtils.isEmpty(secondWpString)){
                    secondInfo = GsonUtil.json2Bean(secondWpString, ThemeWallpaperInfoInUse.class);
                }
                // When both parts share type and resId, only the 102 entry is applied and the
                // callback gets one result. Otherwise each present part is applied in order, 102
                // then 104, with the same callback, which can then receive two results.
                if (firstInfo != null && secondInfo != null
                        && firstInfo.type == secondInfo.type && TextUtils.equals(firstInfo.id.resId, secondInfo.id.resId)) { //apply double wallpaper
                    setWallpaper(firstInfo, callback);
                } else {//apply each wallpaper
                    if (firstInfo != null) {
                        setWallpaper(firstInfo, callback);
                    }

                    if (secondInfo != null) {
                        setWallpaper(secondInfo, callback);
                    }
                }
            } else {
                // Without those keys the whole string is one wallpaper, passed to the object
                // overload, which itself handles a null result.
                ThemeWallpaperInfo themeWallpaperInfoInUse = GsonUtil.json2Bean(liveWallpaperInfoJson, ThemeWallpaperInfoInUse.class);
                setWallpaper(themeWallpaperInfoInUse, callback);
            }
        } catch (JSONException e) {
            ThemeLog.e(TAG, "[setWallpaper] JSONException:", e);
        }
    }

    /**
     * Decides from the stored info for id 101. Null or type 9 gives false and type 13 gives true.
     * Any other type is true only for one fixed package name or for a package that
     * ThemeAppChecker.isLiveWallpaperSetByThirdApp accepts.
     */
    public static boolean isLiveWallpaperApplied() {
        ThemeWallpaperInfo themeWallpaperInfo = WallpaperInfoWrapper.getWallpaperInfo(101);
        if (themeWallpaperInfo == null) {
            return false;
        } else if (themeWallpaperInfo.type == 9) {
            return false;
        } else if (themeWallpaperInfo.type == 13) {
            return true;
        } else if ("com.vivo.deformer".equals(themeWallpaperInfo.packageName)) {
            return true;
        } else if (ThemeAppChecker.isLiveWallpaperSetByThirdApp(themeWallpaperInfo.packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Passes the application context and false; if RouteNavigator has no StaticWallpaperService,
     * nothing is applied and the callback is never called.
     */
    public  void callStaticApply(ThemeWallpaperInfo wallpaperInfo, WallpaperApplyCallback callback) {
        StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
        if (staticWallpaperService != null) {
            staticWallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance().getApplicationContext(), wallpaperInfo, false, callback);
        }
    }


    @Override
    public boolean setSpecialLiveWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfo, WallpaperApplyCallback callback) {
        try {
            // A package and a service name are both needed to build the ComponentName below, so
            // without either the method returns false.
            if (themeWallpaperInfo == null || TextUtils.isEmpty(themeWallpaperInfo.packageName) || TextUtils.isEmpty(themeWallpaperInfo.serviceName)) {
                return false;
            }
            ThemeLog.i(TAG, "setWallpaperComponentForSpecialWallpaper() ");
            WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());

            // Obtains the wallpaper manager's internal service object by calling
            // getIWallpaperManager through reflection; a null result ends with false.
            Object wallpaperObject = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wm.getClass(),
                    "getIWallpaperManager"), wm);

            if (wallpaperObject == null) {
                ThemeLog.d(TAG, "setWallpaperComponentForSpecialWallpaper() iWallpaperManger not find");
                return false;
            }
            // Looks up setWallpaperComponentForSpecialWallpaper(ComponentName, int) on the service
            // object's runtime class; when it is absent the method returns false.
            Method m = ReflectionUnit.maybeGetMethod(wallpaperObject.getClass(), "setWallpaperComponentForSpecialWallpaper",
                    ComponentName.class, int.class);
            if (m == null) {
                return false;
            }
            ComponentName cname = new ComponentName(themeWallpaperInfo.packageName, themeWallpaperInfo.serviceName);
            // which ORs the extra bits from wallpaperApplyParams with FLAG_LOCK and FLAG_SYSTEM so
            // both home and lock are targeted; for example, extra bits 0 give 3.
            int which = themeWallpaperInfo.wallpaperApplyParams.getExtrSystemWhichByApplyParams()
                    | WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM;
            // Returns true once this call completes without throwing; any exception anywhere in
            // the sequence is logged and yields false.
            ReflectionUnit.invoke(m, wallpaperObject, cname, which);
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "setWallpaperComponentForSpecialWallpaper() error: ", e);
            return false;
        }
    }
}
