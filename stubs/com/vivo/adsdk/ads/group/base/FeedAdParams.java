package com.vivo.adsdk.ads.group.base;

import java.util.List;
import java.util.Map;

// Stands in for com.vivo.adsdk.ads.group.base.FeedAdParams of the vendor SDK, which the build lacks.
public class FeedAdParams {
    public FeedAdParams() {
    }
    public FeedAdParams(String p0) {
    }
    public List<String> getPositionIdList() { return null; }
    public String getSceneId() { return null; }
    public String getPositionListAsString() { return null; }
    public String getMediaId() { return null; }
    public String getPositionId() { return null; }
    public boolean getSupportNewDislike() { return false; }
    public Map<String, String> getExtraArgs() { return null; }
}
