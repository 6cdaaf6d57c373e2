/*
 * A ComponentVo that carries a list of filter tag beans together with a message, a status string
 * and a tab id.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;

import java.util.ArrayList;

public class FilterTagsComponentVo extends ComponentVo {

    private ArrayList<FilterTagBean> mFilterTagsBeans;
    private String mMessage;
    private String mStatus;
    private int mTabId;

    /**
     * The list starts empty, so getFilterTagsBeans returns a usable list until setFilterTagsBeans
     * replaces it; passing null there makes the getter return null.
     */
    public FilterTagsComponentVo() {
        mFilterTagsBeans = new ArrayList<FilterTagBean>();
    }

    public ArrayList<FilterTagBean> getFilterTagsBeans() {
        return mFilterTagsBeans;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getTabId() {
        return mTabId;
    }

    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    public void setFilterTagsBeans(ArrayList<FilterTagBean> filterBeans) {
        mFilterTagsBeans = filterBeans;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTabId(int tabId) {
        mTabId = tabId;
    }

}
