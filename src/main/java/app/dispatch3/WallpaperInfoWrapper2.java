/*
 * Builds the in-use wallpaper record for a screen type, first mapping the type through
 * WallpaperStreamUtils.convertWhichWhenMultiServiceUnsupport. It asks WallpaperManager for live
 * wallpaper info, by reflection when a per-screen getWallpaperInfo(int) exists and single-unlock
 * live wallpapers are supported, and through the no-argument call otherwise. A missing live info
 * marks the record as static (type 9) and fills it through getStaticWallpaperInUse. Present info
 * supplies the package and service names, and getLiveWallpaperInUse returns the record. Any
 * exception is logged and gives null.
 */
package app.dispatch3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WallpaperStreamUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import wallpaper2.WallpaperHelper;
import wallpaper4.ThemeAppChecker;

import java.lang.reflect.Method;

public abstract class WallpaperInfoWrapper2 {
    public static ThemeWallpaperInfoInUse getWallpaperInfo(final int type) {
        ThemeWallpaperInfoInUse info = null;
        try {
            info = new ThemeWallpaperInfoInUse();
            // Only the converted values 1 and 2 produce a record; any other value makes the method
            // return null.
            int convertWhich = WallpaperStreamUtils.convertWhichWhenMultiServiceUnsupport(type);
            WallpaperManager manager = WallpaperManager.getInstance(ThemeApp.getInstance());
            WallpaperInfo wallpaperInfo = null;
            Method mWallpaperInfoMethod = ReflectionUnit.maybeGetMethod(manager.getClass(), "getWallpaperInfo",
                    new Class[] { int.class });
            // The reflective per-screen query is used only when the method exists and
            // single-unlock support is reported; otherwise the single no-argument query answers
            // every type.
            if (mWallpaperInfoMethod != null && ThemeAppChecker.isSupportSingleUnlockLiveWallpaper()) {
                Object param = ReflectionUnit.invoke(mWallpaperInfoMethod, manager, convertWhich);
                // A result that isn't a WallpaperInfo is treated as no live wallpaper.
                wallpaperInfo = param instanceof WallpaperInfo ? (WallpaperInfo) param : null;
                // For type 102 with no live info, lockScreenWallpaperExists is checked. If it
                // reports false, the lock screen has no wallpaper of its own, so the query is
                // repeated with the converted code for 101.
                if (param == null && type == 102) {
                    Method mWallpaperInfoMethod2 = ReflectionUnit.maybeGetMethod(manager.getClass(),
                            "lockScreenWallpaperExists", new Class[] {});
                    if (mWallpaperInfoMethod2 != null) {
                        Object param2 = ReflectionUnit.invoke(mWallpaperInfoMethod2, manager);
                        // The Boolean result is read through toString and parseBoolean, so any
                        // text other than a case-insensitive "true" counts as false.
                        if (param2 != null && !Boolean.parseBoolean(param2.toString())) {
                            Object param3 = ReflectionUnit.invoke(mWallpaperInfoMethod, manager,
                                    WallpaperStreamUtils.convertWhichWhenMultiServiceUnsupport(101));
                            wallpaperInfo = param3 instanceof WallpaperInfo ? (WallpaperInfo) param3 : null;
                        }
                    }
                }
            } else {
                wallpaperInfo = manager.getWallpaperInfo();
            }

            ThemeLog.d("WallpaperInfoWrapperNoMultiService", "getWallpaperInfo=" + wallpaperInfo + ",display type=" + type + "convertWhich: " + convertWhich);
            switch (convertWhich) {
                case 1:
                    if (wallpaperInfo == null) {
                        info.type = 9;
                        WallpaperInUse.getStaticWallpaperInUse(info, type);
                    } else {
                        info.packageName = wallpaperInfo.getPackageName();
                        info.serviceName = wallpaperInfo.getServiceName();
                        // getLiveWallpaperInUse's return value replaces the record that held the
                        // copied names.
                        info = WallpaperInUse.getLiveWallpaperInUse(info, type);
                    }
                    break;
                case 2:
                    // With single-unlock support, case 2 follows the same null test as case 1.
                    // Without it, WallpaperHelper.isLockUsingLiveWallpaper decides between the
                    // live and static paths.
                    if (ThemeAppChecker.isSupportSingleUnlockLiveWallpaper()) {
                        if (wallpaperInfo == null) {
                            info.type = 9;
                            WallpaperInUse.getStaticWallpaperInUse(info, type);
                        } else {
                            info.packageName = wallpaperInfo.getPackageName();
                            info.serviceName = wallpaperInfo.getServiceName();
                            info = WallpaperInUse.getLiveWallpaperInUse(info, type);
                        }
                    } else if(WallpaperHelper.isLockUsingLiveWallpaper(ThemeApp.getInstance())) {
                        info.packageName = wallpaperInfo.getPackageName();
                        info.serviceName = wallpaperInfo.getServiceName();
                        info = WallpaperInUse.getLiveWallpaperInUse(info, type);
                    } else {
                        info.type = 9;
                        WallpaperInUse.getStaticWallpaperInUse(info, type);
                    }
                    break;
                default:
                    ThemeLog.d("WallpaperInfoWrapperNoMultiService", "convertWhich is invalid return null");
                    info = null;
            }
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("getWallpaperInfo error ="), "WallpaperInfoWrapperNoMultiService");
            return null;
        }
        return info;
    }
}
