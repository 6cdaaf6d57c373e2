/*
 * RecyclerView list adapter that shows wallpaper ThemeItems as cute resource cards and diffs
 * submitted lists with ThemeItemDiffCallback. Each bind re-reads the card widths from the
 * activity, then takes the fold path or the normal path. Both paths fill the card through
 * ResLayoutUtils.updateCuteResItem, build an ImageLoadInfo with a chosen thumbnail URL and post an
 * ImageLoadRunnable to the image view. Sizing by updateLayoutByScreenRatio comes last. A payload
 * bind repeats this with the ThemeItem carried as the last payload. startThumbTask keeps one
 * thumbnail task per package id, and each task reports back through updateThumb, which rebinds
 * every row.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.list.holder.WallpaperItemHolder;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeItemDiffCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.widget.CuteResItemLayout;
import com.evmerel.theme.widget.FilterImageView;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.VViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

public final class CuteWallpaperChildAdapter extends ListAdapter<ThemeItem, WallpaperItemHolder> implements GetThumbTask.Callbacks {
    public final VivoBaseActivity activity;
    /**
     * Fixed at construction. It hides the bottom layout on full binds, selects the badge base
     * color and badge layout in updateOfficialLabel, and is passed to each card and to
     * getScreenRatio.
     */
    public final boolean fromSettings;
    public ItemClickListener2 itemClickListener;
    public final LayoutChangeListener layoutChangeListener;
    /**
     * Both widths are re-read from the activity at the start of every full or payload bind, so
     * updateLayoutByScreenRatio uses the latest values.
     */
    public int cuteItemWidth;
    public int behaviorWidth;
    /**
     * Replaced in the constructor and never refreshed after that. Cards that are not category 13
     * get a height of cuteItemWidth times this ratio.
     */
    public float screenRatio = 2.1111112f;
    /**
     * Raw map from package id to the GetThumbTask that startThumbTask last started for that
     * package; it holds at most one entry per package.
     */
    public final HashMap thumbTaskMap = new HashMap();

    public CuteWallpaperChildAdapter(VivoBaseActivity activity, boolean fromSettings) {
        super(new ThemeItemDiffCallback());
        this.layoutChangeListener = new LayoutChangeListener(0);
        this.activity = activity;
        this.fromSettings = fromSettings;
        cuteItemWidth = CuteResLayoutUtils.getCuteResItemWidth(activity);
        behaviorWidth = CuteResLayoutUtils.getBehaviorWallpaperWidth(activity);
        screenRatio = CuteResLayoutUtils.getScreenRatio(activity, fromSettings);
    }

    @NonNull
    @Override
    public WallpaperItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_child_setting_wallpaper_aggregation, parent, false);
        return new WallpaperItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperItemHolder holder, int position) {
        // The widths are read before anything else, so the bind helpers and the final sizing step
        // both use the activity's current measurements.
        cuteItemWidth = CuteResLayoutUtils.getCuteResItemWidth(activity);
        behaviorWidth = CuteResLayoutUtils.getBehaviorWallpaperWidth(activity);
        ThemeItem themeItem = getItem(position);
        // A null item or a missing card layout ends the bind before any click listener or sizing
        // is applied.
        if (themeItem == null) return;
        if (holder.layout == null) return;

        if (holder.bottomLayout != null) {
            // Only the full bind sets the bottom layout; payload binds leave its visibility
            // unchanged.
            holder.bottomLayout.setVisibility(fromSettings ? View.GONE : View.VISIBLE);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // The full bind passes dontTransition as false, while the payload path passes true.
            bindFoldItem(holder, position, themeItem, false);
        } else {
            bindNormalItem(holder, position, themeItem);
        }

        // The last argument is 0 here and 1 on the payload path, and is handed to
        // SwitchClickListener; the position is captured at bind time.
        SwitchClickListener listener = new SwitchClickListener(this, position, holder, 0);
        holder.layout.setOnClickListener(listener);
        holder.layout.setDataCount(getItemCount());
        holder.layout.adapterLocalTalkBack(themeItem);
        // Sizing runs last and reads the category from the card layout's own item rather than from
        // themeItem.
        updateLayoutByScreenRatio(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperItemHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the library's default forwards to the two-argument onBindViewHolder,
        // which gives a full bind.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            cuteItemWidth = CuteResLayoutUtils.getCuteResItemWidth(activity);
            behaviorWidth = CuteResLayoutUtils.getBehaviorWallpaperWidth(activity);
            // Only the last payload counts, and it is used instead of getItem(position). If that
            // payload is not a ThemeItem, nothing is rebound.
            Object data = CollectionsKt.lastOrNull(payloads);
            if (data instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) data;

                if (CommonUtils2.getInstance().isFold()) {
                    bindFoldItem(holder, position, themeItem, true);
                } else {
                    bindNormalItem(holder, position, themeItem);
                }

                ThemeLog.d("CuteEditWallpaperChildAdapter", "onBindViewHolder: " + themeItem.getName() + " -- " + themeItem.getUseFlag()
                        + " -- " + themeItem.getName() + " -- " + themeItem.getDownloadingProgress() + " -- " + themeItem.getFlagDownloading());
                holder.layout.setFromSettings(fromSettings);
                ResLayoutUtils.updateCuteResItem(themeItem, holder.layout, themeItem.getCategory(), 16, position, -1, -1);
                SwitchClickListener listener = new SwitchClickListener(this, position, holder, 1);
                holder.layout.setOnClickListener(listener);
                holder.layout.setDataCount(getItemCount());
                holder.layout.adapterLocalTalkBack(themeItem);
                if (13 == themeItem.getCategory()) {
                    updateOfficialLabel(activity, holder, themeItem);
                }
                updateLayoutByScreenRatio(holder);
            }
        }
    }

    /**
     * Fold-device bind. Category 13 items get display type 5 and a live-usage update. Other items
     * keep their existing display type, unlike bindNormalItem, which resets them to 0.
     * dontTransition is copied into the load info.
     */
    public final void bindFoldItem(WallpaperItemHolder holder, int position, ThemeItem themeItem, boolean dontTransition) {
        if (themeItem.getCategory() == 13) {
            themeItem.setDisplayType(5);
            WallpaperHelper.updateLiveUsage(themeItem);
        }

        ThemeLog.d("CuteEditWallpaperChildAdapter", "onBindViewHolder: " + themeItem.getName() + " -- " + themeItem.getUseFlag()
                + " -- " + themeItem.getName() + " -- " + themeItem.getDownloadingProgress() + " -- " + themeItem.getFlagDownloading());
        holder.layout.setFromSettings(fromSettings);
        ResLayoutUtils.updateCuteResItem(themeItem, holder.layout, themeItem.getCategory(), 16, position, -1, -1);

        CuteResItemLayout mResItemLayout = holder.layout;
        // Clears any color filter left from the view's earlier use, since recycled holders reuse
        // their views.
        mResItemLayout.getImageView().clearColorFilter();
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.currentTarget = themeItem.getName();
        info.imageView = mResItemLayout.getImageView();
        info.cache = true;
        info.diskcache = true;
        info.dontTransition = dontTransition;
        info.priority = Priority.HIGH;
        // Only the fold path sets a background color resource and dontTransition; only the normal
        // path sets isRecommend.
        info.bgColorIndex = R.color.aggregation_wallpaper_bg_color;
        info.pkgId = themeItem.getPackageId();
        info.firstFrame = themeItem.getFirstFrame();
        // Category 13 loads the plain thumbnail and posts case 0. Other categories choose a URL
        // below and post case 1.
        if (themeItem.getCategory() == 13) {
            updateOfficialLabel(activity, holder, themeItem);
            info.url = themeItem.getThumbnail();
            mResItemLayout.setTitleGone();
            mResItemLayout.setShowAggregationBehaviorWallpaperTitle(WallpaperHelper.getDisplayName(themeItem));
            if (mResItemLayout.getImageView() != null) {
                // Posting queues the load on the view, so it runs after this bind returns, using
                // the info filled above.
                mResItemLayout.getImageView().post(new ImageLoadRunnable(this, info, themeItem, 0));
            }
        } else {
            mResItemLayout.setHideAggregationBehaviorWallpaperTitle();
            // A downloaded item that is not built in and whose package type is "apk" takes its
            // thumbnail path from ThumbCacheUtils at index 0 instead of from getThumbnail().
            if ((!themeItem.getIsInnerRes()) && themeItem.getFlagDownload() && TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                info.url = ThumbCacheUtils.getInstance().getThumbImgPath(themeItem, 0);
            } else {
                info.url = themeItem.getThumbnail();
            }
            ThemeLog.v("CuteEditWallpaperChildAdapter", "url1 = " + info.url + " name = " + themeItem.getName());
            // Fallback: an empty URL on an item that is not built in is replaced with the cached
            // thumbnail path. Built-in items keep the empty URL, which is logged below.
            if (TextUtils.isEmpty(info.url) && !themeItem.getIsInnerRes()) {
                info.url = ThumbCacheUtils.getInstance().getThumbImgPath(themeItem, 0);
                ThemeLog.v("CuteEditWallpaperChildAdapter", "new url = " + info.url + " name = " + themeItem.getName());
            }
            if (mResItemLayout.getImageView() != null) {
                mResItemLayout.getImageView().post(new ImageLoadRunnable(this, info, themeItem, 1));
            } else {
                ThemeLog.i("CuteEditWallpaperChildAdapter", "onBindViewHolder holder.mResItemLayout.getImageView() = null");
            }
        }
        if (TextUtils.isEmpty(info.url)) {
            ThemeLog.i("CuteEditWallpaperChildAdapter", "info.url is empty Name:" + themeItem.getName());
        }
    }

    /**
     * Non-fold bind. It sets display type 5 for category 13 and 0 otherwise, fills the card, and
     * then picks the thumbnail URL, preferring landscape thumbnails on a pad in landscape. It
     * posts case 2 at the end.
     */
    public final void bindNormalItem(WallpaperItemHolder holder, int position, ThemeItem themeItem) {
        if (themeItem.getCategory() == 13) {
            themeItem.setDisplayType(5);
        } else {
            themeItem.setDisplayType(0);
        }


        ThemeLog.d("CuteEditWallpaperChildAdapter", "onBindViewHolder: " + themeItem.getName() + " -- " + themeItem.getUseFlag()
                + " -- " + themeItem.getName() + " -- " + themeItem.getDownloadingProgress() + " -- " + themeItem.getFlagDownloading());
        holder.layout.setFromSettings(fromSettings);
        ResLayoutUtils.updateCuteResItem(themeItem, holder.layout, themeItem.getCategory(), 16, position, -1, -1);

        CuteResItemLayout mResItemLayout = holder.layout;
        mResItemLayout.getImageView().clearColorFilter();
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.currentTarget = themeItem.getName();
        info.imageView = mResItemLayout.getImageView();
        info.url = themeItem.getThumbnail();
        info.diskcache = true;
        info.cache = true;
        info.priority = Priority.HIGH;
        info.pkgId = themeItem.getPackageId();
        info.firstFrame = themeItem.getFirstFrame();
        info.isRecommend = true;
        if (themeItem.getCategory() == 13) {
            updateOfficialLabel(activity, holder, themeItem);
            mResItemLayout.setTitleGone();
            mResItemLayout.setShowAggregationBehaviorWallpaperTitle(WallpaperHelper.getDisplayName(themeItem));
        } else {
            mResItemLayout.setHideAggregationBehaviorWallpaperTitle();
            // The badge is hidden for items that are not category 13; category 13 items get it
            // from updateOfficialLabel instead.
            holder.applyFlag.setVisibility(View.GONE);
            info.url = themeItem.getThumbnail();
            // Landscape overrides apply only when the landscape thumbnail is non-empty, and only
            // for categories 2 and 9. Any other category keeps getThumbnail().
            if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(activity)) {
                if (!TextUtils.isEmpty(themeItem.getLandThumbNail())) {
                    if (themeItem.getCategory() == 2) {
                        // Category 2 uses the landscape path only for a built-in item whose file
                        // exists, so a missing file leaves the portrait thumbnail in place.
                        if (themeItem.getIsInnerRes() && new File(themeItem.getLandThumbNail()).exists()) {
                            info.url = themeItem.getLandThumbNail();
                        }
                    } else if (themeItem.getCategory() == 9 && themeItem.isOfficial() && !themeItem.getIsInnerRes()) {
                        // Category 9 takes the landscape URL for official items that are not built
                        // in.
                        info.url = themeItem.getLandThumbNail();
                        if (themeItem.getSecondarySubtype() == 1
                                && themeItem.getFlagDownload() && !TextUtils.isEmpty(info.url) && info.url.startsWith("file://") && !info.url.endsWith("_LAND")) {
                            String tempUrl = info.url + "_LAND";
                            if (MiscHelpers.fileExists(tempUrl.replace("file://", ""))) {
                                info.url = tempUrl;
                            }
                        }
                    }
                }
            }

            // Empty-URL fallback for items that are not built in. Landscape pads ask
            // ThumbCacheUtils for index 0 with the land type, and other devices pass the item's
            // adapter position; the fold path always uses index 0.
            if (TextUtils.isEmpty(info.url) && !themeItem.getIsInnerRes()) {
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(activity)) {
                    info.url = ThumbCacheUtils.getInstance().getThumbImgPath(themeItem, 0, ThumbCacheUtils.TYPE.DEF_TYPE_LAND);
                } else {
                    info.url = ThumbCacheUtils.getInstance().getThumbImgPath(themeItem, position);
                }
            }
        }
        // Posted with case 2 whatever the category.
        mResItemLayout.getImageView().post(new ImageLoadRunnable(this, info, themeItem, 2));

        if (TextUtils.isEmpty(info.url)) {
            ThemeLog.i("CuteEditWallpaperChildAdapter", "info.url is empty Name:" + themeItem.getName());
        }
    }

    public void setIOnItemOnClick(ItemClickListener2 listener) {
        itemClickListener = listener;
    }

    @Nullable
    public ThemeItem getRealItem(int position) {
        // Bounds-checked lookup: a negative position or one at or past getItemCount(), such as -1
        // or the list size, returns null instead of reaching getItem.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return getItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, change notifications, including payload binds and the full
        // refresh in updateThumb, redraw in place without change animations.
        recyclerView.setItemAnimator(null);
        // Added here and removed in onDetachedFromRecyclerView using the same instance. The two
        // calls must stay paired, so that a detached RecyclerView keeps no listener from this
        // adapter.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Starts a GetThumbTask for the item's package through ThreadManager, with this adapter set as
     * its callbacks so the task can reach updateThumb. An empty package id starts nothing, because
     * the id is the map key.
     */
    public final void startThumbTask(ThemeItem themeItem) {
        ThemeLog.d("CuteEditWallpaperChildAdapter", "startLoadThumbTask, name:" + themeItem.getName());
        String pkgId = themeItem.getPackageId();
        if (TextUtils.isEmpty(pkgId)) return;

        // Cancel a pending task for the same package before starting a new one
        if (thumbTaskMap != null && thumbTaskMap.containsKey(pkgId)) {
            GetThumbTask task = (GetThumbTask) thumbTaskMap.get(pkgId);
            if (task != null && !task.isCancelled()) {
                task.cancel(false);
            }
            // The old entry is removed even if its task was already cancelled, so the map keeps
            // only the newest task per package.
            thumbTaskMap.remove(pkgId);
        }

        GetThumbTask task = new GetThumbTask(themeItem);
        task.setCallBacks(this);
        ThreadManager.getInstance().postTask(task, new String[]{""});
        if (thumbTaskMap != null) {
            thumbTaskMap.put(pkgId, task);
        }
    }

    /**
     * Shows the applyFlag badge and tints it. Colors are resolved through this.activity. The
     * activity parameter is only handed to VectorDrawableUtils.
     */
    public final void updateOfficialLabel(VivoBaseActivity activity, WallpaperItemHolder holder, ThemeItem themeItem) {
        holder.applyFlag.setVisibility(View.VISIBLE);
        Context context = this.activity;
        // Color precedence: first the value from getOS4SysColor, given the flip color when
        // fromSettings is set and the theme color otherwise. Material You on overseas builds
        // replaces it; otherwise the black-and-white night-mode color replaces it when that system
        // mode is on.
        int color = ThemeIconUtils.getOS4SysColor(2, 1,
                context.getColor(fromSettings ? R.color.color_main_flip : R.color.theme_color));
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
            color = context.getColor(R.color.material_dynamic_color_p40);
        } else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            color = context.getColor(R.color.theme_color_black_and_white_night_mode);
        }

        ImageView imageView = holder.applyFlag;
        // Settings on ROM 15 or 16 gets a 20dp square badge pinned to the bottom end with a 9dp
        // margin. -2 is WRAP_CONTENT, overridden just below, and rules 12 and 21 are
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_END.
        if (fromSettings && (OsVersionUtils.isSystemRom15Version() || OsVersionUtils.isSystemRom16Version())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            int width = DensityUtil.dp2px(20.0f);
            int paddingEnd = DensityUtil.dp2px(9.0f);
            lp.width = width;
            lp.height = width;
            lp.addRule(12);
            lp.addRule(21);
            lp.setMargins(0, 0, paddingEnd, paddingEnd);
            imageView.setLayoutParams(lp);
            // The update check comes first, so an item that is not category 13 and has an update
            // shows the update badge even when it is downloaded. Downloaded, downloading or
            // built-in items otherwise show no badge, and all remaining items get the download
            // badge.
            if (themeItem.getHasUpdate() && themeItem.getCategory() != 13) {
                VectorDrawableUtils.updatePathFillColor(activity, imageView, com.evmerel.theme.R.drawable.ic_flag_update_water_fall_cute_setting, "official_path", color);
            } else if (themeItem.getFlagDownload() || themeItem.getFlagDownloading() || themeItem.getIsInnerRes()) {
                imageView.setVisibility(View.GONE);
            } else {
                VectorDrawableUtils.updatePathFillColor(activity, imageView, com.evmerel.theme.R.drawable.ic_flag_download_fall_cute_setting, "official_path", color);
            }
        } else {
            // In every other case the badge stays visible. It uses the overseas label, else the
            // ROM 15 big-new label, else the big label.
            VectorDrawableUtils.updatePathFillColor(activity, imageView, DeviceTypeUtils.isOverseas() ? com.evmerel.theme.R.drawable.label_res_download :
                    OsVersionUtils.isSystemRom15Version() ? com.evmerel.theme.R.drawable.label_res_download_big_new : com.evmerel.theme.R.drawable.label_res_download_big, "official_path", color);
        }
    }

    /**
     * Copies the list so that submitList always receives a new instance; ListAdapter ignores a
     * resubmission of the same list object, and later edits to the caller's list cannot reach the
     * diff. A null list clears the adapter, and commitCallback runs once the list is committed.
     */
    public void setData(@Nullable List<ThemeItem> newList, @Nullable Runnable commitCallback) {
        List<ThemeItem> list;
        if (newList == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(newList);
        }
        submitList(list, commitCallback);
    }

    /**
     * Sizes the preview view. Category 13 uses the view's proportion mode with a fixed ratio (one
     * value for overseas builds) and a width of behaviorWidth. Other categories get explicit
     * dimensions. Nothing happens when the card layout or its item is null.
     */
    public void updateLayoutByScreenRatio(WallpaperItemHolder holder) {
        ThemeLog.d("CuteEditWallpaperChildAdapter", "updateLayoutByScreenRatio() called with: holder = [" + holder + "]");
        CuteResItemLayout resItemLayout = holder.layout;
        if (resItemLayout != null && resItemLayout.getThemeItem() != null) {
            FilterImageView imageView = holder.previewView;

            int category = holder.layout.getThemeItem().getCategory();
            if (13 == category) {
                boolean isOverseas = ThemeUtils.isOverseas();
                imageView.setOpenProportion(true);
                imageView.setProportionSize(isOverseas ? 0.51265824f : 0.51282054f);
                VViewUtils.setWidth(imageView, behaviorWidth);
            } else {
                imageView.setOpenProportion(false);
                if (imageView != null) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // The cast truncates: with cuteItemWidth 300, 300 * 2.1111112 = 633.33, which
                    // becomes 633.
                    int newHeight = (int) (cuteItemWidth * screenRatio);
                    int newWidth = cuteItemWidth;
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * GetThumbTask callback. notifyDataSetChanged rebinds every visible row, which posts fresh
     * image loads for all of them, not just the row whose thumbnail changed.
     */
    @Override
    public void updateThumb() {
        notifyDataSetChanged();
    }

}
