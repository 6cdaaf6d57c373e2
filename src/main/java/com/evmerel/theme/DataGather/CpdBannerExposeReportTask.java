/*
 * Reports that a banner advertisement was shown at a slot. When an advertisement is present, page
 * type, app, ad-info and frame fields are filled from it and from the list info. The event is sent
 * as an immediate trace event.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class CpdBannerExposeReportTask implements Runnable {
    public final BannerCpdAppDetailBean.CpdAppAdvertisementVO advertisement;
    public final ResListUtils.ResListInfo listInfo;
    public final String page;
    public final int position;

    public CpdBannerExposeReportTask(String page, int position, BannerCpdAppDetailBean.CpdAppAdvertisementVO advertisement, ResListUtils.ResListInfo listInfo) {
        this.advertisement = advertisement;
        this.listInfo = listInfo;
        this.page = page;
        this.position = position;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        BannerCpdAppDetailBean.CpdAppAdvertisementVO advertisement = this.advertisement;
        // A null advertisement still produces an event, carrying only page and button_name.
        if (advertisement != null) {
            ResListUtils.ResListInfo listInfo = this.listInfo;
            if (listInfo != null) {
                params.put("pagetype", String.valueOf(listInfo.resType));
            }
            // banner_type is fixed at 4 for every event from this task.
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appInfo = advertisement.getAppDetail();
            if (appInfo != null) {
                params.put("app_package", appInfo.getPackageName());
                params.put("app_id", String.valueOf(appInfo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = advertisement.getCpdAppInfo();
            if (cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                // cpd_req_id is derived from the same cpdps value, so it appears only when
                // cpdAppInfo exists.
                params.put("cpd_req_id", VivoDataReporter.putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
            params.put("app_frame", String.valueOf(advertisement.getAdvertisementStyle()));
        }
        params.put("page", page);
        // position is zero-based but sent one-based: slot 0 becomes "1".
        params.put("button_name", String.valueOf(position + 1));
        DataReportHelper.onTraceImediateEvent("64|92|21|10", 2, params, null, false);
    }
}
