/*
 * Exposes the gold-task operations at the router path /GoldTaskUtilsService/utils. Each call is
 * forwarded unchanged to the GoldTaskManager singleton, so other modules reach these operations
 * through the GoldTaskUtilsService interface alone.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.GoldTaskUtilsService;

@Route(path = "/GoldTaskUtilsService/utils")
public class GoldTaskUtilsServiceImpl implements GoldTaskUtilsService {
    @Override
    public void browsingHistory(ThemeItem item) {
        GoldTaskManager.getInstance().browsingHistory(item);
    }

    @Override
    public void sunShinesTask() {
        GoldTaskManager.getInstance().sunShinesTask();
    }

    @Override
    public void trialTask(String packageId, String themeName, int goldState) {
        GoldTaskManager.getInstance().trialTask(packageId, themeName, goldState);
    }

    @Override
    public void clearReportData(String source) {
        GoldTaskManager.getInstance().clearReportData(source);
    }

    @Override
    public void showTaskSuccessSanckbar(Activity activity, boolean success, GoldTaskSuccessBean goldTaskSuccessBean) {
        // Both overloads pass the activity and success flag through, one with a result bean and
        // one with a type code.
        GoldTaskManager.getInstance().showTaskSuccessSanckbar(activity, success, goldTaskSuccessBean);

    }

    @Override
    public void showTaskSuccessSanckbar(Activity activity, boolean success, int goldTaskSuccessType) {
        GoldTaskManager.getInstance().showTaskSuccessSanckbar(activity, success, goldTaskSuccessType);
    }

    /**
     * Left empty because every call looks up the manager singleton when it runs, so there is
     * nothing to prepare.
     */
    @Override
    public void init(Context context) {
    }
}
