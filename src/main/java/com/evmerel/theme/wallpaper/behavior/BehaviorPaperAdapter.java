/*
 * Grid adapter for behavior wallpaper previews. Position 0 is always a large tile (type 30)
 * spanning a full row. Items with id 0 are placeholders (32) that show the look-forward text and
 * ignore taps, and every other item (31) is a clickable single-span tile. Clicks read the position
 * stored in the image's tag and forward it to resItemClickListener. The span rule is installed
 * only when the adapter is attached to a GridLayoutManager.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.FilterImageView;


import java.util.ArrayList;

public class BehaviorPaperAdapter extends LRecyclerViewAdapter implements View.OnClickListener {
    public int selectedPosition = 0;
    /**
     * Null means taps on previews are ignored.
     */
    public LRecyclerViewAdapter.OnImageClickListener resItemClickListener;
    /**
     * Final reference, but it may be null, which makes the adapter empty.
     */
    public final ArrayList<BehaviorPaperItem> paperList;

    public BehaviorPaperAdapter(ArrayList<BehaviorPaperItem> resItemLsK) {
        super();
        this.paperList = resItemLsK;
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BehaviorPaperViewHolder) {
            BehaviorPaperItem resItem = paperList.get(position);
            BehaviorPaperViewHolder viewHolder = (BehaviorPaperViewHolder) holder;

            ImageLoadUtils.loadBehaviorWallpaperPageIcon(viewHolder.previewImage, resItem.getBitmap());

            // The listener is cleared for placeholders so a recycled holder does not stay
            // clickable.
            if(resItem.getId() == 0) {
                viewHolder.lookForwardText.setVisibility(View.VISIBLE);
                viewHolder.previewImage.setOnClickListener(null);
            } else {
                viewHolder.lookForwardText.setVisibility(View.GONE);
                // The tag keeps the real position for onClick to read.
                viewHolder.previewImage.setTag(R.id.imageid, position);
                viewHolder.previewImage.setOnClickListener(this);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // viewType decides the tile size chosen in inflateHolderView.
        View itemView = BehaviorPaperViewHolder.inflateHolderView(parent, viewType);
        return new BehaviorPaperViewHolder(itemView);
    }

    @Override
    public final int getRealItemCount() {
        return paperList == null ? 0 : paperList.size();
    }

    /**
     * With ids [5, 0, 7], positions map to 30, 32 and 31. Position 0 is 30 even for an empty list,
     * and out-of-range positions get 31.
     */
    @Override
    public final int getRealItemViewType(int position) {
        if (position == 0){
            return 30;
        }
        if(paperList == null || paperList.size() <= position || position <= 0) {
            return 31;
        }
        if (paperList.get(position).getId() == 0) {
            return 32;
        }
        return 31;
    }

    /**
     * Only grid managers get the span lookup; any other layout manager is left unchanged.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        gridLayoutManager.setSpanSizeLookup(new BehaviorPaperSpanSizeLookup(this, layoutManager));
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; untagged views, such as cleared placeholders, do nothing.
        if (resItemClickListener != null && v.getTag(R.id.imageid) instanceof Integer) {
            resItemClickListener.onImageClick(0, (Integer) v.getTag(R.id.imageid), 0);
        }
    }

    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemListener) {
        this.resItemClickListener = resItemListener;
    }

    /** The large first tile, headers and footers take the whole row; other items one span. */
    static final class BehaviorPaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final BehaviorPaperAdapter adapter;
        private final GridLayoutManager layoutManager;

        BehaviorPaperSpanSizeLookup(BehaviorPaperAdapter adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = (GridLayoutManager) layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // Adapter positions count headers. With one header, position 0 maps to -1 and fills
            // the row, position 1 maps to the type-30 tile and fills the row, and position 2 takes
            // one span.
            int realPos = position - adapter.getHeadersCount();
            if (realPos < 0 || realPos >= adapter.getRealItemCount() || adapter.getRealItemViewType(realPos) == 30) {
                return layoutManager.getSpanCount();
            }
            return 1;
        }
    }

    public static class BehaviorPaperViewHolder extends RecyclerView.ViewHolder {
        public final FilterImageView previewImage;
        public final TextView lookForwardText;

        public BehaviorPaperViewHolder(View itemView) {
            super(itemView);

            this.previewImage = itemView.findViewById(R.id.img_preview);
            this.lookForwardText = itemView.findViewById(R.id.look_forword_tv);
        }

        public static View inflateHolderView(ViewGroup parent, int viewType) {
            View behaviorPaperView = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_paper_item_layout, parent, false);
            // The cast relies on inflating against the RecyclerView parent, which gives
            // RecyclerView layout params.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) behaviorPaperView.getLayoutParams();
            ThemeLog.d("BehaviorPaperAdapter", "inflateHolderView: viewType = " + viewType);
            // Type 30 gets the large dimensions; types 31 and 32 share the small ones.
            if (viewType == 30) {
                layoutParams.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.width_180);
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.height_394);
            } else {
                layoutParams.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.width_88);
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.height_194);
            }
            behaviorPaperView.setLayoutParams(layoutParams);
            return behaviorPaperView;
        }
    }
}
