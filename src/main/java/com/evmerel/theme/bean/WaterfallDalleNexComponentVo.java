/*
 * Component value object carrying a banner item, a page title and a sub type on top of the base
 * component; all three start unset (null, null and 0), are visible to the whole package and are
 * also reachable through getters and setters.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;

public class WaterfallDalleNexComponentVo extends ComponentVo {
    BannerItem bannerItem;
    String pageTitle;
    int subType;

    public BannerItem getBannerItem() {
        return this.bannerItem;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public int getSubType() {
        return this.subType;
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
