/*
 * Builds and starts Glide image loads for theme, font, wallpaper, clock, icon and banner list
 * items, choosing placeholder, corner rounding, crop, cross-fade, cache key and disk-cache
 * strategy from an ImageLoadInfo and a numeric load type. Callers fill an ImageLoadInfo and call a
 * loadImg overload, which picks a placeholder (the caller's, getDefaultBg or
 * getDefaultBgFromSettings) and switches on the type to a loader; many loaders branch again on
 * dio_type, url suffix, region and fold state. Corner radii live in static fields set once in the
 * static block from resources, but DEFAULT_RADIUS_PX is rewritten by updateCornerRadius before
 * each displayImageByType load, by loadOverseasImg and by the density listener, so every later
 * request reads the last value written. Other helpers reach into Glide's caches, crop bitmaps to a
 * target size, read images from another package's assets and track which aggregation-wallpaper
 * urls have had their one retry.
 */
package com.evmerel.theme.utils;

import app.fold.FoldScreenUtils;

import com.vivo.wallet.pay.plugin.util.ContextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashSet;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.clock.ClockStateHolder;
import recommend.RecommendCacheHelper;

import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import app.imageloader.CircleCropTransform;
import transforms.DiskCacheKey;
import transforms.VRoundedCornerTransform;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * All state here is static and unsynchronized. Loaders read the radius fields at the moment they
 * build a request, so a radius changed later affects only requests built afterwards, not images
 * already shown or cached under an earlier key.
 */
public class ImageLoadUtils {
    /**
     * Shares the value 8 with LOAD_TYPE_GIF, so both dispatchers route it to loadGifImg; it has no
     * case of its own.
     */
    public static final int LOAD_TYPE_PREVIEW_GIF = 8;
    public static final String TAG = "ImageLoadUtils";
    /**
     * Compared with ImageLoadInfo.resType in loadGifImg, together with the value 18, when the url
     * does not end in ".gif".
     */
    public static final int RES_TYPE_SPECIAL = 16;

    /**
     * Load types switched on by the loadImg overloads. The three-argument and four-argument
     * dispatchers accept different subsets, and a value a dispatcher does not list falls to
     * loadImgDefault there.
     */
    public static final int LOAD_TYPE_DEFAULT = 0;
    /** Urls that have already had their one fallback load after a failure. */
    public static java.util.HashSet<String> retryRecords = new java.util.HashSet<>();
    public static final int LOAD_TYPE_ROUND_FONT = 1;
    public static final int LOAD_TYPE_SIGNATURE = 2;
    public static final int LOAD_TYPE_ROUND_CARD = 3;
    public static final int LOAD_TYPE_FONT_THUMB = 4;
    public static final int LOAD_TYPE_ROUND_RANK = 5;
    public static final int LOAD_TYPE_CIRCLE = 6;
    public static final int LOAD_TYPE_FILLET_BANNER = 7;
    public static final int LOAD_TYPE_GIF = 8;
    public static final int LOAD_TYPE_BANNER_SHAPE = 9;
    /**
     * Has no case in either dispatcher, so a load with this type goes through loadImgDefault; its
     * only other use is in getDefaultBg, where it selects STYLE_ICON_RADIUS for the colored
     * placeholder.
     */
    public static final int LOAD_TYPE_FILLET_ROUND = 10;
    public static final int LOAD_TYPE_ROUND_MARGIN = 11;
    public static final int LOAD_TYPE_TRANSPARENT_BG = 12;
    public static final int LOAD_TYPE_BITMAP_FILLET = 13;
    public static final int LOAD_TYPE_BOTTOM_CORNERS = 14;
    /**
     * Has the same value 14 as LOAD_TYPE_BOTTOM_CORNERS. The three-argument loadImg sends 14 to
     * loadBottomRoundedImg, while the four-argument loadImg sends it to loadImgDontAnimate, so
     * which loader runs depends on the overload called, not on the constant name used.
     */
    public static final int LOAD_TYPE_DONT_ANIMATE = 14;
    public static final int LOAD_TYPE_ROUND_DEFAULT = 15;
    /**
     * Handled only by the four-argument loadImg, which passes it to loadRoundCornerImg; the
     * three-argument loadImg sends 22 to loadImgDefault.
     */
    public static final int LOAD_TYPE_ROUND_WITH_RADIUS = 22;

    /**
     * Kind of item being shown. With the load type it selects the placeholder
     * (getDefaultPlaceholder, getOverseasPlaceholder) and the branch inside loaders such as
     * displayImageByType, loadRoundImg, loadGifImg and loadOverseasImg; a constant a loader does
     * not test falls to that loader's last branch.
     */
    public enum DIO_TYPE {
        NORMAL,
        ROUND,
        FONT_ONLINE,
        FONT_LOCAL,
        CLOCK_INNER,
        CLOCK_OUTER,
        WALLPAPER,
        WALLPAPER_ROUND,
        CLASS,
        ICON,
        DIY_PREVIEW,
        FULL_PREVIEW,
        ACCOUNT_ICON,
        CLASS_ROUND,
        RANK_ROUND,
        CPD_FREE_ROUND,
        INPUT_SKIN,
        WIDGET,
        AUTHOR_ICON,
        GRID_ROUND,
        PREVIEW_ROUND,
        PAY_ROUND,
        BEHAVIOR_WALLPAPER,
        EDIT_THEME_LIST,
        FONT_ROUND,
        WATERFALL_ROUND,
        WATERFALL_FONT_NULL,
        RECOMMEND_BANNER,
        DIY_ITEM_ROUND,
        THREE_PARTY_DOWNLOADED_WALLPAPER,
        RANKING_BANNER,
        OVAL_DEFAULT,
        ICON_STYLE
    }

    /**
     * Corner radii read by the loaders when a request is built. They are pixel values except
     * BEHAVIOR_RADIUS, which callers pass through a dp-to-pixel conversion. The static block sets
     * fallbacks first and then overwrites them from resources.
     */
    public static int BANNER_RADIUS;
    public static int MARGIN_12_RADIUS;
    public static int DEFAULT_RADIUS;
    /**
     * Shared, mutable radius used by most list transforms, placeholders and default signatures. It
     * is written by the static block, onDensityChanged, updateCornerRadius and loadOverseasImg, so
     * its value at request time depends on which of these ran last.
     */
    public static int DEFAULT_RADIUS_PX;
    public static int BANNER_FILLET_RADIUS;
    public static int STYLE_ICON_RADIUS;
    public static int BEHAVIOR_RADIUS;
    public static int CLASS_RADIUS;
    public static int MARGIN_4_RADIUS;
    public static int NO_RADIUS;
    /**
     * Cycle state for getFontLoadCompleteBg when it is called with a negative index; persists
     * across calls for the life of the process.
     */
    public static int fontCycleIndex;

    /**
     * Cross-fade length in milliseconds used only by loadImgWithThumbnailScale; the other loaders
     * pass 100, 250 or 300 ms directly.
     */
    public static int FADE_DURATION;

    /**
     * Urls whose aggregation-wallpaper load has already failed once. displayAggregationWallpaper
     * adds a url on its first failure and calls the retry callback only then, so each url gets at
     * most one retry until clearRetryRecords empties the set.
     */
    public static HashSet<String> retryUrls;

    /**
     * Registered with ThemeApp at the end of the static block; it forwards each density change to
     * onDensityChanged.
     */
    public static ThemeApp.DensityChangeListener densityListener;

