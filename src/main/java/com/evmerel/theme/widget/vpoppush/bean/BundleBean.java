/*
 * Holds one resource bundle's fields as a serializable value object, with paired getters and
 * setters and no other logic. The field initializers and the constructor set the defaults: empty
 * thumbnail paths, null name and resId, zero tryUseTime, price "-1", tryType "0" and mIsInnerRes
 * false. Two getters hide nulls, so getResId and getTime never return null even when their field
 * was never set.
 */
package com.evmerel.theme.widget.vpoppush.bean;

import java.io.Serializable;

public class BundleBean implements Serializable {
    private int bundleId;
    private boolean forH5Try;
    private boolean fromSetting;
    private String gatherInfo;
    private String isDownloadByOfficial;
    private String listType;
    private String name;
    private String packageId;
    private boolean payed;
    private String pos;
    private String resId;
    private int resType;
    private String startPath;
    private String thumbPath;
    private String thumbnail;
    private Long time;
    private String price = "-1";
    private boolean mIsInnerRes = false;
    private String tryType = "0";

    /**
     * Sets both thumbnail paths to empty strings, so their getters return "" rather than null
     * until a setter stores null; name and resId stay null.
     */
    public BundleBean() {
        this.thumbPath = "";
        this.thumbnail = "";
        this.name = null;
        this.resId = null;
        this.tryUseTime = 0L;
    }

    /**
     * Declared after the constructor but already zero before the constructor body runs; the
     * constructor's 0L assignment keeps that value.
     */
    private long tryUseTime;

    public int getBundleId() {
        return this.bundleId;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Reads the same field as isForH5Try, so either accessor gives the same answer.
     */
    public boolean getForH5Try() {
        return this.forH5Try;
    }

    public boolean getFromSetting() {
        return this.fromSetting;
    }

    public String getGatherInfo() {
        return this.gatherInfo;
    }

    public String getIsDownloadByOfficial() {
        return this.isDownloadByOfficial;
    }

    public String getListType() {
        return this.listType;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public String getPos() {
        return this.pos;
    }

    /**
     * A null resId, which is the state right after construction, comes back as an empty string, so
     * callers can use string methods without a null check; setResId(null) brings that case back.
     */
    public String getResId() {
        return this.resId == null ? "" : this.resId;
    }

    public int getResType() {
        return this.resType;
    }

    public String getStartPath() {
        return this.startPath;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    /**
     * The conditional mixes an int 0 with a long, so both arms become long and the result is boxed
     * back to a Long: an unset time yields 0L, never null, while setTime(5L) yields 5L.
     */
    public Long getTime() {
        return this.time == null ? 0 : this.time.longValue();
    }

    public boolean isForH5Try() {
        return this.forH5Try;
    }

    public boolean isFromSetting() {
        return this.fromSetting;
    }

    public boolean isPayed() {
        return this.payed;
    }

    public boolean ismIsInnerRes() {
        return this.mIsInnerRes;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public void setForH5Try(boolean forH5Try) {
        this.forH5Try = forH5Try;
    }

    public void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }

    public void setGatherInfo(String gatherInfo) {
        this.gatherInfo = gatherInfo;
    }

    public void setIsDownloadByOfficial(String isDownloadByOfficial) {
        this.isDownloadByOfficial = isDownloadByOfficial;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Accepts null; getTime then reports 0 instead.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public String getTryType() {
        return this.tryType;
    }

    public void setTryType(String tryType) {
        this.tryType = tryType;
    }

    public long getTryUseTime() {
        return this.tryUseTime;
    }

    public void setTryUseTime(long tryUseTime) {
        this.tryUseTime = tryUseTime;
    }

    public void setmIsInnerRes(boolean mIsInnerRes) {
        this.mIsInnerRes = mIsInnerRes;
    }
}
