/*
 * Declares what a lock-screen ad exposes to callers: identifiers, material files and text, link
 * and web data, dislike options, appointment, performance and rank details, cache expiry and
 * token. It also declares actions that report clicks, shows and desktop events or open the app
 * store, quick-app links and mini programs. All behaviour lives in implementing classes.
 */
package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.ads.api.AppointmentInfo;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDislikeInfo;
import com.vivo.adsdk.common.model.ADIntervalModel;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.web.WebViewBean;

import java.util.HashMap;
import java.util.List;

public interface LockScreenADInfo {

    int getAdStyle();

    String getADId();

    String getPositionID();

    int getMatateriaLevel();

    String getMataterialFilePath();

    /**
     * Indexed overload; getMataterialFileType also takes an index, and getMataterialSize returns
     * an int count.
     */
    String getMataterialFilePath(int index);

    int getMataterialSize();

    String getMataterialFileType(int index);

    String getMataterialId();

    String getMataterialTitle();

    String getMataterialSummary();

    WebViewBean getWebViewBean();

    String getLinkUrl();

    long getButtonDelayShow();


    List<ADDislikeInfo> getDislikeInfos();

    /**
     * Takes a position index and a free-text description of the dislike.
     */
    void dislikeAD(int position, String desc);

    List<ADIntervalModel> getADIntervalModelList();

    String getDislikeUrl();

    void jumpAppStore(boolean isBtnClick);

    void reportClickEvent(int expo_type, int clicktype, HashMap<String, String> clickReportExtParams);

    /**
     * Overload that additionally carries the click time as a long.
     */
    void reportClickEvent(int expo_type, int clicktype, long clickTime, HashMap<String, String> clickReportExtParams);

    /**
     * Takes the exposure type, operation location and button-show value as ints, plus a map of
     * extra parameters.
     */
    void reportShowEvent(int expo_type, int operation_location, int button_show, HashMap<String, String> extParams);

    void reportDeskTopEvent();

    boolean dealRpkQuickLink(boolean atOrAd);

    /**
     * Adds an isQuick flag to the single-argument form above.
     */
    boolean dealRpkQuickLink(boolean atOrAd, boolean isQuick);

    boolean dealWXMiniProgramLaunch();

    String getPicPath();

    String getVideoPath();

    int getFileTag();

    boolean isButtonShow();

    boolean isAppointmentSupport();

    AppointmentInfo getAppointmentInfo();

    String getInteractiveZipName();

    String getInteractiveZipUrl();

    boolean isPerformanceAd();

    LockscreenPerformanceInfo getLockscreenPerformanceInfo();

    int getMaterialType();

    int getRankType();

    String getRankTitle();

    String getRankSubTitle();

    LockScreenRankInfo getLockScreenRankInfo();

    boolean isCanShowAD();

    ADModel getAdModel();

    String getDeepLink();

    String getPackageName();

    ADAppInfo getAdAppInfo();

    long getCacheExpires();

    long getADIndexID();

    String getToken();
}
