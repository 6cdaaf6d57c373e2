/*
 * Feeds gift ThemeItems into a grid of GiftViewHolders and caps how many can be picked. A click on
 * a cell reaches onImageClick, which updates selectedItems and selectedPositions and pushes a
 * payload state to the changed cells: 1 selected, 2 selectable, 4 disabled. A payload bind only
 * redraws a cell's state, while a plain bind derives the state from selectedItems. The thumbTasks
 * map is handed to every holder, so releaseRes can detach and cancel all thumbnail tasks in one
 * pass.
 */
package app.splash;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.R;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import com.evmerel.theme.splash.FirstGiftInfo;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ThemeLog;

import image.ImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UserGiftAdapter extends BaseRecyclerViewAdapter implements ImageClickListener {
    private static final String TAG = "UserGiftAdapter";
    /**
     * Items in list order with no header offset, replaced as a whole by setData.
     */
    public ArrayList itemList = new ArrayList();
    public boolean giftSelectMode;
    /**
     * Adapter positions of picked items, header count included; onImageClick keeps it in step with
     * selectedItems.
     */
    public final ArrayList selectedPositions;
    /**
     * Picked items, matched by equals, in the order they were picked.
     */
    public ArrayList selectedItems = new ArrayList();

    /**
     * Stays -1 until setData reads the limit from the gift info.
     */
    public int selectedLimit = -1;
    public GiftSelectListener itemClickListener;

    public int resType = 1;
    public int resSubType = 1008;

    /**
     * Package id to running GetThumbTask, passed to each holder at creation.
     */
    public final HashMap thumbTasks = new HashMap();

    public UserGiftAdapter() {
        new SparseBooleanArray();
        selectedPositions = new ArrayList<Integer>();
    }

    /**
     * 更新所有未被点击的item图标
     */
    public void notifyUnselectedChanged(int payloads) {
        // Visits the adapter positions after the headers, the same numbering selectedPositions
        // uses; with 1 header and 3 items it visits 1 to 3.
        for (int i = getHeadersCount(); i < getHeadersCount() + getRealItemCount(); i++) {
            if (!selectedPositions.contains(i)) {
                notifyItemChanged(i, payloads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        view = inflater.inflate(R.layout.gridview_three_user_gift_online, null);
        return new GiftViewHolder(view, thumbTasks);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position, null);
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        int size = itemList.size();
        ThemeItem item = (position >= 0 && position < size) ? (ThemeItem) itemList.get(position) : null;
        if (item == null) {
            ThemeLog.e(TAG, "bindItemViewHolder  the position of mItemList is null");
            return true;
        }
        if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;

            giftViewHolder.initData(resType, resSubType);

            giftViewHolder.setBrowserRecordsLayout(item);

            // A payload bind takes its state from the first payload, as sent by notifyItemChanged
            // in onImageClick or by notifyUnselectedChanged.
            if (payloads != null && !payloads.isEmpty()) {
                final int state = (int) payloads.get(0);
                giftViewHolder.updateViewHolder(position, item, giftSelectMode, state, true);
            } else {
                // Example with a limit of 3: a picked item gets 1; with 2 items picked, an
                // unpicked item gets 2; with 3 picked, it gets 4.
                int state;
                // 根据已选列表判断当前状态
                if (selectedItems != null) {
                    if (selectedItems.contains(item)) {
                        //当前已选中状态
                        state = 1;
                    } else if ((!selectedItems.contains(item) && selectedItems.size() < selectedLimit) || (selectedItems.contains(item))) {
                        //当前未选中状态 | 已经选择的但是重新绑定页面
                        state = 2;
                    } else if (!selectedItems.contains(item) && selectedItems.size() == selectedLimit) {
                        //当前选择数量已达最大值，且当前不为selected状态，那么当前为禁用状态
                        state = 4;
                    } else {
                        state = 2;
                    }
                } else {
                    state = 2;
                }
                giftViewHolder.updateViewHolder(position, item, giftSelectMode, state, false);
            }


            // Each bind points the holder's clicks back at this adapter's onImageClick.
            giftViewHolder.setOnClickCallback(this);
        }


        return true;
    }

    /**
     * Clears each task's callbacks, cancels it if it is not already cancelled, then empties the
     * map, so holders that start tasks later begin from an empty map.
     */
    public void releaseRes() {
        if (itemClickListener != null) {
            itemClickListener = null;
        }
        if (thumbTasks != null) {
            Iterator iterator = thumbTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                GetThumbTask getThumbTask = (GetThumbTask) entry.getValue();
                if (getThumbTask != null) {
                    getThumbTask.setCallBacks(null);
                    if (!getThumbTask.isCancelled()) {
                        getThumbTask.cancel(true);
                    }
                }
            }
            thumbTasks.clear();
        }
    }

    /**
     * Null info leaves everything unchanged. The limit is always taken from the info, but the item
     * list is replaced only when the info has at least one item, so an empty gift list keeps the
     * previous items.
     */
    public void setData(FirstGiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }

        selectedLimit = giftInfo.getSelectedLimitCount();
        ArrayList<ThemeItem> themeItems = giftInfo.getGiftThemes();
        if (themeItems != null && themeItems.size() > 0 && themeItems.size() != 0) {
            if (this.itemList != null) {
                this.itemList.clear();
            } else {
                itemList = new ArrayList<ThemeItem>();
            }
            this.itemList.addAll(themeItems);
            ThemeLog.d(TAG, "mItemList size is " + itemList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Resets resType and resSubType to their defaults, makes sure selectedItems exists, reports
     * the current selection to the listener, then rebinds every cell so the holders pick up the
     * new mode.
     */
    public void setGiftSelectMode(boolean selectMode) {
        resType = 1;
        resSubType = 1008;

        this.giftSelectMode = selectMode;
        if (selectedItems == null) {
            selectedItems = new ArrayList<ThemeItem>();
        }
        if (this.itemClickListener != null) {
            this.itemClickListener.onGiftSelectChange(selectedItems);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(GiftSelectListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * position indexes itemList, and cPosition adds the header count to get the adapter position
     * used for notifications and selectedPositions. Nothing changes without a listener. A pick is
     * added only while fewer than selectedLimit items are picked, yet the click is still recorded
     * as state 1. Example with a limit of 3 and 2 picked: a third pick marks that cell 1 and every
     * other unpicked cell 4; removing one drops the count to 2 and sets all unpicked cells back to
     * 2.
     */
    @Override
    public void onImageClick(int position, int subPosition, int type) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        if (position >= 0 && position < itemList.size()) {
            int cPosition = getHeadersCount() + position;
            ThemeItem item = (ThemeItem) itemList.get(position);
            if (itemClickListener != null) {
                if (selectedItems != null) {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                        selectedPositions.remove(Integer.valueOf(cPosition));
                        notifyItemChanged(cPosition, 2);
                        itemClickListener.recordSingleGiftClickState(2, position, item.getResId());

                        //当前已选item数量比限制数量少一个，所有item取消禁用状态
                        if (selectedItems.size() == selectedLimit - 1) {
                            notifyUnselectedChanged(2);
                        }
                    } else {
                        //当前已选item数量比限制数量少一个，所有item（未选择的）禁用状态
                        if (selectedItems.size() == selectedLimit - 1) {
                            selectedItems.add(item);
                            selectedPositions.add(Integer.valueOf(cPosition));
                            //更新当前选择的状态
                            notifyItemChanged(cPosition, 1);
                            notifyUnselectedChanged(4);
                        } else if (selectedItems.size() < selectedLimit - 1) {
                            selectedItems.add(item);
                            selectedPositions.add(Integer.valueOf(cPosition));
                            notifyItemChanged(cPosition, 1);
                        }
                        itemClickListener.recordSingleGiftClickState(1, position, item.getResId());
                    }
                    itemClickListener.onGiftSelectChange(selectedItems);
                }
            }
        }
    }

    public int getCurResCount() {
        if (itemList == null) {
            return 0;
        }
        return itemList.size();
    }

    @Override
    public int getRealItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the GiftSpanSizeLookup; other layout managers are left as
        // they are.
        if (layoutManager instanceof GridLayoutManager) {
            // 通过新的SpanSizeLookup来动态调整每个item所占的列数
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GiftSpanSizeLookup(this, gridLayoutManager));
        }
    }
}
