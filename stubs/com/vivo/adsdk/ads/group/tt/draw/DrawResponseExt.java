package com.vivo.adsdk.ads.group.tt.draw;

import com.vivo.adsdk.common.model.ADModel;
import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt of the vendor SDK, which the build lacks.
// The loaded draw ads of one request, with the ids that reports carry.
public class DrawResponseExt {
    private String adUUID;
    private String positionId;
    private String pstId;
    private String token;
    private String requestId;
    private List<ADModel> adModels = new ArrayList<>();
    private int adSource;
    private int adStyle;
    private int fileFlag;

    public DrawResponseExt(String positionId, String pstId, String requestId) {
        this.positionId = positionId;
        this.pstId = pstId;
        this.requestId = requestId;
    }

    public DrawResponseExt(String adUUID, String positionId, String token, String requestId, List<ADModel> adModels, int adSource) {
        this.adUUID = adUUID;
        this.positionId = positionId;
        this.token = token;
        this.requestId = requestId;
        if (adModels != null) {
            this.adModels = adModels;
        }
        this.adSource = adSource;
    }

    public String getAdUUID() { return adUUID; }
    public String getPositionId() { return positionId; }
    public String getPstId() { return pstId; }
    public void setPstId(String pstId) { this.pstId = pstId; }
    public String getToken() { return token; }
    public String getRequestId() { return requestId; }
    public List<ADModel> getAdModels() { return adModels; }
    public int getAdSource() { return adSource; }
    public int getAdStyle() { return adStyle; }
    public void setAdStyle(int adStyle) { this.adStyle = adStyle; }
    public int getFileFlag() { return fileFlag; }
    public void setFileFlag(int fileFlag) { this.fileFlag = fileFlag; }
}
