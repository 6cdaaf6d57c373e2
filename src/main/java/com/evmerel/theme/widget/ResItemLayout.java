/*
 * Renders one cell of a resource list: a preview image with stroke, mask and night layers, a
 * title, a price row, a corner style tag, a rank badge, an apply check mark, a selection checkbox
 * and an optional download progress overlay. A holder binds a ThemeItem through one of the
 * updateLayout overloads and one of the bind overloads. updateLayout stores the item, list type,
 * category and position in fields, reloads the shared preview sizes in initData, then picks the
 * corner tag through a priority chain in updateItemStyleView before it refreshes progress, rank,
 * selection and aspect ratio. Many branches split on mIsOverseas, on folds and pads, and on RTL
 * locales, and preview sizes live in static fields shared by every instance, read from resources
 * and scaled by the width-dp change rate. The talkback text is built separately by adaptTalkBack
 * and its helpers from the same fields, so it has to run after the item is bound.
 */
package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.profileinstaller.c_2;
import androidx.compose.material.ripple.n_2;
import com.evmerel.theme.feedback.ReverseFeedbackListener;
import app.feedbackmenu.FeedbackMenuPopup;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.selection.VCheckBox;

import java.io.File;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;
import app.fold.FoldScreenUtils;
import router.ServiceLocator;
import android.graphics.Color;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PriceServiceManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.VectorDrawableUtils;
import java.util.Locale;
import android.graphics.drawable.GradientDrawable;
import androidx.fragment.app.FragmentActivity;
import app.price.MathUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.core.utils.VThemeIconUtils;
import wallpaper2.MiscHelpers;
import android.graphics.Rect;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewStub;
import app.format.TextHelper;
import com.evmerel.theme.utils.FontUtils;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import com.evmerel.theme.utils.AccessibilityDescUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import android.widget.Button;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.feedback.FeedbackActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import app.format.ColorUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import app.task.FontSizeUtils;
import app.imageloader.PerCornerRoundedTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import com.evmerel.theme.utils.NavBarManager;
import java.util.ArrayList;
import app.feedbackmenu.FeedbackMenuAdapter;
import app.feedbackmenu.MenuItem2;
import app.feedbackmenu.MenuItemClickListener;
import fontsymbol.FontSymbolSupport;

/**
 * One instance is bound again and again to different items, so each update path first clears what
 * the previous item left behind (mItemStyle, the style tag, the progress bar, the rank badge)
 * before it applies the new state; a field left unset keeps the earlier item's value.
 */
public class ResItemLayout extends AnimConstraintLayout {
    /**
     * Popup built anew on every showFeedbackView(true); the field keeps the latest one so that
     * showFeedbackView(false) can dismiss it while it is showing.
     */
    private FeedbackMenuPopup mVFeedbackMenu;
    private ReverseFeedbackListener mReverseListener;
    private boolean mNeedUpdateFontLayout;
    private boolean mNeedUpdatePreviewLayout;

    private static final String TAG = "ResItemLayout";
    /**
     * Ratio strings for browse-record cards; setBrowserRecordsLayout writes the same literals into
     * dimensionRatio directly.
     */
    private static final String RATIO_1_1 = "1:1";
    private static final String RATIO_86_72 = "86:72";
    /**
     * 86 / 72 = 1.1944444, the divisor that turns a card width into its 86:72 height: a 172 px
     * wide card gets 144 px.
     */
    private static final float RATE_86_72 = 1.1944444f;
    private static final String RATIO_86_58 = "86:58";
    /**
     * 86 / 58 = 1.4827586; a 172 px wide card divides to 116 px for the 86:58 categories.
     */
    private static final float RATE_86_58 = 1.4827586f;
    /**
     * 16 / 9 = 1.7777778 and its inverse 9 / 16 = 0.5625, kept as screen ratios.
     */
    private static float SCREEN_RATIO_16_9 = 1.7777778F;
    private static float SCREEN_RATIO_9_16 = 0.5625F;
    /**
     * Max width of the style tag text, shared by every row; it stays -1 until
     * adjustWidthDpChangeLayoutIm scales the three-column resource value by the width rate and
     * writes it here.
     */
    private static int mItemStyleViewTextMaxWidth = -1;
    /**
     * Bottom and start margins for the browse-record card preview, one set per category; initData
     * reads them from resources and adjustWidthDpChangeValues scales them, and
     * setBrowserRecordsLayout picks one by category.
     */
    private static int sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsIconsItemPreviewMarBottom;
    private static int sBrowserRecordsIconsItemPreviewMarStart;
    private static int sBrowserRecordsSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsSyriBexItemPreviewMarStart;
    private static int sBrowserRecordsWidgetItemPreviewMarBottom;
    private static int sBrowserRecordsWidgetItemPreviewMarStart;
    /**
     * Shared preview sizes in pixels, -1 until the first initData reads them. Being static, a
     * resize done for one row applies to every row, and adapterFoldUi can overwrite the heights
     * for the inner fold screen.
     */
    private static int sPreviewWidth = -1;
    private static int sPreviewHeight = -1;
    private static int sWaterfallPreviewWidth = -1;
    private static int sWaterfallPreviewHeight = -1;
    private static int sDailyDiscoveryWidth = -1;
    private static int sDailyDiscoveryHeight = -1;
    /**
     * Widths of the spacer before each column: two-column rows use width 1 or 2 by even or odd
     * position, three-column rows use width 1, width 2 or 0 by position % 3 (see updateItemSpace).
     */
    private static int sTwoItemSpaceWidth1 = -1;
    private static int sTwoItemSpaceWidth2 = -1;
    private static int sThreeItemSpaceWidth1 = -1;
    private static int sThreeItemSpaceWidth2 = -1;
    /**
     * Font preview width and height, plus the separate height of the font background and of the
     * price background; the font layers are sized from these in adjustWidthDpChangeLayoutIm.
     */
    private static int sFontPreviewWidth = -1;
    private static int sFontPreviewHeight = -1;
    private static int sItemPriceBgHeight = -1;
    private static int sFontPreviewBgHeight = -1;
    /**
     * Read once when the class loads, from the application's resources rather than this view's
     * context.
     */
    private static int fontPaddingBottomOversea = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_two_local_padding_bottom_oversea);
    /**
     * Column count for browse-record rows, set by setBrowserRecordsColumns; calculateColumnWidth
     * returns 0 while it is 0 or less, and the card keeps its own size then.
     */
    private int itemColumns;
    private ImageView mFrame;
    /**
     * Gift selection state: 1 means checked, 4 means disabled and unchecked (see
     * updateItemSelectView and the accessibility delegate); any other value is enabled and
     * unchecked.
     */
    private int mGiftSelectState;
    /**
     * While true, every talkback builder returns early, because the delegate from
     * tryInstallAccessibilityDelegate supplies the spoken text instead.
     */
    private boolean mGiftsSelectMode;
    /**
     * Cached in initData from ThemeUtils.sLocale; chooses on which side the checkbox and the apply
     * check mark are anchored.
     */
    private boolean mIsRtl;
    private View mItemAnchorView;
    private View mItemBottomLayout;
    private ImageView mItemPreviewMsk;
    private OnTryUseButtonClickListener mOnTryUseButtonClickListener;
    /**
     * List context from setSubListTypeAndListType; while null, the list-type-5 checks in
     * updateLayout, calculateTargetRatio and shouldInterceptTouchForCollectView never match.
     */
    private ResListUtils.ResListInfo mResListInfo;
    private Resources mResources;
    private String mTalkbackGroupTitle;
    private EllipsizeButton mTryUseButton;
    private RelativeLayout priceRoot;
    /**
     * Tween of the progress bar; stopProgressAnimator cancels and clears it before any new value
     * is written, so two tweens never drive the bar at once.
     */
    private ValueAnimator progressAnimator;
    private Space mItemSpace;
    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private LinearLayout mPreviewLayout = null;
    private FilterImageView mSyriBexBrowserBg;
    private FilterImageView mSyriBexBrowserRecordBg = null;
    private FilterImageView mFontPreviewShadow = null;
    private FilterImageView mSyriBexPreviewBg = null;
    private ViewGroup mItemPreviewLayout = null;
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewNew = null;
    private FilterImageView mItemPreviewStroke = null;
    private ImageView mNightModeBg = null;
    private View mBenchmarkView = null;
    private View mMiddleWhiteBg = null;
    private RelativeLayout mBottomLayout = null;
    private RelativeLayout mBottomEntryLayout = null;
    private TextView mItemTitle = null;
    private RelativeLayout mItemStyleViewLeft = null;
    private TextView mItemStyleViewText = null;
    private TextView mItemStyleViewTextRtlLeft = null;
    private RelativeLayout mItemStyleViewLeftMultyLockscreen = null;
    private TextView mItemStyleViewTextMultyLockscreen = null;
    private TextView mItemStyleTextRtlRight;
    private VCheckBox mItemApplyView = null;
    private PriceLayout mPriceLayout = null;
    /**
     * Fixed when the view is created; most branches in this class split on it.
     */
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private ImageView mTimeLimitIcon = null;
    private TextView mCountdownView = null;
    private View mItemPriceBg = null;
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;
    private DownloadProgressBar mDownloadingProgress = null;
    /**
     * Category of the bound item, set by updateLayout; updateItemSpace overwrites it with 1 or 4
     * and setResType sets it directly, so its value depends on which of these ran last.
     */
    private int mResType = 1;
    /**
     * Last title bound; the bind overloads skip their view work when the new name equals it.
     */
    private String mResName = "";
    private ThemeItem mThemeItem = null;
    private boolean mItemStyleViewShow = false;
    /**
     * Style last drawn by the style tag renderer. The renderer skips a style equal to this one
     * (PAPER_LIVE excepted), which is why updateLayout resets it to NONE before every bind.
     */
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    /**
     * Sub list type and current resource type from setSubListTypeAndListType; both feed the price
     * visibility rules and several tag choices.
     */
    private int mSubListType = 0;
    private int mCurrentResType = 0;
    private VCheckBox mCbItemSelected = null;
    private TextView mTvRankPosition;
    private RelativeLayout mRankPositionLayout;

    private RelativeLayout mGuideLayout;
    private NegativeFeedbackNoviceGuideLayout mNoviceGuide;
    private String mNewFontTHUMB;
    /**
     * List type of the last updateLayout; value 1 enables the download progress bar, the apply
     * check mark and the local talkback text.
     */
    private int mListType;
    private int mItemPosition;
    /**
     * Records edit mode and whether this row is selected in it, both set by initEditMode and read
     * when the checkbox and progress are drawn.
     */
    private boolean mRecordsEditMode;
    private boolean mRecordsEditSelected;
    /**
     * Total item count, spoken as "N of M" together with mItemPosition + 1.
     */
    private int mDataCount;
    private TextView updataTime;
    /**
     * Width-dp change rate cached by refreshWidthRate; getScaledParams multiplies sizes by it.
     */
    private float mWidthRate;
    private boolean mIsLandscape;
    private TryUseBtnOnListPageCallback mTryUseBtnOnListPageCallback;
    private boolean mFromSettingWallpaper;
    private boolean mFromEditUnlock;
    /**
     * Progress last drawn, a float so animated frames keep their fractions; setProgress tweens
     * from it, and a value of -1 turns the tween off.
     */
    private float mLastProgress;
    private int isRecommendedFontOldStyleInFold;
    private boolean mFromSettings;
    private boolean mIsFromSettings;
    private String checkState;
    private boolean isOverIconsOrFonts;
    private boolean rankType;
    private int mSpaceWidth;
    private boolean mHasWaterfallTag;
    /**
     * Public so callers can reach it; it is found only in the overseas branch of onFinishInflate,
     * so it stays null in domestic builds and the long-try label code returns at once there.
     */
    public RelativeLayout mCpdItemDataStyleView;
    private TextView mCpdItemDataStyleText;
    private boolean mIsDelSelectRes;
    /**
     * Instance field, not static: initData resets it from resources on every bind and
     * updateLiveWallPaperLayout scales it.
     */
    private int sLiveWallPaperWidth;
    /**
     * showGuideView(boolean) adds the guide only while this is true and clears it after the first
     * add.
     */
    private boolean mIsGuideFirstShow;
    private TextView mItemPreviewFontType;

    /**
     * Extra hook for the try-use button, called after OnTryUseButtonClickListener and given the
     * button view itself.
     */
    public interface TryUseBtnOnListPageCallback {
        void onTryUseBtnClick(View v);
    }

    /**
     * Delegates to the two-argument constructor with no attribute set.
     */
    public ResItemLayout(Context context) {
        this(context, null);
    }
private void isShowPriceLayout() {
    // Domestic builds defer to isShowPriceLayout(false), which hides only for sub lists 17 and 18.
    // Overseas builds hide the price, time-limit icon and countdown when the sub list is 28 or 17,
    // or when the current resource type is anything but 13: current type 9 hides them. Nothing
    // here makes them visible again; reset() does that.
    if(!mIsOverseas){
        isShowPriceLayout(false);
    }else {
        if(28 == mSubListType || 17 == mSubListType || 13 != mCurrentResType){
            if(mPriceLayout != null){
                mPriceLayout.setVisibility(View.GONE);
            }
            if(mTimeLimitIcon != null){
                mTimeLimitIcon.setVisibility(View.GONE);
            }
            if(mCountdownView != null){
                mCountdownView.setVisibility(View.GONE);
            }
            // Current type 4 also gets the preview margin changed by updateFontView.
            if(4 == mCurrentResType){
                updateFontView();
            }
        }
    }

}
    private void updateDownloadingProgress(ThemeItem themeItem) {
        // Overseas refresh: not full screen, and position 1, which only reaches the progress bar's
        // log line.
        updateDownloadingProgress(themeItem, false, 1);
    }
private void updateItemStyleView(ThemeItem themeItem, int displayType) {
    // Chooses the corner tag on the main updateLayout path. The order of the checks is the
    // priority order: the first match returns, so moving a block changes which tag wins.
    // displayType here is the list type given to updateLayout, not the item's own display type.
    int newType = themeItem.getCategory();
    this.mResType = newType;
    // The payment type, named oldType; value 2 leads to the exchange tag further down.
    int oldType = themeItem.getPaymentType();
    boolean isNightMode = ThemeUtils.isNightMode();

    int displayType2 = themeItem.getDisplayType();
    // Items whose own display type is 1 keep the tag and stroke they already had; nothing below
    // runs for them.
    if (displayType2 == 1) {
        return;
    }

    // The night layer is shown only while night mode is on.
    if (mNightModeBg != null) {
        if (isNightMode) {
            mNightModeBg.setVisibility(VISIBLE);
        } else {
            mNightModeBg.setVisibility(GONE);
        }
    }

    if (mItemPreviewStroke != null) {
        // The stroke drawable is rebuilt on every bind with the style fillet on a 10 margin base;
        // the same radius goes to the preview, mask, font background and progress bar through
        // setCornerRadius.
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        int roundRadius = ThemeAppIconManager.getInstance().getFilletByStyle(
                ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10),
                100
        );
        drawable.setCornerRadius(roundRadius);
        setCornerRadius(roundRadius);
                // Categories 16, 12 and 18 in day mode get a 0.5dp stroke; in night mode they fall
                // into the last branch, which strokes them as well.
                if ((mResType == 16 || mResType == 12 || mResType == 18) && !isNightMode) {
                       drawable.setStroke(DensityUtil.dp2px(0.5F), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                       mItemPreviewStroke.setBackground(drawable);
                 } else if(mThemeItem !=null && mThemeItem.getCategory() == 4 && (mListType == 5 || mListType == 14) && !mIsOverseas){
                   drawable.setStroke(DensityUtil.dp2px(0.5f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                   mItemPreviewStroke.setBackground(drawable);
                   mItemPreviewStroke.setVisibility(View.VISIBLE);
                } else {
                  // Rows opened from unlock editing draw a thinner 0.2dp stroke in the v3 color;
                  // all other rows draw 0.5dp.
                  if (mFromEditUnlock) {
                     drawable.setStroke(DensityUtil.dp2px(0.2f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke_v3));
                  } else {
                     drawable.setStroke(DensityUtil.dp2px(0.5f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                  }
            mItemPreviewStroke.setBackground(drawable);
        }
    }

    // List types 14, 11 and 12 are decided before any item state: 14 never shows a tag, 11 always
    // shows the browse-records tag, and 12 hands the item to the waterfall cover layout and shows
    // no tag of its own.
    switch (displayType) {
        case 14:
            updateItemStyleView(false, ITEM_STYLE.NONE);
            return;
        case 11:
            updateItemStyleView(true, ITEM_STYLE.BROWSE_RECORDS);
            return;
        case 12:
            WaterfallItemCoverLayout waterfallItemCoverLayout = this.mWaterfallItemCoverLayout;
            if (waterfallItemCoverLayout != null) {
                waterfallItemCoverLayout.setVisibility(VISIBLE);
                this.mWaterfallItemCoverLayout.upDateItem(themeItem, displayType);
                return;
            }
            return;
        default:
            // A search result that is neither downloaded nor updatable shows its badge text when
            // ThemeUtils allows tags in the search list and the badge is non-empty.
            if (!themeItem.getFlagDownload() && !themeItem.getHasUpdate() && themeItem.isSearchResult() && ThemeUtils.isShowTagInSearchList(themeItem) && !TextUtils.isEmpty(themeItem.getBadgeTag())) {
                updateItemStyleView(true, ITEM_STYLE.SEARCH_RESULT_TAG);
                return;
            }

            // Official recommend comes next for items neither downloaded nor downloading: category
            // 105 always, category 2 when official, and category 9 when official on overseas
            // builds.
            if (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading() && (themeItem.getCategory() == 105 || ((themeItem.getCategory()==2|| (ThemeUtils.isOverseas()&&themeItem.getCategory()==9)) &&themeItem.isOfficial()))) {
                updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
                return;
            }

            // Pads also give an official category 9 item the recommend tag in domestic builds.
            if (CommonUtils2.getInstance().isPad()) {
                if ((themeItem.getCategory() == 9 && themeItem.isOfficial() ? true : false) && !themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
                    updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
                    return;
                }
            }

            // An available update outranks the download state, except for domestic category 13,
            // which never shows the update tag here.
            if (themeItem.getHasUpdate() && !(!mIsOverseas && themeItem.getCategory() == 13)) {
                updateItemStyleView(true, ITEM_STYLE.UPDATE);
                return;
            }

            boolean isDownLoaded = themeItem.getFlagDownload();
            // List types 1 and 16 skip the whole download-state block; category 14 in those lists
            // goes straight to setSolbeDorStyle and stops.
            if (displayType != 1 && displayType != 16) {
                // Overseas builds refresh the long-try label first; it shows only in sub list 25.
                if (mIsOverseas) {
                    updateCpdLongTryItemStyleView(mSubListType == 25,themeItem.isCpdResUsed(),themeItem.getValidityPeriod());
                }
                boolean isUsed = themeItem.getUsage();
                // An in-use category 2 item shows LIVE_DESKTOP while the lock screen is not using
                // a live wallpaper.
                if (isUsed && newType == 2 && !LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
                    updateItemStyleView(true, ITEM_STYLE.LIVE_DESKTOP);
                    return;
                }
                // If setSolbeDorStyle returns false, the checks go on.
                if (isUsed && newType == 14 && setSolbeDorStyle(themeItem)){
                    // setSolbeDorStyle returned true, so a video tag is already drawn.
                    return;
                }
                // Downloaded items show DOWNLOADED (overseas hides it in sub list 25). Category 9
                // continues into the exchange and use-flag checks below so a usage tag can replace
                // it. Category 7 with a small screen present shows the large or small clock tag
                // for clock use flags 4 and 5 instead.
                if (isDownLoaded) {
                    if (newType != 7 || !ThemeUtils.isSmallScreenExist()) {
                        if (mIsOverseas) {
                           updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                       } else {
                           updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                       }
                         if (newType != 9) {
                           return;
                          }
                    } else if (themeItem.getClockUseFlag() == 4) {
                        updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                        return;
                    } else if (themeItem.getClockUseFlag() == 5) {
                        updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                        return;
                    } else if (mIsOverseas) {
                        updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                        return;
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                      if (newType != 9) {
                           return;
                          }
                    }
                }else if (mSubListType == 25 && !themeItem.getFlagDownloading()) {
                    updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    return;
                }
            } else if (newType == 14) {
                setSolbeDorStyle(themeItem);
                return;
            }
            // Payment type 2 outside sub list 18 shows the exchange tag and stops; only overseas
            // category 9 falls through, showing DOWNLOADED or exchange and then continuing into
            // the wallpaper checks, which may replace it.
            if (oldType == 2 && 18 != mSubListType) {
                if (newType != 9 || !mIsOverseas) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                    return;
                }
                if (isDownLoaded) {
                    updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                } else {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                }
            }
            // Category-specific tags. Each call replaces whatever tag an earlier call drew, since
            // the renderer redraws whenever the style differs from mItemStyle.
            if (newType == 1) {
                updateItemStyleView(false, ITEM_STYLE.WHOLE_THEME);
            } else if (newType == 3) {
                updateItemStyleView(true, ITEM_STYLE.SCENE_THEME);
            } else if (newType == 10 && !themeItem.isDiyComplete()) {
                if (ImageDownloader.Scheme.ofUri(themeItem.getThumbnail()) == ImageDownloader.Scheme.FILE) {
                    if (!new File(ImageDownloader.Scheme.FILE.crop(themeItem.getThumbnail())).exists()) {
                        if (ImageLoadUtils.getMemoryCache(themeItem.getThumbnail()) == null) {
                            updateItemStyleView(true, ITEM_STYLE.NOTHUMB_DIY);
                            return;
                        } else {
                            updateItemStyleView(true, ITEM_STYLE.INCOMPELETE_DIY);
                            return;
                        }
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.INCOMPELETE_DIY);
                        return;
                    }
                } else {
                    updateItemStyleView(true, ITEM_STYLE.INCOMPELETE_DIY);
                    return;
                }
            } else if (newType == 9 || newType == 2) {
                if (CommonUtils2.getInstance().isFold() && ThemeUtils.isSupportMultiWallpaper()) {
                    // Folds with multi-wallpaper support read the use flag under mask 60, that is
                    // bits 4, 8, 16 and 32. useFlag 12 gives 12, neither 0 nor 60, so the
                    // split-screen tag shows; a masked value of 0 or 60 does not. Category 9 then
                    // stops with no tag.
                    int useFlag = themeItem.getUseFlag();
                    // 只用于部分屏幕（非全部）且不在编辑模式时显示分屏样式
                    if ((themeItem.getUseFlag() & 60) > 0 && (themeItem.getUseFlag() & 60) != 60 && !mRecordsEditMode) {
                        updateItemStyleView(true, ITEM_STYLE.SPLIT_SCREEN, useFlag);
                        return;
                    }
                    if (newType == 9) {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                        return;
                    }
                }
                // Official, downloaded category 9 clears the tag, but the use-flag chain right
                // below can still draw one.
                if (newType == 9 && themeItem.isOfficial() && themeItem.getFlagDownload()) {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
                boolean isUsed = themeItem.getUsage();
                // Use flags pick the wallpaper tag: 1 with usage gives PAPER_DESK, 2 with usage
                // gives PAPER_LOCK, category 2 otherwise gives PAPER_LIVE, then 3, 5, 6 and 4 give
                // the primary desk-lock, secondary desk-lock, lock and secondary lock tags whether
                // or not the item is in use.
                if (themeItem.getUseFlag() == 1 && isUsed) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK);
                } else if (themeItem.getUseFlag() == 2 && isUsed) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                } else if (newType == 2) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LIVE);
                } else if (themeItem.getUseFlag() == 3) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_PRIMARY);
                } else if (themeItem.getUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_SECONDARY);
                } else if (themeItem.getUseFlag() == 6) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                } else if (themeItem.getUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_SECONDARY);
                } else if (!isDownLoaded || displayType == 1 || (displayType != 3 && !isUsed)) {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
            } else if (newType == 7) {
                // Category 7 outside the small-screen path: clock use flag 4 gives CLOCK_LARGE, 5
                // gives CLOCK_SMALL, anything else no tag.
                if (themeItem.getClockUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                } else if (themeItem.getClockUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                } else {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
                // A "dynamic" clock with neither clock flag then shows PAPER_LIVE instead.
                if (themeItem.getNightPearlive().equals("dynamic") && themeItem.getClockUseFlag() != 4 && themeItem.getClockUseFlag() != 5) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LIVE);
                }
            } else {
                updateItemStyleView(false, ITEM_STYLE.NONE);
            }
            break;
    }
}

