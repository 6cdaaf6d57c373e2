/*
 * Runnable that reports a wallpaper click as an immediate trace event. It translates the stored
 * type and screen type into report codes and adds the app's own package name as from_pkg.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import java.util.HashMap;

public final class WallpaperClickTask implements Runnable {
    public final ThemeWallpaperInfo wallInfo;
    public final int pFrom;
    public final int type;
    public final int screenType;
    public final boolean isButtonClicked;
    public final boolean unremind;

    public WallpaperClickTask(ThemeWallpaperInfo themeWallpaperInfo, int pFrom, int type, int screenType,
                              boolean isButtonClicked, boolean unremind) {
        this.wallInfo = themeWallpaperInfo;
        this.pFrom = pFrom;
        this.type = type;
        this.screenType = screenType;
        this.isButtonClicked = isButtonClicked;
        this.unremind = unremind;
    }

    public final void run() {
        HashMap<String, String> map2 = new HashMap();
        map2.put("themetype", String.valueOf(this.wallInfo.type));
        // wallInfo and its id must be non-null. When isInnerRes is true, the resource is
        // identified by id.resId; otherwise by the decimal string of id.innerId.
        map2.put("resid", this.wallInfo.isInnerRes ? this.wallInfo.id.resId : String.valueOf(this.wallInfo.id.innerId));
        map2.put("p_from", String.valueOf(this.pFrom));
        String value;
        // Types 1 and 2 are swapped to "2" and "1", 3 stays "3", and any other value is sent as
        // its decimal string, so 5 gives "5".
        switch (this.type) {
            case 1:
                value = "2";
                break;
            case 2:
                value = "1";
                break;
            case 3:
                value = "3";
                break;
            default:
                value = String.valueOf(this.type);
                break;
        }

        map2.put("type", value);

        // Only 1001 and 1002 have their own codes, "3" and "2"; every other screen type, 0
        // included, reports "1".
        switch (this.screenType) {
            case 1001:
                value = "3";
                break;
            case 1002:
                value = "2";
                break;
            default:
                value = "1";
                break;
        }
        map2.put("screen_type", value);
        map2.put("from_pkg", ThemeApp.getInstance().getPackageName());
        // Both flags use "1" for true and "2" for false, not "0".
        map2.put("button_name", this.isButtonClicked ? "1" : "2");
        map2.put("unremind", this.unremind ? "1" : "2");
        // This call passes a sixth argument, true, unlike the five-argument trace calls in the
        // other tasks.
        DataReportHelper.onTraceImediateEvent("64|148|1|10", 1, map2, null, false, true);
    }
}
