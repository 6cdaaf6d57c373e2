/*
 * List component for a sliding row: it extends the base list component with a display type, a sub
 * type, how many resources to show, a more flag and the item list itself.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public class SlideNewListCompVo extends BaseListComponentVo {
    /**
     * Constant names matching three of the fields below; nothing in this class reads them.
     */
    public static final String DISPLAY_TYPE = "displayType";
    public static final String RESOURCE_SHOW_NUM = "resourceShowNum";
    public static final String SUB_TYPE = "subType";
    private int displayType;
    public boolean hasMore;
    public int resourceShowNum;
    private int subType;
    /**
     * Starts empty and non-null; setmItemList stores whatever list it is given, null included, and
     * getmItemList returns that same list, so edits through it change this component.
     */
    public ArrayList<ThemeItem> mItemList = new ArrayList<>();

    public int getDisplayType() {
        return this.displayType;
    }

    public int getResourceShowNum() {
        return this.resourceShowNum;
    }

    public int getSubType() {
        return this.subType;
    }

    public ArrayList<ThemeItem> getmItemList() {
        return this.mItemList;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setResourceShowNum(int resourceShowNum) {
        this.resourceShowNum = resourceShowNum;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setmItemList(ArrayList<ThemeItem> itemList) {
        this.mItemList = itemList;
    }
}
