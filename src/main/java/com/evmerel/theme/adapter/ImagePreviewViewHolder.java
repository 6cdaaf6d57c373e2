/*
 * Holds one preview item: the constructor puts an ImageView into the item's FrameLayout, and
 * upDateView works out the path for a position and hands it to loadImage. loadImage builds a Glide
 * request with a thumbnail, a placeholder or stored preview, and a target chosen by the view's
 * type. Paths, webp thumbnails and the theme all come from fields of the shared adapter. When a
 * GetPreviewImgTask finishes, updatePreview writes the new path into the adapter's imageList,
 * detaches and cancels the task through exitGetPreImgTask, then reLoadImage loads either that path
 * or a bundled demo skin.
 */
package com.evmerel.theme.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import app.imageloader.PerCornerRoundedTransform;
import wallpaper2.MiscHelpers;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the task's ImmersionCallbacks so that a running GetPreviewImgTask can report a
 * finished preview path through updatePreview.
 */
public final class ImagePreviewViewHolder extends RecyclerView.ViewHolder implements GetPreviewImgTask.ImmersionCallbacks {
    public final CutePreviewImageAdapter adapter;
    public ImageView previewView = null;
    /**
     * Pixel size of the preview at the bound position, taken from the theme's new preview images;
     * 0 means no size is known, and a later bind with no positive value keeps the previous number.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Set from outside this class; exitGetPreImgTask detaches its callbacks and cancels it.
     */
    public GetPreviewImgTask previewTask = null;

