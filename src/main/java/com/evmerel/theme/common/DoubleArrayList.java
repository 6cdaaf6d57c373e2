/*
 * An ArrayList that also carries a counter of extra entries, plus lists of banner and
 * explicit-banner groups not yet inserted, with the count each response returned. The counter
 * changes only through addItem, removeItem, setExtraListSize, remove(Object) and clear, not
 * through add.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class DoubleArrayList<T> extends ArrayList<T> {
    private int extraListSize = 0; // 排除定时插入广告多余的大小

    public ArrayList<ArrayList<BannerItem>> bannerUnInsert;
    public int bannerInsertNum = 0; // 插入banner返回的数量，接口一次返回的
    public ArrayList<ExplicitBannerItem> expBannerUnInsert;
    public int expBannerInsertNum = 0; // 瀑布流里面插入banner返回的数量，接口一次返回的

    public void addItem() {
        extraListSize++;
    }

    public void removeItem() {
        extraListSize--;
    }

    /**
     * Resets the counter and both counts to zero, and empties the pending lists while keeping them
     * non-null.
     */
    @Override
    public void clear() {
        super.clear();
        extraListSize = 0;
        bannerInsertNum = 0;
        expBannerInsertNum = 0;
        if (bannerUnInsert != null) {
            bannerUnInsert.clear();
        }
        if (expBannerUnInsert != null) {
            expBannerUnInsert.clear();
        }
    }

    public int getExtraListSize() {
        return extraListSize;
    }

    public void setExtraListSize(int extraListSize) {
        this.extraListSize = extraListSize;
    }

    /**
     * Decrements the counter before removing, whether or not o is found.
     */
    @Override
    public boolean remove(Object o) {
        removeItem();
        return super.remove(o);
    }
}
