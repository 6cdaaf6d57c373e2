package com.vivo.adsdk.common.model;

import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADMaterial of the vendor SDK, which the build lacks.
public class ADMaterial {
    public void getMaterialUUID() {}
    public boolean getZipUrl() { return false; }
    public boolean getPicUrl() { return false; }
    public List<String> getPreloadUrls() { return null; }
    public boolean getSubFlag() { return false; }
    public int getPlayType() { return 0; }
    public boolean getMaterialTitle() { return false; }
    public boolean getPreviewImageFlag() { return false; }
    public String getFormat() { return null; }
    public String getMaterialSummary() { return null; }
    public int getMaterialLevel() { return 0; }
    public String getZipName() { return null; }
    public boolean getSightColor() { return false; }
    public boolean getEntryRankH5Link() { return false; }
    public boolean getEntryRankDeepLink() { return false; }
    public boolean getEntryHotTextUrl() { return false; }
    public List<String> getIncentiveIconList() { return null; }
    public List<IncentiveTextDataClass> getIncentiveTextDataClasses() { return null; }
    public String getMaterialDimensions() { return null; }
    public int getSize() { return 0; }
    public boolean getVideoFlag() { return false; }
    public static class IncentiveTextDataClass {
    }

}
