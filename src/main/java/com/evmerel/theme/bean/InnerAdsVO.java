/*
 * Serializable ad-insertion setting of three ints described by the field comments. The
 * three-argument constructor and the setters only store their values, with no range or consistency
 * checks. The no-argument constructor leaves hasAds, firstOffset and offset at 0 until they are
 * set.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * 内部广告设置
 */
public class InnerAdsVO implements Serializable {

    /** 是否有内部广告 */
    private int hasAds;

    /** 第一个广告的偏移位置 */
    private int firstOffset;

    /** 偏移间隔 */
    private int offset;

    public InnerAdsVO() {
    }

    public InnerAdsVO(int hasAds, int firstOffset, int offset) {
        this.hasAds = hasAds;
        this.firstOffset = firstOffset;
        this.offset = offset;
    }

    public int getFirstOffset() {
        return firstOffset;
    }

    public int getHasAds() {
        return hasAds;
    }

    public int getOffset() {
        return offset;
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
