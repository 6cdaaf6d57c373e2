/*
 * Sends the exposure and click reports for one icon ad to two reporting channels. adExpose and
 * adClick follow the same path: they pull the VivoNativeAdModel and NativeAdInfo out of the
 * response and send the SDK's own event through ReportUtil. When ad info is present, they then
 * build an AdInfoDTO and a one-item RecommendAppDTO list and pass them, with the icon index, to
 * ReportSDK. Both lookup helpers yield data only for NativeAdResponseImpl responses, so any other
 * INativeResponse produces no report at all. The class keeps no state besides the shared INSTANCE.
 */
package com.vivo.ad.overseas.iconad;

import com.vivo.ad.overseas.SdkContext;
import com.vivo.ad.overseas.AdSdkContextHolder;
import com.vivo.ad.overseas.CreativeModel;
import com.vivo.ad.overseas.NativeAdInfo;
import com.vivo.ad.overseas.NativeAdResponseImpl;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.nativead.INativeResponse;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;
import com.vivo.ad.overseas.reportsdk.ReportSDK;
import com.vivo.ad.overseas.reportsdk.model.AdInfoDTO;
import com.vivo.ad.overseas.reportsdk.model.RecommendAppDTO;
import com.vivo.ad.overseas.util.VADLog;

import java.util.ArrayList;

public class IconAdHelper {
    /**
     * Created eagerly when the class loads, and from() hands out this same object every time.
     */
    public static final IconAdHelper INSTANCE = new IconAdHelper();

    public static IconAdHelper from() {return INSTANCE;}

    public static final String TAG = IconAdHelper.class.getSimpleName();

    /**
     * 内容曝光
     *
     * @param response  素材信息
     * @param iconIndex 内容索引
     */
    public void adExpose(INativeResponse response, int iconIndex) {
        // Any exception from either report is caught and logged at debug level only, so callers
        // never see a failure, and a throw in the first report skips the second.
        try {
            VivoNativeAdModel adModel = getNativeAdModel(response);
            if (adModel != null) {
                CreativeModel creativeModel = adModel.getCreativeModel();
                // With no creative model the type falls back to 2, the same default adClick uses.
                int creativeType = creativeModel != null ? creativeModel.type : 2;
                // 上报sdk策略的曝光
                ReportUtil.from().newReportAdExposure(SdkContext.SdkContextHolder.instance.appId, adModel.getPositionId(), adModel.getExtensionParam(), adModel.getReqId(), 5, creativeType, adModel.getAppPackage(), adModel.getEcpm(), 1, 2, 2, 0, "", 0);

                // 上报so的曝光

                NativeAdInfo nativeAdInfo = getNativeAdInfo(response);
                // Runs only after the first report, so a response with a model but no NativeAdInfo
                // still gets the ReportUtil exposure.
                if (nativeAdInfo != null) {
                    AdInfoDTO adInfoDTO = new AdInfoDTO(nativeAdInfo.adInfo);
                    adInfoDTO.setS2sAttrUrl(adModel.getS2sAttrUrl());
                    // Both the AdInfoDTO and the single RecommendAppDTO are built fresh on each
                    // call from the model, with the model's s2s attribution URL copied onto the
                    // info.
                    RecommendAppDTO recommendAppDTO = new RecommendAppDTO(adModel.getAppPackage(), adModel.getExtensionParam(), adModel.getAdId(), adModel.getTrackUrlDTOList());
                    ArrayList<RecommendAppDTO> recommendAppDTOList = new ArrayList<>();
                    recommendAppDTOList.add(recommendAppDTO);
                    ReportSDK.reportExposeByAdId(AdSdkContextHolder.AdSdkContextHolderInstance.instance.context, adInfoDTO, recommendAppDTOList, adModel.getAppPackage(), iconIndex, null, adModel.getAdId(), "", "");

                }
            }
        } catch (Exception e) {
            VADLog.d(TAG, "IconAdHelper.adExpose error: " + e.getMessage());
        }
    }

    /**
     * 内容点击事件
     *
     * @param response  icon广告
     * @param iconIndex 内容索引
     */
    public void adClick(INativeResponse response, int iconIndex) {
        try {
            int type = 2;
            VivoNativeAdModel adModel = getNativeAdModel(response);
            // The click report below also maps the model's target type: 0 becomes 1 and any other
            // value becomes 2.
            if (adModel != null) {
                CreativeModel creativeModel = adModel.getCreativeModel();
                if (creativeModel != null) {
                    type = creativeModel.type;
                }
                // 上报sdk的广告点击
                ReportUtil.from().newReportAdClick(SdkContext.SdkContextHolder.instance.appId, adModel.getPositionId(), adModel.getExtensionParam(), adModel.getReqId(), 5, type, 0, adModel.getAppPackage(), adModel.getEcpm(), 0, adModel.getTargetType() == 0 ? 1 : 2, 1, 2, 2);

                // 上报三方上报广告的点击

                NativeAdInfo nativeAdInfo = getNativeAdInfo(response);
                if (nativeAdInfo != null) {
                    AdInfoDTO adInfoDTO = new AdInfoDTO(nativeAdInfo.adInfo);
                    adInfoDTO.setS2sAttrUrl(adModel.getS2sAttrUrl());
                    RecommendAppDTO recommendAppDTO = new RecommendAppDTO(adModel.getAppPackage(), adModel.getExtensionParam(), adModel.getAdId(), adModel.getTrackUrlDTOList());
                    ArrayList<RecommendAppDTO> recommendAppDTOList = new ArrayList<>();
                    recommendAppDTOList.add(recommendAppDTO);
                    ReportSDK.reportClick(AdSdkContextHolder.AdSdkContextHolderInstance.instance.context, adInfoDTO, recommendAppDTOList, adModel.getAppPackage(), iconIndex, 1, null, false, "");
                }
            }
        } catch (Exception e) {
            VADLog.d(TAG, "IconAdHelper.adClick error: " + e.getMessage());
        }
    }

    /**
     * Returns null for a null response or for any implementation other than NativeAdResponseImpl,
     * and the callers treat null as nothing to report.
     */
    private NativeAdInfo getNativeAdInfo(INativeResponse iconResponse) {
        if (iconResponse != null && iconResponse instanceof NativeAdResponseImpl) {
            NativeAdResponseImpl adResponse = (NativeAdResponseImpl) iconResponse;
            return adResponse.nativeAdInfo;
        }
        return null;
    }

    private VivoNativeAdModel getNativeAdModel(INativeResponse iconResponse) {
        if (iconResponse != null && iconResponse instanceof NativeAdResponseImpl) {
            NativeAdResponseImpl adResponse = (NativeAdResponseImpl) iconResponse;
            return adResponse.nativeAdModel;
        }
        return null;
    }
}
