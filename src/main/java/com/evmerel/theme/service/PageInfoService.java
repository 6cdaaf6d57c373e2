/*
 * Declares a routed provider that reads page layout data. Every getter takes a LayoutParseBase,
 * and newPageLayoutInfoParse is the only method that creates one. parse feeds a content string
 * into one and returns an UpdateResult. getTabComponentVo is the only method with a default body.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.parse.BaseParse.UpdateResult;

import app.layout.LayoutParseBase;

import java.util.ArrayList;

public interface PageInfoService extends IProvider {

    int getCategory(LayoutParseBase layoutParse);

    ArrayList<ComponentVo> getComponentList(LayoutParseBase layoutParse);

    String getHintSearchKeySet(LayoutParseBase layoutParse);

    /**
     * The tab's component: the first of the layout's components, or null when there is none.
     */
    default ComponentVo getTabComponentVo(LayoutParseBase layoutParse) {
        // Built only on getComponentList, so an implementation that returns a null list yields
        // null here rather than an exception.
        ArrayList<ComponentVo> list = getComponentList(layoutParse);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    String getLayoutId(LayoutParseBase layoutParse);

    ArrayList<ComponentVo> getResCompenetList(LayoutParseBase layoutParse);

    ArrayList<RingRankNewComponentVo> getRingRankList(LayoutParseBase layoutParse);

    /**
     * Unlike the other queries, this one needs no layout, only a bare category int.
     */
    boolean isCategorySupport(int category);

    LayoutParseBase newPageLayoutInfoParse(Context context, int key, int resListType, ResListInfo info);

    UpdateResult parse(LayoutParseBase baseListParse, String content);
}
