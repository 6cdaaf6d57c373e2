/*
 * Reports a click on a resource preview as an immediate trace event. The property map combines the
 * item's category, a p_from code derived from how the list was entered, a resource id chosen by
 * whether the item is built in, the report resource type and the click type. A built-in item with
 * an empty name is first given the localized built-in name. That write changes the ThemeItem held
 * by this task, which is the object passed to the constructor.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

public final class CuteResPreviewReportTask implements Runnable {
    public final ResListUtils.ResListInfo listInfo;
    public final int clickType;
    public final ThemeItem themeItem;
    public CuteResPreviewReportTask(int clickType, ThemeItem themeItem, ResListUtils.ResListInfo listInfo) {
        this.themeItem = themeItem;
        this.listInfo = listInfo;
        this.clickType = clickType;
    }

    @Override
    public void run() {
        ThemeItem themeItem = this.themeItem;
        // Both themeItem and listInfo are read without null checks, so both must be supplied.
        int themeType = themeItem.getCategory();
        // Map the entry source to the reported p_from code
        int pFrom = 0;
        // p_from stays 0 unless the list came from settings. From settings, fromSource 2 gives 11,
        // 1 gives 1 and 29 gives 3. Otherwise resType 5, fromSource 7 or galleBexForm 2 give 11,
        // and anything else gives 10; for example fromSource 7 gives 11.
        pFrom = listInfo.fromSetting ?
                (
                        listInfo.fromSource == 2 ? 11 :
                        (
                                listInfo.fromSource == 1 ? 1 :
                        (
                                listInfo.fromSource == 29 ? 3 :
                        (
                                listInfo.resType == 5 || listInfo.fromSource  == 7 || listInfo.galleBexForm == 2 ? 11 : 10
                        )
                                )
                        )
                ) : pFrom;
        // galleBexForm 5, 3 or 4 overrides the value above with 12, 13 or 14, whether or not the
        // list came from settings.
        if (listInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (listInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (listInfo.galleBexForm == 4) {
            pFrom = 14;
        }
        HashMap<String, String> prop = new HashMap<>();
        // A built-in category-2 item is identified by its service name, with "_" and the inner id
        // appended when that id is above 0, as in name_3. A built-in category-9 item uses its
        // name, and all other items use their resource id.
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
        // The name is set on the item itself, so it stays after the report and is what res_name
        // sends.
        if (TextUtils.isEmpty(themeItem.getName()) && themeItem.getIsInnerRes()) {
            themeItem.setName(ThemeApp.getInstance().getApplicationContext().getString(R.string.system_built_in));
        }
        prop.put("res_name", themeItem.getName());
        prop.put("res_type", ThemeUtils.getLocalResListReportResType(themeItem));
        prop.put("p_from", String.valueOf(pFrom));
        prop.put("themetype", String.valueOf(themeType));
        prop.put("click_type", String.valueOf(clickType));
        prop.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        ThemeLog.d("VivoDataReporter", "reportCuteResPreviewExposeButClick params " + prop);
        DataReportHelper.onTraceImediateEvent("64|150|5|10", 1, prop, null, false, true);
    }
}