    /**
     * Ignores the density argument and reloads reslist_item_radius_default as a plain pixel size,
     * without the getFilletByStyle step the static block applies, so DEFAULT_RADIUS_PX holds the
     * raw dimension until updateCornerRadius or loadOverseasImg writes it again. No other radius
     * field is refreshed here.
     */
    public static void onDensityChanged(float density) {
        DEFAULT_RADIUS_PX = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default);
    }

    static {
        // Fallback values come first: if any resource or icon-manager call in the try below
        // throws, fields assigned before the failure keep their new values and the rest keep these
        // defaults.
        DEFAULT_RADIUS_PX = 24;
        CLASS_RADIUS = 24;
        MARGIN_4_RADIUS = 24;
        // Computed outside the try, reading a dimension only on overseas devices; the try
        // recomputes it for the non-overseas case through the icon style.
        BANNER_RADIUS = DeviceTypeUtils.isOverseas()
                ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.rank_inside_item_radius) : 24;
        MARGIN_12_RADIUS = 24;
        DEFAULT_RADIUS = 12;
        BANNER_FILLET_RADIUS = 24;
        STYLE_ICON_RADIUS = DEFAULT_RADIUS_PX;
        BEHAVIOR_RADIUS = 4;
        NO_RADIUS = -1;
        fontCycleIndex = 0;
        FADE_DURATION = 100;
        retryUrls = new HashSet<>();
        densityListener = density -> onDensityChanged(density);
        try {
            // On fold devices the behavior-wallpaper icon radius becomes 16 instead of 4; the
            // loadBehaviorWallpaperPageIcon overloads convert this value from dp to pixels.
            if (CommonUtils2.getInstance().isFold()) {
                BEHAVIOR_RADIUS = 16;
            }

            CLASS_RADIUS = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 101);
            // DEFAULT_RADIUS_PX and DEFAULT_RADIUS get the same styled value from the same
            // dimension here; only DEFAULT_RADIUS_PX is rewritten later, so the two can differ
            // after the first list load or density change.
            DEFAULT_RADIUS_PX = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default), 100);
            ThemeLog.i(TAG, "DEFAULT_RADIUS_PX = " + DEFAULT_RADIUS_PX);
            DEFAULT_RADIUS = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default), 100);
            MARGIN_4_RADIUS =
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            // Overseas devices take rank_inside_item_radius directly; other devices pass
            // reslist_banner_radius_default through the icon-style fillet calculation.
            BANNER_RADIUS = DeviceTypeUtils.isOverseas() ?
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.rank_inside_item_radius) : ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_banner_radius_default), 101);
            MARGIN_12_RADIUS =
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12);
            BANNER_FILLET_RADIUS = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_explicit_banner_radius_default);
            // Half the style-icon width, a radius that turns a square icon into a circle: a 96 px
            // icon gives 48 px.
            STYLE_ICON_RADIUS = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.user_style_icon_width) / 2;

            // Registered last, so it happens only if every step above succeeded; an exception
            // earlier in the try leaves no density listener and DEFAULT_RADIUS_PX then never
            // follows density changes.
            ThemeApp.getInstance().setOnDensityChange(densityListener);
        } catch (Exception e) {
            // The exception is logged and swallowed so class initialization still completes; the
            // radius fields then hold a mix of fallback and resource values.
            ThemeLog.d(TAG, "init error" + e);
        }
    }

    /**
     * Reads Glide's disk-cache directory directly and returns the cached file, or null on a miss
     * or any error. The entry name is SafeKeyGenerator's hash of a DiskCacheKey built from the url
     * and Glide's empty signature, so only an entry written under that exact url with no signature
     * can match; a load that set .signature(...) is stored under another name. Each call opens the
     * cache journal anew and closes it in finally.
     */
    public static File getMemoryCache(String url) {
        DiskCacheKey glideUrl = new DiskCacheKey(url, EmptySignature.obtain());
        String cacheKey = new SafeKeyGenerator().getSafeKey(glideUrl);
        DiskLruCache diskLruCache = null;
        try {
            // Glide's own disk cache folder and size (ThemeGlideModelConfig), so the entries Glide
            // writes are found and closing this reader trims nothing of Glide's cache.
            File cacheDir = new File(LayoutCacheUtils.getGlideCachePath(ThemeApp.getInstance()));
            // The journal opens with app version 1 and one value per entry, as Glide's.
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, 1073741824L);
            DiskLruCache.Value value = diskLruCache.get(cacheKey);
            if (value != null) {
                // Index 0 because the cache was opened with one value per entry.
                return value.getFile(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(diskLruCache);
        }
        return null;
    }

    /**
     * Stores the bitmap in the shared static field and hands the same object back, so it can be
     * used inline in a callback.
     */
    public static Bitmap setCachedBitmap(Bitmap resource) {
        cachedBitmap = resource;
        return resource;
    }

    /**
     * Last bitmap any getBitmap request delivered; one field shared by every caller and replaced
     * by each completed load.
     */
    public static Bitmap cachedBitmap;

    /**
     * Starts an asynchronous bitmap load bound to the activity, then returns cachedBitmap as it
     * stands at that moment: the bitmap from an earlier completed load, or null if none has
     * finished. This request's bitmap reaches cachedBitmap only when Glide later calls
     * onResourceReady.
     */
    public static Bitmap getBitmap(Activity context, String url) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ImageLoadUtils.setCachedBitmap(resource);
            }
        });
        return cachedBitmap;
    }

    public static byte[] bitmapTransformByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output; the byte array
        // holds the whole encoded bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Cancels any load bound to the view through the application-level RequestManager, then starts
     * a plain cross-fade load with a null placeholder and error drawable, so a failed load leaves
     * the view empty. Exceptions are swallowed.
     */
    public static void loadHandingBitMapImg(ImageLoadInfo imageLoadInfo) {
        try {
            if (imageLoadInfo.imageView != null) {
                Glide.with(ThemeApp.getInstance()).clear(imageLoadInfo.imageView);
            }

            loadImgDefault(imageLoadInfo, null);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the view's request only while its context is still usable; Glide.with on a destroyed
     * activity throws, and any exception here is logged instead of propagated.
     */
    public static void cancelTask(ImageView imageView) {
        try {
            if (imageView != null && ContextUtils.isContextValid(imageView.getContext())) {
                Glide.with(imageView.getContext()).clear(imageView);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "cancelTask, error ", e);
        }
    }

    public static void clearDiskCache() {
        try {
            ThemeLog.i(TAG, "Glide clearDiskCache");
            // Glide requires disk-cache clearing off the main thread and throws otherwise; the
            // catch prints that error, so callers must run this on a worker thread for it to take
            // effect.
            Glide.get(ThemeApp.getInstance()).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMemoryCache() {
        try {
            ThemeLog.i(TAG, "Glide clearMemoryCache");
            // Glide requires memory clearing on the main thread; an exception from a call on
            // another thread is logged here.
            Glide.get(ThemeApp.getInstance()).clearMemory();
        } catch (Exception e) {
            ThemeLog.e(TAG, "clearMemoryCache, error ", e);
        }
    }

    public static void trimMemory(int level) {
        try {
            ThemeLog.i(TAG, "Glide trimMemory");
            // The level is an Android trim-memory level passed straight to Glide, which frees more
            // of its memory and bitmap caches at higher levels. Throwable is caught, so even
            // errors are only printed.
            Glide.get(ThemeApp.getInstance()).trimMemory(level);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable request description passed to every loader. Loaders read its fields when they build
     * the Glide request, and some write back: loadImg with fontLoadType overwrites dio_type, and
     * the recommend-cache listeners replace url with a local cache path before reloading. Defaults
     * are dio_type NORMAL, memory and disk caching on, bgColorIndex -1 and resType 1.
     */
    public static class ImageLoadInfo implements Serializable {
        /**
         * ThemeColorUtils key for the placeholder color in loadRoundImg's ROUND, PREVIEW_ROUND and
         * WALLPAPER_ROUND branches; null or empty uses the default key, and PAY_ROUND ignores it.
         */
        public String colorKey;
        private static final long serialVersionUID = 1L;
        /**
         * Target view; most loaders dereference it without a null check, so a null here ends in an
         * exception that the dispatchers swallow.
         */
        public ImageView imageView = null;
        public String url = "";
        public DIO_TYPE dio_type = DIO_TYPE.NORMAL;
        public String pkgId = "";
        /**
         * false turns into skipMemoryCache(true) in every loader that reads it.
         */
        public boolean cache = true;
        /**
         * false selects DiskCacheStrategy.NONE; true selects RESOURCE, AUTOMATIC or ALL depending
         * on the loader. Some paths, such as GIF loads, do not read it.
         */
        public boolean diskcache = true;
        /**
         * Listener for drawable requests; asBitmap loads cannot take it and use bitMapListner
         * instead.
         */
        public RequestListener<Drawable> listener = null;
        /**
         * Read only by the asBitmap paths: loadBitmapRound, RANK_ROUND and the fold ROUND branch
         * of loadRoundImg, and the GIF or blur paths that decode to a still bitmap.
         */
        public RequestListener<Bitmap> bitMapListner = null;
        /**
         * loadRoundImg compares it with "CoverBoardCompView" to pick FitCenter for a FIT_CENTER
         * view; displayAggregationWallpaper logs it on failure.
         */
        public String currentTarget;
        public boolean isDiyResource = false;
        /**
         * Secondary view made visible before ROUND, PAY_ROUND, PREVIEW_ROUND and WALLPAPER_ROUND
         * loads, and hidden again only by the fold ROUND bitmap target on success or when a
         * PREVIEW_ROUND thumbnail arrives.
         */
        public ImageView imageViewSiteMap;
        /**
         * In loadBannerImg, true rounds only the corners on one side, with the side mirrored by
         * layout direction; false rounds all four corners.
         */
        public boolean isLeftRightLayout;
        /**
         * -1 means getDefaultBg takes the dio_type placeholder; 0 or more indexes the day or night
         * palette in ThemeConstants. getDefaultBg does not range-check it, while
         * displayImageByType's last branch falls back to index 0 when it is past the palette end.
         */
        public int bgColorIndex = -1;
        /**
         * Read only by displayCpdAppIcon, displayAggregationWallpaper and several loadRoundImg
         * branches; other loaders use Glide's normal priority.
         */
        public Priority priority = Priority.NORMAL;
        /**
         * In loadRoundImg's last branch, true selects the class radius and, with isClassRingBg, a
         * one-sided corner array; that branch then returns early.
         */
        public boolean isClassType = false;
        /**
         * true adds a RecommendCacheHelper listener whose loadCache callback swaps url for a local
         * cache path and reloads. displayAggregationWallpaper recomputes this flag from
         * OnlineResCache, overwriting the caller's value.
         */
        public boolean isRecommend = false;
        /**
         * Values tested here: 13 sends displayImageByType's placeholder to the
         * aggregation-wallpaper style, 16 or 18 picks a branch in loadGifImg, and 105 makes the
         * PREVIEW_ROUND placeholder white.
         */
        public int resType = 1;
        /**
         * Cache-key override for EDIT_THEME_LIST, ICON_STYLE, PREVIEW_ROUND, the last
         * displayImageByType branch and loadImgWithSignature; when null those paths key on the
         * current radius as a string, such as "24".
         */
        public ObjectKey signature = null;
        /**
         * When non-empty, several loaders start a second, smaller request for it as a Glide
         * thumbnail that shows until the full url is ready.
         */
        public String thumbUrl = "";
        /**
         * For GIF urls on Android O and later, loaded as a thumbnail with the same crop and corner
         * options, so a still frame appears until the animated GIF is decoded.
         */
        public String firstFrame;
        public boolean isClassRingBg = false;
        /**
         * Cache-key part in the overseas loaders and loadImgWithThumbnailScale: raising it from 0
         * to 1 changes the key to "1", so an image already cached under "0" is loaded again.
         */
        public int edition = 0;
        /**
         * For font thumbnails whose thumb type is not 1, true adds CenterCrop before the rounding
         * transform; false applies rounding alone.
         */
        public boolean isNewFontTHUMB = false;
        /**
         * Paired with url as the key for the stored label width read by loadImgRoundForNotExactly.
         */
        public int componentId;
        /**
         * EDIT_THEME_LIST loads use FitCenter when true and CenterCrop when false, before
         * rounding.
         */
        public boolean isLoadFitCenter = false;
        /** Shows the image at once, without the cross-fade. */
        public boolean dontTransition = false;
        /** Placeholder and error image; null uses the default of the load type. */
        public Drawable placeholder = null;
        /**
         * Input of displayCropImage only; it must be non-null there, and a recycled bitmap makes
         * that method return without loading.
         */
        public Bitmap sourceBitmap;
    }

    /**
     * Emptying the set lets each aggregation-wallpaper url trigger its one retry callback again.
     */
    public static void clearRetryRecords() {
        HashSet<String> urls = retryUrls;
        if (urls != null) {
            urls.clear();
        }
    }

    /**
     * Returns the live set rather than a copy, so a caller that adds or removes urls changes later
     * retry decisions in displayAggregationWallpaper.
     */
    public static HashSet getRetryUrls() {
        return retryUrls;
    }

    public static void loadImg(ImageLoadInfo number3Info, int type) {
        // false keeps the placeholder chosen by dio_type and bgColorIndex instead of the settings
        // background.
        loadImg(number3Info, type, false);
    }

    /**
     * Overwrites the caller's dio_type before loading: LOAD_TYPE_FONT_THUMB gives FONT_LOCAL when
     * fontLoadType is 1 and FONT_ONLINE otherwise, LOAD_TYPE_FILLET_BANNER with isInputMinthood
     * gives CLOCK_INNER, LOAD_TYPE_BANNER_SHAPE gives WALLPAPER, and every other type leaves
     * ROUND.
     */
    public static void loadImg(ImageLoadInfo number3Info, int type, int fontLoadType, boolean isInputMinthood) {
        number3Info.dio_type = DIO_TYPE.ROUND;

        if (type == LOAD_TYPE_FONT_THUMB) {
            if (fontLoadType == 1) {
                number3Info.dio_type = DIO_TYPE.FONT_LOCAL;
            } else {
                number3Info.dio_type = DIO_TYPE.FONT_ONLINE;
            }
        } else if (type == LOAD_TYPE_FILLET_BANNER && isInputMinthood) {
            number3Info.dio_type = DIO_TYPE.CLOCK_INNER;
        } else if (type == LOAD_TYPE_BANNER_SHAPE) {
            number3Info.dio_type = DIO_TYPE.WALLPAPER;
        }

        // Each dio_type the block above can set is in this list, so type always ends as
        // LOAD_TYPE_FONT_THUMB and the load reaches displayImageByType through the three-argument
        // loadImg, which clears the view first. Example: LOAD_TYPE_BANNER_SHAPE becomes dio_type
        // WALLPAPER and then a FONT_THUMB load, not loadRoundedImg.
        if (number3Info.dio_type == DIO_TYPE.ROUND || number3Info.dio_type == DIO_TYPE.CLOCK_INNER
                || number3Info.dio_type == DIO_TYPE.WALLPAPER
                || number3Info.dio_type == DIO_TYPE.FONT_LOCAL
                || number3Info.dio_type == DIO_TYPE.FONT_ONLINE) {
            type = LOAD_TYPE_FONT_THUMB;
        } else {
            // 普通加载
            type = LOAD_TYPE_DEFAULT;
        }

        loadImg(number3Info, type);
    }

    /**
     * Main dispatcher: picks the placeholder, clears the view for FONT_THUMB loads, then routes by
     * type. Any exception thrown while building a request, for example from a null imageView or
     * url, is swallowed by the empty catch and the view keeps what it showed.
     */
    public static void loadImg(ImageLoadInfo number3Info, int type, boolean useSettingsDefaultBg) {
        try {
            Drawable mDefaultDrawable = null;
            // A placeholder given by the caller wins over both defaults.
            if (number3Info.placeholder != null) {
                mDefaultDrawable = number3Info.placeholder;
            } else if (useSettingsDefaultBg) {
                // A fresh rounded rectangle in the settings background color with the current
                // DEFAULT_RADIUS_PX, built on each call.
                mDefaultDrawable = getDefaultBgFromSettings();
            } else {
                // Result depends on bgColorIndex, dio_type and type; see getDefaultBg.
                mDefaultDrawable = getDefaultBg(number3Info, number3Info.pkgId, type);
            }

            // Clearing cancels any request still bound to a reused view before displayImageByType
            // runs, because that method can return early on an invalid context without touching
            // the view. Loads with the settings background and other types skip this step.
            if (number3Info.imageView != null && !useSettingsDefaultBg && type == LOAD_TYPE_FONT_THUMB) {
                Glide.with(number3Info.imageView.getContext()).clear(number3Info.imageView);
            }

            // Types 10, 15 and 22 have no case here and fall to loadImgDefault; 14 reaches
            // loadBottomRoundedImg.
            switch (type) {
                case LOAD_TYPE_DEFAULT:
                    loadImgDefault(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_FONT:
                case LOAD_TYPE_ROUND_CARD:
                    loadRoundImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_SIGNATURE:
                    loadImgWithSignature(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_FONT_THUMB:
                    displayImageByType(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_RANK:
                    loadImgByDioType(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_GIF:
                    loadGifImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_CIRCLE:
                    loadCircleImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_FILLET_BANNER:
                    loadBannerImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_BANNER_SHAPE:
                    loadRoundedImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_MARGIN:
                    loadMarginRoundedImg(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_TRANSPARENT_BG:
                    loadCircleImgFade(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_BITMAP_FILLET:
                    loadBitmapRound(number3Info, mDefaultDrawable);
                    break;
                case LOAD_TYPE_BOTTOM_CORNERS:
                    loadBottomRoundedImg(number3Info, mDefaultDrawable);
                    break;
                default:
                    loadImgDefault(number3Info, mDefaultDrawable);
            }
        } catch (Exception e) {
        }
    }

    public static void loadImg(ImageLoadInfo imageInfo, int type, Drawable defaultDrawable) {
        // Passes useSettingsDefaultBg as true; the four-argument overload does not read it, and a
        // null defaultDrawable is replaced there by getDefaultBg.
        loadImg(imageInfo, type, true, defaultDrawable);
    }

    /**
     * Second dispatcher with a different case set: 14 goes to loadImgDontAnimate, 15 to
     * loadImgRoundDefault, 22 to loadRoundCornerImg, and 9 through 13 fall to loadImgDefault.
     * FONT_THUMB goes to loadOverseasImg on overseas devices, and the view is not cleared first.
     * Exceptions are swallowed as in the other dispatcher.
     */
    public static void loadImg(ImageLoadInfo imageInfo, int type, boolean useSettingsDefaultBg, Drawable defaultDrawable) {
        try {
            if (defaultDrawable == null) {
                defaultDrawable = getDefaultBg(imageInfo, imageInfo.pkgId, type);
            }
            switch (type) {
                case LOAD_TYPE_DONT_ANIMATE:
                    loadImgDontAnimate(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_DEFAULT:
                    loadImgRoundDefault(imageInfo,
                            (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_4));
                    break;
                case LOAD_TYPE_ROUND_WITH_RADIUS:
                    loadRoundCornerImg(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_DEFAULT:
                    loadImgDefault(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_FONT:
                case LOAD_TYPE_ROUND_CARD:
                    loadRoundImg(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_SIGNATURE:
                    loadImgWithSignature(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_FONT_THUMB:
                    // Overseas devices go to loadOverseasImg and never reach displayImageByType,
                    // so updateCornerRadius does not run for these loads.
                    if (DeviceTypeUtils.isOverseas()) {
                        loadOverseasImg(imageInfo, defaultDrawable);
                        break;
                    }
                    displayImageByType(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_ROUND_RANK:
                    loadImgByDioType(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_CIRCLE:
                    loadCircleImg(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_FILLET_BANNER:
                    loadBannerImg(imageInfo, defaultDrawable);
                    break;
                case LOAD_TYPE_GIF:
                    loadGifImg(imageInfo, defaultDrawable);
                    break;
                default:
                    loadImgDefault(imageInfo, defaultDrawable);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the placeholder and error drawable for a load. With bgColorIndex below 0 the choice
     * depends only on dio_type through getDefaultPlaceholder; otherwise ACCOUNT_ICON gets the
     * avatar background and every other type a new GradientDrawable in the day or night palette
     * color at bgColorIndex, with a corner radius picked by load type. Here bgColorIndex must be
     * within the palette arrays.
     */
    public static Drawable getDefaultBg(ImageLoadInfo imageInfo, String pkgId, int type) {
        Drawable defaultDrawable = null;
        if (imageInfo.bgColorIndex < 0) {
            defaultDrawable = getDefaultPlaceholder(imageInfo.dio_type, pkgId);
            return defaultDrawable;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();

        if (imageInfo.dio_type == DIO_TYPE.ACCOUNT_ICON) {
            defaultDrawable = ThemeApp.getInstance().getResources().
                getDrawable(R.drawable.ic_default_avatar_back);
            return defaultDrawable;
        }

        if (ThemeUtils.isNightMode()){
            gradientDrawable.setColor(ThemeConstants.BACKGROUD_COLOR_NIGHT[imageInfo.bgColorIndex]);
        }else{
            gradientDrawable.setColor(ThemeConstants.BACKGROUD_COLOR[imageInfo.bgColorIndex]);
        }
        // DEFAULT_RADIUS unless the type selects another: FONT_THUMB takes the current
        // DEFAULT_RADIUS_PX, BANNER_SHAPE BANNER_FILLET_RADIUS, FILLET_ROUND STYLE_ICON_RADIUS,
        // while ROUND_FONT and GIF compute a styled radius from a base dimension, GIF on overseas
        // devices through VThemeIconUtils instead.
        int radius = DEFAULT_RADIUS;
        if (type == LOAD_TYPE_FONT_THUMB) {
            radius = DEFAULT_RADIUS_PX;
        } else if (type == LOAD_TYPE_BANNER_SHAPE) {
            radius = BANNER_FILLET_RADIUS;
        } else if (type == LOAD_TYPE_FILLET_ROUND){
            radius = STYLE_ICON_RADIUS;
        } else if (type == LOAD_TYPE_ROUND_FONT) {
            radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_stroke_corner_radius), true, 100, 4);
        } else if (type == LOAD_TYPE_GIF) {
            radius = DeviceTypeUtils.isOverseas() ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false) : ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_5), true, 100, 4);
        }

        gradientDrawable.setCornerRadius(radius);
        defaultDrawable = gradientDrawable;
        return defaultDrawable;
    }

    /**
     * Maps dio_type to a placeholder resource, fetched anew on each call. Types not listed, and
     * INPUT_SKIN on non-fold devices, get no_preview_default. CLOCK_INNER is the only type that
     * returns null, which leaves the load with no placeholder or error drawable.
     */
    public static Drawable getDefaultPlaceholder(DIO_TYPE type, String pkgId) {
        if (type == DIO_TYPE.ROUND) {
            return ThemeApp.getInstance().getDrawable(R.drawable.no_preview_default);
        }
        if (type == DIO_TYPE.FONT_ROUND) {
            return ThemeApp.getInstance().getDrawable(R.drawable.shape_background_ffffff);
        }
        if (type == DIO_TYPE.FONT_ONLINE) {
            return ThemeApp.getInstance().getDrawable(R.drawable.list_font_thumb_online_bg);
        }
        if (type == DIO_TYPE.FONT_LOCAL) {
            return ThemeApp.getInstance().getDrawable(R.drawable.list_font_thumb_online_bg);
        }
        if (type == DIO_TYPE.ICON) {
            return ThemeApp.getInstance().getDrawable(R.drawable.img_icon_topic_default);
        }
        if (type == DIO_TYPE.CLASS) {
            return ThemeApp.getInstance().getDrawable(R.drawable.img_class_item_default);
        }
        if (type == DIO_TYPE.CLOCK_INNER) {
            return null;
        }
        if (type == DIO_TYPE.DIY_PREVIEW) {
            return ThemeApp.getInstance().getDrawable(R.drawable.no_preview_default);
        }
        if (type == DIO_TYPE.ACCOUNT_ICON) {
            return ThemeApp.getInstance().getDrawable(R.drawable.account_icon_default);
        }
        if (type == DIO_TYPE.AUTHOR_ICON) {
            return ThemeApp.getInstance().getDrawable(R.color.transparent);
        }
        if (type == DIO_TYPE.INPUT_SKIN) {
            // The fold input-skin placeholder is loaded through AppCompatResources; off fold
            // devices INPUT_SKIN falls through to the final default.
            if (CommonUtils2.getInstance().isFold()) {
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(ThemeApp.getInstance(), R.drawable.placeholder_bg_input);
            }
        } else if (type == DIO_TYPE.OVAL_DEFAULT) {
            return ThemeApp.getInstance().getDrawable(R.drawable.no_oval_preview_default);
        }
        return ThemeApp.getInstance().getDrawable(R.drawable.no_preview_default);
    }

    /**
     * Overseas counterpart of getDefaultPlaceholder. ROUND, RANKING_BANNER, WALLPAPER, CLOCK_OUTER
     * and EDIT_THEME_LIST get a rounded card with 10 dp corners, drawn in waterfall_item_bg when
     * isWaterfallBg is true and vos_white_color otherwise. Other types map to resources much as in
     * getDefaultPlaceholder, with DIY_PREVIEW using a loading background and RECOMMEND_BANNER a
     * day or night banner.
     */
    public static Drawable getOverseasPlaceholder(DIO_TYPE type, String pkgId, boolean isWaterfallBg, ImageLoadInfo imageInfo) {
        if (type != DIO_TYPE.ROUND && type != DIO_TYPE.RANKING_BANNER && type != DIO_TYPE.WALLPAPER
                && type != DIO_TYPE.CLOCK_OUTER && type != DIO_TYPE.EDIT_THEME_LIST) {
            if (type == DIO_TYPE.FONT_ROUND) {
                return ThemeApp.getInstance().getDrawable(R.drawable.shape_background_ffffff);
            }
            if (type == DIO_TYPE.FONT_ONLINE) {
                return ThemeApp.getInstance().getDrawable(R.drawable.list_font_thumb_online_bg);
            }
            if (type == DIO_TYPE.FONT_LOCAL) {
                return ThemeApp.getInstance().getDrawable(R.drawable.list_font_thumb_online_bg);
            }
            if (type == DIO_TYPE.ICON) {
                return ThemeApp.getInstance().getDrawable(R.drawable.img_icon_topic_default);
            }
            if (type == DIO_TYPE.CLASS) {
                return ThemeApp.getInstance().getDrawable(R.drawable.img_class_item_default);
            }
            if (type == DIO_TYPE.CLOCK_INNER) {
                return null;
            }
            if (type == DIO_TYPE.DIY_PREVIEW) {
                return ThemeApp.getInstance().getDrawable(R.drawable.list_thumb_loading_bg);
            }
            if (type == DIO_TYPE.ACCOUNT_ICON) {
                return ThemeApp.getInstance().getDrawable(R.drawable.account_icon_default);
            }
            if (type == DIO_TYPE.RECOMMEND_BANNER) {
                if (ThemeUtils.isNightMode()) {
                    return ThemeApp.getInstance().getDrawable(R.drawable.recommend_banner_default_night);
                }
                return ThemeApp.getInstance().getDrawable(R.drawable.recommend_banner_default);
            }
            // A palette-colored rounded rectangle when bgColorIndex is 0 or more; with -1 the
            // method returns null and the load has no placeholder.
            if (type == DIO_TYPE.WATERFALL_FONT_NULL) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false));
                if (imageInfo.bgColorIndex >= 0) {
                    if (ThemeUtils.isNightMode()) {
                        gradientDrawable.setColor(ThemeConstants.BACKGROUD_COLOR_NIGHT[imageInfo.bgColorIndex]);
                    } else {
                        gradientDrawable.setColor(ThemeConstants.BACKGROUD_COLOR[imageInfo.bgColorIndex]);
                    }
                    return gradientDrawable;
                }
                return null;
            }
            // null, so waterfall items have no error drawable from here; displayImageByType sets
            // its own placeholder for them.
            if (type == DIO_TYPE.WATERFALL_ROUND) {
                return null;
            }
            if (type == DIO_TYPE.ACCOUNT_ICON) {
                return ThemeApp.getInstance().getDrawable(R.drawable.ic_author_defualt_icon);
            }
            return ThemeApp.getInstance().getDrawable(R.drawable.no_preview_default);
        }
        // The 10 dp radius goes to both the constructor and setCornerRadii, and the G2 round-rect
        // flag is switched on as in displayImageByType's fallback placeholder.
        VRoundedCornerDrawable roundedCornerDrawable = new VRoundedCornerDrawable(DensityUtil.dp2px(10.0F),
                ThemeApp.getInstance()
                        .getColor(isWaterfallBg ? R.color.waterfall_item_bg : R.color.vos_white_color));
        roundedCornerDrawable.setCornerRadii(DensityUtil.dp2px(10.0F));
        roundedCornerDrawable.setDrawG2RoundRectRadii(true);
        return roundedCornerDrawable;
    }

    /**
     * Returns a background color from ThemeConstants.FONT_LOADCOMPLET_BG: a given index wraps
     * around the array, while a negative index uses the fontCycleIndex state.
     */
    public static int getFontLoadCompleteBg(int index) {
        final int[] colorIds = ThemeConstants.FONT_LOADCOMPLET_BG;
        int size = colorIds.length;

        // With a 5-color array: the first call (fontCycleIndex 0) sets fontCycleIndex to 5 and
        // returns colorIds[4]; the next call sees 5, sets it to 4 and returns colorIds[3]; the
        // call after returns colorIds[4] again, so negative callers alternate between the last two
        // colors.
        if (index < 0) {
            if (fontCycleIndex == size) {
                size--;
            }
            fontCycleIndex = size;
            size--;
            return colorIds[Math.max(size, 0)];
        } else {
            // Wraps the index: index 7 with 5 colors gives colorIds[2].
            return colorIds[index % size];
        }
    }

    /**
     * Fold devices on the first fold screen get the fold wallpaper card radius; every other case
     * uses BANNER_RADIUS.
     */
    public static int getLocalPaperRadius(ImageView imageView) {
        if (CommonUtils2.getInstance().isFold() && ThemeUtils.isFirstFoldScreen(imageView.getContext())) {
            return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.fold_wallpaper_card_radius);
        }
        return BANNER_RADIUS;
    }

    /**
     * A GradientDrawable with only a corner radius set, taken from the aggregation-wallpaper
     * radius (margin_16 through the icon style).
     */
    public static Drawable createAggregationBg() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getAggregationWallpaperRadius(true));
        return gradientDrawable;
    }

    // As loadOvalImage, with the caller's drawable shown while loading and on failure.
    public static void loadOvalImage(ImageView imageView, String url, Drawable placeholder) {
        // Unlike the two-argument form, this one crops to a circle with Glide's circleCrop and
        // uses Glide's default caching, ignoring any ImageLoadInfo flags.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /**
     * dio_type OVAL_DEFAULT with bgColorIndex -1 makes getDefaultBg return
     * no_oval_preview_default; the load then goes through loadImgDefault, which applies no crop
     * transform of its own.
     */
    public static void loadOvalImage(ImageView imageView, String url) {
        ImageLoadInfo info = new ImageLoadInfo();
        info.imageView = imageView;
        info.url = url;
        info.dio_type = DIO_TYPE.OVAL_DEFAULT;
        loadImg(info, ImageLoadUtils.LOAD_TYPE_DEFAULT);
    }

    /**
     * dio_type NORMAL is not listed in getDefaultPlaceholder, so the placeholder and error
     * drawable are no_preview_default; the load is a plain cross-fade through loadImgDefault.
     */
    public static void loadImage(ImageView imageView, String url) {
        ImageLoadInfo number3Info = new ImageLoadInfo();
        number3Info.imageView = imageView;
        number3Info.url = url;
        number3Info.dio_type = DIO_TYPE.NORMAL;
        loadImg(number3Info, ImageLoadUtils.LOAD_TYPE_DEFAULT);
    }

    /**
     * The boolean is passed on as useSettingsDefaultBg, so true swaps the placeholder for
     * getDefaultBgFromSettings.
     */
    public static void loadImage(ImageView imageView, String url, boolean isInputMinthood) {
        ImageLoadInfo number3Info = new ImageLoadInfo();
        number3Info.imageView = imageView;
        number3Info.url = url;
        number3Info.dio_type = DIO_TYPE.NORMAL;
        loadImg(number3Info, ImageLoadUtils.LOAD_TYPE_DEFAULT, isInputMinthood);
    }

    /**
     * Plain load with a 100 ms cross-fade, one drawable for placeholder and error, and no explicit
     * transform, so Glide derives the fit from the ImageView's scaleType.
     * DiskCacheStrategy.RESOURCE keeps only the decoded result on disk, not the downloaded source.
     */
    public static void loadImgDefault(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .listener(imageInfo.listener)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * Loads a center-cropped banner with rounded corners. RANKING_BANNER takes a styled margin_10
     * radius, RECOMMEND_BANNER a plain margin_18, and every other type a styled banner radius; a
     * left-right layout rounds only one side, mirrored for right-to-left locales.
     */
    public static void loadBannerImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        int radius;
        if (imageInfo.dio_type == DIO_TYPE.RANKING_BANNER) {
            radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        } else if (imageInfo.dio_type == DIO_TYPE.RECOMMEND_BANNER) {
            radius = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
        } else {
            radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_banner_radius_default), 101);
        }
        VRoundedCornerTransform transformation = null;
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        if (!imageInfo.isLeftRightLayout) {
            transformation = new VRoundedCornerTransform(ThemeApp.getInstance(), radius);
        } else {
            if (DeviceTypeUtils.isOverseas() && imageInfo.dio_type == DIO_TYPE.RANKING_BANNER) {
                // Direction comes from ThemeUtils.sLocale, not from the view, so the stored app
                // locale decides which side stays square.
                int layoutDirection = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // Eight values as four x/y corner pairs. Overseas ranking banners zero the
                    // third pair in right-to-left and the fourth pair in left-to-right; other
                    // banners zero the first and fourth pairs in right-to-left and the second and
                    // third in left-to-right.
                    float[] radii = {radius, radius, radius, radius,   0f,   0f,radius, radius};
                    transformation = new VRoundedCornerTransform(ThemeApp.getInstance(), radius, radii,
                            true);
                } else {
                    float[] radii = {radius, radius, radius, radius,  radius,   radius,0f, 0f};
                    transformation = new VRoundedCornerTransform(ThemeApp.getInstance(), radius, radii,
                            true);
                }
            } else {
                int layoutDirection = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    float[] radii = {0f, 0f, radius, radius, radius, radius, 0f, 0f};
                    transformation = new VRoundedCornerTransform(ThemeApp.getInstance(), radius, radii,
                            true);
                } else {
                    float[] radii = {radius, radius, 0f, 0f, 0f, 0f, radius, radius};
                    transformation = new VRoundedCornerTransform(ThemeApp.getInstance(), radius, radii,
                            true);
                }
            }

        }

        // The placeholder gets the same radius so its corners match the image; this changes the
        // drawable object passed in.
        if (defaultBg instanceof GradientDrawable) {
            ((GradientDrawable) defaultBg).setCornerRadius(radius);
        }

        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), transformation)
                .listener(imageInfo.listener)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * Rounds every corner but one with BANNER_RADIUS and a margin of 0: OTHER_BOTTOM_LEFT leaves
     * the bottom-left corner square, and right-to-left locales switch to OTHER_BOTTOM_RIGHT. No
     * disk-cache strategy is set, so Glide's default applies and the diskcache flag is not read.
     */
    public static void loadBottomRoundedImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        RoundedCornersTransformation mBottomRight =
                new RoundedCornersTransformation(BANNER_RADIUS, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT);
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mBottomRight =
                    new RoundedCornersTransformation(BANNER_RADIUS, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT);
        }
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), mBottomRight)
                .listener(imageInfo.listener)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * CenterCrop first gives a square-filled bitmap, then CircleCropTransform cuts the circle.
     * imageInfo.listener is not attached on this path.
     */
    public static void loadCircleImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), new CircleCropTransform(ThemeApp.getInstance()))
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * The transparent placeholder set first is replaced by the later placeholder(defaultBg) call,
     * since Glide keeps the last placeholder given.
     */
    public static void loadCircleImgFade(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .placeholder(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), new CircleCropTransform(ThemeApp.getInstance()))
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .dontAnimate()
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * Center-cropped load rounded with BANNER_FILLET_RADIUS, the radius getDefaultBg gives
     * LOAD_TYPE_BANNER_SHAPE placeholders.
     */
    public static void loadRoundedImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), BANNER_FILLET_RADIUS))
                .listener(imageInfo.listener)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    public static void loadMarginRoundedImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        // Read from resources on each call rather than from MARGIN_4_RADIUS.
        int radius = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
        Glide.with(imageInfo.imageView.getContext()).load(imageInfo.url)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                .listener(imageInfo.listener)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * A url ending in ".gif" is decoded as RGB_565, two bytes per pixel instead of four, and
     * rounded with DEFAULT_RADIUS. Before Android O it is loaded as a bitmap, a still first frame
     * reported through bitMapListner; from O on it is loaded as an animated drawable. These GIF
     * requests set no cache strategy, so the cache and diskcache flags are not read.
     */
    public static void loadGifImg(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        if (imageInfo.url.endsWith(".gif")) {
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS)).format(DecodeFormat.PREFER_RGB_565).error(defaultBg).placeholder(defaultBg);
            if (!ThemeUtils.isAndroidOorLater()) {
                BitmapTransitionFactory transition = new BitmapTransitionFactory(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build());
                Glide.with(imageInfo.imageView.getContext())
                        .asBitmap()
                        .load(imageInfo.url)
                        .listener(imageInfo.bitMapListner)
                        .transition(BitmapTransitionOptions.with(transition))
                        .apply(requestOptions)
                        .into(imageInfo.imageView);
            } else {
                // The first-frame request gets the same crop, corners and placeholder, so a still
                // image fills the view until the GIF is decoded; only the thumbnail has the
                // cross-fade set.
                if (!TextUtils.isEmpty(imageInfo.firstFrame)) {
                    RequestBuilder<Drawable> thumbRequest = Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.firstFrame)
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .apply(requestOptions);
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .thumbnail(thumbRequest)
                            .listener(imageInfo.listener)
                            .apply(requestOptions)
                            .into(imageInfo.imageView);
                } else {
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .listener(imageInfo.listener)
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .apply(requestOptions)
                            .into(imageInfo.imageView);
                }
            }
        } else {
            // Non-GIF urls: CLOCK_OUTER rounds without CenterCrop, so the view's scaleType frames
            // it; WALLPAPER, resType 16 or 18 and all others center-crop and round. Every branch
            // here uses DEFAULT_RADIUS, not DEFAULT_RADIUS_PX.
            if (imageInfo.dio_type == DIO_TYPE.CLOCK_OUTER) {
                Glide.with(imageInfo.imageView.getContext())
                        .asDrawable()
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.WALLPAPER) {
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(imageInfo.listener)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.resType == RES_TYPE_SPECIAL || imageInfo.resType == 18) {
                Glide.with(imageInfo.imageView.getContext())
                        .asDrawable()
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else {
                Glide.with(imageInfo.imageView.getContext()).asDrawable()
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        }
    }

    /**
     * Bitmap load, so bitMapListner is used; the BitmapTransitionFactory wraps the drawable
     * cross-fade so a bitmap target can fade in too. Rounds with the current DEFAULT_RADIUS_PX.
     */
    public static void loadBitmapRound(ImageLoadInfo imageInfo, Drawable defaultBg) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        BitmapTransitionFactory transition = new BitmapTransitionFactory(options);
        Glide.with(imageInfo.imageView.getContext())
                .asBitmap()
                .load(imageInfo.url)
                .transition(BitmapTransitionOptions.with(transition))
                .error(defaultBg)
                .placeholder(defaultBg)
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                .listener(imageInfo.bitMapListner)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * Both the clear and the load go through the application-level RequestManager, so the request
     * follows the application's lifecycle, not the activity's; the white shape serves as
     * placeholder and error.
     */
    public static void loadFloatImg(ImageLoadInfo imageInfo) {
        if (imageInfo.imageView != null) {
            Glide.with(ThemeApp.getInstance()).clear(imageInfo.imageView);
        }

        Drawable mDefaultDrawable = ThemeApp.getInstance().getDrawable(R.drawable.shape_background_ffffff);
        Glide.with(ThemeApp.getInstance())
                .load(imageInfo.url).listener(imageInfo.listener).dontAnimate()
                .error(mDefaultDrawable).placeholder(mDefaultDrawable)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache).into(imageInfo.imageView);
    }

    /**
     * Uses the application-level RequestManager, so an activity's lifecycle does not pause or
     * cancel this request; the caller's drawable serves as placeholder and error.
     */
    public static void loadImgDontAnimate(ImageLoadInfo imageInfo, Drawable mDefaultDrawable){
        Glide.with(ThemeApp.getInstance()).load(imageInfo.url)
                .dontAnimate()
                .error(mDefaultDrawable).placeholder(mDefaultDrawable)
                .listener(imageInfo.listener)
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache).into(imageInfo.imageView);
    }

    /**
     * Blurred, center-cropped load; an empty url returns before anything touches the view. The
     * placeholder comes from getOverseasPlaceholder with the waterfall background on overseas
     * devices and from getDefaultPlaceholder elsewhere.
     */
    public static void displayBlurmage(ImageLoadInfo imageInfo) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        if(TextUtils.isEmpty(imageInfo.url)){
            return;
        }
        Drawable mDefaultDrawable = null;
        if (DeviceTypeUtils.isOverseas()) {
            mDefaultDrawable = getOverseasPlaceholder(imageInfo.dio_type, imageInfo.pkgId, true,imageInfo);
        } else {
            mDefaultDrawable = getDefaultPlaceholder(imageInfo.dio_type, imageInfo.pkgId);
        }

        // contains, not endsWith, so a url such as "x.gif?w=100" takes this branch here but not in
        // loadGifImg.
        if (imageInfo.url.contains(".gif")) {
            // BlurTransformation(25, 3) blurs with radius 25 after downsampling by 3; the bitmap
            // decode keeps only a still frame. The non-GIF branch blurs with radius 12 at the
            // library's default sampling.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new BlurTransformation(25, 3)).format(DecodeFormat.PREFER_RGB_565).error(mDefaultDrawable).placeholder(mDefaultDrawable);
            BitmapTransitionFactory transition = new BitmapTransitionFactory(options);
            Glide.with(imageInfo.imageView.getContext())
                    .asBitmap()
                    .load(imageInfo.url)
                    .listener(imageInfo.bitMapListner)
                    .transition(BitmapTransitionOptions.with(transition))
                    .apply(requestOptions)
                    .into(imageInfo.imageView);
        } else {
            Glide.with(imageInfo.imageView.getContext())
                    .load(imageInfo.url)
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .transform(new CenterCrop(), new BlurTransformation(12))
                    .error(mDefaultDrawable)
                    .placeholder(mDefaultDrawable)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        }
    }

    /**
     * No empty-url check here. The GIF branch ignores blurVal and radiusDP and uses the fixed blur
     * with getDefaultPlaceholder; the non-GIF branch sets no placeholder or error drawable, blurs
     * with blurVal, then rounds with radiusDP converted to pixels.
     */
    public static void displayBlurmage(ImageLoadInfo imageInfo, int blurVal, float radiusDP) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        if (imageInfo.url.contains(".gif")) {
            Drawable mDefaultDrawable = getDefaultPlaceholder(imageInfo.dio_type, imageInfo.pkgId);
            RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                    .transform(new CenterCrop(), new BlurTransformation(25, 3)).error(mDefaultDrawable).placeholder(mDefaultDrawable);
            BitmapTransitionFactory transition = new BitmapTransitionFactory(options);
            Glide.with(imageInfo.imageView.getContext())
                    .asBitmap()
                    .load(imageInfo.url)
                    .listener(imageInfo.bitMapListner)
                    .transition(BitmapTransitionOptions.with(transition))
                    .apply(requestOptions)
                    .into(imageInfo.imageView);
        } else {
            Glide.with(imageInfo.imageView.getContext())
                    .load(imageInfo.url)
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .transform(new CenterCrop(), new BlurTransformation(blurVal),
                            new VRoundedCornerTransform(ThemeApp.getInstance(), DensityUtil.dp2px(radiusDP)))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        }
    }

    public static void displayCollectionImage(ImageLoadInfo imageInfo) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        // No placeholder, error drawable or explicit transform: Glide fits the image by the view's
        // scaleType and the view shows nothing while loading.
        Glide.with(imageInfo.imageView.getContext())
                .load(imageInfo.url)
                .listener(imageInfo.listener)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageInfo.cache)
                .into(imageInfo.imageView);
    }

    /**
     * A new drawable on each call, with the radius DEFAULT_RADIUS_PX holds at that moment.
     */
    public static Drawable getDefaultBgFromSettings() {
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(DEFAULT_RADIUS_PX);
        defaultDrawable.setColor(ThemeApp.getInstance().getColor(R.color.aigc_rectangle_bg_color));
        return defaultDrawable;
    }

    /**
     * 按 dio_type 加载列表缩略图（含 GIF、外部资源、字体缩略图等）
     */
    public static void displayImageByType(ImageLoadInfo imageInfo, Drawable defaultBg) {
        // 检查 context 是否可用
        if (!ContextUtils.isContextValid(imageInfo.imageView.getContext())){
            // Returns without touching the view, so it keeps its old drawable and any request
            // still bound to it.
            ThemeLog.d(TAG, "displayRecyleItem isContextAvailable is false,imageView.getContext is" + imageInfo.imageView.getContext() );
            return;
        }
        // 调整圆角半径
        updateCornerRadius(imageInfo);
        // dontTransition shows the new image at once instead of fading it in.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(!imageInfo.dontTransition).build();
        // A url ending in ".gif" or "GIF_TYPE" counts as a GIF. All GIF options use
        // DEFAULT_RADIUS_PX as just set by updateCornerRadius, and they set no cache strategy. The
        // pre-O bitmap path builds its own always-on cross-fade, so dontTransition has no effect
        // there.
        if (imageInfo.url.endsWith(".gif") || imageInfo.url.endsWith("GIF_TYPE")) {
            // Built once and applied to both the first-frame thumbnail and the main request, so
            // both get the same crop, corners, decode format, placeholder and error drawable.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX)).format(DecodeFormat.PREFER_RGB_565).error(defaultBg).placeholder(defaultBg);
            if (!ThemeUtils.isAndroidOorLater()) {
                BitmapTransitionFactory transition = new BitmapTransitionFactory(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build());
                Glide.with(imageInfo.imageView.getContext())
                        .asBitmap()
                        .load(imageInfo.url)
                        .listener(imageInfo.bitMapListner)
                        .transition(BitmapTransitionOptions.with(transition))
                        .apply(requestOptions).into(imageInfo.imageView);
            } else {
                // The first frame is a Glide thumbnail with its own cross-fade; the main GIF
                // request sets no transition of its own.
                if (!TextUtils.isEmpty(imageInfo.firstFrame)) {
                    RequestBuilder<Drawable> thumbRequest =
                            Glide.with(imageInfo.imageView.getContext())
                                    .load(imageInfo.firstFrame)
                                    .transition(DrawableTransitionOptions.withCrossFade(options))
                                    .apply(requestOptions);
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .thumbnail(thumbRequest)
                            .listener(imageInfo.listener)
                            .apply(requestOptions).into(imageInfo.imageView);
                } else {
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .listener(imageInfo.listener)
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .apply(requestOptions).into(imageInfo.imageView);
                }
            }
        } else if (imageInfo.url.startsWith("box://")) {
            Uri uri = Uri.parse(imageInfo.url);
            if (uri.getPathSegments().get(0).toLowerCase() != null && uri.getPathSegments().get(0).toLowerCase().equals("res_assets")) {
                // The asset is decoded on the calling thread before Glide sees it, and Glide then
                // loads the Bitmap object; a null result from a failed decode makes Glide show the
                // error drawable.
                Glide.with(imageInfo.imageView.getContext())
                        .asDrawable()
                        .load(loadImgFromExternalAseets(imageInfo.imageView.getContext(), uri.getPathSegments().get(1), uri.getPathSegments().get(2)))
                        .listener(imageInfo.listener)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } else {
            // Font thumbnails. Overseas devices load with the application context and no
            // transform, so the thumbnail is not rounded; elsewhere a 250 ms cross-fade is used
            // and the rounding transform is always applied.
            if (imageInfo.dio_type == DIO_TYPE.FONT_LOCAL || imageInfo.dio_type == DIO_TYPE.FONT_ONLINE) {
                if (DeviceTypeUtils.isOverseas()) {
                    Glide.with(ThemeApp.getInstance())
                            .load(imageInfo.url)
                            .listener(imageInfo.listener)
                            .dontAnimate()
                            .error(defaultBg)
                            .placeholder(defaultBg)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache).into(imageInfo.imageView);
                } else {
                    // 判断是否使用新的字体缩略图
                    DrawableCrossFadeFactory fontOptions = new DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build();
                    // Thumb type 1 marks the new font thumbnail format (see getThumbType). Both
                    // branches here set only an error drawable, no placeholder, so the view is
                    // cleared while loading.
                    if (getThumbType(ImageLoadUtils.LOAD_TYPE_FONT_THUMB, imageInfo.url) == 1) {
                        ObjectKey signatureKey = null;
                        if (!TextUtils.isEmpty(imageInfo.url) && imageInfo.url.startsWith("file://")) {
                            String filePath = imageInfo.url.replace("file://", "");
                            File image = new File(filePath);
                            if (image.exists()) {
                                ThemeLog.d(TAG, "loadimage local font,file.lastModified()=" + image.lastModified());
                                signatureKey = new ObjectKey(image.lastModified());
                            }
                        }
                        if (signatureKey != null) {
                            Glide.with(imageInfo.imageView.getContext())
                                    .load(imageInfo.url)
                                    .listener(imageInfo.listener)
                                    .error(defaultBg)
                                    .transition(DrawableTransitionOptions.withCrossFade(fontOptions))
                                    .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                    .signature(signatureKey)
                                    .skipMemoryCache(!imageInfo.cache)
                                    .into(imageInfo.imageView);
                        } else {
                            Glide.with(imageInfo.imageView.getContext())
                                    .load(imageInfo.url)
                                    .listener(imageInfo.listener)
                                    .error(defaultBg)
                                    .transition(DrawableTransitionOptions.withCrossFade(fontOptions))
                                    .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                    .skipMemoryCache(!imageInfo.cache)
                                    .into(imageInfo.imageView);
                        }
                    } else {
                        RequestOptions requestOption = null;
                        // isNewFontTHUMB adds CenterCrop before rounding; otherwise the image
                        // keeps its own proportions and only the corners are rounded.
                        if (imageInfo.isNewFontTHUMB) {
                            requestOption = new RequestOptions().transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX));
                        } else {
                            requestOption = new RequestOptions().transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX));
                        }
                        Glide.with(imageInfo.imageView.getContext())
                                .load(imageInfo.url)
                                .listener(imageInfo.listener)
                                .transition(DrawableTransitionOptions.withCrossFade(fontOptions))
                                .apply(requestOption).error(defaultBg)
                                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!imageInfo.cache)
                                .into(imageInfo.imageView);
                    }
                }
            } else if (imageInfo.dio_type == DIO_TYPE.CLOCK_INNER) {
                // The signature follows ClockStateHolder.state.loadTime, so changing that value
                // gives a new cache key and forces the clock preview to be loaded again instead of
                // served from cache.
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(new ObjectKey(ClockStateHolder.state.loadTime))
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(imageInfo.listener)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.CLOCK_OUTER) {
                Glide.with(imageInfo.imageView.getContext())
                        .asDrawable()
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.WALLPAPER) {
                // IMMEDIATE priority lets wallpaper thumbnails start ahead of requests of lower
                // priority.
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .error(defaultBg)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(imageInfo.listener)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .priority(Priority.IMMEDIATE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.WATERFALL_ROUND) {
                // Loads with the application context, a thumbnail of the same url with the same
                // transform, and the raw reslist radius rather than DEFAULT_RADIUS_PX. The
                // override uses the view's measured size; an unmeasured view gives 0, which Glide
                // treats as unset and waits for layout.
                Glide.with(ThemeApp.getInstance())
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .thumbnail(Glide.with(ThemeApp.getInstance()).load(imageInfo.url)
                                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(),
                                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default))))
                        .transform(new CenterCrop(),
                                new VRoundedCornerTransform(ThemeApp.getInstance(),
                                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default)))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .placeholder(R.drawable.waterfall_default_item_bg)
                        .override(imageInfo.imageView.getMeasuredWidth(),imageInfo.imageView.getMeasuredHeight())
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.EDIT_THEME_LIST) {
                // Without a caller signature the key is the radius as text, e.g. "24"; when
                // DEFAULT_RADIUS_PX changes, the rounded result cached under the old radius is not
                // reused.
                ObjectKey signatureKey = imageInfo.signature;
                if (signatureKey == null) {
                    signatureKey = new ObjectKey(String.valueOf(DEFAULT_RADIUS_PX));
                }
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(signatureKey)
                        .error(defaultBg)
                        .placeholder(defaultBg).dontAnimate()
                        .listener(imageInfo.listener)
                        .transform(imageInfo.isLoadFitCenter ? new FitCenter() : new CenterCrop(),
                                new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.ICON_STYLE) {
                ObjectKey signatureKey = imageInfo.signature;
                if (signatureKey == null) {
                    signatureKey = new ObjectKey(String.valueOf(DEFAULT_RADIUS_PX));
                }
                // Same key rule as EDIT_THEME_LIST, but with AUTOMATIC disk caching, which lets
                // Glide choose between caching source data and the decoded result.
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(signatureKey)
                        .error(defaultBg)
                        .placeholder(defaultBg).dontAnimate()
                        .listener(imageInfo.listener)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.INPUT_SKIN) {//输入法
                // Skins stored in the custom input-skin directory are keyed on LocalScanManager's
                // modify time, so a rescan with a new time reloads them; other skins use the plain
                // url key.
                DrawableCrossFadeFactory syriBexOptions = new DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build();
                if (imageInfo.url.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .listener(imageInfo.listener)
                            .signature(new ObjectKey(LocalScanManager.getInstance().getModifyTime()))
                            .error(defaultBg)
                            .placeholder(defaultBg)
                            .transition(DrawableTransitionOptions.withCrossFade(syriBexOptions))
                            .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                } else {
                    Glide.with(imageInfo.imageView.getContext())
                            .asDrawable()
                            .load(imageInfo.url)
                            .listener(imageInfo.listener)
                            .error(defaultBg)
                            .placeholder(defaultBg)
                            .transition(DrawableTransitionOptions.withCrossFade(syriBexOptions))
                            .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                }
            } else {
                // Fallback branch for every other dio_type.
                ObjectKey signatureKey = imageInfo.signature;
                if (signatureKey == null) {
                    signatureKey = new ObjectKey(String.valueOf(DEFAULT_RADIUS_PX));
                }
                Drawable drawable = null;
                // When the view already shows a bitmap or gradient, getPlaceHolderDrawable builds
                // the placeholder from it, so a reused row keeps its previous picture while the
                // new url loads; resType 13 selects the aggregation-wallpaper style. Otherwise a
                // rounded card in a palette color is built.
                if (imageInfo.imageView.getDrawable() instanceof BitmapDrawable
                        || imageInfo.imageView.getDrawable() instanceof GradientDrawable) {
                    drawable = getPlaceHolderDrawable(imageInfo.imageView.getContext(), imageInfo.imageView.getDrawable(), R.drawable.no_preview_default, imageInfo.resType == 13);
                } else {
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
                    drawable = vRoundedCornerDrawable;
                    vRoundedCornerDrawable.setCornerRadius(DEFAULT_RADIUS_PX);
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    if (ThemeUtils.isNightMode()){
                        // -1 and indexes past the palette end use color 0; e.g. index 9 with an
                        // 8-color palette uses color 0.
                        if(imageInfo.bgColorIndex == -1){
                            vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR_NIGHT[0]);
                        }else{
                            if(imageInfo.bgColorIndex <=ThemeConstants.BACKGROUD_COLOR_NIGHT.length-1){
                                vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR_NIGHT[imageInfo.bgColorIndex]);
                            }else{
                                vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR_NIGHT[0]);
                            }
                        }
                    }else{
                        if(imageInfo.bgColorIndex == -1){
                            vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR[0]);
                        }else{
                            if(imageInfo.bgColorIndex <=ThemeConstants.BACKGROUD_COLOR.length-1){
                                vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR[imageInfo.bgColorIndex]);
                            }else{
                                vRoundedCornerDrawable.setColor(ThemeConstants.BACKGROUD_COLOR[0]);
                            }
                        }
                    }
                }
                // Overseas devices fit the image inside (FitCenter) instead of cropping.
                // addListener keeps imageInfo.listener and adds the recommend-cache listener only
                // when isRecommend is true.
                Glide.with(imageInfo.imageView.getContext())
                        .asDrawable()
                        .load(imageInfo.url)
                        .listener(imageInfo.listener)
                        .error(drawable)
                        .placeholder(drawable)
                        .signature(signatureKey)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(DeviceTypeUtils.isOverseas() ? new FitCenter() : new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                        .addListener(imageInfo.isRecommend ? new RecommendCacheHelper.RecommendLoadListener<Drawable>(imageInfo.url) {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ThemeLog.e(TAG, "onLoadFailed: info.url: " + imageInfo.url);
                                return false;
                            }

                            @Override
                            public void loadCache(@NonNull String cachePath) {
                                // Replaces the request url with the local cache path and posts the
                                // reload to the view's queue, so the new load starts after this
                                // callback returns and reads the cached file.
                                imageInfo.url = cachePath;
                                imageInfo.imageView.post(() -> reloadImage(imageInfo, defaultBg));
                            }
                        } : null)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        }
    }

    /**
     * 按折叠屏状态与 dio_type 调整 DEFAULT_RADIUS_PX
     */
    public static void updateCornerRadius(ImageLoadInfo imageInfo) {
        // Both candidate radii are computed on every call. Off fold devices DEFAULT_RADIUS_PX
        // always becomes the styled reslist radius; on fold devices it becomes that radius for
        // every type but WALLPAPER, which keeps the previous value, and BEHAVIOR_WALLPAPER then
        // takes the styled margin_16 radius. On fold devices the view's context is cast to
        // FragmentActivity for the settings check.
        int reslistItemRadiusDefault = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.reslist_item_radius_default), 100);
        int className = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16), 101);

        if (CommonUtils2.getInstance().isFold()) {
            if (imageInfo.dio_type != DIO_TYPE.WALLPAPER) {
                DEFAULT_RADIUS_PX = reslistItemRadiusDefault;
                if (FoldScreenUtils.isFromSettings((FragmentActivity) imageInfo.imageView.getContext())
                        && FoldScreenUtils.isScreenLandscape(imageInfo.imageView.getContext())) {
                    if (imageInfo.dio_type == DIO_TYPE.FONT_LOCAL) {
                        DEFAULT_RADIUS_PX = reslistItemRadiusDefault;
                    } else {
                        DEFAULT_RADIUS_PX = reslistItemRadiusDefault;
                    }
                }
            }
            // Checked after the block above, so BEHAVIOR_WALLPAPER ends with the margin_16 radius
            // on fold devices.
            if (imageInfo.dio_type == DIO_TYPE.BEHAVIOR_WALLPAPER) {
                DEFAULT_RADIUS_PX = className;
            }

        } else {
            DEFAULT_RADIUS_PX = reslistItemRadiusDefault;
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public static void loadImgEx(ImageLoadInfo imageInfo, int type, boolean isInputMinthood) {
        // Passes a null drawable, so the four-argument dispatcher fills it from getDefaultBg; the
        // type picks the loader as in that overload.
        loadImg(imageInfo, type, true, null);
    }

    public static void loadBehaviorWallpaperPageIcon(ImageView imageView, Bitmap bitmap) {
        // BEHAVIOR_RADIUS is in dp: 4, or 16 on fold devices, converted to pixels by the next
        // overload.
        loadBehaviorWallpaperPageIcon(imageView, bitmap, BEHAVIOR_RADIUS);
    }

    public static void loadBehaviorWallpaperPageIcon(ImageView imageView, Bitmap bitmap, int radius) {
        if (imageView == null) {
            return;
        }
        // A finishing activity gets no new request.
        if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isFinishing()) {
            return;
        }
        // The radius argument is converted from dp to pixels; no placeholder, error drawable or
        // cache flags are set for this in-memory bitmap.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(bitmap)
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DensityUtil.dp2px(radius)))
                .into(imageView);
    }

    public static void loadBehaviorWallpaperPageIcon(ImageLoadInfo imageLoadInfo, String url) {
        View view = imageLoadInfo.imageView;
        if (view != null) {
            // Cancels the view's earlier request, then loads the url with BANNER_RADIUS corners
            // and the app-icon drawable on error; no placeholder is set.
            Glide.with(view.getContext()).clear(imageLoadInfo.imageView);
            Glide.with(imageLoadInfo.imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), BANNER_RADIUS))
                    .diskCacheStrategy(imageLoadInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageLoadInfo.cache)
                    .error(R.drawable.cpd_app_default_icon)
                    .into(imageLoadInfo.imageView);
        }
    }

    public static void loadBehaviorWallpaperPageIcon(Context context, ImageLoadInfo imageLoadInfo, String url) {
        // Starts nothing unless the info, its view and the url are non-null and the given context
        // is still usable. The clear runs through that context, while the load runs through the
        // view's own context and rounds with DEFAULT_RADIUS_PX.
        if (imageLoadInfo != null && imageLoadInfo.imageView != null && url != null && ContextUtils.isContextValid(context)) {
            Glide.with(context).clear(imageLoadInfo.imageView);
            Glide.with(imageLoadInfo.imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            ThemeLog.e(TAG, "onLoadFailed: " + e.getMessage());
                            return false;
                        }
                    })
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageLoadInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageLoadInfo.cache)
                    .error(R.drawable.cpd_app_default_icon)
                    .into(imageLoadInfo.imageView);
        }
    }

    /**
     * Loads a full-size first frame over a copy of whatever the view shows, swapping without a
     * visible fade; portrait and landscape results are cached apart by the orientation signature.
     * An invalid context returns early and any exception is logged.
     */
    public static void displayFirstFrame(ImageLoadInfo info, Context context) {
        // 检查 context 是否可用
        if (!ContextUtils.isContextValid(context)) {
            return;
        }

        try {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();

            // 获取当前 Drawable
            Drawable placeholder = info.imageView.getDrawable();
            Drawable safePlaceholder = null;
            if (placeholder != null) {
                // newDrawable gives a separate Drawable object sharing the same state, so the
                // placeholder keeps its own bounds and callbacks apart from the drawable the view
                // holds; mutate is the fallback when no constant state exists.
                Drawable.ConstantState cs = placeholder.getConstantState();
                if (cs != null) {
                    safePlaceholder = cs.newDrawable();
                } else {
                    safePlaceholder = placeholder.mutate();
                }
            }
            // A cross-fade of 0 ms swaps at once. Integer.MIN_VALUE equals Glide's
            // Target.SIZE_ORIGINAL, so the frame is decoded at full size, and ALL caches both the
            // source data and the decoded result.
            Glide.with(context).load(info.url)
                    .placeholder(safePlaceholder)
                    .signature(new ObjectKey(ThemeAppIconManager.getInstance().getOrientationSignatureKey(context)))
                    .transition(DrawableTransitionOptions.withCrossFade(0))
                    .centerCrop()
                    .listener(info.listener)
                    .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!info.cache)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(info.imageView);
        } catch (Exception e) {
            ThemeLog.d(TAG, "displayFirstFrame e=" + e.getMessage());
        }
    }

    /**
     * Same as displayFirstFrame but with no placeholder and a 100 ms cross-fade, so the view is
     * cleared while the frame loads.
     */
    public static void displayBehaviorFirstFrame(ImageLoadInfo info, Context context) {
        // 检查 context 是否可用
        if (!ContextUtils.isContextValid(context)) {
            return;
        }

        try {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
            Glide.with(context)
                    .load(info.url)
                    .signature(new ObjectKey(ThemeAppIconManager.getInstance().getOrientationSignatureKey(context)))
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .centerCrop()
                    .listener(info.listener)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!info.cache)
                    .into(info.imageView);
        } catch (Exception e) {
            ThemeLog.d(TAG, "displayBehaviorFirstFrame e=" + e.getMessage());
        }
    }

    public static void displayCropImage(ImageLoadInfo info) {
        if (info == null || info.imageView == null) return;

        // A recycled bitmap cannot be drawn, so the method stops before it becomes the placeholder
        // or the model.
        if (info.sourceBitmap.isRecycled()) {
            return;
        }
        // Loads the in-memory bitmap at original size with both caches off, since there is nothing
        // to fetch; the placeholder wraps the same bitmap, so the view shows it at once.
        Glide.with(info.imageView.getContext())
                .load(info.sourceBitmap)
                .placeholder(new BitmapDrawable(info.sourceBitmap))
                .listener(info.listener)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .skipMemoryCache(true)
                .into(info.imageView);
    }

    /**
     * Cancels the view's earlier request, then loads with the caller's priority and the app-icon
     * drawable as placeholder and error; a null view starts nothing.
     */
    public static void displayCpdAppIcon(ImageLoadInfo info) {
        if (info.imageView != null) {
            Glide.with(info.imageView.getContext()).clear(info.imageView);
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
            Glide.with(info.imageView.getContext())
                    .load(info.url)
                    .listener(info.listener)
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!info.cache)
                    .error(R.drawable.cpd_app_default_icon)
                    .placeholder(R.drawable.cpd_app_default_icon)
                    .priority(info.priority)
                    .into(info.imageView);
        }
    }

    /**
     * Scales srcBitmap and then center-crops it to dstWidth by dstHeight. A scale above 1 enlarges
     * by that factor; otherwise the scale is recomputed to fill the target on the tighter axis,
     * and a factor between 0.9 and 1.0 skips resampling. fromNative is not read.
     */
    public static Bitmap scaleAndCropBitmap(float scale,
                                            Bitmap srcBitmap,
                                            int dstWidth,
                                            int dstHeight,
                                            boolean fromNative) {
        Matrix matrix = new Matrix();
        Bitmap scaledBitmap = srcBitmap;
        // Example: a 1200x600 source for a 1000x700 target arrives with scale 700/600 = 1.1667, is
        // scaled to 1400x700, and the crop below takes 1000x700 from x 200, y 0.
        if (scale > 1.0f) {
            matrix.setScale(scale, scale);
            scaledBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);
            ThemeLog.d(TAG, "transform zoomScale > 1.0f ");
        } else {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();
            float scaleX = dstWidth / (float) srcWidth;
            float scaleY = dstHeight / (float) srcHeight;
            float fixScale = 1.0f;
            // Compares aspect ratios: a source wider than the target scales by height, a narrower
            // one by width. Example: 1100x2000 into 1000x1900 is wider (0.55 > 0.526), so fixScale
            // is 1900/2000 = 0.95; that is within 0.9 to 1.0, no resampling happens, and the crop
            // takes 1000x1900 from x 50, y 50.
            if (((float) srcWidth) / ((float) srcHeight) > ((float) dstWidth) / ((float) dstHeight)) {
                fixScale = scaleY;
                ThemeLog.d(TAG, "bitmapAspect > viewAspect scale:" + fixScale);
                if (fixScale < 0.9f || fixScale > 1.0f) {
                    matrix.setScale(fixScale, fixScale);
                } else {
                    matrix = null;
                }
            } else {
                fixScale = scaleX;
                ThemeLog.d(TAG, "bitmapAspect < viewAspect scale:" + fixScale);
                if (fixScale < 0.9f || fixScale > 1.0f) {
                    matrix.setScale(fixScale, fixScale);
                } else {
                    matrix = null;
                }
            }
            if (matrix != null) {
                scaledBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);
                ThemeLog.d(TAG, "matrix != null: transform createBitmap");
            } else {
                scaledBitmap = srcBitmap;
            }
        }
        // The excess on each axis is split evenly, so the crop is centered; Math.max keeps the
        // offset at 0 when the bitmap is not larger than the target.
        int x = Math.max(0, scaledBitmap.getWidth() - dstWidth);
        int y = Math.max(0, scaledBitmap.getHeight() - dstHeight);
        return Bitmap.createBitmap(scaledBitmap, x / 2, y / 2, dstWidth, dstHeight);
    }

    /**
     @param resource                待裁剪的Bitmap
     @param targetWidth             目标区域的宽度
     @param targetHeight            目标区域的高度
     */
    public static Bitmap getCropBitmap(Bitmap resource, int targetWidth, int targetHeight, boolean k) {
        Bitmap mResource = resource;
        // A null or recycled source returns null without any bitmap work.
        if (null == mResource || mResource.isRecycled()) {
            ThemeLog.d(TAG, "getCropBitmap source is null ");
            return null;
        }
        float scale = 1.0f;
        // Portrait sources scale by width and landscape or square ones by height. Example:
        // 1080x2400 into 540x1200 gives 0.5, which scaleAndCropBitmap turns into a 540x1200 bitmap
        // cropped at 0,0.
        scale = mResource.getWidth() < mResource.getHeight() ? (targetWidth / (float) mResource.getWidth()) : (targetHeight / (float) mResource.getHeight());
        ThemeLog.d(TAG, "getCropBitmap scale: " + scale);
        return scaleAndCropBitmap(scale, mResource, targetWidth, targetHeight, k);
    }

    /**
     * Loads an aggregation-wallpaper thumbnail as a bitmap: it builds a placeholder from the
     * view's current drawable, keys the cache with createSignature, center-crops and rounds,
     * retries once per url through the callback on failure, and for recommend data reloads from
     * the local cache path. An unusable view or context returns early.
     */
    public static void displayAggregationWallpaper(ImageLoadInfo imageLoadInfo, final ThemeItem item, ImageRetryCallback imageRetryCallback) {
        if (imageLoadInfo.imageView == null || !ContextUtils.isContextValid(imageLoadInfo.imageView.getContext())) {
            return;
        }

        ThemeLog.e(TAG, "displayAggregationWallpaper:" + item.getFlagDownloading() + "name is " + item.getName() + " url is " + imageLoadInfo.url);

        final Drawable placeHolderDrawable = getPlaceHolderDrawable(imageLoadInfo.imageView.getContext(), imageLoadInfo.imageView.getDrawable(),
                R.drawable.aggregation_wallpaper_no_preview_default, item.getCategory() == 13);

        // Overwrites the caller's isRecommend from OnlineResCache for this item.
        imageLoadInfo.isRecommend = app.model.OnlineResCache.INSTANCE.isRecommendDataThatWillBeCached(item);

        // Category 13 gets the styled margin_16 radius and everything else the styled margin_10
        // radius; the same value goes into the signature, so a changed radius gives a new cache
        // key.
        int radius = getAggregationWallpaperRadius(item.getCategory() == 13);

        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
        BitmapTransitionFactory transition = new BitmapTransitionFactory(options);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(imageLoadInfo.imageView.getContext())
                .asBitmap()
                .load(imageLoadInfo.url)
                .diskCacheStrategy(imageLoadInfo.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(!imageLoadInfo.cache)
                .error(placeHolderDrawable)
                .placeholder(placeHolderDrawable)
                .signature(createSignature(imageLoadInfo, item, radius))
                .transition(BitmapTransitionOptions.with(transition))
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                .priority(imageLoadInfo.priority)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ThemeLog.d(TAG, "onResourceReady: " + model + " from " + dataSource.name());
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ThemeLog.i(TAG, "onLoadFailed moduleName:" + imageLoadInfo.currentTarget + " name is " + item.getName() + ";info.url:" + imageLoadInfo.url);
                        ThemeLog.i(TAG, "onLoadFailed:" + e.getMessage());
                        // Only the first failure of a url reaches the callback test; the url stays
                        // in retryUrls until clearRetryRecords, so later failures of the same url
                        // are only logged.
                        if (ImageLoadUtils.getRetryUrls() != null && !ImageLoadUtils.getRetryUrls().contains(imageLoadInfo.url)) {
                            ImageLoadUtils.getRetryUrls().add(imageLoadInfo.url);
                            String url = imageLoadInfo.url;
                            // Java groups this as ((local url or unofficial item) and category 2)
                            // or category 9: category 9 always calls back on a first failure, and
                            // category 2 only when the url is not http or the item is not
                            // official.
                            if ((url != null && !url.startsWith("http") || !item.isOfficial()) && item.getCategory() == 2
                                    || item.getCategory() == 9) {
                                if (imageRetryCallback != null) {
                                    imageRetryCallback.callback();
                                }
                            }
                        }
                        return false;
                    }
                }).addListener(imageLoadInfo.isRecommend ? new RecommendCacheHelper.RecommendLoadListener<Bitmap>(imageLoadInfo.url) {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public void loadCache(@NonNull String cachePath) {
                        imageLoadInfo.url = cachePath;
                        // The reload passes a null callback, so a failure of the cached copy
                        // triggers no further retry.
                        imageLoadInfo.imageView.post(() -> ImageLoadUtils.displayAggregationWallpaper(imageLoadInfo, item, null));
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                } : null);
        // On the inner screen, category 13 loads at original size instead of the view's size.
        if (FoldScreenUtils.isInnerScreen() && item.getCategory() == 13) {
            requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        requestBuilder.into(imageLoadInfo.imageView);
    }

    /**
     * Builds a placeholder from what the view already shows. Aggregation wallpapers go to
     * getWallpaperPlaceHolder; a live bitmap is copied into a RoundedBitmapDrawable with
     * DEFAULT_RADIUS_PX; a GradientDrawable is reused as the same object; anything else falls back
     * to the given resource, with the radius set when it is a GradientDrawable.
     */
    public static Drawable getPlaceHolderDrawable(Context context, Drawable originDrawable, @DrawableRes int defaultDrawableRes, boolean isAggregationWallpaper) {
        if (isAggregationWallpaper) {
            return getWallpaperPlaceHolder(context, originDrawable, defaultDrawableRes);
        }
        if (originDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) originDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                ThemeLog.d(TAG, "getPlaceHolderDrawable: " + bitmap);
                // The new request releases the view's previous Glide resource, so the placeholder
                // draws from a copy rather than from a bitmap that may be reused.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(ThemeApp.getInstance().getResources(), bitmap.copy(bitmap.getConfig(), true));
                roundedBitmapDrawable.setCornerRadius(DEFAULT_RADIUS_PX);
                return roundedBitmapDrawable;
            }
            ThemeLog.d(TAG, "Bitmap is null or recycled.");
        } else if (originDrawable instanceof GradientDrawable) {
            return originDrawable;
        }

        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, defaultDrawableRes);
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(DEFAULT_RADIUS_PX);
        }
        return drawable;
    }

    /**
     * Placeholder as in displayBlurmage; the view's earlier request is cancelled first, then the
     * image loads with the caller's radius. Exceptions are swallowed.
     */
    public static void loadImgRound(ImageLoadInfo imageInfo, int radius) {
        Drawable mDefaultDrawable;
        if (DeviceTypeUtils.isOverseas()) {
            mDefaultDrawable = getOverseasPlaceholder(imageInfo.dio_type, imageInfo.pkgId, true, imageInfo);
        } else {
            mDefaultDrawable = getDefaultPlaceholder(imageInfo.dio_type, imageInfo.pkgId);
        }
        try {
            if (imageInfo.imageView != null) {
                Glide.with(imageInfo.imageView.getContext()).clear(imageInfo.imageView);
                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .centerCrop()
                        .error(mDefaultDrawable)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .placeholder(mDefaultDrawable)
                        .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the view's earlier request and loads with only the rounding transform and no
     * placeholder or error drawable, so the view is blank while loading. Exceptions are printed.
     */
    public static void loadImgRoundDefault(ImageLoadInfo imageInfo, int radius) {
        try {
            if (imageInfo.imageView != null) {
                Glide.with(imageInfo.imageView.getContext()).clear(imageInfo.imageView);
                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A label width stored for this component and url, when above 0, fixes the decode size to that
     * width and the interspersed label height; otherwise the load goes through loadImgRound at the
     * view's size.
     */
    public static void loadImgRoundForNotExactly(ImageLoadInfo imageInfo, int radius) {
        int labelWidth = SharedPrefUtils.getInterspersedLabelWidth(imageInfo.componentId, imageInfo.url);
        if (labelWidth > 0) {
            Drawable mDefaultDrawable = getDefaultPlaceholder(imageInfo.dio_type, imageInfo.pkgId);
            try {
                if (imageInfo.imageView != null) {
                    Glide.with(imageInfo.imageView.getContext()).clear(imageInfo.imageView);
                    DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                    Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.url)
                            .centerCrop()
                            .error(mDefaultDrawable)
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .placeholder(mDefaultDrawable)
                            .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                            .listener(imageInfo.listener)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .override(labelWidth,
                                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_label_height))
                            .into(imageInfo.imageView);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
        } else {
            loadImgRound(imageInfo, radius);
        }
    }

    /**
     * Cancels the view's earlier request, center-crops and rounds with the caller's radius; no
     * placeholder or error drawable is set.
     */
    public static void loadImgRoundWithRadius(ImageLoadInfo imageInfo, int radius) {
        try {
            if (imageInfo.imageView != null) {
                Glide.with(imageInfo.imageView.getContext()).clear(imageInfo.imageView);
                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounded list thumbnails. Overseas devices go to loadOverseasRoundImg; urls in the custom
     * input-skin directory take the last branch, keyed on scan time; all others branch on
     * dio_type, each with its own radius, placeholder and cache key.
     */
    public static void loadRoundImg(ImageLoadInfo imageInfo, Drawable mDefaultDrawable) {
        if (DeviceTypeUtils.isOverseas()) {
            loadOverseasRoundImg(imageInfo, mDefaultDrawable);
            return;
        }

        if (!imageInfo.url.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
            // Clock previews and DIY previews: center-crop and round with the current
            // DEFAULT_RADIUS_PX.
            if (imageInfo.dio_type == DIO_TYPE.CLOCK_INNER || imageInfo.dio_type == DIO_TYPE.DIY_PREVIEW) {
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(mDefaultDrawable)
                        .placeholder(mDefaultDrawable)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.CLASS_ROUND) {
                // The radius is recomputed from class_stroke_corner_radius for the current icon
                // style, and the signature follows getRoundImgCache, so a change there gives a new
                // cache key.
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(
                        imageInfo.imageView.getContext(),
                        ThemeApp.getInstance().getResources().
                                getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), true, 100, 4);
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(mDefaultDrawable)
                        .placeholder(mDefaultDrawable)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.RANK_ROUND) {
                // Bitmap decode so that bitMapListner receives the result; the cross-fade is
                // wrapped for the bitmap target.
                BitmapTransitionFactory transition = new BitmapTransitionFactory(
                        new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build());
                Glide.with(imageInfo.imageView.getContext())
                        .asBitmap()
                        .load(imageInfo.url)
                        .transition(BitmapTransitionOptions.with(transition))
                        .error(mDefaultDrawable)
                        .placeholder(mDefaultDrawable)
                        .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                        .listener(imageInfo.bitMapListner)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.CPD_FREE_ROUND) {
                // Uses Glide's own RoundedCorners with MARGIN_12_RADIUS instead of
                // VRoundedCornerTransform.
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(mDefaultDrawable)
                        .placeholder(mDefaultDrawable)
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(MARGIN_12_RADIUS)
                        ))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else if (imageInfo.dio_type == DIO_TYPE.ROUND || imageInfo.dio_type == DIO_TYPE.PAY_ROUND) {
                // The secondary view is shown before the load starts and is hidden again only by
                // the fold bitmap target on success.
                if (imageInfo.imageViewSiteMap != null) {
                    imageInfo.imageViewSiteMap.setVisibility(View.VISIBLE);
                }
                Drawable defaultDrawable = null;
                String color_key = ThemeColorUtils.DEFAULT_COLOR_KEY;
                if(!TextUtils.isEmpty(imageInfo.colorKey)){
                    color_key = imageInfo.colorKey;
                }
                GradientDrawable gradientDrawable = new GradientDrawable();

                // PAY_ROUND always uses the default color key, whatever colorKey holds.
                if(imageInfo.dio_type == DIO_TYPE.PAY_ROUND){
                    color_key = ThemeColorUtils.COLOR_KEY_DEFAULT;
                }
                gradientDrawable.setColor(ThemeColorUtils.newInstance().getHSBColourA(color_key));

                // PAY_ROUND uses MARGIN_4_RADIUS and others CLASS_RADIUS; isDiyResource replaces
                // it with a styled margin_10 radius, which the placeholder and the DIY branch use.
                int radius = (imageInfo.dio_type == DIO_TYPE.PAY_ROUND ? MARGIN_4_RADIUS : CLASS_RADIUS);
                if(imageInfo.isDiyResource){
                    radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), true, 100, 3);
                }
                gradientDrawable.setCornerRadius(radius);
                defaultDrawable = gradientDrawable;
                // Tested with endsWith("gif") without a dot, so a url ending in "type=gif" also
                // counts. Both GIF requests skip the disk cache.
                if (imageInfo.url.endsWith("gif")) {
                    RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), (imageInfo.dio_type == DIO_TYPE.PAY_ROUND ? MARGIN_4_RADIUS : CLASS_RADIUS))).format(DecodeFormat.PREFER_RGB_565).error(defaultDrawable).placeholder(defaultDrawable);
                    if (TextUtils.isEmpty(imageInfo.firstFrame)) {
                        Glide.with(imageInfo.imageView.getContext())
                                .asDrawable()
                                .load(imageInfo.url)
                                .listener(imageInfo.listener)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transition(DrawableTransitionOptions.withCrossFade(options))
                                .apply(requestOptions)
                                .into(imageInfo.imageView);
                    } else {
                        RequestBuilder<Drawable> thumbRequest =
                                Glide.with(imageInfo.imageView.getContext())
                                        .load(imageInfo.firstFrame)
                                        .transition(DrawableTransitionOptions.withCrossFade(options))
                                        .apply(requestOptions);
                        Glide.with(imageInfo.imageView.getContext()).asDrawable()
                                .load(imageInfo.url)
                                .thumbnail(thumbRequest)
                                .listener(imageInfo.listener)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(requestOptions)
                                .into(imageInfo.imageView);
                    }
                } else if (CommonUtils2.getInstance().isFold()) {
                    // On fold devices the bitmap is decoded at original size and rounded with a
                    // fixed 10 dp RoundedBitmapDrawable instead of a transform.
                    Glide.with(imageInfo.imageView.getContext())
                            .asBitmap()
                            .load(imageInfo.url)
                            .error(defaultDrawable)
                            .placeholder(defaultDrawable)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .override(Target.SIZE_ORIGINAL)
                            .listener(imageInfo.bitMapListner)
                            .into(new CustomViewTarget<ImageView, Bitmap>(imageInfo.imageView) {
                                // Tied to the view, so the row's next load or recycle clears a load
                                // still running. The picture changes only in onResourceReady (a
                                // cleared one gives way to the placeholder); the site-map view is
                                // hidden only on success. The corner here is a fixed 10 dp instead
                                // of the radius used by the other branches.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                }

                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {
                                    getView().setImageDrawable(placeholder);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(imageInfo.imageView.getResources(), resource);
                                    roundedBitmapDrawable.setCornerRadius(DensityUtil.dp2px(10.0F));
                                    imageInfo.imageView.setImageDrawable(roundedBitmapDrawable);
                                    if (imageInfo.imageViewSiteMap != null) {
                                        imageInfo.imageViewSiteMap.setVisibility(View.GONE);
                                    }
                                }
                            });
                } else if (imageInfo.isDiyResource) {
                    // DIY resources are keyed on getRoundImgCache and rounded without a crop, with
                    // the DIY radius.
                    Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.url)
                            .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .error(defaultDrawable)
                            .placeholder(defaultDrawable)
                            .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                            .listener(imageInfo.listener)
                            .priority(imageInfo.priority)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                } else {
                    // Overseas options center-crop and use the raw reslist radius; otherwise only
                    // the rounding transform with MARGIN_4_RADIUS for PAY_ROUND or CLASS_RADIUS.
                    RequestOptions requestOptions = DeviceTypeUtils.isOverseas()
                            ? new RequestOptions().transform(new CenterCrop(),
                                    new VRoundedCornerTransform(ThemeApp.getInstance(),
                                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default)))
                            : new RequestOptions().transform(new VRoundedCornerTransform(ThemeApp.getInstance(),
                                    imageInfo.dio_type == DIO_TYPE.PAY_ROUND ? MARGIN_4_RADIUS : CLASS_RADIUS));
                    Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.url)
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .error(defaultDrawable)
                            .placeholder(defaultDrawable)
                            .apply(requestOptions)
                            .listener(imageInfo.listener)
                            .priority(imageInfo.priority)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                }
            } else if (imageInfo.dio_type == DIO_TYPE.PREVIEW_ROUND) {
                // Preview thumbnails with a color placeholder from colorKey at CLASS_RADIUS; after
                // the request starts, the view's outline is also set to CLASS_RADIUS.
                if (imageInfo.imageViewSiteMap != null) {
                    imageInfo.imageViewSiteMap.setVisibility(View.VISIBLE);
                }
                Drawable defaultDrawable = null;
                String color_key = ThemeColorUtils.COLOR_KEY_DEFAULT;
                if(!TextUtils.isEmpty(imageInfo.colorKey)){
                    color_key = imageInfo.colorKey;
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                // resType 105 gets a white placeholder instead of the color for the key.
                gradientDrawable.setColor(imageInfo.resType == 105
                        ? ThemeApp.getInstance().getColor(R.color.white)
                        : ThemeColorUtils.newInstance().getHSBColourA(color_key));
                gradientDrawable.setCornerRadius(CLASS_RADIUS);
                defaultDrawable = gradientDrawable;
                if (imageInfo.url.endsWith("gif")) {
                    RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), CLASS_RADIUS)).format(DecodeFormat.PREFER_RGB_565).error(defaultDrawable).placeholder(defaultDrawable);
                    if (TextUtils.isEmpty(imageInfo.firstFrame)) {
                        Glide.with(imageInfo.imageView.getContext())
                                .asDrawable()
                                .load(imageInfo.url)
                                .listener(imageInfo.listener)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transition(DrawableTransitionOptions.withCrossFade(options))
                                .apply(requestOptions)
                                .into(imageInfo.imageView);
                    } else {
                        RequestBuilder<Drawable> thumbRequest =
                                Glide.with(imageInfo.imageView.getContext())
                                        .load(imageInfo.firstFrame)
                                        .transition(DrawableTransitionOptions.withCrossFade(options))
                                        .apply(requestOptions);
                        Glide.with(imageInfo.imageView.getContext()).asDrawable()
                                .load(imageInfo.url)
                                .thumbnail(thumbRequest)
                                .listener(imageInfo.listener)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(requestOptions)
                                .into(imageInfo.imageView);
                    }
                } else {
                    // Without a caller signature the key is CLASS_RADIUS as text, so a changed
                    // class radius gives new cache keys.
                    ObjectKey signatureKey = imageInfo.signature;
                    if (signatureKey == null) {
                        signatureKey = new ObjectKey(String.valueOf(CLASS_RADIUS));
                    }
                    if (TextUtils.isEmpty(imageInfo.thumbUrl)) {
                        Glide.with(imageInfo.imageView.getContext())
                                .load(imageInfo.url)
                                .transition(DrawableTransitionOptions.withCrossFade(options))
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .signature(signatureKey)
                                .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), CLASS_RADIUS))
                                .listener(imageInfo.listener)
                                .priority(imageInfo.priority)
                                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!imageInfo.cache)
                                .into(imageInfo.imageView);
                    } else {
                        // The thumbnail goes through the application context; when it arrives its
                        // listener hides the secondary view, even before the full image is ready.
                        Glide.with(imageInfo.imageView.getContext())
                                .load(imageInfo.url)
                                .thumbnail(Glide.with(ThemeApp.getInstance()).load(imageInfo.thumbUrl).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(@NonNull Drawable resource,
                                                                   @NonNull Object model,
                                                                   Target<Drawable> target,
                                                                   @NonNull DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        if (imageInfo.imageViewSiteMap != null) {
                                            imageInfo.imageViewSiteMap.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                                                @NonNull Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }))
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .signature(signatureKey)
                                .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), CLASS_RADIUS))
                                .listener(imageInfo.listener)
                                .priority(imageInfo.priority)
                                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!imageInfo.cache)
                                .into(imageInfo.imageView);
                    }
                }
                // Runs for every PREVIEW_ROUND load, GIF or not, after the request has been
                // started.
                G2CornerUtil.setViewOutLineG2RoundRect(imageInfo.imageView, CLASS_RADIUS);
            } else if (imageInfo.dio_type == DIO_TYPE.WALLPAPER_ROUND) {
                // Wallpaper thumbnails: placeholder from HSB color C of the key, rounded with
                // Glide's RoundedCorners at CLASS_RADIUS after CenterCrop.
                if (imageInfo.imageViewSiteMap != null) {
                    imageInfo.imageViewSiteMap.setVisibility(View.VISIBLE);
                }
                Drawable defaultDrawable = null;
                String color_key = ThemeColorUtils.COLOR_KEY_DEFAULT;
                if(!TextUtils.isEmpty(imageInfo.colorKey)){
                    color_key = imageInfo.colorKey;
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ThemeColorUtils.newInstance().getHSBColourC(color_key));
                int radius = CLASS_RADIUS;
                gradientDrawable.setCornerRadius(radius);
                defaultDrawable = gradientDrawable;

                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(defaultDrawable)
                        .placeholder(defaultDrawable)
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(radius)
                        ))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .priority(imageInfo.priority)
                        .into(imageInfo.imageView);
            } else if(imageInfo.dio_type == DIO_TYPE.GRID_ROUND){
                // GIF grid items without a first frame load as a GIF with frame(30L); the radius
                // comes from getRadius on class_stroke_corner_radius. Items with a first frame use
                // it as a thumbnail with the same options.
                if(imageInfo.url.endsWith("gif")) {
                    if (TextUtils.isEmpty(imageInfo.firstFrame)) {
                        Glide.with(imageInfo.imageView.getContext())
                                .asGif()
                                .frame(30L)
                                .load(imageInfo.url)
                                .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                                .transition(DrawableTransitionOptions.withCrossFade(options))
                                .error(mDefaultDrawable)
                                .placeholder(mDefaultDrawable)
                                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), (int) ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().
                                        getDimensionPixelSize(R.dimen.class_stroke_corner_radius), 4)))
                                .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!imageInfo.cache)
                                .into(imageInfo.imageView);
                    } else {
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(),
                                        (int) ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().
                                                getDimensionPixelSize(R.dimen.class_stroke_corner_radius), 4)))
                                .format(DecodeFormat.PREFER_RGB_565)
                                .error(mDefaultDrawable)
                                .placeholder(mDefaultDrawable);
                        RequestBuilder<Drawable> thumbRequest = Glide.with(imageInfo.imageView.getContext())
                                .load(imageInfo.firstFrame)
                                .transition(DrawableTransitionOptions.withCrossFade(options))
                                .apply(requestOptions);
                        Glide.with(imageInfo.imageView.getContext()).asDrawable()
                                .load(imageInfo.url)
                                .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                                .thumbnail(thumbRequest)
                                .listener(imageInfo.listener)
                                .apply(requestOptions)
                                .into(imageInfo.imageView);
                    }
                }else {
                    // Non-GIF grid items: styled class radius and the round-image cache key, as in
                    // CLASS_ROUND.
                    int radius = ThemeAppIconManager.getInstance().getFilletByStyle(
                            imageInfo.imageView.getContext(),
                            ThemeApp.getInstance().getResources().
                                    getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), true, 100, 4);
                    Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.url)
                            .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .error(mDefaultDrawable)
                            .placeholder(mDefaultDrawable)
                            .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), radius))
                            .listener(imageInfo.listener)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                }

            } else {
                // Class items return after this load. With isClassRingBg the corner array zeroes
                // the first and fourth corner pairs and rounds the other two; otherwise all
                // corners are rounded.
                if (imageInfo.isClassType) {
                    int radius = ThemeAppIconManager.getInstance().getFilletByStyle(
                            imageInfo.imageView.getContext(),
                            ThemeApp.getInstance().getResources().
                                    getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), true, 100, 4);
                    // A GradientDrawable placeholder is given the same radius so it matches the
                    // rounded image; this changes the caller's drawable object.
                    if (mDefaultDrawable instanceof GradientDrawable) {
                        ((GradientDrawable)mDefaultDrawable).setCornerRadius(radius);
                    }
                    float[] radii = null;
                    if (imageInfo.isClassRingBg) {
                        radii = new float[]{0f, 0f,radius, radius, radius, radius, 0f, 0f};
                    }
                    Glide.with(imageInfo.imageView.getContext())
                            .load(imageInfo.url)
                            .signature(new ObjectKey(ThemeAppIconManager.getInstance().getRoundImgCache()))
                            .transition(DrawableTransitionOptions.withCrossFade(options))
                            .error(mDefaultDrawable)
                            .placeholder(mDefaultDrawable)
                            .transform(new CenterCrop(), imageInfo.isClassRingBg ? new VRoundedCornerTransform(ThemeApp.getInstance(), radius,radii,true) : new VRoundedCornerTransform(ThemeApp.getInstance(),radius))
                            .listener(imageInfo.listener)
                            .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                            .skipMemoryCache(!imageInfo.cache)
                            .into(imageInfo.imageView);
                    return;
                }

                RequestOptions requestOptions = null;
                if (DeviceTypeUtils.isOverseas()) {
                    requestOptions = new RequestOptions().transform(
                            new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX));
                } else {
                    BitmapTransformation mLoadTransform;
                    // A cover-board view whose scaleType is FIT_CENTER keeps the whole image with
                    // FitCenter; every other case center-crops.
                    if ("CoverBoardCompView".equals(imageInfo.currentTarget) && imageInfo.imageView != null &&
                            ImageView.ScaleType.FIT_CENTER.equals(imageInfo.imageView.getScaleType())) {
                        mLoadTransform = new FitCenter();
                    } else {
                        mLoadTransform = new CenterCrop();
                    }
                    requestOptions = new RequestOptions().
                            transform(
                                    mLoadTransform,
                                    new VRoundedCornerTransform(
                                            ThemeApp.getInstance(),
                                            DEFAULT_RADIUS_PX
                                    )
                            );
                }
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(mDefaultDrawable)
                        .placeholder(mDefaultDrawable)
                        .apply(requestOptions)
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } else {
            // Custom input-skin files: keyed on LocalScanManager's modify time so a rescan reloads
            // them; no cross-fade and no error drawable are set.
            Glide.with(imageInfo.imageView.getContext())
                    .load(imageInfo.url)
                    .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .signature(new ObjectKey(LocalScanManager.getInstance().getModifyTime()))
                    .placeholder(mDefaultDrawable)
                    .listener(imageInfo.listener)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        }
    }


    /**
     * Overseas list loads. DEFAULT_RADIUS_PX is first overwritten with
     * ex_reslist_item_radius_default, and that value stays for later loads elsewhere until
     * updateCornerRadius runs. Most branches use the application context and key on edition, so a
     * new edition forces a reload.
     */
    @RestrictedUsage(supportRegions = 6)
    public static void loadOverseasImg(ImageLoadInfo imageInfo, Drawable defaultDrawable) {
        DEFAULT_RADIUS_PX = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.ex_reslist_item_radius_default);
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // Font thumbnails load without any transform and with the caller's drawable as placeholder
        // and error.
        if (imageInfo.dio_type == DIO_TYPE.FONT_LOCAL || imageInfo.dio_type == DIO_TYPE.FONT_ONLINE) {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .listener(imageInfo.listener)
                    .dontAnimate()
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if (imageInfo.dio_type == DIO_TYPE.CLOCK_INNER) {
            // Clock previews are keyed on ClockStateHolder.state.loadTime, as in
            // displayImageByType.
            Glide.with(ThemeApp.getInstance()).load(imageInfo.url)
                    .signature(new ObjectKey(ClockStateHolder.state.loadTime))
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .dontAnimate()
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if (imageInfo.dio_type == DIO_TYPE.CLOCK_OUTER) {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable).dontAnimate()
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if(imageInfo.dio_type == DIO_TYPE.WALLPAPER){
            // No placeholder is set, only an error drawable, so the view is blank while the
            // wallpaper loads; the recommend listener is added only when isRecommend is true.
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                    .error(defaultDrawable)
                    .dontAnimate()
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .addListener(imageInfo.isRecommend ? new RecommendCacheHelper.RecommendLoadListener<Drawable>(imageInfo.url) {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public void loadCache(@NonNull String cachePath) {
                            imageInfo.url = cachePath;
                            imageInfo.imageView.post(() -> reloadImage(imageInfo, defaultDrawable));
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ThemeLog.e(TAG, "onLoadFailed: info.url: " + imageInfo.url);
                            return false;
                        }
                    } : null)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if (imageInfo.dio_type == DIO_TYPE.WATERFALL_ROUND) {
            // Waterfall items: 300 ms cross-fade, raw reslist radius, measured view size as the
            // decode size, and no error drawable.
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(),
                            new VRoundedCornerTransform(ThemeApp.getInstance(),
                                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default)))
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .placeholder(defaultDrawable)
                    .override(imageInfo.imageView.getMeasuredWidth(),imageInfo.imageView.getMeasuredHeight())
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if (imageInfo.dio_type == DIO_TYPE.THREE_PARTY_DOWNLOADED_WALLPAPER) {
            // Edition-keyed, center-cropped and rounded with DEFAULT_RADIUS_PX.
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .dontAnimate()
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else if (imageInfo.dio_type == DIO_TYPE.EDIT_THEME_LIST) {
            // Loads into a CustomTarget that is not bound to the view, then wraps the bitmap in a
            // RoundedBitmapDrawable with DEFAULT_RADIUS_PX and sets it by hand. onLoadCleared is
            // empty, so clearing this request leaves the last image in place.
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .dontAnimate()
                    .listener(imageInfo.listener)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .addListener(imageInfo.isRecommend ? new RecommendCacheHelper.RecommendLoadListener<Drawable>(imageInfo.url) {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public void loadCache(@NonNull String cachePath) {
                            imageInfo.url = cachePath;
                            imageInfo.imageView.post(() -> reloadImage(imageInfo, defaultDrawable));
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ThemeLog.e(TAG, "onLoadFailed: info.url: " + imageInfo.url);
                            return false;
                        }
                    } : null)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable overseasBmpDrawable, @Nullable Transition<? super Drawable> transition) {
                            if (imageInfo.imageView != null) {
                                Bitmap bitmap = ((BitmapDrawable) overseasBmpDrawable).getBitmap();
                                RoundedBitmapDrawable overseasDrawable = RoundedBitmapDrawableFactory.create(ThemeApp.getInstance().getResources(), bitmap);
                                overseasDrawable.setCornerRadius(ImageLoadUtils.DEFAULT_RADIUS_PX);
                                imageInfo.imageView.setImageDrawable(overseasDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            // Every other overseas type: fitted inside and rounded, decoded at the view's measured
            // size.
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .dontAnimate()
                    .listener(imageInfo.listener)
                    .override(imageInfo.imageView.getMeasuredWidth(), imageInfo.imageView.getMeasuredHeight())
                    .transform(new FitCenter(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        }
    }

    /**
     * Overseas rounded thumbnails: clock and DIY previews set their result by hand through a
     * CustomTarget, waterfall items round with the raw reslist radius, and all others load without
     * a rounding transform and get the rounded view outline at the end.
     */
    @RestrictedUsage(supportRegions = 6)
    public static void loadOverseasRoundImg(ImageLoadInfo imageInfo, Drawable defaultDrawable) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        if (imageInfo.dio_type == DIO_TYPE.CLOCK_INNER || imageInfo.dio_type == DIO_TYPE.DIY_PREVIEW) {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .dontAnimate()
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), DEFAULT_RADIUS_PX))
                    .listener(imageInfo.listener)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable overseasBmpDrawable, @Nullable Transition<? super Drawable> transition) {
                            imageInfo.imageView.setImageDrawable(overseasBmpDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else if (imageInfo.dio_type == DIO_TYPE.WATERFALL_ROUND) {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .dontAnimate()
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default)))
                    .listener(imageInfo.listener)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else {
            // With a thumbUrl, the thumbnail shows first and no cross-fade is set; without one the
            // full image fades in over 300 ms and ALL disk caching is used.
            if (!TextUtils.isEmpty(imageInfo.thumbUrl)) {
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .thumbnail(Glide.with(ThemeApp.getInstance()).load(imageInfo.thumbUrl))
                        .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                        .error(defaultDrawable)
                        .placeholder(defaultDrawable)
                        .apply(new RequestOptions().dontAnimate())
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            } else {
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(new ObjectKey(String.valueOf(imageInfo.edition)))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .error(defaultDrawable)
                        .placeholder(defaultDrawable)
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
            // Runs for both branches above, after the request starts; neither applies a rounding
            // transform.
            G2CornerUtil.setViewOutLineG2RoundRect(imageInfo.imageView, DEFAULT_RADIUS_PX);
        }
    }

    /**
     * BANNER_RADIUS rounding with the caller's drawable as placeholder and error. Clock and DIY
     * previews also center-crop and set the result by hand through a CustomTarget that is not
     * bound to the view; other types round without a crop.
     */
    public static void loadRoundCornerImg(ImageLoadInfo imageInfo, Drawable defaultDrawable) {
        if (imageInfo.dio_type != DIO_TYPE.CLOCK_INNER && imageInfo.dio_type != DIO_TYPE.DIY_PREVIEW) {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .dontAnimate()
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), BANNER_RADIUS))
                    .listener(imageInfo.listener)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        } else {
            Glide.with(ThemeApp.getInstance())
                    .load(imageInfo.url)
                    .dontAnimate()
                    .error(defaultDrawable)
                    .placeholder(defaultDrawable)
                    .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), BANNER_RADIUS))
                    .listener(imageInfo.listener)
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable transformDrawable, @Nullable Transition<? super Drawable> transition) {
                            imageInfo.imageView.setImageDrawable(transformDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    /**
     * Keys the cache on the caller's signature or, by default, on DEFAULT_RADIUS_PX as text;
     * custom input-skin urls key on scan time instead. No placeholder or error drawable is set,
     * and the thumbnail path has no cross-fade.
     */
    public static void loadImgWithSignature(ImageLoadInfo imageInfo, Drawable defaultDrawable) {
        if (!imageInfo.url.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
            ObjectKey signatureKey = imageInfo.signature;
            if (signatureKey == null) {
                signatureKey = new ObjectKey(String.valueOf(DEFAULT_RADIUS_PX));
            }
            if (TextUtils.isEmpty(imageInfo.thumbUrl)) {
                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .signature(signatureKey)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }else {
                Glide.with(imageInfo.imageView.getContext())
                        .load(imageInfo.url)
                        .thumbnail(Glide.with(ThemeApp.getInstance()).load(imageInfo.thumbUrl))
                        .signature(signatureKey)
                        .listener(imageInfo.listener)
                        .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!imageInfo.cache)
                        .into(imageInfo.imageView);
            }
        } else {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
            Glide.with(imageInfo.imageView.getContext())
                    .load(imageInfo.url)
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .listener(imageInfo.listener)
                    .signature(new ObjectKey(LocalScanManager.getInstance().getModifyTime()))
                    .diskCacheStrategy(imageInfo.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!imageInfo.cache)
                    .into(imageInfo.imageView);
        }
    }

    /**
     * Full-size load keyed on edition, with an optional thumbnail and a FADE_DURATION cross-fade;
     * custom input-skin urls key on scan time instead. No placeholder or error drawable is set.
     */
    public static void loadImgWithThumbnailScale(ImageLoadInfo info, Drawable defaultDrawable) {
        if (!info.url.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(FADE_DURATION).setCrossFadeEnabled(true).build();
            if (TextUtils.isEmpty(info.thumbUrl)) {
                Glide.with(info.imageView.getContext())
                        .load(info.url)
                        .signature(new ObjectKey(String.valueOf(info.edition)))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(info.listener)
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
            } else {
                RequestBuilder<Drawable> thumbnail = Glide.with(info.imageView.getContext()).load(info.thumbUrl);
                ImageView.ScaleType scaleType = info.imageView.getScaleType();
                // The thumbnail is fitted the same way the view scales the full image, so it does
                // not jump when the full image replaces it; other scale types leave the thumbnail
                // untransformed.
                switch (scaleType) {
                    case FIT_CENTER:
                        thumbnail = thumbnail.fitCenter();
                        break;
                    case CENTER_CROP:
                        thumbnail = thumbnail.centerCrop();
                        break;
                    case CENTER_INSIDE:
                        thumbnail = thumbnail.centerInside();
                        break;
                    default:
                }
                Glide.with(info.imageView.getContext())
                        .load(info.url)
                        .thumbnail(thumbnail)
                        .signature(new ObjectKey(String.valueOf(info.edition)))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(info.listener)
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
            }
        } else {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(FADE_DURATION).setCrossFadeEnabled(true).build();
            if (TextUtils.isEmpty(info.thumbUrl)) {
                Glide.with(info.imageView.getContext())
                        .load(info.url)
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(info.listener)
                        .signature(new ObjectKey(LocalScanManager.getInstance().getModifyTime()))
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
            } else {
                Glide.with(info.imageView.getContext())
                        .load(info.url)
                        .thumbnail(Glide.with(ThemeApp.getInstance()).load(info.thumbUrl))
                        .transition(DrawableTransitionOptions.withCrossFade(options))
                        .listener(info.listener)
                        .signature(new ObjectKey(LocalScanManager.getInstance().getModifyTime()))
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache)
                        .into(info.imageView);
            }
        }
    }

    /**
     * Like getPlaceHolderDrawable but with the styled margin_16 radius used for aggregation
     * wallpapers: a live bitmap is copied into a rounded drawable, a GradientDrawable is returned
     * as the same object, and anything else falls back to the given resource.
     */
    public static Drawable getWallpaperPlaceHolder(Context context, Drawable originDrawable, @DrawableRes int defaultDrawableRes) {
        int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16), 101);
        if (originDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) originDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                ThemeLog.nof(TAG, "getBehaviorWallpaperPlaceHolder: cornerRadius=" + radius);
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(ThemeApp.getInstance().getResources(), bitmap.copy(bitmap.getConfig(), true));
                roundedBitmapDrawable.setCornerRadius(radius);
                return roundedBitmapDrawable;
            }
            ThemeLog.nof(TAG, "getBehaviorWallpaperPlaceHolder Bitmap is null or recycled.");
        } else if (originDrawable instanceof GradientDrawable) {
            return originDrawable;
        }

        Drawable mDefaultDrawable = androidx.core.content.ContextCompat.getDrawable(context, defaultDrawableRes);
        if (mDefaultDrawable instanceof GradientDrawable) {
            // mutate gives this drawable its own state, so setting the corner radius does not
            // alter other drawables loaded from the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) mDefaultDrawable.mutate();
            mDefaultDrawable = gradientDrawable;
            ThemeLog.nof(TAG, "getBehaviorWallpaperPlaceHolder: cornerRadius=" + radius);
            gradientDrawable.setCornerRadius(radius);
        }
        return mDefaultDrawable;
    }

    /**
     * Called by displayAggregationWallpaper on a url's first failure when the item's category
     * calls for a retry; not called again for that url until clearRetryRecords.
     */
    public interface ImageRetryCallback {
        void callback();
    }

    /**
     * Guarded against a null view or bitmap and an unusable context. Fold devices round with
     * BEHAVIOR_RADIUS converted from dp, others with DEFAULT_RADIUS_PX; failures are only logged.
     */
    public static void loadBehaviorWallpaperPageIcon(Context context, ImageView imageView, Bitmap bitmap) {
        if (imageView == null || bitmap == null) {
            return;
        }
        if (!ContextUtils.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ThemeLog.e(TAG, "onLoadFailed: " + e.getMessage());
                        return false;
                    }
                })
                .transform(new CenterCrop(), new VRoundedCornerTransform(ThemeApp.getInstance(), CommonUtils2.getInstance().isFold() ? VPixelUtils.dp2Px(BEHAVIOR_RADIUS) : DEFAULT_RADIUS_PX))
                .into(imageView);
    }

    /**
     * Cache key for aggregation wallpapers by category. Category 9 inner resources key on the
     * file's lastModified plus the radius; category 9 outer resources fall through to the category
     * 2 rule; category 2 keys on the url for outer resources and on the radius for inner ones; 13
     * keys on the url; all others on the radius.
     */
    public static Key createSignature(ImageLoadInfo imageLoadInfo, ThemeItem item, int radius) {
        Key signatureKey;
        switch (item.getCategory()) {
            case 9:
                if (item.getIsInnerRes()) {
                    // new File(url) reads the url as a plain path; a file modified at time t with
                    // radius 24 gives "t-24", and a path with no file gives "0-24".
                    signatureKey = new ObjectKey(new File(imageLoadInfo.url).lastModified() + "-" + String.valueOf(radius));
                    break;
                }
                // falls through
            case 2:
                if (!item.getIsInnerRes()) {
                    signatureKey = new ObjectKey(String.valueOf(imageLoadInfo.url));
                    break;
                }
                signatureKey = new ObjectKey(String.valueOf(radius));
                break;
            case 13:
                signatureKey = new ObjectKey(String.valueOf(imageLoadInfo.url));
                break;
            default:
                signatureKey = new ObjectKey(String.valueOf(radius));
        }
        return signatureKey;
    }

    /**
     * true gives the styled margin_16 radius, false the styled margin_10 radius; resources are
     * read on each call.
     */
    public static int getAggregationWallpaperRadius(boolean aggregation) {
        int radius = aggregation ? ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16), 101) :
                ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
        return radius;
    }

    /**
     * Decodes one asset of another installed package, str naming the package and str1 the asset
     * path. Returns null when the context or package is missing, the package context cannot be
     * created, or the asset cannot be opened or decoded; the stream is closed in finally.
     */
    public static Bitmap loadImgFromExternalAseets(Context context, String str, String str1) {
        ThemeLog.d(TAG, "loadImgFromExternalAseets() called with: packageName = [" + str + "], path = [" + str1 + "]");
        InputStream inputStream = null;
        Bitmap bitmap = null;
        if (context != null) {
            Context createPackageContext = null;
            try {
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                createPackageContext = context.createPackageContext(str, 2);
            } catch (Exception e) {
                ThemeLog.d(TAG, "createPackageContext Exception " + str + " -- " + e.getLocalizedMessage());
            }
            if (createPackageContext == null) {
                ThemeLog.d(TAG, "Fail to get wallpaper context");
                return null;
            }
            AssetManager assets = createPackageContext.getAssets();
            if (assets == null) {
                ThemeLog.d(TAG, "Failed to open asset manager");
                return null;
            }
            try {
                try {
                    inputStream = assets.open(str1);
                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream, null, null);
                    }
                } catch (Exception e2) {
                    ThemeLog.e(TAG, e2.toString());
                    ThemeLog.d(TAG, "loadBackgroundThumb, no " + str1);
                }
                return bitmap;
            } finally {
                VivoIoUtils.closeSilently(inputStream);
            }
        }
        return null;
    }

    public static void reloadImage(ImageLoadInfo imageInfo, Drawable defaultBg) {
        // Runs the full displayImageByType again, so updateCornerRadius and the dio_type branching
        // apply to the new url as to a first load.
        displayImageByType(imageInfo, defaultBg);
    }

    /**
     * Returns 0 for a null url or when the old font style is in use, 1 when a font thumbnail url
     * contains the text of ThumbCacheUtils.TYPE.FONT_NEW_THUMB, and otherwise the type parsed by
     * getThumbTypeOnline.
     */
    public static int getThumbType(int dio_type, String thumbUrl) {
        if (thumbUrl == null) {
            return 0;
        }
        if (ResListUtils.useOldFont()) {
            return 0;
        }
        if (dio_type == LOAD_TYPE_FONT_THUMB && thumbUrl.contains("" + ThumbCacheUtils.TYPE.FONT_NEW_THUMB)) {
            return 1;
        }
        return getThumbTypeOnline(dio_type, thumbUrl);
    }

    /**
     * Only for font thumbnails: the url needs more than three "_" parts, the third- and
     * second-last must be integers, and the text between the last "_" and the last "." is read as
     * hexadecimal. Example: "font_12_34_a.png" gives 10; "font_x_34_a.png" gives 0.
     */
    public static int getThumbTypeOnline(int dio_type, String thumbUrl) {
        if (thumbUrl == null || ResListUtils.useOldFont()) {
            return 0;
        } else if (dio_type == LOAD_TYPE_FONT_THUMB) {
            String[] thumbs = thumbUrl.split("_");
            if (thumbs.length > 3) {
                try {
                    Integer.valueOf(thumbs[thumbs.length - 2]);
                    Integer.valueOf(thumbs[thumbs.length - 3]);
                    return Integer.valueOf(thumbUrl.substring(thumbUrl.lastIndexOf('_') + 1, thumbUrl.lastIndexOf('.')), 16);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * ROUND, WALLPAPER_ROUND, PREVIEW_ROUND and FONT_ROUND go to loadRoundImg; FULL_PREVIEW goes
     * to loadImgWithThumbnailScale on overseas devices and loadImgWithSignature elsewhere; every
     * other type gets loadImgDefault.
     */
    public static void loadImgByDioType(ImageLoadInfo imageInfo, Drawable mDefaultDrawable) {
        if (imageInfo.dio_type == DIO_TYPE.ROUND || imageInfo.dio_type == DIO_TYPE.WALLPAPER_ROUND || imageInfo.dio_type == DIO_TYPE.PREVIEW_ROUND || imageInfo.dio_type == DIO_TYPE.FONT_ROUND) {
            loadRoundImg(imageInfo, mDefaultDrawable);
        } else if (imageInfo.dio_type == DIO_TYPE.FULL_PREVIEW) {
            if (DeviceTypeUtils.isOverseas()) {
                loadImgWithThumbnailScale(imageInfo, mDefaultDrawable);
            } else {
                loadImgWithSignature(imageInfo, mDefaultDrawable);
            }
        } else {
            loadImgDefault(imageInfo, mDefaultDrawable);
        }
    }
}
