/*
 * Holds one page's component list, search hint keys and a resource type, with getters that create
 * empty lists on first read.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;
import java.util.List;

public class PageComponentVo {
    ArrayList<ComponentVo> pageDataList;
    List<String> searchHintKeys;
    int mResType;

    public ArrayList<ComponentVo> getPageDataList() {
        // Created on demand, so this getter never returns null; after setPageDataList(null) the
        // next read returns a fresh empty list.
        if (pageDataList == null) {
            pageDataList = new ArrayList<>();
        }
        return pageDataList;
    }

    public void setPageDataList(ArrayList<ComponentVo> pageDataList) {
        this.pageDataList = pageDataList;
    }

    public List<String> getSearchHintKeys() {
        if (searchHintKeys == null) {
            searchHintKeys = new ArrayList<>();
        }
        return searchHintKeys;
    }

    public void setSearchHintKeys(List<String> searchHintKeys) {
        this.searchHintKeys = searchHintKeys;
    }

    /**
     * Stays 0 when it has never been set.
     */
    public int getmResType() {
        return mResType;
    }

    public void setmResType(int mResType) {
        this.mResType = mResType;
    }
}
