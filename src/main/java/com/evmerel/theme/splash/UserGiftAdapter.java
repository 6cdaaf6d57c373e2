/*
 * Shows the gifts from a FirstGiftInfo in a three-column grid and lets the user pick up to
 * selectLimit of them. setData stores the limit and the items, and bindItemViewHolder derives each
 * cell's state from selectedList. onImageClick is set as the click callback of every bound holder;
 * it toggles a selection and pushes the new states as notifyItemChanged payloads. Selections are
 * kept both as ThemeItem objects and as adapter positions offset by the header count, so
 * refreshItems can skip them. releaseRes cancels the thumbnail tasks held in thumbTaskMap, which
 * all holders share.
 */
package com.evmerel.theme.splash;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户领取的礼包列表
 */
public class UserGiftAdapter extends LRecyclerViewAdapter implements LRecyclerViewAdapter.OnImageClickListener {
    public static final String TAG = "UserGiftAdapter";
    public static final int GIFT_COLUMN_COUNT = 3;
    public ArrayList<ThemeItem> themeList = new ArrayList<>();
    //记录选择的主题
    public ArrayList<ThemeItem> selectedList = new ArrayList<>();
    //因为头部和底部也会占用游标，所以我们记录下有多少个themeItem被选中，然后转换成adapter的游标
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * setGiftSelectMode resets these to the same values, and each bind passes them to the holder's
     * initData.
     */
    public int viewMode = 1;
    public int styleId = 1008;
    public boolean giftSelectMode;
    public OnGiftSelectListener listener;
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Stays -1 until setData supplies the limit. With -1 neither selection branch in onImageClick
     * can add an item, because they compare the list size against selectLimit - 1.
     */
    public int selectLimit = -1;

