/*
 * Feeds a capped slice of a ViewItemVo list into HorizontailItemViewHolder rows and relays their
 * clicks upward. setThemeList copies in the items and the sub type. getRealItemCount caps how many
 * of them are shown according to that sub type. bindItemViewHolder hands each holder its item and
 * registers this adapter as the holder's click callback, so clicks come back through onImageClick
 * and go on to the listener given by setHorizontailAdapterCallback.
 */
package com.evmerel.theme.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import image.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的标点Adapter
 */
public class HorizontailAdapter extends BaseRecyclerViewAdapter implements ImageClickListener {
    /**
     * Receiver of forwarded clicks; while it is null, clicks reaching this adapter are dropped.
     */
    private ImageClickListener mCallback = null;

    private ArrayList<ViewItemVo> mItemList;
    private int mSubType = -1;

    /**
     * A null list is ignored and leaves the previous items and sub type in place. Otherwise the
     * items are copied into the adapter's own list, so later changes to the caller's list do not
     * reach it. The caller still has to notify the adapter to redraw.
     */
    public void setThemeList(ArrayList<ViewItemVo> itemList, int subType) {
        if (itemList == null) {
            return;
        }

        if (mItemList != null) {
            mItemList.clear();
        } else {
            mItemList = new ArrayList<>();
        }
        mItemList.addAll(itemList);

        this.mSubType = subType;
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (mItemList != null) {
            int count = mItemList.size();
            // Positions outside the current list are skipped without binding, yet the method still
            // returns true.
            if (position >= 0 && position < count) {
                ViewItemVo item = mItemList.get(position);
                HorizontailItemViewHolder horViewHolder = (HorizontailItemViewHolder) holder;
                // The callback is set on every bind because holders are reused across positions.
                horViewHolder.setOnClickCallback(this);
                horViewHolder.updateHorizonTailData(item, position);
            }
        }

        return true;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, so both bind paths behave the same.
        bindItemViewHolder(holder, position, null);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = HorizontailItemViewHolder.inflaterHolderView(parent);
        return new HorizontailItemViewHolder(itemView);
    }

    @Override
    public int getRealItemCount() {
        int count = 0;
        if (mItemList != null) {
            // Sub types 1 and 2 and any unknown value allow up to twice the matching span
            // constant, while 3 and 4 allow the constant itself. For example, 12 items with a span
            // constant of 5 give 10 under sub type 1 and 5 under sub type 3. An empty or unset
            // list gives 0.
            switch (mSubType) {
                case 1:
                    count = mItemList.size() < (BusinessConstants.SPANCOUNT_TYPE1 * 2) ?
                            mItemList.size() : (BusinessConstants.SPANCOUNT_TYPE1 * 2);
                    break;
                case 2:
                    count = mItemList.size() < (BusinessConstants.SPANCOUNT_TYPE2 * 2) ?
                                mItemList.size() : (BusinessConstants.SPANCOUNT_TYPE2 * 2);
                    break;
                case 3:
                    count = mItemList.size() < BusinessConstants.SPANCOUNT_TYPE1 ?
                            mItemList.size() : BusinessConstants.SPANCOUNT_TYPE1;
                    break;
                case 4:
                    count = mItemList.size() < BusinessConstants.SPANCOUNT_TYPE2 ?
                                mItemList.size() : BusinessConstants.SPANCOUNT_TYPE2;
                    break;
                default:
                    count = mItemList.size() < (BusinessConstants.SPANCOUNT_TYPE1 * 2) ?
                                mItemList.size() : (BusinessConstants.SPANCOUNT_TYPE1 * 2);
                    break;
            }
        }

        return count;
    }


    /**
     * 这里的ViewItemHolder，如果是子的Holder则position是会被忽略的
     */
    @Override
    public void onImageClick(int position, int mItemPos, int listMarkPosition) {
        if (mCallback != null) {
            // The incoming position is replaced with 0; only the item index and the mark position
            // are passed through, and the receiver adds its own position.
            mCallback.onImageClick(0, mItemPos, listMarkPosition);
        }
    }

    public void setHorizontailAdapterCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }
}
