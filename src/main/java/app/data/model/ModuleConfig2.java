/*
 * A plain mutable holder of a module's display settings, read and written through public fields or
 * matching getters and setters. Each setter stores its argument as given, so a String field that
 * starts as an empty string can later hold null.
 */
package app.data.model;

public class ModuleConfig2 {
    public String backGroundColor = "";
    public int bannerShowType = 0;
    /**
     * category and layoutId default to 1 and bannerShowType to 0, so an instance that is never
     * configured reports those values.
     */
    public int category = 1;
    public int layoutId = 1;
    public String searchKeySet = "";
    public String titleColor = "";


    public ModuleConfig2() {
    }

    public String getBackGroundColor() {
        return this.backGroundColor;
    }

    public int getBannerShowType() {
        return this.bannerShowType;
    }

    public int getCategory() {
        return this.category;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public String getSearchKeySet() {
        return this.searchKeySet;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    public void setBackGroundColor(String str) {
        this.backGroundColor = str;
    }

    public void setBannerShowType(int type) {
        this.bannerShowType = type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setSearchKeySet(String str) {
        this.searchKeySet = str;
    }

    public void setTitle(String str) {
    }

    public void setTitleColor(String str) {
        this.titleColor = str;
    }
}
