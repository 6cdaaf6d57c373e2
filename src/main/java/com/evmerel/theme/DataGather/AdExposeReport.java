/*
 * Builds a parameter map for one ad list item and sends it as a delayed trace event. The click
 * event id is used when isClick is set, and the exposure id otherwise. Ad fields come from the
 * item's ad info and then its nested app info, and each level is read only when non-null. The two
 * list positions need only the item itself, so they are reported even when the item has no ad
 * info.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;

import java.util.HashMap;

public final class AdExposeReport implements Runnable {
    public final ThemeItem themeItem;
    public final boolean isClick;
    /**
     * Written to the map only when isClick is true, otherwise ignored.
     */
    public final int clickArea;

    public AdExposeReport(ThemeItem themeItem, boolean isClick, int clickArea) {
        this.themeItem = themeItem;
        this.isClick = isClick;
        this.clickArea = clickArea;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && themeItem.getAdInfoVO() != null) {
            // The "refresh" key carries the ad's index in the list, taken from the ad info.
            map.put("refresh", String.valueOf(themeItem.getAdInfoVO().getListAdIndex()));
            CpcAppDetailBean.AdInfoDTO appInfo = themeItem.getAdInfoVO().getAppInfo();
            if (appInfo != null) {
                // A missing materials object or an empty uuid yields an empty string rather than
                // no key, so materialids is present whenever appInfo is.
                map.put("materialids",
                        appInfo.getMaterials() != null && !TextUtils.isEmpty(appInfo.getMaterials().getUuid())
                        ? appInfo.getMaterials().getUuid() : "");
                map.put("id", String.valueOf(appInfo.getAdUuid()));
                map.put("token", String.valueOf(appInfo.getToken()));
                map.put("positionid", String.valueOf(appInfo.getPositionId()));
                CpcAppDetailBean.AppInfoDTO appInfo2 = appInfo.getAppInfo();
                if (appInfo2 != null) {
                    // The third-party parameter is stored as returned, so a null getter result is
                    // kept as a null map value.
                    map.put("media_param", appInfo2.getThirdStParam());
                }
            }
        }
        if (themeItem != null) {
            map.put("rel_position", String.valueOf(themeItem.getListAdPos()));
            map.put("abs_position", String.valueOf(themeItem.getRealItemPos()));
        }
        boolean isClick = this.isClick;
        if (isClick) {
            map.put("clickarea", String.valueOf(clickArea));
        }
        // A click with clickArea 3, for example, sends the click id with clickarea "3"; an
        // exposure sends the other id and has no clickarea key.
        DataReportHelper.onTraceDelayEvent(isClick ? "64|92|26|10" : "64|92|25|7", 1, map, null, false);
    }
}
