/*
 * Holds one page of a resource listing: its items, a status code, a message, a URL root and a
 * next-page indicator. The fields are public and mirrored by plain accessors.
 */
package com.evmerel.theme.ixtavo.net.bean;

import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;

public class ResourceListVo {
    public int hasNext;
    public String msg;
    public ArrayList<ResItem> resourceCenterList;
    public int stat;
    public String urlRoot;

    public int getHasNext() {
        return hasNext;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list reference itself, so edits through it change this object; it is null
     * until set.
     */
    public ArrayList<ResItem> getResourceCenterList() {
        return resourceCenterList;
    }

    public int getStat() {
        return stat;
    }

    public String getUrlRoot() {
        return urlRoot;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setResourceCenterList(ArrayList<ResItem> resourceCenterList) {
        this.resourceCenterList = resourceCenterList;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }
}
