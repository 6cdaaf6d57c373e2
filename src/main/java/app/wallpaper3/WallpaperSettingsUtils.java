/*
 * Helpers for wallpaper reporting: recording a burial-point record per screen, building the id
 * under which an applied wallpaper is reported, and publishing the applied wallpaper to a system
 * setting for the desktop. The report id starts as the wallpaper's resource id and is rewritten
 * step by step by rules for type, sub type, album and editor. The methods work on the values
 * passed in, apart from the fold state, the wallpaper operate service and the application context.
 */
package app.wallpaper3;

import android.provider.Settings;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.WallpaperBurialPoint;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import org.json.JSONObject;

import wallpaper2.InnerWallpapers;

public abstract class WallpaperSettingsUtils {
    /**
     * i is the theme type, i2 its sub type, i3 the screen range and str the wallpaper sub type;
     * the behavior sub type is recorded only for type 13.
     */
    public static void saveWallpaperBurialPoint(WallpaperBurialPoint wallpaperBurialPoint, int i, int i2, int i3, String str) {
        if (i == 13) {
            wallpaperBurialPoint.setBehaviorSubType(String.valueOf(i2));
        }
        wallpaperBurialPoint.setWallpaperSubType(str);
        // This range is always replaced below before any save.
        wallpaperBurialPoint.setScreenRange(i3);
        if (FoldScreenUtils.foldAble) {
            // On foldable devices, 1003 saves two records: screen type 0 with range 1001, then
            // screen type 1 with range 1002. A value of 1001 saves only the first, and any other
            // value saves only the second.
            if (i3 == 1003) {
                wallpaperBurialPoint.setScreenType("0");
                wallpaperBurialPoint.setScreenRange(1001);
                wallpaperBurialPoint.save();
                wallpaperBurialPoint.setScreenType("1");
                wallpaperBurialPoint.setScreenRange(1002);
                wallpaperBurialPoint.save();
            } else if (i3 == 1001) {
                wallpaperBurialPoint.setScreenType("0");
                wallpaperBurialPoint.setScreenRange(1001);
                wallpaperBurialPoint.save();
            } else {
                wallpaperBurialPoint.setScreenType("1");
                wallpaperBurialPoint.setScreenRange(1002);
                wallpaperBurialPoint.save();
            }
        } else {
            // Non-foldable devices always save one record with range 1001 and leave the screen
            // type unset.
            wallpaperBurialPoint.setScreenRange(1001);
            wallpaperBurialPoint.save();
        }
    }

