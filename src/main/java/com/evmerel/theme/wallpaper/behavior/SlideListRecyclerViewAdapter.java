/*
 * Binds a behavior package's slide items into a RecyclerView through the LRecyclerViewAdapter
 * hooks. behaviorState is fixed at construction, and initData supplies the context, items,
 * behavior type, click listener and description strings. getItemViewHolder inflates a
 * BehaviorSlideItemHolder for every view type. bindItemViewHolder then loads the thumbnail, shows
 * the applied flag for the current item, sets an accessibility description and forwards thumbnail
 * clicks to the listener.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;

import app.format.TextHelper;

import java.util.ArrayList;

public class SlideListRecyclerViewAdapter extends LRecyclerViewAdapter {

    /**
     * Null until initData runs; getRealItemCount then reports 0, so no rows are bound.
     */
    public ArrayList items;
    public Context context;
    public final BehaviorStateBean behaviorState;
    public int behaviorType;
    public String typeDescription;
    public String wallpaperSuffix;
    public BehaviorItemClickListener listener;

    public SlideListRecyclerViewAdapter(BehaviorStateBean behaviorState) {
        this.behaviorState = behaviorState;
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        ThemeLog.d("SlideListRecyclerViewAdapter", "getItemViewHolder: viewType = " + viewType);
        View view = BehaviorSlideItemHolder.inflateHolderView(parent);
        return new BehaviorSlideItemHolder(view);
    }

    @Override
    public final int getRealItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BehaviorSlideItemHolder) {
            BehaviorSlideItemHolder itemHolder = (BehaviorSlideItemHolder) holder;
            if (items != null && items.size() > 0) {
                ThemeItem item = (ThemeItem) items.get(position);
                ImageLoadUtils.ImageLoadInfo imageInfo = new ImageLoadUtils.ImageLoadInfo();
                imageInfo.imageView = itemHolder.thumbView;
                // Inner-resource items load their own thumbnail; all other items load the extra
                // thumbnail.
                if (item.getIsInnerRes()) {
                    ImageLoadUtils.loadBehaviorWallpaperPageIcon(context, imageInfo, item.getThumbnail());
                } else {
                    ImageLoadUtils.loadBehaviorWallpaperPageIcon(context, imageInfo, item.getExtraThumbnail());
                }
                ImageView applyFlag = itemHolder.applyFlag;
                if (applyFlag != null) {
                    // Example: a state with behaviorType 3 and innerId 5 shows the flag only on
                    // the item with id 5 when this adapter's behaviorType is also 3. A null state
                    // or null common hides the flag on every row.
                    if (behaviorState != null) {
                        BehaviorStateBean.Common common = behaviorState.common;
                        // the flag marks the item that is currently applied
                        if (common != null && behaviorType == common.behaviorType && item.getId() == behaviorState.common.innerId) {
                            applyFlag.setVisibility(View.VISIBLE);
                        } else {
                            applyFlag.setVisibility(View.GONE);
                        }
                    } else {
                        applyFlag.setVisibility(View.GONE);
                    }
                }
                // An empty or null name falls back to the generic type text, and the wallpaper
                // suffix is appended with no separator between them.
                StringBuilder contentDescription = TextHelper.newBuilder(TextUtils.isEmpty(item.getName()) ? typeDescription : item.getName()).append(wallpaperSuffix);
                ThemeUtils.setContentDescription(itemHolder.thumbView, contentDescription.toString());
            }

            // The item is read from items when the click happens, at the position captured during
            // binding.
            itemHolder.thumbView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick((ThemeItem) items.get(position), position);
                }
            });
        }

    }

    /**
     * Must be called before the first bind, because binding reads the context, behavior type and
     * strings set here; the items list comes straight from the package bean.
     */
    public void initData(Context context, BehaviorApkDataBean apkDataBean, String info, BehaviorItemClickListener listener) {
        this.context = context;
        this.items = apkDataBean.getmBehaviorItem20List();
        this.behaviorType = apkDataBean.getBehaviorType();
        this.listener = listener;
        typeDescription = this.context.getString(R.string.description_text_wallpaper_type);
        wallpaperSuffix = this.context.getString(R.string.wallpaper);
    }

    public static class BehaviorSlideItemHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final ImageView applyFlag;

        public BehaviorSlideItemHolder(@NonNull View itemView) {
            super(itemView);
            TextView groupNameView = itemView.findViewById(R.id.group_name);
            thumbView = itemView.findViewById(R.id.behavior_img);
            applyFlag = itemView.findViewById(R.id.apply_flag);
        }

        public static View inflateHolderView(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches each row view itself.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_app_more_item, parent,
                    false);
        }
    }

}
