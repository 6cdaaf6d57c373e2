/*
 * Builds and fills one page of a preview pager for the ThemeItem shared through the adapter. The
 * constructor picks the view and its layout by item category and adds it to the FrameLayout item.
 * upDateView(position) then sets the scale type and works out a preview path for that position. It
 * either loads the path with Glide through loadImage or starts a GetPreviewImgTask, which reports
 * back through updatePreview; that stores the path in adapter.imageList and reloads the page via
 * reLoadImage. The adapter's themeItem, imageList, category and defaultViewType are read
 * throughout, and previewTask holds the one task that loadPreviewTask cancels before replacing it.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;

import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.imageloader.PerCornerRoundedTransform;
import wallpaper2.MiscHelpers;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.util.List;

/**
 * 图片预览Holder，可配置多个图片的加载
 */
public final class ImagePreviewViewHolder extends RecyclerView.ViewHolder implements GetPreviewImgTask.ImmersionCallbacks {
    /**
     * Owner adapter; its themeItem, imageList, context, category and defaultViewType drive every
     * decision in this holder.
     */
    public final ReviewImageViewPaperAdapter adapter;
    /**
     * Stays null when the item view is not a FrameLayout, in which case upDateView returns at
     * once.
     */
    public ImageView imageView = null;

    /**
     * Preview size taken from the item's new preview image list; only positive values overwrite
     * it, so a position without sizes keeps the values from an earlier bind.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Last task started by loadPreviewTask, kept so exitGetPreImgTask can cancel it.
     */
    public GetPreviewImgTask previewTask = null;

