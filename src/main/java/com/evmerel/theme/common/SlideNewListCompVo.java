/*
 * Holds a sliding list component's theme items, sub type, a more-items flag and a count of
 * resources to show, on top of the shared list component base.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class SlideNewListCompVo extends BaseListComponentVo {
    /**
     * String keys that match the names of the subType and resourceShowNum fields.
     */
    public static final String SUB_TYPE = "subType";
    public static final String RESOURCE_SHOW_NUM = "resourceShowNum";

    /**
     * Starts as an empty list, but setmItemList can replace it with null, and the getter does not
     * recreate it.
     */
    public ArrayList<ThemeItem> mItemList = new ArrayList<>();
    private int subType;
    public boolean hasMore;
    public int resourceShowNum;

    public int getResourceShowNum() {
        return resourceShowNum;
    }

    public int getSubType() {
        return subType;
    }

    public ArrayList<ThemeItem> getmItemList() {
        return mItemList;
    }

    public boolean isHasMore() {
        return hasMore;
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

    public void setmItemList(ArrayList<ThemeItem> mItemList) {
        this.mItemList = mItemList;
    }
}
