/*
 * Reports a preview opened from a resource list as an immediate trace event. It derives p_from
 * from how the list was entered, in the same way as the preview-click task above, and picks the
 * resource id by whether the item is built in. It also adds the list's page type, the report
 * resource type and the model type. An empty name is sent unchanged, and neither the item nor
 * listInfo is null-checked.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

public final class ResListPreviewReportTask implements Runnable {
    public final ThemeItem themeItem;
    public final ResListUtils.ResListInfo listInfo;
    public ResListPreviewReportTask(ThemeItem themeItem, ResListUtils.ResListInfo listInfo) {
        this.themeItem = themeItem;
        this.listInfo = listInfo;
    }

    @Override
    public void run() {
        ThemeItem themeItem = this.themeItem;
        int themeType = themeItem.getCategory();
        int pFrom = 0;
        // Map the entry source to the reported p_from code
        if (listInfo.fromSetting) {
            // From settings, fromSource 2 gives 11, 1 gives 1 and 29 gives 3. Otherwise resType 5,
            // fromSource 7 or galleBexForm 2 give 11, and anything else 10; outside settings
            // p_from stays 0.
            pFrom = listInfo.fromSource == 2 ? 11 :
                    (
                            listInfo.fromSource == 1 ? 1 :
                                    (
                                            listInfo.fromSource == 29 ? 3 :
                                                    (
                                                            listInfo.resType == 5 || listInfo.fromSource  == 7 || listInfo.galleBexForm == 2 ? 11 : 10
                                                    )
                                    )
                    );
        }
        String res_type = ThemeUtils.getLocalResListReportResType(themeItem);
        // galleBexForm 5, 3 or 4 then overrides with 12, 13 or 14; for example fromSource 1 from
        // settings with galleBexForm 3 reports 13.
        if (listInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (listInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (listInfo.galleBexForm == 4) {
            pFrom = 14;
        }
        HashMap<String, String> prop = new HashMap<>();
        // Built-in category-2 items use the service name, with "_" and the inner id appended when
        // it is above 0. Built-in category-9 items use their name, and all others use the resource
        // id.
        if (themeItem.getIsInnerRes() && themeItem.getCategory() == 2) {
            if (themeItem.getInnerId() > 0) {
                prop.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
            } else {
                prop.put("resid", themeItem.getServiceName());
            }
        } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
            prop.put("resid", themeItem.getName());
        } else {
            prop.put("resid", themeItem.getResId());
        }
        prop.put("res_name", themeItem.getName());
        prop.put("p_from", String.valueOf(pFrom));
        prop.put("themetype", String.valueOf(themeType));
        prop.put("page_type", String.valueOf(listInfo.page_type));
        prop.put("res_type", res_type);
        prop.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|150|2|10", 1, prop, null, false, true);
    }
}
