package com.vivo.ad.overseas;

import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;

// Stands in for com.vivo.ad.overseas.AdPool of the vendor SDK, which the build lacks:
// a plain ad stand-in that holds no spare ads.
public class AdPool {
    public static AdPool getInstance() { return Holder.INSTANCE; }
    /** The cached spare ad; none is ever cached here. */
    public VivoNativeAdModel getSpareModel() { return null; }
    public Object getTrackConfig(String positionId) { return null; }
    public static class Holder {
        public static final AdPool INSTANCE = new AdPool();
    }

}
