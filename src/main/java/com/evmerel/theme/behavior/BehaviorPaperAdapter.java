/*
 * Feeds a grid RecyclerView with BehaviorPaperItem previews: position 0 is a large full-width cell
 * and every later item a smaller half-width cell. getRealItemViewType picks a type per position,
 * getItemViewHolder inflates the layout sized for that type, and bindItemViewHolder loads the
 * item's bitmap with Glide and decides whether the cell is clickable. The span lookup installed in
 * onAttachedToRecyclerView matches those sizes to the grid columns. Clicks on items with a
 * non-zero id reach the registered OnImageClickListener together with itemPos, which
 * setBannerItemList or setItemPos must set beforehand.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;

import v6.FilletTransformation;

public class BehaviorPaperAdapter extends LRecyclerViewAdapter implements View.OnClickListener {
    public static final String TAG = "BehaviorPaperAdapter";
    /**
     * Shared with the caller and may be null, in which case getRealItemCount reports 0;
     * setBannerItemList swaps it.
     */
    public ArrayList<BehaviorPaperItem> itemList;
    public Context context;
    /**
     * Outer position passed unchanged as the first argument of every onImageClick call; this
     * adapter never derives it itself.
     */
    public int itemPos = 0;
    /**
     * Span count of the grid, read lazily on the first span lookup and cached; 0 means not yet
     * read.
     */
    public int spanSize = 0;
    public OnImageClickListener itemClickListener;

    public BehaviorPaperAdapter(Context context, ArrayList<BehaviorPaperItem> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BehaviorPaperItem item;
        if (holder instanceof BehaviorPaperViewHolder) {
            item = itemList.get(position);
            BehaviorPaperAdapter.BehaviorPaperViewHolder phoneViewHolder = (BehaviorPaperAdapter.BehaviorPaperViewHolder) holder;
            // Skips the image load when ContextUtils2 rejects the context, leaving whatever bitmap
            // the recycled view already shows.
            if (ContextUtils2.isContextValid(context)) {
                // Center-crops first, then applies FilletTransformation with BANNER_RADIUS, so the
                // second transform works on the already cropped bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(item.getBitmap())
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.BANNER_RADIUS))
                        .into(phoneViewHolder.imageView);
            }
            // Items with id 0 show lookForwordView and are not clickable; the listener is cleared
            // explicitly because a recycled holder may still carry the one set for an earlier
            // clickable item.
            if (item.getId() == 0) {
                phoneViewHolder.lookForwordView.setVisibility(View.VISIBLE);
                phoneViewHolder.imageView.setOnClickListener(null);
            } else {
                phoneViewHolder.lookForwordView.setVisibility(View.GONE);
                // Stores the adapter position on the view so onClick can report which cell was
                // tapped without keeping the holder.
                phoneViewHolder.imageView.setTag(R.id.imageid, position);
                phoneViewHolder.imageView.setOnClickListener(this);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // viewType decides the cell size; see inflateHolderView.
        View view = BehaviorPaperViewHolder.inflateHolderView(parent, viewType);
        return new BehaviorPaperAdapter.BehaviorPaperViewHolder(view);
    }

    @Override
    public int getRealItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        // Type 30 is always the first cell, even when its id is 0, so only later id-0 items get
        // 32.
        if (position == 0) {
            return 30;
        }
        // The size and positivity checks keep get() in range; type 32 still inflates the same
        // small cell as 31.
        if (itemList != null && itemList.size() > position && position > 0
                && itemList.get(position).getId() == 0) {
            return 32;
        }
        return 31;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Returns before calling super, so nothing is set up for a null view.
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get the lookup; with any other layout manager the cells keep just the
        // sizes from inflateHolderView.
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 获取跨度大小
                    if (spanSize == 0) {
                        spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                    }

                    // 根据位置确定跨度大小
                    if (position == 0) {
                        return spanSize;
                    } else {
                        // Example: with 4 columns, position 0 takes 4 and every other position 2,
                        // giving one wide cell and then two per row. Integer division rounds down
                        // for odd counts, so 3 columns gives 1.
                        return spanSize / 2;
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Requires an Integer tag, which only the clickable branch of bindItemViewHolder sets; the
        // last argument is always 0.
        if (itemClickListener != null && v.getTag(R.id.imageid) instanceof Integer) {
            itemClickListener.onImageClick(itemPos, (Integer) v.getTag(R.id.imageid), 0);
        }
    }

    public static class BehaviorPaperViewHolder extends RecyclerView.ViewHolder {
        public TextView lookForwordView;
        public FilterImageView imageView;

        public BehaviorPaperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (FilterImageView) itemView.findViewById(R.id.img_preview);
            lookForwordView = itemView.findViewById(R.id.look_forword_tv);
        }

        /**
         * Inflating with the parent but attachToRoot false yields RecyclerView layout params
         * without adding the view, and the size is fixed on them before the holder exists.
         */
        public static View inflateHolderView(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.behavior_paper_item_layout, parent, false);
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            ThemeLog.d(TAG, "inflateHolderView: viewType = " + viewType);
            // Type 30 gets width_180 by height_394; types 31 and 32 both get width_88 by
            // height_194.
            if (viewType == 30) {
                lp.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.width_180);
                lp.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.height_394);
            } else {
                lp.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.width_88);
                lp.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.height_194);
            }

            itemView.setLayoutParams(lp);
            return itemView;
        }
    }

    /**
     * Scales the view's current width and height by the screen width dp rate, truncating to int;
     * for example, rate 1.5 turns 200x400 into 300x600. A rate of exactly 1.0 returns early so no
     * relayout is requested.
     */
    private void adjustViewSize(View view) {
        if (view == null) {
            return;
        }
        float widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthRate == 1.0f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Resources resources = view.getResources();
        int width = lp.width;
        int height = lp.height;
        lp.width = (int) (width * widthRate);
        lp.height = (int) (height * widthRate);
        view.setLayoutParams(lp);
    }

    public void setOnResItemClickListener(OnImageClickListener imageClickListener) {
        itemClickListener = imageClickListener;
    }

    /**
     * Replaces the list and itemPos together and refreshes every cell, since the whole data set
     * may differ.
     */
    public void setBannerItemList(ArrayList itemLists, int pos) {
        itemList = itemLists;
        itemPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Only updates the value reported in later clicks; no rebind is requested.
     */
    public void setItemPos(int pos) {
        this.itemPos = pos;
    }
}
