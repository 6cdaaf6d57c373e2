/*
 * Runnable that reports a resource preview exposure. From the ThemeItem and the list info it
 * derives a p_from value, a res_type string and a resid, then sends them with the theme type,
 * package name and model type as event 64|150|1|7 through DataReportHelper.onTraceImediateEvent.
 * Later rules override earlier ones, so the order of the checks decides the final p_from and
 * res_type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.log.LogUtils;

import java.util.HashMap;

public final class ResPreviewExposureReporter implements Runnable {
    public final ThemeItem themeItem;
    public final ResListUtils.ResListInfo listInfo;

    public ResPreviewExposureReporter(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        this.themeItem = themeItem;
        this.listInfo = resListInfo;
    }

    @Override
    public void run() {
        ThemeItem themeItem = this.themeItem;
        // themeItem and listInfo are used without null checks, so both must be non-null when the
        // task runs.
        int category = themeItem.getCategory();
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        int pFrom;
        // From settings: source 2 gives 11, 1 gives 1, 29 gives 3. Any other source gives 10,
        // unless resType is 5, the source is 7 or galleBexForm is 2, which keep 11. Outside
        // settings it starts at 0.
        if (resListInfo.fromSetting) {
            int fromSource = resListInfo.fromSource;
            pFrom = 11;
            if (fromSource != 2) {
                if (fromSource == 1) {
                    pFrom = 1;
                } else if (fromSource == 29) {
                    pFrom = 3;
                } else if (resListInfo.resType != 5 && fromSource != 7 && resListInfo.galleBexForm != 2) {
                    pFrom = 10;
                }
            }
        } else {
            pFrom = 0;
        }
        // Official items report res_type 3, unless the category 2 subtype 6 case below replaces it
        // with 4.
        String uploadLocalResType = ThemeUtils.getLocalResListReportResType(themeItem);
        if (themeItem.isOfficial()) {
            uploadLocalResType = "3";
        }
        // galleBexForm values 5, 3 and 4 override the source-based value with 12, 13 and 14.
        int galleBexForm = resListInfo.galleBexForm;
        if (galleBexForm == 5) {
            pFrom = 12;
        } else if (galleBexForm == 3) {
            pFrom = 13;
        } else if (galleBexForm == 4) {
            pFrom = 14;
        }
        // Categories 18 and 112 force p_from 18 regardless of source and galleBexForm. Example:
        // fromSetting with fromSource 1 gives 1, galleBexForm 3 turns that into 13, and category
        // 18 ends it at 18.
        if (category == 18 || category == 112) {
            pFrom = 18;
        }
        HashMap hashMap = new HashMap();
        // Category 2 inner items use the service name, suffixed with _innerId when it is positive.
        // Category 9 inner items use their name, and all other items use their resource id.
        if (themeItem.getIsInnerRes() && themeItem.getCategory() == 2) {
            if (themeItem.getInnerId() > 0) {
                hashMap.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
            } else {
                hashMap.put("resid", themeItem.getServiceName());
            }
        } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
            hashMap.put("resid", themeItem.getName());
        } else {
            hashMap.put("resid", themeItem.getResId());
        }
        // Category 2 subtype 6 items take their name from DataGatherManager.getDisplayName. They
        // always end with p_from -1 and res_type 4, overriding every earlier rule.
        if (themeItem.getCategory() == 2 && themeItem.getSubType() == 6) {
            hashMap.put("res_name", DataGatherManager.getDisplayName(themeItem));
            pFrom = -1;
            uploadLocalResType = "4";
        } else {
            hashMap.put("res_name", themeItem.getName());
        }
        LogUtils.putFromParams(pFrom, hashMap, "p_from", category, "themetype");
        hashMap.put("res_type", uploadLocalResType);
        hashMap.put("from_pkg", ThemeApp.getInstance().getPackageName());
        hashMap.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        StringBuilder sb = new StringBuilder("reportCuteResPreviewExposure params :");
        androidx.profileinstaller.c_2.y(hashMap, sb, "VivoDataReporter");
        DataReportHelper.onTraceImediateEvent("64|150|1|7", 1, hashMap, null, false, true);
    }
}
