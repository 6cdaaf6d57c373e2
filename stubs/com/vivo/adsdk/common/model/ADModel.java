package com.vivo.adsdk.common.model;

import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADModel of the vendor SDK, which the build lacks.
// A plain data bean of one ad: no ad service fills it here, so the served fields keep their
// empty defaults; what callers set is kept and read back.
public class ADModel implements Comparable<ADModel>, java.io.Serializable {
    private long mADRowID = -1;
    private ScreenButton mScreenButton;
    private float mTouchX;
    private float mTouchY;
    private String mReferrerClickTimestampSeconds;
    private Object mTrackingExtParams;
    private IStartActivityListener mStartActivityListener;

    public String getAdUUID() { return null; }
    public int getFileTag() { return 0; }
    public String getMaterialIdOfScreen() { return null; }
    public String getMaterialUUID() { return null; }
    public String getToken() { return null; }
    public String getPositionID() { return null; }
    public ArrayList<ADMaterial> getMaterials() { return null; }
    public int getAdStyle() { return 0; }
    public int getAdType() { return 0; }
    public int getDistributionType() { return 0; }
    public int getWebViewType() { return 0; }
    public String getLinkUrl() { return null; }
    public ADAppInfo getAppInfo() { return null; }
    public AdRpkApp getRpkApp() { return null; }
    public ADDeepLink getDeepLink() { return null; }
    public ADStyleInfo getStyleInfo() { return null; }
    public AppointmentModel getAppointmentModel() { return null; }
    public String getDecodeInstallReferrer() { return null; }
    public ArrayList<ADReportUrl> getReportUrls() { return null; }
    /** The row id of the ad in the splash cache; -1 while it is not cached. */
    public long getADRowID() { return mADRowID; }
    public void setADRowID(long rowId) { mADRowID = rowId; }
    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int urlType, int position) {
        return getReporterRequestFromUrlType(urlType, position, 0L);
    }
    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int urlType, int position, long time) {
        return new ArrayList<>();
    }
    public ArrayList<ADReportUrl> getMZ_MMZ_URL(int urlType, int position) { return new ArrayList<>(); }
    public ScreenButton getScreenButton() { return mScreenButton; }
    public void setScreenButton(String json) { mScreenButton = new ScreenButton(json); }
    public int getBidPrice() { return 0; }
    public boolean isPerformanceAd() { return false; }
    public Integer getSupportRtb() { return null; }
    public void setTouchX(float x) { mTouchX = x; }
    public void setTouchY(float y) { mTouchY = y; }
    public float getTouchX() { return mTouchX; }
    public float getTouchY() { return mTouchY; }
    public long getLoadTimestamp() { return 0L; }
    public void setReferrerClickTimestampSeconds(String seconds) { mReferrerClickTimestampSeconds = seconds; }
    public String getReqId() { return null; }
    public ADMaterial getMaterialOfScreen() { return null; }
    public List<ADIntervalModel> getADIntervalList() { return null; }
    public boolean isWithinValidityPeriod() { return false; }
    public String getSourceAvatar() { return null; }
    public String getAdLogo() { return null; }
    public String getSource() { return null; }
    public String getAdText() { return null; }
    public boolean isMDOfLock() { return false; }
    public String getAdGroupId() { return null; }
    public int getOrder() { return 0; }
    public int getPriority() { return 0; }
    public AdExt getAdExt() { return null; }
    public String getDspId() { return null; }
    public String getMaterialV2UUid() { return null; }
    public static boolean isRankLockScreenAd(int fileTag) { return false; }
    public int getLockRankContentType() { return 0; }
    public String getLockRankTitle() { return null; }
    public String getLockSubTitle() { return null; }
    public String getLockButtonFileUrl() { return null; }
    public String getLockBtnDesc() { return null; }
    public String getLockButtonDeeplink() { return null; }
    public String getLockButtonH5() { return null; }
    public String getLockBgPicUrl() { return null; }
    public List<ADDislikeInfo> getADDislikeInfos() { return null; }
    public String getDislikeUrl() { return null; }
    public long getCacheExpires() { return 0L; }
    public List<AdButtonInfo> getFlowButtons() { return null; }
    public List<AdButtonInfo> getButtons() { return null; }
    public long getButtonDelayShow() { return 0L; }
    public String getAppPackage() { return null; }
    public String getThirdParam() { return null; }
    public String getEncryptParam() { return null; }
    public String getAppId() { return null; }
    public String getInstallReferrer() { return null; }
    public String getAppName() { return null; }
    public void setIStartActivityListener(IStartActivityListener listener) { mStartActivityListener = listener; }
    public Object getADAutoOpen() { return null; }
    public static void buildStatisticsData(ADModel model, HashMap<String, String> params, String result) {}
    public static boolean isTopView(int fileTag) { return false; }
    public void setTrackingExtParams(Object params) { mTrackingExtParams = params; }

    /** The natural order puts the higher priority first. */
    @Override
    public int compareTo(ADModel other) {
        return Integer.compare(other.getPriority(), getPriority());
    }

    /** The ad's extension data, of which callers read the request id. */
    public static class AdExt {
        public String getReqId() { return null; }
    }
}
