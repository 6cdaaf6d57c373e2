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
import feedback.FeedbackUpdateListener;
import feedback.OnReverseFeedbackClickListener;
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

/**
 * Grid cell for one resource item: preview, title, corner tag, price and download state. The
 * static sizes are shared by every instance.
 */
public class ResItemLayout extends AnimConstraintLayout {
    private FeedbackMenuPopup mVFeedbackMenu;
    private FeedbackUpdateListener mFeedbackUpdateListener;
    private OnReverseFeedbackClickListener mReverseListener;

    private static final String TAG = "ResItemLayout";
    private static final String RATIO_1_1 = "1:1";
    private static final String RATIO_86_72 = "86:72";
    /**
     * 86 / 72 = 1.1944444.
     */
    private static final float RATE_86_72 = 1.1944444f;
    private static final String RATIO_86_58 = "86:58";
    /**
     * 86 / 58 = 1.4827586.
     */
    private static final float RATE_86_58 = 1.4827586f;
    /**
     * 16 / 9 = 1.7777778. The next ratio, 9 / 16, is 0.5625.
     */
    private static float SCREEN_RATIO_16_9 = 1.7777778F;
    private static float SCREEN_RATIO_9_16 = 0.5625F;
    private static int mItemStyleViewTextMaxWidth = -1;
    private static int sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsIconsItemPreviewMarBottom;
    private static int sBrowserRecordsIconsItemPreviewMarStart;
    private static int sBrowserRecordsSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsSyriBexItemPreviewMarStart;
    private static int sBrowserRecordsWidgetItemPreviewMarBottom;
    private static int sBrowserRecordsWidgetItemPreviewMarStart;
    private static int sPreviewWidth = -1;
    private static int sPreviewHeight = -1;
    private static int sWaterfallPreviewWidth = -1;
    private static int sWaterfallPreviewHeight = -1;
    private static int sDailyDiscoveryWidth = -1;
    private static int sDailyDiscoveryHeight = -1;
    private static int sTwoItemSpaceWidth1 = -1;
    private static int sTwoItemSpaceWidth2 = -1;
    private static int sThreeItemSpaceWidth1 = -1;
    private static int sThreeItemSpaceWidth2 = -1;
    private static int sFontPreviewWidth = -1;
    private static int sFontPreviewHeight = -1;
    private static int sItemPriceBgHeight = -1;
    private static int sFontPreviewBgHeight = -1;
    /**
     * This is read once when the class loads, so ThemeApp.getInstance() must already be set up by
     * then. All items share the value.
     */
    private static int fontPaddingBottomOversea = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_two_local_padding_bottom_oversea);
    private int itemColumns;
    private ImageView mFrame;
    private int mGiftSelectState;
    private boolean mGiftsSelectMode;
    private boolean mIsRtl;
    private View mItemAnchorView;
    private View mItemBottomLayout;
    private ImageView mItemPreviewMsk;
    private OnTryUseButtonClickListener mOnTryUseButtonClickListener;
    private ResListUtils.ResListInfo mResListInfo;
    private Resources mResources;
    private String mTalkbackGroupTitle;
    private EllipsizeButton mTryUseButton;
    private RelativeLayout priceRoot;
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
     * This is fixed per instance at construction.
     */
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private ImageView mTimeLimitIcon = null;
    private TextView mCountdownView = null;
    private View mItemPriceBg = null;
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;
    private DownloadProgressBar mDownloadingProgress = null;
    private int mResType = 1;
    private String mResName = "";
    private ThemeItem mThemeItem = null;
    private boolean mItemStyleViewShow = false;
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    private int mSubListType = 0;
    private int mCurrentResType = 0;
    private VCheckBox mCbItemSelected = null;
    private TextView mTvRankPosition;
    private RelativeLayout mRankPositionLayout;

    private RelativeLayout mGuideLayout;
    private NegativeFeedbackNoviceGuideLayout mNoviceGuide;
    private final String mNewFontTHUMB;
    private int mListType;
    private int mItemPosition;
    private boolean mRecordsEditMode;
    private boolean mRecordsEditSelected;
    private int mDataCount;
    private TextView updataTime;
    private float mWidthRate;
    private boolean mIsLandscape;
    private TryUseBtnOnListPageCallback mTryUseBtnOnListPageCallback;
    private boolean mFromSettingWallpaper;
    private boolean mFromEditUnlock;
    private float mLastProgress;
    private int isRecommendedFontOldStyleInFold;
    private boolean mFromSettings;
    private boolean mIsFromSettings;
    private String checkState;
    private boolean isOverIconsOrFonts;
    private boolean rankType;
    private int mSpaceWidth;
    private boolean mHasWaterfallTag;
    public RelativeLayout mCpdItemDataStyleView;
    private TextView mCpdItemDataStyleText;
    private boolean mIsDelSelectRes;
    private int sLiveWallPaperWidth;
    private boolean mIsGuideFirstShow;
    private TextView mItemPreviewFontType;

    public interface TryUseBtnOnListPageCallback {
        void onTryUseBtnClick(View v);
    }

    public ResItemLayout(Context context) {
        this(context, null);
    }
