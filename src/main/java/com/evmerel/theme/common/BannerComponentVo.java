/*
 * Plain data holder for a banner component: a list of ViewItemVo entries, an integer sub-type and
 * a page title, each read and written through a getter and setter pair with no checks.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class BannerComponentVo extends ComponentVo {
    public static final String ITEMVO = "itemVO";

    public static final String SUBTYPE = "subType";
    public static final String LIST = "list";
    public static final String REDIRECTPAGE = "redirectPage";
    public static final String ITEMVOLIST = "itemVOList";

    /**
     * Null until setList is called, and getList hands back this same list object, so changes a
     * caller makes to it show up here too.
     */
    ArrayList<ViewItemVo> list;
    int subType;
    String pageTitle;

    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getSubType() {
        return subType;
    }

    public void setList(ArrayList<ViewItemVo> list) {
        this.list = list;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
