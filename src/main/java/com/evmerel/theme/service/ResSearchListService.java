/*
 * Declares the routed provider that builds and fills rows of the search results all tab. The get
 * methods create a holder for each row kind: resource list, ring or designer. The bind methods
 * fill a holder created that way, and constructResListContainer returns the container factory.
 */
package com.evmerel.theme.service;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.ResListFragmentFactory;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import image.ImageClickListener;
import image.TabClickCallback;

import java.util.ArrayList;

/**
 * 搜索服务接口
 */
public interface ResSearchListService extends IProvider {

    void bindSearchAllTabRingViewHolder(ViewHolder holder, ArrayList<ThemeItem> dataList);

    void bindSearchAllTabViewHolder(ViewHolder viewHolder, SearchListItemVo vo, ResListInfo info, int pos,
                                                    TabClickCallback callback);

    ResListFragmentFactory constructResListContainer();

    ViewHolder getSearchAllTabDesignerViewHolder(Context context, ImageClickListener mImageClickListener);

    ViewHolder getSearchAllTabResViewHolder(Context context);

    ViewHolder getSearchAllTabRingViewHolder(Context context);

    /**
     * pos is the index handed to the ring holder's play animation.
     */
    void setSearchAllTabRingPlayView(ViewHolder viewHolder, int pos);
}
