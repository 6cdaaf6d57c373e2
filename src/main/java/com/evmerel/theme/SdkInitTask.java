/*
 * Runnable that initializes the report SDK and then the VCode SDK, in that order, through
 * DataReportHelper.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataReportHelper;

public final class SdkInitTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.initReportSdk();
        DataReportHelper.initVCodeSdk();
    }
}
