package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.ColorUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.PriceServiceManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;

import app.task.FontSizeUtils;
import app.imageloader.PerCornerRoundedTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ResItemLayout extends AnimConstraintLayout {
    private Context mContext = null;
    private Space mItemSpace = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mSyriBexBrowserRecordBg = null;
    private FilterImageView mSyriBexBrowserBg = null;
    private FilterImageView mFontPreviewShadow = null;
    private FilterImageView mSyriBexPreviewBg = null;
    private ViewGroup mItemPreviewLayout = null;
    private LinearLayout mPreviewLayout = null;
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewNew = null;
    private FilterImageView mItemPreviewStroke = null;
    private ImageView mItemPreviewMsk = null;
    private ImageView mNightModeBg = null;
    private View mItemAnchorView;
    private RelativeLayout mRankPositionLayout;
    private TextView mTvRankPosition;
    private TextView mItemStyleTextRtlRight;
    private View mBenchmarkView = null;
    private View mItemBottomLayout;
    private View mMiddleWhiteBg = null;
    private RelativeLayout mBottomLayout = null;
    private RelativeLayout mBottomEntryLayout = null;
    public RelativeLayout mCpdItemDataStyleView;
    private TextView updataTime;
    private TextView mItemTitle = null;

    private RelativeLayout mItemStyleViewLeft = null;
    private TextView mItemStyleViewText = null;
    private RelativeLayout mItemStyleViewLeftMultyLockscreen = null;
    private TextView mItemStyleViewTextMultyLockscreen = null;

    private VCheckBox mItemApplyView = null;

    private PriceLayout mPriceLayout = null;

    private TextView mItemStyleViewTextRtlLeft;

    private Resources mResources;
    private TextView mCpdItemDataStyleText;
    private RelativeLayout priceRoot;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private ImageView mTimeLimitIcon = null;
    private TextView mCountdownView = null;
    private View mItemPriceBg = null;
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;
    private ThemeItem mThemeItem = null;
    private EllipsizeButton mTryUseButton;
    private int mListType;
    private TextView mItemPreviewFontType;
    private boolean mFromSettings;
    private boolean mIsRtl;

    /**
     * Rebuilds the applied-state check box from scratch. Calling it again removes the previous
     * instance first, so this method keeps at most one attached. mThemeItem must already be set,
     * because its category is read directly below.
     */
    public void initItemApplyView() {
        if (mItemApplyView != null) {
            removeView(mItemApplyView);
        }
        mItemApplyView = new VCheckBox(mContext, null);
        mItemApplyView.changeCheckBoxType(3);
        AccessibilityUtils.setViewNoAccessibility(mItemApplyView);
        AccessibilityUtils.setViewNoFocusable(mItemApplyView);
        mItemApplyView.setChecked(true);
        mItemApplyView.setClickable(false);
        mItemApplyView.setFocusable(false);
        mItemApplyView.fixedFont(true);
        // Domestic builds clear the minimum size here. On API 30 and above it is set back to 18dp
        // just before the view is added, so keep these two steps in this order.
        if (!mIsOverseas) {
            mItemApplyView.setMinWidth(0);
            mItemApplyView.setMinHeight(0);
        }
        int themeColor;
        // Launches from settings and lite devices use the fixed color resource instead of the
        // device theme color.
        if (!mFromSettings && !CommonUtils2.getInstance().isLite()) {
            themeColor = DeviceInfo.getThemeColor(mContext);
        } else {
            themeColor = R.color.color_main_flip;
        }
        int backgroundColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(themeColor));
        // Overseas with Material You replaces the OS-derived color with the dynamic palette color.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            backgroundColor = mContext.getColor(R.color.material_dynamic_color_p40);
        }
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas category 4 uses a full button drawable instead of colors. The choice goes
            // in this order: Material You, then settings, then high text contrast, then the
            // default.
            if (mThemeItem.getCategory() == 4) {
                ThemeApp themeApp = ThemeApp.getInstance();
                Drawable drawable;
                if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    drawable = themeApp.getDrawable(R.drawable.selection_controls_dynamic_font);
                } else if (mFromSettings) {
                    drawable = themeApp.getDrawable(R.drawable.selection_controls_vos_font);
                } else if (AndroidFeatureAdapterUtils.isHighTextContrastEnabled(mContext)) {
                    drawable = themeApp.getDrawable(R.drawable.selection_controls_for_theme_font_for_highlight);
                } else {
                    drawable = themeApp.getDrawable(R.drawable.selection_controls_for_theme_font);
                }
                mItemApplyView.setVButtonDrawable(drawable);
            } else {
                mItemApplyView.setCheckBackgroundAndFrameColor(backgroundColor, mContext.getColor(R.color.white));
            }
        } else {
            mItemApplyView.setCheckBackgroundAndFrameColor(backgroundColor, mContext.getColor(R.color.white));
            // The flag drawable is applied only when the ROM 13.0 check is false. If loading it
            // fails, the failure is logged and the colored box set on the previous line stays.
            if (!OsVersionUtils.isSystemRom130Version()) {
                try {
                    mItemApplyView.setVButtonDrawable(ThemeApp.getInstance().getDrawable(
                            mFromSettings ? R.drawable.ic_flag_using : R.drawable.ic_flag_using_theme_color));
                } catch (Exception e) {
                    ThemeLog.e("ResItemLayout", "initItemApplyView err :", e);
                }
            }
        }

        // Anchor the check mark to the bottom end corner of the preview
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The anchor target goes in this order: font background layouts first, then the input skin
        // background, then item_preview_layout, then item_preview. For an overseas inner font,
        // preview_layout is used instead. In every branch the same view id fills both constraint
        // fields, and only the second field depends on mIsRtl.
        if (mFontPreviewBg != null) {
            if (mIsOverseas && mThemeItem.getIsInnerRes()) {
                lp.k = R.id.preview_layout;
                if (mIsRtl) {
                    lp.d = R.id.preview_layout;
                } else {
                    lp.g = R.id.preview_layout;
                }
            } else if (mItemPreviewLayout != null) {
                lp.k = R.id.item_preview_layout;
                if (mIsRtl) {
                    lp.d = R.id.item_preview_layout;
                } else {
                    lp.g = R.id.item_preview_layout;
                }
            } else {
                lp.k = R.id.item_preview_bg;
                if (mIsRtl) {
                    lp.d = R.id.item_preview_bg;
                } else {
                    lp.g = R.id.item_preview_bg;
                }
            }
        } else if(mSyriBexPreviewBg != null){
            lp.k = R.id.input_skin_preview_bg;
            if (mIsRtl) {
                lp.d = R.id.input_skin_preview_bg;
            } else {
                lp.g = R.id.input_skin_preview_bg;
            }
        } else if (mItemPreviewLayout != null) {
            lp.k = R.id.item_preview_layout;
            if (mIsRtl) {
                lp.d = R.id.item_preview_layout;
            } else {
                lp.g = R.id.item_preview_layout;
            }
        } else {
            lp.k = R.id.item_preview;
            if (mIsRtl) {
                lp.d = R.id.item_preview;
            } else {
                lp.g = R.id.item_preview;
            }
        }
        // The margin goes on the end side: the left margin in RTL, the right margin otherwise. The
        // bottom margin is always margin_5.
        int defaultPadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
        if (mIsRtl) {
            lp.setMargins(defaultPadding, 0, 0, defaultPadding);
        } else {
            lp.setMargins(0, 0, defaultPadding, defaultPadding);
        }
        // Categories 13, 2 and 9 replace those margins with a density-scaled 5dp right and bottom
        // margin, even in RTL. For example, dp2px(5) is 15px at 3x density, and with a match
        // density of 1.2 that gives 18px after the int cast.
        if ((mThemeItem != null && mThemeItem.getCategory() == 13) 
                || mThemeItem.getCategory() == 2
                || mThemeItem.getCategory() == 9) {
            lp.setMargins(0, 0, (int) (DensityUtil.dp2px(5.0F) * DensityUtil.getMatchDensityValue()),
                    (int) (DensityUtil.dp2px(5.0F) * DensityUtil.getMatchDensityValue()));
        }
        // This sets the 18dp minimum back after the domestic branch above cleared it.
        if (!mIsOverseas && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mItemApplyView.setMinWidth(DensityUtil.dp2px(18));
            mItemApplyView.setMinHeight(DensityUtil.dp2px(18));
        }
        addView(mItemApplyView, lp);
    }

    /**
     * An item counts as interspersed only while its try-use button exists and is visible.
     */
    public boolean isInterspersedList() {
        return mTryUseButton != null && mTryUseButton.getVisibility() == VISIBLE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only foldables react. Other devices return before refreshWidthRate.
        if (!(CommonUtils2.getInstance().isFold())) {
            return;
        }
        // On rotation, domestic items refresh their download progress. Overseas category 4 items
        // redo the fold layout. refreshWidthRate runs on every foldable configuration change,
        // whether or not the orientation changed.
        if (isOrientationChanged()) {
            if (!mIsOverseas) {
                updateDownloadingProgress(mThemeItem, mListType);
            } else {
                if (mThemeItem != null && mThemeItem.getCategory() == 4) {
                    adapterFoldUi();
                    adjustWidthDpChangeLayout();
                }
            }
        }
        refreshWidthRate();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mIsOverseas) {
            PriceServiceManager priceServiceManager = PriceServiceManager.getInstance();
            if (priceServiceManager != null) {
                priceServiceManager.getRichExUiHelperService();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mFontPreviewBg = findViewById(R.id.item_preview_bg);
        // Domestic only: foldables get the fold-specific font radius, and other devices get the
        // stroke radius.
        if (mFontPreviewBg != null && !mIsOverseas) {
            if (CommonUtils2.getInstance().isFold()) {
                changeFoldFontRadius(mFontPreviewBg);
            } else {
                changeImageViewStrokeBgRadius(mFontPreviewBg);
            }
        }
        mSyriBexBrowserRecordBg = findViewById(R.id.item_input_skin_bg);
        mSyriBexBrowserBg = findViewById(R.id.item_input_skin_bg1);
        mFontPreviewShadow = findViewById(R.id.item_preview_bg_shadow);
        mSyriBexPreviewBg = findViewById(R.id.input_skin_preview_bg);
        if (mSyriBexPreviewBg != null) {
            changeImageViewStrokeBgRadius(mSyriBexPreviewBg);
        }

        mItemPreviewLayout = findViewById(R.id.item_preview_layout);
        mPreviewLayout = findViewById(R.id.preview_layout);
        mItemPreview = findViewById(R.id.item_preview);
        mItemPreviewNew = findViewById(R.id.item_preview_new);
        mItemPreviewStroke = findViewById(R.id.item_preview_stroke);
        mItemPreviewMsk = findViewById(R.id.item_preview_mask);
        if (mItemPreviewMsk != null && mItemPreviewMsk.getBackground() != null) {
            Drawable drawable = mItemPreviewMsk.getBackground();
            if (drawable instanceof GradientDrawable) {
                float filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                setCornerRadius((int) filletByStyle);
                mItemPreviewMsk.setBackground(gradientDrawable);
            }
        }
        if (mItemPreviewStroke != null) {
            if (mItemPreviewStroke.getBackground() != null) {
                mItemPreviewStroke.setBackground(null);
            }
            changeImageViewStrokeBgRadius(mItemPreviewStroke);
        }
        mNightModeBg = findViewById(R.id.dark_mode_clock_frame);
        // The inflated background is replaced only when the layout supplied one. The replacement
        // has a rounded corner that follows the icon style and a 0.5dp stroke.
        if (mNightModeBg != null && mNightModeBg.getBackground() != null) {
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
            drawable.setRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance()
                    .getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
            drawable.setStroke(DensityUtil.dp2px(0.5f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            drawable.setG2RoundRect(true);
            mNightModeBg.setBackground(drawable);
        }
        mRankPositionLayout = findViewById(R.id.item_style_right);
        mTvRankPosition = findViewById(R.id.item_right_position);
        mItemStyleTextRtlRight = findViewById(ThemeUiHelper.getStyleRightRtlViewId());
        TypefaceUtils.setTypeface(mTvRankPosition, 55);
        if (!mIsOverseas) {
            // The waterfall cover is domestic-only. If the layout has no item_assembly, it is
            // created in code.
            mWaterfallItemCoverLayout = findViewById(R.id.item_assembly);
            if (mWaterfallItemCoverLayout == null) {
                initWaterfallItemCoverLayout();
            }
        }
        if (mItemPreview != null) {
            ThemeUtils.setNightMode(mItemPreview, 0);
        }
        if (mItemPreviewNew != null) {
            ThemeUtils.setNightMode(mItemPreviewNew, 0);
        }
        if (mItemPreviewStroke != null) {
            ThemeUtils.setNightMode(mItemPreviewStroke, 0);
        }
        // The font background is linked to the preview, and both are tagged with res type 4, only
        // when both views exist. The input skin background is linked the same way but without a
        // res type.
        if (mFontPreviewBg != null && mItemPreview != null) {
            ThemeUtils.setNightMode(mFontPreviewBg, 0);
            mItemPreview.setFontBgView(mFontPreviewBg);
            mFontPreviewBg.setResType(4);
            mItemPreview.setResType(4);
        }
        if (mFontPreviewShadow != null) {
            ThemeUtils.setNightMode(mFontPreviewShadow, 0);
        }
        if (mSyriBexPreviewBg != null && mItemPreview != null) {
            ThemeUtils.setNightMode(mSyriBexPreviewBg, 0);
            mItemPreview.setFontBgView(mSyriBexPreviewBg);
        }
        if (mItemPreviewLayout != null) {
            ThemeUtils.setNightMode(mItemPreviewLayout, 0);
        }
        if (null != mRankPositionLayout) {
            // Phones get a margin_12 start margin. Pads keep the inflated margin.
            if (!CommonUtils2.getInstance().isPad()) {
                ViewGroup.LayoutParams lp = mRankPositionLayout.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12));
                }
                mRankPositionLayout.setLayoutParams(lp);
            }
            ThemeUtils.setNightMode(mRankPositionLayout, 0);
        }

        mBenchmarkView = findViewById(R.id.benchmark_view);
        mMiddleWhiteBg = findViewById(R.id.middle_white);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mItemBottomLayout = findViewById(R.id.item_bottom_layout);
        mBottomEntryLayout = findViewById(R.id.bottom_entry_layout);
        mItemStyleViewLeft = findViewById(R.id.item_style_left);
        mItemStyleViewLeftMultyLockscreen = findViewById(R.id.item_style_left_multy_lockscreen);

        mItemStyleViewText = findViewById(R.id.item_style_text);
        mItemStyleViewTextRtlLeft = findViewById(ThemeUiHelper.getStyleViewId());
        // Domestic builds cap the style text's font scaling at level 3.
        if (!mIsOverseas) {
            FontSizeUtils.resetFontLevelToLimit(3, mItemStyleViewText);
        }
        mItemStyleViewTextMultyLockscreen = findViewById(R.id.item_style_text_multy_lockscreen);
        mItemTitle = findViewById(R.id.item_title);
        mPriceLayout = findViewById(R.id.item_price_layout);
        mTimeLimitIcon = findViewById(R.id.countdown_icon);
        mCountdownView = findViewById(R.id.countdown_view);
        mItemPriceBg = findViewById(R.id.item_price_bg);
        if (mItemPriceBg != null && mItemPriceBg.getBackground() != null) {
            // Overseas takes the fillet from VThemeIconUtils. Domestic passes the default list
            // item radius through the icon manager's style.
            int backgroudFillet = DeviceTypeUtils.isOverseas()
                    ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false)
                    : ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default),
                            100);
            G2CornerUtil.setViewG2Corner(mItemPriceBg, backgroudFillet);
        }

        if (mItemTitle != null) {
            Typeface textV4 = FontUtils.getHanYiTypeface(60, 0, true, true);
            mItemTitle.setTypeface(textV4);
            VViewUtils.setPaddingBottom(mItemTitle, mResources.getDimensionPixelOffset(R.dimen.margin_4));
        }

        updataTime = findViewById(R.id.updata_time);
        TypefaceUtils.setTypeface(updataTime, 60);

        if (mItemPreview != null) {
            ThemeUtils.setNightMode(mItemPreview, 0);
        }

        ThemeUtils.setNightMode(this, 0);

        // This runs for every item. Overseas runs it again after the overseas-only views are
        // looked up and the price layout is decided.
        adjustWidthDpChangeLayout();
        if (mIsOverseas) {
            mItemSpace = findViewById(R.id.item_space);
            priceRoot = findViewById(ThemeUiHelper.getIdPriceTag());
            mItemAnchorView = findViewById(ThemeUiHelper.getIdAuthorTag());
            mCpdItemDataStyleView = findViewById(ThemeUiHelper.getIdCPDStyleViewTag());
            mCpdItemDataStyleText = findViewById(ThemeUiHelper.getIdCPDStyleTextTag());
            mItemPreviewFontType = findViewById(R.id.preview_layout_font_type);
            mItemStyleViewText.setFocusable(false);

            if (mItemPreviewFontType != null && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                mItemPreviewFontType.setTextColor(ColorUtils.getColor(mContext, R.color.local_font_item_color));
            }
            if (mItemTitle != null) {
                mItemTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            adapterItemTitleMaterialColor();
            isShowPriceLayout();
            adjustWidthDpChangeLayout();
        }
    }

    /**
     * This does nothing unless the item is category 4, its display type is not 1, the build is
     * domestic, and both the font background and the context are present.
     */
    public void onFontLoadComplete() {
        if (mThemeItem != null && mThemeItem.getCategory() == 4
                && mThemeItem.getDisplayType() != 1
                && !mIsOverseas && mFontPreviewBg != null && mContext != null) {
            // A thumbnail containing this marker gets no background image at all.
            if (mThemeItem.getThumbnail() != null && mThemeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                mFontPreviewBg.setImageDrawable(null);
                mFontPreviewBg.setBackground(null);
            } else {
                // The completed background is picked from the item's real list position.
                int completeImgId = ImageLoadUtils.getFontLoadCompleteBg(mThemeItem.getRealItemPos());
                // List type 1 inner resources set the drawable directly with a 10dp outline. All
                // other items go through Glide.
                if (mListType == 1 && mThemeItem.getIsInnerRes()) {
                    mFontPreviewBg.clearColorFilter();
                    mFontPreviewBg.setImageDrawable(mContext.getDrawable(completeImgId));
                    ThemeIconUtils.setOutlineProvider(mFontPreviewBg, DensityUtil.dp2px(10));
                } else {
                    // Clearing first cancels any pending Glide request on this view, so an earlier
                    // load cannot overwrite the completed background.
                    Glide.with(mContext).clear(mFontPreviewBg);
                    Glide.with(mContext).load(completeImgId).transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(DiskCacheStrategy.c).into(mFontPreviewBg);
                }
            }
        }
    }

    /**
     * This uses the same guard as onFontLoadComplete and shows the default placeholder from the
     * load info. info is dereferenced, so it must be non-null whenever the guard passes.
     */
    public void onFontLoadStart(ImageLoadUtils.ImageLoadInfo info) {
        if (mThemeItem != null && mThemeItem.getCategory() == 4
                && mThemeItem.getDisplayType() != 1
                && !mIsOverseas && mFontPreviewBg != null && mContext != null) {
            mFontPreviewBg.setImageDrawable(ImageLoadUtils.getDefaultBg(info, info.pkgId, 4));
        }
    }
}
