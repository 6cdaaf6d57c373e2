/*
 * Callable that refreshes the 2x2, 4x2 and 4x4 widgets to a status code, adjusts the trial timer,
 * and returns success or error.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WidgetStateUpdateTask implements Callable<String> {
    public final FunWidgetsService service;
    public final String status;

    public WidgetStateUpdateTask(FunWidgetsService funWidgetsService, String str) {
        this.service = funWidgetsService;
        this.status = str;
    }

    @Override
    public final String call() {
        String str = this.status;
        FunWidgetsService funWidgetsService = this.service;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("widget_2x2");
        arrayList.add("widget_4x2");
        arrayList.add("widget_4x4");
        try {
            // The in-use resources are fetched first, even when the status matches no branch
            // below.
            List<WidgetInfoInUse> useVipComponentResources = funWidgetsService.getUseVipComponentResources();
            // A null or empty status is treated as 401. Both 401 and 400 cancel the trial timer,
            // while 200 marks the use time.
            if ("401".equals(str) || TextUtils.isEmpty(str)) {
                funWidgetsService.widgetStatusRefresh(arrayList, useVipComponentResources, "401");
                funWidgetsService.cancelTryUseTimer(ThemeApp.getInstance());
            } else {
                if ("400".equals(str)) {
                    funWidgetsService.widgetStatusRefresh(arrayList, useVipComponentResources, "400");
                    funWidgetsService.cancelTryUseTimer(ThemeApp.getInstance());
                } else {
                    if ("200".equals(str)) {
                        funWidgetsService.widgetStatusRefresh(arrayList, useVipComponentResources, "200");
                        funWidgetsService.markVipUseWidgetTime(ThemeApp.getInstance());
                    }
                }
            }
            // Any other status refreshes nothing, yet still returns success.
            return "success";
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("updateWidgetState err : ", e, "LocalFragment");
            return "error";
        }
    }
}
