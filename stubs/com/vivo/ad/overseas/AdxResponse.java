package com.vivo.ad.overseas;

import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdxResponse of the vendor SDK, which the build lacks.
public class AdxResponse {
    public List<VivoNativeAdModel> ads;
    public List<VivoNativeAdModel> models;
    public static List<TrackUrlDTO> getTrackUrls(Object p0) { return null; }
}
