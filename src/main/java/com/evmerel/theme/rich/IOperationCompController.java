/*
 * Declares, as an ARouter IProvider, how operation components are created, bound, reported and
 * released inside RecyclerView lists. Two families of methods exist: the older ones take a
 * BaseRecyclerViewAdapter, while the ForNewPage and NewPager ones work with
 * NewPageRecyclerViewAdapter and are keyed by an int listType. Only the contract is declared here,
 * so behavior and call order depend on the implementing provider.
 */
package com.evmerel.theme.rich;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import layout.cache.ViewCacheManager;

public interface IOperationCompController extends IProvider {

    /**
     * Creation step for a view type; bindOperationCompViewHolder takes the same viewType and
     * adapter types along with the ThemeItem and position to show.
     */
    RecyclerView.ViewHolder getOperationCompViewHolder(ViewGroup viewGroup, int viewType , BaseRecyclerViewAdapter adapter);

    void bindOperationCompViewHolder(ThemeItem themeItem, int position, int viewType, RecyclerView.ViewHolder holder, BaseRecyclerViewAdapter adapter);

    boolean isSupportOperate(RecyclerView.ViewHolder holder);

    void recycle(RecyclerView.ViewHolder holder);

    boolean isStaggeredGridLayoutSetFullSpan(RecyclerView.ViewHolder holder);

    void releaseHorizontailIconViewHolder(RecyclerView.ViewHolder holder);

    void reportResBannerExposeData(View holder, ResListUtils.ResListInfo resListInfo);


    /**
     * bindNewPagerAdapterHelper and unbindNewPagerAdapterHelper pair up by listType, and
     * unregisterAllEventBusForNewPager and the attach and detach callbacks take the same key.
     */
    void bindNewPagerAdapterHelper(int listType, NewPageRecyclerViewAdapter adapter);

    void unbindNewPagerAdapterHelper(int listType);

    /**
     * Unlike getOperationCompViewHolder, this variant also receives a view cache, the full
     * component list, list and page info, a holder view type index and an online flag.
     */
    RecyclerView.ViewHolder getOperationCompViewHolderForNewPage(ViewGroup parent, int viewType, int holderViewTypeIndex,
                                                                 int position, ViewCacheManager cacheManager, ArrayList<ComponentVo> viewEntityList,
                                                                 ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, boolean mIsOnline, NewPageRecyclerViewAdapter mRecyclerViewAdapter);

    void bindOperationCompViewHolderForNewPage(ComponentVo componentVo, RecyclerView.ViewHolder holder, int position,
                                               List<? extends Object> payLoads, BaseRecyclerViewAdapter mRecyclerViewHelper);

    boolean isResFeedViewHolder(RecyclerView.ViewHolder holder);

    void reportResListTitleViewHolder(RecyclerView.ViewHolder holder, ResListUtils.ResListInfo resListInfo);

    void unregisterAllEventBusForNewPager(int listType);

    void onViewAttachedToWindowForNewPager(int listType, RecyclerView.ViewHolder holder);

    void onViewDetachedFromWindowForNewPager(int listType, RecyclerView.ViewHolder holder);
}
