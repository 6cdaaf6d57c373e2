/*
 * Binds one theme resource item to a RecyclerView row: static helpers inflate the row layout
 * picked from the resource type and layout manager, and the constructor picks up the item layout
 * and its preview image. Each bind through updateViewHolder or updateViewHolderWithTop wires click
 * and long-click handling, then either starts a GetThumbTask when the item has no thumbnail or
 * goes straight to loadThumb. loadThumb fills an ImageLoadInfo and sends it to Glide or
 * ImageLoadUtils, with the branch chosen by category, display type, package ID and subType. The
 * load callbacks keep thumbLoaded and lastFailedUrl current, and a failed thumbnail triggers a new
 * request once per distinct path. A thumbTasks map supplied by the caller and keyed by package ID
 * lets a new request cancel the earlier one for the same package.
 */
package app.list.holder;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import layout.cache.ViewCacheManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ThemeDataFailureListener;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.widget.CuteResItemLayout;
import com.evmerel.theme.widget.FilterImageView;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torviria.core.utils.VViewUtils;

import ffpm.FFPMHelper;
import image.ImageClickListener;
import app.model.OnlineResCache;
import reporting.ReporterCounter;
import com.bumptech.glide.signature.ObjectKey;
import app.imageloader.PerCornerRoundedTransform;

import java.io.File;
import java.util.HashMap;

