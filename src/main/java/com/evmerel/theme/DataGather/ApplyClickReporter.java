/*
 * Builds and sends the analytics record for a click on the apply button of a theme resource. The
 * constructor captures the item, a source package and the list info, and run can execute on
 * whatever thread the Runnable is posted to. run first derives p_from from the list info and the
 * item category. It then chooses resid and res_name by category and by the inner-resource flags,
 * adds res_type, page_type, from_pkg and modeltype, and passes the map to
 * DataReportHelper.onTraceImediateEvent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import app.log.LogUtils;

import java.util.HashMap;

public final class ApplyClickReporter implements Runnable {

    public final ThemeItem themeItem;
    public final String pkgName;
    public final ResListUtils.ResListInfo resListInfo;

    public ApplyClickReporter(ThemeItem item, String pkg, ResListUtils.ResListInfo info) {
        themeItem = item;
        pkgName = pkg;
        resListInfo = info;
    }

    @Override
    public void run() {
        ThemeItem item = themeItem;
        int category = item.getCategory();
        ResListUtils.ResListInfo info = resListInfo;
        int pFrom = 0;
        // p_from stays 0 unless the list was opened from settings. Inside this branch the first
        // matching test wins: fromSource 29 gives 3, while fromSource 0 with resType 3 and
        // galleBexForm 0 passes every test on the last line and gives 10.
        if (info.fromSetting) {
            pFrom = 11;

            if (info.fromSource == 2) {
                pFrom = 11;
            } else if (info.fromSource == 1) {
                pFrom = 1;
            } else if (info.fromSource == 29) {
                pFrom = 3;
            } else if (info.resType != 5 && info.fromSource != 7 && info.galleBexForm != 2) {
                pFrom = 10;
            }
        }

        String string = ThemeUtils.getLocalResListReportResType(item);

        // These galleBexForm values override whatever the settings branch chose.
        if (info.galleBexForm == 5) {
            pFrom = 12;
        } else if (info.galleBexForm == 3) {
            pFrom = 13;
        } else if (info.galleBexForm == 4) {
            pFrom = 14;
        }

        // Category 18 or 112 overrides every earlier choice. For example, fromSetting true,
        // fromSource 1 and galleBexForm 3 give 1, then 13, and finally 18.
        if (category == 18 || category == 112) {
            pFrom = 18;
        }

        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("res_name", item.getName());

        String pkg;
        if (item.getCategory() != 2) {
            if (item.getCategory() == 9 && item.getIsInnerRes()) {
                reportMap.put("resid", item.getName());
            } else {
                reportMap.put("resid", item.getResId());
            }
            pkg = pkgName;
        } else {
            if (!item.getIsInnerRes()) {
                // Sub-type 6 replaces the package, resid, res_name, res_type and p_from. This
                // branch runs after the category override, so its p_from of -1 is the value that
                // gets reported.
                if (item.getSubType() == 6) {
                    pkg = item.getPackageName();
                    reportMap.put("resid", item.getServiceName());
                    reportMap.put("res_name", DataGatherManager.getDisplayName(item));
                    pFrom = -1;
                    string = "4";
                    category = 2;
                } else {
                    reportMap.put("resid", item.getResId());
                    pkg = pkgName;
                }
            } else {
                // A positive inner id is appended to the service name, so a service name "svc"
                // with inner id 3 gives resid "svc_3". An inner id of zero or below leaves the
                // service name alone.
                if (item.getInnerId() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(item.getServiceName());
                    sb.append("_");
                    sb.append(item.getInnerId());
                    reportMap.put("resid", sb.toString());
                } else {
                    reportMap.put("resid", item.getServiceName());
                }
                pkg = pkgName;
            }
        }

        LogUtils.putIntParams(pFrom, reportMap, "p_from", category, "themetype");
        reportMap.put("res_type", string);
        reportMap.put("page_type", String.valueOf(info.page_type));

        // An empty package, whether it came from pkgName or from the sub-type 6 branch, falls back
        // to the app's own package name.
        if (TextUtils.isEmpty(pkg)) {
            pkg = ThemeApp.getInstance().getPackageName();
        }
        reportMap.put("from_pkg", pkg);
        reportMap.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        StringBuilder sb2 = new StringBuilder("reportCuteResPreviewApplyButClick params :");
        androidx.profileinstaller.c_2.y(reportMap, sb2, "VivoDataReporter");
        // bClick true makes the vcode path set module id "64" on the trace event. uploadAnyway
        // false is handed only to the report SDK helper and does not stop userid from being added
        // on the vcode path.
        DataReportHelper.onTraceImediateEvent("64|150|3|10", 1, reportMap, null, false, true);
    }
}
