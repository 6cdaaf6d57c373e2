/*
 * Shows one tile of a DIY preview strip: either a preview image produced for a theme item and show
 * type, or a live font sample when the item is an overseas built-in font. The host calls setParams
 * before the fragment is attached, and onCreateView then builds the layout and calls loadImg.
 * loadImg goes through updateItem, which posts a GetDiyPreviewTask; its updateDiyPreviewPath
 * callback rebuilds the image layers and loads the file with Glide, using separate request paths
 * for overseas and domestic builds. The mNeedAnim flag, set by updateItem, decides in
 * setPreviewBitmap whether the image fades in, and when the fade ends the older image layers are
 * pruned. A main-thread event bus subscription reloads and re-rounds the tile when the corner
 * style changes, while onDestroyView and onDestroy cancel the task and release the views.
 */
package com.evmerel.theme.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.task.GetDiyPreviewTask;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.LineLayout;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.task.FontSizeUtils;


import cachekey.ObjectSignature;

import ffpm.FFPMHelper;

import java.io.File;
import java.util.ArrayList;

import wallpaper2.MiscHelpers;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the background preview task (updateDiyPreviewPath) and for the image
 * loader (loadingComplete / loadingFailed), so results from both arrive back on this fragment's
 * views.
 */
public class DiyShowItemFragment extends Fragment implements GetDiyPreviewTask.Callbacks, ImageLoadCallback2 {

    private static final String TAG = DiyShowItemFragment.class.getSimpleName();
    private static final int FONT_PREVIEW_MEDIUM = 150;
    private static final int FONT_PREVIEW_SMALL = 100;
    private static final int FONT_SIZE_DEFAULT = 14;
    private static final int FONT_SIZE_MEDIUM = 12;
    private static final int FONT_SIZE_SMALL = 7;
    /**
     * Tile size in pixels, taken from setParams; it sizes both layouts and picks the font sample
     * text size, and stays 0 if setParams was never called.
     */
    private int imgHeight;
    private int imgWidth;
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    private RelativeLayout mRootLayout = null;
    private RelativeLayout mImageLayout = null;
    private ImageView2 mImageView = null;
    private LineLayout mTextLayout = null;
    private RelativeLayout mMaskLayout = null;
    private ObjectAnimator mAlphaAnimator = null;
    /**
     * Set by updateItem and cleared by setPreviewBitmap after one fade, so only the first bitmap
     * shown after an animated update fades in.
     */
    private boolean mNeedAnim = false;
    private RelativeLayout mStyleView = null;
    private TextView mStyleViewText = null;
    private Bitmap mBitmap = null;
    private DiyShowUtils.ItemClickCallback mClickCallback = null;
    private ThemeItem mThemeItem = null;
    private GetDiyPreviewTask mGetDiyPreviewTask = null;
    /**
     * Guards loadImg against starting twice; only clearImg resets it, so a recreated view can load
     * again after onDestroyView.
     */
    private boolean mLoadingImg = false;
    /**
     * Show type, which also chooses the scale type in initCurImageView: with the default 10 on a
     * domestic build the image is letterboxed on black, and any other type is stretched.
     */
    private int mCurShowType = 10;
    private int mCurShowIndex = 0;
    private RelativeLayout mPreviewLayout = null;
    private TextView mFontType = null;
    private TextView mSystemFontFirstHalfOfCapital = null;
    private TextView mSystemFontLowerCaseFirstHalf = null;
    private TextView mSystemFontNumber = null;
    /**
     * True while the font sample is the visible tile; setupViews uses it to choose which layout
     * receives the accessibility description.
     */
    private boolean isFontPreview = false;