public final class CuteResItemViewHolder extends RecyclerView.ViewHolder
        implements GetThumbTask.Callbacks, View.OnClickListener, ThemeDataFailureListener {
    private static final String TAG = "CuteResItemViewHolder";

    /**
     * Stays null unless the constructor's view is a CuteResItemLayout; updateViewHolderWithTop
     * returns early in that case, and the other setters that test it do nothing.
     */
    public CuteResItemLayout itemLayout = null;
    /**
     * Set by initData, and replaced by the item's category in updateViewHolder when it is 99, 100
     * or 1006.
     */
    public int resType = 1;
    public int subType = 1;
    /**
     * Written on every bind and passed as both index arguments to onImageClick.
     */
    public int position = 0;

    /**
     * Copied from the selected flag in updateViewHolder; when true, onClick skips the
     * fast-double-click guard.
     */
    public boolean fastClickAllowed;

    public ThemeItem themeItem = null;
    /**
     * Filled for the aggregate types in updateViewHolder, or on the first failure in
     * loadingFailedWithData; a failed path under this directory is always requested again.
     */
    public String thumbCachePath = "";
    /**
     * Supplied by the constructor and may be null; requestThumb keeps at most one entry per
     * package ID.
     */
    public HashMap thumbTasks = null;
    public ImageClickListener clickListener = null;

    public int pageIndex = 0;
    public FilterImageView previewImage;
    public boolean fromSettings;
    public float screenRatio;
    /**
     * Last path passed to loadingFailedWithData; loadingComplete clears it, so only a repeat
     * failure of the same path without a success in between is ignored.
     */
    public String lastFailedUrl = null;

    /**
     * Reset to false at the start of loadThumb and set true only by loadingComplete.
     */
    public boolean thumbLoaded = false;

    /**
     * The orientation argument is 0 for every layout manager type except 14; for type 14 it is the
     * parent manager's orientation plus one, so HORIZONTAL (0) becomes 1 and VERTICAL (1) becomes
     * 2. A parent that is not a RecyclerView, or has another kind of manager, still gives 1.
     * Inflating with a null root means the XML root's layout params are not applied; RecyclerView
     * supplies its own when the view is attached.
     */
    public static View inflateHolderView(ViewGroup parent, int resType, int mLayoutManagerType, ViewCacheManager resViewCacheManager) {
        int orientation = 0;
        if (mLayoutManagerType == 14) {
            if (parent instanceof RecyclerView) {
                RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    orientation = ((GridLayoutManager) manager).getOrientation();
                } else if (manager instanceof LinearLayoutManager) {
                    orientation = ((LinearLayoutManager) manager).getOrientation();
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
                }
            }
            // The increment keeps 0 free to mean "no orientation", since a raw HORIZONTAL would
            // also be 0.
            orientation++;
        }
        int layout = ResLayoutUtils.getLayoutResId(resType, mLayoutManagerType, orientation);
        return LayoutInflater.from(parent.getContext()).inflate(layout, null);
    }

    /**
     * The layout comes only from resType; the cache manager argument is not read here or in the
     * other inflate helpers.
     */
    public static View inflateLevelPageHolderView(ViewGroup parent, int resType, ViewCacheManager resViewCacheManager) {
        int layout = ResListUtils.getHorizontalListLevelPageLayoutResId(resType);
        return LayoutInflater.from(parent.getContext()).inflate(layout, null);
    }

    /**
     * Holder view type 114 selects gridview_three_internal, 115 selects gridview_two_local, and
     * any other value keeps gridview_three_online.
     */
    public static View inInternalflateHolderView(ViewGroup parent, int mHolderViewType, ViewCacheManager resViewCacheManager) {
        int layoutResId = R.layout.gridview_three_online;
        if (mHolderViewType == 114) {
            layoutResId = R.layout.gridview_three_internal;
        } else if (mHolderViewType == 115) {
            layoutResId = R.layout.gridview_two_local;
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
    }

    /**
     * previewImage is looked up only when the view is a CuteResItemLayout, so the setters that use
     * it expect that kind of view. A null tasks map is accepted; requestThumb then still posts
     * tasks but does not track them.
     */
    public CuteResItemViewHolder(View view, HashMap<String, GetThumbTask> tasks) {
        super(view);
        if (view instanceof CuteResItemLayout) {
            itemLayout = (CuteResItemLayout) view;
            previewImage = itemLayout.findViewById(R.id.item_preview);
            ImageView previewImageStroke = itemLayout.findViewById(R.id.item_preview_stroke);
            ImageView highlightsImage = itemLayout.findViewById(R.id.dark_mode_clock_frame);
        }
        thumbTasks = tasks;
    }

    /**
     * position and checkEdit are not kept here; position arrives later with
     * updateViewHolderWithTop.
     */
    public void initData(int resType, int subType, int position, boolean checkEdit, int pageIndex) {
        this.pageIndex = pageIndex;
        this.resType = resType;
        this.subType = subType;
    }

    public void setOnClickCallback(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataCount(int count) {
        itemLayout.setDataCount(count);
    }

    /**
     * Turns on proportional sizing with the given ratio and requests layout so the new proportion
     * applies on the next measure pass.
     */
    public void setScreenRatio(float ratio) {
        screenRatio = ratio;
        ThemeLog.i(TAG, "setScreenRatio:" + screenRatio);
        previewImage.setOpenProportion(true);
        previewImage.setProportionSize(screenRatio);
        previewImage.requestLayout();
    }

    /**
     * Fixes the preview width and lets its height wrap the content.
     */
    public void setWidth(int width) {
        VViewUtils.setWidthHeight(previewImage, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ThemeLog.i(TAG, "setWidth:" + width);
    }

    /**
     * The flag also decides haptic feedback in updateViewHolderWithTop and the scale type and
     * loader mode in loadThumb.
     */
    public void setFromSettings(boolean fromSet) {
        fromSettings = fromSet;
        if (itemLayout != null) {
            itemLayout.setFromSettings(fromSet);
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes ahead unless it is a fast repeat on the same view ID, and
        // fastClickAllowed lets even that through.
        if (v != null && (!FastClickUtil.isFastDoubleClick(v.getId()) || fastClickAllowed)) {
            if (clickListener != null) {
                // Stays 0 unless the view carries an Integer tag and is a TextView, a
                // RelativeLayout or the try-use button.
                int noNetBtnIndex = 0;
                Object tag = v.getTag();
                if (tag instanceof Integer && (v instanceof TextView || v instanceof RelativeLayout || v instanceof TextView)) {
                    noNetBtnIndex = (Integer) tag;
                } else if (tag instanceof Integer && v.getId() == R.id.btn_try_use_interspersed_list) {
                    noNetBtnIndex = (Integer) tag;
                }
                // For resType 6 outside lite mode without READ_PHONE_STATE, the click is swallowed
                // and a permission request is made instead, but only when the top activity is a
                // VivoBaseActivity; with any other top activity the click is still delivered.
                if (resType == 6
                        && !CommonUtils2.getInstance().isLite()
                        && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
                    // 去申请读取手机权限
                    Activity activity = ThemeApp.getInstance().getTopActivity();
                    if (activity instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) activity).checkAppointPermission(Manifest.permission.READ_PHONE_STATE);
                        return;
                    }
                }
                clickListener.onImageClick(position, position, noNetBtnIndex);
            }
        }
    }

    public void updateViewHolder(int position, ThemeItem item, boolean removable, boolean downloading, boolean selectMode,
                                 boolean selected, boolean oldMode) {
        // For the aggregate list types the holder takes the item's own category, so for example
        // resType 99 with an item of category 9 becomes 9, and the thumbnail cache path is looked
        // up for that category.
        if ((resType == 99 || resType == 100 || resType == 1006)) {
            if (item != null) {
                resType = item.getCategory();
            }
            thumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
        }
        fastClickAllowed = selected;
        // -1 is passed as the top item index for this entry point.
        updateViewHolderWithTop(position, item, removable, downloading, selectMode, -1,
                selected, oldMode);
    }

    public void updateViewHolderWithTop(int position, ThemeItem item, boolean removable, boolean downloading, boolean selectMode,
                                        int topItem, boolean selected, boolean oldMode) {
        // The item and position are stored before the null-layout check, so callbacks and clicks
        // refer to the new item even when no layout is bound.
        themeItem = item;
        this.position = position;

        if (itemLayout == null) {
            return;
        }

        // Listeners are set again on every bind; the long-click listener is rebuilt so it holds
        // this bind's selected flag.
        itemLayout.setOnClickListener(this);
        if (fromSettings || DeviceTypeUtils.isOverseas()) {
            itemLayout.setHapticFeedbackEnabled(false);
        }
        itemLayout.setOnLongClickListener(new CuteResItemLongClickListener(this, selected));
        itemLayout.initEditMode(selected, oldMode);
        // Runs after setOnLongClickListener, which itself makes the view long-clickable, so that
        // call cannot undo this one.
        AccessibilityUtils2.removeLongClickAction(itemLayout);

        ResLayoutUtils.updateCuteResItem(themeItem, itemLayout, resType, subType, position, pageIndex, topItem);
        itemLayout.adaptTalkBack();

        // Clears any color filter left on the recycled image view by a previous item.
        itemLayout.getImageView().clearColorFilter();

        // For the built-in input skin IDs the thumbnail path is refreshed before the
        // empty-thumbnail test below; requestThumb ignores these IDs, so the refreshed path is all
        // they get.
        if ((resType == 12 || resType == 17)
                && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID))) {
            ThumbCacheUtils.updateItemThumbPath(themeItem);
        }

        // An empty thumbnail triggers a request, except for resType 17, whose default and
        // add-entry items get bundled drawables in loadThumb instead.
        if (TextUtils.isEmpty(themeItem.getThumbnail()) && resType != 17) {
            requestThumb(themeItem);
        } else {
            loadThumb(new ThumbLoadListener(this, themeItem));
        }
    }

    /**
     * Returns without a request for an empty package ID, an inner resource of type 7, or a
     * built-in skin ID of type 12 or 17; otherwise it replaces any tracked task for the package
     * with a new one that reports back through this holder.
     */
    public final void requestThumb(ThemeItem item) {
        String packageId = item.getPackageId();
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        if (resType == 7 && item.getIsInnerRes()) {
            return;
        }

        // 自定义的皮肤不请求
        if ((resType == 12 || resType == 17)
                && (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)
                || TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                || TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                || TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                || TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
            return;
        }

        // cancel(false) does not interrupt a task that is already running; the entry is removed
        // either way so the new task takes its place.
        if (thumbTasks != null && thumbTasks.containsKey(packageId)) {
            GetThumbTask task = (GetThumbTask) thumbTasks.get(packageId);
            if (task != null && !task.isCancelled()) {
                task.cancel(false);
            }
            thumbTasks.remove(packageId);
        }
        GetThumbTask getThumbTask = new GetThumbTask(item);
        getThumbTask.setCallBacks(this);
        // The task is given a single empty-string argument.
        ThreadManager.getInstance().postTask(getThumbTask, new String[] {""});
        if (thumbTasks != null) {
            thumbTasks.put(packageId, getThumbTask);
        }
    }

    public final void loadThumb(ThumbLoadListener listener) {
        // Counts the bind only when needCount() is true; onLoadSuccess removes the count again.
        onStartBindData();
        ImageLoadInfo info = new ImageLoadInfo();
        CuteResItemLayout itemView = itemLayout;
        info.imageView = itemView.getImageView();

        // Settings screens on those two OS versions crop wallpapers to fill; on a pad the FIT_XY
        // below is applied afterwards and wins.
        if (fromSettings && (resType == 9 || resType == 2)) {
            if (OsVersionUtils.isSystemRom15Version() || OsVersionUtils.isSystemRom16Version()) {
                info.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        if (info.imageView != null && CommonUtils2.getInstance().isPad()) {
            info.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // -1 means no background has been chosen yet; the chosen loading background is saved on
        // the item so the same item keeps the same background when bound again.
        if (themeItem.getBgColorIndex() == -1) {
            int bgIndex = itemView.getLoadingBg();
            info.bgColorIndex = bgIndex;
            themeItem.setBgColorIndex(bgIndex);
        } else {
            info.bgColorIndex = themeItem.getBgColorIndex();
        }

        // Category 4 items whose display type is not 1 load with no background index.
        if (themeItem.getDisplayType() != 1 && themeItem.getCategory() == 4) {
            info.bgColorIndex = -1;
        }

        // Category 4 items of type 16 with preview URIs show the first preview instead of the
        // thumbnail.
        if (themeItem.getCategory() == 4 && themeItem.getPreviewUris() != null
                && themeItem.getType() == 16) {
            info.url = themeItem.getPreviewUris().get(0);
        } else {
            String thumbnailUrl;
            // On a pad in landscape a non-empty landscape thumbnail is used in place of the normal
            // one.
            if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(
                    ThemeApp.getInstance()) && !TextUtils.isEmpty(themeItem.getLandThumbNail())) {
                // pad横屏，优先取横屏缩略图
                String landThumbUrl = themeItem.getLandThumbNail();
                if (landThumbUrl.startsWith("file:/")) {
                    String tempLandThumbUrl = landThumbUrl.replace("file:/", "");
                    landThumbUrl = "file:/" + (new File(tempLandThumbUrl + "_land").exists() ? tempLandThumbUrl + "_land" : tempLandThumbUrl);
                }
                thumbnailUrl = landThumbUrl;
            } else {
                thumbnailUrl = themeItem.getThumbnail();
            }
            info.url = thumbnailUrl;

            // Pad themes use the URL adapted by PadAdapterHelper and skip the disk cache.
            if (CommonUtils2.getInstance().isPad() && resType == 1) {
                thumbnailUrl = PadAdapterHelper.getInstance().getAdaptedThumbsUrl(info.imageView.getContext(), themeItem, resType);
                info.url = thumbnailUrl;
                info.diskcache = false;
            }
        }

        // The loader gets the item's category, which can differ from this holder's resType.
        info.resType = themeItem.getCategory();
        // type为圆角类型的处理，默认圆角，否则按资源类型来走
        DIO_TYPE type = DIO_TYPE.ROUND;
        if (resType == 4 && subType != 11) {
            type = subType == 1 ?
                DIO_TYPE.FONT_LOCAL : DIO_TYPE.FONT_ONLINE;
        } else if (resType == 7
                && themeItem.getIsInnerRes()) {
            type = DIO_TYPE.CLOCK_INNER;
        } else if (resType == 9) {
            type = DIO_TYPE.WALLPAPER;
        } else if (resType == 7) {
            type = DIO_TYPE.CLOCK_OUTER;
        } else if (resType == 12) {
            type = DIO_TYPE.INPUT_SKIN;
        } else if (resType == 16) {
            type = DIO_TYPE.WIDGET;
        } else if (resType == 2) {
            if (subType == 1) {
                type = DIO_TYPE.WALLPAPER;
            }
        } else if (resType == 1) {
            if (!themeItem.isOfficial()) {
                type = DIO_TYPE.EDIT_THEME_LIST;
            }
        }
        info.dio_type = type;

        // The same listener serves both callback fields; updateThumb passes null for every type
        // except 4.
        info.listener = listener;
        info.bitMapListner = listener;
        info.pkgId = themeItem.getPackageId();
        info.firstFrame = themeItem.getFirstFrame();

        if (!TextUtils.isEmpty(info.url) && info.url.startsWith("file://")) {
            info.diskcache = false;
        }

        thumbLoaded = false;

        // The direct Glide calls below use RESOURCE caching when info.diskcache is true and NONE
        // otherwise.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
        DiskCacheStrategy diskCacheFinal = DiskCacheStrategy.RESOURCE;

        // Inner clocks are keyed on the current night-mode bits, so day and night renderings are
        // cached as separate entries; with disk caching turned off just above, the NONE strategy
        // applies.
        if (resType == 7 && themeItem.getIsInnerRes()) {
            info.diskcache = false;
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(info.url)
                    .signature(new ObjectKey(String.valueOf(ThemeApp.getInstance().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)))
                    .transition(GenericTransitionOptions.withNoTransition())
                    .listener(info.bitMapListner)
                    .transform(new CenterCrop(),
                            new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                    .skipMemoryCache(!info.cache)
                    .into(info.imageView);
        } else if (themeItem.getIsInnerRes()
                && (resType == 1
                || resType == 4
                || resType == 5)) {
            info.diskcache = false;
            if (ThemeUtils.isOverseas() && (resType == 4)) {
                info.cache = false;
            }
            if ((resType == 1) && !TextUtils.isEmpty(info.url)) {
                info.signature = new ObjectKey((new File(info.url).lastModified()));
            }
            ImageLoadUtils.loadImg(info, 4, fromSettings);
        } else if (themeItem.getCategory() == 12 &&
            TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) && TextUtils.isEmpty(themeItem.getThumbnail())) {
            Glide.with(ThemeApp.getInstance()).load(R.drawable.default_theme_preview).into(info.imageView);
        } else if (themeItem.getCategory() == 17 &&
            TextUtils.equals("default", themeItem.getBaiduSkinToken())) {
            if (ThemeUtils.isNightMode()) {
                Glide.with(ThemeApp.getInstance()).load(R.drawable.classic_def_skin_demo_dark_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                    .skipMemoryCache(!info.cache)
                    .into(info.imageView);
            } else {
                Glide.with(ThemeApp.getInstance()).load(R.drawable.classic_def_skin_demo_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                    .skipMemoryCache(!info.cache)
                    .into(info.imageView);
            }
        } else if (themeItem.getDisplayType() == 1) {
            ImageLoadUtils.loadImg(info, 8);
        } else if (themeItem.getCategory() == 12
                || themeItem.getCategory() == 17)
        {
            if (TextUtils.equals(themeItem.getPackageId(),
                    ThemeConstants.INPUT_SKIN_DEFAULT_ID)) { //设置为默认时，显示内部寄存的预览图
                if (TextUtils.isEmpty(themeItem.getThumbnail())) {
                    if (ThemeUtils.isNightMode()) {
                        Glide.with(ThemeApp.getInstance()).load(R.drawable.dark_theme_preview)
                            .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                            .skipMemoryCache(!info.cache)
                            .into(info.imageView);
                    } else {
                        Glide.with(ThemeApp.getInstance()).load(R.drawable.default_theme_preview)
                            .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                            .skipMemoryCache(!info.cache)
                            .into(info.imageView);
                    }
               } else {
                   ImageLoadUtils.loadImg(info, 4);
               }
            } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {//自定义皮肤快捷入口
                // For category 17 the add entry always shows the bundled drawable, even when a
                // thumbnail exists.
                if (themeItem.getCategory() == 17) {
                    Glide.with(ThemeApp.getInstance()).load(R.drawable.customeize_skin_baidu_add)
                        .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                        .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
                } else if (!TextUtils.isEmpty(themeItem.getThumbnail())) {
                    info.diskcache = false;
                    ImageLoadUtils.loadImg(info, 4);
                } else {
                    Glide.with(ThemeApp.getInstance()).load(R.drawable.customeize_skin_add)
                        .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                        .diskCacheStrategy(info.diskcache ? diskCacheFinal : diskCacheStrategy)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
                }
            } else if(subType == 11){
                ImageLoadUtils.loadImg(info, 11);
            } else {
                ImageLoadUtils.loadImg(info, 4);
            }
        } else if (themeItem.getCategory() == 16 && this.subType == 11){
            ImageLoadUtils.loadImg(info, 13);
        } else {
            // Marks items that OnlineResCache will cache as recommendations before loading.
            if (OnlineResCache.INSTANCE.isRecommendDataThatWillBeCached(themeItem)) {
                info.isRecommend = true;
            }
            // 対预览图加载占位图，保持占位图状态
            try {
                // Any exception while keeping the placeholder is logged so that the load below
                // still runs.
                keepPlaceholder(info);
            }catch (Exception e){
                ThemeLog.e(TAG, "loadImg: ",e);
            }
            ImageLoadUtils.loadImg(info, 4, fromSettings);
        }
    }

    /**
     * When the image view's tag already holds an item equal to the current one, that is, the same
     * item bound again, the drawable on screen becomes the placeholder and the transition is
     * turned off so the image does not flash. A drawable with a constant state is copied through
     * newDrawable().mutate(); without one the shown drawable itself is mutated and reused. The tag
     * is always replaced with a clone of the current item for the next bind.
     */
    public final void keepPlaceholder(ImageLoadInfo info) {

        ImageView imView = info.imageView;
        ThemeItem item = (ThemeItem) imView.getTag(R.id.item_image_attach_theme);
        if (item != null){

            if (item.equals(themeItem)){
                Drawable draw = imView.getDrawable();
                Drawable placeholder = null;
                if (draw != null) {
                    Drawable.ConstantState constantState = draw.getConstantState();

                    if (constantState != null) {
                        placeholder = constantState.newDrawable().mutate();
                    } else {
                       placeholder = draw.mutate();
                    }
                }
                info.placeholder = placeholder;
                info.dontTransition = true;
            }
        }

        imView.setTag(R.id.item_image_attach_theme, themeItem.clone());
    }

    /**
     * Callback from GetThumbTask; only resType 4 reloads with a listener, every other type reloads
     * with none.
     */
    @Override
    public void updateThumb() {
        if (resType == 4) {
            loadThumb(new ThumbLoadListener(this, themeItem));
        } else {
            loadThumb(null);
        }
    }

    public void setTalkbackGroupTitle(String title) {
        if (itemLayout != null) {
            itemLayout.setTalkbackGroupTitle(title);
        }
    }

    public void setDelSelectRes(boolean isSelect) {
        if (itemLayout != null) {
            itemLayout.setDelSelectRes(isSelect);
        }
    }

    public void setResListInfo(ResListInfo item) {
        //nothing
    }

    /**
     * Only the item and subType reach the layout; the state and flag arguments are not used here.
     */
    public void updateDownloadingView(int downloadState, ThemeItem item, boolean showDel, boolean showTopSign) {
        themeItem = item;
        if (itemLayout != null) {
           itemLayout.updateDownloadView(item, subType);
        }
    }

    public boolean isThumbHasLoaded() {
        return thumbLoaded;
    }

    /**
     * Clearing lastFailedUrl lets a later failure of the same path trigger a new request again.
     */
    @Override
    public void loadingComplete(String path) {
        onLoadSuccess();
        lastFailedUrl = null;
        thumbLoaded = true;
    }

    /**
     * Stops counter reporting, then reports one of two codes chosen by the item's download flag;
     * with a null item nothing is reported.
     */
    @Override
    public void loadingFailed(String path) {
        onLoadFail();
        thumbLoaded = false;

        // FFPM report
        if (themeItem != null && !themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_2", 3, 0, 1, path);
        } else if (themeItem != null && themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_10", 3, 0, 1, path);
        }
    }

    /**
     * A path that fails twice in a row is requested only once: if P fails, lastFailedUrl becomes P
     * and a request goes out, and a second failure of P returns here until loadingComplete clears
     * it. Decode failures under the thumbnail cache are always requested again; other paths only
     * for downloaded items, so item must not be null there.
     */
    @Override
    public void loadingFailedWithData(String path, ThemeItem item) {
        thumbLoaded = false;
        if (!TextUtils.isEmpty(lastFailedUrl) && TextUtils.equals(lastFailedUrl, path)) {
            ThemeLog.d(TAG, "loadingFailedWithData,Url load failed more than one times, ingore.");
            return;
        }
        lastFailedUrl = path;

        if (TextUtils.isEmpty(thumbCachePath)) {
            thumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
        }

        if (!TextUtils.isEmpty(path) && path.contains(thumbCachePath)) {
           // 缓存的缩略图解析失败，通通重新向服务端发请求
            requestThumb(item);
        } else {
           // 下载的资源解析缩略图失败，请服务端重新向服务端发请求
            if (item.getFlagDownload()){
                requestThumb(item);
            }
        }
    }

    ///////////////ReporterCounter////////////////
    public void onStartBindData() {
        if (!needCount()) return;
        ReporterCounter counter = ReporterCounter.getInstance();
        counter.addReporter();
    }

    public void onLoadSuccess() {
        if (!needCount()) return;
        ReporterCounter counter = ReporterCounter.getInstance();
        counter.removeReporter();
    }

    public void onLoadFail() {
        ReporterCounter.forbidReport();
    }

    // 是否需要计数
    public boolean needCount() {
       return false;
    }

    /** Cancels the pending image load so a late result cannot land on the next item bound here. */
    public void viewHolderRecycler() {
        if (itemLayout != null) {
            ImageLoadUtils.cancelTask(itemLayout.getImageView());
        }
    }
}
