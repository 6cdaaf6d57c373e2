/*
 * Binds ThemeItem rows of a wallpaper aggregation grid to WallpaperItemHolder views, and sizes
 * previews from a screen ratio and an item width computed once in the constructor. setData
 * replaces the rows through a DiffUtil diff. onBindViewHolder sets up the item layout and the
 * download badge, then posts an image load to the row's image view. onViewRecycled cancels that
 * load and resets the layout. The adapter also acts as the GetThumbTask callback:
 * startLoadThumbTask keeps one live task per package id in thumbTaskMap, and updateThumb redraws
 * every row.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DispatchingClickListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.CuteResItemLayout;
import com.evmerel.theme.widget.FilterImageView;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.VViewUtils;

import app.list.holder.WallpaperItemHolder;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CuteSettingWallpaperAggregationChildAdapter extends RecyclerView.Adapter implements GetThumbTask.Callbacks {
    public final VivoBaseActivity activity;
    public final boolean fromSettings;
    /**
     * Null until the first setData, and getItemCount reports 0 while it is null.
     */
    public ArrayList items;
    /**
     * Pixel width for the preview image views. setItemImageSize derives their height from this
     * value.
     */
    public int cuteResItemWidth = 0;
    public int behaviorWallpaperWidth = 0;
    public OnItemClickCallback itemClickListener;
    /**
     * Height-to-width factor applied to cuteResItemWidth. It keeps the 16:9 default only until the
     * constructor replaces it with getScreenRatio.
     */
    public float screenRatio;
    /**
     * Maps a package id to the latest GetThumbTask started for it.
     */
    public final HashMap thumbTaskMap;

    /**
     * Returns a height-to-width factor. On a pad opened from settings, it divides the real height
     * of the focused screen by its real width. On any other pad it gives 0.5625 in landscape and
     * 1.7777778 in portrait. On a phone it gives 2.1111112 only when opened from settings on ROM
     * 15 or 16, and 1.7777778 otherwise.
     */
    public static float getScreenRatio(Context context, boolean fromSettings) {
        if (CommonUtils2.getInstance().isPad()) {
            if (fromSettings) {
                return (float) ScreenUtils.realScreenHeightInPad(context, FocusScreenUtils.getFocusScreenId(context)) / ScreenUtils.realScreenWidthInPad(context, FocusScreenUtils.getFocusScreenId(context));
            }
            return !PadPreviewUtils.isPadVerticalScreen(context) ? 0.5625f : 1.7777778f;
        }
        if ((OsVersionUtils.isSystemRom15Version() || OsVersionUtils.isSystemRom16Version()) && fromSettings) {
            return 2.1111112f;
        }
        return 1.7777778f;
    }

    /**
     * Height is width times screenRatio, truncated to an int. For example, width 300 at ratio
     * 1.7777778 gives 533. A view with no layout params is left unchanged.
     */
    public final void setItemImageSize(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.cuteResItemWidth;
            layoutParams.height = (int) (this.cuteResItemWidth * this.screenRatio);
            imageView.setLayoutParams(layoutParams);
        }
    }

    public final void startLoadThumbTask(final ThemeItem item) {
        ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "startLoadThumbTask, name:" + item.getName());
        String packageId = item.getPackageId();
        // An item with an empty package id gets no task.
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        HashMap hashMap = this.thumbTaskMap;
        // Any earlier task for this package is cancelled without interrupting its thread and then
        // dropped. That way a result for the package can only come from the newest task.
        if (hashMap != null && hashMap.containsKey(packageId)) {
            GetThumbTask oldTask = (GetThumbTask) hashMap.get(packageId);
            if (oldTask != null && !oldTask.isCancelled()) {
                oldTask.cancel(false);
            }
            hashMap.remove(packageId);
        }
        GetThumbTask newTask = new GetThumbTask(item);
        newTask.setCallBacks(this);
        // The task runs on the shared thread manager with a single empty-string argument.
        ThreadManager.getInstance().postTask(newTask, new String[]{""});
        if (hashMap != null) {
            hashMap.put(packageId, newTask);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates WallpaperItemHolder.
        onBindViewHolder((WallpaperItemHolder) viewHolder, i);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        onViewRecycled((WallpaperItemHolder) viewHolder);
    }

    public CuteSettingWallpaperAggregationChildAdapter(VivoBaseActivity activity, boolean fromSettings, boolean isOnline) {
        HashMap map = new HashMap();
        this.thumbTaskMap = map;
        this.screenRatio = 1.7777778f;
        this.activity = activity;
        this.fromSettings = fromSettings;
        // Both the ratio and the widths come from the activity and the settings flag, so they stay
        // fixed for this adapter's lifetime.
        this.screenRatio = getScreenRatio(activity, fromSettings);
        this.cuteResItemWidth = CuteResLayoutUtils.getCuteResItemWidth(activity, fromSettings);
        this.behaviorWallpaperWidth = CuteResLayoutUtils.getBehaviorWallpaperWidth(activity);
        StringBuilder sb = new StringBuilder();
        sb.append("constructor width : ");
        androidx.compose.material.ripple.n_2.x(sb, this.cuteResItemWidth, "CuteSettingWallpaperAggregationChildAdapter");
    }

    @Override
    public WallpaperItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VivoBaseActivity vivoBaseActivity = this.activity;
        // The view is inflated unattached because RecyclerView attaches it itself.
        return new WallpaperItemHolder(LayoutInflater.from(vivoBaseActivity).inflate(R.layout.adapter_child_setting_wallpaper_aggregation, parent, false));
    }

    /**
     * There are two separate paths, one for fold devices and one for the rest. Category 13 rows
     * show the behavior-wallpaper title and a download badge. Other rows hide that title. Image
     * loads are posted to the image view, so they run after this bind returns. The last argument
     * of AggregationDisplayRunnable tells the four call sites apart.
     */
    public void onBindViewHolder(final WallpaperItemHolder holder, final int position) {
        // Bind is only reached while getItemCount is positive, which means items is non-null here.
        ThemeItem item = (ThemeItem) this.items.get(position);
        // With a null item or no layout, the row keeps whatever onViewRecycled's reset left
        // behind.
        if (item == null || holder.layout == null) {
            return;
        }
        boolean fromSettings = this.fromSettings;
        View view = holder.bottomLayout;
        if (view != null) {
            // The value 8 is View.GONE and 0 is View.VISIBLE, so the bottom strip is hidden only
            // when the adapter is used from settings.
            view.setVisibility(fromSettings ? 8 : 0);
        }
        boolean isFold = CommonUtils2.getInstance().isFold();
        ImageView applyFlag = holder.applyFlag;
        CuteResItemLayout cuteResItemLayout = holder.layout;
        if (isFold) {
            // On a fold device only category 13 gets a display type and a live-usage update. Other
            // categories keep the display type they already had, unlike the non-fold path, which
            // sets 0 for them.
            if (item.getCategory() == 13) {
                item.setDisplayType(5);
                WallpaperHelper.updateLiveUsage(item);
            }
            ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "onBindViewHolder: " + item.getName() + " -- " + item.getUseFlag() + " -- " + item.getName() + " -- " + item.getDownloadingProgress() + " -- " + item.getFlagDownloading());
            cuteResItemLayout.setFromSettings(fromSettings);
            ResLayoutUtils.updateCuteResItem(item, holder.layout, item.getCategory(), 16, position, -1, -1);
            // Clears any color filter left on the reused image view by an earlier bind.
            cuteResItemLayout.getImageView().clearColorFilter();
            final ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.currentTarget = item.getName();
            imageLoadInfo.imageView = cuteResItemLayout.getImageView();
            imageLoadInfo.cache = true;
            imageLoadInfo.diskcache = true;
            imageLoadInfo.priority = Priority.HIGH;
            // Only the fold path sets a background color for the load.
            imageLoadInfo.bgColorIndex = R.color.aggregation_wallpaper_bg_color;
            imageLoadInfo.pkgId = item.getPackageId();
            imageLoadInfo.firstFrame = item.getFirstFrame();
            imageLoadInfo.resType = item.getCategory();
            if (item.getCategory() == 13) {
                imageLoadInfo.url = item.getThumbnail();
                cuteResItemLayout.setTitleGone();
                cuteResItemLayout.setShowAggregationBehaviorWallpaperTitle(WallpaperHelper.getDisplayName(item));
                if (applyFlag != null) {
                    VivoBaseActivity vivoBaseActivity = this.activity;
                    int colorRes;
                    if (fromSettings) {
                        colorRes = R.color.setting_main_color;
                    } else {
                        colorRes = R.color.theme_color;
                    }
                    // The badge color starts from the settings or theme color passed through
                    // getOS4SysColor. Material You on overseas builds replaces it, and otherwise
                    // the black-and-white night-mode color replaces it.
                    int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, vivoBaseActivity.getColor(colorRes));
                    // The download badge shows only for an item that is not downloaded, not
                    // downloading and not built in.
                    if (!item.getFlagDownload() && !item.getFlagDownloading() && !item.getIsInnerRes()) {
                        applyFlag.setVisibility(0);
                        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(this.activity)) {
                            os4SysColor = this.activity.getColor(R.color.material_dynamic_color_p40);
                        } else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                            os4SysColor = this.activity.getColor(R.color.theme_color_black_and_white_night_mode);
                        }
                        // The drawable is chosen in this order: ROM 15 first, then overseas, then
                        // the big default. The non-fold path checks overseas before ROM 15.
                        VectorDrawableUtils.updatePathFillColor(this.activity, applyFlag, OsVersionUtils.isSystemRom15Version() ? com.evmerel.theme.R.drawable.label_res_download_big_new : DeviceTypeUtils.isOverseas() ? com.evmerel.theme.R.drawable.label_res_download : com.evmerel.theme.R.drawable.label_res_download_big, "official_path", os4SysColor);
                    } else {
                        applyFlag.setVisibility(8);
                    }
                    // A pending update hides the badge even when the checks above showed it.
                    if (item.getHasUpdate()) {
                        applyFlag.setVisibility(8);
                    }
                }
                View itemImageView = cuteResItemLayout.getImageView();
                if (itemImageView != null) {
                    itemImageView.post(new AggregationDisplayRunnable(this, imageLoadInfo, item, 1));
                }
            } else {
                cuteResItemLayout.setHideAggregationBehaviorWallpaperTitle();
                // A downloaded, non-built-in item of type "apk" loads from the local thumbnail
                // cache at index 0. Every other item uses its thumbnail field, and an empty result
                // falls back to the cache path.
                if (!item.getIsInnerRes() && item.getFlagDownload() && TextUtils.equals(item.getLWPackageType(), "apk")) {
                    imageLoadInfo.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0);
                } else {
                    imageLoadInfo.url = item.getThumbnail();
                }
                ThemeLog.v("CuteSettingWallpaperAggregationChildAdapter", "url1 = " + imageLoadInfo.url + " name = " + item.getName());
                if (TextUtils.isEmpty(imageLoadInfo.url) && !item.getIsInnerRes()) {
                    imageLoadInfo.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0);
                    ThemeLog.v("CuteSettingWallpaperAggregationChildAdapter", "new url = " + imageLoadInfo.url + " name = " + item.getName());
                }
                View itemImageView = cuteResItemLayout.getImageView();
                if (itemImageView != null) {
                    // The last argument separates the settings and non-settings loads for non-13
                    // rows on a fold device.
                    if (fromSettings) {
                        itemImageView.post(new AggregationDisplayRunnable(this, imageLoadInfo, item, 2));
                    } else {
                        itemImageView.post(new AggregationDisplayRunnable(this, imageLoadInfo, item, 3));
                    }
                } else {
                    ThemeLog.i("CuteSettingWallpaperAggregationChildAdapter", "onBindViewHolder holder.mResItemLayout.getImageView() = null");
                }
            }
            if (TextUtils.isEmpty(imageLoadInfo.url)) {
                ThemeLog.i("CuteSettingWallpaperAggregationChildAdapter", "info.url is empty Name:" + item.getName());
            }
        } else {
            // Outside fold devices, every bind sets the display type: 5 for category 13 and 0 for
            // all others.
            if (item.getCategory() == 13) {
                item.setDisplayType(5);
            } else {
                item.setDisplayType(0);
            }
            ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "onBindViewHolder: " + item.getName() + " -- " + item.getUseFlag() + " -- " + item.getName() + " -- " + item.getDownloadingProgress() + " -- " + item.getFlagDownloading());
            cuteResItemLayout.setFromSettings(fromSettings);
            ResLayoutUtils.updateCuteResItem(item, holder.layout, item.getCategory(), 16, position, -1, -1);
            cuteResItemLayout.getImageView().clearColorFilter();
            final ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.currentTarget = item.getName();
            imageLoadInfo.imageView = cuteResItemLayout.getImageView();
            // This thumbnail URL is the default that the category branches below may replace.
            imageLoadInfo.url = item.getThumbnail();
            imageLoadInfo.diskcache = true;
            imageLoadInfo.cache = true;
            imageLoadInfo.priority = Priority.HIGH;
            imageLoadInfo.pkgId = item.getPackageId();
            imageLoadInfo.firstFrame = item.getFirstFrame();
            // Only non-fold loads are marked as recommendations.
            imageLoadInfo.isRecommend = true;
            imageLoadInfo.resType = item.getCategory();
            if (item.getCategory() == 13) {
                cuteResItemLayout.setTitleGone();
                cuteResItemLayout.setShowAggregationBehaviorWallpaperTitle(WallpaperHelper.getDisplayName(item));
                if (applyFlag != null) {
                    // From settings, a fixed flip color is used; otherwise the app's current theme
                    // color is used.
                    int themeColor = fromSettings ? R.color.color_main_flip : CommonUtils2.getThemeColor(this.activity);
                    int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, this.activity.getColor(themeColor));
                    int dynamicColorRes = R.color.material_dynamic_color_p40;
                    if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(this.activity)) {
                        os4SysColor = this.activity.getColor(dynamicColorRes);
                    } else {
                        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                            os4SysColor = this.activity.getColor(R.color.theme_color_black_and_white_night_mode);
                        }
                    }
                    // The badge rules match the fold path. When high text contrast is enabled,
                    // highlight variants of the drawables are used.
                    if (!item.getFlagDownload() && !item.getFlagDownloading() && !item.getIsInnerRes()) {
                        applyFlag.setVisibility(0);
                        if (AndroidFeatureAdapterUtils.isHighTextContrastEnabled(this.activity)) {
                            VectorDrawableUtils.updatePathFillColor(this.activity, applyFlag, DeviceTypeUtils.isOverseas() ? R.drawable.label_res_download_highlight : OsVersionUtils.isSystemRom15Version() ? R.drawable.label_res_download_big_new_highlight : R.drawable.label_res_download_big_highlight, "official_path", os4SysColor);
                        } else {
                            VectorDrawableUtils.updatePathFillColor(this.activity, applyFlag, DeviceTypeUtils.isOverseas() ? R.drawable.label_res_download : OsVersionUtils.isSystemRom15Version() ? R.drawable.label_res_download_big_new : R.drawable.label_res_download_big, "official_path", os4SysColor);
                        }
                    } else {
                        applyFlag.setVisibility(8);
                    }
                    if (item.getHasUpdate()) {
                        applyFlag.setVisibility(8);
                    }
                }
            } else {
                cuteResItemLayout.setHideAggregationBehaviorWallpaperTitle();
                applyFlag.setVisibility(8);
                // For built-in category 2 items on a pad, the landscape thumbnail is used only in
                // landscape and only if its file exists. For example, in portrait the URL stays
                // the thumbnail set above.
                if (CommonUtils2.getInstance().isPad() && item.getCategory() == 2 && item.getIsInnerRes()) {
                    if (PadPreviewUtils.isScreenLandscape(this.activity) && new File(item.getLandThumbNail()).exists()) {
                        imageLoadInfo.url = item.getLandThumbNail();
                    }
                } else {
                    imageLoadInfo.url = item.getThumbnail();
                }
                // This fallback looks up the cache with the row position, whereas the fold path
                // always passes 0.
                if (TextUtils.isEmpty(imageLoadInfo.url) && !item.getIsInnerRes()) {
                    imageLoadInfo.url = ThumbCacheUtils.getInstance().getThumbImgPath(item, position);
                }
            }
            cuteResItemLayout.getImageView().post(new AggregationDisplayRunnable(this, imageLoadInfo, item, 0));
            if (TextUtils.isEmpty(imageLoadInfo.url)) {
                ThemeLog.i("CuteSettingWallpaperAggregationChildAdapter", "info.url is empty Name:" + item.getName());
            }
        }
        int category = item.getCategory();
        FilterImageView filterImageView = holder.previewView;
        // Categories 9, 2, 1 and 105 size the preview, the stroke overlay and the clock frame from
        // screenRatio. Category 13 uses a fixed proportion and the behavior-wallpaper width. Every
        // other category keeps its layout sizes.
        if (category != 9 && item.getCategory() != 2 && item.getCategory() != 1 && item.getCategory() != 105) {
            if (item.getCategory() == 13) {
                filterImageView.setOpenProportion(true);
                filterImageView.setProportionSize(ThemeUtils.isOverseas() ? 0.51265824f : 0.51282054f);
                VViewUtils.setWidth(filterImageView, this.behaviorWallpaperWidth);
            }
        } else {
            setItemImageSize(filterImageView);
            setItemImageSize(holder.previewStrokeView);
            setItemImageSize(holder.darkModeClockFrame);
        }
        // The tag is read at the holder's current adapter position, not at the position argument.
        ThemeItem themeItem = (ThemeItem) this.items.get(holder.getAdapterPosition());
        ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "setTag Item position = " + position + ",name =" + themeItem.getName() + ", res =" + themeItem.getResId());
        cuteResItemLayout.setTag(themeItem);
        // The click is dispatched with id 2, together with this adapter and the holder.
        cuteResItemLayout.setOnClickListener(new DispatchingClickListener(2, this, holder));
        cuteResItemLayout.setDataCount(getItemCount());
        cuteResItemLayout.adapterLocalTalkBack(item);
    }

    /**
     * Cancelling the pending load keeps a late image from landing on a row that has been reused
     * for another item.
     */
    public void onViewRecycled(WallpaperItemHolder holder) {
        super.onViewRecycled(holder);
        CuteResItemLayout cuteResItemLayout = holder.layout;
        if (cuteResItemLayout != null) {
            ImageLoadUtils.cancelTask(cuteResItemLayout.getImageView());
            cuteResItemLayout.reset();
        }
    }

    /**
     * Returns null for a missing list or any index outside the list.
     */
    public ThemeItem getRealItem(int position) {
        ArrayList arrayList = this.items;
        if (arrayList == null || position < 0 || position >= arrayList.size()) {
            return null;
        }
        return (ThemeItem) this.items.get(position);
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * The id is the position, so an item's id changes whenever it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, or null before setData.
     */
    public List<ThemeItem> getmThemeItemList() {
        return this.items;
    }

    /**
     * A null list is ignored. An empty list clears every row. The diff is computed before items is
     * replaced, and the result is then dispatched, so rows get individual insert, remove and
     * change events.
     */
    public void setData(List<ThemeItem> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList(items.size());
        }
        if (!items.isEmpty()) {
            ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "setData: " + items.size() + " -- " + items.get(0).getCategory());
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(this, items));
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    public void setIOnItemOnClick(OnItemClickCallback onItemOnClick) {
        this.itemClickListener = onItemOnClick;
    }

    /**
     * Any finished thumbnail redraws the whole list rather than one row.
     */
    @Override
    public void updateThumb() {
        notifyDataSetChanged();
    }
}
