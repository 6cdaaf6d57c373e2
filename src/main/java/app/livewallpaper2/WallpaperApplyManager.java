/*
 * Applies live wallpapers by calling hidden WallpaperManager and IWallpaperManager methods through
 * ReflectionUnit, and decides when an apply can be skipped because the stored wallpaper already
 * matches. applyLiveWallpaper is the main entry. It validates the bean and, for type 2 beans, asks
 * shouldSkipApplyProcess, which compares the pending bean with records from
 * WallpaperOperateService using isSameWallpaperInfo. Otherwise it runs ApplyLiveWallpaperCallable
 * on an RxJava io thread and passes the result to WallpaperApplyConsumer on the main thread.
 * setLiveWallpaperComponent turns applyType and screenRange into a flag mask and picks a
 * set-component call by device support and Android version. The static lastApplyFlagA/B fields are
 * shared between calls.
 */
package app.livewallpaper2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.livewallpaper.LiveWallpaperUtil;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public abstract class WallpaperApplyManager {
    /**
     * Overwritten at the start of every applyLiveWallpaper call and read back on its skip path, so
     * concurrent callers share these values.
     */
    public static boolean lastApplyFlagA = false;
    public static boolean lastApplyFlagB = false;

    /**
     * Uses screenRange 1003 and applyType 3 as the default arguments for the four-argument
     * overload.
     */
    public static boolean setSystemDefLiveWallpaperIfNeed(Context context, int applyScene) {
        return setSystemDefLiveWallpaperIfNeed(context, applyScene, 1003, 3);
    }

    /**
     * Returns false when there is no usable default live component: none was returned, it is one
     * of the two systemui ImageWallpaper services, or its package is not installed. Otherwise it
     * builds a bean marked isDefaultWallpaper, applies it, notifies the service and returns true
     * without checking the boolean from setLiveWallpaperComponent.
     */
    public static boolean setSystemDefLiveWallpaperIfNeed(Context context, int applyScene, int screenRange, int applyType) {
        // 检测申请的动态壁纸组件是否存在，不存在则直接返回
        Method defWpComponent = ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getDefaultWallpaperComponent", Context.class);
        // The receiver is null because getDefaultWallpaperComponent is looked up as a static
        // method taking only a Context.
        ComponentName defWallpaperComponentName = (ComponentName) ReflectionUnit.invoke(defWpComponent, null, context);
        ThemeLog.v("WallpaperApplyManager", "setSystemDefLiveWallpaperIfNeed defWallpaperComponentName = " + defWallpaperComponentName);
        // flattenToString yields "package/class", so both ImageWallpaper class paths are matched
        // as full strings and handled the same as having no default component.
        if (defWallpaperComponentName == null
                || "com.android.systemui/com.android.systemui.ImageWallpaper".equals(defWallpaperComponentName.flattenToString())
                || "com.android.systemui/com.android.systemui.wallpapers.ImageWallpaper".equals(defWallpaperComponentName.flattenToString())
        ) {
            return false;
        }
        if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, defWallpaperComponentName.getPackageName())) {
            return false;
        }
        // 动态壁纸已安装时，将其设置为当前动态壁纸
        ThemeWallpaperInfoInUse infoBean = new ThemeWallpaperInfoInUse();
        infoBean.packageName = defWallpaperComponentName.getPackageName();
        infoBean.serviceName = defWallpaperComponentName.getClassName();
        infoBean.screenRange = screenRange;
        infoBean.applyType = applyType;
        infoBean.isDefaultWallpaper = true;
        setLiveWallpaperComponent(context, infoBean);
        // The service may be absent, and then only the notification is skipped; the component has
        // already been set.
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        if (service != null) {
            service.notifyLiveWallpaperChanged(context, infoBean);
        }
        return true;

    }

    // 比较设置中记录的壁纸信息与待应用的壁纸信息是否一致
    public static boolean isSameWallpaperInfo(ThemeWallpaperInfoInUse infoInSettings, ThemeWallpaperInfoInUse localInfoBeanInUse) {
        boolean isSame = TextUtils.equals(infoInSettings.packageName, localInfoBeanInUse.packageName)
                && TextUtils.equals(infoInSettings.serviceName, localInfoBeanInUse.serviceName)
                && infoInSettings.applyType == localInfoBeanInUse.applyType;
        if (isSame) {
            isSame = isSame && !(localInfoBeanInUse.applyScene == 9);
            // The record from settings decides how ids compare: resource records compare the resId
            // strings, inner ones compare innerId numbers.
            if (!infoInSettings.isInnerRes) {
                isSame = isSame && TextUtils.equals(localInfoBeanInUse.id.resId,
                        infoInSettings.id.resId);
            } else {
                isSame = isSame && localInfoBeanInUse.id.innerId == infoInSettings.id.innerId;
            }
            if (isSame) {
                String WALLPAPER_APPLY_INFO_PATH = WallpaperHelper.wallpaperPngPath;
                // The JSON is read from Settings.Secure through the application-wide content
                // resolver, so the check also depends on what was last written there, not only on
                // the two beans.
                String wallpaperInfoV27Data = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
                if (!TextUtils.isEmpty(wallpaperInfoV27Data)) {
                    try {
                        // optInt returns 0 for a missing key, so a setting without these fields
                        // triggers neither rejection below.
                        int applyScene = new JSONObject(wallpaperInfoV27Data).optInt("applyScene");
                        int applyType = new JSONObject(wallpaperInfoV27Data).optInt("applyType");
                        // Example: a stored applyScene of 9 always makes it differ; a stored
                        // applyType of 4 makes it differ unless the pending bean's applyType is
                        // also 4.
                        if (applyScene == 9 || (applyType == 4 && applyType != localInfoBeanInUse.applyType)) {
                            isSame = false;
                        }

                        // For the online live package, the result is replaced by whether the
                        // stored voiceState equals the pending musicOn; optBoolean treats a
                        // missing key as false.
                        if (TextUtils.equals(infoInSettings.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                            boolean isSpecialSame = new JSONObject(wallpaperInfoV27Data).optBoolean("voiceState") == localInfoBeanInUse.musicOn;
                            isSame = isSpecialSame;
                        }
                    } catch (JSONException e) {
                        ThemeLog.e("WallpaperApplyManager", "compareInfoWithData: " + e.toString());
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * Returns true as soon as the apply is skipped or handed to the background pipeline, so a true
     * return means "handled or started", not "applied". Failures are reported through the callback
     * and the method returns false.
     */
    public static boolean applyLiveWallpaper(final Context context, boolean flagA, boolean flagB, final ThemeWallpaperInfoInUse liveWallpaperData,
                                             final WallpaperApplyCallback callback) {
        ThemeLog.d("WallpaperApplyManager", "applyLiveWallpaper");
        // Stored before any check, so the statics hold this call's flags even when it fails early.
        lastApplyFlagA = flagA;
        lastApplyFlagB = flagB;
        if (context == null) {
            ThemeLog.d("WallpaperApplyManager", "context not find");
            // failReason is appended to, never reset here, so messages from earlier failed calls
            // stay in front of this one.
            ApplyFailRecorder.failReason = ApplyFailRecorder.failReason + "context not find.";
            if (callback != null) {
                // Failure paths pass flagA and a literal true in the position where the skip path
                // passes lastApplyFlagB.
                WallpaperApplyCallback.notifyResult(callback, false, flagA, true, "", liveWallpaperData);
            }
            return false;
        }
        boolean checkValid;
        if (liveWallpaperData == null) {
            checkValid = false;
            ApplyFailRecorder.failReason = ApplyFailRecorder.failReason + "checkValid=false: liveWallpaperData is null";
        } else {
            // Both names are required because they form the ComponentName later; an empty string
            // fails the same way as null.
            checkValid = !TextUtils.isEmpty(liveWallpaperData.packageName) && !TextUtils.isEmpty(liveWallpaperData.serviceName);
            if (!checkValid) {
                ApplyFailRecorder.failReason = ApplyFailRecorder.failReason + "checkValid=false: packageName or serviceName is null";
            }
        }
        if (checkValid) {
            ThemeLog.d("WallpaperApplyManager", "checkValid true");
            ThemeLog.i("WallpaperApplyManager", "DisassembleData clear!");
            // The DisassembleData preference is cleared for every valid bean, before the skip
            // decision, so skipped applies clear it as well.
            PreferenceUtils.putStringValue("DisassembleDataFile", "DisassembleData", "");
            // Only type 2 beans are compared with the stored state; every other type is treated as
            // "not the same" and always applied.
            Boolean shouldSkip = liveWallpaperData.type == 2 ? shouldSkipApplyProcess(liveWallpaperData) : Boolean.FALSE;
            // 为 null 时无法判断是否相同，直接走应用流程
            if (shouldSkip != null) {
                MiscHelpers.logBoolean("shouldSkipApplyProcess result", shouldSkip, "WallpaperApplyManager");
                if (shouldSkip) {
                    ThemeLog.d("WallpaperApplyManager", "setting same return");
                    // 对于一些场景的处理，针对同一个壁纸
                    if (liveWallpaperData.applyType == 2 || liveWallpaperData.applyType == 3) {
                        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
                        if (service != null) {
                            service.notifyLiveWallpaperChanged(context, liveWallpaperData);
                        }
                        if (liveWallpaperData.applyType == 3
                                || liveWallpaperData.applyType == 4
                                || liveWallpaperData.applyType == 2) {
                            LiveWallpaperHelper.changeLockToInnerLiveWallpaper(ThemeApp.getInstance(), liveWallpaperData.packageName, liveWallpaperData.serviceName);
                        }
                    }
                    if (callback != null) {
                        // Reports the static flags, which equal this call's arguments unless
                        // another call has replaced them in the meantime.
                        WallpaperApplyCallback.notifyResult(callback, true, lastApplyFlagA, lastApplyFlagB, "", liveWallpaperData);
                    }
                    return true;
                }
            }
            // The callable does the apply on Schedulers.io(), and the consumer gets its result on
            // the Android main thread; this method does not wait for either.
            ApplyLiveWallpaperCallable applyCallable = new ApplyLiveWallpaperCallable(context, liveWallpaperData);
            io.reactivex.Flowable applyFlowable = io.reactivex.Flowable.fromCallable(applyCallable);
            WallpaperApplyConsumer applyConsumer = new WallpaperApplyConsumer(context, liveWallpaperData, callback);
            applyFlowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(applyConsumer);
            return true;
        }
        ThemeLog.d("WallpaperApplyManager", "liveWallpaperData is invalid");
        if (callback != null) {
            WallpaperApplyCallback.notifyResult(callback, false, flagA, true, "", liveWallpaperData);
        }
        return false;
    }

    // 返回 null 表示无法判断，需继续走应用流程
    private static Boolean shouldSkipApplyProcess(ThemeWallpaperInfoInUse infoBean) {
        // applyType 4 and 64 are never compared and always lead to a full apply.
        if (infoBean.applyType == 4 || infoBean.applyType == 64) {
            return null;
        }
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        if (service == null) {
            return null;
        }
        boolean shouldSkip = false;
        // Example for screenRange 1003 with applyType 3: records 101, 102, 103 and 104 must all
        // match for TRUE, and any missing record returns null at once. With applyType 1, only 101
        // and 103 are read.
        if (infoBean.screenRange == 1003) {
            if (infoBean.applyType == 3 || infoBean.applyType == 1) {
                ThemeWallpaperInfoInUse infoDesktopInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                if (infoDesktopInSettings == null) {
                    return null;
                }
                // The first record read sets shouldSkip directly; each later read can only clear
                // it through the non-short-circuit &.
                shouldSkip = isSameWallpaperInfo(infoDesktopInSettings, infoBean);
            }
            if (infoBean.applyType == 3 || infoBean.applyType == 2) {
                ThemeWallpaperInfoInUse infoLockInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                if (infoLockInSettings == null) {
                    return null;
                }
                shouldSkip = shouldSkip & isSameWallpaperInfo(infoLockInSettings, infoBean);
            }
            if (infoBean.applyType == 3 || infoBean.applyType == 1) {
                ThemeWallpaperInfoInUse infoDesktopInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse.class);
                if (infoDesktopInSettings == null) {
                    return null;
                }
                shouldSkip = shouldSkip & isSameWallpaperInfo(infoDesktopInSettings, infoBean);
            }
            if (infoBean.applyType == 3 || infoBean.applyType == 2) {
                ThemeWallpaperInfoInUse infoLockInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(104), ThemeWallpaperInfoInUse.class);
                if (infoLockInSettings == null) {
                    return null;
                }
                shouldSkip = shouldSkip & isSameWallpaperInfo(infoLockInSettings, infoBean);
            }
        } else if (infoBean.screenRange == 1001) {
            if (infoBean.applyType == 3 || infoBean.applyType == 1) {
                ThemeWallpaperInfoInUse infoDesktopInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                if (infoDesktopInSettings == null) {
                    return null;
                }
                shouldSkip = isSameWallpaperInfo(infoDesktopInSettings, infoBean);
            }
            if (infoBean.applyType == 3 || infoBean.applyType == 2) {
                ThemeWallpaperInfoInUse infoLockInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                if (infoLockInSettings == null) {
                    return null;
                }
                shouldSkip = shouldSkip & isSameWallpaperInfo(infoLockInSettings, infoBean);
            }
        } else if (infoBean.screenRange == 1002) {
            if (infoBean.applyType == 3 || infoBean.applyType == 1) {
                ThemeWallpaperInfoInUse infoDesktopInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse.class);
                if (infoDesktopInSettings == null) {
                    return null;
                }
                shouldSkip = isSameWallpaperInfo(infoDesktopInSettings, infoBean);
            }
            if (infoBean.applyType == 3 || infoBean.applyType == 2) {
                ThemeWallpaperInfoInUse infoLockInSettings = GsonUtil.json2Bean(service.getWallpaperInfoInUse(104), ThemeWallpaperInfoInUse.class);
                if (infoLockInSettings == null) {
                    return null;
                }
                shouldSkip = shouldSkip & isSameWallpaperInfo(infoLockInSettings, infoBean);
            }
        }
        // Any screenRange other than 1001, 1002 or 1003 reads no records and returns FALSE.
        return shouldSkip;

    }

    /**
     * Mutates infoBean.wallpaperApplyParams before choosing a set call, and those params add extra
     * bits through getExtrSystemWhichByApplyParams. The chosen path is the fold special service,
     * the dual-display pair, the per-display checked setters, a WallpaperDescription builder or
     * the flags method. Only the first one that applies runs.
     */
    public static boolean setLiveWallpaperComponent(Context context, ThemeWallpaperInfoInUse infoBean) {
        boolean isSuccess;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // getIWallpaperManager is a hidden method; without the service object nothing can be set,
        // so the method returns false before touching the bean.
        Method getIWallpaperManager = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "getIWallpaperManager");
        Object iWallpaperManagerObj = ReflectionUnit.invoke(getIWallpaperManager, wallpaperManager);

        if (iWallpaperManagerObj == null) {
            ThemeLog.d("WallpaperApplyManager", "WallpaperManager not find");
            return false;
        }
        int applyType = infoBean.applyType;
        // Any applyType with the 64 bit set is handled as 2 in the local copy, which drives the
        // checks below, isSpecial and the description JSON; infoBean.applyType itself is left
        // unchanged.
        if ((infoBean.applyType & 64) == 64) {
            ThemeLog.d("WallpaperApplyManager", "setLiveWallpaperComponent apply type 64 cast 2");
            applyType = 2;
        }
        // A converted wallpaper that is not applied only to type 1 marks the lock wallpaper as
        // temporary.
        if (infoBean.customConvertInfo.needConvert && applyType != 1) {
            infoBean.wallpaperApplyParams.tempLockWallpaper = true;
        }
        // Every scene except 2 asks for the unlock style to be reset.
        if (infoBean.applyScene != 2) {
            infoBean.wallpaperApplyParams.needResetUnlockStyle = true;
        }

        // Stays -1 for any bean applyType not listed in the switch.
        int which = -1;
        // Example: applyType 3 or 4 gives FLAG_SYSTEM | FLAG_LOCK; if multi-wallpaper is supported
        // and screenRange is 1001, FOLDER_FLAG_MASK_MAIN is ORed in as well. The flag values come
        // from ReflectionUnit.getWallpaperFlag.
        switch (infoBean.applyType) {
            case 1:
                which = ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM");
                break;
            case 2:
                which = ReflectionUnit.getWallpaperFlag("FLAG_LOCK");
                break;
            case 3:
            case 4:
                which = ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM")
                        | ReflectionUnit.getWallpaperFlag("FLAG_LOCK");
                break;
            case 64:
                which = ReflectionUnit.getWallpaperFlag("FLAG_LOCK");
                break;
        }
        // Range 1003 and any other value add no display mask, so the flags cover both displays.
        if (ThemeUtils.isSupportMultiWallpaper()) {
            switch (infoBean.screenRange) {
                case 1001:
                    which |= ReflectionUnit.getWallpaperFlag("FOLDER_FLAG_MASK_MAIN");
                    break;
                case 1002:
                    which |= ReflectionUnit.getWallpaperFlag("FOLDER_FLAG_MASK_AUXILIARY");
                    break;
                default:
                    break;
            }
        }
        // On a fold device, a screen-bound wallpaper without multi-service support that is applied
        // to both screens goes to the service's special path, and its result is returned. If the
        // service is absent, the normal path continues.
        if (DeviceTypeUtils.getInstance().isFold()) {
            if (!infoBean.supportMultiService
                    && infoBean.isScreenBindWallpaper()
                    && (applyType == 3 || applyType == 4)) {
                ThemeLog.d("WallpaperApplyManager", "setFoldLiveWallpaperComponent not support multi service");
                WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
                if (service != null) {
                    return service.setSpecialLiveWallpaper(infoBean, null);
                }
            }
        }

        ComponentName componentName = new ComponentName(infoBean.packageName, infoBean.serviceName);

        if (ThemeUtils.isSupportMultiWallpaper()) {
            ThemeUtils.resetWallpaperKind();
            // On newer Android, the dual-display pair is tried first;
            // setWallpaperComponentWithFlags is used only when that does not apply.
            if (ThemeUtils.isAndroidVorLater()) {
                if (setDualDisplayComponent(infoBean, iWallpaperManagerObj)) {
                    return true;
                }
                Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponentWithFlags", ComponentName.class, int.class);
                Object result = ReflectionUnit.invoke(setWallpaperCmp, wallpaperManager, componentName, infoBean.wallpaperApplyParams.getExtrSystemWhichByApplyParams() | which);
                // A null result counts as success; otherwise the returned value's string form must
                // parse as "true".
                isSuccess = result == null || Boolean.parseBoolean(result.toString());
            } else {
                // The boolean passed to the checked setters is true only when the local applyType
                // is 1.
                boolean isSpecial = applyType == 1;
                Object result;
                switch (infoBean.screenRange) {
                    case 1001: {
                        Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponentCheckedForMainDisplay", ComponentName.class, String.class, boolean.class);
                        result = ReflectionUnit.invoke(setWallpaperCmp, iWallpaperManagerObj, componentName, ThemeApp.getInstance().getPackageName(), isSpecial);
                        break;
                    }
                    case 1002: {
                        Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponentCheckedForAuxiliaryDisplay", ComponentName.class, String.class, boolean.class);
                        result = ReflectionUnit.invoke(setWallpaperCmp, iWallpaperManagerObj, componentName, ThemeApp.getInstance().getPackageName(), isSpecial);
                        break;
                    }
                    default: {
                        if (setDualDisplayComponent(infoBean, iWallpaperManagerObj)) {
                            return true;
                        }
                        Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponentWithFlags", ComponentName.class, int.class);
                        result = ReflectionUnit.invoke(setWallpaperCmp, wallpaperManager, componentName, infoBean.wallpaperApplyParams.getExtrSystemWhichByApplyParams() | which);
                        // When setWallpaperComponentWithFlags cannot be found, the single-argument
                        // setWallpaperComponent on the service object is called. Its return value
                        // is not kept, so success is judged from the earlier result.
                        if (setWallpaperCmp == null) {
                            setWallpaperCmp = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponent", ComponentName.class);
                            ReflectionUnit.invoke(setWallpaperCmp, iWallpaperManagerObj, componentName);
                        }
                        break;
                    }
                }
                isSuccess = result == null || Boolean.parseBoolean(result.toString());
            }
        } else {
            // Without multi-wallpaper support, a WallpaperDescription is built when its Builder
            // class exists, and the flags method below is used only when that class, the built
            // description or setWallpaperComponentWithDescription is missing.
            Object result = null;
            Class descriptionBuilderClass = ReflectionUnit.maybeForName("android.app.wallpaper.WallpaperDescription$Builder");
            if (descriptionBuilderClass != null) {
                Object builder = ReflectionUnit.maybeNewInstance(descriptionBuilderClass);
                Method setComponent = ReflectionUnit.maybeGetMethod(descriptionBuilderClass, "setComponent", ComponentName.class);
                Method setId = ReflectionUnit.maybeGetMethod(descriptionBuilderClass, "setId", String.class);
                Method setDescription = ReflectionUnit.maybeGetMethod(descriptionBuilderClass, "setDescription", List.class);
                // The description list holds one JSON string carrying the local applyType; the
                // online live package also adds applyMode, subType and isBlurOpen.
                List<String> applyTypeList = new ArrayList<>();
                try {
                    JSONObject applyTypeJson = new JSONObject();
                    applyTypeJson.put("applyType", applyType);
                    if (TextUtils.equals(infoBean.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        applyTypeJson.put("applyMode", LiveWallpaperUtil.getStringApplyMode(infoBean));
                        applyTypeJson.put("subType", infoBean.subType);
                        applyTypeJson.put("isBlurOpen", infoBean.isBlurOpen);
                    }
                    applyTypeList.add(applyTypeJson.toString());
                } catch (JSONException e) {
                    ThemeLog.e("WallpaperApplyManager", "setDescription json exception," + e.getMessage());
                }
                ReflectionUnit.invoke(setDescription, builder, applyTypeList);
                Method build = ReflectionUnit.maybeGetMethod(descriptionBuilderClass, "build");
                ReflectionUnit.invoke(setComponent, builder, componentName);
                // The id object is serialized to JSON by Gson and set as the description id.
                ReflectionUnit.invoke(setId, builder, GsonUtil.bean2Json(infoBean.id));
                Object description = ReflectionUnit.invoke(build, builder);
                // When the description call is found, its parsed result is returned at once, so
                // the flags fallback never runs.
                if (description != null) {
                    Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponentWithDescription", description.getClass(), int.class);
                    if (setWallpaperCmp != null) {
                        result = ReflectionUnit.invoke(setWallpaperCmp, wallpaperManager, description, infoBean.wallpaperApplyParams.getExtrSystemWhichByApplyParams() | which);
                        isSuccess = result == null || Boolean.parseBoolean(result.toString());
                        return isSuccess;
                    }
                }
            }
            Method setWallpaperCmp = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponentWithFlags", ComponentName.class, int.class);
            if (setWallpaperCmp == null) {
                setWallpaperCmp = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponent", ComponentName.class);
                ReflectionUnit.invoke(setWallpaperCmp, iWallpaperManagerObj, componentName);
                // This fallback reports success without looking at what setWallpaperComponent
                // returned.
                isSuccess = true;
            } else {
                result = ReflectionUnit.invoke(setWallpaperCmp, wallpaperManager, componentName, infoBean.wallpaperApplyParams.getExtrSystemWhichByApplyParams() | which);
                isSuccess = result == null || Boolean.parseBoolean(result.toString());
            }
        }
        return isSuccess;
    }

    /**
     * Acts only before Baklava, for screenRange 1003, subType 6 and applyType 1. It sets the same
     * component on the main and the auxiliary display, passing true as the checked setters'
     * boolean.
     */
    public static boolean setDualDisplayComponent(ThemeWallpaperInfoInUse infoBean,
                                                  Object iWallpaperManagerObj) {
        if (!ThemeUtils.isAndroidBaklavaOrLater()
                && infoBean.screenRange == 1003
                && infoBean.subType == 6
                && infoBean.applyType == 1) {
            Method setWallpaperComponentMain = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponentCheckedForMainDisplay", ComponentName.class, String.class, boolean.class);
            ThemeLog.d("WallpaperApplyManager", "main component find ==" + setWallpaperComponentMain);
            ReflectionUnit.invoke(setWallpaperComponentMain, iWallpaperManagerObj, new ComponentName(infoBean.packageName, infoBean.serviceName), ThemeApp.getInstance().getPackageName(), true);

            Method setWallpaperComponentAuxiliary = ReflectionUnit.maybeGetMethod(iWallpaperManagerObj.getClass(), "setWallpaperComponentCheckedForAuxiliaryDisplay", ComponentName.class, String.class, boolean.class);
            ThemeLog.d("WallpaperApplyManager", "secondary component find" + setWallpaperComponentAuxiliary);
            ReflectionUnit.invoke(setWallpaperComponentAuxiliary, iWallpaperManagerObj, new ComponentName(infoBean.packageName, infoBean.serviceName), ThemeApp.getInstance().getPackageName(), true);

            // Returns true without looking at either invoke result, so callers stop trying other
            // set calls once these conditions hold.
            return true;
        }

        return false;
    }
}
