package com.vivo.adsdk.ads.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.config.PositionConfig of the vendor SDK, which the build lacks:
// one ad position's config from the media config JSON.
public class PositionConfig {
    private String positionID;
    private int status;
    private int displayType;
    private int showType;
    private int adSource;
    private int maxLoadTime;
    private int pickSecondTime;
    private int shadowSwitch;
    private long mediaHangInterval;
    private long quickStartInterval;
    private long checkMaterialInterval;
    private PreReqConfig preReqConfig;
    private PanglePstConfig panglePstConfig;
    private final List<ItemOffset> itemOffsets = new ArrayList<>();

    /** Reads the position's fields from its JSON object; absent keys keep their defaults. */
    public void jsonToConfig(JSONObject json) {
        if (json == null) return;
        positionID = json.optString("positionId", positionID);
        status = json.optInt("status", status);
        displayType = json.optInt("displayType", displayType);
        showType = json.optInt("showType", showType);
        adSource = json.optInt("adSource", adSource);
        maxLoadTime = json.optInt("maxLoadTime", maxLoadTime);
        pickSecondTime = json.optInt("pickSecondTime", pickSecondTime);
        shadowSwitch = json.optInt("shadowSwitch", shadowSwitch);
        mediaHangInterval = json.optLong("mediaHangInterval", mediaHangInterval);
        quickStartInterval = json.optLong("quickStartInterval", quickStartInterval);
        checkMaterialInterval = json.optLong("checkMaterialInterval", checkMaterialInterval);
        JSONObject preReq = json.optJSONObject("preReqConfig");
        if (preReq != null) {
            preReqConfig = new PreReqConfig();
            preReqConfig.delayTime = preReq.optLong("delayTime");
            preReqConfig.apiInterval = preReq.optLong("apiInterval");
        }
        JSONArray offsets = json.optJSONArray("itemOffsets");
        if (offsets != null) {
            itemOffsets.clear();
            for (int i = 0; i < offsets.length(); i++) {
                JSONObject o = offsets.optJSONObject(i);
                if (o == null) continue;
                ItemOffset offset = new ItemOffset();
                offset.type = o.optInt("type");
                offset.buttonShow = o.optInt("buttonShow");
                offset.buttonType = o.optInt("buttonType");
                itemOffsets.add(offset);
            }
        }
    }

    public PreReqConfig getPreReqConfig() { return preReqConfig; }
    public long getMediaHangInterval() { return mediaHangInterval; }
    public long getQuickStartInterval() { return quickStartInterval; }
    public long getCheckMaterialInterval() { return checkMaterialInterval; }
    public int getStatus() { return status; }
    public int getDisplayType() { return displayType; }
    public String getPositionID() { return positionID; }
    public int getMaxLoadTime() { return maxLoadTime; }
    public PanglePstConfig getPanglePstConfig() { return panglePstConfig; }
    public int getAdSource() { return adSource; }
    public int getShowType() { return showType; }
    public int getShadowSwitch() { return shadowSwitch; }
    public int getPickSecondTime() { return pickSecondTime; }
    public List<ItemOffset> getItemOffsets() { return itemOffsets; }

    /** Where one view of the ad sits and whether its button shows (0: hidden). */
    public static class ItemOffset {
        int type;
        int buttonShow;
        int buttonType;

        public int getButtonShow() { return buttonShow; }
        public int getType() { return type; }
        public int getButtonType() { return buttonType; }
    }

    public static class PreReqConfig {
        long delayTime;
        long apiInterval;

        public long getDelayTime() { return delayTime; }
        public long getApiInterval() { return apiInterval; }
    }
}
