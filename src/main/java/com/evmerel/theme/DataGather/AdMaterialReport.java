/*
 * Sends a delayed trace event describing one ad's material uuid, ad uuid, token and position id.
 * With a null ad info the event is still sent, but with an empty map.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;

import java.util.HashMap;

public final class AdMaterialReport implements Runnable {
    public final CpcAppDetailBean.AdInfoDTO adInfo;

    public AdMaterialReport(CpcAppDetailBean.AdInfoDTO adInfoDTO) {
        this.adInfo = adInfoDTO;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        CpcAppDetailBean.AdInfoDTO adInfoDTO = this.adInfo;
        if (adInfoDTO != null) {
            // A null materials object or an empty uuid gives "" instead of leaving the key out.
            map.put("materialids",
                    adInfoDTO.getMaterials() != null && !TextUtils.isEmpty(adInfoDTO.getMaterials().getUuid())
                    ? adInfoDTO.getMaterials().getUuid() : "");
            map.put("id", String.valueOf(adInfoDTO.getAdUuid()));
            map.put("token", String.valueOf(adInfoDTO.getToken()));
            map.put("positionid", String.valueOf(adInfoDTO.getPositionId()));
        }
        // The event id is fixed, so every call reports under the same id whatever the ad.
        DataReportHelper.onTraceDelayEvent("64|10028", 1, map, null, false);
    }
}
