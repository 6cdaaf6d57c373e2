/*
 * Task that reports the current online-content switch state to the data reporter, logging and
 * swallowing any exception so the caller never sees it.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.SharedPrefUtils;

import logging.ExceptionLogHelper;

public final class ReportOnlineStateTask implements Runnable {

    @Override
    public void run() {
        try {
            VivoDataReporter.getInstance().reportOnlineContentServcieState(SharedPrefUtils.getOnlineSwitchState(), 1, 2);
        } catch (Exception e) {
            ExceptionLogHelper.appendAndLog(e, new StringBuilder("reportOnlineContentServcieState, ex:"), "ThemeActivity");
        }
    }
}
