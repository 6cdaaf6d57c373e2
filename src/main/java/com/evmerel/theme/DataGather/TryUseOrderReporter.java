/*
 * Runnable that reports a try-use order as event 00011|064 through
 * DataReportHelper.onSingleDelayEvent. It sends only while resId is still the current try-use id
 * for resType.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;

import java.util.HashMap;

public final class TryUseOrderReporter implements Runnable {
    public final int resType;
    public final String resId;
    public final String resIdName;
    public final String orderId;

    public TryUseOrderReporter(int resType, String resId, String resIdName, String orderId) {
        this.resType = resType;
        this.resId = resId;
        this.resIdName = resIdName;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        ThemeApp instance = ThemeApp.getInstance();
        String currentTryId = TryUseUtils.getTryUseId(instance, resType);
        // An empty resId, or one that no longer matches the stored try-use id, sends nothing. The
        // report carries resIdName, not resId, as resid.
        if (TextUtils.isEmpty(resId) || !TextUtils.equals(resId, currentTryId)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("resid", resIdName);
        hashMap.put("themetype", String.valueOf(resType));
        hashMap.put("orderid", orderId);
        DataReportHelper.onSingleDelayEvent("00011|064", "0", hashMap);
    }
}
