/*
 * Reports that a resource item was shown in a local resource list. It derives the resource id, res
 * type, source (p_from), page position and zone from the item, the list info and the reporter. It
 * adds request context from the AI request item and sends a single delayed event.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.HashMap;

public final class ResListExposeReportTask implements Runnable {
    public final VivoDataReporter helper;
    public final ThemeItem item;
    public final ResListUtils.ResListInfo listInfo;
    public final Boolean isOverride;
    public final int position;
    public final RequestAiItem requestAi;

    public ResListExposeReportTask(VivoDataReporter helper, ThemeItem item, ResListUtils.ResListInfo listInfo, Boolean bool, int position, RequestAiItem requestAi) {
        this.helper = helper;
        this.item = item;
        this.listInfo = listInfo;
        this.isOverride = bool;
        this.position = position;
        this.requestAi = requestAi;
    }

    @Override
    public final void run() {
        HashMap params = new HashMap();
        ThemeItem themeItem = this.item;
        // The res type comes from the item by default; a listId of 12 forces "2".
        String resType = ThemeUtils.getLocalResListReportResType(themeItem);
        ResListUtils.ResListInfo listInfo = this.listInfo;
        if (listInfo.listId == 12) {
            resType = "2";
        }
        // Inner category-2 items use the service name, plus "_" and the inner id when that id is
        // positive. Inner category-9 items use getName, and all others use getResId.
        if (themeItem.getIsInnerRes() && themeItem.getCategory() == 2) {
            if (themeItem.getInnerId() > 0) {
                params.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
            } else {
                params.put("resid", themeItem.getServiceName());
            }
        } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
            params.put("resid", themeItem.getName());
        } else {
            params.put("resid", themeItem.getResId());
        }
        int category = themeItem.getCategory();
        // pagePos is 1 for a listType of 16 or when the reporter treats the list as a local
        // first-level page, and 2 otherwise. Only pagePos 1 carries the zone field.
        int pagePos = (listInfo != null && listInfo.listType == 16) || (listInfo != null && helper.isLocalFirstLevelPage(listInfo)) ? 1 : 2;
        // p_from order: the value from ResListUtils, replaced by 11 when fromSource is 2, then by
        // 12 when isOverride is TRUE. An override therefore wins over both.
        int pfrom = ResListUtils.getPfrom(listInfo);
        if (listInfo.fromSource == 2) {
            pfrom = 11;
        }
        Boolean bool = this.isOverride;
        if (bool != null && bool.booleanValue()) {
            pfrom = 12;
        }
        // zone is 2 for listId 12 and 1 for every other list.
        int zone = listInfo.listId == 12 ? 2 : 1;
        params.put("themetype", String.valueOf(category));
        // position is zero-based and sent one-based.
        params.put("pos", String.valueOf(this.position + 1));
        params.put("res_name", themeItem.getName());
        c_2.x(params, "res_type", LiveWallpaperHelper.isEditWallpaper(themeItem) ? "3" : resType, pfrom, "p_from");
        if (pagePos == 1) {
            params.put("zone", String.valueOf(zone));
        }
        params.put("page_pos", String.valueOf(pagePos));
        RequestAiItem requestAiItem = this.requestAi;
        // Request fields come from the RequestAiItem, not from the ThemeItem, and are put without
        // an emptiness check.
        if (requestAiItem != null) {
            params.put("request_id", requestAiItem.getRequestId());
            params.put("request_time", requestAiItem.getRequestTime());
        }
        params.put("local_type", String.valueOf(DataExposeUtils.getLocalType(listInfo)));
        DataReportHelper.onSingleDelayEvent("00039|064", "0", params);
    }
}
