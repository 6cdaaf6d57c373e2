/*
 * Builds and sends an immediate click trace event for a theme item, with the event tag and extra
 * keys chosen by the item's form type. The item, page type, form type, page name and position are
 * fixed at construction. The reporter's page source, page id and request item are read only when
 * run executes, so their values at that moment are the ones sent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;
import app.format.TextHelper;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ClickHandler implements Runnable {
    public final VivoDataReporter reporter;
    public final ThemeItem item;
    public final int pageType;
    public final VivoDataReporter.ITEM_FORM_TYPE formType;
    public final String pageName;
    public final int pos;

    public ClickHandler(VivoDataReporter reporter, ThemeItem themeItem, int pageType, VivoDataReporter.ITEM_FORM_TYPE formType, String pageName, int pos) {
        this.reporter = reporter;
        this.item = themeItem;
        this.pageType = pageType;
        this.formType = formType;
        this.pageName = pageName;
        this.pos = pos;
    }

    @Override
    public void run() {
        // A null item sends nothing; no event is reported at all.
        if (this.item == null) {
            return;
        }
        String resId = this.item.getResId();
        String name = this.item.getName();
        String requestId = this.item.getRequestId();
        String requestTime = this.item.getRequestTime();
        HashMap hashMap = new HashMap();
        int typeInt = this.pageType;
        TextHelper.fillMap(typeInt, hashMap, "themetype", "resid", resId);
        hashMap.put("resname", name);
        // A pageType of 100 is reported as -1, and any other value is sent unchanged; for example,
        // 5 gives "5" and 100 gives "-1".
        hashMap.put("pagetype", String.valueOf(typeInt != 100 ? typeInt : -1));
        // Request id and time are added only as a pair; if either is null or empty, both are left
        // out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        // For a form type not matched by any branch below, tag keeps this initial value and the
        // event is still sent with it.
        String tag = "";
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
        } else if (this.formType == VivoDataReporter.ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND) {
            tag = "070|001|01|064";
            // Here -1 means absent: cfrom_keyword is added only when the reporter's page source is
            // not -1, and pos only when pos is not -1.
            if (VivoDataReporter.getPageSource(this.reporter) != -1) {
                hashMap.put("cfrom_keyword", String.valueOf(VivoDataReporter.getPageSource(this.reporter)));
            }
            if (this.pos != -1) {
                hashMap.put("pos", String.valueOf(this.pos));
            }
            if (this.reporter.requestAiItem != null) {
                hashMap.put("search_id", this.reporter.requestAiItem.getRequestId());
            }
            c_2.D(new StringBuilder("reportItemClick: keyword == "), VivoDataReporter.getPageId(this.reporter), "VivoDataReporter");
            // The keyword is added only if the reporter's page id is non-empty.
            if (!TextUtils.isEmpty(VivoDataReporter.getPageId(this.reporter))) {
                hashMap.put("keyword", VivoDataReporter.getPageId(this.reporter));
            }
            // zone is always "2" for this form type.
            hashMap.put("zone", String.valueOf(2));
        }
        // Event type 2 is passed for every click, whatever the form type.
        DataReportHelper.onTraceImediateEvent(tag, 2, hashMap, null, false);
    }
}
