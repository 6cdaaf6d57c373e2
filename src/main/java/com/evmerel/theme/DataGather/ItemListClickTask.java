/*
 * Reports a click on an item in a resource list as a single delayed event under an event id chosen
 * by the caller. For a ThemeItem, run() fills a ReportParams from the item, the page tag, page
 * type and layout id. It then adds the string form of those params, plus the list's source id,
 * title and source page, to the map. Any other component type produces an empty map.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ItemListClickTask implements Runnable {
    public final ComponentVo item;
    public final String eventId;
    public final int pageType;
    public final ResListUtils.ResListInfo listInfo;
    public final String layoutId;
    public final String pageTag;

    public ItemListClickTask(ComponentVo componentVo, String pageTag, int pageType, String layoutId, ResListUtils.ResListInfo resListInfo, String eventId) {
        this.item = componentVo;
        this.pageTag = pageTag;
        this.pageType = pageType;
        this.layoutId = layoutId;
        this.listInfo = resListInfo;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        ReportParams resReportData;
        String layoutId = "";
        String layoutTitle = "";
        String page = "";
        if (item instanceof ThemeItem) {
            resReportData = new ReportParams();
            ThemeItem themeItem = (ThemeItem) item;
            resReportData.pageName = pageTag;
            resReportData.themeType = themeItem.getCategory();
            resReportData.pos = themeItem.getRealItemPos();
            resReportData.resId = themeItem.getResId();
            resReportData.moduleId = String.valueOf(themeItem.getId());
            resReportData.modulePos = themeItem.getRealPos();
            resReportData.startPath = pageType;
            // viewId takes the layout id passed to the constructor. The local layoutId below holds
            // the list's source id instead.
            resReportData.viewId = this.layoutId;
            // listInfo is dereferenced here without a check, so it must be non-null whenever the
            // item is a ThemeItem.
            layoutId = String.valueOf(this.listInfo.sourceId);
            layoutTitle = String.valueOf(this.listInfo.soureceTitle);
            // Source page 5 maps to "102" and 6 maps to "103". Any other value gives empty text,
            // so no page key is added.
            page = this.listInfo.sourcePage == 5 ? "102" : this.listInfo.sourcePage == 6 ? "103" : "";
            ThemeLog.d("VivoDataReporter", "reportSecondPageItemInListClick: resReportData=" + resReportData.toHashMap());
        } else {
            resReportData = null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (resReportData != null) {
            hashMap.put("data", String.valueOf(resReportData.toHashMap()));
        }
        if (!TextUtils.isEmpty(layoutId)) {
            hashMap.put("layout_id", layoutId);
        }
        if (!TextUtils.isEmpty(layoutTitle)) {
            hashMap.put("layout_title", layoutTitle);
        }
        if (!TextUtils.isEmpty(page)) {
            hashMap.put("page", page);
        }
        String event = eventId;
        // An empty or null event id drops the report after the map has been built.
        if (!TextUtils.isEmpty(event)) {
            DataReportHelper.onSingleDelayEvent(event, "0", hashMap);
        }
    }
}