    /**
     * Undoes one load cycle: the loading guard is reset, the pending task is detached and
     * cancelled, the image is removed and any running fade is stopped.
     */
    private void clearImg() {
        this.mLoadingImg = false;
        exitGetPreviewTask();
        ImageView2 imageView2 = this.mImageView;
        if (imageView2 != null) {
            imageView2.setImageDrawable(null);
        }
        Animator animator = this.mAlphaAnimator;
        if (animator != null) {
            animator.cancel();
        }
        Bitmap bitmap = this.mBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.mBitmap.recycle();
            this.mBitmap = null;
        }
    }

    private void exitGetPreviewTask() {
        GetDiyPreviewTask getDiyPreviewTask = this.mGetDiyPreviewTask;
        if (getDiyPreviewTask != null) {
            // The callback is cleared before cancelling, so a task that has already produced a
            // path finds no listener and cannot rebuild views for a destroyed fragment.
            getDiyPreviewTask.setCallBacks(null);
            if (!this.mGetDiyPreviewTask.isCancelled()) {
                this.mGetDiyPreviewTask.cancel(true);
            }
        }
    }

    /**
     * Builds a fresh image view and hint mask each time it is called and appends them to
     * mImageLayout; older pairs stay in place until removeInValidView runs at the end of a fade.
     */
    private void initCurImageView() {
        this.mTextLayout = new LineLayout(getActivity());
        this.mTextLayout.setOrientation(1);
        this.mMaskLayout = new RelativeLayout(getActivity());
        // A new drawable is fetched and cast on each call; its corner radii are then replaced, so
        // the cast only holds while that resource is a shape drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) this.mContext.getDrawable(R.drawable.svg_diy_mask_new);
        int fillet = DeviceTypeUtils.isOverseas() ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false) : ThemeAppIconManager.getInstance().getFilletByStyle(this.mContext, this.mContext.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.class_stroke_corner_radius), true, 100, 3);
        float f = fillet;
        // GradientDrawable takes eight values as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left; with a fillet of 24 the top corners stay square and both bottom corners
        // get a 24 px radius, matching the rounded tile beneath.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, f, f, f, f});
        this.mMaskLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.diy_default_hint);
        textView.setTextColor(-1);
        textView.setTextSize(1, 10.0f);
        this.mImageView = new ImageView2(getActivity());
        // FIT_XY stretches the bitmap to fill the tile; the domestic show type 10 uses FIT_CENTER
        // on a black background so the whole image stays visible with bars.
        if (DeviceTypeUtils.isOverseas() || this.mCurShowType != 10) {
            this.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            this.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.mImageView.setBackgroundColor(-16777216);
        }
        // The image view is clipped to the same fillet as the mask, so the bitmap's corners follow
        // the rounded tile.
        G2CornerUtil.setViewOutLineG2RoundRect(this.mImageView, f);
        // Created GONE so nothing shows before a bitmap arrives; either setPreviewBitmap or the
        // fade's start makes it visible.
        this.mImageView.setVisibility(8);
        if (this.mImageLayout != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            int dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_24);
            layoutParams.leftMargin = dimensionPixelSize;
            layoutParams.rightMargin = dimensionPixelSize;
            layoutParams.bottomMargin = dimensionPixelSize;
            layoutParams.addRule(12);
            // The hint text sits at the bottom of the mask, 24-dimen margins on the left, right
            // and bottom; the mask itself fills the vertical text layer.
            this.mMaskLayout.addView(textView, layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1, 1.0f);
            this.mTextLayout.addView(this.mMaskLayout, layoutParams2);
            this.mTextLayout.setVisibility(8);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
            this.mImageLayout.addView(this.mImageView, layoutParams3);
            // The image goes in first and the text layer second, so the hint mask draws above the
            // picture; removeInValidView depends on this pairwise append order.
            this.mImageLayout.addView(this.mTextLayout, layoutParams3);
        }
        // A 350 ms alpha ramp from 0 to 1 on the new image view; because it targets the view that
        // exists at build time, rebuilding views also rebuilds the animator.
        this.mAlphaAnimator = ObjectAnimator.ofFloat(this.mImageView, "alpha", 0.0f, 1.0f).setDuration(350L);
        PathInterpolator pathInterpolator = new PathInterpolator(0.16f, 0.16f, 0.18f, 1.0f);
        this.mAlphaAnimator.setInterpolator(pathInterpolator);
        this.mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs after each completed fade, pruning the image layers left over from earlier
                // loads.
                DiyShowItemFragment.this.removeInValidView();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The view starts GONE, so it has to become visible here or the alpha ramp would
                // animate an invisible view.
                if (DiyShowItemFragment.this.mImageView != null) {
                    DiyShowItemFragment.this.mImageView.setVisibility(0);
                }
            }
        });
    }

    /**
     * Context and inflater come from the host activity, so this must run after the fragment is
     * attached, as onCreate ensures.
     */
    private void initData() {
        Context activity = getActivity();
        this.mContext = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Requires the font text views from setupViews and mThemeItem from setParams or the saved
     * state; it styles the sample text with the item's typeface instead of loading an image.
     */
    private void initFontPreView() {
        int fillet = DeviceTypeUtils.isOverseas() ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false) : ThemeAppIconManager.getInstance().getFilletByStyle(this.mContext, this.mContext.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.class_stroke_corner_radius), true, 100, 3);
        // Text size steps by tile width: if dp2px(100f) returns 300 and dp2px(150f) returns 450, a
        // 280 px tile gets 7 dip text, 400 px gets 12, and 500 px gets 14.
        if (this.imgWidth <= DensityUtil.dp2px(100.0f)) {
            this.mSystemFontFirstHalfOfCapital.setTextSize(1, 7.0f);
            this.mSystemFontLowerCaseFirstHalf.setTextSize(1, 7.0f);
            this.mSystemFontNumber.setTextSize(1, 7.0f);
        } else if (this.imgWidth <= DensityUtil.dp2px(150.0f)) {
            this.mSystemFontFirstHalfOfCapital.setTextSize(1, 12.0f);
            this.mSystemFontLowerCaseFirstHalf.setTextSize(1, 12.0f);
            this.mSystemFontNumber.setTextSize(1, 12.0f);
        } else {
            this.mSystemFontFirstHalfOfCapital.setTextSize(1, 14.0f);
            this.mSystemFontLowerCaseFirstHalf.setTextSize(1, 14.0f);
            this.mSystemFontNumber.setTextSize(1, 14.0f);
        }
        // The preview layout is clipped to the same fillet used for image tiles, so font tiles and
        // image tiles share one corner shape.
        G2CornerUtil.setViewOutLineG2RoundRect(this.mPreviewLayout, fillet);
        this.mPreviewLayout.setVisibility(0);
        FontUtils.setFontName(this.mFontType, this.mThemeItem.getResId());
        FontUtils.setFontTypeface(this.mThemeItem.getResId(), this.mSystemFontFirstHalfOfCapital, this.mSystemFontLowerCaseFirstHalf, this.mSystemFontNumber);
    }

    /**
     * Entry point from setupViews; after the guard is set, repeated view setup does not post
     * duplicate preview tasks until clearImg runs.
     */
    private void loadImg() {
        if (this.mLoadingImg) {
            return;
        }
        this.mLoadingImg = true;
        updateItem(false);
    }

    /**
     * Overseas load path: uses the application-wide Glide instance and only touches views while
     * the fragment is still added.
     */
    private void loadImgEx(String str) {
        MiscHelpers.logDebugConcat("updateDiyPreviewPath. url:", str, TAG);
        try {
            if (this.mImageView != null) {
                // Clearing the previous request on this view stops an older, slower load from
                // replacing the new bitmap later.
                Glide.with(ThemeApp.getInstance()).clear(this.mImageView);
            }
            if (isAdded()) {
                if (this.mThemeItem.getCategory() == 105 && str.contains("file://null")) {
                    int i = this.mCurShowType;
                    if (i == 12) {
                        str = "file:///android_asset/diy_icons.webp";
                    } else if (i == 13) {
                        str = "file:///android_asset/diy_system.png";
                    }
                }
                final String str2 = str;
                // Only the transformed resource is cached on disk, and the memory cache stays on;
                // the bitmap is delivered to a custom target, so the view is updated by hand in
                // onResourceReady.
                Glide.with(ThemeApp.getInstance()).asBitmap().load(str).dontAnimate().error(com.evmerel.theme.R.drawable.list_thumb_loading_bg).placeholder(com.evmerel.theme.R.drawable.list_thumb_loading_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        // When a file-scheme URI fails to decode, the file behind it is deleted
                        // from disk; other schemes are left untouched.
                        if (!TextUtils.isEmpty(str2)) {
                            ImageDownloader.Scheme ofUri = ImageDownloader.Scheme.ofUri(str2);
                            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
                            if (ofUri == scheme) {
                                String crop = scheme.crop(str2);
                                try {
                                    boolean delete = new File(crop).delete();
                                    ThemeLog.d(DiyShowItemFragment.TAG, "onLoadingFailed. path:" + crop + ",delete result:" + delete);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> resourceCallback) {
                        // Because the target is tied to the application context rather than to
                        // this fragment, the result can arrive after the fragment is detached, and
                        // this check drops it then.
                        if (DiyShowItemFragment.this.isAdded()) {
                            DiyShowItemFragment.this.mImageView.setImageBitmap(bitmap);
                            DiyShowItemFragment diyShowItemFragment = DiyShowItemFragment.this;
                            diyShowItemFragment.setPreviewBitmap(diyShowItemFragment.mImageView);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Domestic load path: the request is scoped to this fragment's lifecycle, and the hint mask is
     * shown when a fallback asset stands in for the preview.
     */
    private void loadImgIm(String str) {
        try {
            if (this.mImageView != null) {
                Glide.with(this).clear(this.mImageView);
            }
            // Same fallback as the overseas path, except that the text layer is also made visible
            // so the default hint is drawn over the asset image.
            if (this.mThemeItem.getCategory() == 105 && str.contains("file://null")) {
                int i = this.mCurShowType;
                if (i == 12) {
                    str = "file:///android_asset/diy_icons.webp";
                    this.mTextLayout.setVisibility(0);
                } else if (i == 13) {
                    str = "file:///android_asset/diy_system.png";
                    this.mTextLayout.setVisibility(0);
                }
            }
            ThemeLog.d(TAG, "updateDiyPreviewPath. url:" + str);
            final String str2 = str;
            // The signature adds the current icon radius level to the cache key, so after a corner
            // change the same URI produces a new cached bitmap instead of the old rounded one.
            Glide.with(this).asBitmap().load(str).signature(new ObjectSignature(ThemeAppIconManager.getInstance().getIconRadiusLevel())).transition(GenericTransitionOptions.withNoTransition()).error(R.drawable.list_thumb_loading_bg).placeholder(R.drawable.list_thumb_loading_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                    // A failure report is built from the Glide message, the URI, whether the file
                    // exists and the last preview cache error, and it is sent only when Glide
                    // supplies an exception.
                    ArrayList arrayList = new ArrayList();
                    if (glideException != null) {
                        arrayList.add(glideException.getMessage());
                        arrayList.add(str2);
                        if (!TextUtils.isEmpty(str2)) {
                            ImageDownloader.Scheme ofUri = ImageDownloader.Scheme.ofUri(str2);
                            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
                            if (ofUri == scheme) {
                                String crop = scheme.crop(str2);
                                arrayList.add("file exist ? " + new File(crop).exists());
                                arrayList.add(PreviewCacheUtils.lastErrorMessage);
                            }
                        }
                        FFPMHelper.getInstance().reportFFPMData("10003_15", 3, 0, arrayList);
                    }
                    // Returning false on every branch lets Glide go on to show the error drawable
                    // on the target; the file-scheme file is deleted as in the overseas path.
                    if (!TextUtils.isEmpty(str2)) {
                        ImageDownloader.Scheme ofUri2 = ImageDownloader.Scheme.ofUri(str2);
                        ImageDownloader.Scheme scheme2 = ImageDownloader.Scheme.FILE;
                        if (ofUri2 == scheme2) {
                            String crop2 = scheme2.crop(str2);
                            try {
                                boolean delete = new File(crop2).delete();
                                ThemeLog.d(DiyShowItemFragment.TAG, "onLoadingFailed. path:" + crop2 + ",delete result:" + delete);
                                return false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        return false;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    // Returning false passes the bitmap on to the SimpleTarget below.
                    return false;
                }
            }).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new SimpleTarget<Bitmap>() {
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> resourceCallback) {
                    DiyShowItemFragment diyShowItemFragment = DiyShowItemFragment.this;
                    diyShowItemFragment.setPreviewBitmap(diyShowItemFragment.mImageView);
                    DiyShowItemFragment.this.mImageView.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the updateDiyPreviewPath callback and fillet-change reloads go through here; the region
     * flag picks the request path.
     */
    private void loadImg(String str) {
        if (DeviceTypeUtils.isOverseas()) {
            loadImgEx(str);
        } else {
            loadImgIm(str);
        }
    }

    // Drops the oldest child views until only the newest image and text layers remain.
    private void removeInValidView() {
        ViewGroup viewGroup = this.mImageLayout;
        if (viewGroup != null && viewGroup.getChildCount() > 2) {
            // addView appends, so index 0 is always the oldest layer: after two loads there are
            // four children, two removals keep only the last image and text pair, and the
            // recursion stops at two.
            this.mImageLayout.removeViewAt(0);
            removeInValidView();
        }
    }

    /**
     * Called from onCreate with the saved state; a null bundle, as on first creation, keeps what
     * setParams set.
     */
    private void readData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // An item supplied by setParams takes precedence over the saved one, while type and index
        // are always overwritten and become -1 if missing from the bundle.
        if (this.mThemeItem == null) {
            this.mThemeItem = (ThemeItem) bundle.getSerializable("themeItem");
        }
        this.mCurShowType = bundle.getInt("curShowType", -1);
        this.mCurShowIndex = bundle.getInt("curShowIndex", -1);
    }

    /**
     * Keys match readData, so the tile can be rebuilt after the process or activity is recreated
     * without the host calling setParams again.
     */
    private void saveData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putSerializable("themeItem", this.mThemeItem);
        bundle.putInt("curShowType", this.mCurShowType);
        bundle.putInt("curShowIndex", this.mCurShowIndex);
    }

    /**
     * Called on each delivered bitmap: with mNeedAnim set, the fade restarts from transparent and
     * makes the view visible; otherwise the view is shown at once.
     */
    private void setPreviewBitmap(ImageView2 imageView2) {
        if (this.mNeedAnim) {
            if (this.mAlphaAnimator != null) {
                // Cancelling first makes start restart cleanly if a fade from an earlier bitmap is
                // still running.
                this.mAlphaAnimator.cancel();
                this.mAlphaAnimator.start();
                this.mNeedAnim = false;
            }
        } else {
            imageView2.setVisibility(0);
        }
    }

    /**
     * Runs on each onCreateView; the order matters, because updateContentUI needs the font views
     * found above and adjustWidthDpChangeLayout needs mImageLayout and mPreviewLayout.
     */
    private void setupViews() {
        this.mRootLayout = (RelativeLayout) this.mLayoutInflater.inflate(R.layout.diy_show_item, (ViewGroup) null);
        this.mImageLayout = (RelativeLayout) this.mRootLayout.findViewById(R.id.diy_show_layout);
        this.mPreviewLayout = (RelativeLayout) this.mRootLayout.findViewById(R.id.preview_layout);
        this.mFontType = (TextView) this.mRootLayout.findViewById(R.id.font_type);
        this.mSystemFontFirstHalfOfCapital = (TextView) this.mRootLayout.findViewById(R.id.system_font_first_half_of_capital);
        this.mSystemFontLowerCaseFirstHalf = (TextView) this.mRootLayout.findViewById(R.id.system_font_lower_case_first_half);
        this.mSystemFontNumber = (TextView) this.mRootLayout.findViewById(R.id.system_font_number);
        updateContentUI();
        // Both the image tile and the font tile report the same index and item to the host
        // callback, which release sets to null.
        this.mImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeLog.d(DiyShowItemFragment.TAG, "onclick previewImg " + DiyShowUtils.getShowTypeStr(DiyShowItemFragment.this.mCurShowType));
                if (DiyShowItemFragment.this.mClickCallback != null) {
                    DiyShowItemFragment.this.mClickCallback.onItemClick(DiyShowItemFragment.this.mCurShowIndex, DiyShowItemFragment.this.mThemeItem);
                }
            }
        });
        this.mPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeLog.d(DiyShowItemFragment.TAG, "onclick fontImg " + DiyShowUtils.getShowTypeStr(DiyShowItemFragment.this.mCurShowType));
                if (DiyShowItemFragment.this.mClickCallback != null) {
                    DiyShowItemFragment.this.mClickCallback.onItemClick(DiyShowItemFragment.this.mCurShowIndex, DiyShowItemFragment.this.mThemeItem);
                }
            }
        });
        this.mStyleView = (RelativeLayout) this.mRootLayout.findViewById(R.id.item_style);
        this.mStyleViewText = (TextView) this.mRootLayout.findViewById(R.id.item_style_text);
        TextView textView = (TextView) this.mRootLayout.findViewById(R.id.show_txt);
        textView.setText(DiyShowUtils.getShowTypeStr(this.mCurShowType));
        if (!DeviceTypeUtils.isOverseas()) {
            updateShotText(textView);
        }
        // Applies the tile size from setParams before the first load, so the image is laid out at
        // the host's chosen width and height.
        adjustWidthDpChangeLayout();
        // The spoken description goes on whichever layout is visible: the font preview for font
        // items, the image layout otherwise.
        RelativeLayout relativeLayout = this.mImageLayout;
        if (this.isFontPreview) {
            relativeLayout = this.mPreviewLayout;
        }
        String[] strArr = new String[5];
        strArr[0] = DiyShowUtils.getShowTypeStr(this.mCurShowType);
        strArr[1] = AccessibilityUtils2.separator;
        strArr[2] = this.mContext.getResources().getString(R.string.barrier_free_audio_double_click);
        strArr[3] = AccessibilityUtils2.separator;
        strArr[4] = this.mContext.getResources().getString(R.string.speech_text_tap_to_slide);
        AccessibilityUtils2.setPlainTextDesc(relativeLayout, AccessibilityUtils2.stringAppend(strArr));
        // Loading begins only after the views exist, since updateItem skips all work while the
        // style badge views are null.
        loadImg();
    }

    /**
     * Only one task is kept: any earlier one is detached and cancelled before a new one is posted
     * on the shared thread manager.
     */
    private void startLoadPreviewTask() {
        exitGetPreviewTask();
        this.mGetDiyPreviewTask = new GetDiyPreviewTask(this.mThemeItem, this.mCurShowType);
        this.mGetDiyPreviewTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(this.mGetDiyPreviewTask, new String[]{""});
    }

    /**
     * Chooses the tile mode once per view setup; font items skip initCurImageView, so mImageView
     * can stay null for them.
     */
    private void updateContentUI() {
        if (ThemeUtils.isOverseasInnerFontRes(this.mThemeItem)) {
            this.isFontPreview = true;
            initFontPreView();
            ImageView2 imageView2 = this.mImageView;
            if (imageView2 != null) {
                imageView2.setVisibility(8);
                return;
            }
            return;
        }
        this.isFontPreview = false;
        initCurImageView();
        RelativeLayout relativeLayout = this.mPreviewLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        this.mImageView.setVisibility(0);
    }

    /**
     * Picks the label text size from the screen height in dp: a 1600 px screen at density 3.5 is
     * 457 dp and gets 12 sp, and a 2400 px screen at density 3.0 is 800 dp and gets 15 sp.
     */
    private void updateShotText(TextView textView) {
        if (textView == null) {
            return;
        }
        DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
        if (((int) (((float) ScreenUtils.screenHeight(this.mContext)) / displayMetrics.density)) <= 500) {
            textView.setTextSize(2, 12.0f);
        } else {
            textView.setTextSize(2, 15.0f);
        }
        // The size set above is passed through the app's font-size helper, which may adjust it for
        // the system font scale.
        FontSizeUtils.resetFontsizeIfneeded(this.mContext, textView, 4);
    }

    /**
     * Gives the same width and height to both tile layouts so switching between image and font
     * modes does not resize the tile; the root is set to the same width.
     */
    private void adjustWidthDpChangeLayout() {
        ViewGroup.LayoutParams layoutParams = this.mImageLayout.getLayoutParams();
        layoutParams.height = this.imgHeight;
        layoutParams.width = this.imgWidth;
        RelativeLayout relativeLayout = this.mRootLayout;
        if (relativeLayout != null) {
            VViewUtils.setWidth(relativeLayout, this.imgWidth);
        }
        this.mImageLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = this.mPreviewLayout.getLayoutParams();
        layoutParams2.height = this.imgHeight;
        layoutParams2.width = this.imgWidth;
        RelativeLayout relativeLayout2 = this.mRootLayout;
        if (relativeLayout2 != null) {
            VViewUtils.setWidth(relativeLayout2, this.imgWidth);
        }
        this.mPreviewLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Background for the style badge, recomputed on each call so it follows the current fillet;
     * the four boolean flags select which corners take the radius.
     */
    public VRoundedCornerDrawable getVRoundedCornerDrawable() {
        VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
        vRoundedCornerDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_df));
        int fillet = DeviceTypeUtils.isOverseas() ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false) : ThemeAppIconManager.getInstance().getFilletByStyle(this.mContext, this.mContext.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.class_stroke_corner_radius), true, 100, 3);
        float f = fillet;
        vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
        vRoundedCornerDrawable.setCornerRadii(f, true, false, true, false);
        return vRoundedCornerDrawable;
    }

    /**
     * Loader success callback: it only runs the show or fade step, because the bitmap is already
     * placed by the loader.
     */
    @Override
    public void loadingComplete(String str) {
        setPreviewBitmap(this.mImageView);
    }

    /**
     * Loader failure callback: an empty URI is ignored, and for a file URI the file is deleted,
     * the same as in both Glide paths.
     */
    @Override
    public void loadingFailed(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ImageDownloader.Scheme ofUri = ImageDownloader.Scheme.ofUri(str);
        ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
        if (ofUri == scheme) {
            String crop = scheme.crop(str);
            try {
                boolean delete = new File(crop).delete();
                ThemeLog.d(TAG, "onLoadingFailed. path:" + crop + ",delete result:" + delete);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TextView textView;
        // Overseas builds never apply the height-based label size, so there is nothing to redo
        // there.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        View view = this.mRootLayout;
        // The label is looked up again from the root layout, since before onCreateView or after
        // the view goes away there is nothing to resize.
        if (view == null || (textView = (TextView) view.findViewById(R.id.show_txt)) == null) {
            return;
        }
        updateShotText(textView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is read before initData, so a restored item and type are in place for the
        // later onCreateView.
        readData(bundle);
        // The registration check keeps a re-created instance from registering twice, which the
        // event bus would reject.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setupViews();
        return this.mRootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops fillet events from reaching a fragment whose views are gone.
        EventBusHelper.getDefault().unregister(this);
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so the pending task and image are dropped and loadImg may run again on
        // the next onCreateView.
        clearImg();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        saveData(bundle);
    }

    /**
     * Delivered on the main thread, so it can touch views directly; it reacts only when the image
     * tile is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // The new fillet is read before any change is applied, so the mask, the outline and the
        // badge all use the same value.
        float filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(this.mContext, getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.class_stroke_corner_radius), true, 100, 3);
        ImageView2 imageView2 = this.mImageView;
        if (imageView2 != null && imageView2.getVisibility() == 0) {
            boolean isFilletChanged = systemColorOrFilletEventMessage.isFilletChanged();
            if (isFilletChanged) {
                // Reloading the last preview path picks up the new radius, since the signature in
                // loadImgIm changes with the radius level.
                loadImg(ImageDownloader.Scheme.FILE.wrap(this.mPath));
            }
            RelativeLayout relativeLayout = this.mMaskLayout;
            // The mask, outline and badge are redrawn only when the mask is visible and the fillet
            // actually changed; color-only events reload nothing.
            if (relativeLayout != null && relativeLayout.getVisibility() == 0) {
                if (isFilletChanged) {
                    GradientDrawable gradientDrawable = (GradientDrawable) this.mContext.getDrawable(R.drawable.svg_diy_mask_new);
                    gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, filletByStyle, filletByStyle, filletByStyle, filletByStyle});
                    this.mMaskLayout.setBackground(gradientDrawable);
                    ImageView2 imageView22 = this.mImageView;
                    if (imageView22 != null) {
                        ThemeIconUtils.setOutlineProvider(imageView22, filletByStyle);
                    }
                }
                RelativeLayout relativeLayout2 = this.mStyleView;
                if (relativeLayout2 != null && relativeLayout2.getVisibility() == 0 && isFilletChanged) {
                    this.mStyleView.setBackground(getVRoundedCornerDrawable());
                }
            }
        }
    }

    /**
     * Cancels the ImageLoadUtils task before clearing. The callback is dropped so clicks after
     * release do nothing.
     */
    public void release() {
        // The loader cancel and clearImg both depend on the image view, so with no view built only
        // the callback is reset.
        ImageView2 imageView2 = this.mImageView;
        if (imageView2 != null) {
            ImageLoadUtils.cancelTask(imageView2);
            clearImg();
        }
        this.mClickCallback = null;
    }

    /**
     * Must be called before the fragment is shown: the item, type and index drive loading, and the
     * width and height size the tile.
     */
    public void setParams(ThemeItem themeItem, DiyShowUtils.ItemClickCallback itemClickCallback, int curShowType, int curShowIndex, int imgWidth, int imgHeight) {
        this.mThemeItem = themeItem;
        this.mClickCallback = itemClickCallback;
        this.mCurShowType = curShowType;
        this.mCurShowIndex = curShowIndex;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    /**
     * Task callback carrying the generated preview path; it switches the tile to image mode and
     * starts the region-specific Glide load.
     */
    @Override
    public void updateDiyPreviewPath(String path) {
        ThemeLog.d(TAG, "updateDiyPreviewPath type:" + DiyShowUtils.getShowTypeStr(this.mCurShowType) + ",resType:" + this.mThemeItem.getCategory() + ",resId:" + this.mThemeItem.getResId() + ",name:" + this.mThemeItem.getName());
        RelativeLayout relativeLayout = this.mPreviewLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        // Builds a new image and mask pair on top of any earlier one; the fade's end handler then
        // removes the stale pair.
        initCurImageView();
        // Kept so a later fillet change can reload the same preview without running the task
        // again.
        this.mPath = path;
        loadImg(ImageDownloader.Scheme.FILE.wrap(path));
    }

    /**
     * Updates the badge, stores the animation choice, then starts either the font sample or a new
     * preview task.
     */
    public void updateItem(boolean needAnim) {
        ThemeItem themeItem = this.mThemeItem;
        // Before setupViews has found the badge views this only logs, so calls made before
        // onCreateView have no effect.
        if (themeItem != null && this.mContext != null && this.mStyleView != null && this.mStyleViewText != null) {
            // The first matching badge wins: replaced, then the category 5 unlock item, then the
            // trial right; with no match the badge is hidden.
            if (themeItem.isItemReplaced()) {
                this.mStyleView.setBackground(getVRoundedCornerDrawable());
                this.mStyleViewText.setText(this.mContext.getString(R.string.flag_replaced_text));
                this.mStyleView.setVisibility(0);
            } else if (this.mThemeItem.getCategory() == 5 && TextUtils.equals(ThemeConstants.UNLOCK_ZALVIDOR_ID, this.mThemeItem.getResId())) {
                this.mStyleView.setBackground(getVRoundedCornerDrawable());
                this.mStyleViewText.setText(this.mContext.getString(R.string.flag_zalvidor_text));
                this.mStyleView.setVisibility(0);
            } else if (TextUtils.equals(this.mThemeItem.getRight(), "try")) {
                this.mStyleView.setBackground(getVRoundedCornerDrawable());
                this.mStyleViewText.setText(this.mContext.getString(R.string.try_to_use));
                this.mStyleView.setVisibility(0);
            } else {
                this.mStyleView.setVisibility(8);
            }
            // Stored before the task starts so setPreviewBitmap can read it when the bitmap
            // arrives.
            this.mNeedAnim = needAnim;
            // Font items never post a task; the sample text is refreshed directly with the item's
            // typeface.
            if (ThemeUtils.isOverseasInnerFontRes(this.mThemeItem)) {
                initFontPreView();
            } else {
                startLoadPreviewTask();
            }
            return;
        }
        ThemeLog.v(TAG, "updateItem fail: themeItem or context or view is null");
    }

    /**
     * Last path received from the preview task, wrapped as a file URI when reloaded after a fillet
     * change.
     */
    private String mPath;
}
