/*
 * Sends one of two VIP report requests built from the unique code, login source and places
 * strings. Kind 0 sends a renewal report, and any other kind sends an invalid report only when
 * DeviceInfo2 reports VIP support. The URLs come from ThemeUriUtils and go to
 * DataGatherUtils.sendReportRequest as built, without the getSecurityUrl step the other report
 * runnables use.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class VipReportRunnable implements Runnable {
    public final int kind;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public VipReportRunnable(String uniqueCode, String loginFrom, String places, int kind) {
        this.kind = kind;
        this.firstArg = uniqueCode;
        this.secondArg = loginFrom;
        this.thirdArg = places;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String uniqueCode = firstArg;
                String loginFrom = secondArg;
                String places = thirdArg;
                String url = ThemeUriUtils.getInstance().getVipRenewReportUri(uniqueCode, loginFrom, places);
                DataGatherUtils.sendReportRequest(url);
                break;
            }
            default: {
                String uniqueCode = firstArg;
                String loginFrom = secondArg;
                String places = thirdArg;
                // Devices without VIP support send nothing for this kind.
                if (DeviceInfo2.getInstance().isSupportVip()) {
                    String url = ThemeUriUtils.getInstance().generateVipInvalidReportUri(uniqueCode, loginFrom, places);
                    DataGatherUtils.sendReportRequest(url);
                }
                break;
            }
        }
    }
}
