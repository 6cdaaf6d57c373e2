/*
 * Works out which wallpaper is currently applied and fills a ThemeWallpaperInfoInUse object
 * describing it. Implementations of the interface supply the per-instance lookups. The static
 * helpers do the shared work: getLiveWallpaperInUse and getStaticWallpaperInUse read a JSON apply
 * record from Settings.Secure or Settings.System under a key chosen by wallpaper type. They copy
 * its fields onto the caller's object, then derive subtype, capability bits and thumbnail paths.
 * isWallpaperInUseById checks an id against the record cached by WallpaperInfoWrapper, and
 * getWallpaperInUseHelper picks the foldable or regular implementation. Both getters change the
 * object passed in, so callers should pass a fresh instance.
 */
package app.dispatch3;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import wallpaper4.ThemeAppChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for looking up the applied wallpaper; obtain a device-appropriate implementation
 * through getWallpaperInUseHelper.
 */
public interface WallpaperInUse {

    /**
     * Interface fields are implicitly public static final, so this raw list is one instance shared
     * by every implementation and caller. Its reference cannot change, but its contents can.
     */
    ArrayList items = new ArrayList();

    // 获取当前正在使用的桌面或锁屏壁纸信息
    ThemeWallpaperInfo getWallpaperInUse(Context context, int wallpaperType);

    // 获取当前正在使用的桌面或锁屏壁纸信息
    ThemeWallpaperInfo getWallpaperInUse(Context context, int wallpaperType, int screenWidgetHashCode, boolean copyTag);

    // 获取当前正在使用的壁纸图片
    Bitmap getWallPaperInUseImg(Context context, int wallpaperType, int screenWidgetHashCode,
            boolean copyTag);

    // 根据资源ID，判断当前资源是否是正在使用的壁纸
    boolean isWallpaperInUse(int type, String packageName, int resId);

