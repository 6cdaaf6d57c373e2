/*
 * Holds a banner list component: a title, its ViewItemVo entries, a redirect page and redirect
 * type, and a subtype. The string constants match the field names.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class BannerListComponentVo extends ComponentVo {

    public static final String TITLE = "title";
    public static final String LIST = "list";
    public static final String REDIRECTPAGE = "redirectPage";
    public static final String REDIRECTTYPE = "redirectType";
    public static final String SUBTYPE = "subType";

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    public void setList(ArrayList<ViewItemVo> list) {
        this.list = list;
    }

    public ArrayList<ViewItemVo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getRedirectId and setRedirectId read and write redirectPage; the "Id" accessors and the
     * "redirectPage" key refer to the same value.
     */
    public int getRedirectId() {
        return redirectPage;
    }

    public void setRedirectId(int redirectId) {
        this.redirectPage = redirectId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String title;
    /**
     * The int fields default to 0 until they are set.
     */
    public int redirectPage;
    public int redirectType;

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int subType;
}
