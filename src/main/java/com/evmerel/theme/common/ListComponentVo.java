/*
 * Holds one list component: a display count, a page size, a banner list and a resource list, on
 * top of the fields of the parent class. It does no processing and only stores and returns what it
 * is given.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class ListComponentVo extends BaseListComponentVo {
    int displayNum;
    int pageSize;

    /**
     * These two constants spell the exact field names displayNum and pageSize, so they match those
     * fields wherever the names are needed as strings.
     */
    public static final String DISPLAYNUM = "displayNum";
    public static final String PAGESIZE = "pageSize";

    /**
     * Both lists start as null and stay null until their setter is called. The setters store the
     * caller's list itself, so later changes made by the caller show through the getters.
     */
    ArrayList<BannerItem> bannerList;
    ArrayList<ComponentVo> resList;

    public ArrayList<BannerItem> getBannerList() {
        return this.bannerList;
    }

    public int getDisplayNum() {
        return this.displayNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public ArrayList<ComponentVo> getResList() {
        return this.resList;
    }

    public void setBannerList(ArrayList<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public void setDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResList(ArrayList<ComponentVo> resList) {
        this.resList = resList;
    }
}