    /**
     * Builds a live-wallpaper record from the stored apply JSON. Returns null only when the
     * argument is null. Otherwise it returns the same object: either early from the JSON branch
     * when the record matches, or at the end after the generic path. In every case type ends as 2
     * or 13.
     */
    static ThemeWallpaperInfoInUse getLiveWallpaperInUse(ThemeWallpaperInfoInUse themeWallpaper, int wallpaperType) {
        if (themeWallpaper == null) {
            ThemeLog.d("WallpaperInUseBase", "[getLiveWallpaperInUse] params are invalid.");
            return null;
        }

        // The settings key depends on wallpaperType, and the same key is looked up in Secure first
        // and in System second.
        String wallApplyInfoKey = ThemeAppChecker.getWallApplyInfoKey(wallpaperType);
        String jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), wallApplyInfoKey);
        try {
            // An empty Secure value falls back to System. For type 102 on a non-fold device, a
            // value that is still empty falls back again to the fixed Secure key
            // wallpaper_apply_info. A non-empty Secure value is kept only if its service matches
            // this wallpaper's service or its package is the online live package. Otherwise the
            // System value replaces it, even when that value is empty.
            if (TextUtils.isEmpty(jsonStrInUse)) {
                jsonStrInUse = Settings.System.getString(ThemeApp.getInstance().getContentResolver(), wallApplyInfoKey);
                if (!CommonUtils2.getInstance().isFold() && TextUtils.isEmpty(jsonStrInUse)
                        && wallpaperType == 102) {
                    jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(),
                            "wallpaper_apply_info");
                }
            } else {
                // This parse only decides whether the Secure value belongs to this wallpaper; the
                // full parse of whichever string was chosen happens below.
                JSONObject js = new JSONObject(jsonStrInUse);
                String service = js.optString("service");
                String packageName = js.optString("packageName");
                if (!TextUtils.equals(service, themeWallpaper.serviceName) && !TextUtils.equals(packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                    jsonStrInUse = Settings.System.getString(ThemeApp.getInstance().getContentResolver(), wallApplyInfoKey);
                }
            }
        } catch (JSONException e) {
            // A malformed Secure string stays in jsonStrInUse, so the parse below throws as well
            // and control reaches the generic path after that try.
            ThemeLog.d("WallpaperInUseBase", "[getLiveWallpaperInUse] JSONException1:" + e.getMessage());
        }

        if (!MiscHelpers.logAndCheckEmpty("[getLiveWallpaperInUse] jsonStrInUse=", jsonStrInUse,
                "WallpaperInUseBase", jsonStrInUse)) {
            try {
                JSONObject js = new JSONObject(jsonStrInUse);
                String service = js.optString("service");
                String packageName = js.optString("packageName");
                boolean isCustomApplyEffectSubType = false;
                // Overseas case: a record written by the effect engine package counts as a match
                // for a wallpaper whose own package is the online live package. The package
                // written back is then the online live one, not the engine's.
                if (DeviceTypeUtils.isOverseas() && TextUtils.equals(packageName, ThemeConstants.EFFECT_ENGINE_PKG_NAME)
                        && TextUtils.equals(themeWallpaper.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                    isCustomApplyEffectSubType = true;
                }
                // Match rule: the service equals this wallpaper's service or the package is the
                // online live package, and the package also equals this wallpaper's package or the
                // overseas case applies. Example: service matches, package differs and not
                // overseas, so there is no match and control falls through to the generic path.
                if ((TextUtils.equals(service, themeWallpaper.serviceName) || TextUtils.equals(packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME))
                        && (TextUtils.equals(packageName, themeWallpaper.packageName) || isCustomApplyEffectSubType)) {
                    themeWallpaper.type = 2;
                    themeWallpaper.serviceName = service;
                    if (isCustomApplyEffectSubType) {
                        themeWallpaper.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                    } else {
                        themeWallpaper.packageName = packageName;
                    }
                    // opt getters never throw on missing keys; absent ints read as 0 and absent
                    // booleans as false.
                    themeWallpaper.applyType = js.optInt("applyType");
                    themeWallpaper.screenRange = js.optInt("screenRange");
                    JSONObject id = js.optJSONObject("id");
                    // The nested id object is optional; without it the existing resId and innerId
                    // stay as they were.
                    if (id != null) {
                        themeWallpaper.id.resId = id.optString("resId");
                        themeWallpaper.id.innerId = id.optInt("innerId");
                    }

                    themeWallpaper.isInnerRes = js.optBoolean("isInnerRes");
                    themeWallpaper.supportApplyType = js.optInt("supportApplyType");
                    themeWallpaper.wallpaperCustomProperty = js.optInt("wallpaperCustomProperty");
                    themeWallpaper.setTemplatePath(js.optString("templatePath"));
                    themeWallpaper.effectType = js.optInt("effectType");
                    // Both subtype keys default to -1 so that an absent key differs from a stored
                    // 0; the branches below test originSubtype > 0.
                    final int subType = js.optInt("subType", -1);
                    final int originSubtype = js.optInt("originSubtype", -1);
                    themeWallpaper.applyScene = js.optInt("applyScene");
                    // Behavior wallpapers take subType directly with type 13. Otherwise a positive
                    // originSubtype marks a converted record: the stored subType moves to
                    // customSubType, and subType becomes originSubtype, or 3 when effectType is 3.
                    // Example: subType 5, originSubtype 2, effectType 0 gives customSubType 5 and
                    // subType 2.
                    if (ThemeAppChecker.isBehaviorWallpaper(packageName)) {
                        themeWallpaper.type = 13;
                        themeWallpaper.subType = subType;
                    } else {
                        if (originSubtype > 0) {
                            themeWallpaper.customConvertInfo.customSubType = subType;
                            if (themeWallpaper.effectType == 3) {
                                themeWallpaper.subType = 3;
                            } else {
                                themeWallpaper.subType = originSubtype;
                            }
                        } else {
                            themeWallpaper.customConvertInfo.customSubType = 2;
                            themeWallpaper.subType = subType;
                        }
                        // needConvert is set only for converted records whose applyScene is 9.
                        if (originSubtype > 0 && themeWallpaper.applyScene == 9) {
                            themeWallpaper.customConvertInfo.needConvert = true;
                        }
                    }
                    // 特殊处理
                    final int effectType = js.optInt("effectType");
                    // This overrides the customSubType chosen above: subType 8001 with an empty
                    // package and effectType 0 forces customSubType 1.
                    if (subType == 8001 && TextUtils.isEmpty(packageName)
                            && effectType == 0) {
                        themeWallpaper.customConvertInfo.customSubType = 1;
                    }
                    // A subtype that is still zero or negative, for example -1 when both keys were
                    // absent, is derived from package and resource id. Custom live wallpapers pass
                    // the crop_mp4 tag.
                    if (themeWallpaper.subType <= 0) {
                        boolean isCustomLiveWallpaper = ThemeAppChecker.isCustomLiveWallpaper(themeWallpaper.packageName, themeWallpaper.id.resId);
                        themeWallpaper.subType = ThemeAppChecker.getLiveWallpaperSubType(packageName, themeWallpaper.id.resId, isCustomLiveWallpaper ? "crop_mp4" : "");
                    }

                    // The stored flags are rechecked against the final type and subtype, so these
                    // two calls must come after the subtype resolution above.
                    themeWallpaper.supportApplyType = ThemeAppChecker.checkSupportApplyType(
                            themeWallpaper.supportApplyType,
                            themeWallpaper.type,
                            themeWallpaper.subType,
                            -1,
                            themeWallpaper.packageName,
                            themeWallpaper.serviceName
                    );

                    themeWallpaper.setWallpaperCanBeReplaced(ThemeAppChecker.checkWallpaperCanBeReplaced(
                            themeWallpaper.getWallpaperCanBeReplaced(),
                            themeWallpaper.type,
                            themeWallpaper.packageName,
                            themeWallpaper.serviceName
                    ));

                    // These two default to -1 here, while the static path defaults them to 0.
                    themeWallpaper.isDeepOpened = js.optInt("isDeepOpened", -1);
                    themeWallpaper.isBlurOpen = js.optInt("isBlurOpen", -1);
                    // AOD fields sit in their own try, catching any Exception, so a failure there
                    // keeps the record already built. Ids are parsed only when they are non-empty
                    // and all digits.
                    try {
                        themeWallpaper.aodInfo.aodPath = js.optString("aodPath");
                        if (!TextUtils.isEmpty(js.optString("mainAodId")) && TextUtils.isDigitsOnly(js.optString("mainAodId"))) {
                            themeWallpaper.aodInfo.mainAodId = NumberUtils.parseInt(js.optString("mainAodId"));
                        }
                        if (!TextUtils.isEmpty(js.optString("subAodId")) && TextUtils.isDigitsOnly(js.optString("subAodId"))) {
                            themeWallpaper.aodInfo.subAodId = NumberUtils.parseInt(js.optString("subAodId"));
                        }
                        ThemeAppChecker.checkAodInfo(themeWallpaper);
                    } catch (Exception e) {
                        ThemeLog.e("WallpaperInUseBase", "getLiveWallpaperInUse: parse aodInfo exception === " + e.getMessage());
                    }

                    // The preview source path goes into the origin path field chosen by
                    // wallpaperType 101 to 104; other types keep only previewInfo.
                    ThemeWallpaperInfo.PreviewInfo previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaper);
                    if (previewInfo != null) {
                        themeWallpaper.previewInfo = previewInfo;
                        if (wallpaperType == 101) {
                            themeWallpaper.wallpaperPath.originWallpaperDesktopPath = previewInfo.previewSrcPath;
                        } else if (wallpaperType == 102) {
                            themeWallpaper.wallpaperPath.originWallpaperLockPath = previewInfo.previewSrcPath;
                        } else if (wallpaperType == 103) {
                            themeWallpaper.wallpaperPath.secondaryOriginWallpaperDesktopPath = previewInfo.previewSrcPath;
                        } else if (wallpaperType == 104) {
                            themeWallpaper.wallpaperPath.secondaryOriginWallpaperLockPath = previewInfo.previewSrcPath;
                        }
                    }
                    // Each wallpaperType from 101 to 106 writes the background path into its own
                    // thumb and origin-thumb pair, except that 105 and 106 both write
                    // originLockThumbLandPath.
                    String backgroundPath = ThemeAppChecker.getWallPaperBackgroundPath(wallpaperType, themeWallpaper);
                    if (wallpaperType == 101) {
                        themeWallpaper.extraPath.defaultThumbPath = backgroundPath;
                        themeWallpaper.extraPath.originDefaultThumbPath = backgroundPath;
                    } else if (wallpaperType == 102) {
                        themeWallpaper.extraPath.defaultLockThumbPath = backgroundPath;
                        themeWallpaper.extraPath.originLockThumbPath = backgroundPath;
                    } else if (wallpaperType == 103) {
                        themeWallpaper.extraPath.secondaryThumbPath = backgroundPath;
                        themeWallpaper.extraPath.secondaryOriginDefaultThumbPath = backgroundPath;
                    } else if (wallpaperType == 104) {
                        themeWallpaper.extraPath.secondaryLockThumbPath = backgroundPath;
                        themeWallpaper.extraPath.secondaryOriginLockThumbPath = backgroundPath;
                    } else if (wallpaperType == 105) {
                        themeWallpaper.extraPath.defaultThumbLandPath = backgroundPath;
                        themeWallpaper.extraPath.originLockThumbLandPath = backgroundPath;
                    } else if (wallpaperType == 106) {
                        themeWallpaper.extraPath.defaultLockThumbLandPath = backgroundPath;
                        themeWallpaper.extraPath.originLockThumbLandPath = backgroundPath;
                    }
                    // For subType 2 on type 101, the background path becomes the end-frame thumb
                    // for both screens, and the default thumb is replaced by the fixed first-frame
                    // crop path. This must follow the generic assignment above, which it
                    // overwrites.
                    if (themeWallpaper.subType == 2 && wallpaperType == 101) {
                        themeWallpaper.extraPath.defaultEndThumbPath = backgroundPath;
                        themeWallpaper.extraPath.defaultLockEndThumbPath = backgroundPath;
                        themeWallpaper.extraPath.defaultThumbPath = ThemeConstants.DESK_CROP_FIST_FRAME_PATH;
                    }
                    // Bit 0x10 is added only when no property bits were stored, the package is not
                    // a behavior wallpaper and subType is 2, so 0 becomes 0x10.
                    if (themeWallpaper.wallpaperCustomProperty == 0 && !ThemeAppChecker.isBehaviorWallpaper(packageName)
                            && themeWallpaper.subType == 2) {
                        themeWallpaper.wallpaperCustomProperty = themeWallpaper.wallpaperCustomProperty | 0x10;
                    }
                    LiveWallpaperService liveService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveService != null) {
                        // supportMultiService keeps its previous value when the route service is
                        // unavailable.
                        themeWallpaper.supportMultiService = liveService.getMultiServiceType(themeWallpaper.serviceName) == 1;
                    }
                    return themeWallpaper;
                }
            } catch (JSONException e) {
                ThemeLog.d("WallpaperInUseBase", "[getLiveWallpaperInUse] JSONException:" + e.getMessage());
            }
        } else { // 状态信息里没有动态壁纸信息时，判断是否为系统默认的动态壁纸
            // With no usable record, the system default live component is fetched by reflection
            // with a null receiver, as for a static method. Only a match on both package and class
            // marks this wallpaper as the default, with applyType 3.
            ComponentName componentName = (ComponentName) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class,
                    "getDefaultWallpaperComponent", Context.class), null, ThemeApp.getInstance());
            if (componentName != null && TextUtils.equals(themeWallpaper.packageName, componentName.getPackageName())
                    && TextUtils.equals(themeWallpaper.serviceName, componentName.getClassName())) {
                themeWallpaper.isDefaultWallpaper = true;
                themeWallpaper.applyType = 3;
            }
        }

        // Generic path, reached after a non-matching or unparseable record or after the default
        // check: type starts at 2 and becomes 13 for behavior wallpapers below.
        themeWallpaper.type = 2;

        // 兼容 老年版
        if (ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance())) {
            // resId is replaced before the subtype derivation below reads it.
            themeWallpaper.id.resId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        }

        if (ThemeAppChecker.isBehaviorWallpaper(themeWallpaper.packageName)) {
            themeWallpaper.type = 13;
            // Behavior wallpapers take innerId and subtype from the common object of the current
            // state bean. If the service or that object is absent, the fields keep their prior
            // values.
            BehaviorWallpaperService service = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (service != null) {
                JSONObject js = service.getCurrentBehaviorStateBean();
                JSONObject common = js.optJSONObject("common");
                if (common != null) {
                    themeWallpaper.id.innerId = common.optInt("innerId");
                    themeWallpaper.subType = common.optInt("behaviorType");
                }
            }
        } else {
            // Non-behavior wallpapers get their subtype from the same derivation the JSON branch
            // uses for an unresolved subtype.
            boolean isCustomLiveWallpaper = ThemeAppChecker.isCustomLiveWallpaper(themeWallpaper.packageName, themeWallpaper.id.resId);
            themeWallpaper.subType = ThemeAppChecker.getLiveWallpaperSubType(themeWallpaper.packageName, themeWallpaper.id.resId, isCustomLiveWallpaper ? "crop_mp4" : "");
        }
        // Unlike the JSON branch, preview info here does not fill the origin wallpaper path
        // fields.
        ThemeWallpaperInfo.PreviewInfo previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaper);
        if (previewInfo != null) {
            themeWallpaper.previewInfo = previewInfo;
        }
        String backgroundPath = ThemeAppChecker.getWallPaperBackgroundPath(wallpaperType, themeWallpaper);
        if (wallpaperType == 101) {
            themeWallpaper.extraPath.defaultThumbPath = backgroundPath;
            themeWallpaper.extraPath.originDefaultThumbPath = backgroundPath;
        } else if (wallpaperType == 102) {
            themeWallpaper.extraPath.defaultLockThumbPath = backgroundPath;
            themeWallpaper.extraPath.originLockThumbPath = backgroundPath;
        } else if (wallpaperType == 103) {
            themeWallpaper.extraPath.secondaryThumbPath = backgroundPath;
            themeWallpaper.extraPath.secondaryOriginDefaultThumbPath = backgroundPath;
        } else if (wallpaperType == 104) {
            themeWallpaper.extraPath.secondaryLockThumbPath = backgroundPath;
            themeWallpaper.extraPath.secondaryOriginLockThumbPath = backgroundPath;
        } else if (wallpaperType == 105) {
            themeWallpaper.extraPath.defaultThumbLandPath = backgroundPath;
            themeWallpaper.extraPath.originLockThumbLandPath = backgroundPath;
        } else if (wallpaperType == 106) {
            themeWallpaper.extraPath.defaultLockThumbLandPath = backgroundPath;
            themeWallpaper.extraPath.originLockThumbLandPath = backgroundPath;
        }
        // This repeats the first-frame override from the JSON branch and must likewise follow the
        // generic thumb assignment.
        if (themeWallpaper.subType == 2 && wallpaperType == 101) {
            themeWallpaper.extraPath.defaultEndThumbPath = backgroundPath;
            themeWallpaper.extraPath.defaultLockEndThumbPath = backgroundPath;
            themeWallpaper.extraPath.defaultThumbPath = ThemeConstants.DESK_CROP_FIST_FRAME_PATH;
        }
        return themeWallpaper;
    }

    /**
     * Builds a static-wallpaper record. Returns null only for a null argument. For types 105 and
     * 106 it may return a fresh record built for 101 or 102 instead of the argument.
     */
    static ThemeWallpaperInfoInUse getStaticWallpaperInUse(ThemeWallpaperInfoInUse wallpaperInUse, int wallpaperType) {
        if (wallpaperInUse == null) {
            return null;
        }
        // type is set to 9 here, and no later line in this method assigns it another value.
        wallpaperInUse.type = 9;
        // A wallpaper set by a third app skips the settings record and returns fixed values:
        // subType 3, customSubType 1, property 19.
        if (ThemeAppChecker.isStaticWallpaperSetByThirdApp(wallpaperType)) {
            wallpaperInUse.subType = 3;
            wallpaperInUse.customConvertInfo.customSubType = 1;
            wallpaperInUse.wallpaperCustomProperty = 19;
            ThemeLog.d("WallpaperInUseBase", "[getStaticWallpaperInUse] wallpaper is set by third app.");
            return wallpaperInUse;
        }

        // Only the Secure setting is read here, with no System fallback as on the live path.
        String wallApplyInfoKey = ThemeAppChecker.getWallApplyInfoKey(wallpaperType);
        String jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), wallApplyInfoKey);
        if (!TextUtils.isEmpty(jsonStrInUse)) {
            try {
                JSONObject js = new JSONObject(jsonStrInUse);
                String service = js.optString("service");
                // A record without a service is parsed fully. A record with a service supplies
                // only the resource id, read through the apply flag key.
                if (TextUtils.isEmpty(service)) {
                    wallpaperInUse.type = 9;
                    wallpaperInUse.applyType = js.optInt("applyType");
                    wallpaperInUse.screenRange = js.optInt("screenRange");

                    JSONObject id = js.optJSONObject("id");
                    if (id != null) {
                        wallpaperInUse.id.resId = id.optString("resId");
                        wallpaperInUse.id.innerId = id.optInt("innerId");
                    }

                    wallpaperInUse.isInnerRes = js.optBoolean("isInnerRes");
                    wallpaperInUse.supportApplyType = js.optInt("supportApplyType");
                    wallpaperInUse.isBlurOpen = js.optInt("isBlurOpen");
                    wallpaperInUse.isDeepOpened = js.optInt("isDeepOpened");
                    wallpaperInUse.applyScene = js.optInt("applyScene");
                    wallpaperInUse.subType = js.optInt("originSubtype");
                    wallpaperInUse.effectType = js.optInt("effectType");
                    final int subType = js.optInt("subType", -1);
                    final int originSubtype = js.optInt("originSubtype", -1);
                    // This is the live path's conversion rule without the effectType 3 override.
                    // Example: both keys absent gives -1 and -1, so customSubType 1 (type is 9)
                    // and subType -1.
                    if (originSubtype > 0 && wallpaperInUse.applyScene == 9) {
                        wallpaperInUse.customConvertInfo.needConvert = true;
                    }
                    if (originSubtype > 0) {
                        wallpaperInUse.customConvertInfo.customSubType = subType;
                        wallpaperInUse.subType = originSubtype;
                    } else {
                        if (wallpaperInUse.type == 9) {
                            wallpaperInUse.customConvertInfo.customSubType = 1;
                        } else {
                            wallpaperInUse.customConvertInfo.customSubType = 2;
                        }
                        wallpaperInUse.subType = subType;
                    }
                    final String packageName = js.optString("packageName");
                    final int effectType = js.optInt("effectType");
                    wallpaperInUse.wallpaperCustomProperty = js.optInt("wallpaperCustomProperty");
                    // subType 8001 with an empty package and effectType 0 clears bit 0x08 from the
                    // stored property; for example 0x1B becomes 0x13.
                    if (subType == 8001 && TextUtils.isEmpty(packageName)
                            && effectType == 0) {
                        wallpaperInUse.wallpaperCustomProperty = wallpaperInUse.wallpaperCustomProperty & (~0x08);
                    }

                    if (wallpaperInUse.isInnerRes) {
                        // Built-in resources get their display name looked up by image resource
                        // id.
                        wallpaperInUse.wallpaperName = InnerWallpapers.getNameByImageResId(wallpaperInUse.id.resId);
                    }
                    if (wallpaperInUse.isLivePhoto()) {
                        // The state argument is 2 only when type is 2; otherwise it is 1.
                        wallpaperInUse.setLiveWallpaperState(wallpaperInUse.type == 2 ? 2 : 1);
                    }
                } else {
                    wallpaperInUse.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), ThemeAppChecker.getWallApplyFlagKey(wallpaperType));
                }
            } catch (JSONException e) {
                ThemeLog.d("WallpaperInUseBase", "[getLiveWallpaperInUse] JSONException:" + e.getMessage());
            }
        } else {
            // With no record at all, devices without multi-wallpaper support flag the wallpaper as
            // default and official with subType 6.
            if (!ThemeUtils.isSupportMultiWallpaper()) {
                wallpaperInUse.subType = 6;
                wallpaperInUse.isDefaultWallpaper = true;
                wallpaperInUse.isOfficial = true;
            }
            // The resource id comes from the apply flag key, not from a JSON record.
            wallpaperInUse.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), ThemeAppChecker.getWallApplyFlagKey(wallpaperType));
            // Every no-record case starts with property 3, plus bit 0x10 on ROM 16, giving 0x13.
            wallpaperInUse.wallpaperCustomProperty = 3;
            if (OsVersionUtils.isSystemRom16Version()) {
                wallpaperInUse.wallpaperCustomProperty = wallpaperInUse.wallpaperCustomProperty | 0x10;
            }
        }

        // 属性位未设置时，按子类型补全
        if (wallpaperInUse.wallpaperCustomProperty == 0) {
            // Only a property that is still zero gets completed, so values set from the record or
            // the branches above are kept. Subtypes 1 to 4 get 0x10 unless isTryUseWallPaperByInfo
            // returns true.
            if (wallpaperInUse.subType == 2
                    || wallpaperInUse.subType == 1
                    || wallpaperInUse.subType == 3
                    || wallpaperInUse.subType == 4) {
                if (!ThemeAppChecker.isTryUseWallPaperByInfo(wallpaperInUse)) {
                    wallpaperInUse.wallpaperCustomProperty = wallpaperInUse.wallpaperCustomProperty | 0x10;
                }
            }
        }

        // For 105 and 106 the method calls itself once with 101 or 102 on a fresh object and reads
        // the settings again. That inner call cannot recurse further, because its type is neither
        // 105 nor 106.
        if (wallpaperType == 105) {
            // 横屏壁纸与竖屏壁纸id不一致时，以竖屏为准
            ThemeWallpaperInfoInUse wallpaperInUseDesk = getStaticWallpaperInUse(new ThemeWallpaperInfoInUse(),
                    101);
            if (wallpaperInUseDesk != null && !wallpaperInUse.id.equals(wallpaperInUseDesk.id)) {
                wallpaperInUse = wallpaperInUseDesk;
            }
        } else if (wallpaperType == 106) {
            // 横屏壁纸与竖屏壁纸id不一致时，以竖屏为准
            ThemeWallpaperInfoInUse wallpaperInUseDesk = getStaticWallpaperInUse(new ThemeWallpaperInfoInUse(),
                    102);
            if (wallpaperInUseDesk != null && !wallpaperInUse.id.equals(wallpaperInUseDesk.id)) {
                wallpaperInUse = wallpaperInUseDesk;
            }
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("[getStaticWallpaperInUse] resId: "), wallpaperInUse.id.resId,
                "WallpaperInUseBase");
        return wallpaperInUse;
    }

    /**
     * Checks against the record cached by WallpaperInfoWrapper for this screen widget hash, and
     * returns false when none is cached. A negative stored innerId is skipped, so only type and
     * resId must match. Example: stored innerId -1 with matching type and resId returns true for
     * any innerId argument.
     */
    static boolean isWallpaperInUseById(int type, String resId, int innerId, int screenWidgetHashCode) {
        ThemeWallpaperInfo wallpaperInUse = WallpaperInfoWrapper.getWallpaperInfo(screenWidgetHashCode);
        if (wallpaperInUse == null) {
            return false;
        }

        if (wallpaperInUse.id.innerId >= 0) {
            return (type == wallpaperInUse.type && TextUtils.equals(resId, wallpaperInUse.id.resId) && innerId == wallpaperInUse.id.innerId);
        }

        return (type == wallpaperInUse.type && TextUtils.equals(resId, wallpaperInUse.id.resId));
    }

    /**
     * Each call returns a new helper, chosen by ThemeUtils.isFoldAble(), so callers that need one
     * instance must keep it.
     */
    static WallpaperInUse getWallpaperInUseHelper() {
        return ThemeUtils.isFoldAble() ? new WallpaperInUseFoldHelper() : new WallpaperInUseHelper();
    }

}