private void isShowPriceLayout() {
    // Domestic builds delegate to the overload. Overseas builds hide the price, time-limit icon
    // and countdown unless the current type is 13 and the sub-list is neither 28 nor 17. When they
    // are kept, visibility is left as it was.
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
            // Fonts refresh their view after the price views are hidden.
            if(4 == mCurrentResType){
                updateFontView();
            }
        }
    }

}
    private void updateDownloadingProgress(ThemeItem themeItem) {
        updateDownloadingProgress(themeItem, false, 1);
    }
/**
 * Picks one corner tag per item. Checks run in priority order and most end with a return, so the
 * first match wins. Category 9 can pass through several branches, and the last call wins. The
 * switch reads the displayType argument, while the early exit below reads the item's own display
 * type.
 */
private void updateItemStyleView(ThemeItem themeItem, int displayType) {
    int newType = themeItem.getCategory();
    // mResType is updated even when the method returns early below.
    this.mResType = newType;
    int oldType = themeItem.getPaymentType();
    boolean isNightMode = ThemeUtils.isNightMode();

    int displayType2 = themeItem.getDisplayType();
    // Returning here skips the night-mode background and the stroke, so both stay as the previous
    // bind left them.
    if (displayType2 == 1) {
        return;
    }

    if (mNightModeBg != null) {
        if (isNightMode) {
            mNightModeBg.setVisibility(VISIBLE);
        } else {
            mNightModeBg.setVisibility(GONE);
        }
    }

    if (mItemPreviewStroke != null) {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        int roundRadius = ThemeAppIconManager.getInstance().getFilletByStyle(
                ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10),
                100
        );
        drawable.setCornerRadius(roundRadius);
        // The layout and its stroke drawable share one radius, so the outline lines up with the
        // rounded corners.
        setCornerRadius(roundRadius);
                // Types 16, 12 and 18 take this branch only in day mode. In night mode they fall
                // to the last branch and still get a stroke. Only the font branch makes the stroke
                // view VISIBLE.
                if ((mResType == 16 || mResType == 12 || mResType == 18) && !isNightMode) {
                       drawable.setStroke(DensityUtil.dp2px(0.5F), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                       mItemPreviewStroke.setBackground(drawable);
                 } else if(mThemeItem !=null && mThemeItem.getCategory() == 4 && (mListType == 5 || mListType == 14) && !mIsOverseas){
                   drawable.setStroke(DensityUtil.dp2px(0.5f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                   mItemPreviewStroke.setBackground(drawable);
                   mItemPreviewStroke.setVisibility(View.VISIBLE);
                } else {
                  if (mFromEditUnlock) {
                     drawable.setStroke(DensityUtil.dp2px(0.2f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke_v3));
                  } else {
                     drawable.setStroke(DensityUtil.dp2px(0.5f), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
                  }
            mItemPreviewStroke.setBackground(drawable);
        }
    }

    switch (displayType) {
        // 14 clears the tag and 11 shows the browse-records tag. 12 shows the waterfall cover only
        // when that view exists, and otherwise sets no tag.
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
            // A search tag needs an item that is not downloaded, has no update, comes from search,
            // is allowed a tag and has a non-empty badge.
            if (!themeItem.getFlagDownload() && !themeItem.getHasUpdate() && themeItem.isSearchResult() && ThemeUtils.isShowTagInSearchList(themeItem) && !TextUtils.isEmpty(themeItem.getBadgeTag())) {
                updateItemStyleView(true, ITEM_STYLE.SEARCH_RESULT_TAG);
                return;
            }

            // Region is read from ThemeUtils.isOverseas() here, not from mIsOverseas.
            if (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading() && (themeItem.getCategory() == 105 || ((themeItem.getCategory()==2|| (ThemeUtils.isOverseas()&&themeItem.getCategory()==9)) &&themeItem.isOfficial()))) {
                updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
                return;
            }

            // On a pad, official category 9 items get the official tag in any region.
            if (CommonUtils2.getInstance().isPad()) {
                if ((themeItem.getCategory() == 9 && themeItem.isOfficial() ? true : false) && !themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
                    updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
                    return;
                }
            }

            // Domestic category 13 never gets the update tag.
            if (themeItem.getHasUpdate() && !(!mIsOverseas && themeItem.getCategory() == 13)) {
                updateItemStyleView(true, ITEM_STYLE.UPDATE);
                return;
            }

            boolean isDownLoaded = themeItem.getFlagDownload();
            // Display types 1 and 16 skip the downloaded and in-use checks. Of these, only
            // category 14 is handled here.
            if (displayType != 1 && displayType != 16) {
                if (mIsOverseas) {
                    // The overseas try-period view is refreshed on every pass, whichever tag wins
                    // later.
                    updateCpdLongTryItemStyleView(mSubListType == 25,themeItem.isCpdResUsed(),themeItem.getValidityPeriod());
                }
                boolean isUsed = themeItem.getUsage();
                // Live desktop is tagged only while the lock screen is not using a live wallpaper.
                if (isUsed && newType == 2 && !LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
                    updateItemStyleView(true, ITEM_STYLE.LIVE_DESKTOP);
                    return;
                }
                // If setSolbeDorStyle returns false, the checks go on.
                if (isUsed && newType == 14 && setSolbeDorStyle(themeItem)){
                    return;
                }
                if (isDownLoaded) {
                    if (newType != 7 || !ThemeUtils.isSmallScreenExist()) {
                        if (mIsOverseas) {
                           // In sub-list 25 overseas the DOWNLOADED tag is set but hidden.
                           updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                       } else {
                           updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                       }
                         // Category 9 keeps the DOWNLOADED tag but goes on, so the payment and
                         // wallpaper checks below can replace it.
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
            // oldType holds getPaymentType(), not a category.
            if (oldType == 2 && 18 != mSubListType) {
                // Overseas category 9 does not return here. The wallpaper branch below can still
                // overwrite DOWNLOADED or PAPER_EXCHANGE.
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
            if (newType == 1) {
                updateItemStyleView(false, ITEM_STYLE.WHOLE_THEME);
            } else if (newType == 3) {
                updateItemStyleView(true, ITEM_STYLE.SCENE_THEME);
            } else if (newType == 10 && !themeItem.isDiyComplete()) {
                // NOTHUMB_DIY is chosen only for a file URI whose file is missing and which has no
                // memory-cache entry. Every other case is INCOMPELETE_DIY.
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
                    int useFlag = themeItem.getUseFlag();
                    // 只用于部分屏幕（非全部）且不在编辑模式时显示分屏样式
                    if ((themeItem.getUseFlag() & 60) > 0 && (themeItem.getUseFlag() & 60) != 60 && !mRecordsEditMode) {
                        updateItemStyleView(true, ITEM_STYLE.SPLIT_SCREEN, useFlag);
                        return;
                    }
                    // On these devices a category 9 item without a split flag stops here, so the
                    // use-flag tags below only reach category 2.
                    if (newType == 9) {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                        return;
                    }
                }
                // No return here. The use-flag checks below can replace the NONE tag.
                if (newType == 9 && themeItem.isOfficial() && themeItem.getFlagDownload()) {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
                boolean isUsed = themeItem.getUsage();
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
                if (themeItem.getClockUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                } else if (themeItem.getClockUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                } else {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }
                // getNightPearlive() must not return null here, since equals is called on it. A
                // dynamic clock takes PAPER_LIVE unless a large or small clock flag is set.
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
        // An empty title is logged and ignored, so the previous title stays on screen.
        if ((TextUtils.isEmpty(title))) {
           c_2.s(new StringBuilder("bind title is empty, mResName="), this.mResName, "ResItemLayout");
           return;
       }
       // Binding the same title again does nothing. With no title view, mResName is not updated
       // either.
       if (!(this.mItemTitle == null) && !TextUtils.equals(title, this.mResName)) {
           // mResName is stored before the null check on mThemeItem. A later bind with the same
           // title is then skipped and never sets the content description.
           this.mResName = title;
           // RTL 布局下加 LRO 控制符，使默认输入法皮肤名按从左到右显示
           if (TextUtils.equals(title, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).initDefaultSyriBexName(true)) && TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
               title = n_2.j("\u202d", title);
           }
           this.mItemTitle.setText(title);
           if (CommonUtils2.getInstance().isPad()) {
              this.mItemTitle.setIncludeFontPadding(true);
           }
           if (mThemeItem == null)  return;

           // In gift-select mode the content description is left untouched.
           if (!mGiftsSelectMode) {
               setContentDescription(AccessibilityUtils2.stringAppend(AccessibilityUtils2.getCategoryDesc(mThemeItem.getCategory()), AccessibilityUtils2.separator, title));
          }
      }
  }

    @Override
    public View findDeepestChildViewUnder(ViewGroup viewGroup, int i10, int i11) {
        return findDeepestChildViewUnder(viewGroup, i10, i11,0,5);
    }

    public FilterImageView getImageView() {
        return this.mItemPreview;
    }

    /**
     * 设置 subListType 和当前的 resType，并刷新价格布局的显示。
     * @param listType  subListType
     * @param currentResType 当前的资源类型
     */
    public void setSubListTypeAndListType(int listType, int currentResType) {
        // updateItemStyleView also reads mSubListType, so tags chosen before this call use the old
        // value.
        this.mSubListType = listType;
        this.mCurrentResType = currentResType;
        isShowPriceLayout();
    }

    public void showGuideView() {
        // Overseas builds never show the guide.
        if (mIsOverseas) {
            return;
        }
        // The first call creates the guide view. Later calls only make it visible again.
        if (mGuideLayout == null) {
            addGuideView();
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
        }
    }
}
