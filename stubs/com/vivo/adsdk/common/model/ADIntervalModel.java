package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADIntervalModel of the vendor SDK, which the build
// lacks: the time window, in milliseconds, in which an ad may show.
public class ADIntervalModel {
    private long validateFrom;
    private long validateEnd;

    public long getADValidateFrom() {
        return validateFrom;
    }

    public long getADValidateEnd() {
        return validateEnd;
    }
}
