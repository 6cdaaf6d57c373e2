/*
 * Builds the parameter map for a click on an ad button and sends it as an immediate trace event
 * when run. The page type and label come from the resource list info, and the ad identifiers come
 * from the ad's app info. Each source is skipped when it is null, so the button number is the only
 * field that is always present.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class AdButtonClickReporter implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;
    public final CpcAppDetailBean.AdInfoVO adInfo;
    public final int buttonIndex;

    public AdButtonClickReporter(int buttonIndex, CpcAppDetailBean.AdInfoVO adInfoVO, ResListUtils.ResListInfo resListInfo){
        this.adInfo = adInfoVO;
        this.resListInfo = resListInfo;
        this.buttonIndex = buttonIndex;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        CpcAppDetailBean.AdInfoVO adInfoVO = this.adInfo;
        // With no ad info, neither the page fields nor the ad fields are added, even if
        // resListInfo is set.
        if (adInfoVO != null) {
            if (this.resListInfo != null) {
                map.put("pagetype", String.valueOf(this.resListInfo.resType));
                if (this.resListInfo.feedResTagBean != null) {
                    map.put("label_name", this.resListInfo.feedResTagBean.getFeedResName());
                }
            }
            CpcAppDetailBean.AdInfoDTO appInfo = adInfoVO.getAppInfo();
            if (appInfo != null) {
                // Empty when the materials are missing or their uuid is empty, so the key is
                // always present once app info exists.
                map.put("materialids", (appInfo.getMaterials() == null || TextUtils.isEmpty(appInfo.getMaterials().getUuid())) ? "" : appInfo.getMaterials().getUuid());
                map.put("id", String.valueOf(appInfo.getAdUuid()));
                map.put("token", String.valueOf(appInfo.getToken()));
                map.put("positionid", String.valueOf(appInfo.getPositionId()));
            }
        }
        // The index is zero-based and the reported number is one-based, so index 0 is sent as "1"
        // and index 2 as "3".
        map.put("button_name", String.valueOf(this.buttonIndex + 1));
        DataReportHelper.onTraceImediateEvent("64|92|23|10", 2, map, null, false);
    }
}
