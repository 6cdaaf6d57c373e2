/*
 * Runs one of two reports, chosen by which constructor built the task. The first is a
 * resource-list label or filter report sent as an immediate trace event. The second is a widget
 * usage report sent once per resource id through DataGatherUtils.reportVipResUse. The four generic
 * fields hold different types in each mode, and run() casts them back, so each constructor fixes
 * the shape that run() expects. In the widget path, the caller's list is copied and filtered, then
 * each resource id's widget UIds are joined with commas.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import android.text.TextUtils;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MultiModeReportTask implements Runnable {
    // 0: res list filter report, 2: widget usage report
    public final int mode;
    /**
     * Holds a ResListInfo in mode 0 and a WidgetUtils in mode 2. run() casts it according to mode,
     * so any other type fails with ClassCastException.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final boolean flag;

    /**
     * obj must be a ResListInfo or null. isOnline becomes flag, which chooses between label_name
     * and data and between two event ids. value is reported as alg_id when it is not empty.
     */
    public MultiModeReportTask(String str, String value, boolean isOnline, Object obj) {
        mode = 0;
        target = obj;
        flag = isOnline;
        payload = str;
        extra = value;
    }

    /**
     * extra must hold WidgetInfoInUse items, and payload is the use status to exclude. flag
     * selects report type 2 when true and 1 otherwise.
     */
    public MultiModeReportTask(WidgetUtils target, List extra, String payload, boolean flag) {
        mode = 2;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) target;
                String text = (String) payload;
                String algId = (String) extra;
                HashMap params = new HashMap();
                // A null ResListInfo simply leaves pagetype out of the report.
                if (resListInfo != null) {
                    params.put("pagetype", String.valueOf(resListInfo.resType));
                }
                if (flag) {
                    params.put("label_name", text);
                } else {
                    params.put("data", text);
                }
                if (!TextUtils.isEmpty(algId)) {
                    params.put("alg_id", algId);
                }
                DataReportHelper.onTraceImediateEvent(flag ?
                                "64|92|20|10" : "64|92|20|7", 1,
                        params, null, false);
                return;
            // Any mode other than 0 takes the widget path; the constructors only ever set 0 or 2.
            default:
                WidgetUtils widgetUtils = (WidgetUtils) target;
                List list = (List) extra;
                String useStat = (String) payload;
                // Throws NullPointerException here if widgetUtils is null, before any filtering or
                // reporting happens.
                widgetUtils.getClass();
                // Filtering works on a copy, so removing entries through the iterator leaves the
                // caller's list unchanged.
                ArrayList arrayList = new ArrayList(list);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    WidgetInfoInUse widgetInfoInUse = (WidgetInfoInUse) it.next();
                    // Drops widgets already in the given use state and widgets whose right is
                    // "free" or "own". If none remain, nothing is reported.
                    if (TextUtils.equals(widgetInfoInUse.getUseStat(), useStat) || TextUtils.equals(widgetInfoInUse.getRight(), "free") || TextUtils.equals(widgetInfoInUse.getRight(), "own")) {
                        it.remove();
                    }
                }
                if (arrayList.size() != 0) {
                    int reportType = flag ? 2 : 1;
                    String listResId = widgetUtils.getListResId(arrayList);
                    // Reporting continues only when this call returns false; listResId is then
                    // split on commas.
                    if (!androidx.profileinstaller.c_2.A("disableWidgetReporting  listResId : ", listResId, "WidgetUtils", listResId)) {
                        String[] split = listResId.split(",");
                        HashMap hashMap = new HashMap();
                        int i = 0;
                        while (i < split.length) {
                            String resId = split[i];
                            StringBuilder sb = new StringBuilder();
                            int j = 0;
                            // Collects the UIds of every remaining widget with this resource id.
                            // For example, UIds 7 and 9 build "7,9,", which becomes "7,9" once the
                            // trailing comma is cut. An id with no match maps to an empty string,
                            // and a repeated id overwrites its earlier entry.
                            while (j < arrayList.size()) {
                                if (TextUtils.equals(resId, ((WidgetInfoInUse) arrayList.get(j)).getResId())) {
                                    sb.append(((WidgetInfoInUse) arrayList.get(j)).getWidgetUId());
                                    sb.append(",");
                                }
                                j++;
                            }
                            String widgetUIds = sb.toString();
                            if (widgetUIds.endsWith(",")) {
                                widgetUIds = widgetUIds.substring(0, widgetUIds.lastIndexOf(','));
                            }
                            hashMap.put(resId, widgetUIds);
                            i++;
                        }
                        ThemeLog.i("WidgetUtils", "disableWidgetReporting  map : " + hashMap.toString());
                        // Sends one report per distinct resource id, with 16 as the first
                        // argument, the shared reportType, and that id's joined UIds.
                        for (String key : (Set<String>) hashMap.keySet()) {
                            String widgetUId = (String) hashMap.get(key);
                            ThemeLog.i("WidgetUtils", "disableWidgetReporting  widgetUId : " + widgetUId);
                            ThemeLog.i("WidgetUtils", "disableWidgetReporting  key ResId : " + key);
                            DataGatherUtils.reportVipResUse(16, key, reportType, widgetUId);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
