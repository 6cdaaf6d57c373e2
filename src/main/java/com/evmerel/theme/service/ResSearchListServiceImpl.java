/*
 * Builds and binds the all-tab rows of search results for the routed search service. Each get
 * method inflates a row layout without a parent and wraps it in the matching ring, resource list
 * or designer holder. Each bind or play method checks the holder's runtime type and does nothing
 * for a holder of another kind. Resource rows are rebuilt as a one-line
 * InterspersedListComponentVo from the SearchListItemVo, capped at twelve items and titled by
 * category.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeFragmentManager;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;
import com.evmerel.theme.reslist.DomesticResListContainerManager;
import com.evmerel.theme.reslist.ResListFragmentFactory;

import app.list.holder.DesignerViewHolder;
import app.list.holder.RingViewHolder;
import image.ImageClickListener;
import image.TabClickCallback;

import java.util.ArrayList;

@Route(path = "/reslist/ResSearchList")
public class ResSearchListServiceImpl implements ResSearchListService {


    @Override
    public void bindSearchAllTabRingViewHolder(RecyclerView.ViewHolder viewHolder, ArrayList<ThemeItem> dataList) {
        if (viewHolder instanceof RingViewHolder) {
            ((RingViewHolder) viewHolder).bindData(dataList);
        }
    }

    @Override
    public void bindSearchAllTabViewHolder(RecyclerView.ViewHolder viewHolder, SearchListItemVo vo,
                                           ResListUtils.ResListInfo info, int pos, TabClickCallback callback) {
        if (viewHolder instanceof InterspersedListViewHolder) {
            // A null callback leaves any callback already set on the holder in place.
            if (callback != null) {
                ((InterspersedListViewHolder) viewHolder).setOnTabClickCallback(callback);
            }
            InterspersedListComponentVo componentVo = new InterspersedListComponentVo();
            // Caps the row at 12 items: a list of 20 yields its first 12, a list of 5 yields all
            // 5, and an empty list yields an empty row.
            int displaySize = Math.min(vo.getResList().size(), 12);
            // A new list is filled rather than storing vo's list, so the cap leaves vo's own list
            // untouched.
            ArrayList<ComponentVo> resList = new ArrayList<>(displaySize);
            for (int i = 0; i < displaySize; i++) {
                resList.add(vo.getResList().get(i));
            }
            componentVo.setResList(resList);
            componentVo.setCategory(vo.getCategory());
            componentVo.setSubType(vo.itemType());
            // One line only, whatever the item count.
            componentVo.setLineCount(1);
            // The title string comes from the resource id that ThemeFragmentManager maps for the
            // category, read through the app instance.
            componentVo.setTitle(ThemeApp.getInstance().getString(ThemeFragmentManager.getTitleResId(vo.getCategory())));

            ((InterspersedListViewHolder) viewHolder).updateLayout(componentVo, info, pos);
        }
        // Designer rows take the item and list info directly, without the component rebuild above.
        if (viewHolder instanceof DesignerViewHolder) {
            ((DesignerViewHolder) viewHolder).bindData(vo, info);
        }
    }

    @Override
    public ResListFragmentFactory constructResListContainer() {
        // Each call returns a new container manager.
        return new DomesticResListContainerManager();
    }

    @Override
    public RecyclerView.ViewHolder getSearchAllTabDesignerViewHolder(Context context, ImageClickListener mImageClickListener) {
        // Inflated with no parent, so the row is not attached here and the RecyclerView adds it
        // later.
        View designerItemView = LayoutInflater.from(context).inflate(R.layout.search_all_tab_designer_layout, null);
        RecyclerView.ViewHolder designerHolder = new DesignerViewHolder(designerItemView, mImageClickListener);
        return designerHolder;
    }

    @Override
    public RecyclerView.ViewHolder getSearchAllTabResViewHolder(Context context) {
        View resListItemView = LayoutInflater.from(context).inflate(R.layout.interspersed_list_layout, null);
        InterspersedListViewHolder mResViewHolder = new InterspersedListViewHolder(resListItemView, true);
        return mResViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder getSearchAllTabRingViewHolder(Context context) {
        View ringItemView = LayoutInflater.from(context).inflate(R.layout.search_all_tab_ring_layout, null);
        RecyclerView.ViewHolder ringHolder = new RingViewHolder(ringItemView);
        return ringHolder;
    }

    /**
     * No setup is needed when the router initializes this provider.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void setSearchAllTabRingPlayView(RecyclerView.ViewHolder weakReferHolder, int mCurRingHolderIdx) {
        // Holders of other types are ignored.
        if (weakReferHolder instanceof RingViewHolder) {
            ((RingViewHolder) weakReferHolder).setPlayAnim(mCurRingHolderIdx);
        }
    }

}
