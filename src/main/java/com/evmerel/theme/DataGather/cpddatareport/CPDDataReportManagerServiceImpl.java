/*
 * Forwards each report call of CPDDataReportManagerService, registered under the route path above,
 * straight to the CpdDataReportManager singleton with its arguments unchanged. The single-string
 * and list forms of reportClickMonitorUrlStr each go to the matching overload there.
 */
package com.evmerel.theme.DataGather.cpddatareport;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.CPDDataReportManagerService;

import java.util.ArrayList;

import cpd.report.CpdDataReportManager;

@Route(path = "/funcExternalAbility/CPDDataReportManagerService")
public class CPDDataReportManagerServiceImpl implements CPDDataReportManagerService {
    @Override
    public void reportClickMonitorUrlStr(String clickMonitorUrlStr) {
        CpdDataReportManager.getInstance().reportClickMonitorUrlStr(clickMonitorUrlStr);
    }

    @Override
    public void reportClickMonitorWithWifi() {
        CpdDataReportManager.getInstance().reportClickMonitorWithWifi();
    }

    @Override
    public void reportClickMonitorUrlStr(ArrayList<String> nums) {
        CpdDataReportManager.getInstance().reportClickMonitorUrlStr(nums);
    }

    @Override
    public void reportCpdAttributionUrlStr(int cpdScanResType) {
        CpdDataReportManager.getInstance().reportCpdAttributionUrlStr(cpdScanResType);
    }

    /**
     * Does nothing with the context, because the delegating methods above need no setup here.
     */
    @Override
    public void init(Context context) {

    }
}
