/*
 * Shows one preview image of a theme resource as a Fragment page, either as a small page in a row
 * of previews or, when mSmallItem is false, as a larger full-preview image. setData or a
 * saved-state restore through readData supplies the ThemeItem, url list and position. setupViews,
 * or adjustLayout on fold devices, then sizes the views by resource type, device and position.
 * loadImg picks a url and loadPreviewImage hands it to ImageLoadUtils; when the url cannot be used
 * directly or Glide fails, a GetPreviewImgTask runs in the background and reports back through
 * updatePreview. mLoadingImg stops loads from repeating until clearImg resets it, and size-change
 * events over EventBus rerun the layout.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewLocal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlideLoadListener;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;

import annotations.ContextAnnotation;
import annotations.NullableAnnotation;
import app.fold.FoldScreenUtils;
import app.init.LiveWallpaperHelper;
import imageload.PadViewAdapter;
import imageload.PadUtils;
import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GetPreviewImgTask.Callbacks to receive updatePreview, View.OnClickListener for taps,
 * GlideLoadListener.LoadingCallback for loadingComplete and loadingFailed, and PadViewAdapter for
 * onPadViewAdapte. The same instance is passed as each of these, so all four paths act on the same
 * fields.
 */
public class ResPreviewImageItem extends Fragment
        implements GetPreviewImgTask.Callbacks, View.OnClickListener, GlideLoadListener.LoadingCallback, PadViewAdapter {
    public static final String TAG = "ResPreviewImageItem";
    /**
     * Substrings searched for in mImgUrl by adjustLayout to size widget previews on fold devices;
     * the checks run in the order 2x2, 4x2, 4x4, and the first one contained wins.
     */
    public static final String WIDGET_2X2 = "widget_2x2";
    public static final String WIDGET_4X2 = "widget_4x2";
    public static final String WIDGET_4X4 = "widget_4x4";
    public Context mContext = null;
    public RelativeLayout mRootLayout = null;
    public Space mSpaceLeft1 = null;
    public Space mSpaceLeft2 = null;
    public Space mSpaceLeft3 = null;
    public Space mSpaceLeft4 = null;
    /**
     * Pixel width used for resource type 12 pages. It stays -1 until initData reads a dimension in
     * onCreate, so layout code must run after onCreate.
     */
    public int mItemWidth = -1;
    /**
     * Pixel width for small type 105 pages, and for type 5 on fold devices; -1 until initData
     * runs.
     */
    public int mSmallWidth = -1;
    public ImageView2 mPreviewImg = null;
    public ImageView2 mImgStroke = null;
    public ImageView mStrokeSiteMap = null;
    /**
     * Background task currently fetching a local preview path. startLoadPreviewTask replaces it
     * and cancelPreviewTask detaches it, so at most one task per item reports back.
     */
    public GetPreviewImgTask mPreviewTask = null;
    public LayoutInflater mInflater = null;
    public ThemeItem mThemeItem = null;
    /**
     * Every preview url of the item; setData takes mImgUrl from it at index mPos. setData and
     * saveData copy it rather than share it.
     */
    public ArrayList<String> mImageUrls = new ArrayList<>();
    public String mImgUrl = "";
    /**
     * Zero-based index of this page among mImageCount pages; it drives the spacer choice, the
     * preview-size lookup and the load-distance checks.
     */
    public int mPos = 0;
    /**
     * -1 means unset, and readData only replaces it from saved state while it is negative. loadImg
     * and the preview task read it; values 12 and 13 select bundled asset images for category 105.
     */
    public int mDiyShowType = -1;
    /**
     * Page count; together with mSmallItem, a value of 1 selects the single-image layout in both
     * layout passes.
     */
    public int mImageCount = 1;
    public int mResType;
    public int mListType;
    public boolean mSmallItem;
    public boolean mIsInnerRes;
    /**
     * Set by loadImg when a load starts and cleared only by clearImg, so loadImg runs once per
     * view until the image is cleared, for example in onDestroyView.
     */
    public boolean mLoadingImg;
    /**
     * Pixel size of the current image, 0 when unknown. It is filled from the ThemeItem's new
     * preview image list or from size-change events, and aspect-ratio stretching uses it only when
     * both values are positive.
     */
    public int mImgWidth;
    public int mImgHeight;
    public double mScreenRatio;
    public Bundle savedArgs;
    /**
     * Largest difference in pixels between the image height and the real screen height that
     * isScreenRatioMatch still treats as a match.
     */
    public static final double SCREEN_HEIGHT_TOLERANCE = 10.0d;
    public int extraInt;
    public boolean extraFlag;
    /**
     * Extra leading width for the first page on the inner screen of a fold device. 0 turns the
     * adjustment off, because adjustLayout requires a positive value.
     */
    public int mFirstSheetStartDistance;

    /**
     * Static accessor used by the Runnables posted in adjustLayout and setupViews; it reads the
     * field when the Runnable runs, not when it is posted.
     */
    public static ImageView2 getPreviewImg(ResPreviewImageItem resPreviewImageItem) {
        return resPreviewImageItem.mPreviewImg;
    }

    public static ImageView getSiteMapImg(ResPreviewImageItem resPreviewImageItem) {
        return resPreviewImageItem.mStrokeSiteMap;
    }

    /**
     * Layout pass used on fold devices. setupViews calls it under FoldScreenUtils.foldAble,
     * and updateWidth calls it on each size-change event. It sizes the image, stroke and spacers,
     * then loads the image and applies the pad adaptation, so calling it again also retries
     * loading.
     */
    public final void adjustLayout() {
        // Type 12 widens the second spacer before any branch runs, so every later layout in this
        // pass sees the wider spacer.
        if (this.mResType == 12) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mSpaceLeft2.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
            this.mSpaceLeft2.setLayoutParams(layoutParams);
        }
        RelativeLayout.LayoutParams layoutParams2;
        // Three layouts follow: small pages in a multi-page row, large pages (mSmallItem false),
        // and, in the final else, a single small image.
        if (this.mImageCount != 1 || !this.mSmallItem) {
            if (this.mSmallItem) {
                if (this.mResType == 12) {
                    layoutParams2 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                    layoutParams2.width = this.mItemWidth;
                    this.mPreviewImg.setLayoutParams(layoutParams2);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                } else if (this.mResType == 105) {
                    layoutParams2 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                    layoutParams2.width = this.mSmallWidth;
                    this.mPreviewImg.setLayoutParams(layoutParams2);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setLayoutParams(layoutParams2);
                        this.mImgStroke.setVisibility(0);
                    }
                } else if (this.mResType == 5 && FoldScreenUtils.foldAble) {
                    if (this.mPreviewImg.getLayoutParams() != null) {
                        ViewGroup.LayoutParams layoutParams3 = this.mPreviewImg.getLayoutParams();
                        layoutParams3.width = this.mSmallWidth;
                        this.mPreviewImg.setLayoutParams(layoutParams3);
                    }
                    if (this.mImgStroke.getLayoutParams() != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                }
                // Types 1, 4 and 18 outside list type 1, with a known image size and a ratio
                // match, take a width from the image aspect at the fixed preview height. With
                // res_preview_height 600 and an image of 1080 by 2400, the width becomes
                // 600*1080/2400 = 270, and the stroke gets the same width.
                if (this.mThemeItem != null) {
                    if ((this.mResType == 1 || this.mResType == 4 || this.mResType == 18) && this.mListType != 1
                            && this.mThemeItem.getNewPreviewImgs() != null) {
                        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                        ViewGroup.LayoutParams layoutParams5 = this.mImgStroke.getLayoutParams();
                        if (this.mImgWidth > 0 && this.mImgHeight > 0 && isScreenRatioMatch()) {
                            layoutParams4.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) this.mImgWidth)) / ((double) this.mImgHeight));
                            layoutParams5.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) this.mImgWidth)) / ((double) this.mImgHeight));
                            ThemeLog.d(TAG, String.valueOf(layoutParams4.width));
                            this.mPreviewImg.setLayoutParams(layoutParams4);
                            this.mImgStroke.setLayoutParams(layoutParams5);
                            ThemeLog.d(TAG, "has been stretched");
                        }
                        ThemeLog.d(TAG, "has not been stretched");
                    }
                }
                // Widget previews (type 16) on fold devices get a fixed box chosen by the url: 2x2
                // becomes S by S, 4x2 L by S, 4x4 M by M, and addRule(13) centres it in the
                // parent. The image, stroke and site map share one LayoutParams object, so a later
                // change to it moves all three.
                if (CommonUtils2.getInstance().isFold() && this.mResType == 16 && !TextUtils.isEmpty(this.mImgUrl)) {
                    if (this.mImgUrl.contains(WIDGET_2X2)) {
                        if (this.mPreviewImg != null && this.mImgStroke != null && this.mStrokeSiteMap != null) {
                            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                            layoutParams6.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                            layoutParams6.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                            layoutParams6.addRule(13);
                            this.mPreviewImg.setLayoutParams(layoutParams6);
                            this.mImgStroke.setLayoutParams(layoutParams6);
                            this.mStrokeSiteMap.setLayoutParams(layoutParams6);
                            ThemeLog.d(TAG, " - widget_2x2");
                        }
                    } else if (this.mImgUrl.contains(WIDGET_4X2)) {
                        if (this.mPreviewImg != null && this.mImgStroke != null && this.mStrokeSiteMap != null) {
                            RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                            layoutParams7.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                            layoutParams7.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                            layoutParams7.addRule(13);
                            this.mPreviewImg.setLayoutParams(layoutParams7);
                            this.mImgStroke.setLayoutParams(layoutParams7);
                            this.mStrokeSiteMap.setLayoutParams(layoutParams7);
                            ThemeLog.d(TAG, " - widget_4x2");
                        }
                    } else if (this.mImgUrl.contains(WIDGET_4X4)) {
                        if (this.mPreviewImg != null && this.mImgStroke != null && this.mStrokeSiteMap != null) {
                            RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                            layoutParams8.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                            layoutParams8.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                            layoutParams8.addRule(13);
                            this.mPreviewImg.setLayoutParams(layoutParams8);
                            this.mImgStroke.setLayoutParams(layoutParams8);
                            this.mStrokeSiteMap.setLayoutParams(layoutParams8);
                            ThemeLog.d(TAG, " - widget_4x4");
                        }
                    }
                    // On the inner screen, the first page sets the first spacer's width to the
                    // distance given through setFirstSheetStartDistance; a value of 0 leaves the
                    // spacer as inflated.
                    if (this.mPos == 0 && getFirstSheetStartDistance() > 0 && FoldScreenUtils.isInnerScreen()) {
                        ViewGroup.LayoutParams spaceLayoutParams = this.mSpaceLeft1.getLayoutParams();
                        spaceLayoutParams.width = getFirstSheetStartDistance();
                        this.mSpaceLeft1.setLayoutParams(spaceLayoutParams);
                    }
                }
                // Spacers by position: the first page shows spacers 1 and 3, the last page 2 and
                // 4, and every other page 2 and 3.
                if (this.mPos == 0) {
                    this.mSpaceLeft1.setVisibility(0);
                    this.mSpaceLeft3.setVisibility(0);
                } else if (this.mPos == this.mImageCount - 1) {
                    this.mSpaceLeft2.setVisibility(0);
                    this.mSpaceLeft4.setVisibility(0);
                } else {
                    this.mSpaceLeft2.setVisibility(0);
                    this.mSpaceLeft3.setVisibility(0);
                }
            } else if ((this.mResType == 1 || this.mResType == 4 || this.mResType == 12 || this.mResType == 18) && this.mListType != 1 && this.mThemeItem != null && this.mThemeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-1, -1);
                // FIT_CENTER is applied only when the image size is known and isScreenRatioMatch
                // holds; otherwise the scale type stays as it was.
                if (this.mImgWidth > 0 && this.mImgHeight > 0 && isScreenRatioMatch()) {
                    this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                this.mPreviewImg.setLayoutParams(layoutParams9);
                if (this.mImgStroke != null) {
                    this.mImgStroke.setVisibility(8);
                }
                this.mSpaceLeft1.setVisibility(8);
                this.mSpaceLeft2.setVisibility(8);
                this.mSpaceLeft3.setVisibility(8);
                this.mSpaceLeft4.setVisibility(8);
            } else {
                RelativeLayout.LayoutParams layoutParams10;
                // On fold devices, large pages other than type 12 keep the full height and take a
                // 9:20 width from the real screen height. Items without new preview images take
                // 9:16 with FIT_CENTER instead, so a 2400 pixel height gives 1080 or 1350.
                // addRule(14) centres horizontally, and without a ThemeItem the width stays
                // wrap_content.
                if (FoldScreenUtils.foldAble) {
                    if (this.mResType == 12) {
                        layoutParams10 = new RelativeLayout.LayoutParams(-1, -1);
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        layoutParams10 = new RelativeLayout.LayoutParams(-2, -1);
                        if (this.mThemeItem != null) {
                            if (this.mThemeItem.getIsInnerRes()) {
                                layoutParams10.width = (int) ((((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())) / 20.0d) * 9.0d);
                            } else if (this.mThemeItem.getNewPreviewImgs() == null) {
                                layoutParams10.width = (int) ((((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())) / 16.0d) * 9.0d);
                                this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                layoutParams10.width = (int) ((((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())) / 20.0d) * 9.0d);
                            }
                        }
                        layoutParams10.addRule(14);
                    }
                    this.mPreviewImg.setLayoutParams(layoutParams10);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                } else {
                    // Non-fold large pages fill the parent, type 105 stretches with FIT_XY, and
                    // all spacers are removed.
                    RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(-1, -1);
                    if (this.mResType == 105) {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    this.mPreviewImg.setLayoutParams(layoutParams11);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                    this.mSpaceLeft1.setVisibility(8);
                    this.mSpaceLeft2.setVisibility(8);
                    this.mSpaceLeft3.setVisibility(8);
                    this.mSpaceLeft4.setVisibility(8);
                }
            }
        } else {
            // Single small image: a wrap_content width is replaced by mItemWidth for type 12 or by
            // the res_preview_width dimension otherwise, at full height and centred horizontally.
            layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams2.width = this.mResType == 12 ? this.mItemWidth : getResources().getDimensionPixelSize(R.dimen.res_preview_width);
            if (this.mResType == 4) {
                // Built-in type 4 resources crop to fill and get rounded corners.
                if (this.mIsInnerRes) {
                    this.mPreviewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (this.mPreviewImg != null) {
                        // Posted so the corner radius is applied to the measured width and height
                        // after layout. The G2 rounded outline is used when G2CornerUtil accepts
                        // that size and radius; otherwise a plain outline with the same radius is
                        // used.
                        this.mPreviewImg.post(new Runnable() {
                            @Override
                            public void run() {
                                int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                                int width = ResPreviewImageItem.getPreviewImg(ResPreviewImageItem.this).getWidth();
                                int height = ResPreviewImageItem.getPreviewImg(ResPreviewImageItem.this).getHeight();
                                if (G2CornerUtil.isAlgorithmG2Support(width, height, (float) filletByStyle)) {
                                    G2CornerUtil.setViewOutLineG2RoundRect(ResPreviewImageItem.getPreviewImg(ResPreviewImageItem.this), (float) filletByStyle);
                                } else {
                                    ThemeIconUtils.setOutlineProvider(ResPreviewImageItem.getPreviewImg(ResPreviewImageItem.this), (float) filletByStyle);
                                }
                            }
                        });
                    }
                }
                // Type 4 gets a 12dp bottom margin whatever else applies.
                layoutParams2.setMargins(0, 0, 0, DensityUtil.dp2px(12.0f));
                // With a known image size, the width follows the image aspect when the screen
                // ratio does not match, and the screen aspect when it does. With
                // res_preview_height 600 on a 1080 by 2400 screen, that gives 600*1080/2400 = 270.
                // Each isScreenRatioMatch call also recomputes mScreenRatio.
                if (this.mThemeItem != null && this.mListType != 1 && this.mThemeItem.getNewPreviewImgs() != null && this.mImgWidth > 0 && this.mImgHeight > 0) {
                    if (!isScreenRatioMatch()) {
                        layoutParams2.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) this.mImgWidth)) / ((double) this.mImgHeight));
                        ThemeLog.d(TAG, "has been stretched");
                    }
                    if (isScreenRatioMatch()) {
                        layoutParams2.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) ScreenUtils.screenWidth(ThemeApp.getInstance()))) / ((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())));
                    }
                }
            }
            layoutParams2.addRule(14);
            this.mPreviewImg.setLayoutParams(layoutParams2);
            if (this.mImgStroke != null && this.mResType != 7) {
                this.mImgStroke.setVisibility(8);
            }
        }
        // Pages that shouldIgnoreLoad rejects are still loaded on the inner screen. While
        // mLoadingImg is set, loadImg starts nothing, and inside ResFullPreview it finishes that
        // activity.
        if (!shouldIgnoreLoad() || FoldScreenUtils.isInnerScreen()) {
            loadImg();
        }
        // Hands this item to PadUtils as a PadViewAdapter after layout and loading have been set
        // up.
        PadUtils.adapterPadView(this);
    }

    /**
     * Callbacks are cleared before cancelling, so a task that is already finishing cannot call
     * updatePreview on this item; cancel(true) is skipped for a task that is already cancelled.
     */
    private void cancelPreviewTask() {
        if (this.mPreviewTask != null) {
            this.mPreviewTask.setCallBacks(null);
            if (!this.mPreviewTask.isCancelled()) {
                this.mPreviewTask.cancel(true);
            }
        }
    }

    /**
     * Clearing mLoadingImg first lets the next loadImg start again. For small pages inside
     * ResPreview, the ThemeUtils release is skipped while the current fragment is a
     * ResPreviewLocal whose ignoreRelease returns true. The drawable is removed whenever the view
     * exists.
     */
    public final void clearImg() {
        this.mLoadingImg = false;
        cancelPreviewTask();
        if (this.mSmallItem) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ResPreview) {
                Fragment resCurrentFragment = ((ResPreview) activity).getResCurrentFragment();
                if (!(resCurrentFragment instanceof ResPreviewLocal) || !((ResPreviewLocal) resCurrentFragment).ignoreRelease()) {
                    ThemeUtils.clearImg(this.mPreviewImg);
                }
            } else {
                ThemeUtils.clearImg(this.mPreviewImg);
            }
        }
        if (this.mPreviewImg != null) {
            this.mPreviewImg.setImageDrawable(null);
        }
    }

    /**
     * True only when a parent fragment exists and its user-visible hint is set; saveData writes
     * nothing otherwise.
     */
    public final boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null && parentFragment.getUserVisibleHint();
    }

    // Skips loading for pages more than two positions away from the current one.
    public final boolean shouldIgnoreLoad() {
        // Large pages, hosts other than ResPreview, current fragments other than ResBasePreview
        // and a missing ViewPager all mean loading is not skipped.
        boolean ignore = false;
        if (!this.mSmallItem) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ResPreview)) {
            return false;
        }
        Fragment resCurrentFragment = ((ResPreview) activity).getResCurrentFragment();
        if (!(resCurrentFragment instanceof ResBasePreview)) {
            return false;
        }
        ViewPager viewPager = ((ResBasePreview) resCurrentFragment).getViewPager();
        if (viewPager == null) {
            return false;
        }
        int currentItem = viewPager.getCurrentItem();
        if (Math.abs(this.mPos - currentItem) > 2) {
            ThemeLog.v(TAG, "ignoreLoadImg, mPos:" + this.mPos + ", curPos:" + currentItem);
            ignore = true;
        }
        // Fold devices allow one more page. With current item 2, mPos 5 is 3 away, so it is
        // skipped on other devices but loaded on fold devices; mPos 6 is skipped on both.
        if (FoldScreenUtils.foldAble && Math.abs(this.mPos - currentItem) == 3) {
            ignore = false;
        }
        return ignore;
    }

    /**
     * Reports whether the image is as tall as the screen. On fold devices, non-built-in items of
     * category 1 or 4 always match. All other cases compare mImgHeight with the real screen height
     * within SCREEN_HEIGHT_TOLERANCE: 2400 against 2408 differs by 8 and matches, while 2340 does
     * not. mThemeItem must be non-null.
     */
    public final boolean isScreenRatioMatch() {
        if (!FoldScreenUtils.foldAble || ((this.mThemeItem.getCategory() != 1 && this.mThemeItem.getCategory() != 4) || this.mThemeItem.getIsInnerRes())) {
            // The numerator product is int arithmetic before the cast, and so is the divisor; a
            // 1080 by 2400 image on a 1080 by 2400 screen gives 1.0. The result is only stored and
            // logged.
            this.mScreenRatio = ((double) (this.mImgHeight * ScreenUtils.screenWidth(ThemeApp.getInstance()))) / (this.mImgWidth * ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
            ThemeLog.d(TAG, String.valueOf(this.mScreenRatio) + String.valueOf(this.mImgHeight) + String.valueOf(this.mImgWidth) + String.valueOf(ScreenUtils.realScreenHeight(ThemeApp.getInstance())) + String.valueOf(ScreenUtils.screenWidth(ThemeApp.getInstance())));
            if (Math.abs(this.mImgHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= SCREEN_HEIGHT_TOLERANCE) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Chooses the url for this page and starts its load, at most once until clearImg. Category 12
     * picks a local preview file by package id and night mode. Other items whose url is empty or
     * has no known scheme get a file url, a GetPreviewImgTask, or nothing. Everything else goes to
     * loadPreviewImage, except category 105 with diy type 12 or 13, which shows a bundled asset
     * through Glide. Every path of the first branch returns.
     */
    public final void loadImg() {
        if (!this.mLoadingImg && this.mThemeItem != null) {
            this.mLoadingImg = true;
            // Package ids not listed keep the current mImgUrl; either way, category 12 then
            // continues below to loadPreviewImage.
            if (this.mThemeItem.getCategory() == 12) {
                if (ThemeUtils.isNightMode()) {
                    if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                        this.mImgUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                    } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                        this.mImgUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                    } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                        this.mImgUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
                    } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                        this.mImgUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
                    }
                } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    this.mImgUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                    this.mImgUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                    this.mImgUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
                } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                    this.mImgUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
                }
            } else if (!TextUtils.isEmpty(this.mThemeItem.getResId()) && !this.mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && (TextUtils.isEmpty(this.mImgUrl) || ImageDownloader.Scheme.ofUri(this.mImgUrl) == ImageDownloader.Scheme.UNKNOWN)) {
                ThemeLog.d(TAG, "loadImg is null so load previewTask" + this.mImgUrl + ",mDiyShowType=" + this.mDiyShowType);
                // Category 105, or list type 15 with an existing local file, wraps the url in the
                // file scheme and loads it directly.
                if (this.mThemeItem.getCategory() == 105 || (this.mListType == 15 && !TextUtils.isEmpty(this.mImgUrl) && new File(this.mImgUrl).exists())) {
                    this.mImgUrl = ImageDownloader.Scheme.FILE.wrap(this.mImgUrl);
                    loadPreviewImage();
                    return;
                } else if (this.mThemeItem.getFlagDownload() || this.mThemeItem.getIsInnerRes() || this.mDiyShowType > 0) {
                    if (this.mThemeItem.getCategory() != 105) {
                        startLoadPreviewTask();
                        return;
                    }
                    File[] listFiles = new File(this.mThemeItem.getFilePath() + "preview/").listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        this.mImgUrl = listFiles[this.mPos].getAbsolutePath();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // Category 105 with diy type 12 picks one bundled asset and type 13 another. Both are
            // shown with FIT_CENTER and bypass ImageLoadUtils and its listener.
            if (this.mThemeItem.getCategory() != 105 || (this.mDiyShowType != 12 && this.mDiyShowType != 13)) {
                loadPreviewImage();
                return;
            } else {
                this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(this.mPreviewImg.getContext()).load(this.mDiyShowType == 12 ? "file:///android_asset/diy_icons.png" : "file:///android_asset/diy_system.png").into(this.mPreviewImg);
                return;
            }
        }
        // Finishes a hosting ResFullPreview when loadImg is called while a load is already marked
        // in progress, or when there is no ThemeItem.
        if (getActivity() instanceof ResFullPreview) {
            getActivity().finish();
        }
    }

    /**
     * Loads mImgUrl through ImageLoadUtils unless the item is category 12 with an unknown url
     * scheme and a resource id that is neither custom nor one of the default ids; that case
     * fetches the path with GetPreviewImgTask instead. Nothing happens without a preview view.
     * Glide results return through loadingComplete and loadingFailed, and a failure falls back to
     * the task.
     */
    public final void loadPreviewImage() {
        if (this.mPreviewImg != null) {
            if (ImageDownloader.Scheme.ofUri(this.mImgUrl) != ImageDownloader.Scheme.UNKNOWN || this.mThemeItem.getCategory() != 12 || TextUtils.isEmpty(this.mThemeItem.getResId()) || this.mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) || TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) || TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID) || TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                ImageLoadUtils.DIO_TYPE dio_type;
                ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                imageLoadInfo.imageView = this.mPreviewImg;
                imageLoadInfo.imageViewSiteMap = this.mStrokeSiteMap;
                // Widgets on fold devices use a colour key that CommonUtils2 derives from the
                // item; all other pages use the item's colour interval.
                if (CommonUtils2.getInstance().isFold() && this.mResType == 16) {
                    imageLoadInfo.colorKey = CommonUtils2.getInstance().getFinallyColorKey(this.mThemeItem);
                } else {
                    imageLoadInfo.colorKey = this.mThemeItem.getColorInterval();
                }
                imageLoadInfo.url = this.mImgUrl;
                imageLoadInfo.priority = Priority.IMMEDIATE;
                imageLoadInfo.resType = this.mThemeItem.getCategory();
                // Small pages load as rounded previews stretched with FIT_XY, large ones as full
                // previews; pads show type 105 cropped to fill instead.
                if (this.mSmallItem) {
                    dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND;
                    imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
                }
                imageLoadInfo.dio_type = dio_type;
                if (CommonUtils2.getInstance().isPad() && this.mResType == 105) {
                    imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Widgets pass the ThemeItem to the listener and other types pass null; either way
                // this item receives the callbacks.
                if (this.mResType == 16) {
                    imageLoadInfo.listener = new GlideLoadListener<>(this, this.mThemeItem);
                } else {
                    imageLoadInfo.listener = new GlideLoadListener<>(this, null);
                }
                ImageLoadUtils.loadImg(imageLoadInfo, 5);
                return;
            }
            startLoadPreviewTask();
        }
    }

    /**
     * Restores state written by saveData, but each field is replaced only while it still holds its
     * constructor default: null or empty, pos 0, diy -1, count 1, types 1, small true, inner
     * false. Values set by setData or the four-argument constructor therefore take precedence. The
     * image size is then refreshed from the item's new preview list at mPos, and missing or
     * non-positive entries keep the old size.
     */
    public final void readData(Bundle bundle) {
        if (bundle != null) {
            if (this.mThemeItem == null) {
                this.mThemeItem = (ThemeItem) bundle.getSerializable("themeItem");
            }
            if (this.mImageUrls == null || this.mImageUrls.size() == 0) {
                this.mImageUrls = bundle.getStringArrayList("imageUrlList");
            }
            if (TextUtils.isEmpty(this.mImgUrl)) {
                this.mImgUrl = bundle.getString("imgUrl", "");
            }
            if (this.mPos == 0) {
                this.mPos = bundle.getInt("pos", 0);
            }
            if (this.mDiyShowType < 0) {
                this.mDiyShowType = bundle.getInt("diyShowType", -1);
            }
            if (this.mImageCount == 1) {
                this.mImageCount = bundle.getInt("imageCount", 1);
            }
            if (this.mResType == 1) {
                this.mResType = bundle.getInt("resType", 1);
            }
            if (this.mListType == 1) {
                this.mListType = bundle.getInt("listType", 1);
            }
            // mSmallItem is read back only while it is true, so a page built as large stays large
            // whatever the bundle holds.
            if (this.mSmallItem) {
                this.mSmallItem = bundle.getBoolean("smallItem", true);
            }
            if (!this.mIsInnerRes) {
                this.mIsInnerRes = bundle.getBoolean("isInnerRes", false);
            }
            if (this.mThemeItem == null) {
                ThemeLog.v(TAG, "readData mThemeItem = null");
                return;
            }
            // The same size lookup as setData, using the mPos that may just have been restored.
            List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = this.mThemeItem.getNewPreviewImgs();
            if (newPreviewImgs != null && this.mPos >= 0 && this.mPos < newPreviewImgs.size()) {
                ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newPreviewImgs.get(this.mPos);
                if (newSizeResOnlineImg != null) {
                    if (newSizeResOnlineImg.getWidth() > 0) {
                        this.mImgWidth = newSizeResOnlineImg.getWidth();
                    }
                    if (newSizeResOnlineImg.getHeight() > 0) {
                        this.mImgHeight = newSizeResOnlineImg.getHeight();
                    }
                }
            }
        }
    }

    /**
     * Writes the same keys that readData reads, but only when the parent fragment is visible and
     * the url list exists. The url list is copied, so a later clear of mImageUrls, for example in
     * release, does not alter the saved state. The ThemeItem is stored as a Serializable.
     */
    public final void saveData(Bundle bundle) {
        if (bundle != null && isParentVisible() && this.mImageUrls != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(this.mImageUrls);
            bundle.putSerializable("themeItem", this.mThemeItem);
            bundle.putStringArrayList("imageUrlList", arrayList);
            bundle.putString("imgUrl", this.mImgUrl);
            bundle.putInt("pos", this.mPos);
            bundle.putInt("diyShowType", this.mDiyShowType);
            bundle.putInt("imageCount", this.mImageCount);
            bundle.putInt("resType", this.mResType);
            bundle.putInt("listType", this.mListType);
            bundle.putBoolean("smallItem", this.mSmallItem);
            bundle.putBoolean("isInnerRes", this.mIsInnerRes);
        }
    }

    /**
     * Inflates the page without attaching it, finds the spacers, image, stroke and site-map views,
     * and styles them. Fold devices hand sizing and loading to adjustLayout; other devices run an
     * inline version of the same rules with pad-specific sizes, then load unless shouldIgnoreLoad
     * rejects the page. It relies on initData for mContext, mInflater and the widths, and on
     * readData or setData for the item fields.
     */
    private void setupViews() {
        this.mRootLayout = (RelativeLayout) this.mInflater.inflate(R.layout.res_preview_img_item, null);
        this.mSpaceLeft1 = (Space) this.mRootLayout.findViewById(R.id.preview_space_left1);
        this.mSpaceLeft2 = (Space) this.mRootLayout.findViewById(R.id.preview_space_left2);
        this.mSpaceLeft3 = (Space) this.mRootLayout.findViewById(R.id.preview_space_left3);
        this.mSpaceLeft4 = (Space) this.mRootLayout.findViewById(R.id.preview_space_left4);
        this.mPreviewImg = (ImageView2) this.mRootLayout.findViewById(R.id.preview_img);
        // On pads the image gets a rounded outline with a margin_10 radius.
        if (CommonUtils2.getInstance().isPad() && this.mPreviewImg != null) {
            ThemeIconUtils.setOutlineProvider(this.mPreviewImg, this.mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10));
        }
        this.mStrokeSiteMap = (ImageView) this.mRootLayout.findViewById(R.id.preview_img_stroke_site_map);
        // The site map's corners are set after layout, the same way adjustLayout rounds built-in
        // type 4 images, but with style 101, which the stroke drawable also uses.
        if (this.mStrokeSiteMap != null) {
            this.mStrokeSiteMap.post(new Runnable() {
                @Override
                public void run() {
                    int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 101);
                    int width = ResPreviewImageItem.getSiteMapImg(ResPreviewImageItem.this).getWidth();
                    int height = ResPreviewImageItem.getSiteMapImg(ResPreviewImageItem.this).getHeight();
                    if (G2CornerUtil.isAlgorithmG2Support(width, height, (float) filletByStyle)) {
                        G2CornerUtil.setViewOutLineG2RoundRect(ResPreviewImageItem.getSiteMapImg(ResPreviewImageItem.this), (float) filletByStyle);
                    } else {
                        ThemeIconUtils.setOutlineProvider(ResPreviewImageItem.getSiteMapImg(ResPreviewImageItem.this), (float) filletByStyle);
                    }
                }
            });
        }
        // The stroke is a transparent rounded rectangle with a margin_1 border in the local
        // resource stroke colour, drawn with G2 radii; setImageStroke below links it to the image
        // view.
        this.mImgStroke = (ImageView2) this.mRootLayout.findViewById(R.id.preview_img_stroke);
        if (this.mImgStroke != null) {
            int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 101);
            VRoundedCornerDrawable strokeDrawable = new VRoundedCornerDrawable();
            strokeDrawable.setRadius(filletByStyle);
            strokeDrawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            strokeDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
            strokeDrawable.setDrawG2RoundRectRadii(true);
            this.mImgStroke.setBackground(strokeDrawable);
        }
        // Only small pages allow animation, and a tap on the image calls onClick.
        this.mPreviewImg.setAllowAnim(this.mSmallItem);
        this.mPreviewImg.setImageStroke(this.mImgStroke);
        this.mPreviewImg.setOnClickListener(this);
        AccessibilityUtils2.setPlainTextDesc(this.mPreviewImg, getString(R.string.speech_text_picture));
        ThemeUtils.setNightMode(this.mImgStroke, 0);
        // On fold devices a tap on the parent also calls onClick, and adjustLayout already starts
        // the load here. The inner screen then narrows the second spacer to margin_9, overriding
        // the margin_20 that adjustLayout sets for type 12.
        if (FoldScreenUtils.foldAble) {
            ViewGroup viewGroup = (ViewGroup) this.mPreviewImg.getParent();
            if (viewGroup != null) {
                viewGroup.setOnClickListener(this);
            }
            adjustLayout();
            if (FoldScreenUtils.isInnerScreen()) {
                RelativeLayout.LayoutParams spaceLayoutParams = (RelativeLayout.LayoutParams) this.mSpaceLeft2.getLayoutParams();
                spaceLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_9);
                this.mSpaceLeft2.setLayoutParams(spaceLayoutParams);
            } else if (!this.mSmallItem && this.mResType == 105) {
                this.mPreviewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams;
            // Non-fold path: type 12 widens the second spacer, except on pads.
            if (this.mResType == 12 && !CommonUtils2.getInstance().isPad()) {
                RelativeLayout.LayoutParams spaceLayoutParams2 = (RelativeLayout.LayoutParams) this.mSpaceLeft2.getLayoutParams();
                spaceLayoutParams2.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
                this.mSpaceLeft2.setLayoutParams(spaceLayoutParams2);
            }
            if (this.mImageCount != 1 || !this.mSmallItem) {
                if (this.mSmallItem) {
                    if (this.mResType == 12) {
                        layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                        layoutParams.width = this.mItemWidth;
                        this.mPreviewImg.setLayoutParams(layoutParams);
                        if (this.mImgStroke != null) {
                            this.mImgStroke.setVisibility(8);
                        }
                    } else if (this.mResType == 105) {
                        layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                        layoutParams.width = this.mSmallWidth;
                        this.mPreviewImg.setLayoutParams(layoutParams);
                        if (this.mImgStroke != null) {
                            // For small type 105 pages the stroke is shown only in night mode.
                            if (ThemeUtils.isNightMode()) {
                                this.mImgStroke.setVisibility(0);
                            } else {
                                this.mImgStroke.setVisibility(8);
                            }
                        }
                    }
                    // Pads size small type 1, 105 and 4 pages from dimensions, then set the height
                    // from the focused screen's height-to-width ratio. A 1600 by 2560 screen gives
                    // 1.6, so a 500 pixel wide image becomes 800 tall. A zero screen width leaves
                    // the ratio at 0 and keeps the dimension height. In landscape, types 1 and 105
                    // swap the width and height dimensions.
                    if (CommonUtils2.getInstance().isPad()) {
                        int realScreenWidthInPad = ScreenUtils.realScreenWidthInPad(this.mContext, FocusScreenUtils.getFocusScreenId(this.mContext));
                        int realScreenHeightInPad = ScreenUtils.realScreenHeightInPad(this.mContext, FocusScreenUtils.getFocusScreenId(this.mContext));
                        float f = 0.0f;
                        if (realScreenWidthInPad != 0) {
                            f = ((float) realScreenHeightInPad) / realScreenWidthInPad;
                        }
                        if (this.mResType == 1 || this.mResType == 105) {
                            if (com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(this.mContext)) {
                                layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                                layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                                layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                                if (f != 0.0f) {
                                    layoutParams.height = (int) (((float) layoutParams.width) * f);
                                }
                                this.mPreviewImg.setLayoutParams(layoutParams);
                                this.mImgStroke.setLayoutParams(layoutParams);
                            } else {
                                layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                                layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                                layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                                if (f != 0.0f) {
                                    layoutParams.height = (int) (((float) layoutParams.width) * f);
                                }
                                this.mPreviewImg.setLayoutParams(layoutParams);
                                this.mImgStroke.setLayoutParams(layoutParams);
                            }
                        }
                        if (this.mResType == 4) {
                            layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                            layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_image_width);
                            layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_image_height);
                            if (f != 0.0f) {
                                layoutParams.height = (int) (((float) layoutParams.width) * f);
                            }
                            this.mPreviewImg.setLayoutParams(layoutParams);
                            this.mImgStroke.setLayoutParams(layoutParams);
                        }
                        // Pads use fewer spacers: the first page shows only spacer 1, middle pages
                        // only spacer 2, and the last page spacers 2 and 4.
                        if (this.mPos == 0) {
                            this.mSpaceLeft1.setVisibility(0);
                        } else if (this.mPos == this.mImageCount - 1) {
                            this.mSpaceLeft2.setVisibility(0);
                            this.mSpaceLeft4.setVisibility(0);
                        } else {
                            this.mSpaceLeft2.setVisibility(0);
                        }
                    } else if (this.mPos == 0) {
                        this.mSpaceLeft1.setVisibility(0);
                        this.mSpaceLeft3.setVisibility(0);
                    } else if (this.mPos == this.mImageCount - 1) {
                        this.mSpaceLeft2.setVisibility(0);
                        this.mSpaceLeft4.setVisibility(0);
                    } else {
                        this.mSpaceLeft2.setVisibility(0);
                        this.mSpaceLeft3.setVisibility(0);
                    }
                } else if ((this.mResType == 1 || this.mResType == 4 || this.mResType == 12 || this.mResType == 18) && this.mListType != 1 && this.mThemeItem != null && this.mThemeItem.getNewPreviewImgs() != null) {
                    layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    if (this.mImgWidth > 0 && this.mImgHeight > 0 && !isScreenRatioMatch()) {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    this.mPreviewImg.setLayoutParams(layoutParams);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                    this.mSpaceLeft1.setVisibility(8);
                    this.mSpaceLeft2.setVisibility(8);
                    this.mSpaceLeft3.setVisibility(8);
                    this.mSpaceLeft4.setVisibility(8);
                } else {
                    // Other large pages fill the parent with FIT_XY for type 105 and CENTER_INSIDE
                    // otherwise. Pads and phone or flip devices always end on FIT_CENTER, because
                    // that check runs last.
                    layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    if (this.mResType == 105) {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isPhoneOrFlip()) {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    this.mPreviewImg.setLayoutParams(layoutParams);
                    if (this.mImgStroke != null) {
                        this.mImgStroke.setVisibility(8);
                    }
                    this.mSpaceLeft1.setVisibility(8);
                    this.mSpaceLeft2.setVisibility(8);
                    this.mSpaceLeft3.setVisibility(8);
                    this.mSpaceLeft4.setVisibility(8);
                }
            } else {
                // Single small image on non-fold devices. AI fonts of type 4 stretch with FIT_XY,
                // and pads give type 12 fixed dimensions that override the width chosen above.
                layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                layoutParams.width = this.mResType == 12 ? this.mItemWidth : getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                if (this.mResType == 4) {
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(12.0f));
                    if (this.mThemeItem != null && this.mThemeItem.isAiFont()) {
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (this.mThemeItem != null && this.mListType != 1 && this.mThemeItem.getNewPreviewImgs() != null && this.mImgWidth > 0 && this.mImgHeight > 0) {
                        if (!isScreenRatioMatch()) {
                            layoutParams.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) this.mImgWidth)) / ((double) this.mImgHeight));
                            ThemeLog.d(TAG, "has been stretched");
                        }
                        if (isScreenRatioMatch()) {
                            layoutParams.width = (int) ((((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * ((double) ScreenUtils.screenWidth(ThemeApp.getInstance()))) / ((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())));
                        }
                    }
                }
                if (this.mResType == 12 && CommonUtils2.getInstance().isPad()) {
                    layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                    layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                }
                layoutParams.addRule(14);
                this.mPreviewImg.setLayoutParams(layoutParams);
                if (this.mImgStroke != null) {
                    this.mImgStroke.setVisibility(8);
                }
            }
            // Pages that shouldIgnoreLoad rejects stay empty until loadImg is called again, for
            // example by updateItem once the current page comes within two positions.
            if (!shouldIgnoreLoad()) {
                loadImg();
            }
            PadUtils.adapterPadView(this);
        }
    }

    /**
     * Replaces any running preview task with a new GetPreviewImgTask for this item and position
     * and passes it the diy show type. The task is posted to ThreadManager with a single
     * empty-string argument, and its result arrives in updatePreview. loadingFailed also calls
     * this method, so a Glide failure retries through the task.
     */
    public final void startLoadPreviewTask() {
        cancelPreviewTask();
        this.mPreviewTask = new GetPreviewImgTask(this.mThemeItem, this.mPos);
        this.mPreviewTask.setParams(this.mDiyShowType);
        this.mPreviewTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(this.mPreviewTask, new String[]{""});
    }

    /**
     * Called from onCreate before any view exists. It takes the activity as mContext and its
     * inflater, and reads the item width (fold or other devices) and the small width from
     * dimensions.
     */
    private void initData() {
        this.mInflater = LayoutInflater.from(this.mContext = getActivity());
        this.mInflater = LayoutInflater.from(this.mContext);
        if (FoldScreenUtils.foldAble) {
            this.mItemWidth = getResources().getDimensionPixelSize(R.dimen.preview_input_img_width_fold);
        } else {
            this.mItemWidth = getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        }
        this.mSmallWidth = getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
    }

    /**
     * No-argument constructor used when the system recreates the fragment. Its defaults are
     * exactly the values readData treats as unset, so every saved field is restored from the
     * bundle.
     */
    public ResPreviewImageItem() {
        this.mResType = 1;
        this.mListType = 1;
        this.mSmallItem = true;
        this.mIsInnerRes = false;
        this.mLoadingImg = false;
        this.mImgWidth = 0;
        this.mImgHeight = 0;
        this.mScreenRatio = 0.0d;
        this.mFirstSheetStartDistance = 0;
    }

    /**
     * Fields set here are still replaced by readData when they equal the defaults of type 1, list
     * type 1, small true or inner false.
     */
    public ResPreviewImageItem(int resType, int listType, boolean smallItem, boolean isInnerRes) {
        this.mLoadingImg = false;
        this.mImgWidth = 0;
        this.mImgHeight = 0;
        this.mScreenRatio = 0.0d;
        this.mFirstSheetStartDistance = 0;
        this.mResType = resType;
        this.mListType = listType;
        this.mSmallItem = smallItem;
        this.mIsInnerRes = isInnerRes;
    }

    /**
     * Taps either close a full preview, open the local live wallpaper preview, or open a full
     * preview for small pages. Nothing happens without a ThemeItem, and widget previews on fold
     * devices only log. Every other tap is reported with the resource type, id, position, whether
     * it came from outside a full preview, and 2 for urls ending in gif or 1 otherwise.
     */
    @Override
    public void onClick(View view) {
        if (this.mThemeItem == null) {
            return;
        }
        if (CommonUtils2.getInstance().isFold() && this.mResType == 16) {
            ThemeLog.d(TAG, "widget preview is clicked ");
            return;
        }
        boolean notInFullPreview;
        // Inside ResFullPreview the tap closes it with a fade unless it is already finishing.
        // Execution continues, so a small page still goes on to start a full preview.
        if (this.mContext instanceof ResFullPreview) {
            Activity activity = (ResFullPreview) this.mContext;
            if (!activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            notInFullPreview = false;
        } else {
            notInFullPreview = true;
        }
        int imageType = this.mImgUrl.endsWith("gif") ? 2 : 1;
        VivoDataReporter.getInstance().reportResPreviewClick(this.mResType, this.mThemeItem.getResId(), this.mPos, notInFullPreview, imageType);
        // Downloaded type 2 items go to the local live wallpaper preview instead of the full image
        // preview.
        if (this.mResType == 2 && this.mThemeItem.getFlagDownload()) {
            LiveWallpaperHelper.jumpToLocalPreview(getActivity(), this.mThemeItem);
            return;
        }
        if (this.mSmallItem) {
            Intent intent = new Intent(this.mContext, ResFullPreview.class);
            // AI fonts use the route class registered under that path when ServiceLocator finds
            // one, and add the task id; otherwise ResFullPreview is kept.
            if (this.mThemeItem.isAiFont()) {
                Class<?> routeClass = ServiceLocator.getRouteClass("/BizMakeFont/ResMakeFontFullPreview");
                if (routeClass != null) {
                    intent = new Intent(this.mContext, routeClass);
                    intent.putExtra("taskId", this.mThemeItem.getTaskId());
                }
            }
            // Extras use the same key names as saveData, plus is_cpd set to false; diyShowType,
            // smallItem and isInnerRes are not passed.
            intent.putExtra("themeItem", this.mThemeItem);
            intent.putExtra("pos", this.mPos);
            intent.putExtra("imageUrlList", this.mImageUrls);
            intent.putExtra("imageCount", this.mImageCount);
            intent.putExtra("resType", this.mResType);
            intent.putExtra("listType", this.mListType);
            intent.putExtra("is_cpd", false);
            this.mContext.startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * initData must run before onCreateView, since setupViews uses mInflater, mContext and the
     * widths. Registering on EventBus here lets onHandleResChangedEvent receive size changes until
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is read before setupViews because the layout branches on the restored type,
        // count, position and size.
        readData(savedInstanceState);
        setupViews();
        return this.mRootLayout;
    }

    /**
     * Unregistering before release stops size-change events from reaching an item whose image view
     * is being cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        release();
    }

    /**
     * Clearing the image together with the view resets mLoadingImg, so a recreated view loads
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearImg();
    }

    /**
     * Delivered on the main thread because updateWidth changes layout parameters; every registered
     * item receives the same width and height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(PreviewSizeChangeMessage event) {
        updateWidth(event.width, event.height);
    }

    /**
     * Sizes small pages of list type 1 for pads. Type 1, except built-in resources on pads, swaps
     * the preview width and height dimensions in landscape. Types 4 and 12 align the root to the
     * top (gravity 48), make it match the parent height and give the image fixed font or type 12
     * preview dimensions. Image and stroke share one LayoutParams object.
     */
    @Override
    public void onPadViewAdapte() {
        if (this.mListType == 1 && this.mSmallItem) {
            boolean isScreenLandscape = com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(this.mContext);
            RelativeLayout.LayoutParams layoutParams;
            if (this.mResType == 1 && (!CommonUtils2.getInstance().isPad() || !this.mIsInnerRes) && this.mPreviewImg.getLayoutParams() != null && this.mImgStroke.getLayoutParams() != null) {
                layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                layoutParams.width = this.mContext.getResources().getDimensionPixelSize(isScreenLandscape ? R.dimen.res_preview_height : R.dimen.res_preview_width);
                layoutParams.height = this.mContext.getResources().getDimensionPixelSize(isScreenLandscape ? R.dimen.res_preview_width : R.dimen.res_preview_height);
                this.mPreviewImg.setLayoutParams(layoutParams);
                this.mImgStroke.setLayoutParams(layoutParams);
            }
            if (this.mResType == 4) {
                this.mRootLayout.setGravity(48);
                if (this.mRootLayout.getLayoutParams() != null) {
                    this.mRootLayout.getLayoutParams().height = -1;
                    View view = this.mRootLayout;
                    view.setLayoutParams(view.getLayoutParams());
                }
                if (this.mPreviewImg.getLayoutParams() != null) {
                    this.mPreviewImg.getLayoutParams();
                    if (!(this.mPreviewImg.getLayoutParams() == null || this.mImgStroke.getLayoutParams() == null)) {
                        layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                        layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_width);
                        layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_height);
                        this.mPreviewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        this.mPreviewImg.setLayoutParams(layoutParams);
                        this.mImgStroke.setLayoutParams(layoutParams);
                    }
                }
            }
            if (this.mResType == 12) {
                this.mRootLayout.setGravity(48);
                if (this.mRootLayout.getLayoutParams() != null) {
                    this.mRootLayout.getLayoutParams().height = -1;
                    View view = this.mRootLayout;
                    view.setLayoutParams(view.getLayoutParams());
                }
                if (this.mPreviewImg.getLayoutParams() != null) {
                    this.mPreviewImg.getLayoutParams();
                    if (!(this.mPreviewImg.getLayoutParams() == null || this.mImgStroke.getLayoutParams() == null)) {
                        layoutParams = (RelativeLayout.LayoutParams) this.mPreviewImg.getLayoutParams();
                        layoutParams.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                        layoutParams.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                        this.mPreviewImg.setLayoutParams(layoutParams);
                        this.mImgStroke.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Called with the pager's current position so this page loads when it comes into range. It
     * returns at once when this page is current and already loading, or after release has nulled
     * the image view; loadImg's own mLoadingImg guard stops repeated loads of other pages.
     */
    public void updateItem(int curPos) {
        if (this.mPos == curPos && this.mLoadingImg || this.mPreviewImg == null) {
            return;
        }
        // Far-away pages only load near the end of the list or when not loaded yet.
        if (Math.abs(this.mPos - curPos) > 2) {
            // Trace with mImageCount 6 and curPos 3: mPos 5 is 2 away, so it skips this block and
            // loads. mPos 0 is 3 away, nearEnd is false because mPos is not 5, and mPos differs
            // from curPos, so it returns without loading.
            boolean nearEnd = this.mImageCount > 3 && curPos == this.mImageCount - 3 && this.mPos == this.mImageCount - 1;
            if (!nearEnd && (this.mPos != curPos || this.mLoadingImg)) {
                return;
            }
        }
        loadImg();
    }

    /**
     * Receives the local path found by GetPreviewImgTask. A non-empty path is loaded as a file
     * url, adapted for pads by PadImageUtils. Built-in category 1 files get a Glide signature from
     * their modification time, so a changed file is not served from the cache. An empty path shows
     * a bundled drawable for the default ids, matched by package id. The site-map placeholder is
     * hidden in both cases.
     */
    @Override
    public void updatePreview(String previewImg) {
        if (!TextUtils.isEmpty(previewImg)) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = this.mPreviewImg;
            imageLoadInfo.url = ImageDownloader.Scheme.FILE.wrap(previewImg);
            if (this.mSmallItem) {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND;
            } else {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
            }
            if (CommonUtils2.getInstance().isPad() && this.mResType == 1 && this.mThemeItem.getIsInnerRes()) {
                imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageLoadInfo.url = imageload.PadImageUtils.getAdaptedPreviewUrl(getContext(), imageLoadInfo.url, this.mResType);
            if (this.mThemeItem != null && this.mThemeItem.getIsInnerRes() && this.mThemeItem.getCategory() == 1 && !TextUtils.isEmpty(imageLoadInfo.url)) {
                String replace = imageLoadInfo.url.replace("file://", "");
                if (new File(replace).exists()) {
                    imageLoadInfo.signature = new com.bumptech.glide.signature.ObjectKey(new File(replace).lastModified());
                }
            }
            imageLoadInfo.listener = new GlideLoadListener<>(this, null);
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
        } else if (this.mResType == 12 && TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) || TextUtils.equals(this.mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
            if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                this.mPreviewImg.setBackgroundResource(R.drawable.customeize_skin_add);
            } else if (TextUtils.equals(this.mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                if (ThemeUtils.isNightMode()) {
                    this.mPreviewImg.setBackgroundResource(R.drawable.dark_theme_preview);
                } else {
                    this.mPreviewImg.setBackgroundResource(R.drawable.default_theme_preview);
                }
            }
        }
        if (this.mStrokeSiteMap != null && this.mStrokeSiteMap.getVisibility() == 0) {
            this.mStrokeSiteMap.setVisibility(8);
        }
    }

    /**
     * Called after a successful Glide load: hides the site-map placeholder and removes any
     * background, such as one set by updatePreview.
     */
    @Override
    public void loadingComplete(String loadingUrl) {
        this.mStrokeSiteMap.setVisibility(8);
        resetBackground();
    }

    /**
     * A failed load retries through GetPreviewImgTask, whose result comes back to updatePreview.
     */
    @Override
    public void loadingFailed(String loadingUrl) {
        startLoadPreviewTask();
    }

    /**
     * Builds the accessibility description as category, picture, page count and tap hint, joined
     * by dashes. The page count is one-based, so mPos 0 of 3 reads as 1 of 3, and the category
     * part is left out when there is no ThemeItem.
     */
    public void adaptTalkBack() {
        if (this.mPreviewImg != null) {
            StringBuilder builder = new StringBuilder();
            if (this.mThemeItem != null) {
                builder.append(AccessibilityUtils2.getCategoryDesc(this.mThemeItem.getCategory()));
                builder.append("-");
            }
            builder.append(getString(R.string.msg_picture));
            builder.append("-");
            builder.append(getString(R.string.desc_paper_count, Integer.valueOf(this.mPos + 1), Integer.valueOf(this.mImageCount)));
            builder.append("-");
            builder.append(getString(R.string.description_text_tap_to_activate));
            AccessibilityUtils2.setPlainTextDesc(this.mPreviewImg, builder.toString());
        }
    }

    /**
     * Called from onDestroy. It detaches the click listener, cancels the image load and the
     * preview task, then nulls the image view so updateItem and loadPreviewImage do nothing
     * afterwards. The url list is emptied; saveData's copy keeps saved state intact.
     */
    public void release() {
        if (this.mPreviewImg != null) {
            this.mPreviewImg.setOnClickListener(null);
            ImageLoadUtils.cancelTask(this.mPreviewImg);
            clearImg();
            this.mPreviewImg = null;
        }
        if (this.mImageUrls != null) {
            this.mImageUrls.clear();
        }
    }

    public void resetBackground() {
        if (this.mPreviewImg != null) {
            this.mPreviewImg.setBackground(null);
        }
    }

    /**
     * Set once the view exists, replacing the plain picture text from setupViews with one that
     * includes mPos and mImageCount.
     */
    @Override
    public void onViewCreated(@NonNull @ContextAnnotation View view, @Nullable @NullableAnnotation Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adaptTalkBack();
    }

    /**
     * Supplies the item, url list, position, diy type and count; readData later keeps these values
     * when they differ from the defaults. The urls are copied into this fragment's own list,
     * mImgUrl is taken at mPos only when mPos is in range, and the image size is updated only from
     * positive entries of the new preview list. item must not be null.
     */
    public void setData(ThemeItem item, ArrayList<String> imageUrls, int pos, int diyShowType, int imgCount) {
        ThemeLog.d(TAG, "setData: " + (imageUrls == null ? " " : imageUrls.toString()));
        if (this.mImageUrls != null) {
            this.mImageUrls.clear();
        } else {
            this.mImageUrls = new ArrayList<>();
        }
        if (imageUrls != null) {
            this.mImageUrls.addAll(imageUrls);
        }
        this.mThemeItem = item;
        this.mPos = pos;
        this.mDiyShowType = diyShowType;
        this.mImageCount = imgCount;
        this.mIsInnerRes = item.getIsInnerRes();
        if (!(this.mImageUrls == null || this.mPos < 0 || this.mPos >= this.mImageUrls.size())) {
            this.mImgUrl = this.mImageUrls.get(this.mPos);
        }
        List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = item.getNewPreviewImgs();
        if (newPreviewImgs != null && this.mPos >= 0 && this.mPos < newPreviewImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newPreviewImgs.get(this.mPos);
            if (newSizeResOnlineImg != null) {
                if (newSizeResOnlineImg.getWidth() > 0) {
                    this.mImgWidth = newSizeResOnlineImg.getWidth();
                }
                if (newSizeResOnlineImg.getHeight() > 0) {
                    this.mImgHeight = newSizeResOnlineImg.getHeight();
                }
            }
        }
    }

    /**
     * Takes the new image size from a size-change event and reruns adjustLayout, which rechecks
     * the ratio match and may start a load. Any exception, such as a null view when the event
     * arrives before setupViews, is logged and dropped.
     */
    public void updateWidth(int width, int height) {
        try {
            this.mImgWidth = width;
            this.mImgHeight = height;
            adjustLayout();
            this.mRootLayout.invalidate();
        } catch (Exception e) {
            ThemeLog.d(TAG, "updateWidth: " + e.getMessage());
        }
    }

    /**
     * State is saved only when saveData's visibility and list checks pass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveData(outState);
    }

    /**
     * Must be set before adjustLayout runs for it to affect the first page's spacer.
     */
    public void setFirstSheetStartDistance(int firstSheetStartDistance) {
        this.mFirstSheetStartDistance = firstSheetStartDistance;
    }

    public int getFirstSheetStartDistance() {
        return this.mFirstSheetStartDistance;
    }
}
