/*
 * Runnable that initialises the report SDK first and then the VCode SDK, in that order.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataReportHelper;

// SDK 初始化任务
public final class InitSdkTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.initReportSdk();
        DataReportHelper.initVCodeSdk();
    }
}
