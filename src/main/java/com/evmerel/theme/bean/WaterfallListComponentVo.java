/*
 * List component for a waterfall feed holding two item lists, a hasNext marker kept as a string,
 * an inner ads object and a flag saying whether the data came from cache.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public class WaterfallListComponentVo extends BaseListComponentVo {
    /**
     * Both lists start null and are only replaced whole by their setters; nothing here keeps
     * allWaterfallList and waterfallList in step, so callers must update both.
     */
    private ArrayList<ThemeItem> allWaterfallList;
    private String hasNext;
    private InnerAdsVO innerAdsVO;
    /**
     * False unless setFromCache is called, so a freshly built component counts as not cached.
     */
    private boolean isFromCache = false;
    private ArrayList<ThemeItem> waterfallList;

    public ArrayList<ThemeItem> getAllWaterfallList() {
        return this.allWaterfallList;
    }

    public String getHasNext() {
        return this.hasNext;
    }

    public InnerAdsVO getInnerAdsVO() {
        return this.innerAdsVO;
    }

    public ArrayList<ThemeItem> getWaterfallList() {
        return this.waterfallList;
    }

    public boolean isFromCache() {
        return this.isFromCache;
    }

    public void setAllWaterfallList(ArrayList<ThemeItem> allWaterfallList) {
        this.allWaterfallList = allWaterfallList;
    }

    public void setFromCache(boolean fromCache) {
        this.isFromCache = fromCache;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setInnerAdsVO(InnerAdsVO innerAdsVO) {
        this.innerAdsVO = innerAdsVO;
    }

    public void setWaterfallList(ArrayList<ThemeItem> waterfallList) {
        this.waterfallList = waterfallList;
    }
}
