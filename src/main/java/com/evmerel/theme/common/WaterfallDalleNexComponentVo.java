/*
 * Carries a waterfall component's sub type, page title and banner item as plain fields with
 * getters and setters.
 */
package com.evmerel.theme.common;

public class WaterfallDalleNexComponentVo extends ComponentVo{
    /**
     * Package-private, so same-package code can write these fields directly; unset values stay 0
     * or null.
     */
    int subType;
    String pageTitle;
    BannerItem bannerItem;

    public BannerItem getBannerItem() {
        return bannerItem;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getSubType() {
        return subType;
    }

    public void setBannerItem(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
