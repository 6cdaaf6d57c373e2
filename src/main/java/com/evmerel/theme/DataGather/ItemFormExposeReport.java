/*
 * Reports an exposure of a theme item as an immediate trace event of type 1. The item's category,
 * id, name and optional request pair fill the map. The form type then picks one of three specific
 * event ids or keeps a default id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.format.TextHelper;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ItemFormExposeReport implements Runnable {
    public final ThemeItem item;
    public final int type;
    public final VivoDataReporter.ITEM_FORM_TYPE formType;
    public final String pageName;

    public ItemFormExposeReport(ThemeItem themeItem, int type, VivoDataReporter.ITEM_FORM_TYPE formType, String pageName) {
        this.item = themeItem;
        this.type = type;
        this.formType = formType;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        // A null item sends nothing.
        if (this.item == null) {
            return;
        }
        int category = this.item.getCategory();
        String resId = this.item.getResId();
        String name = this.item.getName();
        HashMap hashMap = new HashMap();
        // Theme type here comes from the item's own category, not from a page type argument, and
        // no 100-to--1 mapping is applied.
        TextHelper.fillMap(category, hashMap, "themetype", "resid", resId);
        hashMap.put("resname", name);
        hashMap.put("type", String.valueOf(this.type));
        String requestId = this.item.getRequestId();
        String requestTime = this.item.getRequestTime();
        // Both request_id and request_time must be non-empty to be added.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        // The default id is kept for any form type other than SPECIAL, RANK or CLASS, null
        // included; each of those three also adds page_name and its own key holding the form
        // type's value.
        String tag = "014|002|01|064";
        if (this.formType == VivoDataReporter.ITEM_FORM_TYPE.SPECIAL) {
            tag = "035|001|01|064";
            hashMap.put("viewid", this.formType.getValue());
            hashMap.put("page_name", this.pageName);
        } else if (this.formType == VivoDataReporter.ITEM_FORM_TYPE.RANK) {
            tag = "036|001|01|064";
            hashMap.put("ct", this.formType.getValue());
            hashMap.put("page_name", this.pageName);
        } else if (this.formType == VivoDataReporter.ITEM_FORM_TYPE.CLASS) {
            tag = "037|001|01|064";
            hashMap.put("si", this.formType.getValue());
            hashMap.put("page_name", this.pageName);
        }
        DataReportHelper.onTraceImediateEvent(tag, 1, hashMap, null, false);
    }
}
