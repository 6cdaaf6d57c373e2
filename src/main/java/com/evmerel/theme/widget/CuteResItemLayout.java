/*
 * Renders one resource tile: a preview image with a rounded stroke and selection mask, a title, a
 * corner flag, an in-use checkbox, a multi-select checkbox, a download progress bar, and the
 * spoken accessibility text. A caller sets mode flags first, through setFromSettings,
 * initEditMode, setDelSelectRes, setDataCount and similar setters, and then calls updateLayout
 * with a ThemeItem. updateLayout resets the cached flag style and applies the corner radius. It
 * then runs the flag, apply-box, progress, title and selection steps in that order. Child views
 * come from the inflated layout in onFinishInflate, while the two checkboxes and the progress bar
 * are created in code and added or removed as items are bound.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.price.MathUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import app.task.FontSizeUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;

import java.util.function.Supplier;

/**
 * Item base layout
 */
public class CuteResItemLayout extends AnimRelativeLayout {
    private static final String TAG = "CuteResItemLayout";
    private final Context mContext;
    private FilterImageView mItemPreview = null;
    private ImageView mItemPreviewStroke = null;
    private ImageView mItemPreviewMsk; // 多选时预览图蒙层
    private TextView mItemTitle = null;
    private RelativeLayout mItemStyleViewLeft = null;
    private VCheckBox mItemApplyView = null;
    private TextView mItemStyleViewText = null;
    private DownloadProgressBar mDownloadingProgress = null;

    /**
     * Category of the bound item, copied from ThemeItem.getCategory() in updateLayout. The
     * accessibility builders and the network check in the progress update read it; it holds 1
     * until the first bind.
     */
    private int mResType = 1;

    private RelativeLayout mBottomLayout = null;
    /**
     * Device traits are read once in initParameters at construction and do not follow later
     * configuration changes; mIsFold also gates the rotation check in onConfigurationChanged.
     */
    private boolean mIsFold = false;
    private boolean mIsPad = false;
    private boolean mIsOverseas = false;
    private boolean mIsPhoneOrFlip = false;

    /**
     * Radius last passed to setCornerRadius. It is read again whenever the stroke or mask drawable
     * is rebuilt and when the progress bar is configured, so set it before those are created to
     * get matching corners.
     */
    private float cornerRadius;
    /**
     * Total spoken as the second number of the position phrase in adaptWallpaperTalkBack; it stays
     * 0 until setDataCount is called.
     */
    private int mDataCount;

    private int mListType;

    /**
     * Set only through setFromSettings and checked by the flag, apply-box and hide rules;
     * mIsFromSettings is instead derived from the hosting activity and only picks the split-screen
     * label width.
     */
    private boolean mFromSettings;
    private boolean mIsFromSettings;
    private boolean mRecordsEditMode;
    /**
     * Checked state given to the multi-select box in updateItemSelectView; stored together with
     * the edit mode by initEditMode.
     */
    private boolean mRecordsEditSelected;
    private ThemeItem mThemeItem = null;
    private VCheckBox mCbItemSelected = null;
    private boolean mIsDelSelectRes;
    private boolean mIsSystemRom15Version = false;
    /**
     * Refreshed by initData on each updateLayout; onConfigurationChanged compares a fresh reading
     * against it to detect a rotation.
     */
    private boolean mIsLandscape;
    private boolean mIsRtl;
    private boolean mFromSettingWallpaper;

    /**
     * Style last painted on the corner flag. updateItemStyleView skips repainting when the same
     * visible style arrives again, and updateLayout resets it to NONE so each full bind paints the
     * flag anew.
     */
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    /**
     * Last title written by bind(String); a repeat call with the same text does nothing.
     */
    private String mResName = "";
    private Resources mResources;
    /**
     * Fallback spoken name for items that are not built in and have an empty name, read by
     * getWallpaperTalkbackName.
     */
    private String mTalkbackGroupTitle;

    /**
     * Zero-based position in the list; adaptWallpaperTalkBack speaks it plus one.
     */
    private int mItemPosition = 0;

    /**
     * Picks the stroke color in getPreviewStrokeDrawable, so set it before the stroke drawable is
     * built.
     */
    private boolean mFromEditUnlock; // from unlock

    private static final int CORNER_RADII_SIZE_8 = 8;
    private static final String COLOR_DARK_GRAY = "#ff343434";

    private static final int SPECIAL_LIST_TYPE_1 = 1;
    private static final int SPECIAL_LIST_TYPE_2 = 2;
    /**
     * Flag backgrounds use alpha COLOR_MAX * COLOR_ALPHA, that is 255 × 0.4 = 102 out of 255.
     */
    private static final int COLOR_MAX = 255;
    private static final float COLOR_ALPHA = 0.4f;

    private static final int FILLET_BY_STYLE_0 = 0;
    private static final int COLS_OF_ROW_2 = 2;

    /**
     * Compared with ThemeItem.getDownloadState(), where 0 means in progress and 1 paused;
     * DOWNLOAD_DEFAULT is compared with getDownloadNetChangedType() instead.
     */
    private static final int DOWNLOAD_DEFAULT = -1;
    private static final int DOWNLOAD_ING = 0;
    private static final int DOWNLOAD_PAUSE = 1;

    /**
     * Values of ThemeItem.getUseFlag(); in speech, 0, 1 and 2 select the strings
     * wallpaper_set_lock_and_destop, flag_as_wallpaper_text and tab_unlock.
     */
    private static final int USE_FLAG_0 = 0;
    private static final int USE_FLAG_1 = 1;
    private static final int USE_FLAG_2 = 2;
    private static final int ITEM_STYLE_VIEW_RES_ID_0 = 0;
    private static final int ITEM_STYLE_VIEW_BG_ID_0 = 0;
    /**
     * Returned by getItemStyleViewResId for styles without a text label; the caller treats any
     * value not above 0 as no text.
     */
    private static final int RES_ID_DEFAULT = -1;
    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;
    private static final int INDEX_4 = 4;
    private static final int INDEX_5 = 5;
    private static final int INDEX_6 = 6;
    private static final int INDEX_7 = 7;

    private static final int MAX_LINES_1 = 1;
    private static final int MAX_LINES_2 = 2;
    private static final int TYPEFACE_WGHT_60 = 60;
    private static final int TYPEFACE_WGHT_65 = 65;

    private static final int TYPEFACE_WGHT_70 = 70;
    private static final int TYPEFACE_WDTH_0 = 0;
    private static final int SYS_COLOR_DEFAULT = 0;
    private static final int DOWNLOADING_PROGRESS_0 = 0;

    /**
     * Returned by getLoadingBg for categories that get no random background.
     */
    private static final int LOADING_BG_NEGATIVE_1 = -1;
    private static final int NIGHT_MODE_0 = 0;
    private static final int MARGINS_TOP_0 = 0;
    private static final int WIDTH_RATE_1 = 1;

    /**
     * Kinds of corner flag. Each one maps to a background drawable in getItemStyleViewBgId, and
     * some also map to a text label in getItemStyleViewResId.
     */
    public static enum ITEM_STYLE {
        NONE,

        UPDATE,

        WHOLE_THEME,

        LIVE_DESKTOP,

        PAPER_DESK,

        PAPER_LOCK,

        PAPER_LOCK_SECONDARY,

        PAPER_DESK_LOCK_PRIMARY,

        PAPER_DESK_LOCK_SECONDARY,

        PAPER_LIVE,

        CLOCK_LARGE,

        CLOCK_SMALL,

        OFFICIAL_RECOMMEND,

        SPLIT_SCREEN
    };

    public CuteResItemLayout(Context context) {
        this(context,null);
    }

