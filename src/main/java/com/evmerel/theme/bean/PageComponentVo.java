/*
 * Serializable result of parsing a page: a layout id (default 1), a parse result (default NODATA),
 * a resource type, the component list to show, and the search-page hint words. The two list
 * getters create and keep an empty list on demand, so they never return null.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.parse.BaseParse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageComponentVo implements Serializable {
    private int mLayoutId = 1;
    /** 返回的结果 */
    BaseParse.UpdateResult ret = BaseParse.UpdateResult.NODATA;
    /** 新的需要刷新的数据显示到ui的数据 */
    ArrayList<ComponentVo> pageDataList;
    /** 搜索页热词列表 */
    List<WordVO> searchHintKeys;

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Lazily creates the list and stores it, so items added to the returned list stay in this
     * object; after setPageDataList(null), the next call creates a fresh empty list.
     */
    public ArrayList<ComponentVo> getPageDataList() {
        if (pageDataList == null) {
            pageDataList = new ArrayList<ComponentVo>();
        }
        return pageDataList;
    }

    public int getResType(){
        return mResType;
    }

    int mResType;

    public BaseParse.UpdateResult getRet() {
        return ret;
    }

    public void setRet(BaseParse.UpdateResult ret) {
        this.ret = ret;
    }

    public void setPageDataList(ArrayList<ComponentVo> list) {
        pageDataList = list;
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setResType(int resType) {
        mResType = resType;
    }

    public List<WordVO> getSearchHintKeys() {
        if(searchHintKeys == null){
            searchHintKeys = new ArrayList<>();
        }
        return searchHintKeys;
    }

    public void setSearchHintKeys(List<WordVO> searchHintKeys) {
        this.searchHintKeys = searchHintKeys;
    }
}
