/*
 * Works out the page position, p_from and theme type for a resource list page and sends them as a
 * delayed trace event. A list of type 16 is reported under the wallpaper aggregate constant.
 * Otherwise pages that are not local first-level pages get position 2. A first chain sets p_from
 * for lists opened from settings, and a second chain over galleBexForm, startPath, pfrom and
 * resType can then override it.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import app.log.LogUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.HashMap;

/* Task: Reports a resource list page with its position, source and theme type as a delayed trace event. */
public final class ResListPageReport implements Runnable {
    public final DataGatherManager reporter;
    public final ResListUtils.ResListInfo listInfo;

    public ResListPageReport(DataGatherManager r, ResListUtils.ResListInfo info) {
        this.reporter = r;
        this.listInfo = info;
    }

    @Override
    public void run() {
        int resType = listInfo.resType;
        int pagePos = 1;
        int pFrom = 0;
        // For a type 16 list pagePos stays 1, and the first-level check is skipped.
        if (listInfo != null && listInfo.listType == 16) {
            resType = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
        } else if (!reporter.isLocalFirstLevelPage(listInfo)) {
            pagePos = 2;
        }

        if (listInfo != null && listInfo.fromSetting) {
            int fromSource = listInfo.fromSource;
            // For example, fromSource 2 gives 11, fromSource 1 gives 1, and fromSource 7 also
            // gives 11 unless fromSource was 1 or 2.
            if (fromSource == 2) {
                pFrom = 11;
            } else if (fromSource == 1) {
                pFrom = 1;
            } else if (listInfo.resType == 5 || fromSource == 7 || listInfo.galleBexForm == 2) {
                pFrom = 11;
            } else {
                pFrom = 10;
            }
        }

        // This chain runs after the fromSetting chain and overrides it. For example, fromSource 1
        // gives p_from 1, yet galleBexForm 5 then replaces it with 12.
        if (listInfo != null && listInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (listInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (listInfo.galleBexForm == 4) {
            pFrom = 14;
        } else if ((listInfo.startPath == 14 || listInfo.startPath == 15
                || listInfo.startPath == 26)) {
            pFrom = 16;
        } else if (listInfo.pfrom == 19) {
            pFrom = 19;
        } else if (resType == 20) {
            pFrom = 20;
        }

        HashMap<String, String> reportData = new HashMap<String, String>();
        LogUtils.putIntParams(pagePos, reportData, "page_pos", pFrom, "p_from");
        reportData.put("themetype", String.valueOf(resType));
        DataReportHelper.onTraceDelayEvent("64|113|1|7", 1, reportData, null, false);
    }
}
