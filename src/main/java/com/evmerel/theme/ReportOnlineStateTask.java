package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.SharedPrefUtils;

import wallpaper2.MiscHelpers;

public final class ReportOnlineStateTask implements Runnable {

    @Override
    public void run() {
        // Any exception from reporting is logged and swallowed so it never reaches the thread
        // running this task.
        try {
            VivoDataReporter.getInstance().reportOnlineContentServcieState(SharedPrefUtils.getOnlineSwitchState(), 1, 2);
        } catch (Exception e) {
            MiscHelpers.appendMessageAndLog(e, new StringBuilder("reportOnlineContentServcieState, ex:"), "ThemeActivity");
        }
    }
}
