/*
 * Runnable that reports a resource list's layout ID, title, resource type, source and package as
 * an immediate trace event.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.HashMap;

public final class ResListInfoTask implements Runnable {
    public final ResListInfo resListInfo;
    public final int eFrom;
    public final String pkg;

    public ResListInfoTask(ResListInfo resListInfo, int eFrom, String pkg) {
        this.resListInfo = resListInfo;
        this.eFrom = eFrom;
        this.pkg = pkg;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        ResListInfo resListInfo = this.resListInfo;
        // This empty string is the fallback for every field. When resListInfo is null, all five
        // keys, e_from and pkg included, are sent as empty strings rather than left out.
        String pkg = "";
        String viewId = resListInfo != null ? resListInfo.layoutId : pkg;
        String name = resListInfo != null ? resListInfo.title : pkg;
        String eFrom = resListInfo != null ? String.valueOf(this.eFrom) : pkg;
        String themeType = resListInfo != null ? String.valueOf(resListInfo.resType) : pkg;
        // pkg is taken from the constructor only when list info exists, the same rule as the other
        // fallbacks.
        if (resListInfo != null) {
            pkg = this.pkg;
        }
        hashMap.put("viewid", viewId);
        hashMap.put("name", name);
        hashMap.put("e_from", eFrom);
        hashMap.put("pkg", pkg);
        hashMap.put("themetype", themeType);
        DataReportHelper.onTraceImediateEvent("026|001|02|064", 1, hashMap, null, false);
    }
}
