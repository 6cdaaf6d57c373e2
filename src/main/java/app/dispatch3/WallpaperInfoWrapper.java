/*
 * Works out which wallpaper each screen is using by asking the system wallpaper service through
 * reflection. The screen codes are 101, 102, 103 and 104, whose setting keys name them desktop,
 * lock, secondary desktop and secondary lock. getWallpaperInfo gets a component name from
 * getComponentName and turns it into an entry. The system image wallpaper becomes a static entry,
 * and setInfoIfThirdWallpaper then checks global settings to see whether another app set it. Any
 * other component becomes a live entry holding package and service names. Lock and secondary
 * screens with no component of their own borrow a related screen's result. getThemeInfoThumbnail
 * and getWallpaperFile return descriptors for preview images of an entry.
 */
package app.dispatch3;

import android.app.WallpaperManager;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import app.format.TextHelper;
import app.service.RouteNavigator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WallpaperStreamUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.lang.reflect.Method;

import vivo.util.VLog;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import wallpaper4.ThemeAppChecker;

public abstract class WallpaperInfoWrapper {
    private static final String TAG = "WallpaperInfoWrapper";


    /**
     * Calls the hidden getComponentNameForDisplay(userId, systemWhich) on the wallpaper service by
     * reflection. The result is the component's toString, or null when none is found.
     */
    public static String getComponentName(int userId, int which, Object wallpaperService, boolean goDeep) {
        int systemWhich = WallpaperStreamUtils.convertWhichToSystem(which);
        Method method = ReflectionUnit.maybeGetMethod(wallpaperService.getClass(), "getComponentNameForDisplay", Integer.TYPE, Integer.TYPE);
        Object infoComponent = ReflectionUnit.invoke(method, wallpaperService, Integer.valueOf(userId), Integer.valueOf(systemWhich));
        // Fall back to related screens when the requested one has no component
        if (infoComponent == null && goDeep) {
            if (which == 101) {
                ThemeLog.e(TAG, "getComponentNameForDisplay error inner desk is null.");
            } else if (which == 103) {
                infoComponent = getComponentName(userId, 101, wallpaperService, false);
            } else if (which == 102) {
                infoComponent = getComponentName(userId, 101, wallpaperService, false);
            } else if (which == 104) {
                // Example: 104 with no component tries 102, then 103, then 101. Each retry passes
                // goDeep false, so fallbacks never chain further.
                infoComponent = getComponentName(userId, 102, wallpaperService, false);
                if (infoComponent == null) {
                    infoComponent = getComponentName(userId, 103, wallpaperService, false);
                }
                if (infoComponent == null) {
                    infoComponent = getComponentName(userId, 101, wallpaperService, false);
                }
            }
        }
        c_2.v(new StringBuilder("getComponentNameForDisplay infoComponent=").append(infoComponent)
                .append(",which=").append(which).append(",goDeep="), goDeep, TAG);
        return infoComponent == null ? null : infoComponent.toString();
    }

    /**
     * Accepts both the fully qualified and the short class name. Null or any other name gives
     * false.
     */
    public static boolean isImageWallpaper(String str) {
        return TextUtils.equals(str, "com.android.systemui.ImageWallpaper")
                || TextUtils.equals(str, "ImageWallpaper");

    }


