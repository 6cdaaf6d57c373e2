/*
 * Mutable holder describing where a coupon leads: an id, jump type, resource type, H5 URL and
 * title. Each field has a plain getter and setter, with no validation or defaults beyond Java's.
 */
package com.evmerel.theme.coupon;

public final class CouponJumpInfo {
    private String id;
    private int jumpType;
    private int resType;
    private String h5Url;
    private String titleName;

    public String getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getResType() {
        return resType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    @Override
    public String toString() {
        // Lists all five fields on one line ending in a newline; null strings print as "null".
        return "jumpType = " + jumpType + ", resType = " + resType + ", Id = " + id + ", h5Url = " + h5Url + ", titleName = " + titleName + "\n";
    }
}
