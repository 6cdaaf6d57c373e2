/*
 * Sends an immediate trace event for a click on the top banner's CPD app ad. Package, app id,
 * cpdps, cp and ad style come from the advertisement object when it is present. Page, task status
 * and page type are added in every case.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;

import java.util.HashMap;

public final class CpdBannerClickReport implements Runnable {

    public final BannerCpdAppDetailBean.CpdAppAdvertisementVO appAdvertisementVO;
    public final String taskStatus;

    public final String pageType;

    public CpdBannerClickReport(BannerCpdAppDetailBean.CpdAppAdvertisementVO appAdvertisementVO, String taskStatus, String pageType) {
        this.appAdvertisementVO = appAdvertisementVO;
        this.taskStatus = taskStatus;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // A null advertisement still produces an event, carrying only the three fixed keys set
        // below.
        if (this.appAdvertisementVO != null) {
            BannerCpdAppDetailBean.AppInfoDetailVo appDetail = this.appAdvertisementVO.getAppDetail();
            // Each nested part is checked on its own, so a missing app detail drops package and
            // app id while the cpd info keys can still be added.
            if (appDetail != null) {
                map.put("app_package", appDetail.getPackageName());
                map.put("app_id", String.valueOf(appDetail.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = this.appAdvertisementVO.getCpdAppInfo();
            if (cpdAppInfo != null) {
                map.put("cpdps", cpdAppInfo.getCpdps());
                map.put("cp", String.valueOf(cpdAppInfo.getCp()));
                // cpd_req_id is obtained from putFenlaVioReqId for the same cpdps value that is
                // sent above.
                map.put("cpd_req_id", VivoDataReporter.putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
            map.put("app_frame", String.valueOf(this.appAdvertisementVO.getAdvertisementStyle()));
        }
        // taskStatus and pageType are put as given, so a null from the caller becomes a null value
        // in the map.
        map.put("page", "iThemelndexTopBanner");
        map.put("task_status", this.taskStatus);
        map.put("pagetype", this.pageType);
        DataReportHelper.onTraceImediateEvent("64|10024", 2, map, null, false);
    }
}
