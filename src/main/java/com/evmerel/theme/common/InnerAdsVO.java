/*
 * Serializable holder of three int values about ad placement in a list, read and written only
 * through plain getters and setters.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public class InnerAdsVO implements Serializable {
    private int firstOffset;
    /**
     * An int rather than a boolean, and every field defaults to zero until its setter runs.
     */
    private int hasAds;
    private int offset;

    public int getFirstOffset() {
        return this.firstOffset;
    }

    public int getHasAds() {
        return this.hasAds;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setFirstOffset(int firstOffset) {
        this.firstOffset = firstOffset;
    }

    public void setHasAds(int hasAds) {
        this.hasAds = hasAds;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
