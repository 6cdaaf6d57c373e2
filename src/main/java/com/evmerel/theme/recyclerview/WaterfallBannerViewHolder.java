/*
 * A holder for a banner inserted into a waterfall list, built on a ResInsertedBannerLayout created
 * in code. bindBanners gives the inherited layout the first inherited item. setAdapter stores the
 * page adapter and registers this holder with the layout, which lets removeItem later ask the
 * adapter to drop this holder's position.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;

import app.account.OperationDataProvider;

/**
 * 瀑布流插入Banner item对应的ViewHolder
 */
public final class WaterfallBannerViewHolder extends InsertedBannerViewHolder implements OperationDataProvider {
    public NewPageRecyclerViewAdapter mAdapter;

    public WaterfallBannerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The layout is built in the waterfall mode and given the list info before it is returned for
     * the constructor.
     */
    public static View inflateHolderView(@NonNull ViewGroup parent, ResListUtils.ResListInfo resListInfo) {
        ResInsertedBannerLayout bannerLayout = new ResInsertedBannerLayout(parent.getContext(), ResInsertedBannerLayout.INSERT_TYPE.WATERFALL);
        bannerLayout.setOtherData(resListInfo);
        return bannerLayout;
    }

    @Override
    public void bindBanners() {
        if (null == items) {
            return;
        }
        // Only the first item is ever bound. For example, a list of 5 items is capped at 3 and
        // still shows items[0], while an empty list leaves the layout untouched.
        int validBanners = items.size();
        if (validBanners > 3) {
            validBanners = 3;
        }
        BannerItem bannerItem = new BannerItem();
        if (validBanners > 0) {
            bannerItem = (BannerItem) items.get(0);
            bannerLayout.updateWaterfallBannerLayout(bannerItem,this);
        }
    }

    @Override
    public void clearCachedData() {
    }

    @Override
    public Object getOperationCompData() {
        return null;
    }

    /**
     * This does nothing until setAdapter has been called. It uses the inherited position field.
     */
    public void removeItem() {
        if (null != mAdapter) {
            mAdapter.removeItem(position);
        }
    }

    public void setAdapter(NewPageRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        // The layout gets a reference to this holder only if it exists at this point.
        if (null != bannerLayout) {
            bannerLayout.setResInsertBannerWaterfallViewHolder(this);
        }
    }
}
