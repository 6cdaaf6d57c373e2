/*
 * Mutable holder for a coupon's use-link target: jumpType, resType, id, h5Url and titleName. Each
 * has a plain getter and setter with no validation, and Coupon keeps one in its useLinkItem field.
 */
package app.coupon;

public class UseLinkItem {

    public String h5Url;
    public String id;
    public int jumpType;
    public int resType;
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


    @Override
    public String toString() {
        // Builds one debug line ending in a newline; null strings print as "null" through string
        // concatenation.
        return "jumpType = " + this.jumpType + ", resType = " + this.resType + ", Id = " + this.id + ", h5Url = " + this.h5Url + ", titleName = " + this.titleName + '\n';
    }
}
