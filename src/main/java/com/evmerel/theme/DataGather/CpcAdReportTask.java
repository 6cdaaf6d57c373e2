/*
 * Reports the outcome of an ad as a delayed trace event. The constructor stores the ad info, a
 * result code and a reason. run() copies the ad's material uuid, ad uuid, token and position id,
 * plus the result and reason, into a string map and sends it.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;

import java.util.HashMap;

public final class CpcAdReportTask implements Runnable {
    public final CpcAppDetailBean.AdInfoDTO adInfo;
    public final int result;
    public final String reason;

    public CpcAdReportTask(CpcAppDetailBean.AdInfoDTO adInfoDTO, int result, String reason) {
        this.adInfo = adInfoDTO;
        this.result = result;
        this.reason = reason;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Without ad info, even the result and reason are left out, so the event is sent with an
        // empty map.
        if (adInfo != null) {
            // The material uuid stays empty text when the materials object is missing or its uuid
            // is empty.
            String uuid = "";
            if (adInfo.getMaterials() != null && (!TextUtils.isEmpty(adInfo.getMaterials().getUuid()))) {
                uuid = adInfo.getMaterials().getUuid();
            }
            hashMap.put("materialids", uuid);
            hashMap.put("id", String.valueOf(adInfo.getAdUuid()));
            hashMap.put("token", String.valueOf(adInfo.getToken()));
            hashMap.put("positionid", String.valueOf(adInfo.getPositionId()));
            hashMap.put("result", String.valueOf(result));
            hashMap.put("reason", reason);
        }
        DataReportHelper.onTraceDelayEvent("64|10026", 1, hashMap, null, false);
    }
}