    /**
     * Returns true and sets subType 3 when the static wallpaper on this screen was set by an app
     * other than the theme app. It returns false otherwise.
     */
    public static boolean setInfoIfThirdWallpaper(int which, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        String[] resParts;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        // On Android U or later, when the operate service exists, its third-app package alone
        // decides the answer and no settings are read.
        if (wallpaperOperateService != null && ThemeUtils.isAndroidUorLater()) {
            String thirdAppStaticWallpaperPackageName = wallpaperOperateService.getThirdAppStaticWallpaperPackageName(which);

            if (!TextUtils.isEmpty(thirdAppStaticWallpaperPackageName)) {
                themeWallpaperInfoInUse.subType = 3;
                return true;
            }
            return false;
        }
        // 101, and any code not listed below, uses the desktop keys.
        String settingName = "desktop_wallpaper";
        String resSettingName = "desktop_wallpaper_res";
        if (which != 101) {
            if (which == 102) {
                resSettingName = "lockscreen_wallpaper_res";
                settingName = "lockscreen_wallpaper";
            } else if (which == 103) {
                resSettingName = "desktop_wallpaper_second_res";
                settingName = "desktop_wallpaper_secondary";
            } else if (which == 104) {
                resSettingName = "lockscreen_wallpaper_second_res";
                settingName = "lockscreen_wallpaper_secondary";
            }
        }
        String resValue = GlobalSettingsUtils.getString(ThemeApp.getInstance(), resSettingName);
        c_2.p("setInfoIfThirdWallpaper whitch=", which, ",deskscreen_res=", resValue, TAG);
        // The _res value is a comma-separated list whose first field is the package that set the
        // wallpaper. Example: "," splits to zero parts and counts as not third party.
        if (!TextUtils.isEmpty(resValue)) {
            resParts = resValue.split(",");
        } else {
            resParts = null;
        }
        if (resParts != null && resParts.length != 0) {
            String callingPackage = resParts[0];
            ThemeLog.d(TAG, "setInfoIfThirdWallpaper is third wallpaper. calling package=" + callingPackage);
            // If the theme app set it, the entry records the resource id stored under the
            // wallpaper setting and reports not third party.
            if (ThemeAppChecker.isThemeAppSetWallpaper(callingPackage)) {
                themeWallpaperInfoInUse.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), settingName);
                return false;
            }
            // For a third party, the plain wallpaper setting (not the _res key) is cleared before
            // the entry is flagged.
            WallpaperHelper.putWallpaperSetting(ThemeApp.getInstance(), settingName, null);
            themeWallpaperInfoInUse.subType = 3;
            return true;
        }
        ThemeLog.d(TAG, "setInfoIfThirdWallpaper deskscreen_res empty:not third wallpaper.");
        return false;
    }

    /**
     * Picks a screen code and a live-wallpaper preview file from screenRange and applyType.
     * Example: screenRange 1002 with applyType 2 gives 104 and livewallpaper_secondary_lock.png.
     * Unknown combinations give -1.
     */
    public static ParcelFileDescriptor getThemeInfoThumbnail(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (themeWallpaperInfoInUse == null) {
            ThemeLog.d(TAG, "[setThemeInfoBitmap] info is null ");
            return null;
        }
        int applyType = themeWallpaperInfoInUse.applyType;
        int screenRange = themeWallpaperInfoInUse.screenRange;
        String path = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper.png");
        try {
            int which;
            if (screenRange == 1001 || screenRange == 1003) {
                which = 101;
                if (applyType != 1) {
                    if (applyType == 2) {
                        path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_lock.png";
                        which = 102;
                    } else if (applyType == 3) {
                        path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                    } else {
                        which = -1;
                    }
                }
            } else if (screenRange == 1002) {
                which = 103;
                if (applyType == 1) {
                    path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary.png";
                } else if (applyType == 2) {
                    path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary_lock.png";
                    which = 104;
                } else if (applyType == 3) {
                    path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary.png";
                } else if (applyType == 4) {
                    path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary.png";
                } else {
                    which = -1;
                }
            } else {
                which = -1;
            }
            int type = themeWallpaperInfoInUse.type;
            // Type 9 returns the system wallpaper file for the chosen screen. Types 2 and 13 use
            // the preview file path and ignore the screen code.
            if (type == 9) {
                return getWallpaperFile(which);
            }
            if (type == 2 || type == 13) {
                File file = new File(path);
                if (file.exists()) {
                    try {
                        // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY. A missing file falls
                        // through to null.
                        return ParcelFileDescriptor.open(file, 268435456);
                    } catch (OutOfMemoryError e) {
                        VLog.w(TAG, "Can't decode file", e);
                        return null;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            MiscHelpers.appendExceptionAndLog(e, new StringBuilder("setThemeInfoBitmap error ="), TAG);
            return null;
        }
    }

    /**
     * Maps the screen code to the system's value and asks WallpaperManager for that wallpaper
     * file. Any exception yields null.
     */
    public static ParcelFileDescriptor getWallpaperFile(int which) {
        try {
            int systemWhich = WallpaperStreamUtils.convertWhichToSystem(which);
            return WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperFile(systemWhich);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getWallpaperFile:"), TAG);
            return null;
        }
    }


    public static ThemeWallpaperInfoInUse getWallpaperInfo(int whitch) {
        int userId;
        ThemeWallpaperInfoInUse wallpaperInUse;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = null;
        try {
            // UserHandle.myUserId is hidden, so it is reached by reflection. User 0 is used if the
            // method is absent or the call fails.
            Method myUserIdMethod = ReflectionUnit.maybeGetMethod(UserHandle.class, "myUserId");
            if (myUserIdMethod != null) {
                userId = ((Integer) ReflectionUnit.invoke(myUserIdMethod, null)).intValue();
            } else {
                userId = 0;
            }
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("getWallpaperInfo error= "), TAG);
            userId = 0;
        }
        // Devices without multi-wallpaper support take a separate lookup path.
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            return WallpaperInfoWrapper2.getWallpaperInfo(whitch);
        }
        try {
            if (!WallpaperStreamUtils.checkWhichValid(whitch)) {
                return null;
            }
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            // getIWallpaperManager is hidden too. Without that service object no screen can be
            // queried, so the method returns null.
            Object wallpaperService = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "getIWallpaperManager"), wallpaperManager);
            if (wallpaperService == null) {
                ThemeLog.d(TAG, "WallpaperManager not find");
                return null;
            }
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse2 = new ThemeWallpaperInfoInUse();

            // goDeep is true, so lock and secondary screens with no component of their own get a
            // related screen's component.
            String componentName = getComponentName(userId, whitch, wallpaperService, true);
            String serviceName = "";
            String packageName;
            // Component strings have the form "package/class". A class name starting with a dot
            // becomes the whole string with the slash removed. Example:
            // "com.android.systemui/.ImageWallpaper" becomes
            // "com.android.systemui.ImageWallpaper", which isImageWallpaper accepts.
            if (componentName != null) {
                String[] componentParts = componentName.split("/");
                packageName = componentParts[0];
                if (componentParts.length > 1) {
                    serviceName = componentParts[1];
                    if (!TextUtils.isEmpty(serviceName)) {
                        // A relative class name is joined with its package
                        if (serviceName.startsWith(".")) {
                            serviceName = componentName.replace("/", "");
                        } else {
                            serviceName = componentParts[1];
                        }
                    }
                } else {
                    // With no slash, the service name is the whole string.
                    serviceName = packageName;
                }
            } else {
                // With no component, both names are empty. For 101 and 103 that means the live
                // branch runs with empty names.
                packageName = "";
            }
            ThemeLog.d(TAG, "getComponentNameForDisplay=" + componentName + ",display type=" + whitch);
            if (whitch == 101) {
                if (componentName == null) {
                    ThemeLog.d(TAG, "this info is error");
                }
                if (isImageWallpaper(serviceName)) {
                    themeWallpaperInfoInUse2.type = 9;
                    // The setting's resource id is used only when the wallpaper is not third
                    // party; a third-party entry keeps subType 3 instead.
                    if (!setInfoIfThirdWallpaper(whitch, themeWallpaperInfoInUse2)) {
                        themeWallpaperInfoInUse2.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), "desktop_wallpaper");
                    }
                    wallpaperInUse = WallpaperInUse.getStaticWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                    // screenRange and applyType here match the mapping in getThemeInfoThumbnail:
                    // 1001 with 1 is the primary desktop, and lock screens use applyType 2. The
                    // secondary screens use 1002.
                    wallpaperInUse.screenRange = 1001;
                    wallpaperInUse.applyType = 1;
                } else {
                    themeWallpaperInfoInUse2.packageName = packageName;
                    themeWallpaperInfoInUse2.serviceName = serviceName;
                    wallpaperInUse = WallpaperInUse.getLiveWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                }
                return wallpaperInUse;
            }
            if (whitch == 103) {
                if (componentName == null) {
                    ThemeLog.e(TAG, "infoComponent is error,which=" + whitch);
                }
                if (isImageWallpaper(serviceName)) {
                    themeWallpaperInfoInUse2.type = 9;
                    if (!setInfoIfThirdWallpaper(whitch, themeWallpaperInfoInUse2)) {
                        themeWallpaperInfoInUse2.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), "desktop_wallpaper_secondary");
                    }
                    ThemeLog.d(TAG, "getWallpaperInfo: secondary desk=" + GlobalSettingsUtils.getString(ThemeApp.getInstance(), "desktop_wallpaper_res"));
                    wallpaperInUse = WallpaperInUse.getStaticWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                    wallpaperInUse.screenRange = 1002;
                    wallpaperInUse.applyType = 1;
                } else {
                    themeWallpaperInfoInUse2.packageName = packageName;
                    themeWallpaperInfoInUse2.serviceName = serviceName;
                    wallpaperInUse = WallpaperInUse.getLiveWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                }
                return wallpaperInUse;
            }
            if (whitch == 102) {
                if (componentName != null) {
                    if (isImageWallpaper(serviceName)) {
                        themeWallpaperInfoInUse2.type = 9;
                        if (!setInfoIfThirdWallpaper(whitch, themeWallpaperInfoInUse2)) {
                            themeWallpaperInfoInUse2.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), "lockscreen_wallpaper");
                        }
                        wallpaperInUse = WallpaperInUse.getStaticWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                        wallpaperInUse.screenRange = 1001;
                        wallpaperInUse.applyType = 2;
                    } else {
                        themeWallpaperInfoInUse2.packageName = packageName;
                        themeWallpaperInfoInUse2.serviceName = serviceName;
                        wallpaperInUse = WallpaperInUse.getLiveWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                    }
                } else {
                    // A lock screen with no component reuses the desktop result and relabels it as
                    // the lock screen.
                    wallpaperInUse = getWallpaperInfo(101);
                    wallpaperInUse.screenRange = 1001;
                    wallpaperInUse.applyType = 2;
                }
                return wallpaperInUse;
            }
            // Any other valid code gets the empty entry created above.
            if (whitch != 104) {
                return themeWallpaperInfoInUse2;
            }
            if (componentName != null) {
                if (isImageWallpaper(serviceName)) {
                    themeWallpaperInfoInUse2.type = 9;
                    if (!setInfoIfThirdWallpaper(whitch, themeWallpaperInfoInUse2)) {
                        themeWallpaperInfoInUse2.id.resId = WallpaperHelper.getSettingWallpaperResId(ThemeApp.getInstance(), "lockscreen_wallpaper_secondary");
                    }
                    wallpaperInUse = WallpaperInUse.getStaticWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                    wallpaperInUse.screenRange = 1002;
                    wallpaperInUse.applyType = 2;
                } else {
                    themeWallpaperInfoInUse2.packageName = packageName;
                    themeWallpaperInfoInUse2.serviceName = serviceName;
                    wallpaperInUse = WallpaperInUse.getLiveWallpaperInUse(themeWallpaperInfoInUse2, whitch);
                }
            } else {
                // A secondary lock with no component tries the secondary desktop first, then the
                // primary desktop, and then relabels the result.
                wallpaperInUse = getWallpaperInfo(103);
                if (wallpaperInUse == null) {
                    wallpaperInUse = getWallpaperInfo(101);
                }
                wallpaperInUse.screenRange = 1002;
                wallpaperInUse.applyType = 2;
            }
            return wallpaperInUse;
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("getWallpaperInfo error ="), TAG);
            return themeWallpaperInfoInUse;
        }
    }
}
