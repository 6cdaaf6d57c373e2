/*
 * Reports a payment result as a single immediate event. DataGatherManager.buildPaymentMap builds
 * the base map from the manager, the item and the extra parameters, and run then adds
 * is_pay_success.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class PaySuccessReport implements Runnable {
    public final DataGatherManager reporter;
    public final ThemeItem item;
    public final HashMap params;
    public final boolean paySuccess;

    public PaySuccessReport(DataGatherManager reporter, ThemeItem themeItem, HashMap params, boolean paySuccess) {
        this.reporter = reporter;
        this.item = themeItem;
        this.params = params;
        this.paySuccess = paySuccess;
    }

    @Override
    public void run() {
        HashMap buildPaymentMap = DataGatherManager.buildPaymentMap(this.reporter, this.item, this.params);
        // paySuccess true adds "1" and false adds "0", unlike the 1 and 2 flags used by other
        // reports here.
        buildPaymentMap.put("is_pay_success", this.paySuccess ? "1" : "0");
        DataReportHelper.onSingleImmediateEvent("00001|064", "0", buildPaymentMap);
    }
}