    public ImagePreviewViewHolder(ReviewImageViewPaperAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // All view setup happens only for a FrameLayout root; the chosen view is added centered
        // and match-parent with these params.
        if (itemView instanceof FrameLayout root) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;

            View inputPreviewView = null;

            // Category 9 gets a WallpaperPreviewItem, which loadImage later fills through
            // BitmapTargetHandler instead of handing Glide the view directly.
            if (adapter.themeItem.getCategory() == 9) {
                imageView = new WallpaperPreviewItem(adapter.context);
            } else if (adapter.themeItem.getCategory() == 17
                             || adapter.themeItem.getCategory() == 12) {
                // Categories 17 and 12 inflate a wrapper layout; the inner ImageView is sized
                // here, and the wrapper, not the ImageView, is added to root at the end.
                inputPreviewView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_input_preview_viewpager, null);
                imageView = (ImageView) inputPreviewView.findViewById(R.id.image_input_preview);

                // Width-based scale factor for the dimensions below; for example, a 100 px margin
                // at rate 1.5 becomes 150 px.
                float percent = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                if (adapter.category == 12) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    // Zero width and height let the constraint layout size the image from the
                    // 152:101 width-to-height ratio.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    layoutParams.dimensionRatio = "152:101";
                    layoutParams.bottomMargin = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_100) * percent);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    // Other input previews keep their layout width and get a fixed height scaled
                    // by the width rate.
                    layoutParams.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.baidu_input_preview_height) * percent);
                    layoutParams.bottomMargin = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_100) * percent);
                    imageView.setLayoutParams(layoutParams);
                }
            } else {
                imageView = new ImageView(adapter.context);
            }
            if (adapter.themeItem.isAiFont()) {
                // AI fonts get equal left and right padding: the dimension in pixels times the
                // width rate, with no top or bottom padding.
                float aiFontImgPadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_55);
                int finalImgPaddingLR = (int) (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) * aiFontImgPadding);
                imageView.setPadding(finalImgPaddingLR, 0, finalImgPaddingLR, 0);
            }

            // 单张图片时不设置点击监听
            boolean needClickListener = true;
            // Category 9 marks the adapter as loading and always keeps the click listener.
            if (adapter.themeItem.getCategory() == 9) {
                adapter.loading = true;
                AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getString(R.string.image_click_preview));
            } else if (adapter.imageList.size() >= 1) {
                String url = (String) adapter.imageList.get(0);
                if (adapter.imageList.size() == 1) {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getString(R.string.image));
                    needClickListener = false;
                } else if (url.endsWith(".mp4") || url.endsWith(".gif")) {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getString(R.string.video_image_click_stop));
                } else {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getResources().getQuantityString(R.plurals.image_click_stop, adapter.imageList.size(), adapter.imageList.size()));
                }
            }

            if (needClickListener) {
                imageView.setOnClickListener(new PreviewClickListener(this));
            }
            if (adapter.themeItem.getCategory() == 17
                        || adapter.themeItem.getCategory() == 12) {
                root.addView(inputPreviewView, lp);
            } else {
                root.addView(imageView, lp);
            }
        }
    }

    /**
     * Loads one URL into imageView through Glide; the position decides priority, placeholder and
     * thumbnail behavior.
     */
    public final void loadImage(final int position, final String loadImageUrl) {
        // Returns without loading when the first check returns true or the adapter has no context.
        if (c_2.A(" loadImg: loadImageUrl = ", loadImageUrl, "ReviewImageViewPaperAdapter", loadImageUrl) || adapter.context == null) {
            return;
        }
        try {
            // High priority only for position 0 when pfrom isn't 16: position 0 with pfrom 3 gives
            // IMMEDIATE, while position 2, or pfrom 16, gives NORMAL.
            final boolean reqPriorityHigh = !(adapter.themeItem.getPfrom() == 16 || position != 0);

            RequestOptions options = new RequestOptions();
            // ARGB_8888 from Android N on and RGB_565 before; from Android U hardware bitmaps are
            // also allowed unless the item is an inner resource or an AI font.
            if (ThemeUtils.isNOrLater()) {
                options.format(DecodeFormat.PREFER_ARGB_8888);
                if (ThemeUtils.isAndroidUorLater() && !adapter.themeItem.getIsInnerRes() && !adapter.themeItem.isAiFont()) {
                    options.set(Downsampler.ALLOW_HARDWARE_CONFIG, true);
                }
            } else {
                options.format(DecodeFormat.PREFER_RGB_565);
            }

            // A 250 ms cross-fade, used only on the placeholder path below.
            DrawableCrossFadeFactory transitionStrategy = new DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build();
            RequestBuilder<Drawable> loadImageRequest = Glide.with(adapter.context)
                    .setDefaultRequestOptions(options)
                    .asDrawable().load(loadImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            /** 加载占位图 */
            if (position != 0) {
                // Pages after the first show the placeholder drawable as background. It is also
                // the Glide placeholder unless the item has a color interval, in which case a
                // single-color drawable built from that interval is used instead.
                Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.preview_image_place_img);
                imageView.setBackground(drawable);
                String colorInterval = adapter.themeItem != null && !TextUtils.isEmpty(adapter.themeItem.getColorInterval()) ? adapter.themeItem.getColorInterval() : null;
                if (!TextUtils.isEmpty(colorInterval)) {
                    drawable = ThemeColorUtils.newInstance().getOneColorDrawable(adapter.themeItem.getColorInterval(),0);
                }
                loadImageRequest = loadImageRequest.placeholder(drawable).transition(GenericTransitionOptions.with(transitionStrategy));
            } else if (adapter.imageList != null && adapter.imageList.size() > 1) {

                /**
                 * 使用已缓存的预览图作为缩略图
                 */
                String previewUrlCdn = SharedPrefUtils.getPreviewImg(adapter.themeItem.getPackageId() + "_" + adapter.themeItem.getCategory(), "");
                // Falls back from packageId_category to resId_category, the same key shape
                // upDateView uses when it saves built-in input skin previews.
                if (TextUtils.isEmpty(previewUrlCdn)) {
                    previewUrlCdn = SharedPrefUtils.getPreviewImg(adapter.themeItem.getResId() + "_" + adapter.themeItem.getCategory(), "");
                }

                if (!TextUtils.isEmpty(previewUrlCdn)) {
                    boolean isFileScheme = loadImageUrl.startsWith("file://");

                    // 按原始尺寸加载
                    RequestBuilder<Drawable> previewRequest = Glide.with(adapter.context)
                            .asDrawable()
                            .load(previewUrlCdn)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .diskCacheStrategy(isFileScheme ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                            .skipMemoryCache(isFileScheme)
                            .listener(new GlideImageRequestListener());

                    // The first page of a multi-image item shows the cached preview as a thumbnail
                    // until the full image arrives.
                    loadImageRequest = loadImageRequest.thumbnail(previewRequest);
                }
            } else if (ThemeUtils.isCustomSyriBex(adapter.themeItem)){
                // Custom items of the kind tested here set no disk caching and skip the memory
                // cache on this request.
                loadImageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                loadImageRequest.skipMemoryCache(true);
            }

            // PreviewImageLoadListener receives this holder and the position, so it knows which
            // page the load result belongs to.
            RequestBuilder<Drawable> request = loadImageRequest.priority(reqPriorityHigh ? Priority.IMMEDIATE : Priority.NORMAL)
                    .listener(new PreviewImageLoadListener(this, position));
            // A WallpaperPreviewItem is filled via BitmapTargetHandler; any other view is the
            // direct Glide target.
            if (imageView instanceof WallpaperPreviewItem) {
                request.into(new BitmapTargetHandler(this));
            } else {
                request.into(imageView);
            }
        } catch (Exception e) {
            // Failures while building the request are logged, and the page keeps whatever it
            // showed before.
            ThemeLog.e("ReviewImageViewPaperAdapter", "loadImg error == ", e);
        }
    }

    /**
     * Cancels any earlier task first so only one task per holder is tracked. It then posts a new
     * task for this position with the holder as its ImmersionCallbacks, so results arrive in
     * updatePreview.
     */
    public final void loadPreviewTask(int position) {
        exitGetPreImgTask();
        previewTask = new GetPreviewImgTask(adapter.themeItem,position);
        previewTask.setImmersionCallbacks(this);
        ThreadManager.getInstance().postTask(previewTask, new String[]{""});
    }

    /**
     * Detaches the task's callbacks via setCallBacks and cancels it with interruption if it is not
     * already cancelled; previewTask still keeps the reference.
     */
    public void exitGetPreImgTask() {
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(true);
            }
        }
    }

    /**
     * Runs after updatePreview has stored a path. Items with the default skin token show the
     * bundled day or night demo drawable with rounded corners; all others load imageList[position]
     * only when that index exists.
     */
    public void reLoadImage(final int position) {
        if (TextUtils.equals(adapter.themeItem.getBaiduSkinToken(), "default")) {
            if (ThemeUtils.isNightMode()) {
                Glide.with(ThemeApp.getInstance())
                    .load(R.drawable.classic_def_skin_demo_dark_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(imageView);
            } else {
                Glide.with(ThemeApp.getInstance())
                    .load(R.drawable.classic_def_skin_demo_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(imageView);

            }
        } else {
            if (adapter.imageList != null && adapter.imageList.size() > position) {
                loadImage(position, (String) adapter.imageList.get(position));
            }
        }
    }

    /**
     * Main bind path for a page; it does nothing while imageView or the item is null.
     */
    public void upDateView(int position) {
        if (imageView == null) return;
        if (adapter.themeItem == null) {
            return;
        }
        List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = adapter.themeItem.getNewPreviewImgs();
        if (newPreviewImgs != null && position >= 0 && position < newPreviewImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newImg = newPreviewImgs.get(position);
            if (newImg != null) {
                if (newImg.getWidth() > 0) {
                    imageWidth = newImg.getWidth();
                }
                if (newImg.getHeight() > 0) {
                    imageHeight = newImg.getHeight();
                }
            }
        }
        // Scale type by item kind; categories not listed here keep whatever scale type the view
        // already had.
        if (adapter.themeItem.isAiFont()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (adapter.category == 9) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ((adapter.category == 1
                        || adapter.category == 4
                        || adapter.category == 18
                        || adapter.category == 20)
                && adapter.defaultViewType != 1 && adapter.themeItem != null && adapter.themeItem.getNewPreviewImgs() != null) {
            // FIT_CENTER applies only when both sizes are known and the height is more than 10 px
            // from the real screen height: 2400 against 2412 differs by 12 and switches, while
            // 2400 against 2405 leaves it.
            if (imageWidth > 0 && imageHeight > 0
                    && (Math.abs(imageHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) > 10d)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else if (adapter.category == 105) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (adapter.category == 5) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        ThemeLog.i("ReviewImageViewPaperAdapter", " ImagePreviewViewHolder : upDateView");
        // previewUrl starts as the list entry and may be replaced below; a null or empty value
        // means nothing is loaded directly.
        String previewUrl = null;
        if (adapter.themeItem != null && adapter.imageList != null) {
            previewUrl = (String) adapter.imageList.get(position);
            if (adapter.themeItem.getCategory() == 9) {
                // Category 9 prefers the unfold preview on a fold device's outer screen, and
                // otherwise the first landscape URL on a pad in landscape, each only when it is a
                // network URL.
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
                            && URLUtil.isNetworkUrl(adapter.themeItem.getUnfoldPreview())) {
                    previewUrl = adapter.themeItem.getUnfoldPreview();
                } else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(adapter.context)
                        && adapter.themeItem.getPreviewLandUrl() != null && !adapter.themeItem.getPreviewLandUrl().isEmpty()
                        && URLUtil.isNetworkUrl(adapter.themeItem.getPreviewLandUrl().get(0))) {
                    previewUrl = adapter.themeItem.getPreviewLandUrl().get(0);
                }
            }
            // Built-in input skins map by package id and night mode to a fixed preview file; any
            // other id keeps the list entry and is not saved.
            if (adapter.themeItem.getCategory() == 12) {
                boolean isDefult = true;
                if (ThemeUtils.isNightMode()) {
                    if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                        previewUrl = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR, "dark_theme_preview.png");
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                        previewUrl = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR, "dark_theme_preview.png");
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                        previewUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                        previewUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
                    } else {
                        isDefult = false;
                    }
                } else {
                    if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                        previewUrl = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR, "default_theme_preview.png");
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                        previewUrl = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR, "default_theme_preview.png");
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                        previewUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
                    } else if (TextUtils.equals(adapter.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                        previewUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
                    } else {
                        isDefult = false;
                    }
                }
                // Saved under packageId_category, or resId_category when packageId is empty, so
                // loadImage can later show it as a thumbnail.
                if (isDefult) {
                    String cacheKey = (!TextUtils.isEmpty(adapter.themeItem.getPackageId()) ? adapter.themeItem.getPackageId() : adapter.themeItem.getResId()) + "_" + adapter.themeItem.getCategory();
                    SharedPrefUtils.savePreviewImg(cacheKey, previewUrl,false);
                }
            } else if (!TextUtils.isEmpty(adapter.themeItem.getResId())
                        && !adapter.themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                        && (TextUtils.isEmpty(previewUrl) || ImageDownloader.Scheme.ofUri(previewUrl) == ImageDownloader.Scheme.UNKNOWN)) {
                // 对于内置包中的主题壁纸取预览图时，直接对应其路径解析使用
                ThemeLog.d("ReviewImageViewPaperAdapter", "loadImg is null so load previewTask" + previewUrl);
                // Reached when the item has a non-custom resId and the path is empty or has no
                // known scheme. For category 105 or view type 15, a path to an existing file is
                // wrapped as a file URI.
                if ((adapter.themeItem.getCategory() == 105 || adapter.defaultViewType == 15)
                            && !TextUtils.isEmpty(previewUrl) && MiscHelpers.fileExists(previewUrl)) {
                    previewUrl = ImageDownloader.Scheme.FILE.wrap(previewUrl);
                } else if (adapter.themeItem.getFlagDownload() || adapter.themeItem.getIsInnerRes()) {
                    if (adapter.themeItem.getCategory() == 105) {
                        File file = new File(adapter.themeItem.getFilePath() + "preview/");
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            previewUrl = files[position].getAbsolutePath();
                        }
                    } else {
                        loadPreviewTask(position);
                        previewUrl = null;
                    }
                }
            }
        }
        // Final dispatch: the default skin token shows the bundled demo drawable, and a
        // non-default category 12 skin whose path still has no known scheme starts the task.
        // Otherwise any non-empty path is loaded.
        if (TextUtils.equals(adapter.themeItem.getBaiduSkinToken(), "default")) {
            if (ThemeUtils.isNightMode()) {
                Glide.with(ThemeApp.getInstance())
                    .load(R.drawable.classic_def_skin_demo_dark_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(imageView);
            } else {
                Glide.with(ThemeApp.getInstance())
                    .load(R.drawable.classic_def_skin_demo_w)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(imageView);
            }
        } else if (ImageDownloader.Scheme.ofUri(previewUrl) == ImageDownloader.Scheme.UNKNOWN && adapter.themeItem.getCategory() == 12
                && !TextUtils.isEmpty(adapter.themeItem.getResId()) && !adapter.themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                && !TextUtils.equals(adapter.themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                && !TextUtils.equals(adapter.themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                && !TextUtils.equals(adapter.themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                && !TextUtils.equals(adapter.themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
            loadPreviewTask(position);
        } else if (!TextUtils.isEmpty(previewUrl)) {
            loadImage(position, previewUrl);
        }
    }

    /**
     * Task callback: it ignores empty paths and positions past the list end; otherwise it stores
     * the path, stops the task and reloads that page through reLoadImage.
     */
    @Override
    public void updatePreview(String previewUrl, int position) {
        if (!TextUtils.isEmpty(previewUrl) && adapter.imageList != null && adapter.imageList.size() > position) {
            adapter.imageList.set(position, previewUrl);

            exitGetPreImgTask();

            reLoadImage(position);

        }
    }
}
