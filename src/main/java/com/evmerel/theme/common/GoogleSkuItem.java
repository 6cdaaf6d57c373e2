/*
 * Plain mutable holder for a purchase-query result: two boolean flags, an error code string and a
 * list of JSON detail objects, each read and written through a matching getter and setter with no
 * checks.
 */
package com.evmerel.theme.common;

import java.util.List;

import org.json.JSONObject;

public class GoogleSkuItem {
    public boolean onResupply;
    public boolean onPeddingSucess;
    public String errorCode;
    /**
     * Package-private, so code in the same package can also set it directly without the setter; it
     * stays null until set.
     */
    List<JSONObject> skuDetailsList;

    public String getErrorCode() {
        return this.errorCode;
    }

    public boolean getOnResupply() {
        return this.onResupply;
    }

    public List<JSONObject> getSkuDetailsList() {
        return this.skuDetailsList;
    }

    public boolean getonPeddingSucess() {
        return this.onPeddingSucess;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setOnResupply(boolean onResupply) {
        this.onResupply = onResupply;
    }

    public void setSkuDetailsList(List<JSONObject> list) {
        this.skuDetailsList = list;
    }

    public void setonPeddingSucess(boolean onPeddingSucess) {
        this.onPeddingSucess = onPeddingSucess;
    }
}
