/*
 * Serializable pairing of a category number with a list of ThemeItem entries, filled by setters
 * and printed field by field by toString.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundedResDetailVO implements Serializable {
    /**
     * -1 marks that no category has been set; the list likewise stays null until setNeedEndItems
     * is called.
     */
    private int mCategory = -1;
    private ArrayList<ThemeItem> mNeedEndItems = null;

    public int getCategory() {
        return this.mCategory;
    }

    public ArrayList<ThemeItem> getNeedEndItems() {
        return this.mNeedEndItems;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setNeedEndItems(ArrayList<ThemeItem> needEndItems) {
        this.mNeedEndItems = needEndItems;
    }

    @Override
    public String toString() {
        return "RefundedResDetailVO{mCategory=" + this.mCategory + ", mNeedEndItems=" + this.mNeedEndItems + "}";
    }
}
