/*
 * Gson model of the live wallpaper list response: the items arrive under the JSON key resList and
 * are exposed as resourceCenterList, while urlRoot is the base prepended to relative preview
 * paths. Fields absent from the JSON stay null or 0.
 */
package com.evmerel.theme.livewallpaper.official;

import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ResourceListVo {

    int hasNext;
    String msg;

    /**
     * Without this mapping Gson would look for a key named resourceCenterList and leave the list
     * null.
     */
    @SerializedName("resList")
    ArrayList<ResItem> resourceCenterList;
    int stat;
    String urlRoot;

    public int getHasNext() {
        return hasNext;
    }

    public String getMsg() {
        return msg;
    }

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