    public ImagePreviewViewHolder(CutePreviewImageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Any other view type gets no ImageView, leaving previewView null, which upDateView checks
        // before doing anything.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            // -1 by -1 is MATCH_PARENT in both directions and gravity 17 is Gravity.CENTER, so the
            // image fills the frame and is centred in it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 17;
            ImageView imageView = new ImageView(adapter.context);
            this.previewView = imageView;
            // The content description depends on the count. One image gives the plain image text,
            // and several whose first entry ends in .mp4 or .gif give the video text. Otherwise
            // the plural text gets the count, so 3 images use its form for 3. An empty list gets
            // no description.
            if (adapter.imageList.size() >= 1) {
                String firstImage = (String) adapter.imageList.get(0);
                if (adapter.imageList.size() == 1) {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getString(R.string.image));
                } else if (firstImage.endsWith(".mp4") || firstImage.endsWith(".gif")) {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getString(R.string.video_image_click_stop));
                } else {
                    AccessibilityUtils2.setPlainTextDesc(imageView, ThemeApp.getInstance().getResources().getQuantityString(R.plurals.image_click_stop, adapter.imageList.size(), Integer.valueOf(adapter.imageList.size())));
                }
            }
            // A single image gets no click listener
            if (adapter.imageList.size() != 1) {
                imageView.setOnClickListener(new PreviewClickListener(this));
            }
            frameLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Builds and starts one Glide load of imageUrl into previewView. It does nothing when the
     * adapter has no context, and any exception while building or starting the load is logged
     * instead of reaching the caller.
     */
    public final void loadImage(int position, String imageUrl) {
        if (androidx.profileinstaller.c_2.A(" loadImg: loadImageUrl = ", imageUrl, "CutePreviewImageAdapter", imageUrl)) {
            return;
        }
        CutePreviewImageAdapter cutePreviewImageAdapter = this.adapter;
        if (cutePreviewImageAdapter.context != null) {
            try {
                cutePreviewImageAdapter.themeItem.getPfrom();
                RequestOptions requestOptions = new RequestOptions();
                boolean isNOrLater = ThemeUtils.isNOrLater();
                boolean isRemoteImage = false;
                String webpUrl = "";
                // On N or later the image decodes at ARGB_8888, four bytes a pixel, and on U or
                // later hardware bitmaps are allowed unless the theme is an inner resource; older
                // releases use RGB_565 at two bytes a pixel.
                if (isNOrLater) {
                    requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                    if (ThemeUtils.isAndroidUorLater() && !cutePreviewImageAdapter.themeItem.getIsInnerRes()) {
                        requestOptions.set(com.bumptech.glide.load.resource.bitmap.Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.TRUE);
                    }
                } else {
                    requestOptions.format(DecodeFormat.PREFER_RGB_565);
                }
                if (!imageUrl.startsWith("file://")) {
                    ArrayList webpList = cutePreviewImageAdapter.webpImageList;
                    if (webpList != null && position >= 0 && webpList.size() > position) {
                        webpUrl = (String) cutePreviewImageAdapter.webpImageList.get(position);
                    }
                    isRemoteImage = true;
                }
                // Fades from the thumbnail or placeholder to the full image over 250 ms.
                DrawableCrossFadeFactory noCrossFadeResourceTransition = new DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build();
                ThemeLog.nof("CutePreviewImageAdapter", " loadImg: loadWebpUrl = " + webpUrl);
                PreviewImageLoadListener previewImageLoadListener = new PreviewImageLoadListener(this, position);
                // The thumbnail request loads webpUrl at IMMEDIATE priority so it can show before
                // the full image; for a local file webpUrl stays empty.
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(cutePreviewImageAdapter.context).setDefaultRequestOptions(requestOptions).asDrawable().load(imageUrl).thumbnail(((RequestBuilder) Glide.with(cutePreviewImageAdapter.context).load(webpUrl).priority(Priority.IMMEDIATE)).listener(new PreviewThumbnailListener(this, position))).transition(com.bumptech.glide.GenericTransitionOptions.with(noCrossFadeResourceTransition)).diskCacheStrategy(isRemoteImage ? com.bumptech.glide.load.engine.DiskCacheStrategy.ALL : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                View imageView = this.previewView;
                try {
                    // Only the first page of a list with more than one image tries a stored
                    // preview. The key is packageId_category, then resId_category, so package p1
                    // in category 4 reads p1_4. A value found there replaces the thumbnail, but a
                    // webp URL already chosen is still loaded in its place.
                    if (position == 0) {
                        ArrayList imageList = cutePreviewImageAdapter.imageList;
                        if (imageList != null && imageList.size() > 1) {
                            String previewImg = SharedPrefUtils.getPreviewImg(cutePreviewImageAdapter.themeItem.getPackageId() + "_" + cutePreviewImageAdapter.themeItem.getCategory(), "");
                            if (TextUtils.isEmpty(previewImg)) {
                                previewImg = SharedPrefUtils.getPreviewImg(cutePreviewImageAdapter.themeItem.getResId() + "_" + cutePreviewImageAdapter.themeItem.getCategory(), "");
                            }
                            if (!TextUtils.isEmpty(previewImg)) {
                                if (TextUtils.isEmpty(webpUrl)) {
                                    webpUrl = previewImg;
                                }
                                ThemeLog.i("CutePreviewImageAdapter", " loadImg: stringSPValue = " + webpUrl);
                                requestBuilder = (RequestBuilder) requestBuilder.thumbnail(((RequestBuilder) Glide.with(cutePreviewImageAdapter.context).load(webpUrl).priority(Priority.IMMEDIATE)).listener(new PreviewThumbnailListener(this, position)));
                            }
                        }
                    } else {
                        // Other pages get the place image as background and as placeholder. When
                        // the theme has a color interval, the placeholder becomes a single-color
                        // drawable built from it, while the background stays the place image.
                        Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.preview_image_place_img);
                        imageView.setBackground(drawable);
                        if (cutePreviewImageAdapter.themeItem != null && !TextUtils.isEmpty(cutePreviewImageAdapter.themeItem.getColorInterval())) {
                            drawable = ThemeColorUtils.newInstance().getOneColorDrawable(cutePreviewImageAdapter.themeItem.getColorInterval(), 0);
                        }
                        requestBuilder = (RequestBuilder) requestBuilder.placeholder(drawable);
                    }
                    // The full image runs at NORMAL priority, below the thumbnail, and reports
                    // through PreviewImageLoadListener with its position.
                    RequestBuilder request = ((RequestBuilder) requestBuilder.priority(Priority.NORMAL)).listener(previewImageLoadListener);
                    int realScreenWidth = ScreenUtils.realScreenWidth(cutePreviewImageAdapter.context);
                    int realScreenHeight = ScreenUtils.realScreenHeight(cutePreviewImageAdapter.context);
                    // A WallpaperPreviewItem view gets a ThumbnailDrawableTarget; any other view
                    // gets a PreviewImageTarget sized to the real screen.
                    if (imageView instanceof WallpaperPreviewItem) {
                        request.into(new ThumbnailDrawableTarget(this));
                    } else {
                        request.into(new PreviewImageTarget(this, realScreenWidth, realScreenHeight));
                    }
                } catch (Exception e) {
                    ThemeLog.e("CutePreviewImageAdapter", "loadImg error == ", e);
                }
            } catch (Exception e) {
                ThemeLog.e("CutePreviewImageAdapter", "loadImg error == ", e);
            }
        }
    }

    /**
     * Callbacks are cleared first so that a task which still finishes cannot call updatePreview
     * again. cancel(false) is skipped for a task that is already cancelled, and the previewTask
     * reference itself is kept.
     */
    public void exitGetPreImgTask() {
        GetPreviewImgTask getPreviewImgTask = this.previewTask;
        if (getPreviewImgTask != null) {
            getPreviewImgTask.setCallBacks(null);
            if (this.previewTask.isCancelled()) {
                return;
            }
            this.previewTask.cancel(false);
        }
    }

    /**
     * Any token but default reloads the imageList entry at position through loadImage, and a
     * position past the end is ignored without a message. The default token instead loads the
     * bundled demo skin, the dark one in night mode, with rounded corners straight into
     * previewView. That load bypasses the listeners and targets of loadImage.
     */
    public void reLoadImage(int position) {
        CutePreviewImageAdapter cutePreviewImageAdapter = this.adapter;
        if (!TextUtils.equals(cutePreviewImageAdapter.themeItem.getBaiduSkinToken(), "default")) {
            ArrayList imageList = cutePreviewImageAdapter.imageList;
            if (imageList == null || imageList.size() <= position) {
                return;
            }
            loadImage(position, (String) cutePreviewImageAdapter.imageList.get(position));
            return;
        }
        if (ThemeUtils.isNightMode()) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(ThemeApp.getInstance()).load(Integer.valueOf(R.drawable.classic_def_skin_demo_dark_w)).transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).skipMemoryCache(false)).into(this.previewView);
        } else {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(ThemeApp.getInstance()).load(Integer.valueOf(R.drawable.classic_def_skin_demo_w)).transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).skipMemoryCache(false)).into(this.previewView);
        }
    }

    /**
     * Binds a position, and does nothing when there is no view or no theme. It records the image
     * size, sets the scale type, then resolves a path and calls loadImage only if the result is
     * non-empty.
     */
    public void upDateView(int position) {
        if (this.previewView == null) {
            return;
        }
        CutePreviewImageAdapter cutePreviewImageAdapter = this.adapter;
        if (cutePreviewImageAdapter.themeItem == null) {
            return;
        }
        List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = cutePreviewImageAdapter.themeItem.getNewPreviewImgs();
        // Width and height are taken separately and only when positive, so an entry with width
        // 1080 and height 0 updates only imageWidth.
        if (newPreviewImgs != null && position >= 0 && position < newPreviewImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newPreviewImage = newPreviewImgs.get(position);
            if (newPreviewImage != null) {
                if (newPreviewImage.getWidth() > 0) {
                    this.imageWidth = newPreviewImage.getWidth();
                }
                if (newPreviewImage.getHeight() > 0) {
                    this.imageHeight = newPreviewImage.getHeight();
                }
            }
        }
        if (cutePreviewImageAdapter.mType == 1 && cutePreviewImageAdapter.mViewType != 1 && this.adapter.themeItem != null && this.adapter.themeItem.getNewPreviewImgs() != null) {
            if (this.imageWidth > 0 && this.imageHeight > 0 && !(Math.abs(this.imageHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= 10.0d)) {
                this.previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            int resType = this.adapter.mType;
            if (resType == 105 && resType == 105) {
                this.previewView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        this.previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        ThemeLog.i("CutePreviewImageAdapter", " ImagePreviewViewHolder : upDateView");
        String path = null;
        if (cutePreviewImageAdapter.themeItem != null) {
            ArrayList imageList = cutePreviewImageAdapter.imageList;
            if (imageList != null) {
                path = (String) imageList.get(position);
                // A missing path, or one with an unrecognized scheme, is resolved only when the
                // theme has a resId. For category 105 or view type 15, an existing file path is
                // wrapped with the file scheme. Otherwise a downloaded or inner theme takes the
                // file at the same index in the preview folder under getFilePath.
                if (!TextUtils.isEmpty(cutePreviewImageAdapter.themeItem.getResId()) && (TextUtils.isEmpty(path) || ImageDownloader.Scheme.ofUri(path) == ImageDownloader.Scheme.UNKNOWN)) {
                    ThemeLog.d("CutePreviewImageAdapter", "loadImg is null so load previewTask" + path);
                    if ((cutePreviewImageAdapter.themeItem.getCategory() == 105 || cutePreviewImageAdapter.mViewType == 15) && !TextUtils.isEmpty(path) && MiscHelpers.fileExists(path)) {
                        path = ImageDownloader.Scheme.FILE.wrap(path);
                    } else if (cutePreviewImageAdapter.themeItem.getFlagDownload() || cutePreviewImageAdapter.themeItem.getIsInnerRes()) {
                        File[] listFiles = new File(cutePreviewImageAdapter.themeItem.getFilePath() + "preview/").listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            path = listFiles[position].getAbsolutePath();
                        }
                    }
                }
            }
        }
        // An empty result starts no load and leaves the current image in place.
        if (!TextUtils.isEmpty(path)) {
            loadImage(position, path);
        }
    }

    /**
     * Called by GetPreviewImgTask with a ready path; an empty path or a position past the end of
     * imageList is ignored. The path is stored in imageList first so that reLoadImage and later
     * binds read it, and the task is detached before the reload.
     */
    @Override
    public void updatePreview(String path, int position) {
        CutePreviewImageAdapter cutePreviewImageAdapter = this.adapter;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList imageList = cutePreviewImageAdapter.imageList;
        if (imageList == null || imageList.size() <= position) {
            return;
        }
        this.adapter.imageList.set(position, path);
        exitGetPreImgTask();
        reLoadImage(position);
    }
}
