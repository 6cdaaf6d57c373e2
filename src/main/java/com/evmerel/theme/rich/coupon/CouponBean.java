/*
 * Plain holder for one coupon entry: two integer codes (jumpType, resType), an id, an H5 URL and a
 * title. Each has a getter and setter with no checks, so null strings and any int value are stored
 * as given.
 */
package com.evmerel.theme.rich.coupon;

public final class CouponBean {
    public int jumpType;
    public int resType;
    public String id;
    public String h5Url;
    public String titleName;

    public String getH5Url() {
        return this.h5Url;
    }

    public String getId() {
        return this.id;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public int getResType() {
        return this.resType;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Joins all five fields as "name = value" pairs separated by ", ", labels the id as "Id" and
     * ends with a newline; null strings print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("jumpType = ").append(this.jumpType).append(", ");
        sb.append("resType = ").append(this.resType).append(", ");
        sb.append("Id = ").append(this.id).append(", ");
        sb.append("h5Url = ").append(this.h5Url).append(", ");
        sb.append("titleName = ");
        sb.append(this.titleName).append('\n');
        String result = sb.toString();
        return result;
    }
}
