package com.vivo.adsdk.common.model;

import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADModel of the vendor SDK, which the build lacks.
public class ADModel {
    public Object getAdUUID() { return null; }
    public String getFileTag() { return null; }
    public String getMaterialIdOfScreen() { return null; }
    public String getMaterialUUID() { return null; }
    public String getToken() { return null; }
    public String getPositionID() { return null; }
    public Object getMaterials() { return null; }
    public boolean getAdStyle() { return false; }
    public boolean getLinkUrl() { return false; }
    public boolean getWebViewType() { return false; }
    public Object getAppInfo() { return null; }
    public String getDecodeInstallReferrer() { return null; }
    public Object getReportUrls() { return null; }
    private long mADRowID = -1;
    /** The row id of the ad in the splash cache; -1 while it is not cached. */
    public long getADRowID() { return mADRowID; }
    public void setADRowID(long rowId) { mADRowID = rowId; }
    public void getReporterRequestFromUrlType(int p0, int p1) {}
    public boolean getDistributionType() { return false; }
    public ScreenButton getScreenButton() { return null; }
    public Object getBidPrice() { return null; }
    public boolean isPerformanceAd() { return false; }
    public void setScreenButton(String p0) {}
    public Object getSupportRtb() { return null; }
    public void setTouchX(float p0) {}
    public void setTouchY(float p0) {}
    public Object getTouchX() { return null; }
    public Object getTouchY() { return null; }
    public Object getLoadTimestamp() { return null; }
    public void setReferrerClickTimestampSeconds(String p0) {}
    public ArrayList<ADReportUrl> getMZ_MMZ_URL(int p0, int p1) { return null; }
    public String getReqId() { return null; }
    public ADMaterial getMaterialOfScreen() { return null; }
    public void getReporterRequestFromUrlType(int p0, int p1, long p2) {}
    public Object getADIntervalList() { return null; }
    public boolean isWithinValidityPeriod() { return false; }
    public boolean getSourceAvatar() { return false; }
    public Object getRpkApp() { return null; }
    public Object getAdLogo() { return null; }
    public String getSource() { return null; }
    public boolean getAdText() { return false; }
    public boolean isMDOfLock() { return false; }
    public String getAdGroupId() { return null; }
    public Object getOrder() { return null; }
    public Object getAdExt() { return null; }
    public Object getDspId() { return null; }
    public Object getPriority() { return null; }
    public boolean getMaterialV2UUid() { return false; }
    public static boolean isRankLockScreenAd(int p0) { return false; }
    public int getLockRankContentType() { return 0; }
    public List<ADDislikeInfo> getADDislikeInfos() { return null; }
    public String getDislikeUrl() { return null; }
    public Object getCacheExpires() { return null; }
    public Object getDeepLink() { return null; }
    public List<AdButtonInfo> getFlowButtons() { return null; }
    public boolean getAppointmentModel() { return false; }
    public long getButtonDelayShow() { return 0L; }
    public boolean getLockRankTitle() { return false; }
    public boolean getLockSubTitle() { return false; }
    public boolean getLockButtonFileUrl() { return false; }
    public boolean getLockBtnDesc() { return false; }
    public boolean getLockButtonDeeplink() { return false; }
    public boolean getLockButtonH5() { return false; }
    public boolean getLockBgPicUrl() { return false; }
    public boolean getAdType() { return false; }
    public Object getStyleInfo() { return null; }
    public Object getAppPackage() { return null; }
    public boolean getThirdParam() { return false; }
    public boolean getEncryptParam() { return false; }
    public String getAppId() { return null; }
    public Object getInstallReferrer() { return null; }
    public String getAppName() { return null; }
    public List<AdButtonInfo> getButtons() { return null; }
    public void setIStartActivityListener(IStartActivityListener p0) {}
    public boolean getADAutoOpen() { return false; }
    public static void buildStatisticsData(ADModel p0, HashMap<String,String> p1, String p2) {}
    public static boolean isTopView(String p0) { return false; }
    public void setTrackingExtParams(Object p0) {}
}
