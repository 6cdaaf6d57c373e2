/*
 * Reports a delete click on a resource preview. run derives a p_from code from the list's origin,
 * a res_type code from the item, and a resid whose form depends on whether the item is built-in.
 * It then sends event 64|150|4|10 through onTraceImediateEvent with an extra trailing true. run
 * dereferences both the item and the list info, so neither may be null.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

public final class CuteResPreviewDeleteClickTask implements Runnable {
    public final ThemeItem item;
    public final ResListUtils.ResListInfo listInfo;

    public CuteResPreviewDeleteClickTask(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        this.item = themeItem;
        this.listInfo = resListInfo;
    }

    @Override
    public void run() {
        int category = this.item.getCategory();
        int pFrom;
        // Outside settings p_from is 0. From settings, fromSource 2 gives 11, 1 gives 1 and 29
        // gives 3. Any other source gives 10, unless resType is 5, fromSource is 7 or galleBexForm
        // is 2, which give 11.
        if (this.listInfo.fromSetting) {
            if (this.listInfo.fromSource == 2) {
                pFrom = 11;
            } else if (this.listInfo.fromSource == 1) {
                pFrom = 1;
            } else if (this.listInfo.fromSource == 29) {
                pFrom = 3;
            } else if (this.listInfo.resType != 5 && this.listInfo.fromSource != 7
                    && this.listInfo.galleBexForm != 2) {
                pFrom = 10;
            } else {
                pFrom = 11;
            }
        } else {
            pFrom = 0;
        }
        String localResListReportResType = ThemeUtils.getLocalResListReportResType(this.item);
        // Official items replace the utility's res_type with "3".
        if (this.item.isOfficial()) {
            localResListReportResType = "3";
        }
        // galleBexForm 5, 3 and 4 override the code worked out above with 12, 13 and 14, whatever
        // fromSetting is. For example, fromSource 1 with galleBexForm 3 reports 13, not 1.
        if (this.listInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (this.listInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (this.listInfo.galleBexForm == 4) {
            pFrom = 14;
        }
        HashMap params = new HashMap();
        // Built-in items of category 2 use the service name, suffixed with _innerId when that id
        // is positive (e.g. svc_7). Built-in category 9 items use their display name, and all
        // other items use getResId.
        if (this.item.getIsInnerRes() && this.item.getCategory() == 2) {
            if (this.item.getInnerId() > 0) {
                params.put("resid", this.item.getServiceName() + "_" + this.item.getInnerId());
            } else {
                params.put("resid", this.item.getServiceName());
            }
        } else if (this.item.getCategory() != 9 || !this.item.getIsInnerRes()) {
            params.put("resid", this.item.getResId());
        } else {
            params.put("resid", this.item.getName());
        }
        params.put("res_name", this.item.getName());
        params.put("p_from", String.valueOf(pFrom));
        params.put("themetype", String.valueOf(category));
        params.put("page_type", String.valueOf(this.listInfo.page_type));
        params.put("res_type", localResListReportResType);
        params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|150|4|10", 1, params, null, false, true);
    }
}
