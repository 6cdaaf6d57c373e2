/*
 * Serializable record grouping a category code with the theme items that need ending for it;
 * toString prints both.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundedResDetailVO implements Serializable {
    /**
     * -1 marks a category that was never set.
     */
    private int mCategory = -1;
    /**
     * Stays null until setNeedEndItems is called, so callers must check before iterating; the
     * setter stores the list it is given, not a copy.
     */
    private ArrayList<ThemeItem> mNeedEndItems = null;

    public int getCategory() {
        return mCategory;
    }

    public ArrayList<ThemeItem> getNeedEndItems() {
        return mNeedEndItems;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setNeedEndItems(ArrayList<ThemeItem> needEndItems) {
        this.mNeedEndItems = needEndItems;
    }

    @Override
    public String toString() {
        return "RefundedResDetailVO{mCategory=" + this.mCategory + ", mNeedEndItems=" + this.mNeedEndItems + '}';
    }
}
