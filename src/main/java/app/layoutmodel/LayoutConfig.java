/*
 * A plain mutable holder with a getter and setter for each of its seven fields. The string fields
 * start as "" and the int fields as 0, so a fresh instance returns "" rather than null from the
 * string getters until a setter stores something else.
 */
package app.layoutmodel;

/**
 * Page settings of a server layout: its id, category, title, colours, banner style and the search
 * hint words.
 */
public class LayoutConfig {
    private int layoutId;
    private int category;
    private int bannerShowType;
    private String title = "";
    private String titleColor = "";
    private String backGroundColor = "";
    private String searchKeySet = "";

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getBannerShowType() {
        return bannerShowType;
    }

    public void setBannerShowType(int bannerShowType) {
        this.bannerShowType = bannerShowType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // The setters take any value, null included, and null then replaces the "" default.
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getSearchKeySet() {
        return searchKeySet;
    }

    public void setSearchKeySet(String searchKeySet) {
        this.searchKeySet = searchKeySet;
    }
}