    /**
     * initParameters runs before initData, so resources and device flags exist before orientation
     * and text direction are read. Child views stay null until onFinishInflate.
     */
    public CuteResItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParameters();
        initData();
    }

    /**
     * Builds the rounded overlay shown over the preview in multi-select mode, using the current
     * cornerRadius and the res_more_select_mask color.
     */
    private VRoundedCornerDrawable getPreviewMskDrawable() {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(getContext().getColor(R.color.res_more_select_mask));
        drawable.setDrawG2RoundRectRadii(true);
        return drawable;
    }


    /**
     * Builds the rounded outline drawn over the preview. Its color depends on mFromEditUnlock and
     * its width comes from the margin_05 dimension, so both the flag and cornerRadius must be set
     * beforehand.
     */
    private VRoundedCornerDrawable getPreviewStrokeDrawable() {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        drawable.setCornerRadius(cornerRadius);
        int colorStroke = mFromEditUnlock ? getContext()
                .getColor(R.color.local_resource_stroke_v3) : getContext().getColor(R.color.local_resource_stroke);
        int widthStroke = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_05);
        drawable.setStroke(widthStroke, colorStroke);

        drawable.setDrawG2RoundRectRadii(true);
        return drawable;
    }



    /** Static forms of the two drawable builders, for CuteResItemSupplier. */
    public static VRoundedCornerDrawable createPreviewStrokeDrawable(CuteResItemLayout layout) {
        return layout.getPreviewStrokeDrawable();
    }

    public static VRoundedCornerDrawable createPreviewMaskDrawable(CuteResItemLayout layout) {
        return layout.getPreviewMskDrawable();
    }

    /**
     * Reuses the view's current image drawable when it is a VRoundedCornerDrawable or a
     * GradientDrawable and only changes its radius. Any other drawable, including none, is
     * replaced by a fresh one from func. Either way, the result becomes the view's background. A
     * null view is skipped, so this may run before inflation has found the views.
     */
    private static void changeCornerRadius(ImageView view, float cornerRadius, Supplier<Drawable> func) {
        if(view != null) {
            Drawable drawable = view.getDrawable();
            if(drawable instanceof VRoundedCornerDrawable) {
                ((VRoundedCornerDrawable) drawable).setCornerRadius(cornerRadius);
            } else if(drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setCornerRadius(cornerRadius);
            } else {
                drawable = func.get();
            }
            view.setBackground(drawable);

        }
    }

    /**
     * Stores the radius first, so drawables built by the suppliers pick it up. Then it applies the
     * radius to the stroke, mask, preview, progress bar and left style view, skipping any that do
     * not exist yet.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        changeCornerRadius(mItemPreviewStroke, cornerRadius, this::getPreviewStrokeDrawable);
        changeCornerRadius(mItemPreviewMsk,cornerRadius, this::getPreviewMskDrawable);
        if(mItemPreview != null) {
            G2CornerUtil.setViewG2Corner(mItemPreview, cornerRadius);
        }
        if(mDownloadingProgress != null) {
            mDownloadingProgress.setCornerRadius(cornerRadius);
        }

        if(mItemStyleViewLeft != null) {
            G2CornerUtil.setViewG2Corner(mItemStyleViewLeft, 0, 0, cornerRadius, false, true, false, true);
        }
    }

    /**
     * Reads the device and environment traits once. mIsFromSettings is only computed when the
     * context is a FragmentActivity and stays false otherwise.
     */
    private void initParameters() {
        mResources = mContext.getResources();

        mIsFold = CommonUtils2.getInstance().isFold();

        mIsPad = CommonUtils2.getInstance().isPad();

        mIsOverseas = DeviceTypeUtils.isOverseas();

        mIsPhoneOrFlip = CommonUtils2.getInstance().isPhoneOrFlip();

        mIsSystemRom15Version = OsVersionUtils.isSystemRom15Version();

        if (getContext() instanceof FragmentActivity) {
            mIsFromSettings = FoldScreenUtils.isFromSettings((FragmentActivity)getContext());
        }
    }

    /**
     * Called from the constructor and again by updateLayout, so a reused tile picks up the current
     * orientation and the locale's text direction.
     */
    private void initData() {
        mIsLandscape = FoldUtils.isScreenLandscape(getContext());
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * When the tile becomes visible with the flag text showing, this recolors the UPDATE or
     * OFFICIAL_RECOMMEND flag vector. The base color is a ROM15-dependent color when opened from
     * settings, or the theme color otherwise, passed through getOS4SysColor. Overseas builds with
     * Material You then take the dynamic p40 color; failing that, black-and-white night mode takes
     * its own color.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        int upDateColor = SYS_COLOR_DEFAULT;
        boolean tmpSystem15 = mIsSystemRom15Version;
        boolean tmpOverseas = mIsOverseas;
        if (visibility == View.VISIBLE) {
            if (mItemStyleViewText != null && mItemStyleViewText.getVisibility() == View.VISIBLE) {
                if (mFromSettings) {
                    upDateColor = tmpSystem15 ? mContext.getColor(R.color.common_black_topic_text) :  mContext.getColor(R.color.color_main_flip);
                    upDateColor = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, upDateColor);
                    if (mIsOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                        upDateColor = mContext.getColor(R.color.material_dynamic_color_p40);
                    } else if(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                        upDateColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                    }
                } else {
                    upDateColor = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, mContext.getColor(CommonUtils2.getThemeColor(mContext)));
                    if (mIsOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                        upDateColor = mContext.getColor(R.color.material_dynamic_color_p40);
                    } else if(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                        upDateColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                    }
                }
                if (mItemStyle == ITEM_STYLE.UPDATE) {
                    int resId = (tmpSystem15 && mFromSettings) ? R.drawable.ic_flag_update_water_fall_cute_setting
                            : ((tmpSystem15 && !tmpOverseas) ? R.drawable.ic_flag_update_water_fall_new : R.drawable.ic_flag_update_water_fall);
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewText, resId, "update_path", upDateColor);
                } else if (mItemStyle == ITEM_STYLE.OFFICIAL_RECOMMEND) {
                    int resId = (tmpSystem15 && mFromSettings) ? R.drawable.ic_flag_download_fall_cute_setting
                            : ((tmpSystem15 && !tmpOverseas) ? R.drawable.label_res_download_new : R.drawable.label_res_download);
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewText, resId, "official_path", upDateColor);
                }
            }
        }
    }

    public FilterImageView getImageView() {
        return mItemPreview;
    }

    public ImageView getItemPreviewStroke() {
        return mItemPreviewStroke;
    }

    /**
     * An empty title is logged and ignored, so the tile keeps its previous text; an unchanged
     * title is skipped. Example: bind("A") twice writes once. The content description, category
     * plus title, is only set once mThemeItem exists, which means after updateLayout.
     */
    public void bind(String title) {
        if (TextUtils.isEmpty(title)) {
            ThemeLog.e(TAG, "bind title is empty, mResName=" + mResName);
            return;
        }
        if (mItemTitle != null && !TextUtils.equals(title, mResName)) {
            mResName = title;
            mItemTitle.setText(title);
            // On pads the title keeps the font's extra top and bottom padding.
            if (mIsPad) {
                mItemTitle.setIncludeFontPadding(true);
            }
            ThemeItem item = mThemeItem;
            if (item == null) {
                return;
            }
            this.setContentDescription(AccessibilityUtils2.stringAppend(AccessibilityUtils2.getCategoryDesc(item.getCategory()), AccessibilityUtils2.separator, title));
        }
    }

    /**
     * item must not be null, because its getIsInnerRes is read before the type test.
     */
    public void bind(ThemeItem item, String title, int type) {
        // built-in resources of type 9 show a fixed title
        if (item.getIsInnerRes() && type == 9) {
            bind(getContext().getString(R.string.system_built_in));
        } else {
            bind(title);
        }
    }

    /**
     * Writes and shows the bottom-left title. Overseas builds allow two lines at 17sp with
     * relative margins of 17dp start, 36dp end and 12dp bottom, and weight 65 instead of 70. An
     * empty title leaves the view's visibility as it was.
     */
    public void setShowAggregationBehaviorWallpaperTitle(String title) {
        TextView wallPaperText = (TextView)this.findViewById(R.id.item_bottom_left_title);
        TypefaceUtils.setTypeface(wallPaperText, TYPEFACE_WGHT_70);
        if (mIsOverseas && wallPaperText != null && wallPaperText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            wallPaperText.setMaxLines(MAX_LINES_2);
            wallPaperText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)wallPaperText.getLayoutParams();
            params.setMarginsRelative(DensityUtil.dp2px(getContext(), 17f), MARGINS_TOP_0, DensityUtil.dp2px(getContext(), 36f), DensityUtil.dp2px(getContext(), 12f));
            wallPaperText.setLayoutParams(params);
            TypefaceUtils.setTypeface(wallPaperText, TYPEFACE_WGHT_65);
        }
        if (wallPaperText != null && !TextUtils.isEmpty(title)) {
            wallPaperText.setText(title);
            wallPaperText.setVisibility(View.VISIBLE);
        }
    }

    public void setHideAggregationBehaviorWallpaperTitle() {
        TextView wallPaperText = (TextView)this.findViewById(R.id.item_bottom_left_title);
        if (wallPaperText != null) {
            wallPaperText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to category-1 items that are not built in and have a name. It reads mItemTitle
     * directly, so call it after inflation.
     */
    public void setThirdThemeName(ThemeItem item) {
        if(item != null && !TextUtils.isEmpty(item.getName()) && !item.getIsInnerRes() && item.getCategory() == 1) {
            mItemTitle.setVisibility(View.VISIBLE);
            mItemTitle.setText(item.getName());
        }
    }

    public void setTitleGone() {
        if (mItemTitle != null) {
            mItemTitle.setVisibility(View.GONE);
        }
    }

    public ThemeItem getThemeItem() {
        return mThemeItem;
    }

    /**
     * Main bind entry; item must not be null. Call initEditMode, setFromSettings and
     * setDelSelectRes first, because the flag, apply-box, progress and select steps read those
     * flags. The flag is painted before any talkback text is built, so appendWallpaperStatus sees
     * the current flag text.
     */
    public void updateLayout(ThemeItem item, int listType, int position, int lockPreviewType, int start) {
        ThemeLog.d(TAG, "updateLayout");
        mItemStyle = ITEM_STYLE.NONE;
        mThemeItem = item;
        mListType = listType;
        int resType = mResType = item.getCategory();
        mItemPosition = position;
        // The radius is set before the progress bar and the select views are built, so they take
        // this item's radius.
        updateCornerRadius();
        initData();

        updateItemStyleView(item, listType);
        // The in-use box is left untouched for display-type-1 items while the showCollect
        // preference is on, and for list types 11 and 14. Otherwise it shows only for items in use
        // outside edit mode.
        if (!(SharedPrefUtils.getBooleanSpValue("showCollect", false) && item.getDisplayType() == 1)) {
            if (listType != 11 && listType != 14) {
                updateItemApplyView(item.getUsage() && !mRecordsEditMode);
            }
        }
        updateDownloadingProgress(item, listType);
        updateSpecialLayout(lockPreviewType);
        // Categories 9 and 2 opened from settings lose their title and bottom bar. Both hides
        // inside also require mFromSettings, so listType 1 on its own leaves them as they are.
        if ((mFromSettings || listType == 1) && (resType == 9 || resType == 2)) {
            if (mFromSettings) {
                setTitleGone();
            }

            if (mBottomLayout != null && mFromSettings) {
                mBottomLayout.setVisibility(View.GONE);
            }
        }
        // Overseas builds outside settings also hide the title and bottom bar for categories 9 and
        // 2.
        if ((resType == 9 || resType == 2) && mIsOverseas && !mFromSettings) {
            setTitleGone();
            if (mBottomLayout != null) {
                mBottomLayout.setVisibility(View.GONE);
            }
        }
        updateItemSelectView(listType, mResType);
        updateBottomLayout();
    }

    /**
     * Pads only: the bottom bar's bottom margin comes from bottom_layout_margin_bottom_16, and
     * other devices keep the layout's value.
     */
    private void updateBottomLayout() {
        if (!mIsPad) {
            return;
        }
        if (mBottomLayout != null) {
            VViewUtils.setMarginBottom(mBottomLayout, mResources.getDimensionPixelSize(R.dimen.bottom_layout_margin_bottom_16));
        }
    }

    /**
     * Lighter rebind for download state changes that refreshes only the flag and the progress bar.
     * mItemStyle is not reset here, so an unchanged flag style is only repainted if it is
     * PAPER_LIVE or OFFICIAL_RECOMMEND.
     */
    public void updateDownloadView(ThemeItem item, int listType) {
        mThemeItem = item;
        updateItemStyleView(item, listType);
        updateDownloadingProgress(item, listType);
    }

    /**
     * Categories 105 and 1 use DEFAULT_RADIUS; every other category asks
     * getAggregationWallpaperRadius, passing whether the category is 13. Does nothing before an
     * item is bound.
     */
    public void updateCornerRadius() {
        if(mThemeItem == null) {
            return;
        }
        int cornerRadius = 0;
        if(mThemeItem.getCategory() == 105) {
            cornerRadius = ImageLoadUtils.DEFAULT_RADIUS;
        } else if(mThemeItem.getCategory() == 1) {
            cornerRadius = ImageLoadUtils.DEFAULT_RADIUS;
        } else {
            cornerRadius = ImageLoadUtils.getAggregationWallpaperRadius(mThemeItem.getCategory() == 13);
        }
        setCornerRadius(cornerRadius);

    }


    /**
     * Clears and hides the flag text and restores its default background. mItemStyle is kept, so
     * repainting the same style afterwards relies on updateLayout resetting it.
     */
    public void reset() {
        if (mItemStyleViewText != null) {
            mItemStyleViewText.setText("");
            mItemStyleViewText.setVisibility(View.GONE);
            mItemStyleViewText.setBackgroundResource(R.drawable.ic_thumb_flag_8dp_bg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Looks up the inflated children. A given layout may lack any of them, so later code
     * null-checks most of them. The mask gets its rounded background here, with the radius known
     * at this point, which is 0 until setCornerRadius runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mItemPreview = (FilterImageView)findViewById(R.id.item_preview);
        mItemPreviewStroke = (ImageView) findViewById(R.id.item_preview_stroke);
        mBottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);

        mItemPreviewMsk = findViewById(R.id.item_preview_mask);
        if(mItemPreviewMsk != null) {
            mItemPreviewMsk.setBackground(getPreviewMskDrawable());
        }

        if (mItemPreview != null) {
            // Night-mode value 0 goes through ThemeUtils.setNightMode for the preview and stroke
            // here, and for the layout itself at the end.
            ThemeUtils.setNightMode(mItemPreview, NIGHT_MODE_0);
        }
        if (mItemPreviewStroke != null) {
            ThemeUtils.setNightMode(mItemPreviewStroke, NIGHT_MODE_0);
        }
        mItemStyleViewLeft = (RelativeLayout)findViewById(R.id.item_style_left);
        mItemStyleViewText = (TextView)findViewById(R.id.item_style_text);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mItemStyleViewText, 3);
        mItemTitle = (TextView)findViewById(R.id.item_title);
        if(mItemTitle != null){
            // The title typeface comes from FontUtils with weight 60 and width 0.
            Typeface typeface = FontUtils.getHanYiTypeface(TYPEFACE_WGHT_60, TYPEFACE_WDTH_0, true, true);
            mItemTitle.setTypeface(typeface);
        }
        if (mItemPreview != null) {
            ThemeUtils.setNightMode(mItemPreview, NIGHT_MODE_0);
        }
        ThemeUtils.setNightMode(this, NIGHT_MODE_0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * @param style
     * @return ItemStyleViewBgId
     */
    private int getItemStyleViewBgId(ITEM_STYLE style) {
        // Picks the flag drawable. UPDATE and OFFICIAL_RECOMMEND vary with settings origin, ROM15
        // and overseas; for example, a non-settings ROM15 device that is not overseas gets
        // ic_flag_update_water_fall_new for UPDATE. Every other style, SPLIT_SCREEN included, gets
        // ic_thumb_flag.
        boolean tmpSystem15 = mIsSystemRom15Version;
        boolean tmpOverseas = mIsOverseas;
        switch (style) {
            case UPDATE:
                return mFromSettings ? ((tmpSystem15) ? R.drawable.ic_flag_update_water_fall_cute_setting : R.drawable.ic_flag_update_water_fall_setting)
                        : (tmpSystem15 && !tmpOverseas ? R.drawable.ic_flag_update_water_fall_new : R.drawable.ic_flag_update_water_fall);
            case OFFICIAL_RECOMMEND:
                return mFromSettings ? (tmpSystem15 ? R.drawable.ic_flag_download_fall_cute_setting : R.drawable.label_res_download)
                                : (tmpSystem15 && !tmpOverseas ? R.drawable.label_res_download_new : R.drawable.label_res_download);
            case SPLIT_SCREEN:
                return R.drawable.ic_thumb_flag;
            default:
                return R.drawable.ic_thumb_flag;
        }
    }

    /**
     * @param style
     * @return ItemStyleViewResId
     */
    private int getItemStyleViewResId(ITEM_STYLE style) {
        // Returns a string resource for styles that carry words. UPDATE, NONE, WHOLE_THEME,
        // OFFICIAL_RECOMMEND and SPLIT_SCREEN get RES_ID_DEFAULT. PAPER_LIVE reads mThemeItem, so
        // an item must already be bound.
        int nResId = RES_ID_DEFAULT; // default
        switch (style) {
            case UPDATE:
                nResId = RES_ID_DEFAULT;
                break;
            case LIVE_DESKTOP:
                nResId = R.string.flag_as_wallpaper_text;
                break;
            case PAPER_DESK:
                nResId = R.string.flag_as_wallpaper_text;
                break;
            case PAPER_LOCK:
                nResId = R.string.tab_unlock;
                break;
            case PAPER_DESK_LOCK_PRIMARY:
                nResId = R.string.flag_as_wallpaper_text;
                break;
            case PAPER_DESK_LOCK_SECONDARY:
                nResId = R.string.flag_as_wallpaper_text;
                break;
            case PAPER_LOCK_SECONDARY:
                nResId = R.string.flag_as_secondary_lockscreen;
                break;
            case PAPER_LIVE:
                // only monster live wallpapers get a text label
                if (mThemeItem.getPackageName() != null && mThemeItem.getPackageName().startsWith("com.vivo.livewallpaper.monster")) {
                    nResId = R.string.flag_as_monster_live_text;
                }
                break;
            case CLOCK_LARGE:
                nResId = R.string.flag_as_large_clock;
                break;
            case CLOCK_SMALL:
                nResId = R.string.flag_as_small_clock;
                break;
            default:
                break;
        }
        return nResId;
    }

    private void updateDownloadingProgress(ThemeItem item, int listType) {
        // Shows, updates or removes the progress overlay. When not downloading, a missing install
        // hint removes the bar and re-enables its text for later reuse, while a present hint shows
        // it at 0 with the text hidden. When downloading, the label is the pause hint, the
        // waiting-for-WLAN hint, the paused string or empty, tried in that order.
        final boolean isDownloading = item.getFlagDownloading();
        // Logging sits in its own try, so an exception while building the message does not stop
        // the update.
        try {
            ThemeLog.d(TAG, "updateDownloadingProgress themeItem : " + item.getName() + " , resId = " + item.getResId() + " , downloading = " + isDownloading + " , downloaded = " + item.getFlagDownload()
                    + " , installingHint = " + item.getExtraParams("apkInstallingHint") + " , process = " + item.getDownloadingProgress());
        } catch (Exception e) {
            ThemeLog.w(TAG, "updateDownloadingProgress ,e : ", e);
        }

            if (!isDownloading) {
                final String apkInstallingHint = item.getExtraParams("apkInstallingHint");
                if(TextUtils.isEmpty(apkInstallingHint)) {
                    if (mDownloadingProgress != null) {
                        mDownloadingProgress.setProgressTextHide(false);
                        removeView(mDownloadingProgress);
                    }
                } else {
                    initDownloadingProgress(item.getCategory(), listType);
                    if (mDownloadingProgress != null) {
                        mDownloadingProgress.setProgressTextHide(true);
                        mDownloadingProgress.setProgress(DOWNLOADING_PROGRESS_0, apkInstallingHint);
                    }
                }
            } else {
                long downloadId = item.getDownloadId();
                // In edit mode the bar shows the deletion progress instead of the download
                // progress.
                int downloadingProgress = mRecordsEditMode ? item.getProgressDeleteRes() : item.getDownloadingProgress();
                int downloadState = item.getDownloadState();
                String downloadPauseHint = item.getExtraParams("downloadPauseHint");
                initDownloadingProgress(item.getCategory(), listType);
                // The pause hint is used only when the state is paused, a hint exists, and
                // NetworkUtilities does not report the network as disconnected for mResType.
                boolean mIsDownloadPause = downloadState == DOWNLOAD_PAUSE && !TextUtils.isEmpty(downloadPauseHint)
                        && !NetworkUtilities.isNetworkDisConnect(mResType);
                // 预约下载只在 Wi-Fi 下显示暂停提示
                if (mIsDownloadPause && mThemeItem.isBookingDownload()) {
                    mIsDownloadPause = NetworkUtilities.isWifiConnected();
                }
                if (mDownloadingProgress != null) {
                    if (DeviceUtils2.DEBUG()) {
                        ThemeLog.i(TAG, "updateDownloadingProgress-downloadState=" + item.getDownloadState()
                            + ", downloading=" + item.getFlagDownloading() + ", isBookingDownload="
                            + item.isBookingDownload() + ", progress=" + item.getDownloadingProgress()
                            + ", name=" + item.getName());
                    }
                    if (mIsDownloadPause) {
                        mDownloadingProgress.setProgress(downloadingProgress, downloadPauseHint);
                    } else {
                        if (DownloadUtils.isDownloadWaitingWlan(item)) {
                            String waitingHint = DownloadUtils.getWaitingHintText(mContext, item);
                            waitingHint = CommonUtils2.checkWlanString(waitingHint);
                            mDownloadingProgress.setProgress(downloadingProgress, waitingHint);
                        } else if (downloadState == DOWNLOAD_PAUSE && item.getDownloadingProgress() > DOWNLOAD_ING){
                            mDownloadingProgress.setProgress(downloadingProgress, mContext.getString(R.string.talkback_paused));
                        } else {
                            mDownloadingProgress.setProgress(downloadingProgress, "");
                        }
                    }
                    mDownloadingProgress.setDownloadId(downloadId);
                }
            }
        // Only local lists (listType 1) rebuild the spoken description here, so its download
        // percentage follows each refresh.
        if(listType == 1) {
            adapterLocalTalkBack(item);
        }
    }

    /**
     * Creates the bar once and reuses it. It is added only when it has no parent, so repeated
     * calls never add it twice, and a removal elsewhere lets it be added again later. Its rules
     * stretch it over all four edges of the preview. It reads mThemeItem, so the item must be
     * stored first.
     */
    private void initDownloadingProgress(int resType, int listType) {
        if(mDownloadingProgress == null) {
            mDownloadingProgress = new DownloadProgressBar(mContext);
        }
        Activity activity = ContextUtils2.findActivity(getContext());
        // Whether the bar shows its hint follows the hosting ResListActivity's
        // isCustomizedOrUnlock; other hosts leave the bar's earlier setting in place.
        if (activity instanceof ResListActivity) {
            mDownloadingProgress.setShowHint(((ResListActivity)activity).isCustomizedOrUnlock());
        }
        mDownloadingProgress.setListType(mThemeItem.getDisplayType());
        mDownloadingProgress.setCornerRadius(cornerRadius);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        progressParams.addRule(RelativeLayout.ALIGN_START, R.id.item_preview);
        progressParams.addRule(RelativeLayout.ALIGN_END, R.id.item_preview);
        progressParams.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
        progressParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
        if (mRecordsEditMode) {
            // 多选模式时checkbox 和蒙层要保证在进度条之上显示
            if (mCbItemSelected != null) {
                mCbItemSelected.bringToFront();
            }
            if (mItemPreviewMsk != null) {
                mItemPreviewMsk.bringToFront();
            }
        }
        if(mDownloadingProgress.getParent() == null) {
            this.addView(mDownloadingProgress, progressParams);
        }
        ThemeLog.d(TAG, "initDownloadingProgress ："
                + " listType = " + listType + ", mFromSettingWallpaper = " + mFromSettingWallpaper);
        ThemeLog.d(TAG, "initDownloadingProgress ："
                + "  mThemeItem name = " + mThemeItem.getName() + " , resType = " + resType + " ,isDownloaded = " + mThemeItem.getFlagDownload());

        //适配折叠屏下载进度条
        FoldScreenUtils.downloadProgressBarWidthResponse(resType, listType, mThemeItem, mDownloadingProgress);
    }

    /**
     * Short form used by the item decision tree: the flag is always hidden in edit mode, and no
     * split-screen bits are passed.
     */
    private void updateItemStyleView(boolean isVisible, ITEM_STYLE style) {
        updateItemStyleView(isVisible && !mRecordsEditMode, style, USE_FLAG_0);
    }

    /**
     * Shows or hides the corner flag for the given style.
     * @param isVisible
     * @param style
     * @param useFlag
     */
    private void updateItemStyleView(boolean isVisible, ITEM_STYLE style, int useFlag) {
        // Applies one flag style. It returns early without the text view, and hides an UPDATE flag
        // while the online switch is off. Otherwise it sets visibility and, only when visible,
        // positions and paints the flag and remembers the style. Hiding leaves mItemStyle
        // unchanged.
        ThemeLog.i(TAG, "updateItemStyleView: " + " show = " +isVisible + " , ITEM_STYLE = " +style.name());
        if (mItemStyleViewText == null) {
            return;
        }
        if (style == ITEM_STYLE.UPDATE && !SharedPrefUtils.getOnlineSwitchState() && isVisible) {
            mItemStyleViewText.setVisibility(View.GONE);
            return;
        }

        mItemStyleViewText.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // Example: two PAPER_DESK calls in a row paint once, unless updateLayout reset mItemStyle
        // between them. PAPER_LIVE and OFFICIAL_RECOMMEND are painted on every visible call.
        if (isVisible && (style != mItemStyle || style == ITEM_STYLE.PAPER_LIVE || style == ITEM_STYLE.OFFICIAL_RECOMMEND)) {
            int upDateColor = SYS_COLOR_DEFAULT;
            int nRes = getItemStyleViewBgId(style);
            // Position depends on the drawable: the two cute_setting drawables sit bottom-end, and
            // all others sit top-end.
            adapterItemStyleViewPosition(nRes);
            // The official flag is a recolored vector with no text. Here the black-and-white night
            // mode check runs after the Material You check, so it wins when both apply.
            if (style == ITEM_STYLE.OFFICIAL_RECOMMEND) {
                mItemStyleViewText.setVisibility(View.VISIBLE);
                if(mFromSettings) {
                    upDateColor = mIsSystemRom15Version? mContext.getColor(R.color.common_black_topic_text) : mContext.getColor(R.color.color_main_flip);
                } else {
                    upDateColor = mContext.getColor(CommonUtils2.getThemeColor(mContext));
                }
                upDateColor = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, upDateColor);
                /**适配M3**/
                if (mIsOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    upDateColor = mContext.getColor(R.color.material_dynamic_color_p40);
                }
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    upDateColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                }
                if (mItemStyleViewText != null) {
                    mItemStyleViewText.setText("");
                }
                VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewText, nRes, "official_path", upDateColor);
            } else if (style == ITEM_STYLE.SPLIT_SCREEN) {
                if (mItemStyleViewText != null) {
                    mItemStyleViewText.setMaxLines(1);
                    if(FoldScreenUtils.isInnerScreen() && !mIsFromSettings) {
                        mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_84));
                    } else {
                        mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_62));
                    }
                    mItemStyleViewText.setEllipsize(TextUtils.TruncateAt.END);
                    mItemStyleViewText.setText(getSplitScreenStyleTextByUseFlag(mContext, useFlag));
                    ThemeUtils.setNightMode(mItemStyleViewText, NIGHT_MODE_0);
                    mItemStyleViewText.setBackgroundResource(nRes);
                }
            } else {
                // Styles with a text label: PAPER_DESK on ROM15 phones gets the dark background
                // from setBlackCornerMarkerBackgroundCornerRadiusOs5. Other labels on
                // ic_thumb_flag get a dark drawable rounded on two corners, and anything else uses
                // the drawable resource as it is.
                int nResId = getItemStyleViewResId(style);
                if (nResId > ITEM_STYLE_VIEW_RES_ID_0) {
                    if (mItemStyleViewText != null) {
                        mItemStyleViewText.setText(mContext.getString(nResId));
                    }
                    if(style == ITEM_STYLE.PAPER_DESK && mIsSystemRom15Version && !mIsPad) {
                        setBlackCornerMarkerBackgroundCornerRadiusOs5(mItemStyleViewText, style);

                        int paddingVertical = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_3);
                        int paddingHorizontal = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8);
                        VViewUtils.setPadding(mItemStyleViewText, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    } else if (nRes == R.drawable.ic_thumb_flag) {
                        // Radius comes from getFilletByStyle with the margin_10 dimension and 100;
                        // the fill is black_no_night at alpha 102 out of 255.
                        float cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
                        drawable.setCornerRadii(new float[] {0, 0, cornerRadius, cornerRadius,
                                0, 0, cornerRadius, cornerRadius});
                        drawable.setColor(getContext().getColor(R.color.black_no_night));
                        drawable.setAlpha((int)(COLOR_MAX * COLOR_ALPHA));
                        drawable.setDrawG2RoundRectRadii(true);
                        mItemStyleViewText.setBackground(drawable);
                        int paddingVertical = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_3);
                        int paddingHorizontal = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8);
                        VViewUtils.setPadding(mItemStyleViewText, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    } else if(mItemStyleViewText != null) {
                        mItemStyleViewText.setBackgroundResource(nRes);
                    }
                } else {
                    // With no text label, the flag is hidden first and shown again only for a
                    // drawable other than the plain thumb backgrounds. UPDATE gets an update
                    // vector, so it shows and is recolored. A PAPER_LIVE item whose package does
                    // not match gets ic_thumb_flag and stays hidden.
                    mItemStyleViewText.setVisibility(View.GONE);
                    if(nRes > ITEM_STYLE_VIEW_BG_ID_0 && nRes != R.drawable.ic_thumb_flag_8dp_bg
                            && nRes != R.drawable.flag_res_type && nRes != R.drawable.ic_thumb_flag) {
                        mItemStyleViewText.setVisibility(View.VISIBLE);
                        // From settings the base color is color_main_flip; otherwise it is the
                        // theme color. The Material You and night-mode overrides follow.
                        if(mFromSettings) {
                            upDateColor = mContext.getColor(R.color.color_main_flip);
                        } else {
                            upDateColor = mContext.getColor(CommonUtils2.getThemeColor(mContext));
                        }
                        upDateColor = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, upDateColor);
                        /**适配M3**/
                        if (mIsOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                            upDateColor = mContext.getColor(R.color.material_dynamic_color_p40);
                        }
                        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                            upDateColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                        }
                        if(nRes == R.drawable.ic_flag_downloaded_water_fall
                                || nRes == R.drawable.ic_flag_downloaded_water_fall_setting) {
                            VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewText, nRes, "download_path", upDateColor);
                        } else if(nRes == R.drawable.ic_flag_update_water_fall
                                || nRes == R.drawable.ic_flag_update_water_fall_setting
                                || nRes == R.drawable.ic_flag_update_water_fall_setting_new
                                || nRes == R.drawable.ic_flag_update_water_fall_new){
                            VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewText, nRes, "update_path", upDateColor);
                        } else {
                            mItemStyleViewText.setBackgroundResource(nRes);
                        }
                        if (mItemStyleViewText != null) {
                            mItemStyleViewText.setText("");
                        }
                    }
                }
            }
            // Stored only after a visible paint, which is what lets the next identical style be
            // skipped.
            mItemStyle = style;
        }
    }

    // 适配更新标签在右下角
    private void adapterItemStyleViewPosition(int nRes) {
        // Bottom-end placement is a 20dp × 20dp box with 5dp right and bottom margins; otherwise
        // the label wraps its content at top-end with zero relative margins. The END rules follow
        // the layout direction.
        if(mItemStyleViewText != null) {
            if(nRes == R.drawable.ic_flag_update_water_fall_cute_setting || nRes == R.drawable.ic_flag_download_fall_cute_setting) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
                int width4 = DensityUtil.dp2px(5f);
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(0, 0, width4, width4);
                mItemStyleViewText.setLayoutParams(layoutParams);
            } else{
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                layoutParams.setMarginsRelative(ITEM_STYLE_VIEW_RES_ID_0, MARGINS_TOP_0, ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0);
                mItemStyleViewText.setLayoutParams(layoutParams);
            }
        }
    }

    public void setFromSettings(boolean fromSettings) {
        mFromSettings = fromSettings;
    }

    /**
     * Rebuilds the in-use box on every call. Any previous box is removed, and a new VCheckBox is
     * created checked, not clickable, not focusable and hidden from accessibility. It is then
     * colored and added at the preview's bottom corner.
     */
    private void initItemApplyView() {
        if (mItemApplyView != null) {
            removeView(mItemApplyView);
        }
        mItemApplyView = new VCheckBox(mContext, null);
        mItemApplyView.changeCheckBoxType(3);
        AccessibilityUtils2.setViewNoAccessibility(mItemApplyView);
        AccessibilityUtils2.setViewNoFocusable(mItemApplyView);
        mItemApplyView.setChecked(true);
        mItemApplyView.setClickable(false);
        mItemApplyView.setFocusable(false);
        mItemApplyView.fixedFont(true);
        // Minimum size is zeroed except on overseas builds before ROM15. Further down,
        // non-overseas devices on Android R or newer raise it to 18dp.
        if (!mIsOverseas || (mIsOverseas && mIsSystemRom15Version)) {
            mItemApplyView.setMinWidth(ITEM_STYLE_VIEW_RES_ID_0);
            mItemApplyView.setMinHeight(ITEM_STYLE_VIEW_RES_ID_0);
        }

        int color = 0;
        if (mFromSettings) {
            color = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, mContext.getColor(R.color.color_main_flip));
        } else {
            color = ThemeIconUtils.getOS4SysColor(COLS_OF_ROW_2, 1, mContext.getColor(CommonUtils2.getThemeColor(mContext)));
        }
        /**适配M3**/
        if (mIsOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            color = mContext.getColor(R.color.material_dynamic_color_p40);
        }
        mItemApplyView.setCheckBackgroundAndFrameColor(color, mContext.getColor(R.color.white));
        // Non-overseas devices not on ROM 13.0 swap in a custom check drawable: ic_flag_using from
        // settings, otherwise the theme-color drawable, or its highlight variant when
        // high-contrast text is on. A load failure is logged and the default look stays.
        if (!mIsOverseas && !OsVersionUtils.isSystemRom130Version()) {
            try {
                int resId = mFromSettings ? R.drawable.ic_flag_using : (AndroidFeatureAdapterUtils.isHighTextContrastEnabled(mContext) ? R.drawable.ic_flag_using_theme_color_highlight : R.drawable.ic_flag_using_theme_color);
                Drawable drawable = ThemeApp.getInstance().getDrawable(resId);
                mItemApplyView.setVButtonDrawable(drawable);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initItemApplyView err :", e);
            }
        }

        LayoutParams applyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        applyParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
        // Direction is recomputed from ThemeUtils.sLocale instead of reading mIsRtl. In RTL the
        // box aligns to the preview's left edge, otherwise to its right edge.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            applyParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview);
        } else {
            applyParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_preview);
        }
        // ROM15 phones use the margin_5 dimension; other devices use 5dp scaled by
        // getMatchDensityValue. For categories 13, 2 and 9 the next block overwrites both choices.
        if (mIsSystemRom15Version && !mIsPad) {
            int margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
            if (isRtl) {
                applyParams.setMargins(margin, 0, 0, margin);
            } else {
                applyParams.setMargins(0, 0, margin, margin);
            }
        } else {
            if (isRtl) {
                applyParams.setMargins((int) (DensityUtil.dp2px(5f) * DensityUtil.getMatchDensityValue()), ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, (int) (DensityUtil.dp2px(5f) * DensityUtil.getMatchDensityValue()));
            } else {
                applyParams.setMargins(ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, (int) (DensityUtil.dp2px(5f) * DensityUtil.getMatchDensityValue()), (int) (DensityUtil.dp2px(5f) * DensityUtil.getMatchDensityValue()));
            }
        }
        // Category 13 takes its margin from behavior_item_apply_padding scaled by density;
        // categories 2 and 9 use 5dp scaled the same way.
        if ((mThemeItem != null && mThemeItem.getCategory() == 13)
                || mThemeItem.getCategory() == 2 || mThemeItem.getCategory() == 9) {
            if (mThemeItem.getCategory() == 13) {
                int PL = (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.behavior_item_apply_padding) * DensityUtil.getMatchDensityValue());
                if (isRtl)
                    applyParams.setMargins(PL, ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, PL);
                else
                    applyParams.setMargins(ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, PL, PL);
            } else {
                int PL = (int) (DensityUtil.dp2px(5f) * DensityUtil.getMatchDensityValue());
                if (isRtl)
                    applyParams.setMargins(PL, ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, PL);
                else
                    applyParams.setMargins(ITEM_STYLE_VIEW_RES_ID_0, ITEM_STYLE_VIEW_RES_ID_0, PL, PL);
            }
        }
        if (!mIsOverseas && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mItemApplyView.setMinWidth(DensityUtil.dp2px(WIDTH_RATE_1 * 18));
            mItemApplyView.setMinHeight(DensityUtil.dp2px(WIDTH_RATE_1 * 18));
        }
        addView(mItemApplyView, applyParams);
    }

    /**
     * Hiding removes the box. Showing rebuilds it, except when opened from settings on ROM15;
     * there nothing is added, and a box from an earlier bind stays as it was.
     */
    private void updateItemApplyView(boolean isVisible) {
        if (!isVisible) {
            if (mItemApplyView != null) {
                removeView(mItemApplyView);
            }
            return;
        }
        if (!mFromSettings || !mIsSystemRom15Version) {
            initItemApplyView();
        }
    }

    /**
    * Special list types use a dark title color.
    * @param specialType
    */
    private void updateSpecialLayout(int specialType) {
        // Only special types 1 and 2 turn the title dark gray. Other types do not restore an
        // earlier color, so a reused tile keeps the color it already had.
        if (specialType != SPECIAL_LIST_TYPE_1 && specialType != SPECIAL_LIST_TYPE_2) {
            return;
        }
        if (mItemTitle != null) {
            mItemTitle.setTextColor(Color.parseColor(COLOR_DARK_GRAY));
        }
    }

    /**
    * @description: 本地列表无障碍描述
    */
    public void adapterLocalTalkBack(ThemeItem themeItem) {
        // Spoken text for local lists: the category (non-wallpapers only), the name, and a
        // downloading phrase with percentage when progress is above 0. Then comes the wallpaper
        // status, or the applied phrase for items in use. Progress and state are read from
        // mThemeItem, so pass the bound item.
        if (themeItem == null) {
            return;
        }
        Context context = getContext();

        StringBuilder description = new StringBuilder();
        if(!isWallpaperRes(themeItem.getCategory())) {
            description.append(AccessibilityUtils2.getCategoryDesc(themeItem.getCategory()));
            description.append(AccessibilityUtils2.separator);
        }
        description.append(getWallpaperTalkbackName(themeItem));
        description.append(AccessibilityUtils2.separator);
        if(!isWallpaperRes(themeItem.getCategory())) {
            if (mThemeItem.getFlagDownloading()) {
                if (themeItem.getDownloadingProgress() > 0) {
                    LogHelper.appendStringResource(context, R.string.description_text_downloading, description, AccessibilityUtils2.separator);
                    String progress = context.getString(R.string.speech_text_res_list_downloading_text, mThemeItem.getDownloadingProgress());
                    description.append(progress);
                    description.append(AccessibilityUtils2.separator);
                }
            }
        }

        if (isWallpaperRes(mThemeItem.getCategory())) {
            appendWallpaperStatus(description);
        } else if(themeItem.getUsage()) {
            description.append(context.getString(R.string.toast_apply_success_new));
        }
        this.setContentDescription(description);
        // Adds the activate string as the spoken hint for the click action.
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(this, "", context.getString(R.string.speech_text_activate));

    }

    /**
    * @description: adapter talk back
    */
    public void adaptTalkBack() {
        // Picks the description builder by list type: 1 and 11 use the local builder, 3 the search
        // builder, and downloading wallpapers the wallpaper builder. Anything else gets category
        // and name, plus status for wallpapers, as the double-tap text, and loses its long-click
        // action.
        if (mThemeItem == null) {
            return;
        }

        if (mListType == 1 ||
                mListType == 11) {
            adapterLocalTalkBack(mThemeItem);
            return;
        }

        if(mListType == 3) {
            adapterSearchTalkBack(mThemeItem);
            return;
        }

        if(isWallpaperRes(mThemeItem.getCategory()) && mThemeItem.getFlagDownloading()) {
            adaptWallpaperTalkBack(mThemeItem);
            return;
        }

        final StringBuilder contentDescription = new StringBuilder();

        if(!isWallpaperRes(mThemeItem.getCategory())) {
            contentDescription.append(AccessibilityUtils2.getCategoryDesc(mResType));
        }

        contentDescription.append(getWallpaperTalkbackName(mThemeItem));

        if (isWallpaperRes(mThemeItem.getCategory())) {
            contentDescription.append(AccessibilityUtils2.separator);
            appendWallpaperStatus(contentDescription);
        }
        AccessibilityUtils2.setDoubleTapDesc(this, contentDescription.toString());
        AccessibilityUtils2.removeLongClickAction(this);
    }

    /**
     * Builds wallpaper speech from dash-separated parts: name, position, then state. Names
     * starting with "wallpaper" are spoken as empty outside category 9, which uses
     * getWallpaperTalkbackName. Example: mItemPosition 0 with mDataCount 20 passes 1 and 20 to
     * speech_pop_window_count. The tile is announced as a Button and made focusable.
     */
    public void adaptWallpaperTalkBack(ThemeItem themeItem) {
        int resType = themeItem.getCategory();
        // return if not the wallpaper list type
        if(!isWallpaperRes(resType)) {
            return;
        }
        ThemeUtils.setTalkBackType(this, Button.class.getName());
        setFocusable(true);
        boolean isDownloaded = themeItem.getFlagDownload();
        boolean usage = themeItem.getUsage();
        String name = themeItem.getName();
        int downloadingProgress = themeItem.getDownloadingProgress();
        int downloadState = themeItem.getDownloadState();
        int downloadNetChangedType = themeItem.getDownloadNetChangedType();
        boolean isDownloading = themeItem.getFlagDownloading();
        StringBuilder description = new StringBuilder();
        String wallpaperName = "";
        if(resType != 9) {
            if (!TextUtils.isEmpty(name) && TextUtils.getTrimmedLength(name) != 0) {
                if (name.startsWith("wallpaper")) {
                    wallpaperName = "";
                } else {
                    wallpaperName = name;
                }
            }
            description.append(wallpaperName);
        } else {
            description.append(getWallpaperTalkbackName(themeItem));
        }
        description.append("-");
        // Icon position
        description.append(mContext.getString(R.string.speech_pop_window_count, mItemPosition + 1, mDataCount));
        description.append("-");
        // Description
        boolean isInnerRes = themeItem.getIsInnerRes();
        // Items in use: category 13 gets the applying phrase, and other categories pick a phrase
        // by use flag 0, 1 or 2; any other flag adds nothing. Unused items that are downloaded and
        // not built in get the downloaded phrase.
        if (usage) {
            int useFlag = themeItem.getUseFlag();
            if (resType == 13) {
                description.append(mResources.getString(R.string.barrier_free_audio_applying));
            } else {
                switch (useFlag) {
                    case USE_FLAG_0:
                        description.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                            mResources.getString(R.string.wallpaper_set_lock_and_destop)));
                        break;
                    case USE_FLAG_1:
                        description.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                            mResources.getString(R.string.flag_as_wallpaper_text)));
                        break;
                    case USE_FLAG_2:
                        description.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                            mResources.getString(R.string.tab_unlock)));
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (isDownloaded && !isInnerRes) {
                description.append(mResources.getString(R.string.downloaded));
            }
        }
        // While downloading, states 0 and 1 add downloading or paused. Any other state adds the
        // waiting-for-WLAN phrase only when the net-change type is not -1. Progress of 0 or more
        // is spoken through a plural, with the progress as both count and argument, so 45 picks
        // the form for 45 and fills in 45.
        if (isDownloading) {
            if (downloadState == DOWNLOAD_ING) {
                description.append(mResources.getString(R.string.downloading));
            } else if (downloadState == DOWNLOAD_PAUSE) {
                description.append(mResources.getString(R.string.talkback_paused));
            } else {
                if(downloadNetChangedType != DOWNLOAD_DEFAULT) {
                    description.append(mResources.getString(R.string.description_text_waiting_wlan_downloading));
                }
            }
            if (downloadingProgress >= DOWNLOADING_PROGRESS_0) {
                description.append(mResources.getQuantityString(R.plurals.description_text_download_progress,
                        downloadingProgress, downloadingProgress));
            }
        }
        // Items that are neither built in, downloading nor downloaded end with the not-downloaded
        // phrase.
        if (!isInnerRes && !isDownloading && !isDownloaded) {
            description.append(mResources.getString(R.string.description_text_not_downloaded));
        }
        this.setContentDescription(description.toString());
        AccessibilityUtils2.removeLongClickAction(this);
    }

    public void setDataCount(int count) {
        mDataCount = count;
    }

    /**
     * Built-in items speak their name, or system_resource_title when the name is empty or starts
     * with "wallpaper_". Other items use mTalkbackGroupTitle only when their own name is empty and
     * a group title was set; otherwise LiveWallpaperHelper.getWallpaperTitle supplies the name.
     */
    private String getWallpaperTalkbackName(ThemeItem themeItem) {
        String wallpaperName = "";
        if(themeItem.getIsInnerRes()) {
            if (TextUtils.isEmpty(themeItem.getName()) || themeItem.getName().startsWith("wallpaper_")) {
                wallpaperName =getResources().getString(R.string.system_resource_title);
            } else {
                wallpaperName = themeItem.getName();
            }
        } else {
            if(TextUtils.isEmpty(themeItem.getName()) && !TextUtils.isEmpty(mTalkbackGroupTitle)) {
                wallpaperName = mTalkbackGroupTitle;
            } else {
                wallpaperName = LiveWallpaperHelper.getWallpaperTitle(themeItem);
            }
        }

        return wallpaperName;
    }

    public void setTalkbackGroupTitle(String groupTitle) {
        mTalkbackGroupTitle = groupTitle;
    }

    /**
     * Reads mThemeItem, not a parameter. For items that are not built in, downloading with
     * progress of 0 or more adds the state and the percentage, each followed by the separator;
     * otherwise undownloaded items add not-downloaded. Items in use then add "applied to" plus the
     * visible flag text, so the flag must already be painted; with no visible text they add the
     * plain applied phrase.
     */
    private void appendWallpaperStatus(StringBuilder contentDes) {
        if(!mThemeItem.getIsInnerRes()) {
            if (mThemeItem.getFlagDownloading() && mThemeItem.getDownloadingProgress() >= 0) {
                if (mThemeItem.getDownloadState() == DOWNLOAD_ING) {
                    contentDes.append(getResources().getString(R.string.downloading));
                } else {
                    contentDes.append(getResources().getString(R.string.talkback_paused));
                }
                contentDes.append(AccessibilityUtils2.separator);
                contentDes.append(getResources().getQuantityString(R.plurals.description_text_download_progress,
                    mThemeItem.getDownloadingProgress(), mThemeItem.getDownloadingProgress()));
                contentDes.append(AccessibilityUtils2.separator);
            } else if (!mThemeItem.getFlagDownload()) {
                contentDes.append(getResources().getString(R.string.description_text_not_downloaded));
            }
        }
        if (mThemeItem.getUsage()) {
            if (mItemStyleViewText != null && mItemStyleViewText.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(mItemStyleViewText.getText())) {
                contentDes.append(AccessibilityUtils2.separator);
                contentDes.append(getResources().getString(R.string.description_text_applied_to));
                contentDes.append(mItemStyleViewText.getText());
            } else {
                contentDes.append(AccessibilityUtils2.separator);
                contentDes.append(getResources().getString(R.string.toast_apply_success_new));
            }
        }
    }

    public void setDelSelectRes(boolean isDeleteSelect) {
        mIsDelSelectRes = isDeleteSelect;
    }

    /**
     * Categories 9, 2, 13 and 5 count as wallpaper kinds for the spoken descriptions.
     */
    private boolean isWallpaperRes(int resType) {
        if (resType == 9 || resType == 2
                || resType == 13 || resType == 5) {
            return true;
        }
        return false;
    }

    /**
     * Resets first: the selection box and mask are hidden and animation is allowed. Only in edit
     * mode does it turn animation off and show the box, creating it on first use and reusing it
     * afterwards.
     */
    private void updateItemSelectView(int listType, int resType) {
        if (mCbItemSelected != null) {
            mCbItemSelected.setVisibility(View.GONE);
        }
        // 关闭多选时蒙层要隐藏
        if (mItemPreviewMsk != null) {
            mItemPreviewMsk.setVisibility(View.GONE);
        }
        setAllowAnim(true);
        if(!mRecordsEditMode) {
            return;
        }
        if (mRecordsEditMode) {
            // 多选模式下不做动画
            setAllowAnim(false);
        }
        if (mCbItemSelected == null) {
            ThemeLog.e(TAG, "updateItemSelectView !");
            mCbItemSelected = new VCheckBox(mContext, 3, VCheckBox.COMPAT_LATEST);

            LayoutParams selLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // List types 11 and 1008 skip top alignment. Otherwise the box sits at the preview's
            // top, at the stroke's right edge (left in RTL), with 4dp margins. These rules are
            // fixed when the box is first created, so later binds with another list type keep
            // them.
            if (listType != 11 && listType != 1008) {
                selLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
            }
            if (mIsRtl) {
                selLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview_stroke);
                selLayoutParams.setMargins(
                        DensityUtil.dp2px(getContext(),4), DensityUtil.dp2px(getContext(),4),0, 0);
            } else {
                selLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_preview_stroke);
                selLayoutParams.setMargins(0, DensityUtil.dp2px(getContext(),4),
                        DensityUtil.dp2px(getContext(),4), 0);
            }
            this.addView(mCbItemSelected, selLayoutParams);
            // A custom check drawable is loaded except on ROM 13.0; a failure is logged and the
            // default drawable stays.
            if (!OsVersionUtils.isSystemRom130Version()) {
                try {
                    Drawable drawable = getContext().getDrawable(R.drawable.vigour_checkbox_part_drawable_os_1_0);
                    mCbItemSelected.setVButtonDrawable(drawable);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "updateItemSelectView err :", e);
                }
            }
            mCbItemSelected.setCheckBackgroundAndFrameColor(mContext.getColor(CommonUtils2.getThemeColor(mContext)), mContext.getColor(R.color.white));
            mCbItemSelected.setFocusable(false);
            mCbItemSelected.setClickable(false);
            mCbItemSelected.fixedFont(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mCbItemSelected.setMinimumWidth(ITEM_STYLE_VIEW_RES_ID_0);
                mCbItemSelected.setMinimumHeight(ITEM_STYLE_VIEW_RES_ID_0);
            }
        } else {
            mCbItemSelected.setVisibility(View.VISIBLE);
        }

        // A reused box that was disabled is enabled again before the checked state is applied.
        if(!mCbItemSelected.isEnabled()) {
            mCbItemSelected.setEnabled(true);
        }
        mCbItemSelected.setChecked(mRecordsEditSelected);

        if(mThemeItem != null) {
            mCbItemSelected.setVisibility(View.VISIBLE);
            // In delete-select mode the mask takes the preview's own layout params object, so it
            // covers the preview. Outside settings it shows over items that are built in, return
            // false from getDownloadedDelete, or are in-use category 105. From settings it shows
            // over category 105 or items whose getDownloadedDelete is false.
            if(mIsDelSelectRes) {
                RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) mItemPreview.getLayoutParams();

                mItemPreviewMsk.setLayoutParams(previewParams);
                if(!mFromSettings) {
                    if (mThemeItem.getIsInnerRes() || !mThemeItem.getDownloadedDelete() || (mThemeItem.getUsage() && resType == 105)) {
                        if (mItemPreviewMsk != null) {
                            mItemPreviewMsk.setVisibility(View.VISIBLE);
                            mItemPreviewMsk.bringToFront();
                        }
                    }
                } else {
                    if (mThemeItem.getCategory() == 105 || !mThemeItem.getDownloadedDelete()) {
                        if (mItemPreviewMsk != null) {
                            mItemPreviewMsk.setVisibility(View.VISIBLE);
                            mItemPreviewMsk.bringToFront();
                        }
                    }
                }
            }
        }
    }

    public int getResType() {
        return mResType;
    }


    /**
     * Logs only when either value changes but always stores both; they take effect at the next
     * updateLayout.
     */
    public void initEditMode(boolean isEditMode, boolean isEditSelected) {
        if (mRecordsEditMode != isEditMode || mRecordsEditSelected != isEditSelected) {
            ThemeLog.i(TAG, "initEditMode: editMode == " + isEditMode + " selected == " + isEditSelected);
        }
        mRecordsEditMode = isEditMode;
        mRecordsEditSelected = isEditSelected;
    }

    /**
     * 设置是否为编辑解锁图标替换
     * @param fromEditUnlock
     */
    public void setFromEditUnlock(boolean fromEditUnlock) {
        mFromEditUnlock = fromEditUnlock;
    }

    public void setFromSettingWallpaper(boolean fromSettingWallpaper) {
        mFromSettingWallpaper = fromSettingWallpaper;
    }

    /**
     * Fold devices only: when the landscape state flips, the progress bar is rebuilt for the
     * current item, so the fold width adaptation in initDownloadingProgress runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (!mIsFold) {
            return;
        }
        boolean isLandscapeChanged = isOrientationChanged();
        if (isLandscapeChanged) {

            updateDownloadingProgress(mThemeItem, mListType);
        }
    }

    /**
     * Updates mIsLandscape as a side effect, so one rotation reports true only once.
     */
    private boolean isOrientationChanged() {
        boolean isLandscape = FoldUtils.isScreenLandscape(getContext());
        if (isLandscape != mIsLandscape) {
            mIsLandscape = isLandscape;
            return true;
        }
        return false;
    }


    /**
    * 判断是否拥有什么按钮标签
    */
    private static boolean hasFlag(int useFlag, int flagMask) {
        // True only when every bit of flagMask is set; for example, hasFlag(20, 4) is true and
        // hasFlag(20, 8) is false.
        return (useFlag & flagMask) == flagMask;
    }

    /**
     * Maps the four split-screen bits to a label, testing three-bit combinations first, then
     * pairs, then single bits, so the first match wins. Example: useFlag 20 (4 + 16, outer and
     * inner lock) fails all four triples and matches the first pair, giving all_screen_lock. With
     * all four bits set the first branch matches; with none set the result is empty.
     */
    static String getSplitScreenStyleTextByUseFlag(Context mContext, int useFlag) {
        String text = "";
        int outScreenLock = 4;
        int outScreenDesk = 8;
        int innerScreenLock = 16;
        int innerScreenDesk = 32;
        if (hasFlag(useFlag, outScreenLock) && hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, outScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The two-part labels are assembled by the LogHelper and MiscHelpers helpers, with "/"
            // passed as the separator.
            LogHelper.appendStringResource(mContext, R.string.all_screen_lock, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.out_screen_desk, stringBuilder);
        } else if (hasFlag(useFlag, outScreenLock) && hasFlag(useFlag, outScreenDesk) && hasFlag(useFlag, innerScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.all_screen_desk, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.out_screen_lock, stringBuilder);
        } else if (hasFlag(useFlag, outScreenLock) && hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, innerScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.all_screen_lock, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.inner_screen_desk, stringBuilder);
        } else if (hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, outScreenDesk) && hasFlag(useFlag, innerScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.all_screen_desk, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.inner_screen_lock, stringBuilder);
        } else if (hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, outScreenLock)) {
            text = mContext.getString(R.string.all_screen_lock);
        } else if (hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, innerScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.inner_screen_lock, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.flag_as_wallpaper_text, stringBuilder);
        } else if (hasFlag(useFlag, innerScreenLock) && hasFlag(useFlag, outScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.out_screen_desk, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.inner_screen_lock, stringBuilder);
        } else if (hasFlag(useFlag, innerScreenDesk) && hasFlag(useFlag, outScreenLock)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.out_screen_lock, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.inner_screen_desk, stringBuilder);
        } else if (hasFlag(useFlag, innerScreenDesk) && hasFlag(useFlag, outScreenDesk)) {
            text = mContext.getString(R.string.all_screen_desk);
        } else if (hasFlag(useFlag, outScreenLock) && hasFlag(useFlag, outScreenDesk)) {
            StringBuilder stringBuilder = new StringBuilder();
            LogHelper.appendStringResource(mContext, R.string.out_screen_lock, stringBuilder, "/");
            text = MiscHelpers.appendResourceString(mContext, R.string.flag_as_wallpaper_text, stringBuilder);
        } else if (hasFlag(useFlag, outScreenLock)) {
            text = mContext.getString(R.string.out_screen_lock);
        } else if (hasFlag(useFlag, outScreenDesk)) {
            text = mContext.getString(R.string.out_screen_desk);
        } else if (hasFlag(useFlag, innerScreenLock)) {
            text = mContext.getString(R.string.inner_screen_lock);
        } else if (hasFlag(useFlag, innerScreenDesk)) {
            text = mContext.getString(R.string.inner_screen_desk);
        }
        return text;
    }


    /**
     * 搜索列表无障碍描述
     * @param themeItem
     */
    private void adapterSearchTalkBack(ThemeItem themeItem) {
        // Search list speech: the category, then the name for categories other than 9. For
        // categories other than 2 it adds either the default-price string when getPrePrice is
        // below zero, or the visible price and VIP texts read back from the layout.
        Context mContext = getContext();

        final StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(AccessibilityUtils2.getCategoryDesc(mResType));

        if (mResType != 9) {
            contentDescription.append(themeItem.getName());
            // 增加布局上的价格和vip标签（搜索）
            if (mResType != 2) {
                if (MathUtils.isFloatLessThanZero(themeItem.getPrePrice())) {
                    contentDescription.append(mContext.getResources().getString(R.string.default_prize));
                } else {
                    RelativeLayout priceLayout = (RelativeLayout)findViewById(R.id.item_price_layout);
                    if (AccessibilityUtils2.isViewVisible(priceLayout)) {
                        TextView price = (TextView) priceLayout.findViewById(R.id.price_view1);
                        if (AccessibilityUtils2.isTextNotEmpty(price)) {
                            MiscHelpers.appendTextViewText(price, contentDescription);
                        }
                        TextView vipTextView = (TextView)priceLayout.findViewById(R.id.item_vip_free);
                        if (AccessibilityUtils2.isTextNotEmpty(vipTextView)) {
                            MiscHelpers.appendTextViewText(vipTextView, contentDescription);
                        }
                    }
                }
            }
        }

        AccessibilityUtils2.setDoubleTapDesc(this, contentDescription.toString());
        AccessibilityUtils2.removeLongClickAction(this);
    }

    /**
     * Categories 1, 2, 9 and 3 get a random background index and every other category gets -1. An
     * item must be bound.
     */
    public int getLoadingBg() {
        if(mThemeItem.getCategory() == 1
                || mThemeItem.getCategory() == 2
                || mThemeItem.getCategory() == 9
                || mThemeItem.getCategory() == 3) {
            return getRandomBgIndex(mThemeItem.getRealItemPos());
        } else {
            return LOADING_BG_NEGATIVE_1;
        }

    }

    /**
     * Picks a random index from 0 to 6. It moves the index up by two, wrapping at the palette
     * length, when the position last recorded for that index is 1 apart (any display type), 2
     * apart (display types 1 and 2) or 3 apart (type 0). Example: index 3 last used at position
     * 10, now 11, becomes 5 on a palette longer than 5. The result is recorded in the shared
     * static map.
     */
    public int getRandomBgIndex(int realItemPos) {
        int index = (int)(Math.random() * 7);
        if (ThemeConstants.BGCOLOR_ARRAY_PREINDEX.get(index) != null) {
            if (Math.abs(ThemeConstants.BGCOLOR_ARRAY_PREINDEX.get(index) - realItemPos) == 1) {
                index = ((index + 2) % ThemeConstants.BACKGROUD_COLOR.length);
            } else if (mThemeItem.getDisplayType() == 2 || mThemeItem.getDisplayType() == 1) {
                if (Math.abs(ThemeConstants.BGCOLOR_ARRAY_PREINDEX.get(index) - realItemPos) == 2) {
                    index = ((index + 2) % ThemeConstants.BACKGROUD_COLOR.length);
                }
            } else if (mThemeItem.getDisplayType() == 0) {
                if (Math.abs(ThemeConstants.BGCOLOR_ARRAY_PREINDEX.get(index) - realItemPos) == 3) {
                    index = ((index + 2) % ThemeConstants.BACKGROUD_COLOR.length);
                }
            }
        }
        ThemeConstants.BGCOLOR_ARRAY_PREINDEX.put(index, realItemPos);

        return index;
    }

    /**
     * Decides which flag an item shows. Display type 1 leaves the flag untouched, and list type 14
     * hides it. Items neither downloaded nor downloading show OFFICIAL_RECOMMEND when they are
     * category 105 or official category 2 or 9. Items with an update, except category 13, show
     * UPDATE, hidden while downloading. Non-wallpaper categories hide the flag; categories 9 and
     * 2, and 13 with the alone-live support, continue below.
     */
    public void updateItemStyleView(ThemeItem item, int listType) {
        int resType = item.getCategory();
        if(item.getDisplayType() == 1) {
            return;
        }
        if(listType == 14) {
            updateItemStyleView(false, ITEM_STYLE.NONE);
            return;
        }
        boolean isOfficial = (item.getCategory() == 2 || item.getCategory() == 9) && item.isOfficial();
        if (!item.getFlagDownload() && !item.getFlagDownloading() && (item.getCategory() == 105 || isOfficial)) {
            updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
            return;
        }
        isOfficial = item.getCategory() == 9 && item.isOfficial();
        if (!item.getFlagDownload() && !item.getFlagDownloading() && isOfficial) {
            updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
            return;
        }

        if (item.getHasUpdate() && (item.getCategory() != 13)) {
            ThemeLog.d(TAG, "cut-updateItemStyleView: " + item.getName() + "||" + Log.getStackTraceString(new Throwable()));
            updateItemStyleView(!item.getFlagDownloading(), ITEM_STYLE.UPDATE);
            return;
        }

        boolean hasShowCollect = item.getFlagDownload();
        boolean isMyLiveWallpaper = resType == 13 && ThemeUtils.isKeyguardSupportAloneLiveWallpaper();

        if (resType == 1) {
            updateItemStyleView(false, ITEM_STYLE.WHOLE_THEME);
        } else if (resType != 9 && resType != 2 && !isMyLiveWallpaper) {
            updateItemStyleView(false, ITEM_STYLE.NONE);
        } else {
            // On fold devices with multi-wallpaper support, category 9 ends with either the
            // split-screen flag or no flag.
            if (mIsFold && ThemeUtils.isSupportMultiWallpaper()) {
                int useFlag = item.getUseFlag();
                // 分屏标志位（bit 2~5）部分被设置时显示分屏标签
                if((item.getUseFlag() & (1 << 2) + (1 << 3) + (1 << 4) + (1 << 5)) > 0 && (item.getUseFlag() & (1 << 2) + (1 << 3) + (1 << 4) + (1 << 5)) != 60 && !mRecordsEditMode) {
                    updateItemStyleView(!mFromSettings, ITEM_STYLE.SPLIT_SCREEN, useFlag);
                    return;
                }
                if (resType == 9) {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                    return;
                }
            }
            // An in-use item with use flag 1 or 2 shows desk or lock, outside settings. Category 9
            // then maps use flags 3, 5, 6 and 4 to its other labels, with 3 shown only outside
            // settings. With none of these, an undownloaded item or list types 1 and 16 hide the
            // flag, and anything else leaves it as it was. Category 2 and live wallpapers fall
            // through to PAPER_LIVE.
            boolean hasUseFalg = item.getUsage();
            if (item.getUseFlag() == USE_FLAG_1 && hasUseFalg) {
                updateItemStyleView(!mFromSettings, ITEM_STYLE.PAPER_DESK);
            } else if (item.getUseFlag() == USE_FLAG_2 && hasUseFalg) {
                updateItemStyleView(!mFromSettings, ITEM_STYLE.PAPER_LOCK);
            } else if (resType != 2 && !isMyLiveWallpaper) {
                if (item.getUseFlag() == 3) {
                    updateItemStyleView(!mFromSettings, ITEM_STYLE.PAPER_DESK_LOCK_PRIMARY);
                } else if (item.getUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_SECONDARY);
                } else if (item.getUseFlag() == 6) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                } else if (item.getUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_SECONDARY);
                } else if (!hasShowCollect || listType == 1 || listType == 16) {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
            } else {
                updateItemStyleView(!mFromSettings, ITEM_STYLE.PAPER_LIVE);
            }
        }
    }

    // 黑色角标背景，非桌面标签时圆角方向相反
    private void setBlackCornerMarkerBackgroundCornerRadiusOs5(View itemStyleViewText, ITEM_STYLE priceTag) {
        // The local flag is true for any style except PAPER_DESK. Its one caller passes
        // PAPER_DESK, so it is false and the GradientDrawable radii (top-left, top-right,
        // bottom-right, bottom-left) round only the top-right and bottom-left corners. The radius
        // comes from getFilletByStyle with margin_8 and 100, and the fill is black_no_night at
        // alpha 102.
        boolean isPaperDesk = (priceTag != ITEM_STYLE.PAPER_DESK);

        GradientDrawable gradientDrawable = new GradientDrawable();
        float cornerRadiusBirdge = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);

        gradientDrawable.setCornerRadii(new float[] {isPaperDesk ? cornerRadiusBirdge : 0, isPaperDesk ? cornerRadiusBirdge : 0,
                isPaperDesk ? 0 : cornerRadiusBirdge, isPaperDesk ? 0 : cornerRadiusBirdge,
                isPaperDesk ? cornerRadiusBirdge : 0, isPaperDesk ? cornerRadiusBirdge : 0,
                isPaperDesk ? 0 : cornerRadiusBirdge, isPaperDesk ? 0 : cornerRadiusBirdge});

        gradientDrawable.setColor(getContext().getColor(R.color.black_no_night));
        gradientDrawable.setAlpha((int)(COLOR_MAX * COLOR_ALPHA));
        itemStyleViewText.setBackground(gradientDrawable);
    }
}
