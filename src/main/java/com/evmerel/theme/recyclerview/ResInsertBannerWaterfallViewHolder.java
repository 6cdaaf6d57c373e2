/*
 * Shows a single banner in the waterfall form of the inserted-banner layout and lets that layout
 * remove this holder's row from the page adapter. inflateHolderView builds the waterfall layout,
 * which the base constructor stores as bannerLayout. setAdapter must run before removeItem can
 * act, and it also registers this holder with the layout.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

public class ResInsertBannerWaterfallViewHolder extends ResInsertedBannerViewHolder {
    public NewPageRecyclerViewAdapter adapter;

    public ResInsertBannerWaterfallViewHolder(View itemView) {
        super(itemView);
    }

    public static View inflateHolderView(ViewGroup parent, ResListUtils.ResListInfo listInfo) {
        ResInsertedBannerLayout.INSERT_TYPE insertBannerType = ResInsertedBannerLayout.INSERT_TYPE.WATERFALL;
        ResInsertedBannerLayout bannerLayout = new ResInsertedBannerLayout(parent.getContext(), insertBannerType);
        bannerLayout.setOtherData(listInfo);
        return bannerLayout;
    }

    public void setAdapter(NewPageRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        if (bannerLayout != null) {
            bannerLayout.setResInsertBannerWaterfallViewHolder(this);
        }
    }

    /**
     * Removes the row at the position last given to updateViewHolder, which stays -1 until then.
     */
    public void removeItem() {
        if(adapter != null) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void updateBanners() {
        if (bannerItems == null) {
            return;
        }

        int itemCount = bannerItems.size();
        // Unlike the base class, only the first entry is shown; count only decides whether there
        // is anything to show.
        int count = itemCount > 3 ? 3 : itemCount;
        BannerItem item = new BannerItem();
        if (count > 0) {
            // The first entry is cast without a check, so the list must hold BannerItem objects
            // here.
            item = (BannerItem) bannerItems.get(0);
            bannerLayout.updateWaterfallBannerLayout(item, this);
        }
    }

}
