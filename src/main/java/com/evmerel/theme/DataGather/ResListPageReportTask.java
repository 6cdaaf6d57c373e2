/*
 * Reports the display of a resource list page through onTraceDelayEvent with page position,
 * p_from, theme type, model type and local type, each derived from the list info through a chain
 * of overrides.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ResListPageReportTask implements Runnable {
    public final DataGatherManager resPage;
    public final ResListUtils.ResListInfo listInfo;

    public ResListPageReportTask(DataGatherManager resPage, ResListUtils.ResListInfo listInfo) {
        this.resPage = resPage;
        this.listInfo = listInfo;
    }

    @Override
    public void run() {
        int reportResType = listInfo.resType;
        int justshowType = listInfo.listType;
        int cLocalType = 1;
        int pos;
        // List type 16 replaces the reported theme type with the wallpaper aggregate constant and
        // fixes pos at 1; other lists get 1 only for a local first-level page.
        if (justshowType == 16) {
            reportResType = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
            pos = 1;
        } else {
            pos = resPage.isLocalFirstLevelPage(listInfo) ? 1 : 2;
        }
        int pFrom = 0;
        // pFrom stays 0 unless the page was opened from settings; there, fromSource 1, 2 and 29
        // map to 1, 11 and 3, and other sources fall to the default chain.
        if (listInfo.fromSetting) {
            switch (listInfo.fromSource) {
                case 1:
                    pFrom = 1;
                    break;
                case 2:
                    pFrom = 11;
                    break;
                case 29:
                    pFrom = 3;
                    break;
                default:
                    // The order of checks matters: resType 5 or fromSource 7 wins over
                    // galleBexForm, and resType 112 is checked before form 4.
                    if (listInfo.resType == 5 || listInfo.fromSource == 7) {
                        pFrom = 11;
                    } else if (listInfo.galleBexForm == 2) {
                        pFrom = 11;
                    } else if (listInfo.resType == 112) {
                        pFrom = 18;
                    } else if (listInfo.galleBexForm == 4) {
                        pFrom = 14;
                    } else {
                        pFrom = 10;
                    }
                    break;
            }
        }
        // The checks below override the settings value whether or not fromSetting is set: sources
        // 19, 21 and 22 give 21, then form 5 gives 12, form 3 gives 13 and form 7 gives 22. E.g.
        // fromSetting with source 1 and form 3 ends with pFrom 13 and pos 2.
        int fromSource = listInfo.fromSource;
        if (fromSource == 21 || fromSource == 19 || fromSource == 22) {
            pFrom = 21;
        }
        if (listInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (listInfo.galleBexForm == 3) {
            // Form 3 also forces pos to 2, even for list type 16.
            pos = 2;
            pFrom = 13;
        }
        if (listInfo.galleBexForm == 7) {
            pFrom = 22;
            // local_type is 3 when recommended official types are present and 2 when they are
            // absent, and stays 1 for any form other than 7.
            if (listInfo.recommendOfficialThemeTypes != null && listInfo.recommendOfficialThemeTypes.length > 0) {
                cLocalType = 3;
            } else {
                cLocalType = 2;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page_pos", String.valueOf(pos));
        params.put("p_from", String.valueOf(pFrom));
        params.put("themetype", String.valueOf(reportResType));
        params.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        params.put("local_type", String.valueOf(cLocalType));
        DataReportHelper.onTraceDelayEvent("64|129|1|7", 1, params, null, false, true);
    }
}