public void bind(String title) {
        // Sets the title and, outside gift mode, the row's content description (category text,
        // separator, title). An empty title is only logged and changes nothing.
        if ((TextUtils.isEmpty(title))) {
           c_2.s(new StringBuilder("bind title is empty, mResName="), this.mResName, "ResItemLayout");
           return;
       }
       // A title equal to mResName is skipped, so the content description is rebuilt only when the
       // name changes.
       if (!(this.mItemTitle == null) && !TextUtils.equals(title, this.mResName)) {
           this.mResName = title;
           // RTL 布局下加 LRO 控制符，使默认输入法皮肤名按从左到右显示
           if (TextUtils.equals(title, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).initDefaultSyriBexName(true)) && TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
               title = n_2.j("\u202d", title);
           }
           this.mItemTitle.setText(title);
           // Pads keep the font padding on the title.
           if (CommonUtils2.getInstance().isPad()) {
              this.mItemTitle.setIncludeFontPadding(true);
           }
           // Without a bound item there is no category for the description, so only the title text
           // changes.
           if (mThemeItem == null)  return;

           if (!mGiftsSelectMode) {
               setContentDescription(AccessibilityUtils2.stringAppend(AccessibilityUtils2.getCategoryDesc(mThemeItem.getCategory()), AccessibilityUtils2.separator, title));
          }
      }
  }

    @Override
    public View findDeepestChildViewUnder(ViewGroup viewGroup, int i10, int i11) {
        // Hit search starts at depth 0 and stops below depth 5.
        return findDeepestChildViewUnder(viewGroup, i10, i11,0,5);
    }

    public FilterImageView getImageView() {
        // Returns the current preview view; setBrowserRecordsLayout may have swapped it for the
        // card preview.
        return this.mItemPreview;
    }

    /**
     * 设置 subListType 和当前的 resType，并刷新价格布局的显示。
     * @param listType  subListType
     * @param currentResType 当前的资源类型
     */
    public void setSubListTypeAndListType(int listType, int currentResType) {
        this.mSubListType = listType;
        this.mCurrentResType = currentResType;
        // Only hides; nothing on this path shows the price again.
        isShowPriceLayout();
    }

    public void showGuideView() {
        // Domestic only. The first call adds the guide and later calls only make it visible;
        // hideGuideView removes it and clears the field, so the next call adds it anew.
        if (mIsOverseas) {
            return;
        }
        if (mGuideLayout == null) {
            addGuideView();
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
        }
    }


    public void updateLayout(ThemeItem themeItem, int listType, int resPosition, int clockType, int spaceTop) {
        // Main bind path. Order matters: the item, list type, category and position are stored
        // before initData, which rereads sizes when the category is 9; the try-use button is
        // updated before the tag, since the renderer skips DOWNLOADED while that button shows; and
        // the aspect ratio comes last. A null item leaves the view untouched.
        if (themeItem == null) {
            return;
        }

        // Domestic AI-font and official items hide the price.
        if (shouldHidePriceLayout(themeItem) && !mIsOverseas) {
            if (mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }
        }

        int resCategory = themeItem.getCategory();
        // Category 4 items rework the title and bottom anchor on pads; what reaches that helper is
        // the list type.
        if (resCategory == 4 && null != mItemPreview) {
            modifyFontTitleInMainList(listType);
        }

        if (mItemStyleViewLeftMultyLockscreen != null) {
            mItemStyleViewLeftMultyLockscreen.setVisibility(GONE);
        }

        // Forces the tag renderer to draw even when this row last showed the same style for
        // another item.
        mItemStyle = ITEM_STYLE.NONE;

        mThemeItem = themeItem;
        mListType = listType;
        mResType = resCategory;
        mItemPosition = resPosition;

        initData();

        // Overseas categories 18 and 4 resize their previews for the width-dp rate; the flag also
        // switches that resize to the large icon and font dimensions.
        isOverIconsOrFonts = (mResType == 18 || mResType == 4) && DeviceTypeUtils.isOverseas();
        if (isOverIconsOrFonts) {
            adjustWidthDpChangeLayout();
        }

        // On the domestic inner fold screen, positions 1 and 2 of a list-type-5 context get G2
        // corners on the preview.
        if (CommonUtils2.getInstance().isFold()
                && !mIsOverseas
                && FoldScreenUtils.isInnerScreen()) {
            if (mResListInfo != null && mResListInfo.listType == 5
                    && mItemPosition >= 1 && mItemPosition <= 2) {
                G2CornerUtil.setViewG2Corner(mItemPreview, ImageLoadUtils.DEFAULT_RADIUS_PX);
            }
        }
        updateTryUseButton(mListType);

        if (mIsOverseas) {
            // Overseas prices go through PaymentExService into the price root, and the font
            // background's state list is rebuilt on each bind.
            ServiceLocator.getService(PaymentExService.class).updatePriceShow(mThemeItem, priceRoot, false, mContext, mResType);
            initFontPreviewBgDrawable();
        }

        updateItemStyleView(themeItem, listType);

        // In list type 1 the apply check mark shows for an item in use, unless the try-use button
        // already occupies the row or edit mode is on.
        if (listType == 1 &&
                !isTryUseButtonShowNow()) {
            updateItemApplyView(themeItem.getUsage() && !mRecordsEditMode);
        }

        // Progress, clock background, special layout, font shadow and top spacing follow the tag;
        // spaceTop 0 to 3 also shows a rank badge and hides the price (see updateItemSpaceTop).
        updateDownloadingProgress(themeItem, listType);
        updateClockLayout();
        updateSpecialLayout(clockType);
        updateFontShadowBg(themeItem);
        updateItemSpaceTop(spaceTop);
        // Categories 9, 2 and 13 opened from settings or shown in list type 1 hide the domestic
        // price; from settings they also hide the title and the bottom layout.
        if ((mFromSettings || listType == 1) &&
                (resCategory == 9 || resCategory == 2
                        || resCategory == 13)) {
            if (mFromSettings) {
                setTitleGone();
            }

            if (!mIsOverseas && mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }

            if (mBottomLayout != null && mFromSettings) {
                mBottomLayout.setVisibility(GONE);
            }
        }

        // Overseas category 4 rows never show the title.
        if (resCategory == 4 && mIsOverseas) {
            setTitleGone();
        }

        updateItemRankLayout(themeItem, listType);
        updateItemSelectView(listType, themeItem.getCategory());

        // hide price layout
        if (listType == 1 && (resCategory == 12 || resCategory == 17)) {
            if (mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }
        }

        // Category 18 rows never show the font background.
        if (mResType == 18) {
            if (null != mFontPreviewBg) {
                mFontPreviewBg.setVisibility(GONE);
            }
        }

        // The item's search-result flag decides the bottom margin.
        updateBottomLayout(themeItem.isSearchResult());

        // Overseas rows set the dimension ratio on the benchmark view when it exists, else on the
        // preview; domestic rows use displayRatio, which needs the benchmark view.
        if (mIsOverseas) {
            if (mBenchmarkView != null) {
                displayRatioEx(mBenchmarkView);
            } else {
                displayRatioEx(mItemPreview);
            }
        } else {
            displayRatio();
        }

        // The font preview height is set last because it reads getHeight() from the current
        // layout.
        updateFontItemPreview(themeItem, listType);
    }

    public ResItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext has to be set before initData, which reads resources through it.
        mContext = context;
        initData();
    }

    // Searches the visible children from the topmost one down, at most max levels deep.
    private View findDeepestChildViewUnder(ViewGroup group, int x, int y, int cur, int max) {
        // x and y are in the group's coordinates, and each level subtracts the child's left and
        // top: x 120 over a child at left 100 becomes 20 inside it. When the depth cap is passed
        // this logs and returns null, and the caller then returns the group it was searching, so
        // the deepest reachable view is still found.
        if (cur > max) {
            ThemeLog.e("ResItemLayout", "findDeepestChildViewUnder err : curDepth is more than maxDepth");
            return null;
        }
        final int count = group.getChildCount();
        // The last child is drawn on top, so it is tested first.
        for (int i = count - 1; i >= 0; i--) {
            final View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            final int childLeft = x - child.getLeft();
            final int childTop = y - child.getTop();

            // Bounds are half-open: a point exactly at the child's width or height lies outside
            // it.
            if (childLeft < 0 || childLeft >= child.getWidth()
                    || childTop < 0 || childTop >= child.getHeight()) {
                continue;
            }

            // A group that contains no hit returns itself, so the result is the deepest view under
            // the point.
            if (child instanceof ViewGroup) {
                View deepChild = findDeepestChildViewUnder((ViewGroup) child, childLeft,
                        childTop, cur + 1, max);
                if (deepChild != null) {
                    return deepChild;
                }
            }
            return child;
        }
        return null;
    }

    public FilterImageView getImageView(int resType, String uri) {
        // For category 4 this picks the view that receives the image: thumb type 1 shows the new
        // preview (and its stroke, hidden on pads for inner resources) and hides the classic
        // preview and font background; any other thumb type does the reverse. Other categories
        // always get mItemPreview.
        if (resType == 4 && null != mFontPreviewBg && null != mItemPreviewNew) {
            int thumbType = ImageLoadUtils.getThumbType(resType, uri);
            if (thumbType == 1) {
                mItemPreviewNew.setVisibility(VISIBLE);
                if (mItemPreviewStroke != null) {
                    mItemPreviewStroke.setVisibility(VISIBLE);
                }
                if (CommonUtils2.getInstance().isPad() && mThemeItem != null && mThemeItem.getIsInnerRes()) {
                    mItemPreviewStroke.setVisibility(GONE);
                }
                mItemPreview.setVisibility(GONE);
                mFontPreviewBg.setVisibility(GONE);

                return mItemPreviewNew;
            } else {
                mItemPreviewNew.setVisibility(GONE);
                mFontPreviewBg.setVisibility(VISIBLE);
                mItemPreview.setVisibility(VISIBLE);
            }
        }

        return mItemPreview;
    }

    public void setSubListTypeAndListType(int subListType, int currentResType, ResListUtils.ResListInfo resListInfo) {
        // Same as the two-argument form, also storing the list context that several layout checks
        // read.
        mSubListType = subListType;
        mCurrentResType = currentResType;
        mResListInfo = resListInfo;
        isShowPriceLayout();
    }

    public void updateDownloadingProgress(ThemeItem themeItem, boolean isFullScreen, int resPosition) {
        // Overseas progress refresh. An item not downloading, or any list type but 1, removes the
        // bar and stops.
        if (!themeItem.getFlagDownloading() || mListType != 1) {
            if (mDownloadingProgress != null) {
                removeView(mDownloadingProgress);
            }
            return;
        }
        int curProgress = themeItem.getDownloadingProgress();
        String pauseHint = themeItem.getExtraParams("downloadPauseHint");
        // initDownloadingProgress removes the old bar and adds a new one, so every refresh starts
        // from a fresh bar.
        initDownloadingProgress(themeItem.getCategory(), resPosition);

        // A network pause is state 1 with a pause hint while the network is reachable. Its hint is
        // shown as is, unless the item is a booked download and WLAN is off, in which case the
        // waiting-WLAN path below runs as for an unpaused item.
        boolean pauseByNet = themeItem.getDownloadState() == 1 && !TextUtils.isEmpty(pauseHint)
                && !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(mResType));
        if ((pauseByNet && mThemeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) || !pauseByNet) {
            boolean isWaitingDuringNoWlan = DownloadUtils.isDownloadWaitingWlanEx(themeItem);
            if (isWaitingDuringNoWlan) {
                String downloadHint = "";
                // Connection type 2 gives no hint. For other types, a non-booked item with
                // net-changed type 254 shows the wait-network text only when the type is also not
                // 1; all others show the WLAN-waiting text.
                int netState = NetworkUtilities.getConnectionType();
                if (netState != 2) {
                    if (!themeItem.isBookingDownload() && themeItem.getDownloadNetChangedType() == 254) {
                        if (netState != 1) {
                            downloadHint = ThemeApp.getInstance().getString(R.string.wait_network);
                        }
                    } else {
                        downloadHint = CommonUtils2.checkWlanString(ThemeApp.getInstance().getString(R.string.downloading_wait_wifi));
                    }
                }
                mDownloadingProgress.setProgress(curProgress, downloadHint);
            } else {
                mDownloadingProgress.setProgress(curProgress, "");
            }
        } else {
            mDownloadingProgress.setProgress(curProgress, pauseHint);
        }
    }

    public void showGuideView(boolean show) {
        // The guide is added once, on the first show while mIsGuideFirstShow holds. The show
        // animation starts only when the novice guide is GONE, so repeated show calls do not
        // restart it.
        if (mIsGuideFirstShow && show) {
            addGuideView();
            mIsGuideFirstShow = false;
        }
        if (mNoviceGuide != null) {
            if (show) {
                if (mNoviceGuide.getVisibility() == GONE) {
                    mNoviceGuide.showGuideLayout();
                    mNoviceGuide.startVisibleAnimator();
                }
            } else {
                mNoviceGuide.hideGuideLayout();
            }
        }
    }

    public void isShowPriceLayout(boolean hidePrice) {
        // Hides price, time-limit icon and countdown for sub lists 17 and 18 or when hidePrice is
        // set. With hidePrice the bottom layout also drops to WRAP_CONTENT height, for either
        // parent layout type. Overseas price layouts are left as they are here.
        if (18 == mSubListType || 17 == mSubListType || hidePrice) {
            if (hidePrice && mBottomLayout != null) {
                if (mBottomLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBottomLayout.setLayoutParams(layoutParams);
                } else if (mBottomLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBottomLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBottomLayout.setLayoutParams(layoutParams);
                }
            }
            if (!mIsOverseas && mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }
            if (mTimeLimitIcon != null) {
                mTimeLimitIcon.setVisibility(GONE);
            }
            if (mCountdownView != null) {
                mCountdownView.setVisibility(GONE);
            }
            // Current type 4 also gets the preview margin changed by updateFontView.
            if (4 == mCurrentResType) {
                updateFontView();
            }
        }
    }

    private void updateDownloadingProgress(ThemeItem themeItem, int listType) {
        // Domestic progress refresh. Outside list type 1 the bar is removed and the list type is
        // logged.
        if (mListType != 1) {
            if (mDownloadingProgress != null) {
                removeView(mDownloadingProgress);
            }
            n_2.x(new StringBuilder("updateDownloadingProgress mListType="), mListType, "ResItemLayout");
            return;
        }

        if (themeItem == null) {
            ThemeLog.d("ResItemLayout", "updateDownloadingProgress themeItem is null");
            return;
        }
        int curProgress;
        boolean isNetWorkPause;
        String pauseHint;
        boolean needShowProgress;
        // In edit mode the bar shows delete progress (getDownloadingDeleteRes and
        // getProgressDeleteRes) instead of download progress, and any tween stops at once.
        if (mRecordsEditMode) {
            needShowProgress = themeItem.getDownloadingDeleteRes();
            stopProgressAnimator();
        } else {
            needShowProgress = themeItem.getFlagDownloading();
        }
        // With nothing in progress, an install hint still shows as a bar at 0 with the percentage
        // hidden; with no hint the bar's text is restored and the bar removed.
        if (!needShowProgress) {
            String installingHint = themeItem.getExtraParams("apkInstallingHint");
            if (!TextUtils.isEmpty(installingHint)) {
                initDownloadingProgress(themeItem.getCategory(), listType);
                if (mDownloadingProgress != null) {
                    mDownloadingProgress.setProgressTextHide(true);
                    mDownloadingProgress.setProgress(0, installingHint);
                }
            } else {
                if (null != mDownloadingProgress) {
                    mDownloadingProgress.setProgressTextHide(false);
                    removeView(mDownloadingProgress);
                }
            }
            ThemeLog.nof("ResItemLayout", "updateDownloadingProgress, lastProgress=" + mLastProgress
                    + ", last=" + themeItem.getLastProgress()
                    + ", curProgress=" + themeItem.getDownloadingProgress());
        } else {
            if (mRecordsEditMode) {
                curProgress = themeItem.getProgressDeleteRes();
            } else {
                curProgress = themeItem.getDownloadingProgress();
            }

            pauseHint = themeItem.getExtraParams("downloadPauseHint");
            initDownloadingProgress(themeItem.getCategory(), listType);
            // A network pause is state 1 with a pause hint while the network is reachable.
            isNetWorkPause = themeItem.getDownloadState() == 1 && !TextUtils.isEmpty(pauseHint)
                    && !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(mResType));
            // a booked download paused while off WLAN is not treated as a network pause
            if (isNetWorkPause && mThemeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                isNetWorkPause = false;
            }

            // The running tween is cancelled before the bar is read, so realProgress is what is on
            // screen right now.
            stopProgressAnimator();

            int realProgress = mDownloadingProgress.getProgress();
            // If the remembered progress lags the bar it catches up: last 30 with the bar at 45
            // becomes 45, so the next tween starts from 45.
            if (mLastProgress > 0 && realProgress > 0 && mLastProgress < realProgress) {
                ThemeLog.nof("ResItemLayout", "updateDownloadingProgress last less than real, lastProgress=" + mLastProgress
                        + ", realProgress=" + realProgress);
                themeItem.setLastProgress(realProgress);
                mLastProgress = realProgress;
            }

            // A smaller incoming value is ignored so the bar never moves back: the bar at 45 and
            // the item at 40 leaves 45. A value of 0 on either side always passes.
            if (curProgress > 0 && realProgress > 0 && curProgress < realProgress) {
                ThemeLog.nof("ResItemLayout", "updateDownloadingProgress less than real, curProgress=" + curProgress
                        + ", realProgress=" + realProgress);
                return;
            }

            ThemeLog.nof("ResItemLayout", "updateDownloadingProgress, lastProgress=" + mLastProgress
                    + ", last=" + themeItem.getLastProgress()
                    + ", realProgress=" + realProgress
                    + ", curProgress=" + curProgress);

            // Running downloads outside edit mode go through setProgress, which animates; paused
            // or edit-mode items jump straight to the value and store it in mLastProgress so that
            // a resume tweens from there.
            if ((themeItem.getDownloadState() != 1) && !mRecordsEditMode) {
                if (isNetWorkPause) {
                    // Hint priority: the network pause hint, then the WLAN waiting text, otherwise
                    // an empty hint.
                    setProgress(themeItem, curProgress, pauseHint);
                } else if (DownloadUtils.isDownloadWaitingWlan(themeItem)) {
                    String downloadHint = CommonUtils2.checkWlanString(DownloadUtils.getWaitingHintText(mContext, themeItem));
                    setProgress(themeItem, curProgress, downloadHint);
                } else if (themeItem.getDownloadState() == 1) {
                    mDownloadingProgress.setProgress(curProgress, mContext.getString(R.string.talkback_paused));
                } else {
                    setProgress(themeItem, curProgress, "");
                }
            } else {
                ThemeLog.nof("ResItemLayout", c_2.j("updateDownloadingProgress , is paused, curProgress=",
                        curProgress, " , pauseHint = ", pauseHint, " , ").append(isNetWorkPause).append(" , ")
                        .append(DownloadUtils.isDownloadWaitingWlan(themeItem)).toString());
                mLastProgress = curProgress;
                if (isNetWorkPause) {
                    mDownloadingProgress.setProgress(curProgress, pauseHint);
                } else if (DownloadUtils.isDownloadWaitingWlan(themeItem)) {
                    String downloadHint = CommonUtils2.checkWlanString(DownloadUtils.getWaitingHintText(mContext, themeItem));
                    mDownloadingProgress.setProgress(curProgress, downloadHint);
                } else if (themeItem.getDownloadState() == 1) {
                    mDownloadingProgress.setProgress(curProgress, mContext.getString(R.string.talkback_paused));
                } else {
                    mDownloadingProgress.setProgress(curProgress, "");
                }
            }
        }

        // List type 1 also rebuilds the spoken description, which includes the progress.
        if (listType == 1) {
            adapterLocalTalkBack(themeItem);
        }
    }

    public void bind(ThemeItem themeItem, String mResName, String priceSource, String priceOriginal, int resCategory, int resCacheable, String serialName, int listType) {

        // Binds title and price. Inner category 9 items show the built-in label instead of
        // resName.
        if (themeItem.getIsInnerRes() && resCategory == 9) {
            bind(ThemeApp.getInstance().getString(R.string.system_built_in));
        } else {
            bind(mResName);
        }

        // Overseas categories 4 and 18 hide the price row and set the bottom layout's top margin,
        // 8 for category 18 and 5 for category 4.
        if (mIsOverseas && (themeItem.getCategory() == 4 || themeItem.getCategory() == 18)) {
            View priceLayout = findViewById(R.id.item_price_layout);
            if (priceLayout != null) {
                priceLayout.setVisibility(View.GONE);
            }

            if (themeItem.getCategory() == 18) {
                VViewUtils.setMarginTop(mItemBottomLayout, getResources().getDimensionPixelOffset(R.dimen.margin_8));
            } else if (themeItem.getCategory() == 4) {
                VViewUtils.setMarginTop(mItemBottomLayout, getResources().getDimensionPixelOffset(R.dimen.margin_5));
            }

        }
        if (!mIsOverseas && mPriceLayout != null) {
            // The domestic price is drawn when startup was checked, or for list types other than
            // 14 and 5 (and 1004 on pads). Before launch readiness, list types 1004 on phones, 11,
            // 6 and 2 and sub lists 101 and 32 hide it instead; every case outside the outer test
            // hides it.
            if (ThemeApp.startupChecked || (listType != 14 && listType != 5
                    && (!CommonUtils2.getInstance().isPad() || listType != 1004))) {
                if (ThemeApp.launchReady) {
                    mPriceLayout.setPrice(themeItem, priceSource, priceOriginal, resCategory, resCacheable, serialName, listType);
                } else if ((listType == 1004 && !CommonUtils2.getInstance().isPad())
                        || listType == 11
                        || listType == 6
                        || listType == 2) {
                    mPriceLayout.setVisibility(View.GONE);
                } else {
                    if (mSubListType != 101
                            && mSubListType != 32) {
                        mPriceLayout.setPrice(themeItem, priceSource, priceOriginal, resCategory, resCacheable, serialName, listType);
                    } else {
                        mPriceLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                mPriceLayout.setVisibility(View.GONE);
            }
        }

        // Both preview backgrounds get color filter 0, which is Color.TRANSPARENT.
        if (null != mFontPreviewBg) {
            mFontPreviewBg.setColorFilter(0);
        }
        if (null != mSyriBexPreviewBg) {
            mSyriBexPreviewBg.setColorFilter(0);
        }
    }

    public void bind(String resName, int listType, String serialName, ThemeItem themeItem) {
        // Shows the title by default.
        bind(resName, listType, serialName, themeItem, true);
    }

    public void bind(String resName, int listType, String serialName, ThemeItem themeItem, boolean isTile) {
        // Sets the title once per new name: an equal name returns before any view work, including
        // the preview description. List types 1 and 105 show the local display name from
        // ResListUtils instead of the raw name, and isTile false hides the title but still records
        // the name.
        if (mItemTitle == null) {
            return;
        }

        if (TextUtils.equals(resName, mResName)) {
            return;
        }
        mResName = resName;
        if (isTile) {
            mItemTitle.setText(resName);
            if (listType == 1 || listType == 105) {
                String displayResName = ResListUtils.getLocalThemeName(null, getResources(), resName);
                mItemTitle.setText(displayResName);
            } else {
                mItemTitle.setText(resName);
            }
            upPreviewContentDescription(themeItem);
        } else {
            mItemTitle.setVisibility(GONE);
        }
    }

    public void updateLayout(ThemeItem themeItem, int itemPosition) {
        // Light rebind that stores item, category and position without touching any view; a null
        // item is ignored.
        if (themeItem != null) {
            mThemeItem = themeItem;
            mResType = themeItem.getCategory();
            mItemPosition = itemPosition;
        }
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType) {
        // Reaches the ten-argument form with hasSpaceView, fromSettings and showPrice false,
        // priceType 1, pageType 22 and isSpaceReserved true.
        updateLayout(themeItem, listType, itemPosition, clockType, false);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption) {
        // Passes false for both booleans of the next overload.
        updateLayout(themeItem, listType, itemPosition, clockType, false, false);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption,
            boolean secondOption) {
        // Passes false for all three booleans and item mode 1.
        updateLayout(themeItem, listType, itemPosition, clockType, false, false, false, 1);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption,
            boolean secondOption, boolean thirdOption, int itemMode) {
        // Adds page type 22 and reserved space true; the positional arguments land in
        // hasSpaceView, fromSettings, showPrice and priceType.
        updateLayout(themeItem, listType, itemPosition, clockType, firstOption, secondOption, thirdOption, itemMode, 22, true);
    }


    public void updateLayout(ThemeItem themeItem, int listType, int position, int specialValue, boolean hasSpaceView, boolean fromSettings,
                             boolean showPrice, int priceType, int pageType, boolean isSpaceReserved) {
        // Second bind path, used overseas. The multi-lockscreen tag is hidden and mItemStyle reset
        // so the new item's tag always draws.
        if (mItemStyleViewLeftMultyLockscreen != null) {
            mItemStyleViewLeftMultyLockscreen.setVisibility(View.GONE);
        }

        mItemStyle = ITEM_STYLE.NONE;
        mThemeItem = themeItem;
        int category = themeItem.getCategory();
        mResType = category;
        mListType = listType;
        mItemPosition = position;
        initData();
        // The price is refreshed through PriceServiceManager when a price root exists, the list
        // type is not 1 and the page type is not 17 or 28.
        if (priceRoot != null && listType != 1 && pageType != 17 && pageType != 28) {
            // Without showPrice the price type becomes the category: category 9 with showPrice
            // false sends 9.
            priceType = !showPrice ? category : priceType; //价格
            PriceServiceManager priceServiceManager = PriceServiceManager.getInstance();
            if (priceServiceManager != null && priceServiceManager.getPaymentExService() != null) {
                priceServiceManager.updatePriceShow(mThemeItem, priceRoot, showPrice, mContext, priceType);
            }
        }

        // The spacer width uses the item's real position when it is set (above -1), else the
        // adapter position. The divider flag is false for category 4 and for categories 9 and 2 in
        // two-column wallpaper rows, and updateItemSpace reads it as the three-column switch.
        if (hasSpaceView) {
            boolean showDivideLine = category != 4;
            if ((category == 9 || category == 2)
                    && ResListUtils.getColsOfRow(9) == 2) {
                showDivideLine = false;
            }
            updateItemSpace(showDivideLine, themeItem.getRealItemPos() > -1 ? themeItem.getRealItemPos() : position);
        }

        // Page type 30 and items without a download style skip the tag, check mark and progress.
        // The arguments are reused: showPrice is passed as hasSetGlobalTheme and as isFullScreen,
        // and priceType as the progress position.
        if (pageType != 30 && themeItem.isNeedDownloadStyle()) {
            updateItemStyleView(themeItem, listType, showPrice);

            if (isSpaceReserved && listType == 1) {
                updateItemApplyView(themeItem.getUsage());
            }
            updateDownloadingProgress(themeItem, showPrice, priceType);
        }

        updateClockLayout();
        updateSpecialLayout(specialValue);

        // Category 9 rows never show the title here.
        if (category == 9) {
            setTitleGone();
        }

        // The preview is read by accessibility unless opened from settings or the item is category
        // 4; category 4 without showPrice is hidden from it.
        if (mItemPreview != null) {
            if (!mIsFromSettings && category != 4) {
                mItemPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else if (category == 4 && !showPrice) {
                mItemPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }

        // The rank badge is hidden first so only updateItemRankLayout can show it for this item.
        if (mRankPositionLayout != null) {
            mRankPositionLayout.setVisibility(View.GONE);
        }
        if (mTvRankPosition != null) {
            mTvRankPosition.setVisibility(View.GONE);
        }
        updateItemRankLayout(themeItem, listType);
        displayRatioEx(mItemPreview);
    }

    public void bind(String title, String priceStr, String originalPriceStr, int displayMode, int priceType,
                     String payCode, String filePath, boolean showFilePath, ThemeItem item) {
        // Title through the five-argument bind, with displayMode as list type, filePath as serial
        // name and showFilePath as isTile; then the price for the item.
        bind(title, displayMode, filePath, item, showFilePath);
        if (mPriceLayout != null) {
            mPriceLayout.setPrice(priceStr, originalPriceStr, displayMode, priceType, payCode, item);
        }

        if (mFontPreviewBg != null) {
            mFontPreviewBg.setColorFilter(Color.TRANSPARENT);
        }
    }

    private void updateItemStyleView(boolean isDownloaded, ITEM_STYLE style) {
        // Domestic edit mode always hides the tag; overseas ignores edit mode.
        if (mIsOverseas) {
            updateItemStyleView(isDownloaded, style, 0);
        } else {
            updateItemStyleView(isDownloaded && !mRecordsEditMode, style, 0);
        }
    }

    private void updateItemStyleView(boolean isDownloaded, ITEM_STYLE style, int flag) {
        // Draws a style on the left tag view; flag is read only for SPLIT_SCREEN, where it is the
        // use flag that picks the label.
        Locale defLocal = ThemeUtils.sLocale;
        int rtlDirection = TextUtils.getLayoutDirectionFromLocale(defLocal);
        boolean isRtl = (rtlDirection == View.LAYOUT_DIRECTION_RTL);
        boolean isOverseaRtl = mIsOverseas && isRtl;
        // Without both tag views there is nothing to draw.
        if (mItemStyleViewLeft == null || mItemStyleViewText == null) return;
        // Outside list type 1, the DOWNLOADED, UPDATE and ONLINE tags are not shown: the tag is hidden,
        // so a row bound again keeps no tag of its earlier item.
        if (mListType != 1 && isDownloaded && (style == ITEM_STYLE.DOWNLOADED || style == ITEM_STYLE.UPDATE || style == ITEM_STYLE.ONLINE)) {
            // Hidden here without recording the style in mItemStyle.
            mItemStyleViewLeft.setVisibility(GONE);
            return;
        }

        ThemeLog.i("ResItemLayout", "updateItemStyleView:  show = " + isDownloaded + " , ITEM_STYLE = " + style.name());

        // Overseas visibility is applied only when the requested show state changes, and a
        // waterfall tag keeps it hidden.
        if (mIsOverseas && (mItemStyleViewShow != isDownloaded)) {
            mItemStyleViewShow = isDownloaded;
            mItemStyleViewLeft.setVisibility((mItemStyleViewShow && !mHasWaterfallTag) ? VISIBLE : GONE);
        }

        //下载完成未更改状态
        if (isDownloaded && style == ITEM_STYLE.DOWNLOADED && isTryUseButtonShowNow()) {
            // The try-use button takes the tag's place for downloaded items, so the current tag
            // and mItemStyle are left as they are.
            return;
        }
        // With the online switch off, the update tag is hidden.
        if (style == ITEM_STYLE.UPDATE && !SharedPrefUtils.getOnlineSwitchState() && isDownloaded) {
            mItemStyleViewLeft.setVisibility(View.GONE);
            return;
        }

        // Visibility follows isDownloaded before the style is drawn, so a hide request also clears
        // an earlier tag.
        mItemStyleViewLeft.setVisibility(isDownloaded ? VISIBLE : GONE);
        // Draws only when the style changed; PAPER_LIVE is drawn every time. mItemStyle is set
        // only inside this block, so a hide request does not record its style.
        if (isDownloaded && (style != mItemStyle || (style == ITEM_STYLE.PAPER_LIVE))) {
            int bgResId = getItemStyleViewBgId(style);
            // Video ringtone tags prefix the SIM slot name and fall back to "SIM1 " for slot 0 and
            // "SIM2 " for slot 1 when the name is null.
            if (style == ITEM_STYLE.VIDEO_RINGTONE1) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    sim = "SIM1 ";
                }

                mItemStyleViewText.setText(sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 1);
                if (sim == null) {
                    sim = "SIM2 ";
                }

                mItemStyleViewText.setText(sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE1_WALLPAPER) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    sim = "SIM1 ";
                }

                String wallpaper = getResources().getString(R.string.wallpaper);
                // Combined tags read wallpaper label, a slash, the SIM name, then the ringtone
                // label.
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2_WALLPAPER) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 1);
                if (sim == null) {
                    sim = "SIM2 ";
                }

                String wallpaper = getResources().getString(R.string.wallpaper);
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE1_DESKTOP) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    sim = "SIM1 ";
                }

                String wallpaper = getResources().getString(R.string.flag_as_wallpaper_text);
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2_DESKTOP) {
                String content = getResources().getString(ResCategoryConstants.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 1);
                if (sim == null) {
                    sim = "SIM2 ";
                }

                String wallpaper = getResources().getString(R.string.flag_as_wallpaper_text);
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_DESKTOP) {
                String wallpaper = getResources().getString(R.string.flag_as_wallpaper_text);
                mItemStyleViewText.setText(wallpaper);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_WALLPAPER) {
                String wallpaper = getResources().getString(R.string.wallpaper);
                mItemStyleViewText.setText(wallpaper);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.OFFICIAL_RECOMMEND) {
                // Official recommend draws only the vector badge: the text is cleared and the
                // "official_path" fill gets the theme color through getOS4SysColor, or the
                // black-and-white night color when that mode is on. Settings pages use
                // color_main_flip instead of the theme color.
                mItemStyleViewLeft.setVisibility(VISIBLE);
                int colorId;
                if (mFromSettings) {
                    colorId = R.color.color_main_flip;
                } else {
                    colorId = CommonUtils2.getThemeColor(mContext);
                }
                int immDesignColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(colorId));
                int downloadNightColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? mContext.getColor(R.color.theme_color_black_and_white_night_mode) : immDesignColor;
                mItemStyleViewText.setText("");
                VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft, bgResId, "official_path", downloadNightColor);
            } else if (style == ITEM_STYLE.SEARCH_RESULT_TAG) {
                // The search tag shows the item's own badge text.
                String badgeStyleName = mThemeItem.getBadgeTag();
                mItemStyleViewText.setText(badgeStyleName);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.SPLIT_SCREEN) {
                // Split-screen label: one line, ellipsized, max width margin 84 on the inner fold
                // screen outside settings and margin 62 otherwise, with night-mode recoloring
                // turned off for text and background.
                mItemStyleViewText.setMaxLines(1);
                if (FoldScreenUtils.isInnerScreen() && !mIsFromSettings) {
                    mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_84));
                } else {
                    mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_62));
                }
                mItemStyleViewText.setEllipsize(TextUtils.TruncateAt.END);
                mItemStyleViewText.setText(CuteResItemLayout.getSplitScreenStyleTextByUseFlag(getContext(), flag));
                ThemeUtils.setNightMode(mItemStyleViewText, 0);
                ThemeUtils.setNightMode(mItemStyleViewLeft, 0);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else {
                // Remaining styles read the text and background tables keyed by ordinal.
                int textResId = getItemStyleViewResId(style);
                int multyTextResId = getItemStyleViewMultyResId(style);
                if (textResId > 0) {
                    mItemStyleViewText.setText(mContext.getString(textResId));
                    // On ROM 15 phones, browse-records, desk and exchange tags get a translucent
                    // black background with two rounded corners and a 5 margin around the text
                    // instead of the drawable.
                    if ((style == ITEM_STYLE.BROWSE_RECORDS || style == ITEM_STYLE.PAPER_DESK || style == ITEM_STYLE.PAPER_EXCHANGE) && OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPad()) {
                        setBlackCornerMarkerBackgroundCornerRadiusOs5(mItemStyleViewLeft, style);
                        int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
                        VViewUtils.setMargins(mItemStyleViewText, padding, padding, padding, padding);
                    } else {
                        mItemStyleViewLeft.setBackgroundResource(bgResId);
                    }

                    // The desk-lock primary and secondary styles also fill the multi-lockscreen
                    // tag with its label on the same background.
                    if (multyTextResId > 0 && mItemStyleViewTextMultyLockscreen != null && mItemStyleViewLeftMultyLockscreen != null) {
                        mItemStyleViewTextMultyLockscreen.setText(mContext.getString(multyTextResId));
                        mItemStyleViewLeftMultyLockscreen.setBackgroundResource(bgResId);
                        mItemStyleViewLeftMultyLockscreen.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Styles without text are hidden when the background is none or one of the
                    // plain flag drawables; otherwise the drawable is the whole tag, and the
                    // download and update vector badges get their path tinted like the official
                    // badge.
                    mItemStyleViewLeft.setVisibility(GONE);
                    if (bgResId <= 0 || bgResId == R.drawable.ic_thumb_flag_8dp_bg || bgResId == R.drawable.flag_res_type || bgResId == R.drawable.ic_thumb_flag) {
                        // do nothing
                    } else {
                        mItemStyleViewLeft.setVisibility(VISIBLE);

                        if (bgResId == R.drawable.ic_flag_downloaded_water_fall || bgResId == R.drawable.ic_flag_downloaded_water_fall_setting || bgResId == R.drawable.ic_flag_downloaded_water_fall_new || bgResId == R.drawable.ic_flag_downloaded_water_fall_setting_new) {
                            int downloadColorId;
                            if (mFromSettings) {
                                downloadColorId = R.color.color_main_flip;
                            } else {
                                downloadColorId = CommonUtils2.getThemeColor(mContext);
                            }
                            int downloadOn5Color = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(downloadColorId));
                            int downloadNightColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? mContext.getColor(R.color.theme_color_black_and_white_night_mode) : downloadOn5Color;
                            VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft, bgResId, "download_path", downloadNightColor);
                        } else if (bgResId == R.drawable.ic_flag_update_water_fall || bgResId == R.drawable.ic_flag_update_water_fall_setting || bgResId == R.drawable.ic_flag_update_water_fall_new || bgResId == R.drawable.ic_flag_update_water_fall_setting_new) {
                            int updateColorId;
                            if (mFromSettings) {
                                updateColorId = R.color.color_main_flip;
                            } else {
                                updateColorId = CommonUtils2.getThemeColor(mContext);
                            }
                            int updateOn5Color = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(updateColorId));
                            int updateNightColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? mContext.getColor(R.color.theme_color_black_and_white_night_mode) : updateOn5Color;
                            VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft, bgResId, "update_path", updateNightColor);
                        } else {
                            mItemStyleViewLeft.setBackgroundResource(bgResId);
                        }

                        mItemStyleViewText.setText("");
                    }
                }
            }
            // in overseas RTL layouts the exchange tag is shown on the left-side text view instead
            if (isOverseaRtl && mItemStyleViewTextRtlLeft != null && (style == ITEM_STYLE.PAPER_EXCHANGE)) {
                // The RTL-left text view copies whatever text the main tag holds.
                mItemStyleViewTextRtlLeft.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
                if (mItemStyleViewLeft != null) {
                    mItemStyleViewLeft.setVisibility(View.GONE);
                }
                if (isDownloaded) {
                    mItemStyleViewTextRtlLeft.setText(mItemStyleViewText.getText().toString());
                }
            }
            // Recorded only after a draw, so the same style is not drawn again next time.
            this.mItemStyle = style;
        }
    }


    // -------------------------------------------------------------------------
    // 功能：资源item的各种样式更新 （优先级由代码执行流程而定）
    // -------------------------------------------------------------------------
    public void updateItemStyleView(ThemeItem themeItem, int subListType, boolean hasSetGlobalTheme) {

        // Tag chooser for the overseas paths and the ten-argument updateLayout. As in the main
        // chooser, checks run in priority order and each return ends the chain; an available
        // update skips every other check in this method, and subListType 1 skips the
        // download-state block.
        int category = themeItem.getCategory();
        mResType = category;
        int paymentType = themeItem.getPaymentType();
        boolean isDownloaded = themeItem.getFlagDownload();


        if (!isDownloaded && !themeItem.getFlagDownloading() && themeItem.getCategory() == 105) {
            // 优先级最高：官方推荐
            updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
            // Category 105 neither downloaded nor downloading wins over everything.
            return;
        }

        if (themeItem.getHasUpdate()) {
            // 优先级最高：更新
            updateItemStyleView(true, ITEM_STYLE.UPDATE);
        } else {

            // Whole-theme support comes from the theme style string "whole".
            boolean isWholeSupport = "whole".equals(themeItem.getThemeStyle());

            if (subListType != 1) {
                // The long-try label shows only in sub list 25.
                updateCpdLongTryItemStyleView(mSubListType == 25, themeItem.isCpdResUsed(), themeItem.getValidityPeriod());
                // 壁纸中正在使用动态桌面标识
                if (themeItem.getUsage() && category == 2 && !LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
                    // An in-use category 2 item with no live wallpaper on the lock screen shows
                    // LIVE_DESKTOP.
                    updateItemStyleView(true, ITEM_STYLE.LIVE_DESKTOP);
                    return;
                } else if (isDownloaded) {
                    // 下载标识
                    if (category == 7 && ThemeUtils.isSmallScreenExist()) {
                        // 正在使用标识
                        if (themeItem.getClockUseFlag() == 4) {
                            // Clock flags 4 and 5 pick the large or small clock tag; other flags
                            // show DOWNLOADED, hidden in sub list 25.
                            updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                        } else if (themeItem.getClockUseFlag() == 5) {
                            updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                        } else {
                            updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                        }
                        return;
                    }
                    // Sub list 25 hides the downloaded tag; category 9 then continues to the
                    // exchange and use-flag checks so they can replace it.
                    updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                    if (category != 9) {
                        return;
                    }
                } else if(mSubListType == 25 && !themeItem.getFlagDownloading()) {
                    updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    return;
                }
            }

            // Sub list 28 never shows the exchange tag; category 9 shows DOWNLOADED when
            // downloaded, otherwise exchange, and continues.
            if (paymentType == 2
                    && 28 != mSubListType) {
                // 积分兑换标识
                if (category != 9) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                    return;
                } else {
                    if (isDownloaded) {
                        updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                    } else {
                        // 显示积分兑换标识
                        updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                    }
                }
            }

            if (category == 1) {
                // 主题类型的样式如下：
                if (hasSetGlobalTheme) {
                    // 优先级1：整体使用了全局主题
                    updateItemStyleView(false, ITEM_STYLE.WHOLE_THEME);
                } else {
                    // 优先级2：支持全局，则显示为全局样式
                    updateItemStyleView(isWholeSupport, ITEM_STYLE.WHOLE_THEME);
                }
            } else if (category == 3) {
                // 情景模式主题样式
                updateItemStyleView(true, ITEM_STYLE.SCENE_THEME);
            } else if (category == 10 && !themeItem.isDiyComplete()) {
                // DIY资源，未制作完成的显示
                ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(themeItem.getThumbnail());
                // NOTHUMB_DIY needs all three: a file URI, a missing file, and no memory-cached
                // bitmap.
                if (scheme == ImageDownloader.Scheme.FILE &&
                        !new File(ImageDownloader.Scheme.FILE.crop(themeItem.getThumbnail())).exists() &&
                        ImageLoadUtils.getMemoryCache(themeItem.getThumbnail()) == null) {
                    updateItemStyleView(true, ITEM_STYLE.NOTHUMB_DIY);
                } else {
                    updateItemStyleView(true, ITEM_STYLE.INCOMPELETE_DIY);
                }

            } else if (category == 9 || category == 2)
            {
                // 分屏使用标识
                boolean showSplitScreenStyle = false;
                // Only foldable devices with multi-wallpaper support consider split screen; 0x3c
                // is 60, so a flag using some but not all of bits 4, 8, 16 and 32 qualifies, for
                // example 12.
                if (FoldScreenUtils.foldAble) {
                    int multipleFlag = themeItem.getUseFlag() & 0x3c;
                    if (multipleFlag > 0 && multipleFlag != 60 && ThemeUtils.isSupportMultiWallpaper()) {
                        showSplitScreenStyle = true;
                    }
                }

                ThemeLog.d("ResItemLayout", "updateItemStyleView: themeItem.getUseFlag() = " + themeItem.getUseFlag() + " , showSplitScreenStyle : " + showSplitScreenStyle + "|" + themeItem);

                if (showSplitScreenStyle) {
                    updateItemStyleView(true, ITEM_STYLE.SPLIT_SCREEN, themeItem.getUseFlag());
                } else if (themeItem.getUseFlag() == 1) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK);
                } else if (themeItem.getUseFlag() == 2) {
                    // Lock use with a small screen present reads as the primary lock screen.
                    if (ThemeUtils.isSmallScreenExist()) {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_PRIMARY);
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                    }
                } else if (category == 2) {
                    // Category 2 with no matching use flag shows ONLINE only while neither
                    // downloaded nor downloading.
                    if (isDownloaded || themeItem.getFlagDownloading()) {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    }
                } else if (themeItem.getUseFlag() == 3) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_PRIMARY);
                } else if (themeItem.getUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_SECONDARY);
                } else if (themeItem.getUseFlag() == 6) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                } else if (themeItem.getUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_SECONDARY);
                } else if (!isDownloaded || subListType == 1) {
                    if (!isDownloaded && (paymentType == 2)
                            && 28 != mSubListType && subListType != 1) {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);

                    } else if (themeItem.isOfficial() && !themeItem.getIsInnerRes() && !isDownloaded
                            && !themeItem.getFlagDownloading() && subListType == 1) {
                        updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    } else {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                    }
                }
            } else if (category == 7) {
                // 时钟样式
                if (themeItem.getClockUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                } else if (themeItem.getClockUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                } else {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }

                // A "dynamic" clock shows PAPER_LIVE even after a clock tag, replacing it.
                if (themeItem.getNightPearlive().equals("dynamic")) {
                    // 缩略图显示动态标识
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LIVE);
                }
            } else {
                updateItemStyleView(false, ITEM_STYLE.NONE);
            }
        }
    }

    private void adaptFontTalkBack() {
        // Font rows speak through the font background, not the row: the row is made inaccessible
        // and the text goes on mFontPreviewBg, only while that view is visible.
        if(mGiftsSelectMode)return;
        if (mContext == null) return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AccessibilityUtils2.getCategoryDesc(mResType));//类型描述
        stringBuilder.append(mThemeItem.getName());

        if (!mIsOverseas && AccessibilityUtils2.isViewVisible(mPriceLayout)) {
            stringBuilder.append(mPriceLayout.getPriceAndVipDesc());
        }

        //判断是否显示位置信息
        if (mResType == 4 && mListType == 14) {//需要播报位置前缀
            // List type 14 adds the position as N of M, with mItemPosition + 1 as N.
            stringBuilder.append(mContext.getString(R.string.desc_item_num_count, mItemPosition + 1, mDataCount));//N|M
        }
        AccessibilityUtils2.setViewNoAccessibility(this);
        if (AccessibilityUtils2.isViewVisible(mFontPreviewBg)) {
            stringBuilder.append(mContext.getString(R.string.barrier_free_audio_double_click));//双击使用
            AccessibilityUtils2.setPlainTextDesc(mFontPreviewBg, stringBuilder.toString());
        }
    }

    private void adapterFoldUi() {
        // Inner fold screen only: overwrites the shared font background and preview heights, with
        // settings values when the host activity is from settings. The cast needs a
        // FragmentActivity context.
        if (FoldScreenUtils.isInnerScreen()) {
            Resources res = mContext.getResources();
            if (FoldScreenUtils.isFromSettings((FragmentActivity) getContext())) {
                sFontPreviewBgHeight = res.getDimensionPixelSize(R.dimen.font_item_setting_fold_height);
                sPreviewHeight = res.getDimensionPixelSize(R.dimen.theme_item_setting_fold_height);
            } else {
                sFontPreviewBgHeight = res.getDimensionPixelSize(R.dimen.font_item_fold_height);
                sPreviewHeight = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            }
        }
    }

    private void adapterItemTitleMaterialColor() {
        // Material You rows use the dynamic n30 color for the title.
        if (mItemTitle == null) return;
        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mItemTitle.setTextColor(mContext.getColor(R.color.material_dynamic_color_n30));
        }
    }

    private void adapterSearchTalkBack(ThemeItem themeItem) {
        // Search rows speak category and name, then for items other than category 2 either the
        // free label or the visible price and VIP texts; the row's long-click action is removed.
        if(mGiftsSelectMode)return;
        Context context = getContext();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AccessibilityUtils2.getCategoryDesc(mResType));//类型描述
        stringBuilder.append(themeItem.getName());//资源名称

        if (mResType != 2) {
            // MathUtils.isFloatLessThanZero on the pre-price selects the free label; otherwise the
            // texts are read from the visible price views.
            if (MathUtils.isFloatLessThanZero(themeItem.getPrePrice())) {       // 判断是不是免费
                stringBuilder.append(context.getResources().getString(R.string.default_prize));//免费
            } else {
                RelativeLayout itemPriceLayout = findViewById(R.id.item_price_layout);
                if (AccessibilityUtils2.isViewVisible(itemPriceLayout)) {
                    TextView priceTv = itemPriceLayout.findViewById(R.id.price_view1);
                    if (AccessibilityUtils2.isTextNotEmpty(priceTv)) {
                        MiscHelpers.appendTextViewText(priceTv, stringBuilder);
                    }
                    TextView vipTv = itemPriceLayout.findViewById(R.id.item_vip_free);
                    if (vipTv != null && AccessibilityUtils2.isTextNotEmpty(vipTv)) {
                        MiscHelpers.appendTextViewText(vipTv, stringBuilder);
                    }
                }
            }
        }
        AccessibilityUtils2.setDoubleTapDesc(this, stringBuilder.toString());//双击查看详情
        AccessibilityUtils2.removeLongClickAction(this);
    }

    // -------------------------------------------------------------------------
    // 功能  : 构造反馈入口view的布局参数
    // 参数  : 无
    // 返回值: 无
    // -------------------------------------------------------------------------
    private void addFeedbackView() {
        // Builds params that align all four edges with the item background holder when the font
        // background exists, else with the preview.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mFontPreviewBg != null) {

            params.addRule(RelativeLayout.ALIGN_TOP, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_LEFT, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_RIGHT, ThemeUiHelper.getIdItemBgHolderTag());

        } else {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_preview);
        }
    }


    private void addGuideView() {
        // Guide views get 0 by 0 params, which is MATCH_CONSTRAINT, constrained on all sides to
        // the preview (overseas font rows: the preview background), so they cover exactly that
        // view.
        NegativeFeedbackService guideViewService = ARouter.getInstance().navigation(NegativeFeedbackService.class);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        if (mIsOverseas && mFontPreviewBg != null) {
            params.bottomToBottom = R.id.item_preview_bg;
            params.topToTop = R.id.item_preview_bg;
            params.leftToLeft = R.id.item_preview_bg;
            params.rightToRight = R.id.item_preview_bg;
        } else {
            params.bottomToBottom = R.id.item_preview;
            params.topToTop = R.id.item_preview;
            params.leftToLeft = R.id.item_preview;
            params.rightToRight = R.id.item_preview;
        }
        // The guide layout is exported once by NegativeFeedbackService and reused; without the
        // service nothing is added.
        if ( guideViewService != null) {
            if (mGuideLayout == null) {
                mGuideLayout = guideViewService.exportGuideViewLayout(mContext);
            }
            mGuideLayout.setClickable(true);
            mGuideLayout.setVisibility(VISIBLE);
            addView(mGuideLayout, params);
        }
        // Overseas also adds a hidden novice guide that showGuideView(boolean) animates in.
        if (mIsOverseas) {
            mNoviceGuide = new NegativeFeedbackNoviceGuideLayout(mContext);
            mNoviceGuide.setClickable(true);
            mNoviceGuide.setVisibility(GONE);
            addView(mNoviceGuide, params);
        }
    }

    private void adjustOS6TryButton() {
        if (null == mTryUseButton) {
            ThemeLog.w("ResItemLayout", "mTryUseButton is null.");
            return;
        }
        // Domestic ROM 16 limits the button's font level to 3 and its width to margin 90 times the
        // density match value.
        if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
            mTryUseButton.setLimitFontSize(3);
            mTryUseButton.setMaxWidth((int) (getResources().getDimensionPixelSize(R.dimen.margin_90) * DensityUtil.getMatchDensityValue()));
        }
    }

    private void adjustWidthDpChangeLayout() {
        // Resizing is skipped when a benchmark view sizes the preview by ratio, when the rate is
        // exactly 1.0, and on folds.
        if (mBenchmarkView != null) return;
        float change = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (change != 1.0f) {
            if (!CommonUtils2.getInstance().isFold()) {
                if (!mIsOverseas) {
                    adjustWidthDpChangeLayoutIm(change);
                } else {
                    adjustWidthDpChangeLayoutEx(change);
                }
            }
        }
    }

    private void adjustWidthDpChangeLayoutEx(float change) {
        // Overseas font rows recolor their GradientDrawable background with the fold font colors,
        // a 0.2dp stroke and the style fillet, then set the bottom layout's params again.
        if (mFontPreviewBg != null) {
            if (mFontPreviewBg.getBackground() != null && mFontPreviewBg.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mFontPreviewBg.getBackground();
                drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                drawable.setStroke(DensityUtil.dp2px(0.2f), ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
                drawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false));
                mFontPreviewBg.setBackground(drawable);
            }
            LinearLayout bottomLayout = findViewById(R.id.item_bottom_layout);
            if (bottomLayout != null) {
                // Setting the same params again requests a new layout pass.
                bottomLayout.setLayoutParams(bottomLayout.getLayoutParams());
            }
        } else if (!FoldScreenUtils.foldAble) {
            setMinimumHeight((int) (getMinimumHeight() * change));
            ViewGroup.LayoutParams params = mItemPreview.getLayoutParams();
            params.height = (int) (params.height * change);
            mItemPreview.setLayoutParams(params);
            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams params2 = mItemPreviewStroke.getLayoutParams();
                params2.height = (int) (params2.height * change);
                mItemPreviewStroke.setLayoutParams(params2);
            }
        }
    }


    /**
     * 宽度dp发生的变化，导致资源的长和宽全部都要做调整
     */
    private void adjustWidthDpChangeLayoutIm(float rate) {
        // Domestic resize for the width-dp rate; a benchmark view makes it unnecessary.
        if (mBenchmarkView != null) {
            //说明不需要
            return;
        }

        if (mItemStyleViewText != null) {
            // Static, so every row's tag text shares the scaled width.
            mItemStyleViewTextMaxWidth = (int)
                    (mResources.getDimensionPixelSize(R.dimen.reslist_three_item_style_maxwidth) * rate);
            mItemStyleViewText.setMaxWidth(mItemStyleViewTextMaxWidth);
        }
        if (mFontPreviewBg != null) {
            // Overseas icons (18) and fonts (4) reload their heights from dedicated dimensions
            // before scaling; fonts also swap the preview layout background and hide the stroke.
            if (isOverIconsOrFonts) {
                if (mResType == 18) {
                    sFontPreviewBgHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_icons) * rate);
                    sFontPreviewHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_icons) * rate);
                } else {
                    sFontPreviewBgHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_font) * rate);
                    sFontPreviewHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_font) * rate);

                    mItemPreviewLayout.setBackgroundResource(R.drawable.font_item_bg);
                    mItemPreviewStroke.setVisibility(GONE);
                }
                sFontPreviewWidth = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_icon_two_item_image_width) * rate);
            }
            // Rows with a font background give every preview layer width sFontPreviewWidth and a
            // height from the shared statics, so all layers stay the same size; the preview and
            // night layer use the preview height, the others the background height.
            ViewGroup.LayoutParams lp = mFontPreviewBg.getLayoutParams();
            lp.width = sFontPreviewWidth;
            lp.height = sFontPreviewBgHeight;
            mFontPreviewBg.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = mItemPreview.getLayoutParams();
            lp2.width = sFontPreviewWidth;
            lp2.height = sFontPreviewHeight;
            mItemPreview.setLayoutParams(lp2);

            if (mNightModeBg != null) {
                ViewGroup.LayoutParams lp3 = mNightModeBg.getLayoutParams();
                lp3.width = sFontPreviewWidth;
                lp3.height = sFontPreviewHeight;
                mNightModeBg.setLayoutParams(lp3);
            }

            if (mItemPreviewNew != null) {
                ViewGroup.LayoutParams lp4 = mItemPreviewNew.getLayoutParams();
                lp4.width = sFontPreviewWidth;
                lp4.height = sFontPreviewBgHeight;
                mItemPreviewNew.setLayoutParams(lp4);
            }

            if (mFontPreviewShadow != null) {
                ViewGroup.LayoutParams lpShadow = mFontPreviewShadow.getLayoutParams();
                lpShadow.width = sFontPreviewWidth;
                lpShadow.height = sFontPreviewBgHeight;
                mFontPreviewShadow.setLayoutParams(lpShadow);
            }

            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewStroke.getLayoutParams();
                lpStroke.width = sFontPreviewWidth;
                lpStroke.height = sFontPreviewBgHeight;
                mItemPreviewStroke.setLayoutParams(lpStroke);
            }

            if (mItemPreviewMsk != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewMsk.getLayoutParams();
                lpStroke.width = sFontPreviewWidth;
                lpStroke.height = sFontPreviewBgHeight;
                mItemPreviewMsk.setLayoutParams(lpStroke);
            }

            if (mItemPreviewLayout != null) {
                ViewGroup.LayoutParams lpItemView = mItemPreviewLayout.getLayoutParams();
                lpItemView.width = sFontPreviewWidth;
                lpItemView.height = sFontPreviewBgHeight;
                mItemPreviewLayout.setLayoutParams(lpItemView);
            }

            if (mPreviewLayout != null) {
                ViewGroup.LayoutParams lpLinearItemView = mPreviewLayout.getLayoutParams();
                lpLinearItemView.width = sFontPreviewWidth;
                lpLinearItemView.height = sFontPreviewBgHeight;
                mPreviewLayout.setLayoutParams(lpLinearItemView);
            }
            if (mItemBottomLayout != null) {
                ViewGroup.LayoutParams lpstyleText = mItemBottomLayout.getLayoutParams();
                lpstyleText.width = sFontPreviewWidth;
                mItemBottomLayout.setLayoutParams(lpstyleText);
            }
            // The price background uses the waterfall width with the price background height.
            if (mItemPriceBg != null) {
                ViewGroup.LayoutParams lpPriceBg = mItemPriceBg.getLayoutParams();
                lpPriceBg.width = sWaterfallPreviewWidth;
                lpPriceBg.height = sItemPriceBgHeight;
                mItemPriceBg.setLayoutParams(lpPriceBg);
            }
        } else {
            // Rows without a font background scale their current sizes, so each call builds on the
            // previous result.
            if (!CommonUtils2.getInstance().isFold()) {
                setMinimumHeight((int) (getMinimumHeight() * rate));
            }

            ViewGroup.LayoutParams lp = mItemPreview.getLayoutParams();
            boolean isOverseas = DeviceTypeUtils.isOverseas();
            // Overseas sizes come fresh from resources times rate, so repeating them yields the
            // same size; domestic sizes multiply what is already set.
            if(isOverseas){
                lp.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                lp.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
            }else{
                lp.width = (int) (lp.width * rate);
                lp.height = (int) (lp.height * rate);
            }
            mItemPreview.setLayoutParams(lp);
            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewStroke.getLayoutParams();
                if(isOverseas){
                    lpStroke.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                    lpStroke.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
                }else{
                    lpStroke.width = (int) (lpStroke.width * rate);
                    lpStroke.height = (int) (lpStroke.height * rate);
                }
                mItemPreviewStroke.setLayoutParams(lpStroke);
            }
            if (mItemPreviewMsk != null) {
                ViewGroup.LayoutParams lpMsk = mItemPreviewMsk.getLayoutParams();
                lpMsk.width = (int) (lpMsk.width * rate);
                lpMsk.height = (int) (lpMsk.height * rate);
                mItemPreviewMsk.setLayoutParams(lpMsk);
            }
            if (mNightModeBg != null) {
                ViewGroup.LayoutParams lp3 = mNightModeBg.getLayoutParams();
                if(isOverseas){
                    lp3.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                    lp3.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
                }else{
                    lp3.width = (int) (lp3.width * rate);
                    lp3.height = (int) (lp3.height * rate);
                }
                mNightModeBg.setLayoutParams(lp3);
            }
            // Input skin backgrounds take the shared preview size.
            if (mSyriBexBrowserBg != null) {
                ViewGroup.LayoutParams lp4 = mSyriBexBrowserBg.getLayoutParams();
                lp4.width = sPreviewWidth;
                lp4.height = sPreviewHeight;
                mSyriBexBrowserBg.setLayoutParams(lp4);
            }
            if (mSyriBexBrowserRecordBg != null) {
                ViewGroup.LayoutParams lp5 = mSyriBexBrowserRecordBg.getLayoutParams();
                lp5.width = sPreviewWidth;
                lp5.height = sPreviewHeight;
                mSyriBexBrowserRecordBg.setLayoutParams(lp5);
            }
            if (mItemPriceBg != null) {
                ViewGroup.LayoutParams lpPriceBg = mItemPriceBg.getLayoutParams();
                lpPriceBg.width = sWaterfallPreviewWidth;
                lpPriceBg.height = sItemPriceBgHeight;
                mItemPriceBg.setLayoutParams(lpPriceBg);
            }
        }
    }

    /**
     * 宽度dp发生的变化，导致资源的长和宽全部都要做调整
     */
    private void adjustWidthDpChangeValues() {
        // Multiplies each shared size by the rate with (int) truncation; a rate of exactly 1.0
        // returns. Example: rate 1.1 turns width 300 into 330 and 301 into 331.
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate == 1.0f) {
            //说明不需要调整
            return;
        }

        sTwoItemSpaceWidth1 = (int) (sTwoItemSpaceWidth1 * rate);
        sTwoItemSpaceWidth2 = (int) (sTwoItemSpaceWidth2 * rate);
        sFontPreviewWidth = (int) (sFontPreviewWidth * rate);
        sFontPreviewHeight = (int) (sFontPreviewHeight * rate);
        sWaterfallPreviewHeight = (int) (sWaterfallPreviewHeight * rate);
        sThreeItemSpaceWidth1 = (int) (sThreeItemSpaceWidth1 * rate);
        sThreeItemSpaceWidth2 = (int) (sThreeItemSpaceWidth2 * rate);
        sPreviewWidth = (int) (sPreviewWidth * rate);
        sWaterfallPreviewWidth = (int) (sWaterfallPreviewWidth * rate);
        sPreviewHeight = (int) (sPreviewHeight * rate);
        sFontPreviewBgHeight = (int) (sFontPreviewBgHeight * rate);
        sBrowserRecordsWidgetItemPreviewMarBottom = (int) (sBrowserRecordsWidgetItemPreviewMarBottom * rate);
        sBrowserRecordsIconsItemPreviewMarBottom = (int) (sBrowserRecordsIconsItemPreviewMarBottom * rate);
        sBrowserRecordsSyriBexItemPreviewMarBottom = (int) (sBrowserRecordsSyriBexItemPreviewMarBottom * rate);
        sBrowserRecordsBaiduSyriBexItemPreviewMarBottom = (int) (sBrowserRecordsBaiduSyriBexItemPreviewMarBottom * rate);
        sDailyDiscoveryWidth = (int) (sDailyDiscoveryWidth * rate);
        sDailyDiscoveryHeight = (int) (sDailyDiscoveryHeight * rate);
        sItemPriceBgHeight = (int) (sItemPriceBgHeight * rate);
    }

    private void appendWallpaperStatus(StringBuilder tips) {
        // Speaks the position as N of M first.
        tips.append(mContext.getString(R.string.speech_pop_window_count
                , mItemPosition + 1, mDataCount));

        // A non-inner item in progress adds downloading (state 0) or paused (any other state) and
        // the percentage plural; a negative progress adds nothing.
        if (!mThemeItem.getIsInnerRes()) {
            if (mThemeItem.getFlagDownloading() && mThemeItem.getDownloadingProgress() >= 0) {
                if (mThemeItem.getDownloadState() == 0) {
                    tips.append(getResources().getString(R.string.downloading));
                } else {
                    tips.append(getResources().getString(R.string.talkback_paused));
                }
                tips.append(AccessibilityUtils2.separator).append(
                        getResources().getQuantityString(
                                R.plurals.description_text_download_progress,
                                mThemeItem.getDownloadingProgress(),
                                mThemeItem.getDownloadingProgress())).append(AccessibilityUtils2.separator);
            }
        }

        // An item in use adds "applied to" plus the tag text when the tag is visible with text,
        // otherwise the generic success text.
        if (mThemeItem.getUsage()) {
            if (mItemStyleViewText != null && mItemStyleViewText.getVisibility() == VISIBLE && !TextUtils.isEmpty(mItemStyleViewText.getText())) {
                tips.append(AccessibilityUtils2.separator);
                tips.append(getResources().getString(R.string.description_text_applied_to));
                tips.append(mItemStyleViewText.getText());
            } else {
                tips.append(AccessibilityUtils2.separator);
                tips.append(getResources().getString(R.string.toast_apply_success_new));
            }
        }
    }

    public static void onEllipsizeButtonClick(ResItemLayout resItemLayout, View view) {
        // Static entry that forwards a click to the instance's try-use handling.
        resItemLayout.clickTryUseButton();
    }

    /**
     * 计算当前View有多少被导航栏遮挡（底部导航栏高度）
     *
     * @return 被遮挡的像素数，如果没有被遮挡返回0
     */
    private int calculateCardCoveredByNavBar() {
        // The result reduces to getHeight() minus visibleRect.bottom: height 400 with visible
        // bottom 300 gives 100 px covered. A view with no visible part returns 0.
        Rect visibleRect = new Rect();

        //自身可见区域
        if (!getLocalVisibleRect(visibleRect)) {
            return 0;
        }

        //获取自身在屏幕的绝对坐标
        int[] location = new int[2];
        getLocationOnScreen(location);

        int cardAbsoluteTop = location[1];

        int cardAbsoluteBottom = cardAbsoluteTop + getHeight();

        //自身底部在屏幕的绝对坐标中的位置：
        int visibleBottomOnScreen = cardAbsoluteTop + visibleRect.bottom;

        ThemeLog.debug("ResItemLayout", "calculateCardCoveredByNavBar: \n viewScreenTop=" + cardAbsoluteTop + " \n viewHeight=" + getHeight() +
                " \n visibleRect=" + visibleRect + " \n cardAbsoluteBottom=" + cardAbsoluteBottom + " \n visibleBottomOnScreen=" + visibleBottomOnScreen);

        return cardAbsoluteBottom - visibleBottomOnScreen;
    }

    /**
     * 计算当前View有多少被顶部栏遮挡
     *
     * @return 被遮挡的像素数，如果没有被遮挡返回0
     */
    private int calculateCardCoveredByTopBar() {
        // The result reduces to visibleRect.top: a card whose top 50 px are clipped returns 50.
        Rect visibleRect = new Rect();

        //自身可见区域
        if (!getLocalVisibleRect(visibleRect)) {
            return 0;
        }

        //获取自身在屏幕的绝对坐标
        int[] location = new int[2];
        getLocationOnScreen(location);

        int cardAbsoluteTop = location[1];

        //自身顶部在屏幕的绝对坐标中的位置：
        int visibleTopOnScreen = cardAbsoluteTop + visibleRect.top;

        ThemeLog.debug("ResItemLayout", "calculateCardCoveredByTopBar: \n viewScreenTop=" + cardAbsoluteTop + " \n viewHeight=" + getHeight() +
                " \n visibleRect=" + visibleRect + " \n cardAbsoluteTop=" + cardAbsoluteTop + " \n visibleTopOnScreen=" + visibleTopOnScreen);

        return visibleTopOnScreen - cardAbsoluteTop;
    }

    private int calculateColumnWidth() {
        // Column width for browse records: screen width less both content margins, less the 8dp
        // gaps between columns, divided by the count. Example: screen 1080, margin 24, gap 24, 3
        // columns gives (1032 - 48) / 3 = 328.
        if (itemColumns <= 0) {
            return 0;
        }
        float matchDensityValue = DensityUtil.getMatchDensityValue(mContext);
        //列表页横向面板间距
        int PAD_ITEM_SPACE = (int) (DensityUtil.dp2px(8.0f) * matchDensityValue);
        //内容横向间距
        int contentMargin = RecyclerListLayoutKt.adaptiveListMargins();
        // The flag chooses which width getRealScreenWidth reports, true in portrait and false in
        // landscape.
        boolean isScreenPortrait = !FoldUtils.isScreenLandscape(ThemeApp.getInstance());
        int screenWidth = isScreenPortrait ? DensityUtil.getRealScreenWidth(ThemeApp.getInstance(),
            true) : DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false);
        int rvWidth = screenWidth - contentMargin * 2;
        //计算每个列的宽度
        return (rvWidth - PAD_ITEM_SPACE * (itemColumns - 1)) / itemColumns;
    }

    private String calculateTargetRatio() {
        // Width:height string for ConstraintLayout's dimensionRatio. List type 11, or list info 5
        // with res type 99, always gets 9:16. Otherwise types 4, 12 and 18 get 152:101, 16 gets
        // 1:1, 17 gets 182:152, and the listed types get 16:9 on a landscape pad; everything else
        // falls to 9:16.
        if (mListType != 11 && !(mResListInfo != null && mResListInfo.listType == 5 && mResListInfo.resType == 99)) {
            int resType = mResType;
            if (resType == 4 || resType == 12 || resType == 18) {
                return "152:101";
            } else if (resType == 16) {
                return "1:1";
            } else if (resType == 17) {
                return "182:152";
            } else if (resType == 1 || resType == 2 || resType == 5 || resType == 7
                    || resType == 9 || resType == 14 || resType == 105) {
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    return "16:9";
                }
            }
        }
        return "9:16";
    }

    private void changeFoldFontRadius(View imageView){
        //获取圆角设设置状态
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        // Fold font background: the domestic inner screen uses a margin 1 stroke, the outer screen
        // a 0.2dp stroke, both on the fold font color; overseas uses the local stroke on a white
        // that ignores night mode. All use the style fillet with G2 radii.
        VRoundedCornerDrawable vRda = new VRoundedCornerDrawable();
        vRda.setDrawG2RoundRectRadii(true);
        if (!mIsOverseas){
            if (FoldScreenUtils.isInnerScreen()){
                vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                vRda.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1),
                        ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
            }else {
                vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                vRda.setStroke(DensityUtil.dp2px(0.2f),
                        ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
            }
        }else {
            vRda.setStroke(DensityUtil.dp2px(0.2f),
                    ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color_white_no_night));
        }
        vRda.setRadius(fillet);
        imageView.setBackground(vRda);
    }

    private void changeImageViewStrokeBgRadius(View imageView) {
        // 获取圆角设设置状态
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        // Rounded stroke background with the style fillet; overseas builds get the shape without a
        // stroke.
        VRoundedCornerDrawable vRda = new VRoundedCornerDrawable();
        vRda.setRadius(fillet);
        vRda.setDrawG2RoundRectRadii(true);
        if (!DeviceTypeUtils.isOverseas()) {
            vRda.setStroke(DensityUtil.dp2px(0.5f),
                    ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
        }
        imageView.setBackground(vRda);
    }

    private void clickTryUseButton(){
        // Reports the position and the button's current text (apply or try) to the listener, then
        // calls the page callback with the button; each is optional.
        if (mOnTryUseButtonClickListener != null &&
                mTryUseButton != null) {
            mOnTryUseButtonClickListener.onTryUseButtonClick(
                    mItemPosition,mTryUseButton.getButtonTextView().getText().toString());
        }

        if (mTryUseBtnOnListPageCallback!=null) mTryUseBtnOnListPageCallback.onTryUseBtnClick(mTryUseButton);
    }


    private void initData() {
	    // Runs from the constructor and from every updateLayout. The shared sizes are read while
	    // still -1, and again whenever the bound category is 9 so two-column wallpaper sizing
	    // follows the current column count; each read is followed by the width-rate scaling.
	    mResources = mContext.getResources();
        if (getContext() instanceof FragmentActivity) {
            mIsFromSettings = FoldScreenUtils.isFromSettings((FragmentActivity) getContext());
        }
	    refreshWidthRate();
	    mIsLandscape = FoldUtils.isScreenLandscape(getContext());
		sLiveWallPaperWidth = mResources.getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
		if (sTwoItemSpaceWidth1 == -1 || mResType == 9) {
			if (mIsOverseas) {
				sTwoItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_two_space1_width);
				sTwoItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_two_space2_width);
				sThreeItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_three_space1_width);
				sThreeItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_three_space2_width);
			} else {
				sTwoItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width);
				sTwoItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width);
				sThreeItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width);
				sThreeItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width);
			}

			// Category 9 in a two-column layout uses the two-item width for both width and height.
			boolean isTwo = mResType == 9 && ResListUtils.getColsOfRow(9) == 2;
			sPreviewWidth = mResources.getDimensionPixelSize(isTwo ? R.dimen.reslist_two_item_image_width : R.dimen.reslist_three_item_image_width);
			sPreviewHeight = mResources.getDimensionPixelSize(isTwo ? R.dimen.reslist_two_item_image_width : R.dimen.reslist_three_item_image_height);
			sDailyDiscoveryWidth = mResources.getDimensionPixelSize(R.dimen.reslist_explicit_daily_discovery_width);
			sDailyDiscoveryHeight = mResources.getDimensionPixelSize(R.dimen.reslist_explicit_daily_discovery_high);
			sWaterfallPreviewWidth = mResources.getDimensionPixelSize(R.dimen.reslist_waterfall_item_image_width);
			sWaterfallPreviewHeight = mResources.getDimensionPixelSize(R.dimen.reslist_waterfall_item_image_height);

			sBrowserRecordsWidgetItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_widget_item_preview_margin_bottom);
			sBrowserRecordsIconsItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_icons_item_preview_margin_bottom);
			sBrowserRecordsSyriBexItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_input_skin_item_preview_margin_bottom);
			sBrowserRecordsWidgetItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_widget_item_preview_margin_start);
			sBrowserRecordsIconsItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_icons_item_preview_margin_start);
			sBrowserRecordsSyriBexItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_input_skin_item_preview_margin_start);
			sFontPreviewWidth = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
			sBrowserRecordsBaiduSyriBexItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_baidu_input_skin_item_preview_margin_bottom);
			// Overseas font previews use the online height; the background always uses the
			// two-item height.
			sFontPreviewHeight = mResources.getDimensionPixelSize(mIsOverseas ? R.dimen.reslist_two_item_image_online_height : R.dimen.reslist_two_item_image_height);
			sFontPreviewBgHeight = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            sItemPriceBgHeight = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_price_bg_hight);
	        adjustWidthDpChangeValues();

		}
		// Overseas always reapplies the fold heights and the rate scaling.
		if (mIsOverseas) {
			adapterFoldUi();
			adjustWidthDpChangeValues();
		}
        // Price visibility depends on the sub list, so it is evaluated again for the new item.
        isShowPriceLayout();
		mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

	private float refreshWidthRate() {
		// Caches the current width-dp rate and returns it.
		float widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
		if (mWidthRate != widthRate) {
			mWidthRate = widthRate;
		}
		return mWidthRate;
	}

	private void displayRatio() {
		// Domestic: sets the benchmark view's ratio from calculateTargetRatio, writing params only
		// when the string changed, to avoid needless layout passes.
		if (mBenchmarkView == null) {
			return;
		}
		String ratio = calculateTargetRatio();
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBenchmarkView.getLayoutParams();
		if (!TextUtils.equals(ratio, layoutParams.dimensionRatio)) {
			layoutParams.dimensionRatio = ratio;
			mBenchmarkView.setLayoutParams(layoutParams);
		}
	}

	private void displayRatioEx(View view) {

		if (view == null) {
			return;
		}
		// Category 4 pins the font background, preview layout and benchmark view to 180:103.
		if (mResType == 4) {
			if (mFontPreviewBg != null && mFontPreviewBg.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mFontPreviewBg.getLayoutParams();
				layoutParams.dimensionRatio = "180:103";
				mFontPreviewBg.setLayoutParams(layoutParams);
			}
			if (mItemPreviewLayout != null && mItemPreviewLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mItemPreviewLayout.getLayoutParams();
				layoutParams.dimensionRatio = "180:103";
				mItemPreviewLayout.setLayoutParams(layoutParams);
			}
			if (mBenchmarkView != null && mBenchmarkView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mBenchmarkView.getLayoutParams();
				layoutParams.dimensionRatio = "180:103";
				mBenchmarkView.setLayoutParams(layoutParams);
			}

		}
		// Only categories 1 and 9 then get the computed ratio on the given view, which must sit in
		// a ConstraintLayout.
		if (mResType != 1 && mResType != 9) {
			return;
		}

		String ratio = calculateTargetRatio();

		if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
			if (!TextUtils.equals(ratio, layoutParams.dimensionRatio)) {
				layoutParams.dimensionRatio = ratio;
				view.setLayoutParams(layoutParams);
			}
		}
	}

	private String getItemLongTryFlagText(boolean isLongTry, int canTryTime) {
		return isLongTry
				? mContext.getResources().getQuantityString(0, canTryTime, canTryTime)
				: mContext.getResources().getQuantityString(0, canTryTime, canTryTime);
	}

	private void setBlackCornerMarkerBackgroundCornerRadiusOs5(View view, ITEM_STYLE styleFlag) {
		if (view == null) {
			return;
		}
		// Translucent black tag background (alpha 0x66 of 0xFF) with two rounded corners. Radii
		// run top-left, top-right, bottom-right, bottom-left, x then y; addRadiusLeft rounds
		// top-left and bottom-right, while PAPER_DESK and PAPER_EXCHANGE round the other two.
		boolean addRadiusLeft = styleFlag != ITEM_STYLE.PAPER_DESK
				&& styleFlag != ITEM_STYLE.PAPER_EXCHANGE;

		GradientDrawable drawable = new GradientDrawable();
		ThemeAppIconManager themeAppIconManager = ThemeAppIconManager.getInstance();
		int radius = themeAppIconManager.getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);

		drawable.setCornerRadii(new float[]{
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? 0 : radius
		});
		drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.res_browse_black));
		drawable.setAlpha(0x66);
		view.setBackground(drawable);
	}



	private String getGiftDesc() {
		// Gift description: title and separator, then the domestic price layout's gift text.
		String desc = "";
		if (mItemTitle != null) {
			desc = TextHelper.newBuilder(mItemTitle.getText().toString())
					.append(AccessibilityUtils2.separator).toString();
		}
		if (!mIsOverseas && mPriceLayout != null) {
			desc = TextHelper.newBuilder(desc).append(mPriceLayout.getGiftDesc()).toString();
		}
		c_2.q("getGiftDesc desc: ", desc, "ResItemLayout");
		return desc;
	}

	private boolean isOrientationChanged() {
		// Updates the cached orientation and returns true once per change.
		boolean isLand = FoldUtils.isScreenLandscape(getContext());
		if (isLand != mIsLandscape) {
			mIsLandscape = isLand;
			return true;
		}
		return false;
	}

	private boolean isWallpaperRes(int resType) {
		// The four categories treated as wallpapers by the talkback builders.
		return resType == 9 ||
				resType == 2 ||
				resType == 13 ||
				resType == 5;
	}

	private int getScaledParams(int params) {
		// Example: 200 with rate 1.25 gives 250; values of 0 or less, such as -1, pass through.
		if (mWidthRate != 1 && params > 0) {
			params = (int) (params * mWidthRate);
		}
		return params;
	}

	// The cases are ITEM_STYLE ordinals.
	private int getItemStyleViewBgId(ITEM_STYLE itemStyle) {
		boolean isOs6Ui = OsVersionUtils.isSystemRom15Version();
		boolean isPad = CommonUtils2.getInstance().isPad();
		boolean isOverseas = DeviceTypeUtils.isOverseas();
		int bgid;
		// 1 UPDATE and 2 DOWNLOADED use vector badges with settings and ROM 15 phone variants; 20
		// BROWSE_RECORDS the type flag; 21 to 29 and 33 SPLIT_SCREEN the thumb flag; 32
		// OFFICIAL_RECOMMEND the download label; 34 SEARCH_RESULT_TAG its own tag. Everything else
		// is 0 overseas, else picked by layout direction.
		switch (itemStyle.ordinal()) {
		case 1:
			bgid = mFromSettings ?
					(isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_update_water_fall_setting_new : R.drawable.ic_flag_update_water_fall_setting)
					: (isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_update_water_fall_new : R.drawable.ic_flag_update_water_fall);
			break;
		case 2:
			bgid = mFromSettings  ?
					(isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_setting_new : R.drawable.ic_flag_downloaded_water_fall_setting)
					: (isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_new : R.drawable.ic_flag_downloaded_water_fall);
			break;
		case 20:
			bgid = R.drawable.flag_res_type;
			break;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 33:
			bgid = R.drawable.ic_thumb_flag;
			break;
		case 32:
			bgid = isOs6Ui && !isPad && !isOverseas ? R.drawable.label_res_download_new : R.drawable.label_res_download;
			break;
		case 34:
			bgid = R.drawable.ic_search_result_tag;
			break;
		default:
			bgid = mIsOverseas ? 0 : (isLayoutRtl() ? R.drawable.flag_res_type : R.drawable.ic_thumb_flag);
			break;
		}
		return bgid;
	}

	// The cases are ITEM_STYLE ordinals.
    private int getItemStyleViewMultyResId(ITEM_STYLE itemStyle) {
        int resid;
        // Only 12 PAPER_DESK_LOCK_PRIMARY and 14 PAPER_DESK_LOCK_SECONDARY have a second-tag
        // label; -1 means none.
        switch (itemStyle.ordinal()) {
            case 12:
                resid = R.string.flag_as_primary_lockscreen;
                break;
            case 14:
                resid = R.string.flag_as_secondary_lockscreen;
                break;
            default:
                resid = -1;
                break;
        }
        return resid;
    }

	// The cases are ITEM_STYLE ordinals.
	private int getItemStyleViewResId(ITEM_STYLE itemStyle) {
		int resid;
		// Needs a bound mThemeItem.
		ThemeLog.i("ResItemLayout", " getItemStyleViewResId name = " + mThemeItem.getName());
		// Text per ordinal, -1 for none: 3 SCENE_THEME only for display type 1, 15 PAPER_LIVE only
		// for the package prefix, display type 1 or category 7, 20 BROWSE_RECORDS the category
		// label, 21 and 22 fixed labels. UPDATE, DOWNLOADED and ONLINE have none and draw as
		// badges only.
		switch (itemStyle.ordinal()) {
		case 3:
			if (mThemeItem.getDisplayType() == 1) {
				resid = R.string.flag_scene_text;
			} else {
				resid = -1;
			}
			break;
		case 4:
			resid = R.string.flag_whole_text;
			break;
		case 5:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 6:
			resid = R.string.flag_as_incomplete_diy_text;
			break;
		case 7:
			resid = R.string.flag_as_nothumb_diy_text;
			break;
		case 8:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 9:
			resid = R.string.tab_unlock;
			break;
		case 10:
			resid = R.string.flag_as_primary_lockscreen;
			break;
		case 11:
			resid = R.string.flag_as_secondary_lockscreen;
			break;
		case 12:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 14:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 15:
			if (mThemeItem.getPackageName() != null && mThemeItem.getPackageName().startsWith("com.vivo.livewallpaper.monster")) {
				resid = R.string.flag_as_monster_live_text;
			} else if (mThemeItem.getDisplayType() == 1
					|| mThemeItem.getCategory() == 7) {
				resid = R.string.search_title_live_wallpaper;
			} else {
				resid = -1;
			}
			break;
		case 16:
			resid = R.string.has_exchange;
			break;
		case 18:
			resid = R.string.flag_as_large_clock;
			break;
		case 19:
			resid = R.string.flag_as_small_clock;
			break;
		case 20: {
			// 资源类型
			resid = ThemeUtils.getLabelOfResId(getContext(), mResType);
			break;
		}
		case 21:
			resid = R.string.wallpaper;
			break;
		case 22:
			resid = ResCategoryConstants.tabSolbeDorRes;
			break;
		default:
			resid = -1;
			break;
		}
		return resid;
	}

	private String getWallpaperTalkbackName(ThemeItem res) {
		String name;
		// Inner resources with an empty name or a "wallpaper_" prefix speak the system resource
		// title, overseas inner fonts their font name resource, others their own name; non-inner
		// items with an empty name fall back to the group title.
		if (res.getIsInnerRes()) {
			if (TextUtils.isEmpty(res.getName()) || res.getName().startsWith("wallpaper_")) {
				name = getResources().getString(R.string.system_resource_title);
			} else if (mIsOverseas && res.getIsInnerRes() && res.getCategory() == 4) {
				name = getResources().getString(FontUtils.getCurrentFontInfo(res.getResId()).nameResId);
			} else {
				name = res.getName();
			}
		} else {
			if (TextUtils.isEmpty(res.getName()) && !TextUtils.isEmpty(mTalkbackGroupTitle)) {
				name = mTalkbackGroupTitle;
			} else {
				name = res.getName();
			}
		}
		return name;
	}


	private void initFontPreviewBgDrawable() {
		if (mFontPreviewBg != null) {
			// State list: enabled and pressed draws the fold font color; the empty state set
			// matches every other state and draws white. The first matching entry wins, so the
			// catch-all must stay last.
			StateListDrawable listDrawable = new StateListDrawable();
			ColorDrawable normalColorDrawable = new ColorDrawable(getContext().getColor(R.color.list_fold_font_bg));
			ColorDrawable pressColorDrawable = new ColorDrawable(Color.WHITE);
			listDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
					normalColorDrawable);
			listDrawable.addState(new int[]{}, pressColorDrawable);
			mFontPreviewBg.setBackground(listDrawable);
		}
	}

	private boolean isHidePriceLayoutWhenIsInterspersedListLayout(int listType) {
		// List type 14 category 4 items with orientation 1 hide the price beside the try-use
		// button.
		return listType == 14
				&& mThemeItem.getOrientation() == 1
				&& mResType == 4;
	}

    private boolean isTryUseButtonShowNow() {
        return mTryUseButton != null && mTryUseButton.getVisibility() == View.VISIBLE;
    }

	private void  initWaterfallItemCoverLayout() {
        // ViewStub.inflate replaces the stub in the hierarchy, so the lookup finds it only the
        // first time.
        ViewStub viewStub = findViewById(R.id.waterfall_item_assembly_layout);
        if (viewStub != null) {
            mWaterfallItemCoverLayout = (WaterfallItemCoverLayout) viewStub.inflate();

        }
	}

    private void initEllipsizeButtonLayout() {
        // The button stub is inflated once; later calls find no stub and keep the existing button.
        ViewStub viewStub = findViewById(R.id.ellipsize_button_stub_layout);
        if (viewStub != null) {
            mTryUseButton = (EllipsizeButton) viewStub.inflate();
            if (mTryUseButton != null) {
                mTryUseButton.setTag(10);
                mTryUseButton.setOnClickListener(view -> clickTryUseButton());
                adjustOS6TryButton();
            }
        }
    }

    private void initDownloadingProgress(int resType, int displayType) {
		// Each call removes any previous bar and adds a new one on top of the row.
		if (mDownloadingProgress!= null) {
			this.removeView(mDownloadingProgress);
		}
		mDownloadingProgress = new DownloadProgressBar(mContext);
		mDownloadingProgress.setListType(mThemeItem.getDisplayType());
        ThemeAppIconManager themeAppIconManager = ThemeAppIconManager.getInstance();
        int radius = themeAppIconManager.getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        setCornerRadius(radius);
		// MATCH_CONSTRAINT on both axes with all four edges on the benchmark view makes the bar
		// cover it exactly; without a benchmark view the bar gets no constraints.
		ConstraintLayout.LayoutParams mProgressLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        if (mBenchmarkView != null) {
            mProgressLayoutParams.startToStart = mBenchmarkView.getId();
            mProgressLayoutParams.endToEnd = mBenchmarkView.getId();
            mProgressLayoutParams.bottomToBottom = mBenchmarkView.getId();
            mProgressLayoutParams.topToTop = mBenchmarkView.getId();
		}
        addView(mDownloadingProgress, mProgressLayoutParams);

		// addView puts the bar on top, so in edit mode the checkbox and mask are raised above it
		// again.
		if (mRecordsEditMode) {
			if (mCbItemSelected != null) {
				mCbItemSelected.bringToFront();
			}
			if (mItemPreviewMsk != null) {
				mItemPreviewMsk.bringToFront();
			}
		}
        ThemeLog.d("ResItemLayout", TextHelper.joinBuilder("initDownloadingProgress ： listType = ", displayType,
                ", mFromSettingWallpaper = ").append(mFromSettingWallpaper).toString());
        ThemeLog.d("ResItemLayout", "initDownloadingProgress ：  mThemeItem name = " + mThemeItem.getName() + " , resType = " + resType + " ,isDownloaded = "+ mThemeItem.getFlagDownload());
	}

	private void modifyFontTitleInMainList(int resType) {
		// Pads with list type 5 hide the price background, show the title and anchor the bottom
		// layout to the font background's left and bottom.
		if (CommonUtils2.getInstance().isPad()) {
			if (resType == 5) {
				if (mItemPriceBg != null) {
					mItemPriceBg.setVisibility(GONE);
				}

				if (mItemTitle != null && mItemTitle.getVisibility() != View.VISIBLE) {

					mItemTitle.setVisibility(View.VISIBLE);
				}
				if (mFontPreviewBg != null && mItemBottomLayout != null) {
					ConstraintLayout.LayoutParams itemBottomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
					itemBottomLayoutParams.leftToLeft = itemBottomLayoutParams.bottomToBottom = R.id.item_preview_bg;
					mItemBottomLayout.setLayoutParams(itemBottomLayoutParams);
				}
			}
		}
	}


    private boolean setSolbeDorStyle(ThemeItem item) {
        // Maps ringtone usage and wallpaper usage to a video tag. Usage -1 with wallpaper 2, or
        // with wallpaper 1, returns false; -1 with anything else gives VIDEO_RINGTONE. Usage 0 or
        // 1 give the slot 1 or slot 2 tag unless wallpaper is 1 or 2. Any other usage gives
        // VIDEO_WALLPAPER for wallpaper 2, VIDEO_DESKTOP for 1, else false.
        int vringtoneFlag = item.getSolbeDorUsage();
        int wallpaperFlag = item.getWallpaperUsage();
        if (vringtoneFlag != -1 || wallpaperFlag != 2) {
            if (vringtoneFlag == -1) {
                if (wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE);
                return true;
            } else if (item.getSolbeDorUsage() == 0) {
                if (wallpaperFlag == 2 || wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE1);
                return true;
            } else if (item.getSolbeDorUsage() == 1) {
                if (wallpaperFlag == 2 || wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE2);
                return true;
            } else if (wallpaperFlag == 2) {
                updateItemStyleView(true, ITEM_STYLE.VIDEO_WALLPAPER);
                return true;
            } else if (wallpaperFlag == 1) {
                updateItemStyleView(true, ITEM_STYLE.VIDEO_DESKTOP);
                return true;
            }
        }
        return false;
    }

    private boolean shouldHidePriceLayout(ThemeItem item) {
        // AI fonts and official items hide the price; null does not.
        if (item == null) {
            return false;
        }

        return item.isAiFont()
                || item.isOfficial();
    }

    private void stopProgressAnimator() {
        // Cancels and forgets the running tween, if any.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void talkForBarrierFree() {
        // Edit-mode description: checked state, name, checkbox hint and change hint joined by the
        // separator; a visible mask returns before anything is set. The state text is also kept in
        // checkState.
        Context cxt = getContext();
        StringBuilder sb = new StringBuilder();
        String resName = getWallpaperTalkbackName(mThemeItem);
        String checkBoxSpeechFormat = cxt.getResources().getString(R.string.speech_text_checkbox);
        String itemDescFormat = cxt.getResources().getString(R.string.double_click_to_change);
        String selectText = cxt.getResources().getString(R.string.barrier_resitem_checked);
        String unSelectText = cxt.getResources().getString(R.string.barrier_resitem_unchecked);

        if (mItemPreviewMsk != null && mItemPreviewMsk.getVisibility() == VISIBLE) {
            return;
        }

        String checkState = mCbItemSelected == null ? ""
                : (mCbItemSelected.isChecked() ? selectText : unSelectText);
        this.checkState = checkState;
        sb.append(checkState);
        String separator = AccessibilityUtils2.separator;
        sb.append(separator).append(resName).append(separator).append(checkBoxSpeechFormat);
        sb.append(separator)
                .append(itemDescFormat);
        AccessibilityUtils2.setPlainTextDesc(this, sb.toString(), false);

    }

    private void tryInstallAccessibilityDelegate() {
        // Gift mode: the checkbox is hidden from accessibility and the row itself reports
        // checkable, checked when the state is 1, with the gift text and a click action labelled
        // by that state. Each initGiftSelectMode call installs a new delegate over the old one.
        AccessibilityUtils2.setViewNoAccessibility(mCbItemSelected);
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(1 == mGiftSelectState);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(1 == mGiftSelectState);
                String giftDesc = getGiftDesc();
                if (!TextUtils.isEmpty(giftDesc)) {
                    info.setText(giftDesc);
                    info.setContentDescription(giftDesc);
                }
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityUtils2.getSelectedState(1 == mGiftSelectState)));
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                String giftDesc = getGiftDesc();
                if (!TextUtils.isEmpty(giftDesc)) {
                    event.getText().add(giftDesc);
                }
            }
        });
    }

    private void upPreviewContentDescription(ThemeItem themeItem) {
        // The preview layout gets the recommend-list description with the activate hint.
        AccessibilityDescUtils.setRecommendListResCustomDesc(mItemPreviewLayout, themeItem, StringResUtils.getString(R.string.speech_text_activate));
    }

    private void updateBottomLayout(boolean isShowApplyView) {
        // Only domestic rows without a benchmark view are touched.
        if (mBenchmarkView != null || DeviceTypeUtils.isOverseas()) {
            return;
        }
        // on pads, sub list type 101 gets a bottom margin of 16
        if (CommonUtils2.getInstance().isPad() && mResources != null && mSubListType == 101) {
            // Pads in sub list 101 get 16 bottom margins on both bottom layouts.
            if (mBottomLayout != null) {
                VViewUtils.setMarginBottom(mBottomLayout, mResources.getDimensionPixelSize(R.dimen.bottom_layout_margin_bottom_16));
            }
            if (mItemBottomLayout != null && !mIsOverseas) {
                VViewUtils.setMarginBottom(mItemBottomLayout, mResources.getDimensionPixelSize(R.dimen.bottom_layout_margin_bottom_16));
            }
            return;
        }
        // Otherwise the bottom layout gets 8 when the flag holds; updateLayout passes the item's
        // search-result flag here.
        if (mBottomLayout != null && isShowApplyView) {
            VViewUtils.setMarginBottom(mBottomLayout, mResources.getDimensionPixelSize(R.dimen.margin_8));
        }
    }

    private void updateClockLayout() {
        // Inner category 7 clocks draw the local clock background under the preview.
        if (mThemeItem.getCategory() == 7 && mThemeItem.getIsInnerRes()) {
            mItemPreview.setBackgroundResource(R.drawable.list_thumb_clock_local_bg);
        }
    }

    private void updateCpdLongTryItemStyleView(boolean visible, boolean longTry, int flagType) {
        // Shows the long-try label when asked and its text is non-empty, one line and ellipsized,
        // with night-mode recoloring off; otherwise hides it. flagType is the validity period,
        // passed on as the count.
        if (mCpdItemDataStyleView == null || mCpdItemDataStyleText == null) {
            return;
        }

        if (visible) {
            mCpdItemDataStyleView.setVisibility(View.VISIBLE);

            mCpdItemDataStyleText.setMaxLines(1);
            mCpdItemDataStyleText.setEllipsize(TextUtils.TruncateAt.END);

            String flagText = visible ? getItemLongTryFlagText(longTry, flagType) : "";

            if (TextUtils.isEmpty(flagText)) {
                mCpdItemDataStyleView.setVisibility(View.GONE);
            } else {
                mCpdItemDataStyleView.setVisibility(View.VISIBLE);
                mCpdItemDataStyleText.setText(flagText);
            }

            ThemeUtils.setNightMode(mCpdItemDataStyleText, 0);
            ThemeUtils.setNightMode(mCpdItemDataStyleView, 0);
        } else {
            mCpdItemDataStyleView.setVisibility(View.GONE);
        }
    }

    private void updateFontItemPreview(ThemeItem themeItem, int saveType) {
        // Font preview height; skips list types 1004, 11 and 12 and items without a thumbnail.
        if (themeItem.getCategory() != 4 || mItemPreview == null || themeItem.getThumbnail() == null
                || saveType == 1004 || saveType == 11 || saveType == 12) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mItemPreview.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // The small-preview thumbnail matches the font background's current height
            // (MATCH_PARENT in a RelativeLayout while that height is 0). Others use height -
            // (height - online)/2*2 with integer division: height 301 and online 200 give 201,
            // height 300 gives 200.
            if (themeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                params.height = mFontPreviewBg.getHeight();
            } else {
                params.height = getHeight() -
                        (getHeight() - mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_online_height)) / 2 * 2;
            }
            mItemPreview.setLayoutParams(params);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            if (themeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                params.height = mFontPreviewBg.getHeight() == 0 ?
                        LayoutParams.MATCH_PARENT : mFontPreviewBg.getHeight();
            } else {
                params.height = getHeight() -
                        (getHeight() - mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_online_height)) / 2 * 2;
            }
            mItemPreview.setLayoutParams(params);
        }

    }

    private void updateFontShadowBg(ThemeItem item) {
        if (mFontPreviewShadow == null) return;
        if (item.getCategory() == 4) {
            // Category 4 uses the item's shadow drawable unless it is -1.
            if (item.getFontShadowDrawableId() != -1) {
                mFontPreviewShadow.setBackgroundResource(item.getFontShadowDrawableId());
            }
        }
    }

    private void updateFontView() {
        if (mItemPreview != null) {
            // Overseas sets the exchange top margin; domestic adds the START_OF rule through the
            // one-argument addRule.
            ViewGroup.LayoutParams layoutParams = mItemPreview.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                if (mIsOverseas) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ex_reslist_two_item_image_exchange_margin_top);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.START_OF);
                }
            }
            mItemPreview.setLayoutParams(layoutParams);
        }
    }

    private void updateItemApplyView(boolean isShowApplyView) {
        // Removes the check mark, or rebuilds it through initItemApplyView.
        if (!isShowApplyView) {
            if (mItemApplyView != null) {
                removeView(mItemApplyView);
            }
        } else {
            initItemApplyView();
        }
    }

    private void updateItemPreviewRleateParamsInPad(View target, int w, int h) {
        // Sets an exact size; views without params are left alone.
        if (target != null && mContext != null) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params == null) {
                return;
            }
            params.width = w;
            params.height = h;
            target.setLayoutParams(params);
        }
    }

    private void updateItemRankLayout(ThemeItem item, int listType) {
        Locale locale = ThemeUtils.sLocale;
        int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        boolean rtl = direction == View.LAYOUT_DIRECTION_RTL;
        boolean showRtlRank = mIsOverseas && rtl;
        // Domestic sub list 12 in list types 1004 and 2 shows numbered badges.
        if (mSubListType == 12 && (listType == 1004 || listType == 2) && !mIsOverseas
        ) {
            if (mRankPositionLayout == null || item == null) return;
            int position = mThemeItem.getRealItemPos();
            if (mTvRankPosition == null) return;
            // Category 4 shows position + 1 on the index background for positions up to 9; 10 and
            // beyond hide it.
            if (mResType == 4) {
                mTvRankPosition.setText(String.valueOf(position + 1));
                if (position >= 0 && position < 4) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else if (position < 8) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else if (position < 10) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else {
                    mRankPositionLayout.setVisibility(View.GONE);
                }
            } else {
                // Other categories: the top three get pointed first, second and third tags,
                // positions 3 to 9 the index background, later ones none.
                if (position >= 0 && position < 3) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mTvRankPosition.setText(String.valueOf(position + 1));

                    if (position == 0) {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_first_tag_two_pointeds);
                    } else if (position == 1) {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_two_tag_two_pointeds);
                    } else {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_three_tag_two_pointeds);
                    }
                } else if (position < 10) {
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mTvRankPosition.setText(String.valueOf(position + 1));
                } else {
                    mRankPositionLayout.setVisibility(View.GONE);
                }
            }
        } else if ((mSubListType == 25 && listType == 2 && !mIsOverseas) ||
                (mIsOverseas && mSubListType == 12 && !showRtlRank)) {
            // Domestic sub list 25 in list type 2, or overseas sub list 12 left to right: the top
            // three get rank tags with no text.
            if (mRankPositionLayout == null || item == null) return;
            int position = mThemeItem.getRealItemPos();
            // Positions 10 and up return and leave the badge as it was.
            PluginUtils.appendIntAndDebug("updateItemRankLayout realItemPos=", position, "ResItemLayout");
            //between 0-10
            if (position >= 10) return;
            mRankPositionLayout.setVisibility(View.VISIBLE);
            mTvRankPosition.setVisibility(View.GONE);
            if (position == 0) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_1);
            } else if (position == 1) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_2);
            } else if (position == 2) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_3);
            } else {
                // Positions 3 to 9 show position + 1 at 10dp, centered vertically, on the generic
                // rank background.
                mRankPositionLayout.setBackgroundResource(mIsOverseas ? R.drawable.rank_other_num : R.drawable.tag_rank_n);
                mTvRankPosition.setVisibility(View.VISIBLE);
                mTvRankPosition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mTvRankPosition.setText(String.valueOf(position + 1));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvRankPosition.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                mTvRankPosition.setLayoutParams(lp);
            }
        }

        // Overseas RTL sub list 12 moves the rank to the right-side text view and hides the normal
        // badge.
        if (showRtlRank && mItemStyleTextRtlRight != null && mSubListType == 12) {
            int position = mThemeItem.getRealItemPos();
            mRankPositionLayout.setVisibility(View.GONE);
            mTvRankPosition.setVisibility(View.GONE);

            if (position >= 0 && position < 3) {
                if (position == 0) {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_1);
                } else if (position == 1) {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_2);
                } else {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_3);
                }
                mItemStyleTextRtlRight.setText("");
                mItemStyleTextRtlRight.setVisibility(VISIBLE);
            } else if (position < 10) {
                mItemStyleTextRtlRight.setVisibility(VISIBLE);
                mItemStyleTextRtlRight.setText(String.valueOf(position + 1));
                mItemStyleTextRtlRight.setBackgroundResource(mIsOverseas ? R.drawable.rank_other_num : R.drawable.tag_rank_n);
            } else {
                mItemStyleTextRtlRight.setVisibility(GONE);
            }
        }
    }

    private void updateItemSelectView(int type, int category) {
        // The checkbox and mask are hidden first, and animation is allowed only outside edit and
        // gift modes.
        if (mCbItemSelected != null) {
            mCbItemSelected.setVisibility(GONE);
        }
        if (mItemPreviewMsk != null) {
            mItemPreviewMsk.setVisibility(GONE);
        }

        setAllowAnim(true);
        if (mRecordsEditMode || mGiftsSelectMode) {
            if (mRecordsEditMode || mGiftsSelectMode) {
                setAllowAnim(false);
            }
            // The checkbox is built lazily on first need and reused afterwards.
            if (mCbItemSelected == null) {
                ThemeLog.error("ResItemLayout", "updateItemSelectView !");
                mCbItemSelected = new VCheckBox(mContext, null);

                mCbItemSelected.changeCheckBoxType(3);

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // 0 is ConstraintLayout's parent id, so the box sits in the row's top end corner
                // with 5 margins, mirrored in RTL.
                params.topToTop = 0;
                params.endToEnd = 0;

                if (mIsRtl) {
                    params.setMargins(mResources.getDimensionPixelSize(R.dimen.margin_5),
                            mResources.getDimensionPixelSize(R.dimen.margin_5), 0, 0);
                } else {
                    params.setMargins(0, mResources.getDimensionPixelSize(R.dimen.margin_5), mResources.getDimensionPixelSize(R.dimen.margin_5), 0);
                }
                addView(mCbItemSelected, params);

                // Settings category 4 and 5 rows, and lite devices, use the settings font color;
                // others use the theme color.
                if ((mFromSettings && (category == 4 || category == 5))
                        || (CommonUtils2.getInstance().isLite()
                )) {
                    mCbItemSelected.setCheckBackgroundAndFrameColor(mContext.getColor(R.color.setting_main_font_color), mContext.getColor(R.color.white));
                } else {
                    mCbItemSelected.setCheckBackgroundAndFrameColor(mContext.getColor(CommonUtils2.getThemeColor(mContext)), mContext.getColor(R.color.white));
                }

                mCbItemSelected.setFocusable(false);
                mCbItemSelected.setClickable(false);
                mCbItemSelected.fixedFont(true);

                if (!OsVersionUtils.isSystemRom130Version()) {
                    try {
                        // outside ROM 13.0, use the os_1_0 checkbox drawable
                        Drawable checkboxDrawable = ThemeApp.getInstance().getDrawable(R.drawable.vigour_checkbox_part_drawable_os_1_0);
                        mCbItemSelected.setVButtonDrawable(checkboxDrawable);
                    } catch (Exception e) {
                        ThemeLog.error("ResItemLayout", "updateItemSelectView err :", e);
                    }
                }

            } else {
                mCbItemSelected.setVisibility(View.VISIBLE);
            }

            // Gift state 4 disables and unchecks the box; otherwise it is checked when selected in
            // edit mode or when the gift state is 1.
            if (4 == mGiftSelectState) {
                if (mCbItemSelected.isEnabled()) {
                    mCbItemSelected.setEnabled(false);
                }
                mCbItemSelected.setChecked(false);
            } else {
                if (!mCbItemSelected.isEnabled()) {
                    mCbItemSelected.setEnabled(true);
                }
                mCbItemSelected.setChecked(mRecordsEditSelected || 1 == mGiftSelectState);
            }

            if (mThemeItem != null) {
                mCbItemSelected.setVisibility(View.VISIBLE);
                // In delete mode outside settings, inner resources, items not deletable once
                // downloaded and in-use category 105 get the mask raised; in settings category 105
                // and non-deletable items do.
                if (mIsDelSelectRes) {
                    if (!mFromSettings) {
                        if (mThemeItem.getIsInnerRes() || !mThemeItem.getDownloadedDelete()
                                || (mThemeItem.getUsage() && category == 105)) {
                            if (mItemPreviewMsk != null) {
                                mItemPreviewMsk.setVisibility(VISIBLE);
                                mItemPreviewMsk.bringToFront();
                            }
                        }
                    } else if (mThemeItem.getCategory() == 105 || !mThemeItem.getDownloadedDelete()) {
                        if (mItemPreviewMsk != null) {
                            mItemPreviewMsk.setVisibility(VISIBLE);
                            mItemPreviewMsk.bringToFront();
                        }
                    }
                }
            }
        }
    }


    /**
     * 按列数与位置更新间隔宽度，并设置资源类型
     * @param isThreeColumn 是否为三列布局
     * @param position 适配器对应的position
     */
    private void updateItemSpace(boolean isThreeColumn, int position) {
        int spaceWidth;
        // Three-column mode also sets mResType to 1, two-column mode to 4. Three columns: position
        // 4 gives column 1 and width 2; position 5 gives 0. Two columns: even positions width 1,
        // odd width 2.
        if (isThreeColumn) {
            mResType = 1;
            int column = position % 3;
            if (column == 0) {
                spaceWidth = sThreeItemSpaceWidth1;
            } else if (column == 1) {
                spaceWidth = sThreeItemSpaceWidth2;
            } else {
                spaceWidth = 0;
            }
        } else {
            mResType = 4;
            if (position % 2 == 0) {
                spaceWidth = sTwoItemSpaceWidth1;
            } else {
                spaceWidth = sTwoItemSpaceWidth2;
            }
        }
        // Params are written only when the width changes; mSpaceWidth caches the last one.
        if (spaceWidth != mSpaceWidth && mItemSpace != null) {
            ViewGroup.LayoutParams layoutParams = mItemSpace.getLayoutParams();
            layoutParams.width = spaceWidth;
            mSpaceWidth = spaceWidth;
            mItemSpace.setLayoutParams(layoutParams);
        }
        // The preview's filter type follows the category just set; mItemPreview must exist here.
        mItemPreview.setFilterType(mResType == 4 ? FilterImageView.FILTERTYPE.FONT : FilterImageView.FILTERTYPE.THEME);
        if (mFontPreviewBg != null) {
            mFontPreviewBg.setFilterType(mResType == 4 ? FilterImageView.FILTERTYPE.FONT
                    : FilterImageView.FILTERTYPE.THEME);
        }
    }

    /**
     * 更新顶部间隔
     * @param topPosition 排名位置，从0开始
     */
    private void updateItemSpaceTop(int topPosition) {
        if (mRankPositionLayout == null) {
            return;
        }
        // Positions 0 to 3 show the rank badge with position + 1 and hide the price: position 2
        // shows "3" on the third tag.
        if (topPosition >= 0 && topPosition < 4) {
            mRankPositionLayout.setVisibility(View.VISIBLE);
            mTvRankPosition.setText(topPosition + 1 + "");
            if (topPosition == 0) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_first_tag_two_pointeds);
            } else if (topPosition == 1) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_two_tag_two_pointeds);
            } else if (topPosition == 2) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_three_tag_two_pointeds);
            } else {
                mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
            }
            isShowPriceLayout(true);
        } else {
            mRankPositionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 特殊布局
     * @param listType 列表类型
     */
    private void updateSpecialLayout(int listType) {
        // Value 1 shows the middle white background, the rounded bottom background and a dark
        // title; 2 only darkens the domestic title; other values hide the white background and
        // clear the bottom background.
        if (listType == 1) {
            if (mMiddleWhiteBg != null) {
                mMiddleWhiteBg.setVisibility(View.VISIBLE);
            }
            if (mBottomEntryLayout != null) {
                mBottomEntryLayout.setBackgroundResource(R.drawable.text_bottom_round_bg);
            }
            if (mItemTitle != null) {
                mItemTitle.setTextColor(Color.parseColor("#ff343434"));
            }
        } else if (listType == 2) {
            if (mItemTitle != null && !mIsOverseas) {
                mItemTitle.setTextColor(Color.parseColor("#ff343434"));
            }
        } else {
            if (mMiddleWhiteBg != null) {
                mMiddleWhiteBg.setVisibility(View.GONE);
            }
            if (mBottomEntryLayout != null) {
                mBottomEntryLayout.setBackground(null);
            }
        }
    }

    /**
     * 如果支持试用，则显示Button，否则隐藏。如果有定价且未购买，文字设为"试用"，否则设为"应用"
     * @param position 适配器对应的position
     */
    private void updateTryUseButton(int position) {
        // Hidden when there is no item, for VIP status, without the explicit trial flag, and while
        // downloading.
        if (mThemeItem == null || mThemeItem.isVipStatus() || !mThemeItem.isTrialExplicit() || mThemeItem.getFlagDownloading()) {
            if (mTryUseButton != null) {
                mTryUseButton.setVisibility(GONE);
            }
        } else {
            if (mTryUseButton == null) {
                initEllipsizeButtonLayout();
            }
            if (mTryUseButton != null) {
                mTryUseButton.setVisibility(View.VISIBLE);
                // List type 14 category 4 items with orientation 1 hide the domestic price beside
                // the button.
                if (isHidePriceLayoutWhenIsInterspersedListLayout(position) && !mIsOverseas && mPriceLayout != null) {
                    mPriceLayout.setVisibility(View.GONE);
                }
                ThemeLog.d("ResItemLayout", "show tryUse button");
                // A price above zero reads "apply" when paid, by the item flag or
                // BusinessAbilityHelper, else "try"; free items read "apply".
                if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                    ThemeLog.d("ResItemLayout", "tryUse button text: try_to_use");
                    if (mThemeItem.getHasPayed()) {
                        mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                    } else {
                        boolean themePayed = BusinessAbilityHelper.themeHasPayed(ThemeApp.getInstance(), mThemeItem.getResId(), mThemeItem.getCategory());
                        PluginUtils.infoWithBoolean("updateTryUseButton: ", themePayed, "ResItemLayout");
                        if (themePayed) {
                            mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                        } else {
                            mTryUseButton.setText(getContext().getResources().getString(R.string.try_to_use));
                        }
                    }
                } else {
                    ThemeLog.d("ResItemLayout", "tryUse button text: apply");
                    mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                }

            }
        }
    }

    public void adaptTalkBack() {
        // Routes to one builder: local lists 1 and 11, search list 3, a visible waterfall cover,
        // category 4, downloading wallpapers, or the general text below.
        if (mGiftsSelectMode) {
            return;
        }
        if (mThemeItem == null) {
            return;
        }
        if (mListType == 1 || mListType == 11) {
            adapterLocalTalkBack(mThemeItem);
        } else if (mListType == 3) { // 搜索列表
            adapterSearchTalkBack(mThemeItem);
        } else if (AccessibilityUtils2.isViewVisible(mWaterfallItemCoverLayout)) { // 瀑布流
            mWaterfallItemCoverLayout.adaptTalkBack(this);
        } else if (mResType == 4) { // 字体
            adaptFontTalkBack();
        } else if (isWallpaperRes(mThemeItem.getCategory()) && mThemeItem.getFlagDownloading()) {
            adaptWallpaperTalkBack(mThemeItem);
        } else {
            Context context = getContext();
            StringBuilder builder = new StringBuilder();
            if (!isWallpaperRes(mThemeItem.getCategory())) {
                builder.append(AccessibilityUtils2.getCategoryDesc(mResType));
            }

            // A rank shown in text adds its number, realItemPos + 1.
            if (AccessibilityUtils2.isTextNotEmpty(mTvRankPosition)) {
                builder.append(context.getString(R.string.desc_num, mThemeItem.getRealItemPos() + 1));
            }

            builder.append(getWallpaperTalkbackName(mThemeItem));

            if (!mIsOverseas && AccessibilityUtils2.isViewVisible(mPriceLayout)) {
                // Official category 2 items skip the price text.
                if (!mThemeItem.isOfficial() || mThemeItem.getCategory() != 2) {
                    builder.append(mPriceLayout.getPriceAndVipDesc());
                }
            }

            if (isWallpaperRes(mThemeItem.getCategory())) {
                builder.append(AccessibilityUtils2.separator);
                appendWallpaperStatus(builder);
            }
            AccessibilityUtils2.setDoubleTapDesc(this, builder.toString());
        }
    }

    /**
     * 壁纸可访问性
     * @param themeItem item
     */
    public void adaptWallpaperTalkBack(ThemeItem themeItem) {
        // Builds name - N of M - status, where status is the in-use label (category 13) or the
        // use-flag target (0, 1 or 2; others add nothing), downloaded for non-inner items, the
        // download state with its percentage, or not downloaded.
        int category = themeItem.getCategory();
        if (isWallpaperRes(category)) {
            ThemeUtils.setTalkBackType(this, Button.class.getName());
            setFocusable(true);
            boolean flagDownload = themeItem.getFlagDownload();
            boolean usage = themeItem.getUsage();
            String displayName = themeItem.getName();
            int downloadingProgress = themeItem.getDownloadingProgress();
            int downloadState = themeItem.getDownloadState();
            int type = themeItem.getDownloadNetChangedType();
            boolean flagDownloading = themeItem.getFlagDownloading();

            StringBuilder builder = new StringBuilder();

            // 资源名称
            if (category == 9) {
                builder.append(getWallpaperTalkbackName(themeItem));
            } else {
                // Blank names and names starting with "wallpaper" are left out, so the text starts
                // with the hyphen.
                if (!TextUtils.isEmpty(displayName) && TextUtils.getTrimmedLength(displayName) != 0 && !displayName.startsWith("wallpaper")) {
                    builder.append(displayName);
                }
            }
            builder.append("-");
            // 资源位置以及总数
            builder.append(mContext.getString(R.string.speech_pop_window_count, mItemPosition + 1, mDataCount));
            builder.append("-");

            boolean isInnerRes = themeItem.getIsInnerRes();
            if (usage) {
                int useFlag = themeItem.getUseFlag();
                if (category == 13) {
                    builder.append(mResources.getString(R.string.barrier_free_audio_applying));
                } else {
                    switch (useFlag) {
                        case 0:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.wallpaper_set_lock_and_destop)));
                            break;

                        case 1:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.flag_as_wallpaper_text)));
                            break;

                        case 2:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.tab_unlock)));
                            break;
                        default:
                            break;
                    }
                }

            } else if (flagDownload && !isInnerRes) {
                builder.append(mResources.getString(R.string.downloaded));
            }

            // 资源正在下载
            if (flagDownloading) {
                if (downloadState == 0) {
                    builder.append(mResources.getString(R.string.downloading));
                } else if (downloadState == 1) {
                    builder.append(mResources.getString(R.string.talkback_paused));
                } else if (type != -1) {
                    // Neither downloading nor paused: a net-changed type other than -1 reads as
                    // waiting for WLAN.
                    builder.append(mResources.getString(R.string.description_text_waiting_wlan_downloading));
                }
                if (downloadingProgress >= 0) {
                    builder.append(mResources.getQuantityString(R.plurals.description_text_download_progress,
                            downloadingProgress, downloadingProgress));
                }
            }
            // 资源未下载
            if (!isInnerRes && !flagDownloading && !flagDownload) {
                builder.append(mResources.getString(R.string.description_text_not_downloaded));
            }
            setContentDescription(builder.toString());
        }
    }
    
    /**
     * 本地模块可访问性播报
     * @param themeItem 资源
     */
    public void adapterLocalTalkBack(ThemeItem themeItem) {
        if (mGiftsSelectMode) {
            return;
        }
        if (themeItem == null) {
            return;
        }

        // The default input skin add entry is made silent.
        if (themeItem.getCategory() == 12 && 
                (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) ||
                        TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD))) {
            // 皮肤添加项不需要播报
            AccessibilityUtils2.setViewNoAccessibility(this);
            return;
        }

        Context context = getContext();
        StringBuilder builder1 = new StringBuilder();

        // 资源分类
        if (!isWallpaperRes(themeItem.getCategory())) {
            builder1.append(AccessibilityUtils2.getCategoryDesc(themeItem.getCategory()));
            builder1.append(AccessibilityUtils2.separator);
        }

        // 播放壁纸/视频壁纸或资源名称
        builder1.append(getWallpaperTalkbackName(themeItem));
        builder1.append(AccessibilityUtils2.separator);

        // 如果没有下载则不播放下载信息
        if (!isWallpaperRes(themeItem.getCategory()) && mThemeItem.getFlagDownloading() && themeItem.getDownloadingProgress() > 0) {
            // Progress is spoken here only for non-wallpaper items above 0; wallpapers get it from
            // appendWallpaperStatus.
            StringBuilderUtils.appendStringResource(context, R.string.description_text_downloading,
                    builder1, AccessibilityUtils2.separator);
            builder1.append(context.getString(R.string.speech_text_res_list_downloading_text,
                    mThemeItem.getDownloadingProgress()));
            builder1.append(AccessibilityUtils2.separator);
        }

        if (!mIsOverseas && AccessibilityUtils2.isViewVisible(mPriceLayout)) {
            builder1.append(mPriceLayout.getPriceAndVipDesc());
            builder1.append(AccessibilityUtils2.separator);
        }

        if (isWallpaperRes(mThemeItem.getCategory())) {
            appendWallpaperStatus(builder1);
        } else if (themeItem.getUsage()) {
            builder1.append(context.getString(R.string.toast_apply_success_new));
        }

        if (mRecordsEditMode) {
            // Edit mode replaces everything built above with the checkbox description; otherwise
            // the double-click hint is added, since mRecordsEditMode is false in this branch.
            talkForBarrierFree();
        } else {
            String click = context.getString(R.string.click_twice_to_select);
            String doubleClick = context.getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(this,
                    new StringBuilder()
                            .append(builder1)
                            .append(AccessibilityUtils2.separator)
                            .append(mRecordsEditMode ? click : doubleClick)
                            .toString());
        }
    }

    public void addThumbFrame() {
        // Creates the frame view and its params: scaled font width, spanning from the preview top
        // to the bottom layout's bottom, aligned to the preview start.
        if (mItemBottomLayout == null) {
            return;
        }
        mFrame = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = getScaledParams(sFontPreviewWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_bottom_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.item_preview);
        if (!mGiftsSelectMode) {
            AccessibilityUtils2.setViewNoAccessibility(mFrame);
        }
    }
    
    private FeedbackActionListener mFeedbackActionListener;

    public void bindFeedbackListener(FeedbackActionListener listener) {
        // Stores the listener that doJumpFeedback calls.
        mFeedbackActionListener = listener;
        PriceServiceManager pm = PriceServiceManager.getInstance();
        if (pm == null) {
            return;
        }
        pm.getRichExUiHelperService();
    }

    public void bindUpdate(ThemeItem theme) {
        ThemeLog.d("ResItemLayout", "bindUpdate: themeItem = " + theme + " ;modifyTime = " + (theme == null ? "null" : theme.getModifyTime()));
        // Shows the modify time (epoch milliseconds) as yyyy-MM-dd HH:mm in the default time zone;
        // a time of 0 or less leaves the view as it was.
        if (theme != null && updataTime != null) {
            if (theme.getModifyTime() > 0) {
                updataTime.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(theme.getModifyTime());
                String time = format.format(date);
                updataTime.setText(time);
            }
        }
    }
    /**
     * 获取字体预览图
     * @return 字体预览图
     */
    public FilterImageView getFontPreviewBg() {
        return mFontPreviewBg;
    }
    
    /**
     * 获取new标识view
     * @return new标识view
     */
    public FilterImageView getImageViewNew() {
        return mItemPreviewNew;
    }
    
    /**
     * 获取输入法皮肤浏览记录背景
     * @return 输入法皮肤浏览记录背景
     */
    public FilterImageView getSyriBexBrowserRecordView() {
        return mSyriBexBrowserRecordBg;
    }

    /**
     * 获取预览图描边view
     * @return 预览图描边view
     */
    public FilterImageView getItemPreviewStroke() {
        return mItemPreviewStroke;
    }

    public int getLoadingBg() {
        // Domestic category 4 and the listed categories get a random background index; others -1.
        boolean isRandomBg = mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 7
                || mThemeItem.getCategory() == 2 || mThemeItem.getCategory() == 9 ||
                mThemeItem.getCategory() == 5 || mThemeItem.getCategory() == 3 ||
                mThemeItem.getCategory() == 14 || mThemeItem.getCategory() == 12 ||
                mThemeItem.getCategory() == 16 || mThemeItem.getCategory() == 18 ||
                mThemeItem.getCategory() == 20 || mThemeItem.getCategory() == 17;
        if ((!mIsOverseas && mThemeItem.getCategory() == 4) || isRandomBg) {
            return getRandomBgIndex(mThemeItem.getRealItemPos());
        } else {
            return -1;
        }
    }

    public int getNavBarHeight() {
        // Fold with the launcher taskbar shown: taskbar height. Otherwise the gesture bar, else
        // the nav bar, else 0.
        NavBarManager launcherUtils = new NavBarManager(ThemeApp.getInstance());
        boolean taskBarShow = false;
        int taskBarHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            taskBarShow = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (taskBarShow) {
                taskBarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        int navBarHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (taskBarShow) {
                navBarHeight = taskBarHeight;
            } else if (launcherUtils.getGestureBarOn()) {
                navBarHeight = launcherUtils.getGestureBarHeight();
            } else if (launcherUtils.getNavBarOn()) {
                navBarHeight = launcherUtils.getNavbarHeight();
            }
        } else {
            if (launcherUtils.getGestureBarOn()) {
                navBarHeight = launcherUtils.getGestureBarHeight();
            } else if (launcherUtils.getNavBarOn()) {
                navBarHeight = launcherUtils.getNavbarHeight();
            }
        }
        return navBarHeight;
    }

    public RelativeLayout getPriceRoot() {
        return priceRoot;
    }
    /**
     * 随机颜色，但是尽量不与相邻位置的颜色相同，因为颜色一样时看不出边界
     * @param itemViewPos 在列表中的位置
     * @return 背景颜色下标
     */
    public int getRandomBgIndex(int itemViewPos) {
        // colorNub is 0 to 6. If that index was last used by a nearby position it moves 2 along,
        // wrapping on BACKGROUD_COLOR's length: distance 1 always, distance 2 for display types 1
        // and 2, distance 3 for display type 0. Index 3 last at position 9, now at 10, becomes 5.
        // Only one shift is applied.
        int colorNub = (int) (Math.random() * 7.0);
        HashMap<Integer, Integer> preIndex = ThemeConstants.BGCOLOR_ARRAY_PREINDEX;
        if (preIndex.get(colorNub) != null) {
            int distance = Math.abs(preIndex.get(colorNub) - itemViewPos);
            if (distance == 1) {
                colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
            } else if (mThemeItem.getDisplayType() == 2 || mThemeItem.getDisplayType() == 1) {
                if (distance == 2) {
                    colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
                }
            } else if (mThemeItem.getDisplayType() == 0 && distance == 3) {
                colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
            }
        }

        // The map lives in ThemeConstants, so every row sees the latest use of each index.
        preIndex.put(colorNub, itemViewPos);
        return colorNub;
    }


    /**
     * 获取真实在列表里面的下标
     * @return 真实在列表里面的下标
     */
    public int getRealItemPos() {
        if (mThemeItem != null) {
            // -1 while no item is bound.
            return mThemeItem.getRealItemPos();
        }
        return -1;
    }

    /**
     * 获取Item的类型
     * @return 返回Item的类型
     */
    public int getResType() {
        return mResType; 
    }
    
    public TryUseBtnOnListPageCallback getTryUseBtnOnListPageCallback() {
        return mTryUseBtnOnListPageCallback;
    }

    public void hideGuideView() {
        // Removes the domestic guide and clears the field so showGuideView adds it anew.
        if (mIsOverseas) {
            return;
        }
        if (mGuideLayout != null) {
            mGuideLayout.setVisibility(View.GONE);
            this.removeView(mGuideLayout);
            mGuideLayout = null;
        }
    }

    /**
     * 初始化 ItemLayout 为编辑模式
     * @param mode     是否为编辑模式
     * @param selected 是否编辑选中
     */
    public void initEditMode(boolean mode, boolean selected) {
        // Logs only real changes; the checkbox and talkback read these fields on the next update.
        if (mRecordsEditMode != mode || mRecordsEditSelected != selected) {
            ThemeLog.i("ResItemLayout", "initEditMode: editMode == " + mode + " selected == " + selected);
        }
        mRecordsEditMode = mode;
        mRecordsEditSelected = selected;
        AccessibilityUtils2.setViewGroupFocusableInTouch(this);
    }

    /**
     * 初始化 ItemLayout 为礼包筛选模式
     * @param giftMode           是否礼包筛选模式
     * @param mGiftSelectedState 礼包筛选模式下是否选中该资源
     */
    public void initGiftSelectMode(boolean giftMode, int mGiftSelectedState) {
        // Logs only real changes, then installs the accessibility delegate for gift mode.
        if (mGiftsSelectMode != giftMode || mGiftSelectState != mGiftSelectedState) {
            ThemeLog.i("ResItemLayout", "initGiftSelectMode: giftsSelectMode == " + giftMode + " giftSelectState == " + mGiftSelectedState);
        }
        mGiftsSelectMode = giftMode;
        mGiftSelectState = mGiftSelectedState;

        tryInstallAccessibilityDelegate();
    }
    
    public void initHolidaySkin(int btIcon, int bgSkin, int originPriceColor) {
        // Domestic only: the title takes btIcon as its color and the price takes originPriceColor
        // on bgSkin.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        mItemTitle.setTextColor(btIcon);
        PriceLayout pl = mPriceLayout;
        if (pl != null) {
            pl.setPriceColor(originPriceColor, bgSkin, false);
        }
    }


    public void initItemApplyView() {
        // Rebuilds the check mark each call, removing the previous one.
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
        // Domestic min sizes drop to 0 here; API 30 and above later set 18dp.
        if (!mIsOverseas) {
            mItemApplyView.setMinWidth(0);
            mItemApplyView.setMinHeight(0);
        }
        int themeColor;
        // Settings and lite use color_main_flip, others the theme color, both through
        // getOS4SysColor; overseas Material You uses p40.
        if (!mFromSettings && !CommonUtils2.getInstance().isLite()) {
            themeColor = CommonUtils2.getThemeColor(mContext);
        } else {
            themeColor = R.color.color_main_flip;
        }
        int backgroundColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(themeColor));
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            backgroundColor = mContext.getColor(R.color.material_dynamic_color_p40);
        }
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas category 4 uses a drawable chosen by Material You, settings, high text
            // contrast, or the default.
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
        // Anchored to the bottom end corner of the first container found: preview layout, item
        // preview layout or font background for font rows, then the input skin background, item
        // preview layout, preview.
        if (mFontPreviewBg != null) {
            if (mIsOverseas && mThemeItem.getIsInnerRes()) {
                lp.bottomToBottom = R.id.preview_layout;
                if (mIsRtl) {
                    lp.leftToLeft = R.id.preview_layout;
                } else {
                    lp.rightToRight = R.id.preview_layout;
                }
            } else if (mItemPreviewLayout != null) {
                lp.bottomToBottom = R.id.item_preview_layout;
                if (mIsRtl) {
                    lp.leftToLeft = R.id.item_preview_layout;
                } else {
                    lp.rightToRight = R.id.item_preview_layout;
                }
            } else {
                lp.bottomToBottom = R.id.item_preview_bg;
                if (mIsRtl) {
                    lp.leftToLeft = R.id.item_preview_bg;
                } else {
                    lp.rightToRight = R.id.item_preview_bg;
                }
            }
        } else if(mSyriBexPreviewBg != null){
            lp.bottomToBottom = R.id.input_skin_preview_bg;
            if (mIsRtl) {
                lp.leftToLeft = R.id.input_skin_preview_bg;
            } else {
                lp.rightToRight = R.id.input_skin_preview_bg;
            }
        } else if (mItemPreviewLayout != null) {
            lp.bottomToBottom = R.id.item_preview_layout;
            if (mIsRtl) {
                lp.leftToLeft = R.id.item_preview_layout;
            } else {
                lp.rightToRight = R.id.item_preview_layout;
            }
        } else {
            lp.bottomToBottom = R.id.item_preview;
            if (mIsRtl) {
                lp.leftToLeft = R.id.item_preview;
            } else {
                lp.rightToRight = R.id.item_preview;
            }
        }
        int defaultPadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
        if (mIsRtl) {
            lp.setMargins(defaultPadding, 0, 0, defaultPadding);
        } else {
            lp.setMargins(0, 0, defaultPadding, defaultPadding);
        }
        // Categories 13, 2 and 9 use scaled 5dp right and bottom margins, in RTL too.
        if ((mThemeItem != null && mThemeItem.getCategory() == 13) 
                || mThemeItem.getCategory() == 2
                || mThemeItem.getCategory() == 9) {
            lp.setMargins(0, 0, (int) (DensityUtil.dp2px(5.0F) * DensityUtil.getMatchDensityValue()),
                    (int) (DensityUtil.dp2px(5.0F) * DensityUtil.getMatchDensityValue()));
        }
        if (!mIsOverseas && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mItemApplyView.setMinWidth(DensityUtil.dp2px(18));
            mItemApplyView.setMinHeight(DensityUtil.dp2px(18));
        }
        addView(mItemApplyView, lp);
    }

    public boolean isInterspersedList() {
        // True while the try-use button is visible.
        return mTryUseButton != null && mTryUseButton.getVisibility() == VISIBLE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Folds only: an orientation change refreshes domestic progress or overseas category 4
        // sizes; the width rate is refreshed on every fold call.
        super.onConfigurationChanged(newConfig);
        if (!(CommonUtils2.getInstance().isFold())) {
            return;
        }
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
        // Overseas fetches the rich UI helper service before detaching.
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
        // Looks up child views and prepares their rounded backgrounds; the order matters because
        // later calls read views found earlier.
        super.onFinishInflate();
        mFontPreviewBg = findViewById(R.id.item_preview_bg);
        // Domestic font backgrounds get the fold font drawable on folds, else the rounded stroke.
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
        // Mask corners follow the style fillet through setCornerRadius.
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
        // The stroke view's XML background is replaced by the rounded stroke.
        if (mItemPreviewStroke != null) {
            if (mItemPreviewStroke.getBackground() != null) {
                mItemPreviewStroke.setBackground(null);
            }
            changeImageViewStrokeBgRadius(mItemPreviewStroke);
        }
        mNightModeBg = findViewById(R.id.dark_mode_clock_frame);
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
        // The preview learns its background so the two filter together; both get resource type 4.
        if (mFontPreviewBg != null && mItemPreview != null) {
            ThemeUtils.setNightMode(mFontPreviewBg, 0);
            mItemPreview.setFontBgView(mFontPreviewBg);
            mFontPreviewBg.mResType = 4;
            mItemPreview.mResType = 4;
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
        // Phones give the rank badge a 12 start margin.
        if (null != mRankPositionLayout) {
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
        // Domestic style text font level is capped at 3.
        if (!mIsOverseas) {
            FontSizeUtils.resetFontLevelToLimit(3, mItemStyleViewText);
        }
        mItemStyleViewTextMultyLockscreen = findViewById(R.id.item_style_text_multy_lockscreen);
        mItemTitle = findViewById(R.id.item_title);
        mPriceLayout = findViewById(R.id.item_price_layout);
        mTimeLimitIcon = findViewById(R.id.countdown_icon);
        mCountdownView = findViewById(R.id.countdown_view);
        mItemPriceBg = findViewById(R.id.item_price_bg);
        // Price background corners: overseas style fillet, domestic default radius.
        if (mItemPriceBg != null && mItemPriceBg.getBackground() != null) {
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

        // Resizing runs once here, after the benchmark lookup that can turn it off; overseas runs
        // it again after finding more views.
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

    public void onFontLoadComplete() {
        // Domestic category 4 rows not of display type 1 only.
        if (mThemeItem != null && mThemeItem.getCategory() == 4
                && mThemeItem.getDisplayType() != 1
                && !mIsOverseas && mFontPreviewBg != null && mContext != null) {
            // The small preview thumbnail clears the font background entirely.
            if (mThemeItem.getThumbnail() != null && mThemeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                mFontPreviewBg.setImageDrawable(null);
                mFontPreviewBg.setBackground(null);
            } else {
                int completeImgId = ImageLoadUtils.getFontLoadCompleteBg(mThemeItem.getRealItemPos());
                // Inner items in list type 1 set the drawable at once with a 10dp outline.
                if (mListType == 1 && mThemeItem.getIsInnerRes()) {
                    mFontPreviewBg.clearColorFilter();
                    mFontPreviewBg.setImageDrawable(mContext.getDrawable(completeImgId));
                    ThemeIconUtils.setOutlineProvider(mFontPreviewBg, DensityUtil.dp2px(10));
                } else {
                    // Clearing first cancels any load still aimed at this reused view before the
                    // completed background is loaded.
                    Glide.with(mContext).clear(mFontPreviewBg);
                    Glide.with(mContext).load(completeImgId).transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(mFontPreviewBg);
                }
            }
        }
    }

    public void onFontLoadStart(ImageLoadUtils.ImageLoadInfo info) {
        // Shows the default background while the font loads.
        if (mThemeItem != null && mThemeItem.getCategory() == 4
                && mThemeItem.getDisplayType() != 1
                && !mIsOverseas && mFontPreviewBg != null && mContext != null) {
            mFontPreviewBg.setImageDrawable(ImageLoadUtils.getDefaultBg(info, info.pkgId, 4));
        }
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean isSystemR15 = OsVersionUtils.isSystemRom15Version();
        boolean isPad = CommonUtils2.getInstance().isPad();
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        int sysColor;
        // Becoming visible recolors a visible tag's vector path to the current theme color.
        if (visibility == View.VISIBLE) {
            if (mItemStyleViewLeft != null && mItemStyleViewLeft.getVisibility() == View.VISIBLE) {
                if (mFromSettings) {
                    sysColor = mContext.getColor(R.color.color_main_flip);
                } else {
                    sysColor = mContext.getColor(CommonUtils2.getThemeColor(mContext));
                }
                sysColor = ThemeIconUtils.getOS4SysColor(2, 1, sysColor);
                if (isOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    sysColor = mContext.getColor(R.color.material_dynamic_color_p40);
                } else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    sysColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                }
                if (mItemStyle == ITEM_STYLE.DOWNLOADED) {
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft,
                            isSystemR15 && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_new : R.drawable.ic_flag_downloaded_water_fall,
                            "download_path", sysColor);
                } else if (mItemStyle == ITEM_STYLE.UPDATE) {
                    // UPDATE outside ROM 15 phones recolors ic_flag_update_ex_new.
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft,
                            isSystemR15 && !isPad && !isOverseas ? R.drawable.ic_flag_update_water_fall_new : R.drawable.ic_flag_update_ex_new,
                            "update_path",sysColor);
                } else if (mItemStyle == ITEM_STYLE.OFFICIAL_RECOMMEND) {
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft,
                            isSystemR15 && !isPad && !isOverseas ? R.drawable.label_res_download_new : R.drawable.label_res_download,
                            "official_path",sysColor);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void reset() {
        if (mItemStyleViewTextRtlLeft != null) {
            // Domestic type 1006 keeps the RTL-left text.
            if (!mIsOverseas && mCurrentResType == 1006) {
            } else {
                mItemStyleViewTextRtlLeft.setVisibility(View.GONE);
                mItemStyleViewTextRtlLeft.setText("");
            }
        }

        if (mItemStyleViewLeft != null) {
            mItemStyleViewLeft.setVisibility(View.GONE);
            mItemStyleViewLeft.setBackgroundResource(R.drawable.ic_thumb_flag_8dp_bg);
        }

        // 多锁屏
        if (mItemStyleViewLeftMultyLockscreen != null) {
            mItemStyleViewLeftMultyLockscreen.setVisibility(View.GONE);
        }

        if (mItemStyleViewText != null) {
            mItemStyleViewText.setText("");
        }

        // 多锁屏
        if (mItemStyleViewTextMultyLockscreen != null) {
            mItemStyleViewTextMultyLockscreen.setText("");
        }

        // Price, time-limit icon and countdown become visible again; the update paths hide them as
        // needed.
        if (mPriceLayout != null) {
            mPriceLayout.setVisibility(View.VISIBLE);
        }

        if (mTimeLimitIcon != null) {
            mTimeLimitIcon.setVisibility(View.VISIBLE);
        }

        if (mCountdownView != null) {
            mCountdownView.setVisibility(View.VISIBLE);
        }
    }

    public void resetItemBottomMargin(int margin) {
        if (mBottomEntryLayout != null) {
            // Sets the entry layout's bottom margin.
            VViewUtils.setMarginBottom(mBottomEntryLayout, margin);
        }
    }

    public void resetItemBottomPadding(int paddingBottom) {
        if (mItemBottomLayout != null) {
            VViewUtils.setPaddingBottom(mItemBottomLayout, paddingBottom);
        }
    }

    public void setBrowserRecordsColumns(int columns) {
        // Stored for calculateColumnWidth.
        this.itemColumns = columns;
    }

    public void setBrowserRecordsLayout(ThemeItem themeItem) {
        // Browse-record layout: categories 12, 16, 17 and 18 show a card preview, others the
        // normal one.
        if (themeItem == null) {
            return;
        }
        int category = themeItem.getCategory();
        CardView cardView = findViewById(R.id.record_card_view);
        // mItemPreview is looked up again each call because these categories switch it to the card
        // preview; later code then targets the card image.
        mItemPreview = findViewById(R.id.item_preview);
        if (category == 12 || category == 16
                || category == 17
                || category == 18) {
            VViewUtils.setVisibility(cardView, View.VISIBLE);
            VViewUtils.setVisibility(mItemPreview, View.GONE);
            mItemPreview = findViewById(R.id.item_card_preview);
            ConstraintLayout.LayoutParams cardLP = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            if (mItemPreview != null) {

                // 18 and 12 use 86:58, 16 1:1, 17 86:72.
                if (category == 18) {
                    cardLP.dimensionRatio = "86:58";
                } else if (category == 16) {
                    cardLP.dimensionRatio = "1:1";
                } else if (category == 12) {
                    cardLP.dimensionRatio = "86:58";
                } else {
                    cardLP.dimensionRatio = "86:72";
                }
                cardView.setLayoutParams(cardLP);

                int marginBottom = 0;
                int marginStart = 0;
                if (category == 18) {
                    marginBottom = sBrowserRecordsIconsItemPreviewMarBottom;
                } else if (category == 16) {
                    marginBottom = sBrowserRecordsWidgetItemPreviewMarBottom;
                } else if (category == 12) {
                    marginBottom = sBrowserRecordsSyriBexItemPreviewMarBottom;
                } else if (category == 17) {
                    marginBottom = sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;
                }

                // Category 18 overrides the start margin afterwards, so it ends with the Icons
                // start margin. Categories 12 and 17 both use the SyriBex start margin.
                if (category == 16) {
                    // Category 16 uses the widget start margin, 18 the icons margin, 12 and 17 the
                    // input skin margin.
                    marginStart = sBrowserRecordsWidgetItemPreviewMarStart;
                } else {
                    marginStart = sBrowserRecordsSyriBexItemPreviewMarStart;
                }
                if (category == 18) {
                    marginStart = sBrowserRecordsIconsItemPreviewMarStart;
                }
                if (cardView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(marginStart, 0, marginStart, 0);
                    int columnsWidth = calculateColumnWidth();
                    if (columnsWidth > 0) {
                        // Width minus twice the start margin; height by ratio: width 172 gives 116
                        // for 86:58, 144 for 86:72, 172 for 1:1.
                        params.width = columnsWidth - marginStart * 2;
                        if (category == 18) {
                            params.height = (int) (params.width / 1.4827586f);
                        } else if (category == 16) {
                            params.height = params.width;
                        } else if (category == 12) {
                            params.height = (int) (params.width / 1.4827586f);
                        } else {
                            params.height = (int) (params.width / 1.1944444f);
                        }
                        cardView.setLayoutParams(params);
                        if (mItemPreview.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams itemPreviewParam = (FrameLayout.LayoutParams) mItemPreview.getLayoutParams();
                            itemPreviewParam.width = params.width;
                            itemPreviewParam.height = params.height;
                            mItemPreview.setLayoutParams(itemPreviewParam);
                        }
                    }
                } else if (cardView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(marginStart, marginBottom, 0, marginBottom);
                    cardView.setLayoutParams(params);
                }
            }

            if (mSyriBexBrowserRecordBg != null) {
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                G2CornerUtil.setViewOutLineG2RoundRect(mSyriBexBrowserRecordBg, radius);
                mSyriBexBrowserRecordBg.setVisibility(View.VISIBLE);
            }

            if (mSyriBexBrowserBg != null) {
                int colorSValue = 0;
                int colorEValue = 0;
                if ((themeItem.getCategory() == 16)
                        || (themeItem.getCategory() == 18)) {
                    // setBackgroundHue stores the interval on the item even when empty or "-1".
                    String colorS = themeItem.getColorInterval();
                    themeItem.setBackgroundHue(colorS);
                    if (!TextUtils.isEmpty(colorS) && !TextUtils.equals(colorS, "-1")) {
                        colorSValue = ThemeColorUtils.newInstance().getHSBColourC(colorS, 80);
                        colorEValue = ThemeColorUtils.newInstance().getHSBColourE(colorS, 100);
                    } else {
                        colorSValue = ThemeColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey), 80);
                        colorEValue = ThemeColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_dark_gray), 100);
                    }
                    int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                    VRoundedCornerDrawable roundedCornerDrawable = new VRoundedCornerDrawable();
                    roundedCornerDrawable.setColor(colorSValue);
                    roundedCornerDrawable.setRadius(radius);
                    roundedCornerDrawable.setG2RoundRect(true);
                    cardView.setBackground(roundedCornerDrawable);
                } else {
                    String keyColor = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                    colorSValue = ThemeColorUtils.newInstance().getHSBColourC(keyColor, 80);
                    colorEValue = ThemeColorUtils.newInstance().getHSBColourE(keyColor, 100);
                    cardView.setRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
                }

                int[] cArr = new int[]{colorSValue, colorEValue};
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cArr);
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                drawable.setCornerRadius(radius);
                mSyriBexBrowserBg.setBackground(drawable);
                // The G2 outline needs measured size, so it runs after layout through post; sizes
                // the check rejects get a plain rounded outline.
                mSyriBexBrowserBg.post(new Runnable(){
                    @Override
                    public void run() {
                        if (G2CornerUtil.isAlgorithmG2Support(mSyriBexBrowserBg.getWidth(),
                                mSyriBexBrowserBg.getHeight(), radius)) {
                            G2CornerUtil.setViewOutLineG2RoundRect(mSyriBexBrowserBg, radius);
                        } else {
                            ThemeIconUtils.setOutlineProvider(mSyriBexBrowserBg, radius);
                        }
                    }
                });
            }
            cardView.setCardElevation(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20));
        } else {
            // Other categories show the normal preview and a flat light gray rounded background.
            VViewUtils.setVisibility(cardView, View.GONE);
            VViewUtils.setVisibility(mItemPreview, View.VISIBLE);
            mItemPreview = findViewById(R.id.item_preview);
            if (mSyriBexBrowserRecordBg != null) {
                mSyriBexBrowserRecordBg.setVisibility(View.GONE);
            }
            if (mSyriBexBrowserBg != null && mSyriBexBrowserBg.getBackground() != null) {
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                VRoundedCornerDrawable previewDrawable = new VRoundedCornerDrawable(radius, 0xf2f2f2);
                previewDrawable.setDrawG2RoundRectRadii(true);
                mSyriBexBrowserBg.setBackground(previewDrawable);
            }
        }
    }

    public void setCornerRadius(int radius) {
        // Applies one radius to the progress bar, preview, mask and font background.
        if (mDownloadingProgress != null) {
            mDownloadingProgress.setCornerRadius(radius);
        }
        if (mItemPreview != null) {
            G2CornerUtil.setViewG2Corner(mItemPreview, radius);
        }
        if (mItemPreviewMsk != null) {
            G2CornerUtil.setViewG2Corner(mItemPreviewMsk, radius);
        }
        if (mFontPreviewBg != null) {
            G2CornerUtil.setViewG2Corner(mFontPreviewBg, radius);
        }
    }

    public void setDataCount(int count) {
        // Total count spoken as M in "N of M".
        this.mDataCount = count;
    }

    public void setDelSelectRes(boolean delSelectRes) {
        // Enables the delete masks in updateItemSelectView.
        this.mIsDelSelectRes = delSelectRes;
    }

    public void setFeedbackViewVisible(boolean visible) {
        // Shows or dismisses the feedback popup.
        showFeedbackView(visible);
    }

    public void setFromEditUnlock(boolean fromEditUnlock) {
        this.mFromEditUnlock = fromEditUnlock;
    }

    public void setFromSettingWallpaper(boolean fromSettingWallpaper) {
        this.mFromSettingWallpaper = fromSettingWallpaper;
    }

    public void setFromSettings(boolean fromSettings) {
        this.mFromSettings = fromSettings;
    }

    public void setHasWaterfallTag(boolean flag) {
        this.mHasWaterfallTag = flag;
    }

    public void setIsFromSettings(boolean flag) {
        this.mIsFromSettings = flag;
    }

    /** Stores whether the font preview layout needs updating. */
    public void setNeedUpdateFontLayout(boolean isNeed) {
        mNeedUpdateFontLayout = isNeed;
    }

    /** Stores whether the preview layout needs updating. */
    public void setNeedUpdatePreviewLayout(boolean isNeed) {
        mNeedUpdatePreviewLayout = isNeed;
    }

    public void setNeedUpdateVip7Zhe(boolean isNeedUpdate) {
        if (!mIsOverseas && mPriceLayout != null) {
            mPriceLayout.setNeedUpdateVip7Zhe(isNeedUpdate);
        }
    }

    public void setNeedUpdateVipFreeColor(boolean isNeedUpdate) {
        if (!mIsOverseas && mPriceLayout != null) {
            mPriceLayout.setNeedUpdateVipFreeColor(isNeedUpdate);
        }
    }

    /** Hands the item to the bound feedback listener, which opens the feedback page. */
    private void doJumpFeedback() {
        if (mFeedbackActionListener != null) {
            // Hands the item to the bound listener; does nothing without one.
            mFeedbackActionListener.onFeedbackClick(mThemeItem);
        }
    }

    public void setOnReverseFeedbackOnClickListener(ReverseFeedbackListener listener) {
    }

    public void setOnTryUseButtonClickListener(OnTryUseButtonClickListener listener) {
        this.mOnTryUseButtonClickListener = listener;
    }

    public void setOrientation(boolean isCard) {
        if (!mIsOverseas && mPriceLayout != null) {
            mPriceLayout.setOrientation(isCard);
        }
    }

    public void setProgress(ThemeItem themeItem, int progress, String tipMessage) {
        // Tweens upward only: last 30 and new 60 animates 30 to 60, each frame storing the value
        // in the field and the item. Lower values or last -1 jump directly.
        final String hint = tipMessage;
        if ((mLastProgress != -1) && (mLastProgress < progress)) {
            stopProgressAnimator();
            progressAnimator = ValueAnimator.ofFloat(mLastProgress, progress);
            progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    mDownloadingProgress.setProgress((int) progress, hint);
                    mLastProgress = progress;
                    themeItem.setLastProgress(mLastProgress);
                }
            });
            // Duration comes from ThemeUtils for the span.
            progressAnimator.setDuration(ThemeUtils.getResDownloadProgressTime(mLastProgress, progress));
            progressAnimator.start();
        } else {
            mLastProgress = progress;
            themeItem.setLastProgress(mLastProgress);
            mDownloadingProgress.setProgress(progress, hint);
        }
    }

    public void setRankType(boolean rankType) {
        this.rankType = rankType;
    }

    public void setResType(int type) {
        // Direct write; updateLayout overwrites it.
        mResType = type;
    }

    public void setTalkbackGroupTitle(String talkbackGroupTitle) {
        this.mTalkbackGroupTitle = talkbackGroupTitle;
    }

    public void setTitleGone() {
        if (mItemTitle != null) {
            mItemTitle.setVisibility(View.GONE);
        }
    }

    public void setTryUseBtnOnListPageCallback(TryUseBtnOnListPageCallback callback){
        mTryUseBtnOnListPageCallback = callback;
    }

    public void setmThemeItem(ThemeItem themeItem) {
        // Stores the item without updating any view.
        this.mThemeItem = themeItem;
    }


    @Override
    public boolean shouldInterceptTouchForCollectView() {
        // Only with font symbol support on and list context 5 or 6: intercepts while the waterfall
        // cover shows its collect view.
        if (FontSymbolSupport.isSupported() && FontSymbolSupport.getInstance().isEnabled()) {
            if (this.mResListInfo == null) {
                return false;
            }
            int listType = this.mResListInfo.listType;
            if ((listType == 5 || listType == 6) && this.mWaterfallItemCoverLayout != null && this.mWaterfallItemCoverLayout.getVisibility() != GONE) {
                return this.mWaterfallItemCoverLayout.isCollectViewShown();
            }
        }

        return false;
    }

    public void showFeedbackView(final boolean isShowFeedbackView) {
        // Showing builds a new two-item popup anchored to this row; hiding dismisses the last one
        // if showing.
        if (!isShowFeedbackView) {
            if (this.mVFeedbackMenu != null && this.mVFeedbackMenu.isShowing()) {
                this.mVFeedbackMenu.dismiss();
            }

        } else {
            this.mVFeedbackMenu = new FeedbackMenuPopup(this.mContext);
            ArrayList<MenuItem2> menuList = new ArrayList();
            MenuItem2 menuItem = new MenuItem2(ThemeApp.getInstance().getResources().getString(R.string.feedback_feedback));
            MenuItem2 favourite = new MenuItem2(ThemeApp.getInstance().getResources().getString(R.string.favorite_cancel));
            menuList.add(menuItem);
            menuList.add(favourite);
            this.mVFeedbackMenu.setItems(menuList);
            this.mVFeedbackMenu.setMenuGravity(8388691);
            this.mVFeedbackMenu.setPopupOrientation(0);
            // The popup list is capped at the preview divider width and the adapter width clamped
            // to it.
            int topMaxWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.ex_res_preview_div_line_width);
            this.mVFeedbackMenu.listMaxWidth = topMaxWidth;
            FeedbackMenuAdapter menuAdapter = this.mVFeedbackMenu.adapter;
            if (menuAdapter != null) {
                menuAdapter.maxWidth = Math.min(menuAdapter.maxWidth, topMaxWidth);
            }
            this.mVFeedbackMenu.fixedAnchorPosition = true;
            int[] anchorLocation = new int[2];
            this.getLocationOnScreen(anchorLocation);
            ScreenUtils.realScreenHeight(this.getContext());
            int navTypeHeight = (new NavBarManager(ThemeApp.getInstance())).getNavbarHeight();
            this.mContext.getResources().getDimensionPixelOffset(R.dimen.margin_90);
            int halfItemViewHeight = this.getHeight() / 2;
            int cardCoveredByNavBHeight = this.calculateCardCoveredByNavBar();
            int cardCoveredByTopBHeight = this.calculateCardCoveredByTopBar();
            // Vertical offset of the menu, moved up when the card is covered by the nav bar or top bar
            int y;
            // Offset from the card's middle: covered 100 with half height 200 gives -200; covered
            // 250 gives -50; covered 400 moves by the nav height, halved on folds. The top bar
            // rule is the same.
            if (cardCoveredByNavBHeight > 0) {
                if (cardCoveredByNavBHeight < halfItemViewHeight) {
                    y = -halfItemViewHeight;
                } else {
                    int tempCoveredheight = cardCoveredByNavBHeight - halfItemViewHeight;
                    if (tempCoveredheight <= halfItemViewHeight / 2) {
                        y = -tempCoveredheight;
                    } else if (CommonUtils2.getInstance().isFold()) {
                        y = -navTypeHeight / 2;
                    } else {
                        y = -navTypeHeight;
                    }
                }
            } else if (cardCoveredByTopBHeight > 0 && cardCoveredByTopBHeight >= halfItemViewHeight) {
                int tempCoveredheight = cardCoveredByTopBHeight - halfItemViewHeight;
                if (tempCoveredheight <= halfItemViewHeight / 2) {
                    y = -tempCoveredheight;
                } else if (CommonUtils2.getInstance().isFold()) {
                    y = -navTypeHeight / 2;
                } else {
                    y = -navTypeHeight;
                }
            } else {
                y = -halfItemViewHeight;
            }

            this.mVFeedbackMenu.yOffset = y;
            this.mVFeedbackMenu.setAnchorView(this);
            this.mVFeedbackMenu.measureAndShow();
            // Both items call doJumpFeedback.
            this.mVFeedbackMenu.dismissListener = new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, MenuItem2 item2) {
                    if (position == 0) {
                        ResItemLayout.this.doJumpFeedback();
                    } else if (position == 1) {
                        ResItemLayout.this.doJumpFeedback();
                    }

                }
            };
        }
    }

    public void updateAiFontView(boolean isNeedShow) {
        // Shows the AI font tag with a rounded background mirrored by layout direction, or clears
        // it.
        if (this.mItemStyleViewLeft != null) {
            if (isNeedShow) {
                this.mItemStyleViewLeft.setVisibility(VISIBLE);
                this.mItemStyleViewText.setVisibility(VISIBLE);
                Drawable brandBgDrawable = this.mItemStyleViewLeft.getBackground();
                if (brandBgDrawable != null) {
                    this.mItemStyleViewLeft.setBackground(null);
                    int rHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10);
                    int mGradientRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), rHeight, 100);
                    VRoundedCornerDrawable roundedDrawable = new VRoundedCornerDrawable();
                    roundedDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.corner_marker_bg_color));
                    if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
                        roundedDrawable.setCornerRadii(mGradientRadius, true, false, true, false);
                    } else {
                        roundedDrawable.setCornerRadii(mGradientRadius, false, true, false, true);
                    }

                    roundedDrawable.setG2RoundRect(true);
                    this.mItemStyleViewLeft.setBackground(roundedDrawable);
                    int position = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_5);
                    VViewUtils.setPadding(this.mItemStyleViewLeft, position);
                }

                this.mItemStyleViewText.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAiFontStrId());
            } else {
                this.mItemStyleViewText.setText("");
                this.mItemStyleViewLeft.setVisibility(GONE);
            }

        }
    }

    public void updateApplyState(ThemeItem themeItem) {
        // Shows the check mark for an item in use outside edit mode.
        this.mThemeItem = themeItem;
        if (themeItem.getUsage() && !this.mRecordsEditMode) {
            this.updateItemApplyView(true);
        } else {
            this.updateItemApplyView(false);
        }

    }

    public void updateDownloadView(ThemeItem themeItem, int type) {
        // Overseas uses the three-argument chooser and progress; domestic the list-type forms.
        this.mThemeItem = themeItem;
        if (this.mIsOverseas) {
            this.updateItemStyleView(themeItem, type, false);
            this.updateDownloadingProgress(themeItem);
        } else {
            this.updateItemStyleView(themeItem, type);
            this.updateDownloadingProgress(themeItem, type);
        }

    }

    public void updateGiftView(ThemeItem themeItem, int position) {
        // Gift rows rebind title, price and checkbox; empty names skip it.
        if (themeItem != null) {
            this.mThemeItem = themeItem;
            String resName = themeItem.getName();
            this.mItemTitle.setTextColor(this.getResources().getColor(R.color.primary_text_normal_light));
            String currencySymbol = this.mThemeItem.getCurrencySymbol();
            if (!TextUtils.isEmpty(resName)) {
                this.bind(resName);
                if (this.mIsOverseas) {
                    this.bind(this.mThemeItem, resName, this.mThemeItem.getGooglePriceStr(), this.mThemeItem.getGooglePrePriceStr(), this.mThemeItem.getCategory(), this.mThemeItem.getPointDeduct(), currencySymbol, position);
                } else {
                    this.bind(this.mThemeItem, resName, this.mThemeItem.getPrice(), this.mThemeItem.getPrePrice(), this.mThemeItem.getCategory(), this.mThemeItem.getPointDeduct(), currencySymbol, position);
                }

                this.updateItemSelectView(position, this.mThemeItem.getCategory());
            }
        }
    }

    public void updateLiveWallPaperLayout() {
        // Scales the instance width by the rate each call: 300 at 1.1 gives 330; the same params
        // go to stroke and mask.
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate != 1.0F) {
            this.sLiveWallPaperWidth *= rate;
        }

        ViewGroup.LayoutParams params = this.mItemPreview.getLayoutParams();
        params.width = this.sLiveWallPaperWidth;
        if (this.mListType == 1) {
            n_2.x(new StringBuilder("sLiveWallPaperWidth :"), this.sLiveWallPaperWidth, "ResItemLayout");
        }

        this.mItemPreview.setLayoutParams(params);
        if (this.mItemPreviewStroke != null) {
            this.mItemPreviewStroke.setLayoutParams(params);
        }

        if (this.mItemPreviewMsk != null) {
            this.mItemPreviewMsk.setLayoutParams(params);
        }

    }

    public void updateTryUse(int itemPosition, ThemeItem themeItem, int listType) {
        // Stores item, position and list type, then updates the button.
        this.mThemeItem = themeItem;
        this.mItemPosition = itemPosition;
        this.mListType = listType;
        this.updateTryUseButton(listType);
    }

    /**
     * Ordinals drive the switch tables in getItemStyleViewBgId, getItemStyleViewResId and
     * getItemStyleViewMultyResId, so inserting or reordering constants shifts every mapping.
     */
    public enum ITEM_STYLE {
        NONE,
        UPDATE,
        DOWNLOADED,
        SCENE_THEME,
        WHOLE_THEME,
        LIVE_DESKTOP,
        INCOMPELETE_DIY,
        NOTHUMB_DIY,
        PAPER_DESK,
        PAPER_LOCK,
        PAPER_LOCK_PRIMARY,
        PAPER_LOCK_SECONDARY,
        PAPER_DESK_LOCK_PRIMARY,
        DAILY_DISCOVERY,
        PAPER_DESK_LOCK_SECONDARY,
        PAPER_LIVE,
        PAPER_EXCHANGE,
        ONLINE,
        CLOCK_LARGE,
        CLOCK_SMALL,
        BROWSE_RECORDS,
        VIDEO_WALLPAPER,
        VIDEO_RINGTONE,
        VIDEO_RINGTONE1,
        VIDEO_RINGTONE2,
        VIDEO_DESKTOP,
        VIDEO_RINGTONE1_WALLPAPER,
        VIDEO_RINGTONE2_WALLPAPER,
        VIDEO_RINGTONE1_DESKTOP,
        VIDEO_RINGTONE2_DESKTOP,
        VIDEO_RINGTONE_WALLPAPER,
        VIDEO_RINGTONE_DESKTOP,
        OFFICIAL_RECOMMEND,
        SPLIT_SCREEN,
        SEARCH_RESULT_TAG
    }

    public void setShowAggregationBehaviorWallpaperTitle(String title) {
        // Shows a non-empty title in the bottom-left text view.
        TextView wallPaperText = (TextView) findViewById(R.id.item_bottom_left_title);
        if (wallPaperText != null && !TextUtils.isEmpty(title)) {
            TypefaceUtils.setTypeface(wallPaperText, 70);
            wallPaperText.setText(title);
            wallPaperText.setVisibility(View.VISIBLE);
        }
    }

    public void setHideAggregationBehaviorWallpaperTitle() {
        // Hides the bottom-left title.
        TextView wallPaperText = (TextView) findViewById(R.id.item_bottom_left_title);
        if (wallPaperText != null) {
            wallPaperText.setVisibility(View.GONE);
        }
    }
}
