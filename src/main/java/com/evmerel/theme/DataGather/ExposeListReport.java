/*
 * Sends a delayed trace event for the items exposed in a local resource list. run() asks
 * VivoDataReporter for the JSON of the exposed beans and takes p_from from the first bean. It then
 * derives page_pos and zone from the ResListInfo and picks one of two event ids by isNewReport.
 * The new form adds zone or userid, label title, model type and label id.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.List;

public final class ExposeListReport implements Runnable {

    public final boolean isNewReport;

    public final List exposeBeans;

    public final VivoDataReporter reportHelper;

    public final ResListUtils.ResListInfo listInfo;

    public ExposeListReport(VivoDataReporter reportHelper, List exposeBeans, ResListUtils.ResListInfo listInfo,
                            boolean isNewReport) {
        this.reportHelper = reportHelper;
        this.exposeBeans = exposeBeans;
        this.listInfo = listInfo;
        this.isNewReport = isNewReport;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        VivoDataReporter reportHelper = this.reportHelper;
        List list = this.exposeBeans;
        String exposeJson = reportHelper.getExposeJson(list);
        // i holds the first bean's pfrom as a number; it stays 0 when the JSON is empty, the list
        // is empty, pfrom is empty, or parsing fails.
        int i = 0;
        if (!TextUtils.isEmpty(exposeJson)) {
            map.put("data", exposeJson);
            if (list != null) {
                try {
                    if (!list.isEmpty() && list.get(0) != null && !TextUtils.isEmpty(((ExposeBean) list.get(0)).pfrom)) {
                        i = Integer.parseInt(((ExposeBean) list.get(0)).pfrom);
                        map.put("p_from", ((ExposeBean) list.get(0)).pfrom);
                    }
                } catch (Exception e) {
                    ThemeLog.e("VivoDataReporter", "reportLocalResListExpose err :", e);
                }
            }
        }

        ResListUtils.ResListInfo resListInfo = this.listInfo;
        boolean isLocalFirstLevelPage = reportHelper.isLocalFirstLevelPage(resListInfo);
        int galleBexForm = resListInfo.galleBexForm;
        // In effect pagePos is 1 when the page is a local first-level page or listType is 16, and
        // 2 otherwise; e.g. listType 16 on a page that is not first-level gives 1, and
        // galleBexForm 3 on any other such page gives 2.
        int pagePos = (galleBexForm == 2 || galleBexForm == 1 || galleBexForm == 5) && isLocalFirstLevelPage ? 1 : 2;
        if (resListInfo.listType == 16 || isLocalFirstLevelPage) {
            pagePos = 1;
        }

        map.put("page_pos", String.valueOf(pagePos));
        // A bean p_from of 0 or 10, or no usable one at all, is replaced with the value
        // DataExposeUtils derives from the list info.
        if (i == 0 || i == 10) {
            map.put("p_from", String.valueOf(DataExposeUtils.getPFrom(resListInfo)));
        }

        // listId 12 maps to zone 2 and any other id to zone 1; zone is sent only on the new report
        // when pagePos is 1.
        int zone = resListInfo.listId == 12 ? 2 : 1;
        ThemeLog.d("VivoDataReporter", "reportLocalResListExpose " + map);
        if (this.isNewReport) {
            if (pagePos == 1) {
                map.put("zone", String.valueOf(zone));
            } else if (pagePos == 2 && !DeviceTypeUtils.isOverseas()) {
                map.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
            }

            if (!TextUtils.isEmpty(resListInfo.groupTitle)) {
                map.put("label_title", resListInfo.groupTitle);
            }

            map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
            if (list != null && !list.isEmpty() && list.get(0) != null && !TextUtils.isEmpty(((ExposeBean) list.get(0)).secondarySubtype)) {
                map.put("label_id", ((ExposeBean) list.get(0)).secondarySubtype);
            }

            DataReportHelper.onTraceDelayEvent("64|129|2|7", 1, map, null, false, true);
        } else {
            DataReportHelper.onTraceDelayEvent("028|002|02|064", 1, map, null, false, true);
        }

    }
}
