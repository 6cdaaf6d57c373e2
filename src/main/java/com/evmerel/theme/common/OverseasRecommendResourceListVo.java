/*
 * Gives a parsed response for a recommended resource list: a status code, a message, a next-page
 * flag, a URL root and a list of ResItem. The annotation on the class limits the regions where it
 * is used. Reading and writing go only through plain accessors.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 6)
public class OverseasRecommendResourceListVo {
    int hasNext;
    String msg;
    /**
     * Gson reads the JSON key "resList" into this field, so the Java name resourceCenterList does
     * not have to match the payload. Removing the annotation would leave the field null after
     * parsing.
     */
    @SerializedName("resList")
    ArrayList<ResItem> resourceCenterList;
    int stat;
    String urlRoot;

    /**
     * The hasNext value is returned as the raw int, and the caller decides what each number means.
     */
    public int getHasNext() {
        return this.hasNext;
    }

    public String getMsg() {
        return this.msg;
    }

    public ArrayList<ResItem> getResourceCenterList() {
        return this.resourceCenterList;
    }

    public int getStat() {
        return this.stat;
    }

    public String getUrlRoot() {
        return this.urlRoot;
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
