/*
 * A routed service that creates PageLayoutInfoParse instances and forwards queries to them. Each
 * query method takes the base parser type and forwards only when it is a PageLayoutInfoParse.
 * Otherwise the lists and the parse result come back null, the strings empty, and the category 0.
 * isCategorySupport needs no parser and calls the static check directly.
 */
package com.evmerel.theme;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.utils.PageLayoutInfoParse;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.parse.BaseParse.UpdateResult;

import java.util.ArrayList;

import app.layout.LayoutParseBase;

@Route(path = "/service/PageInfoService")
public class PageInfoServiceImpl implements PageInfoService {
    @Override
    public void init(Context context) {

    }

    @Override
    public LayoutParseBase newPageLayoutInfoParse(Context context, int ver, int category, ResListUtils.ResListInfo listInfo) {
        // Each call builds a new parser, which the caller keeps and passes back to parse and the
        // getters.
        return new PageLayoutInfoParse(context, ver, category, listInfo);
    }

    @Override
    public UpdateResult parse(LayoutParseBase layoutParse, String response) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).parse(response);
        }
        return null;
    }

    @Override
    public ArrayList<ComponentVo> getResCompenetList(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getResCompenetList();
        }
        return null;
    }

    @Override
    public ArrayList<RingRankNewComponentVo> getRingRankList(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getRingRankList();
        }
        return null;
    }

    @Override
    public String getLayoutId(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getLayoutId();
        }
        // Returns an empty string rather than null for any other parser type, unlike the list
        // getters.
        return "";
    }

    @Override
    public String getHintSearchKeySet(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getHintSearchKeySet();
        }
        return "";
    }

    @Override
    public boolean isCategorySupport(int category) {
        return PageLayoutInfoParse.isCategorySupport(category);
    }

    @Override
    public int getCategory(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getCategory();
        }
        // Returns 0 for any parser that is not a PageLayoutInfoParse.
        return 0;
    }

    @Override
    public ArrayList<ComponentVo> getComponentList(LayoutParseBase layoutParse) {
        if(layoutParse instanceof PageLayoutInfoParse) {
            return ((PageLayoutInfoParse) layoutParse).getComponentList();
        }
        return null;
    }
}
