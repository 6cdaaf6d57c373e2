package com.vivo.ad.overseas;

import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;

import java.util.List;

// Stands in for com.vivo.ad.overseas.SplashAdData of the vendor SDK, which the build lacks.
// A splash ad served from the ad exchange's own material.
public class SplashAdData extends BaseSplashAdWrap {
    public final String positionId;
    public final String reqId;
    public final boolean spare;
    public final int clientScene;
    public VivoNativeAdModel nativeAdModel;
    public List<TrackUrlDTO> trackUrls;

    public SplashAdData(String positionId, String reqId, boolean spare, int clientScene) {
        this.positionId = positionId;
        this.reqId = reqId;
        this.spare = spare;
        this.clientScene = clientScene;
    }
}
