/*
 * Shows a list of ThemeItem thumbnails, marks as applied the item whose inner id and behavior type
 * match the given BehaviorStateBean, and forwards thumbnail taps to a SlideItemCallback by
 * position. initData must run before holders are created or bound, because it supplies the
 * context, the item list, the behavior type, the callback and the two strings used for
 * accessibility labels. Until then getRealItemCount reports zero. getItemViewHolder inflates each
 * row and sets its padding response attributes from where the host was opened, and
 * bindItemViewHolder fills the row.
 */
package com.evmerel.theme.behavior;

import app.fold.FoldScreenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ViewPaddingUtils;

import java.util.ArrayList;

import model.SlideItemCallback;

public class SlideListRecyclerViewAdapter extends LRecyclerViewAdapter {
    public static final String TAG = "SlideListRecyclerViewAdapter";

    public Context context;
    public ArrayList<ThemeItem> items;

    public SlideItemCallback slideItemListener;

    /**
     * Applied state, read on every bind; when it or its common part is null, no row shows the
     * apply flag.
     */
    public BehaviorStateBean behaviorState;

    public String source;
    /**
     * Compared with behaviorState.common.behaviorType; a row is marked applied only when this type
     * and the item's inner id both match.
     */
    public int behaviorType;

    /**
     * Fallback name for the content description when an item has no name.
     */
    public String typeDescription;
    public String wallpaperDescription;

    public SlideListRecyclerViewAdapter(BehaviorStateBean behaviorState) {
        this.behaviorState = behaviorState;
    }

    /**
     * Holds the three views found in behavior_group_app_more_item; applyFlagView is null-checked
     * on bind, so a layout without that id still binds.
     */
    public static class BehaviorSlideItemHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;
        public ImageView thumbnailView;
        public ImageView applyFlagView;

        public BehaviorSlideItemHolder(@NonNull View v) {
            super(v);
            groupNameView = v.findViewById(R.id.group_name);
            thumbnailView = v.findViewById(R.id.behavior_img);
            applyFlagView = v.findViewById(R.id.apply_flag);
        }

        public static View inflateHolderView(ViewGroup parent) {
            // attachToRoot is false so the RecyclerView attaches the row itself, while passing the
            // parent still gives it layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_app_more_item,
                    parent, false);
            return view;
        }
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (!(holder instanceof BehaviorSlideItemHolder)) {
            return;
        }
        BehaviorSlideItemHolder itemHolder =
                (BehaviorSlideItemHolder) holder;

        // With a null or empty list nothing is filled, but the click listener below is still
        // attached.
        if (items != null && items.size() > 0) {
            ThemeItem themeItem = items.get(position);
            ImageLoadUtils.ImageLoadInfo imageInfo = new ImageLoadUtils.ImageLoadInfo();
            imageInfo.imageView = itemHolder.thumbnailView;
            // Inner resources load the regular thumbnail; all others load the extra thumbnail.
            if (themeItem.getIsInnerRes()) {
                ImageLoadUtils.loadBehaviorWallpaperPageIcon(imageInfo, themeItem.getThumbnail());
            } else {
                ImageLoadUtils.loadBehaviorWallpaperPageIcon(imageInfo, themeItem.getExtraThumbnail());
            }

            if (itemHolder.applyFlagView != null) {
                // 当前列表已应用的item
                if (behaviorState != null && behaviorState.common != null
                        && behaviorType == behaviorState.common.behaviorType
                        && themeItem.getInnerId() == behaviorState.common.innerId) {
                    itemHolder.applyFlagView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.applyFlagView.setVisibility(View.GONE);
                }
            }

            // 转talkback
            String themeName = TextUtils.isEmpty(themeItem.getName()) ?
                    typeDescription : themeItem.getName();
            // No separator is added: an item named "Sea" gives "Sea" directly followed by
            // wallpaperDescription, and an unnamed item gives typeDescription followed by it.
            String contentDescription = themeName + wallpaperDescription;
            ThemeUtils.setContentDescription(itemHolder.thumbnailView, contentDescription);

        }

        // The lambda captures the position from this bind, and that value is what the callback
        // receives.
        itemHolder.thumbnailView.setOnClickListener( v -> {
            notifySlideItemClick(position, itemHolder.thumbnailView);
        });
    }

    /**
     * Logs the position and passes only the position to the listener; with no listener set the tap
     * does nothing.
     */
    public final void notifySlideItemClick(int position, View widget) {
        ThemeLog.d(TAG, "bindItemViewHolder: position = " + position);
        if (slideItemListener != null) {
            slideItemListener.OnSlideItemClick(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        ThemeLog.d(TAG, "getItemViewHolder: viewType = " + viewType);
        View holderView = BehaviorSlideItemHolder.inflateHolderView(parent);

        // context is cast to FragmentActivity, so initData must have been given such an activity;
        // any other Context throws ClassCastException here.
        boolean isFromSetThemeActivity = FoldScreenUtils.isFromSettings((FragmentActivity) context);

        // Response attributes are on only when the host was not opened from settings.
        ViewPaddingUtils.enableResponseAttr(holderView, !isFromSetThemeActivity);

        return new BehaviorSlideItemHolder(holderView);
    }

    @Override
    public int getRealItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * behaviorApkData must be non-null; the list returned by getmBehaviorItem20List becomes items,
     * and its type becomes the one compared on bind.
     */
    public void initData(Context context, BehaviorApkDataBean behaviorApkData,
                         String source, SlideItemCallback slideItemListener) {
        this.context = context;
        items = behaviorApkData.getmBehaviorItem20List();
        behaviorType = behaviorApkData.getBehaviorType();
        this.source = source;
        this.slideItemListener = slideItemListener;

        // Both strings are resolved once here and reused on every bind.
        typeDescription = this.context.getString(R.string.description_text_wallpaper_type);
        wallpaperDescription = this.context.getString(R.string.wallpaper);

    }
}
