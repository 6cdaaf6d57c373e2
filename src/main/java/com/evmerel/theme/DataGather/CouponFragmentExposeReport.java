/*
 * Sends a delayed trace event for the coupon fragment's exposure, carrying the two origin values
 * given at construction.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class CouponFragmentExposeReport implements Runnable {

    public final int innerFrom;
    public final int pFrom;

    public CouponFragmentExposeReport(int innerFrom, int pFrom){
        this.innerFrom = innerFrom;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // When innerFrom is zero or negative, both keys are left out and the event goes with an
        // empty map, so pFrom is never sent on its own.
        if(this.innerFrom > 0){
            map.put("inner_from", String.valueOf(this.innerFrom));
            map.put("p_from", String.valueOf(this.pFrom));
        }
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportCouponFragmentExpose: params="),
                "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("054|001|02|064", 1, map, null, false);
    }
}
