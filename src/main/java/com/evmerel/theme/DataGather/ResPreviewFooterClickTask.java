/*
 * Defers a report of a preview footer button click: the constructor keeps each argument, and run
 * passes them in the same order to the page's reportResPreviewFooterButClick, with null as the
 * first argument.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public final class ResPreviewFooterClickTask implements Runnable {
    public final VivoDataReporter page;
    public final String resId;
    public final int resType;
    public final int pFrom;
    public final String buttonName;
    public final boolean isOfficial;
    public final ThemeItem item;
    public final int listPos;
    public final ResListUtils.ResListInfo listInfo;

    public ResPreviewFooterClickTask(VivoDataReporter page, String resId, int resType,
                                     int pFrom, String buttonName, boolean isOfficial,
                                     ThemeItem item, int listPos,
                                     ResListUtils.ResListInfo listInfo) {
        this.page = page;
        this.resId = resId;
        this.resType = resType;
        this.pFrom = pFrom;
        this.buttonName = buttonName;
        this.isOfficial = isOfficial;
        this.item = item;
        this.listPos = listPos;
        this.listInfo = listInfo;
    }

    @Override
    public void run() {
        // page must be non-null or run throws NullPointerException; the other values are forwarded
        // without checks.
        page.reportResPreviewFooterButClick(null, resId, resType, pFrom, buttonName, isOfficial, item, listPos, listInfo);
    }
}
