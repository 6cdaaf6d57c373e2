/*
 * Checks whether a live wallpaper being applied matches the one already running on a screen,
 * whether wallpapers must be dropped from a list because of a desktop/lock or fold-screen binding,
 * and whether the system offers the multi-engine wallpaper API. In-use data comes from
 * WallpaperOperateService as JSON and is parsed into ThemeWallpaperInfoInUse. needRestartEngine
 * combines several of these per-screen checks, chosen by screenRange and applyType. The only
 * shared state is the static multiEngineState cache, which isSupportMultiEngine fills on first
 * use. Most methods first branch on CommonUtils2.isFold().
 */
package wallpaper4;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class LiveWallpaperUtils {

    /**
     * Cache for isSupportMultiEngine: -1 means not yet probed, 1 means supported and 0 means
     * unsupported. Setting it back to -1 forces a new probe on the next call.
     */
    public static int multiEngineState = -1;

    /**
     * 查询设置的动态壁纸是否相同,决定是否重启动态壁纸引擎
     *
     * @param which 要比对的屏幕标识
     * @return true:相同  false:不同
     */
    public static boolean isSettingSameLiveWallpaper(ThemeWallpaperInfo wallpaperInfo, int which) {
        // On folding devices only the package and service names are compared. Otherwise a
        // ComponentName is built for each side and compared, and in-use entries of type 9 are
        // treated as not found.
        if (CommonUtils2.getInstance().isFold()) {
            WallpaperOperateService wallpaperOperateService = RouteNavigator
                    .getService(WallpaperOperateService.class);
            // Without the service there is nothing to compare against, so the wallpaper counts as
            // different.
            if (wallpaperOperateService == null) {
                return false;
            }
            // getWallpaperInfoInUse returns JSON for the screen identified by which. If parsing
            // yields null, the method logs not-found and returns false.
            ThemeWallpaperInfoInUse info = GsonUtil
                .json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which),
                    ThemeWallpaperInfoInUse.class);
            ThemeLog.d("LiveWallPaperUtils", "wallpaperInfoSame wallpaperInfo =" + (info == null ? "null"
                : info.toString()) + ",which=" + which);
            if (info != null) {
                // TextUtils.equals treats two nulls as equal, so an in-use entry and new info that
                // both lack names count as the same wallpaper.
                if (TextUtils.equals(wallpaperInfo.packageName, info.packageName)
                    && TextUtils.equals(wallpaperInfo.serviceName, info.serviceName)) {
                    ThemeLog.d("LiveWallPaperUtils",
                        "isSettingSameLiveWallpaper: serviceName=" + wallpaperInfo.serviceName);
                    return true;
                }
            } else {
                ThemeLog.d("LiveWallPaperUtils", "wallpaperInfo not find");
            }
        } else {
            WallpaperOperateService wallpaperOperateService = RouteNavigator
                    .getService(WallpaperOperateService.class);

            ThemeLog.d("LiveWallPaperUtils",
                "wallpaperInfoSame--service == null ? " + (wallpaperOperateService == null));
            if (wallpaperOperateService != null) {
                ThemeWallpaperInfoInUse themeWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil
                    .json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which),
                        ThemeWallpaperInfoInUse.class);
                // A type 9 entry is handled like a missing one and leads to false.
                if (themeWallpaperInfo != null
                    && themeWallpaperInfo.type != 9) {
                    ComponentName lastComponentName = new ComponentName(
                        themeWallpaperInfo.packageName, themeWallpaperInfo.serviceName);
                    ThemeLog.d("LiveWallPaperUtils",
                        "isSettingSameLiveWallpaper: lastComponentName=" + lastComponentName);
                    // This null check runs only after an in-use entry is found; with no new
                    // wallpaper there is nothing to match.
                    if (wallpaperInfo == null) {
                        return false;
                    }
                    ComponentName currComponentName = new ComponentName(wallpaperInfo.packageName,
                        wallpaperInfo.serviceName);
                    // ComponentName.equals compares both the package and the class name. For
                    // example, (pkg, ServiceA) against (pkg, ServiceB) gives false.
                    return lastComponentName.equals(currComponentName);
                } else {
                    ThemeLog.d("LiveWallPaperUtils", "wallpaperInfo not find");
                }
            }
        }
        return false;
    }

    /**
     * 过滤出需要设置的壁纸。
     *
     * @param allWallpapers 带过滤壁纸
     * @param filterRules   过滤规则
     *                      <p>
     *                      screenBindWallpaper: 折叠屏壁纸副屏锁屏绑定关系</p>
     *                      <p>
     *                      bindWallpaper：桌面、锁屏绑定关系</p>
     * @return 过滤完的列表
     */
    public static ArrayList<ThemeItem> filterSpecialWallpaper(ArrayList<ThemeItem> allWallpapers,
        String[] filterRules) {
        // Null or empty input is returned as the same reference, not as a new list.
        if (allWallpapers == null || allWallpapers.isEmpty()) {
            ThemeLog.d("LiveWallPaperUtils", "filterSpecialWallpaper infos is empty.");
            return allWallpapers;
        }
        if (filterRules == null || filterRules.length == 0) {
            ThemeLog.d("LiveWallPaperUtils", "filterSpecialWallpaper filter rule empty.");
            return allWallpapers;
        }
        // Service metadata, keyed by service name, is loaded once before the loop. If the service
        // is missing, the metadata step is skipped and only the package self-parse below can
        // resolve supportApplyType.
        LiveWallpaperService liveWallpaperService = RouteNavigator
            .getService(LiveWallpaperService.class);
        ArrayMap<String, JSONObject> liveServiceMetaDatas = null;
        if (liveWallpaperService != null) {
            liveServiceMetaDatas = liveWallpaperService.getBoxLiveServiceMetaDatas();
        }
        // Items that match any rule are excluded; the remaining items keep their input order in
        // this new list.
        ArrayList<ThemeItem> filterInfos = new ArrayList<ThemeItem>();
        for (ThemeItem item : allWallpapers) {
            // Reset for each item. The first rule that matches sets it and breaks out of the rule
            // loop.
            boolean isMatchRule = false;
            for (String rule : filterRules) {
                // 1. 桌面、锁屏绑定关系过滤
                if (TextUtils.equals(rule, "bindWallpaper")) {
                    // A null item skips the rule and leaves isMatchRule false, so it is kept in
                    // the result.
                    if (item == null) {
                        continue;
                    }
                    ThemeLog.d("LiveWallPaperUtils", "isBindWallpaper category=" + item.getCategory() +
                        ";subType=" + item.getSubType());
                    // Category 13 matches here on any device, although isBindWallpaper returns
                    // true for 13 only on fold devices.
                    if (item.getCategory() == 13) {
                        isMatchRule = true;
                        break;
                    }
                    // When supportApplyType is unknown (<= 0), it is resolved in place on the
                    // item. The metadata value is used first, if its supportApplyType string is
                    // non-empty. ThemeAppChecker is used next, if the type is still unknown and
                    // the package is installed. Because the item is mutated, later readers see the
                    // resolved value.
                    if (item.getCategory() == 2) {
                        // 通过服务获取
                        if (item.getSupportApplyType() <= 0 && !TextUtils
                            .isEmpty(item.getServiceName())
                            && liveServiceMetaDatas != null) {
                            // Any exception from the metadata lookup is logged, and the item falls
                            // through to the self-parse step.
                            try {
                                if (liveServiceMetaDatas.get(item.getServiceName()) != null &&
                                    !TextUtils.isEmpty(
                                        liveServiceMetaDatas.get(item.getServiceName())
                                            .optString("supportApplyType"))) {
                                    item.setSupportApplyType(
                                        liveServiceMetaDatas.get(item.getServiceName())
                                            .optInt("supportApplyType"));
                                }
                            } catch (Exception e) {
                                ThemeLog.w("LiveWallPaperUtils", "isBindWallpaper supportApplyType error:" + e);
                            }
                        }
                        // 自解析获取
                        if (item.getSupportApplyType() <= 0 &&
                            !TextUtils.isEmpty(item.getPackageName())
                            && !TextUtils.isEmpty(item.getServiceName())
                            && LiveWallpaperHelper
                            .isLiveWallpaperInstalled(ThemeApp.getInstance(),
                                item.getPackageName())) {
                            item.setSupportApplyType(
                                ThemeAppChecker.getSupportApplyType(item.getPackageName(),
                                    item.getServiceName()));
                        }
                        // A category 2 item with a still-unknown type reaches isBindWallpaper
                        // anyway, which then asks ThemeAppChecker using the package and service
                        // name.
                        isMatchRule = isBindWallpaper(item.getCategory(),
                            item.getSupportApplyType(), item.getPackageName(),
                            item.getServiceName());
                        if (isMatchRule) {
                            break;
                        }
                    }
                } else if (TextUtils.equals(rule, "screenBindWallpaper")) { // 2. 副屏锁屏绑定关系过滤
                    if (item == null) {
                        continue;
                    }
                    // Nothing is cached between items, so the LiveWallpaperService lookup inside
                    // isScreenBindWallpaper repeats for every subType 3 item.
                    isMatchRule = isScreenBindWallpaper(item.getCategory(),
                        item.getSubType(), item.getServiceName());
                    if (isMatchRule) {
                        break;
                    }
                }
            }
            // With rules {bindWallpaper}, for example, a category 13 item is dropped and a
            // category 5 item is kept.
            if (!isMatchRule) {
                filterInfos.add(item);
            }
        }
        return filterInfos;
    }

    /**
     * 判断壁纸是否为桌面、锁屏绑定关系。
     * 动态壁纸没有applyType时，按包名和服务名判断
     */
    public static boolean isBindWallpaper(int category, int supportApplyType, String packageName,
        String serviceName) {
        // Fold devices treat category 13 as bound. On other devices, 13 falls into the not-live
        // branch below and returns false.
        if (CommonUtils2.getInstance().isFold() && category == 13) {
            return true;
        }
        if (category != 2) {
            ThemeLog.d("LiveWallPaperUtils", "[isBindWallpaper] not live wallpaper,no bind relationship.");
            return false;
        }
        // An unknown type is decided by ThemeAppChecker from the package and service name.
        if (supportApplyType <= 0) {
            return ThemeAppChecker.isDesktopAndLockBindWallpaper(packageName,
                serviceName);
        } else {
            // If any of bits 1, 2 or 4 is set, the wallpaper is not bound; otherwise it is bound
            // only when bit 8 or 0x10 is set. For example, 8 gives true, 0x18 gives true, 9 gives
            // false because bit 1 is set, and 32 gives false because neither 8 nor 0x10 is set.
            if ((supportApplyType & 1) != 0
                || (supportApplyType & 2) != 0
                || (supportApplyType & 4) != 0
                || ((supportApplyType & 8)
                == 0
                && (supportApplyType & 0x10)
                == 0
            )) {
                return false;
            }
            return true;
        }
    }

    /**
     * Only fold devices have this binding. Category 13 always binds, and category 2 binds for
     * subType 6. For subType 3, it binds only when the service reports multi service type 0; a
     * missing LiveWallpaperService makes subType 3 unbound.
     */
    public static boolean isScreenBindWallpaper(int category, int subType, String serviceName) {
        if (!CommonUtils2.getInstance().isFold()) {
            return false;
        }
        if (category == 13) {
            return true;
        }
        if (category != 2) {
            return false;
        }
        if (subType == 6) {
            return true;
        }
        if (subType == 3) {
            LiveWallpaperService liveWallpaperService = RouteNavigator
                .getService(LiveWallpaperService.class);
            if (liveWallpaperService != null && liveWallpaperService
                .getMultiServiceType(serviceName)
                == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检查系统是否支持显示不同壁纸
     */
    public static boolean isSupportMultiEngine(Context context) {
        // Fold devices return false before the cache is read or written, so multiEngineState stays
        // -1 on them.
        if (CommonUtils2.getInstance().isFold()) {
            return false;
        }

        // The probe runs once. Support is assumed when the Builder class exists and
        // WallpaperManager's runtime class has setWallpaperComponentWithDescription taking the
        // built description's class and an int.
        if (multiEngineState == -1) {
            // 反射对应的类
            Class builderClass = ReflectionUnit
                .maybeForName("android.app.wallpaper.WallpaperDescription$Builder");
            if (builderClass != null) {
                // 获取对应的方法
                Method buildMethod = ReflectionUnit.maybeGetMethod(builderClass,
                    "build");
                // A default Builder is built only to get the runtime class of the resulting
                // description for the method lookup.
                Object instance = ReflectionUnit.maybeNewInstance(builderClass);

                Object invoke = ReflectionUnit.invoke(buildMethod, instance);
                Class<? extends WallpaperManager> wallpaperManagerClass = WallpaperManager
                    .getInstance(context)
                    .getClass();
                Method setWallpaperComponentWithDescription = ReflectionUnit.maybeGetMethod(
                    wallpaperManagerClass, "setWallpaperComponentWithDescription",
                    invoke.getClass(), int.class);
                if (setWallpaperComponentWithDescription != null) {
                    //支持
                    multiEngineState = 1;
                    return true;
                }
            }
            //不支持
            multiEngineState = 0;
        }

        // After the first probe, the cached value answers every later call.
        return multiEngineState == 1;
    }

    /**
     * 是否需要重启动态壁纸引擎
     *
     * @param info 要设置的壁纸
     * @return true:需要重启引擎，false:不需要重启引擎
     */
    public static boolean needRestartEngine(Context context, ThemeWallpaperInfoInUse info) {
        // Non-fold devices may decide early. When single-unlock live wallpaper is unsupported,
        // only screen 101 is compared. With multi-engine support, a match on 101 or 102 forces a
        // restart. In all other cases, including fold devices, the screenRange switch below
        // decides.
        if (!CommonUtils2.getInstance().isFold()) {
            //非折叠屏
            WallpaperOperateService wallpaperOperateService = RouteNavigator
                    .getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                if (!wallpaperOperateService.isSupportSingleUnlockLiveWallpaper()) {
                    if (isSettingSameLiveWallpaper(info, 101)) {
                        ThemeLog.d("LiveWallPaperUtils", "needRestartEngine::restart " + info.serviceName);
                        return true;
                    } else {
                        ThemeLog.d("LiveWallPaperUtils", "needRestartEngine:: wallpaper different");
                        return false;
                    }
                }
                // This is reached only when single-unlock is supported. Without multi-engine
                // support, control falls through to the switch.
                if (isSupportMultiEngine(context)) {
                    ThemeLog.d("LiveWallPaperUtils", "needRestartEngine:: wallpaper different");
                    if (!isSettingSameLiveWallpaper(info, 101)
                        && !isSettingSameLiveWallpaper(info, 102)) {
                        return false;
                    } else {
                        ThemeLog.d("LiveWallPaperUtils", "needRestartEngine::restart " + info.serviceName);
                        return true;
                    }
                }
            }
        }
        // 按屏幕范围和应用类型比对当前使用中的壁纸
        switch (info.screenRange) {
            // Each case compares the screens that the applyType touches, and a restart is needed
            // when all of them already run the same service. The exception is range 1003 with
            // applyType 3 or 4, where one match is enough. For example, range 1001 with applyType
            // 3 gives false when the service matches on 101 but not on 102.
            case 1001:
                if (info.applyType == 1) {
                    if (isSettingSameLiveWallpaper(info, 101)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 1,applyType 1,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 3
                    || info.applyType == 4) {
                    if (isSettingSameLiveWallpaper(info, 101)
                        && isSettingSameLiveWallpaper(info, 102)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 1,applyType 3,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 2) {
                    if (isSettingSameLiveWallpaper(info, 102)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 1,applyType 2,restartEngine");
                        return true;
                    }
                }
                break;
            case 1002:
                if (info.applyType == 1) {
                    if (isSettingSameLiveWallpaper(info, 103)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 2,applyType 1,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 3) {
                    if (isSettingSameLiveWallpaper(info, 103)
                        && isSettingSameLiveWallpaper(info, 104)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 2,applyType 3,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 2) {
                    if (isSettingSameLiveWallpaper(info, 104)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 2,applyType 2,restartEngine");
                        return true;
                    }
                }
                break;
            case 1003:
                if (info.applyType == 1) {
                    if (isSettingSameLiveWallpaper(info, 103)
                        && isSettingSameLiveWallpaper(info, 101)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 3,applyType 1,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 3
                    || info.applyType == 4) {
                    if (isSettingSameLiveWallpaper(info, 103)
                        || isSettingSameLiveWallpaper(info, 104)
                        || isSettingSameLiveWallpaper(info, 101)
                        || isSettingSameLiveWallpaper(info, 102)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 3,applyType 3,restartEngine");
                        return true;
                    }
                } else if (info.applyType == 2) {
                    if (isSettingSameLiveWallpaper(info, 102)
                        && isSettingSameLiveWallpaper(info, 104)) {
                        ThemeLog.d("LiveWallPaperUtils",
                            "needRestartEngine screenRange 3,applyType 2,restartEngine");
                        return true;
                    }
                }
                break;
            // An unlisted screenRange, or an applyType with no branch in its case, needs no
            // restart.
            default:
                break;
        }
        return false;
    }
}
