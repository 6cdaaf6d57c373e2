package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdConfig2 of the vendor SDK, which the build lacks.
public class AdConfig2 {
    public static final Holder instance = new Holder();
    /** The load timeout in ms; 0 until read from the local config. */
    public long adTimeout;
    public String mediaUuid;

    /** The position strategies are the ones AdRequestManager holds. */
    public PositionStrategy getPositionStrategy(String positionId) {
        return AdRequestManager.Holder.INSTANCE.getPositionStrategy(positionId);
    }

    public static class Holder {
        public final AdConfig2 config = new AdConfig2();
    }

    public static class MediaInfoHolder {
        public static final AdConfig2 instance = AdConfig2.instance.config;
    }

}
