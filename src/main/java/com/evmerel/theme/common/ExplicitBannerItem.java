/*
 * A ThemeItem that also carries a nested list of ThemeItems, a waterfall row and a banner
 * position, each read and written through plain accessors.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class ExplicitBannerItem extends ThemeItem{
    private static final long serialVersionUID = 1L;
    private ArrayList<ThemeItem> explicitItems;
    /**
     * Row and position start at -1, which lies outside any zero-based index, and keep it until a
     * setter replaces it; explicitItems stays null until set.
     */
    private int waterfallrow = -1;
    private int explicitBannerPos = -1;

    public ExplicitBannerItem() {
    }

    public int getExplicitBannerPos() {
        return explicitBannerPos;
    }

    public ArrayList<ThemeItem> getExplicitItems() {
        return explicitItems;
    }

    public int getWaterfallrow() {
        return this.waterfallrow;
    }

    public void setExplicitBannerPos(int pos) {
        this.explicitBannerPos = pos;
    }

    public void setExplicitItems(ArrayList<ThemeItem> items) {
        this.explicitItems = items;
    }

    public void setWaterfallrow(int row) {
        this.waterfallrow = row;
    }
}
