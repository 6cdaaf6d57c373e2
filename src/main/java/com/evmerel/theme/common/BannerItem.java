/*
 * Describes one banner entry as mutable fields with getters and setters: resource type and ids,
 * title, picture path, layout, banner page, row and column, H5 url, display flags, and optional
 * coupon and CPD advertisement beans. Every String field starts as the empty string and page
 * starts at 1, so an item built without setters still yields non-null text and a first-page
 * position. Only setTraceInfo changes its input, by passing it through ThemeUtils.decodeUTF; every
 * other setter stores the value as given, null included. toString prints the core fields but
 * leaves out picHsbIndex, isAccessAds, linkAd and the coupon and CPD beans.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.ThemeUtils;

public class BannerItem extends ComponentVo {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 1 rather than 0, so an item whose type is never set reads as type 1.
     */
    private int mResType = 1;
    private String mTitle = "";
    private String mPicPath = "";
    /**
     * Starts at the shared list layout constant from ThemeConstants; setLayoutType overwrites it
     * with no range check.
     */
    private int mLayoutType = ThemeConstants.LIST_LAYOUT_TYPE;
    private String mContentId = "";
    private String mViewId = "";
    private String mDescription = "";
    private String mTraceInfo = "";
    /**
     * Page defaults to 1 while row and column default to 0; the setters accept any int, negatives
     * included.
     */
    private int mBannerPage = 1;
    private int mBannerRow = 0;
    private int mBannerCol = 0;
    private String mPaperResId = "";
    private int mPaperDiversionFlag = 0;
    private String mH5Url = "";
    /**
     * Defaults to 0 and is reached through getpFrom and setpFrom, whose lowercase p follows the
     * field name.
     */
    private int pFrom = 0;
	/**
	 * Both attachments stay null until their setters run, so callers must null-check them before
	 * use.
	 */
	private ComponentCouponsItem componentCouponsItem ;
    private BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean;
    private String resId = "";
    private int displayType = 0;
    /**
     * Read through isLinkAd; only a setLinkAd(false) call turns it off.
     */
    private boolean linkAd = true; //默认展示

    /**
     * An int flag that defaults to 0; it is stored and returned unchanged, not limited to 0 or 1.
     */
    private int isAccessAds = 0;

    /**
     * Package-private with no initializer, so it is 0 until setPicHsbIndex runs, and other classes
     * in this package can also write it directly.
     */
    int picHsbIndex;

    public int getBanenrRow() {
        return this.mBannerRow;
    }

    public int getBannerCol() {
        return this.mBannerCol;
    }

    public BannerCpdAppDetailBean.CpdAppAdvertisementVO getBannerCpdBean() {
        return bannerCpdBean;
    }

    public int getBannerPage() {
        return this.mBannerPage;
    }

	public ComponentCouponsItem getComponentCouponsItem() {
        return componentCouponsItem;
    }

    public String getContentId() {
        return this.mContentId;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getH5Url() {
        return this.mH5Url;
    }

    public int getIsAccessAds() {
        return isAccessAds;
    }

    public int getLayoutType() {
        return this.mLayoutType;
    }

    public int getPaperDiversionFlag() {
        return this.mPaperDiversionFlag;
    }

    public String getPaperResId() {
        return this.mPaperResId;
    }

    public int getPicHsbIndex() {
        return picHsbIndex;
    }

    public String getPicPath() {
        return this.mPicPath;
    }

    public String getResId() {
        return this.resId;
    }

    public int getResType() {
        return this.mResType;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getTraceInfo() {
        return this.mTraceInfo;
    }

    public String getViewId() {
        return this.mViewId;
    }

    public int getpFrom() {
        return this.pFrom;
    }

    public boolean isLinkAd() {
        return linkAd;
    }

    public void setBannerCol(int bannerCol) {
        this.mBannerCol = bannerCol;
    }

    public void setBannerCpdBean(BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean) {
        this.bannerCpdBean = bannerCpdBean;
    }

    public void setBannerPage(int bannerPage) {
        this.mBannerPage = bannerPage;
    }

    public void setBannerRow(int bannerRow) {
        this.mBannerRow = bannerRow;
    }

    public void setComponentCouponsItem(ComponentCouponsItem componentCouponsItem) {
        this.componentCouponsItem = componentCouponsItem;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setH5Url(String h5Url) {
        this.mH5Url = h5Url;
    }

    public void setIsAccessAds(int isAccessAds) {
        this.isAccessAds = isAccessAds;
    }

    public void setLayoutType(int layoutType) {
        this.mLayoutType = layoutType;
    }

    public void setLinkAd(boolean linkAd) {
        this.linkAd = linkAd;
    }

    public void setPaperDiversionFlag(int paperDiversionFlag) {
        this.mPaperDiversionFlag = paperDiversionFlag;
    }

    public void setPaperResId(String paperResId) {
        this.mPaperResId = paperResId;
    }

    public void setPicHsbIndex(int value) {
        this.picHsbIndex = value;
    }

    public void setPicPath(String picPath) {
        this.mPicPath = picPath;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(int resType) {
        this.mResType = resType;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Stores the result of ThemeUtils.decodeUTF, so getTraceInfo returns decoded text; passing a
     * getter result back in decodes it a second time.
     */
    public void setTraceInfo(String traceInfo) {
        this.mTraceInfo = ThemeUtils.decodeUTF(traceInfo);
    }

    public void setViewId(String viewId) {
        this.mViewId = viewId;
    }

    public void setpFrom(int pFrom) {
        this.pFrom = pFrom;
    }

    /**
     * Builds a new string by concatenation on each call; single quotes wrap the string values, so
     * an empty field prints as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "BannerItem{mResType=" + this.mResType + ", mTitle='" + this.mTitle + '\'' + ", mPicPath='" + this.mPicPath + '\'' + ", mLayoutType=" + this.mLayoutType + ", mContentId='" + this.mContentId + '\'' + ", mViewId='" + this.mViewId + '\'' + ", mDescription='" + this.mDescription + '\'' + ", mTraceInfo='" + this.mTraceInfo + '\'' + ", mBannerPage=" + this.mBannerPage + ", mBannerRow=" + this.mBannerRow + ", mBannerCol=" + this.mBannerCol + ", mPaperResId='" + this.mPaperResId + '\'' + ", mPaperDiversionFlag=" + this.mPaperDiversionFlag + ", mH5Url='" + this.mH5Url + '\'' + ", pFrom=" + this.pFrom + ", " +
                "resId='" + this.resId + '\'' + ", displayType=" + this.displayType + '}';
    }
}
