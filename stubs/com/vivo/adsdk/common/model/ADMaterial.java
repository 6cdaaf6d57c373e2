package com.vivo.adsdk.common.model;

import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADMaterial of the vendor SDK, which the build lacks:
// one material (picture, video or animation package) of an ad, as the ad server sends it.
public class ADMaterial {
    private String materialUUID;
    private String zipUrl;
    private String picUrl;
    private List<String> preloadUrls;
    private String subFlag;
    private int playType;
    private String materialTitle;
    private boolean previewImageFlag;
    private String format;
    private String materialSummary;
    private int materialLevel;
    private String zipName;
    private String sightColor;
    private String entryRankH5Link;
    private String entryRankDeepLink;
    private String entryHotTextUrl;
    private List<String> incentiveIconList;
    private List<IncentiveTextDataClass> incentiveTextDataClasses;
    private String materialDimensions;
    private int size;
    private boolean videoFlag;
    private String backgroundColor;
    private String statusBarColor;
    private String searchColor;

    public String getMaterialUUID() { return materialUUID; }
    public String getZipUrl() { return zipUrl; }
    public String getPicUrl() { return picUrl; }
    public List<String> getPreloadUrls() { return preloadUrls; }
    public String getSubFlag() { return subFlag; }
    public int getPlayType() { return playType; }
    public String getMaterialTitle() { return materialTitle; }
    public boolean getPreviewImageFlag() { return previewImageFlag; }
    public String getFormat() { return format; }
    public String getMaterialSummary() { return materialSummary; }
    public int getMaterialLevel() { return materialLevel; }
    public String getZipName() { return zipName; }
    public String getSightColor() { return sightColor; }
    public String getEntryRankH5Link() { return entryRankH5Link; }
    public String getEntryRankDeepLink() { return entryRankDeepLink; }
    public String getEntryHotTextUrl() { return entryHotTextUrl; }
    public List<String> getIncentiveIconList() { return incentiveIconList; }
    public List<IncentiveTextDataClass> getIncentiveTextDataClasses() { return incentiveTextDataClasses; }
    public String getMaterialDimensions() { return materialDimensions; }
    public int getSize() { return size; }
    public boolean getVideoFlag() { return videoFlag; }
    public String getBackgroundColor() { return backgroundColor; }
    public String getStatusBarColor() { return statusBarColor; }
    public String getSearchColor() { return searchColor; }

    /** One incentive line of a lock screen ad: its text and colour. */
    public static class IncentiveTextDataClass {
        public String incentiveText;
        public String incentiveColor;
    }
}
