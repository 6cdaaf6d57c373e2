/*
 * Reports the exposure of a list item, which may carry an ad, as a delayed trace event. Ad fields
 * come from the theme item's ad info and are added only when the item, its ad info and its app
 * info all exist. Page fields come from the resource list info, and the module id and position are
 * always added. The isAdItem flag, not the presence of ad data, selects the event id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ItemAdExposeReporter implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;
    public final boolean isAdItem;
    public final String moduleId;
    public final int modulePos;
    public final ThemeItem themeItem;

    public ItemAdExposeReporter(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, String moduleId, int modulePos, boolean isAdItem){
        this.themeItem = themeItem;
        this.resListInfo = resListInfo;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.isAdItem = isAdItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && themeItem.getAdInfoVO() != null) {
            CpcAppDetailBean.AdInfoDTO appInfo = this.themeItem.getAdInfoVO().getAppInfo();
            if (appInfo != null) {
                // Empty when the materials are missing or their uuid is empty.
                map.put("materialids", (appInfo.getMaterials() == null || TextUtils.isEmpty(appInfo.getMaterials().getUuid())) ? "" : appInfo.getMaterials().getUuid());
                map.put("id", String.valueOf(appInfo.getAdUuid()));
                map.put("token", String.valueOf(appInfo.getToken()));
                map.put("positionid", String.valueOf(appInfo.getPositionId()));
                map.put("ads_content_type", "1");
                CpcAppDetailBean.AppInfoDTO appInfo2 = appInfo.getAppInfo();
                if (appInfo2 != null) {
                    // Checks whether the advertised package is installed on this device: installed
                    // gives "2" and not installed gives "1". The key is omitted when the nested
                    // app info is absent.
                    int adsType = PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), appInfo2.getAppPackage()) ? 2 : 1;
                    map.put("ads_type", String.valueOf(adsType));
                }
                map.put("ads_button_name", String.valueOf(this.themeItem.getAdInfoVO().getBtn_name()));
            }
        }
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo != null) {
            map.put("pagetype", String.valueOf(resListInfo.resType));
            if (this.resListInfo.feedResTagBean != null) {
                map.put("label_name", this.resListInfo.feedResTagBean.getFeedResName());
            }
        }
        ThemeItem themeItem2 = this.themeItem;
        if (themeItem2 != null) {
            // The position comes from the item itself, so a null item leaves out "pos" while the
            // module fields are still sent.
            map.put("pos", String.valueOf(themeItem2.getRealItemPos()));
        }
        map.put("moduleid", String.valueOf(this.moduleId));
        map.put("module_pos", String.valueOf(this.modulePos));
        // Chooses between the two event ids by isAdItem alone.
        DataReportHelper.onTraceDelayEvent(this.isAdItem ? "64|92|22|10" : "64|92|22|7", 1, map, null, false);
    }
}