    /**
     * Handed to every view holder created in getItemViewHolder, so releaseRes can cancel whatever
     * tasks the map holds.
     */
    public HashMap<String, GetThumbTask> thumbTaskMap = new HashMap<>();
    public int reservedState = 0;


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, which triggers a full bind.
        bindItemViewHolder(holder, position, null);
    }


    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A position outside themeList logs an error and returns true without touching the holder.
        ThemeItem item = (position >= 0 && position < themeList.size()) ? themeList.get(position) : null;
        if (null == item) {
            ThemeLog.e(TAG, "bindItemViewHolder  the position of mItemList is null");
            return true;
        }

        if (holder instanceof UserGiftViewHolder) {
            UserGiftViewHolder userGiftHolder = (UserGiftViewHolder) holder;
            userGiftHolder.initData(viewMode, styleId);
            userGiftHolder.setBrowserRecordsLayout(item);

            if (payloads == null || payloads.isEmpty()) {
                // Full bind: state 1 for a selected item, 4 for an unselected item once
                // selectedList.size() equals selectLimit, and 2 otherwise. With a limit of 3 and
                // three items chosen, every other cell binds as 4.
                int state = 2;
                //默认不选中  全选启用
                if (selectedList != null) {
                    if (selectedList.contains(item)) {
                        state = 1;
                    } else if ((!selectedList.contains(item) && selectedList.size() < selectLimit) || (selectedList.contains(item))) {
                        state = 2;
                    } else if (!selectedList.contains(item) && selectedList.size() == selectLimit) {
                        state = 4;
                    }
                }
                ((UserGiftViewHolder) holder).updateViewHolder(position, item, giftSelectMode, state, false);
            } else {
                // Partial bind: the first payload is the int state passed to notifyItemChanged by
                // onImageClick or refreshItems, and the last argument is true, unlike a full bind.
                int state = (int) payloads.get(0);
                ((UserGiftViewHolder) holder).updateViewHolder(position, item, giftSelectMode, state, true);
            }
            ((UserGiftViewHolder) holder).setOnClickCallback(this);
        }
        // Returns true on every path, including the out-of-range case.
        return true;
    }

    /**
     * Null or empty input leaves the current list untouched; otherwise the contents are replaced
     * in place and the whole adapter is redrawn.
     */
    private void setThemeList(ArrayList<ThemeItem> lists) {
        if (lists == null) {
            return;
        }

        if (lists.size() == 0) {
            return;
        }

        if (this.themeList != null) {
            this.themeList.clear();
        } else {
            this.themeList = new ArrayList<ThemeItem>();
        }
        this.themeList.addAll(lists);
        ThemeLog.d(TAG, "mItemList size is " + themeList.size());
        notifyDataSetChanged();
    }

    //将数据位置转换为adapter中的位置
    public final int toAdapterPosition(int position) {
        // Example: with one header, data position 0 becomes adapter position 1.
        return position + getHeadersCount();
    }

    //刷新除去selectPositions位置的itemView的状态
    public final void refreshItems(int newState) {
        // Walks the adapter positions of the data rows only, for example 1 through 5 with one
        // header and five items. It sends newState as a payload to every row not in
        // selectedPositions, so chosen cells keep state 1.
        for (int i = toAdapterPosition(0); i < toAdapterPosition(getRealItemCount()); i++) {
            if (!selectedPositions.contains(i)) {
                notifyItemChanged(i, newState);
            }
        }
    }

    public int getCurResCount() {
        return this.themeList == null ? 0 : this.themeList.size();
    }

    public ArrayList<ThemeItem> getGiftResources() {
        return this.themeList;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent does not apply the layout attributes of the
        // XML root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_three_user_gift_online, null);
        return new UserGiftViewHolder(view, thumbTaskMap);
    }

    @Override
    public int getRealItemCount() {
        return this.themeList == null ? 0 : this.themeList.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        //设置GridLayout模式下，header和footer独占一行
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int viewType = getItemViewType(position);
                            int spanCount = gridLayoutManager.getSpanCount();
                            // View types of 1000000 and above take the full row. Gift cells get a
                            // third of the span count, for example one of three spans or two of
                            // six.
                            if (viewType >= 1000000) {
                                return spanCount;
                            }
                            return spanCount / GIFT_COLUMN_COUNT;
                        }
                    });
        }
    }

    @Override
    public void onImageClick(int position, int x, int y) {
        if (themeList == null || themeList.size() == 0) {
            return;
        }

        if (position < 0 || position >= themeList.size()) {
            return;
        }

        // Adapter position of the clicked cell, used both for notifyItemChanged and as the value
        // stored in selectedPositions.
        int curPos = toAdapterPosition(position);
        ThemeItem item = themeList.get(position);
        // Without a listener, a click changes nothing.
        if (listener != null && selectedList != null) {
            if (selectedList.contains(item)) {
                selectedList.remove(item);
                // Integer.valueOf makes this remove by value; remove(int) would drop the entry at
                // that index instead.
                selectedPositions.remove(Integer.valueOf(curPos));
                notifyItemChanged(curPos, 2);
                listener.recordSingleGiftClickState(2, position, item.getResId());
                // The list has just dropped from the limit to one below it, so the cells set to 4
                // at the limit are set back to state 2.
                if (selectedList.size() == selectLimit - 1) {
                    refreshItems(2);
                }
            } else {
                //最后一次选择
                if (selectedList.size() == selectLimit - 1) {
                    // This pick reaches the limit: with a limit of 3 and two already chosen, the
                    // item is added with state 1 and every other unselected cell is set to 4.
                    selectedList.add(item);
                    selectedPositions.add(curPos);
                    notifyItemChanged(curPos, 1);
                    refreshItems(4);
                } else if (selectedList.size() < selectLimit - 1) {
                    selectedList.add(item);
                    selectedPositions.add(curPos);
                    notifyItemChanged(curPos, 1);
                }
                listener.recordSingleGiftClickState(1, position, item.getResId());
            }
            // The listener receives selectedList itself after each handled click.
            listener.onGiftSelectChange(selectedList);
        }
    }

    /**
     * Drops the listener, then clears each stored task's callbacks before cancelling it with
     * interruption, and finally empties the map.
     */
    public void releaseRes() {
        if (listener != null) {
            listener = null;
        }
        if (thumbTaskMap != null) {
            Iterator<Map.Entry<String, GetThumbTask>> iterator = thumbTaskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GetThumbTask> entry = iterator.next();
                GetThumbTask task = entry.getValue();
                if (task != null) {
                    task.setCallBacks(null);
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            }
            thumbTaskMap.clear();
        }
    }

    /**
     * selectLimit is taken even when the gift list is null or empty; in that case the previous
     * themeList stays.
     */
    public void setData(FirstGiftInfo data) {
        if (data != null) {
            //可选择数量
            this.selectLimit = data.getSelectedLimitCount();
            ArrayList<ThemeItem> themeItems = data.getGiftThemes();
            if (themeItems != null && themeItems.size() > 0) {
                setThemeList(themeItems);
            }
        }
    }

    /**
     * Restores viewMode and styleId, reports the current selection to the listener and rebinds
     * every cell so the holders pick up the new mode.
     */
    public void setGiftSelectMode(boolean g) {
        viewMode = 1;
        styleId = 1008;
        this.giftSelectMode = g;
        if (selectedList == null) {
            this.selectedList = new ArrayList<ThemeItem>();
        }
        if (listener != null) {
            listener.onGiftSelectChange(selectedList);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }


    /**
     * recordSingleGiftClickState receives 1 for a pick and 2 for a removal, together with the data
     * position and the item's resource id.
     */
    public interface OnGiftSelectListener {
        void onGiftSelectChange(ArrayList<ThemeItem> selected);

        void recordSingleGiftClickState(int state, int position, String productId);

    }

}