    public static String getWallpaperReportId(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Null input gives an empty id. For types other than 9 and 2, the type is logged and the
        // resource id is returned unchanged.
        if (themeWallpaperInfoInUse == null) {
            return "";
        }
        String str = themeWallpaperInfoInUse.id.resId;
        int i = themeWallpaperInfoInUse.type;
        if (i == 9 || i == 2) {
            boolean z = false;
            // z is true for sub type 2 or 8 on either type and marks an album wallpaper; z2 covers
            // type 9 alone.
            boolean z2 = i == 9 && (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8);
            if (z2 || (i == 2 && (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8))) {
                z = true;
            }
            if (i == 2) {
                // Built-in type 2 wallpapers are prefixed with their service name and an
                // underscore.
                if (themeWallpaperInfoInUse.isInnerRes) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(themeWallpaperInfoInUse.serviceName);
                    sb.append("_");
                    sb.append(str);
                    str = sb.toString();
                }
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                // A live sub type of 6 or 5 from the operate service replaces the id with
                // third_app; without the service, the id is kept.
                if (wallpaperOperateService != null && (wallpaperOperateService.getLiveWallpaperSubType(themeWallpaperInfoInUse.packageName, themeWallpaperInfoInUse.id.resId, false) == 6 || wallpaperOperateService.getLiveWallpaperSubType(themeWallpaperInfoInUse.packageName, themeWallpaperInfoInUse.id.resId, false) == 5)) {
                    str = "third_app";
                }
            } else if (themeWallpaperInfoInUse.isInnerRes) {
                // Built-in type 9 wallpapers prefer their stored name, then the name
                // InnerWallpapers maps from the resource id, and otherwise keep the id.
                if (!TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperName)) {
                    str = themeWallpaperInfoInUse.wallpaperName;
                } else if (!TextUtils.isEmpty(InnerWallpapers.getNameByImageResId(themeWallpaperInfoInUse.id.resId))) {
                    str = InnerWallpapers.getNameByImageResId(themeWallpaperInfoInUse.id.resId);
                }
            } else if (themeWallpaperInfoInUse.subType == 3) {
                str = "third_app";
            }
            if (z2 || z) {
                // Album ids get the ALBLUM_ prefix, so resource id abc becomes ALBLUM_abc. When
                // the id is empty or already prefixed, a stored name that starts with ALBLUM_ is
                // used, or else ALBLUM_ followed by the current time in milliseconds.
                if (!TextUtils.isEmpty(str) && !str.startsWith("ALBLUM_")) {
                    str = "ALBLUM_".concat(str);
                } else if (TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperName) || !themeWallpaperInfoInUse.wallpaperName.startsWith("ALBLUM_")) {
                    str = "ALBLUM_" + System.currentTimeMillis();
                } else {
                    str = themeWallpaperInfoInUse.wallpaperName;
                }
            }
            // Apply scene 9 reads customConvertInfo, which must then be non-null.
            if (themeWallpaperInfoInUse.applyScene == 9) {
                int i2 = themeWallpaperInfoInUse.customConvertInfo.customSubType;
                // For custom sub types 1001, 1005 and 1007, a matching wallpaper sub type gives
                // the id n_2.j builds from EDITER_ and the current id; otherwise the id is the
                // fixed TEMP1, TEMP2 or TEMP3 value.
                if (i2 == 1001) {
                    if (themeWallpaperInfoInUse.subType == 1001) {
                        str = n_2.j("EDITER_", str);
                    } else {
                        str = "EDITER_ALBLUM_TEMP1";
                    }
                } else if (i2 == 1005) {
                    if (themeWallpaperInfoInUse.subType == 1005) {
                        str = n_2.j("EDITER_", str);
                    } else {
                        str = "EDITER_ALBLUM_TEMP2";
                    }
                } else if (i2 == 1007) {
                    if (themeWallpaperInfoInUse.subType == 1007) {
                        str = n_2.j("EDITER_", str);
                    } else {
                        str = "EDITER_ALBLUM_TEMP3";
                    }
                } else if ((TextUtils.isEmpty(str) || !str.startsWith("ALBLUM_")) && themeWallpaperInfoInUse.getApplyFrom() != ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP) {
                    str = n_2.j("EDITER_", str);
                } else {
                    str = "EDITER_ALBLUM";
                }
            }
        } else {
            n_2.x(new StringBuilder("getStaticOrLiveWallpaperReportId type = "), themeWallpaperInfoInUse.type, "WallpaperSettingsValueUtils");
        }
        return str;
    }

    /**
     * Publishes the applied wallpaper as a JSON string in the system setting
     * apply_wallpaper_info_for_desktop; i is the theme type, i2 the sub type, str the source
     * package and str2 the resource id.
     */
    public static void putWallpaperInfoToDesktop(int i, int i2, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("from_pkg", str);
            jSONObject.put("resid", str2);
            jSONObject.put("themetype", i);
            // subtype appears in the JSON only for type 13, matching saveWallpaperBurialPoint.
            if (i == 13) {
                jSONObject.put("subtype", i2);
            }
            String jSONObject2 = jSONObject.toString();
            ThemeLog.debug("WallpaperSettingsValueUtils", "putWallpaperInfoToDesktop: value=" + jSONObject2);
            // Writing Settings.System needs the write-settings permission. A SecurityException or
            // a JSON error is caught and passed to PluginUtils.appendExceptionAndError, so the
            // caller never sees a failure.
            Settings.System.putString(ThemeApp.getInstance().getContentResolver(), "apply_wallpaper_info_for_desktop", jSONObject2);
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("putWallpaperInfoToDesktop() error= "), "WallpaperSettingsValueUtils");
        }
    }
}
