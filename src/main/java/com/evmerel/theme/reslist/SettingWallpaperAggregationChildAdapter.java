/*
 * Fills a RecyclerView with wallpaper items, binding each row's ResItemLayout through a folded or
 * a normal path depending on whether the device reports itself as foldable. Each bind sets the
 * row's flag and title state, then picks a thumbnail URL: the item's thumbnail, its landscape
 * thumbnail, or a cached path from ThumbCacheUtils. It posts the image load to the row's ImageView
 * and passes retryThumbTask as the retry action. retryThumbTask runs one GetThumbTask per package
 * id, tracked in thumbTasks, and the task reports back through updateThumb, which rebinds every
 * row. setData swaps the list through DiffUtil, releaseRes cancels the outstanding tasks, and
 * clicks go to the registered ItemClickListener.
 */
package com.evmerel.theme.reslist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.ResItemLayout;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fold.FoldScreenUtils;
import wallpaper2.WallpaperHelper;

/**
 * Implements GetThumbTask.Callbacks because startLoadThumbTask registers this adapter on each task
 * it starts, so finished tasks call updateThumb here.
 */
public class SettingWallpaperAggregationChildAdapter extends RecyclerView.Adapter<SettingWallpaperAggregationChildAdapter.SettingWallpaperAggregationChildHolder> implements GetThumbTask.Callbacks {

    public static final String TAG = "SettingWallpaperAggregationChildAdapter";

    public VivoBaseActivity activity;
    /**
     * Null until the first setData; after that setData clears and refills this same list, so the
     * list returned by getmThemeItemList and passed to click listeners follows later updates.
     */
    public List<ThemeItem> items;
    /**
     * Picks the flag colour and, in the folded path, whether non-category-13 items load at once or
     * through a posted call with placeholder handling.
     */
    public boolean fromSettings;
    /**
     * Read only by applyThumbToImageView, where it forces the placeholder even when the view
     * already shows an image.
     */
    public boolean alwaysRefresh;
    public ItemClickListener itemClickListener;
    /**
     * Keyed by package id; startLoadThumbTask cancels and replaces any existing entry, so each
     * package has at most one tracked task.
     */
    public HashMap<String, GetThumbTask> thumbTasks = new HashMap<>();

    public SettingWallpaperAggregationChildAdapter(VivoBaseActivity activity, boolean fromSettings, boolean alwaysRefresh) {
        this.activity = activity;
        this.fromSettings = fromSettings;
        this.alwaysRefresh = alwaysRefresh;
    }

