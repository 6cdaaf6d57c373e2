/*
 * Adapter for a horizontal row of resource items inside a component. initData sets the resource
 * type, size limit and click callback, setThemeList copies the items capped at that limit, and
 * each bind configures a ResItemViewHolder, gives certain types a fixed width and lets the payment
 * service draw the price. Every row uses one view type derived from the resource type and list
 * type, and when the host uses a GridLayoutManager the span of each position is taken from that
 * view type.
 */
package com.evmerel.theme.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.component.ClasslistRecyelerViewHelper;
import com.evmerel.theme.service.PaymentExService;

import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 横滑列表响应recyclerview
 */
public class SlideListRecyclerViewAdapter extends LRecyclerViewAdapter {

    private int mResType;
    /**
     * Fixed at 2 and never changed in this class; it goes with mResType into both the inflated
     * layout and the view type.
     */
    private int mListType = 2;//列表布局
    private ArrayList<ThemeItem> mItemList = new ArrayList<>();
    private LRecyclerViewAdapter.OnImageClickListener mItemClickListener;
    /**
     * Zero or less means no cap; it is read only when setThemeList runs, so initData must come
     * first.
     */
    private int mSizeLimit;//横滑列表展示个数限制

    /**
     * 0 means not read yet; the first span lookup fills it from the grid manager.
     */
    private int mSpanCount;
    private Context mContext;

    public SlideListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets a width scaled by the screen width rate for type 4 and for types 1, 2, 5, 7 and 9, with
     * content height; other types keep the layout's own params. Example: a 100 px dimension with a
     * rate of 1.2 gives 120 px, the int cast dropping any fraction.
     */
    private void adjustFontLayout(View itemLayout) {
        if (null != itemLayout) {
            float widthChangeRate = ThemeUtils.getWidthDpChangeRate();
            if (mResType == 4) {
                int localWidth = (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.font_resitem_img_width) * widthChangeRate);
                itemLayout.setLayoutParams(new RecyclerView.LayoutParams(localWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (mResType == 1 || mResType == 9 ||
                    mResType == 2 || mResType == 5
                    || mResType == 7) {
                int localWidth = (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(
                        R.dimen.kwgt_resitem_img_width) * widthChangeRate);
                itemLayout.setLayoutParams(new RecyclerView.LayoutParams(localWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates to the three-argument bind with no payloads, so both paths bind the same way.
        bindItemViewHolder(holder, position, null);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same kind of holder, built with null for the extra argument.
        View rootView = ResItemViewHolder.inflateHolderView(parent, mResType, mListType, null);
        return new ResItemViewHolder(rootView, null);
    }

    @Override
    public int getRealItemCount() {
        return mItemList.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        // Same value for every position, since it depends only on adapter-wide fields.
        return ClasslistRecyelerViewHelper.getViewTypeByResType(mResType, mListType);
    }

    public void initData(int resType, int sizeLimit, LRecyclerViewAdapter.OnImageClickListener callback) {
        mResType = resType;
        mSizeLimit = sizeLimit;
        mItemClickListener = callback;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Returns before calling super when no view is given.
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps a manager already held in the inherited field; otherwise adopts the view's own
        // manager only if it is a GridLayoutManager, so with a linear manager no span lookup is
        // installed.
        if (null == mLayoutManager) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                mLayoutManager = (GridLayoutManager) layoutManager;
            }
        }
        if (null != mLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Read on the first lookup and kept, so a later change to the manager's span
                    // count is not picked up.
                    if (mSpanCount == 0) {
                        mSpanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
                    }
                    int itemViewType = getItemViewType(position);
                    return ClasslistRecyelerViewHelper.getRecyclerViewSpanCount(itemViewType, mSpanCount);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Gives the holder its own recycle hook before the view is reused.
        if (holder instanceof ResItemViewHolder) {
            ResItemViewHolder resItemViewHolder = (ResItemViewHolder) holder;
            resItemViewHolder.viewHolderRecycler();
        }
    }

    public void setThemeList(List<ThemeItem> list) {
        // A null list leaves the current items untouched.
        if (list == null) {
            return;
        }
        // The list is cleared in place; the else branch only re-creates it if it is null. Nothing
        // here notifies the adapter, so the caller must refresh afterwards.
        if (null != mItemList) {
            mItemList.clear();
        } else {
            mItemList = new ArrayList<>();
        }
        // Example: limit 6 with 10 items copies items 0 to 5; limit 0, or 4 items under limit 6,
        // copies them all. addAll copies the subList's elements, so later changes to the caller's
        // list do not reach mItemList.
        if (mSizeLimit > 0 && list.size() > mSizeLimit) {//如果设置了最大item，只添加最大限制的个数
            List<ThemeItem> newList = list.subList(0, mSizeLimit);
            mItemList.addAll(newList);
        } else {
            mItemList.addAll(list);
        }
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int curIndex = position;
        int size = mItemList.size();
        // Positions outside the item list bind nothing, yet the method still returns true.
        boolean validIndex = (curIndex >= 0 && curIndex < size);
        if (validIndex) {
            // Example: with 3 items, position 0 is first and position 2 is last; a single item is
            // both.
            boolean isFirstInGroup = (curIndex == 0);
            boolean isLastInGroup = (curIndex == size - 1);
            ThemeItem item = mItemList.get(curIndex);

            // The cast relies on getItemViewHolder always creating a ResItemViewHolder.
            ResItemViewHolder resItemViewHolder = (ResItemViewHolder) holder;
            resItemViewHolder.setOnClickCallback(mItemClickListener);
            // Reconfigured on every bind with this adapter's resource type; the other arguments
            // are constant.
            resItemViewHolder.initData(mResType, 2, 0, false, 0);

            adjustFontLayout(resItemViewHolder.itemView);
            resItemViewHolder.updateViewHolder(position, item, isFirstInGroup, isLastInGroup, false);

            //价格宽度和小标显示
            View itemLayout = resItemViewHolder.itemView;
            if (itemLayout instanceof ResItemLayout) {
                ResItemLayout resItemLayout = (ResItemLayout) itemLayout;
                // The service is looked up on each bind; if none is registered or the layout has
                // no price area, the price step is skipped.
                PaymentExService paymentExService = RouteNavigator.getService(PaymentExService.class);
                if (resItemLayout.getPriceRoot() != null && paymentExService != null) {
                    paymentExService.updatePriceShow(item, resItemLayout.getPriceRoot(), false, mContext, 0);
                }
            }
        }
        return true;
    }

}