    @NonNull
    @Override
    public SettingWallpaperAggregationChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_child_setting_wallpaper_aggregation, parent, false);
        return new SettingWallpaperAggregationChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingWallpaperAggregationChildHolder holder, final int position) {
        ThemeItem item = items.get(position);
        if (item == null) {
            return;
        }
        // itemLayout stays null when the inflated root is not a ResItemLayout, and then there is
        // nothing to bind.
        if (holder.itemLayout == null) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            bindFoldedHolder(holder, position, item);
        } else {
            bindNormalHolder(holder, position, item);
        }
        // The tag is what onItemClick reads back, so a click resolves to this item object rather
        // than to a position captured in the lambda.
        ThemeItem nameItem = items.get(holder.getAdapterPosition());
        ThemeLog.d(TAG, "setTag Item position = " + position + ",name =" + nameItem.getName() + ", res =" + nameItem.getResId());
        holder.itemLayout.setTag(nameItem);
        holder.itemLayout.setOnClickListener(view -> onItemClick(holder, view));
        holder.itemLayout.setDataCount(getItemCount());
        holder.itemLayout.adapterLocalTalkBack(item);
    }

    @Override
    public void onViewRecycled(@NonNull SettingWallpaperAggregationChildHolder holder) {
        super.onViewRecycled(holder);

        ResItemLayout resItemLayout = holder.itemLayout;
        if (resItemLayout != null) {
            // Cancels the image request tied to this view and resets the layout before the holder
            // is reused for another item.
            ImageLoadUtils.cancelTask(resItemLayout.getImageView());
            resItemLayout.reset();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null both when no list has been set and when the position is outside 0..size-1.
     */
    public ThemeItem getRealItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public List<ThemeItem> getmThemeItemList() {
        return items;
    }

    /**
     * Changes nothing unless the device is foldable and the activity came from settings. Width
     * comes from the inner-screen or outer-screen dimension, and height is width times 16/9,
     * truncated; a width of 300 gives 300 * 16 / 9 = 533.33, so 533.
     */
    public final void adjustItemViewSize(View view) {
        if (view == null) {
            return;
        }
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (!FoldScreenUtils.isFromSettings(activity)) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Resources resources = view.getResources();
        int width = (int) (FoldScreenUtils.isInnerScreen() ? resources.getDimension(R.dimen.theme_settings_width_new_fold_series) : resources.getDimension(R.dimen.edit_theme_list_image_out_width));
        int height = (int) (width * 16.0f / 9.0f);
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public final void bindFoldedHolder(@NonNull SettingWallpaperAggregationChildHolder holder, final int position, ThemeItem item) {
        // Category 13 items get display type 5 and a live usage refresh before updateResItem, so
        // the row is drawn from the updated item.
        if (item.getCategory() == 13) {
            item.setDisplayType(5);
            WallpaperHelper.updateLiveUsage(item);
        }
        ThemeLog.d(TAG, "onBindViewHolder: " + item.getName() + " -- " + item.getUseFlag() + " -- " + item.getName() + " -- " + item.getDownloadingProgress() + " -- " + item.getFlagDownloading() );
        holder.itemLayout.setFromSettings(fromSettings);

        ResListUtils.updateResItem(item, holder.itemLayout, item.getCategory(), 16, position, -1, -1);
        // Holders are recycled, so a colour filter left by an earlier bind is cleared on both
        // image views.
        holder.itemLayout.getImageView().clearColorFilter();
        if (holder.itemLayout.getImageViewNew() != null) {
            holder.itemLayout.getImageViewNew().clearColorFilter();
        }

        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.currentTarget = item.getName();
        info.imageView = holder.itemLayout.getImageView();
        // Memory and disk caching are both turned on for this load.
        info.cache = true;//是否加入缓存
        info.diskcache = true;
        info.priority = Priority.HIGH;
        info.bgColorIndex = R.color.aggregation_wallpaper_bg_color;
        info.pkgId = item.getPackageId();
        info.firstFrame = item.getFirstFrame();

        if (item.getCategory() == 13) {
            info.url = item.getThumbnail();
            holder.itemLayout.setTitleGone();
            holder.itemLayout.setShowAggregationBehaviorWallpaperTitle(item.getName());

            // The download flag shows only for items that are neither downloaded, downloading nor
            // inner; the night-mode colour override is applied only when it shows.
            if (holder.flagView != null) {
                int colorOs14 = ThemeIconUtils.getOS4SysColor(2, 1,
                        fromSettings ? activity.getColor(R.color.setting_main_color) : activity.getColor(R.color.theme_color));
                if (item.getFlagDownload() || item.getFlagDownloading() || item.getIsInnerRes()) {
                    holder.flagView.setVisibility(View.GONE);
                } else {
                    holder.flagView.setVisibility(View.VISIBLE);
                    if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                        colorOs14 = activity.getColor(R.color.theme_color_black_and_white_night_mode);
                    }
                    VectorDrawableUtils.updatePathFillColor(activity, holder.flagView, OsVersionUtils.isSystemRom15Version() ? R.drawable.label_res_download_big_new : R.drawable.label_res_download_big, "official_path", colorOs14);
                }

                // Runs after the visibility choice, so an item with an update always has its flag
                // hidden.
                if (item.getHasUpdate()) {
                    holder.flagView.setVisibility(View.GONE);
                }
            }

            if (holder.itemLayout.getImageView() != null) {
                // Posted so the load runs after the current layout pass; the stroke is applied
                // inside that call rather than here.
                holder.itemLayout.getImageView().post(() -> loadAggregationWallpaperWithStroke(info, item, holder));
            }
        } else {
            holder.itemLayout.setHideAggregationBehaviorWallpaperTitle();
            // Downloaded, non-inner items whose package type is "apk" use the locally cached
            // thumbnail at index 0 instead of the remote thumbnail.
            if (!item.getIsInnerRes() && item.getFlagDownload() && TextUtils.equals(item.getLWPackageType(), "apk")) {
                info.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0);
            } else {
                info.url = item.getThumbnail();
            }

            ThemeLog.v(TAG, "url1 = " + info.url + " name = " + item.getName());

            // A non-inner item with no URL falls back to the cached thumbnail path; inner items
            // keep the empty URL and only get logged below.
            if (TextUtils.isEmpty(info.url) && !item.getIsInnerRes()) {
                info.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0);
                ThemeLog.v(TAG, "new url = " + info.url + " name = " + item.getName());
            }

            if (holder.itemLayout.getImageView() != null) {
                // From settings, the load starts at once without the tag comparison or placeholder
                // used in loadWallpaperIntoView.
                if (fromSettings) {
                    ImageLoadUtils.displayAggregationWallpaper(info, item, () -> retryThumbTask(item));
                } else {
                    ImageView imageView = holder.itemLayout.getImageView();
                    imageView.post(() -> loadWallpaperIntoView(info, imageView, item));
                }
            } else {
                ThemeLog.i(TAG, "onBindViewHolder holder.mResItemLayout.getImageView() = null");
            }
        }
        if (TextUtils.isEmpty(info.url)) {
            ThemeLog.i(TAG, "info.url is empty Name:" + item.getName());
        }
    }

    /**
     * Binds a row on non-foldable devices; unlike the folded path, it resets non-13 items to
     * display type 0, marks the load as recommended, sets no background colour and always loads
     * through applyThumbToImageView.
     */
    public final void bindNormalHolder(@NonNull SettingWallpaperAggregationChildHolder holder, final int position, ThemeItem item) {
        if (item.getCategory() == 13) {
            item.setDisplayType(5);
        } else {
            item.setDisplayType(0);
        }
        ThemeLog.d(TAG, "onBindViewHolder: " + item.getName() + " -- " + item.getUseFlag() + " -- " + item.getName() + " -- " + item.getDownloadingProgress() + " -- " + item.getFlagDownloading() );
        holder.itemLayout.setFromSettings(fromSettings);

        ResListUtils.updateResItem(item, holder.itemLayout, item.getCategory(), 16, position, -1, -1);
        holder.itemLayout.getImageView().clearColorFilter();
        if (holder.itemLayout.getImageViewNew() != null) {
            holder.itemLayout.getImageViewNew().clearColorFilter();
        }

        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.currentTarget = item.getName();
        info.imageView = holder.itemLayout.getImageView();
        info.url = item.getThumbnail();
        info.diskcache = true;
        info.cache = true;//是否加入缓存
        info.priority = Priority.HIGH;
        info.pkgId = item.getPackageId();
        info.firstFrame = item.getFirstFrame();
        info.isRecommend = true;

        if (item.getCategory() == 13) {
            holder.itemLayout.setTitleGone();
            holder.itemLayout.setShowAggregationBehaviorWallpaperTitle(item.getName());
            // Here the stroke is applied at bind time, while the folded path applies it only after
            // the posted load call.
            applyPreviewStroke(holder.itemLayout.getItemPreviewStroke());

            if (holder.flagView != null) {
                int colorOs14 = ThemeIconUtils.getOS4SysColor(2, 1,
                        fromSettings ? activity.getColor(R.color.color_main_flip) : activity.getColor(R.color.theme_color));
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    colorOs14 = activity.getColor(R.color.theme_color_black_and_white_night_mode);
                }
                if (item.getFlagDownload() || item.getFlagDownloading() || item.getIsInnerRes()) {
                    holder.flagView.setVisibility(View.GONE);
                } else {
                    holder.flagView.setVisibility(View.VISIBLE);
                    VectorDrawableUtils.updatePathFillColor(activity, holder.flagView, OsVersionUtils.isSystemRom15Version() ? R.drawable.label_res_download_big_new : R.drawable.label_res_download_big, "official_path", colorOs14);
                }

                if (item.getHasUpdate()) {
                    holder.flagView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.itemLayout.setHideAggregationBehaviorWallpaperTitle();
            holder.flagView.setVisibility(View.GONE);
            // On a pad, inner category 2 items use the landscape thumbnail in landscape and keep
            // the thumbnail set above in portrait; being inner, they also skip the cache fallback
            // below.
            if (CommonUtils2.getInstance().isPad() && item.getCategory() == 2 && item.getIsInnerRes()) {
                if (FoldScreenUtils.isScreenLandscape(activity)) {
                    info.url = item.getLandThumbNail();
                }
            } else {
                info.url = item.getThumbnail();
            }

            if (TextUtils.isEmpty(info.url) && !item.getIsInnerRes()) {
                // This fallback passes the row position as the index, where the folded path always
                // passes 0.
                info.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, position);
            }
        }

        ImageView imageView = holder.itemLayout.getImageView();
        // Posted so the placeholder and load run after the current layout pass.
        imageView.post(() -> applyThumbToImageView(imageView, info, item));

        if (TextUtils.isEmpty(info.url)) {
            ThemeLog.i(TAG, "info.url is empty Name:" + item.getName());
        }
    }


    public void setData(final List<ThemeItem> newItems) {
        if (newItems == null) {
            return;
        }
        // On the first call the old list is empty, so the diff reports every new item as an
        // insertion.
        if (items == null) {
            items = new ArrayList<>(newItems.size());
        }

        if (newItems.size() > 0) {
            ThemeLog.d(TAG, "setData: " + newItems.size() + " -- " + newItems.get(0).getCategory());
        }

        // The diff is calculated while items still holds the old contents; the callbacks read
        // items, so clearing it first would make every row look inserted.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Bounds are checked on both lists before comparing, and identity is decided by
                // ThemeItem.equals.
                return oldItemPosition < items.size() && oldItemPosition >= 0
                        && newItemPosition < newItems.size() && newItemPosition >= 0
                        && newItems.get(newItemPosition).equals(items.get(oldItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                boolean isSame = false;
                ThemeItem oldItem = items.get(oldItemPosition);
                ThemeItem newItem = newItems.get(newItemPosition);
                // Contents count as different whenever the old item is null or not equal to the
                // new one, and every difference is logged.
                if (oldItem != null && oldItem.equals(newItem)) {
                    boolean isInner = oldItem.getUseFlag() == newItem.getUseFlag()
                            && oldItem.getUsage() == newItem.getUsage()
                            && oldItem.getFlagDownload() == newItem.getFlagDownload()
                            && oldItem.getDownloadingProgress() == newItem.getDownloadingProgress();
                    boolean isInner1 = newItem.getFlagDownloading() && newItem.getDownloadingProgress() != 0 && newItem.getDownloadingProgress() == 0;
                    isSame = isInner && isInner1;

                    if (!isSame) {
                        ThemeLog.d(TAG, "compare: diff ======  category:: " + oldItem.getCategory()
                                + " name:: " + oldItem.getName() + " -- usage:: " + oldItem.getUseFlag()
                                + " >> " + newItem.getUseFlag() + " -- " + newItem.getFlagDownloading()
                                + " -- " + newItem.getDownloadingProgress());
                    }
                }
                return isSame;
            }
        });

        // Swaps the contents in place, then sends the computed inserts, removals, moves and
        // changes to the RecyclerView.
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * 预览图描边
     */
    public final void applyPreviewStroke(View strokeView) {
        // Draws a rounded outline with the aggregation wallpaper corner radius and a
        // margin_05-wide stroke as the view's background; a null view is ignored.
        if (strokeView == null) {
            return;
        }
        GradientDrawable previewStroke = new GradientDrawable();
        previewStroke.setCornerRadius(ImageLoadUtils.getAggregationWallpaperRadius(true));
        previewStroke.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_05),
                ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
        strokeView.setBackground(previewStroke);
    }

    private boolean isActivityDestroyed(Context context) {
        // Only an Activity can be finishing or destroyed; any other context is treated as still
        // alive.
        if (context instanceof Activity) {
            Activity activityContext = (Activity) context;
            return activityContext.isFinishing() || activityContext.isDestroyed();
        }
        return false;
    }

    public final void loadAggregationWallpaperWithStroke(ImageLoadUtils.ImageLoadInfo info, ThemeItem item,
                                                    SettingWallpaperAggregationChildHolder holder) {
        View targetView = info.imageView;
        if (targetView != null) {
            Context context = targetView.getContext();
            if (!isActivityDestroyed(context)) {
                ImageLoadUtils.displayAggregationWallpaper(info, item, () -> retryThumbTask(item));
            }
        }
        // The stroke is applied even when the load was skipped because the activity is gone.
        applyPreviewStroke(holder.itemLayout.getItemPreviewStroke());
    }

    public final void loadWallpaperIntoView(ImageLoadUtils.ImageLoadInfo info, ImageView imageView, ThemeItem item) {
        View targetView = info.imageView;
        if (targetView != null) {
            Context context = targetView.getContext();
            if (!isActivityDestroyed(context)) {
                // The tag holds the URL of the previous request. The placeholder is shown only
                // when the URL changed and the view shows nothing; on a first bind the tag is not
                // a String, so no placeholder is set.
                if (imageView.getTag() instanceof String) {
                    String tag = (String) imageView.getTag();
                    if (!TextUtils.equals(info.url, tag) && imageView.getDrawable() == null) {
                        Drawable placeholder = AppCompatResources.getDrawable(context, R.drawable.no_preview_default);
                        imageView.setImageDrawable(placeholder);
                    }
                }
                ImageLoadUtils.displayAggregationWallpaper(info, item, () -> retryThumbTask(item));
                // Recording the URL lets the next bind with the same URL skip the placeholder and
                // keep the current image.
                imageView.setTag(info.url);
            } else {
                ThemeLog.i(TAG, "onBindViewHolder is destroy");
            }
        } else {
            ThemeLog.i(TAG, "onBindViewHolder info.imageView = null");
        }
    }

    /**
     * The retry action handed to every image load; it starts a fresh thumbnail task for the item.
     */
    public final void retryThumbTask(ThemeItem item) {
        startLoadThumbTask(item);
    }

    /**
     * Shows a white rounded placeholder when the URL differs from the last one and the view is
     * empty or alwaysRefresh is set. The radius comes from the icon style applied to margin_12,
     * and any exception is logged and swallowed.
     */
    public final void applyThumbToImageView(ImageView imageView, ImageLoadUtils.ImageLoadInfo info, ThemeItem item) {
        try {
            if (imageView.getTag() instanceof String) {
                String tag = (String) imageView.getTag();
                if (!TextUtils.equals(info.url, tag)) {
                    if (imageView.getDrawable() == null || alwaysRefresh) {
                        GradientDrawable defaultBg = new GradientDrawable();
                        defaultBg.setColor(ThemeApp.getInstance().getResources().getColor(R.color.white));
                        float fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100);
                        defaultBg.setCornerRadius(fillet);
                        imageView.setImageDrawable(defaultBg);
                        info.imageView = imageView;
                    }
                }
            }

            ImageLoadUtils.displayAggregationWallpaper(info, item, () -> retryThumbTask(item));
            imageView.setTag(info.url);
        } catch (Exception e) {
            ThemeLog.d(TAG, "onBindViewHolder: e = " + e.getMessage());
        }
    }

    public final void onItemClick(SettingWallpaperAggregationChildHolder holder, View v) {
        // Clicks are ignored when no listener is set or when the tag is not a ThemeItem.
        if (itemClickListener == null || !(v.getTag() instanceof ThemeItem)) {
            return;
        }
        ThemeItem viewItem = (ThemeItem) v.getTag();
        if (viewItem != null) {
            ThemeLog.d(TAG, "onClick position = " + items.indexOf(viewItem) + ",name =" + viewItem.getName() + ", res =" + viewItem.getResId());

            // The listener gets the holder's current adapter position and the whole live list, not
            // just the clicked item.
            itemClickListener.onImageViewClick(holder.getAdapterPosition(), items);
        }
    }

    /**
     * Removes each task's callbacks before cancelling it, so a task stopped here is not left
     * pointing at this adapter, then empties the map.
     */
    public void releaseRes() {
        if (thumbTasks != null) {
            for (Map.Entry<String, GetThumbTask> entry : thumbTasks.entrySet()) {
                GetThumbTask task = entry.getValue();
                if (task != null) {
                    task.setCallBacks(null);
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            }
            thumbTasks.clear();
        }
    }

    public final void startLoadThumbTask(ThemeItem item) {
        ThemeLog.d(TAG, "startLoadThumbTask, name:" + item.getName());
        String packageId = item.getPackageId();
        // Items without a package id get no task, since the id is the map key.
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        if (thumbTasks != null && thumbTasks.containsKey(packageId)) {
            GetThumbTask task = thumbTasks.get(packageId);
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
            thumbTasks.remove(packageId);
        }
        GetThumbTask task = new GetThumbTask(item);
        task.setCallBacks(this);
        // Runs the task through ThreadManager with a single empty-string argument, then records it
        // so a later call or releaseRes can cancel it.
        ThreadManager.getInstance().postTask(task, new String[]{""});
        if (thumbTasks != null) {
            thumbTasks.put(packageId, task);
        }
    }

    public class SettingWallpaperAggregationChildHolder extends RecyclerView.ViewHolder {
        public ResItemLayout itemLayout = null;
        public ImageView flagView;

        /**
         * The flag view is looked up only inside a ResItemLayout; for any other root view both
         * fields stay null.
         */
        public SettingWallpaperAggregationChildHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView instanceof ResItemLayout) {
                this.itemLayout = (ResItemLayout) itemView;
                itemLayout.setFromSettingWallpaper(true);
                flagView = itemLayout.findViewById(R.id.apply_flag);
            }
        }
    }

    public interface ItemClickListener {
        void onImageViewClick(final int position, final List<ThemeItem> items);
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns clicks off.
     */
    public void setIOnItemOnClick(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void updateThumb() {
        notifyDataSetChanged();
    }
}
