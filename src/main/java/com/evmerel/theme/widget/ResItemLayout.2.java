package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.material.ripple.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;
import app.fold.FoldScreenUtils;
import router.ServiceLocator;

public class ResItemLayout extends AnimConstraintLayout {
    private boolean mFromSettings;
    private View mItemBottomLayout;
    private int mItemPosition;
    private int mListType;
    private NegativeFeedbackNoviceGuideLayout mNoviceGuide;
    private boolean mRecordsEditMode;
    private ResListUtils.ResListInfo mResListInfo;
    private RelativeLayout priceRoot;
    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mSyriBexPreviewBg = null;
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewNew = null;
    private FilterImageView mItemPreviewStroke = null;
    private View mBenchmarkView = null;
    private RelativeLayout mBottomLayout = null;
    private TextView mItemTitle = null;
    private RelativeLayout mItemStyleViewLeftMultyLockscreen = null;
    private PriceLayout mPriceLayout = null;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private ImageView mTimeLimitIcon = null;
    private TextView mCountdownView = null;
    private DownloadProgressBar mDownloadingProgress = null;
    private int mResType = 1;
    private String mResName = "";
    private ThemeItem mThemeItem = null;
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    private int mSubListType = 0;
    private int mCurrentResType = 0;
    private final String mNewFontTHUMB = "preview_fonts_small_0_THUMB_3_0_2";
    private TextView updataTime = null;
    /**
     * -1 means no progress recorded yet. The progress checks only act on values above 0.
     */
    private float mLastProgress = -1.0F;
    private int isRecommendedFontOldStyleInFold = -1;
    private String checkState = "";
    private boolean isOverIconsOrFonts = false;
    private boolean rankType = false;
    private int mSpaceWidth = -1;
    private boolean mHasWaterfallTag = false;
    public RelativeLayout mCpdItemDataStyleView = null;
    private TextView mCpdItemDataStyleText = null;
    private boolean mIsGuideFirstShow = true;
    private TextView mItemPreviewFontType = null;

    public void updateLayout(ThemeItem themeItem, int listType, int resPosition, int clockType, int spaceTop) {
        if (themeItem == null) {
            return;
        }

        if (shouldHidePriceLayout(themeItem) && !mIsOverseas) {
            if (mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }
        }

        int resCategory = themeItem.getCategory();
        if (resCategory == 4 && null != mItemPreview) {
            modifyFontTitleInMainList(listType);
        }

        if (mItemStyleViewLeftMultyLockscreen != null) {
            mItemStyleViewLeftMultyLockscreen.setVisibility(GONE);
        }

        // The style is reset on every call so a rebound view does not keep the previous item's
        // style until updateItemStyleView sets it again.
        mItemStyle = ITEM_STYLE.NONE;

        // These fields must be set before initData() and the update helpers below, which read them
        // instead of the parameters.
        mThemeItem = themeItem;
        mListType = listType;
        mResType = resCategory;
        mItemPosition = resPosition;

        initData();

        // Recomputed on every bind so a recycled view drops the overseas icon and font layout for
        // other categories.
        isOverIconsOrFonts = (mResType == 18 || mResType == 4) && DeviceTypeUtils.isOverseas();
        if (isOverIconsOrFonts) {
            adjustWidthDpChangeLayout();
        }

        if (CommonUtils2.getInstance().isFold()
                && !mIsOverseas
                && FoldScreenUtils.isInnerScreen()) {
            // Only positions 1 and 2 of list type 5 get the G2 corner, and only on the inner
            // screen of a non-overseas fold device.
            if (mResListInfo != null && mResListInfo.listType == 5
                    && mItemPosition >= 1 && mItemPosition <= 2) {
                G2CornerUtil.setViewG2Corner(mItemPreview, ImageLoadUtils.defaultCornerRadius);
            }
        }
        updateTryUseButton(mListType);

        if (mIsOverseas) {
            ServiceLocator.getService(PaymentExService.class).updatePriceShow(mThemeItem, priceRoot, false, mContext, mResType);
            initFontPreviewBgDrawable();
        }

        updateItemStyleView(themeItem, listType);

        // The apply marker is shown only when the try-use button is not showing, and never in
        // records edit mode.
        if (listType == 1 &&
                !isTryUseButtonShowNow()) {
            updateItemApplyView(themeItem.getUsage() && !mRecordsEditMode);
        }

        updateDownloadingProgress(themeItem, listType);
        updateClockLayout();
        updateSpecialLayout(clockType);
        updateFontShadowBg(themeItem);
        updateItemSpaceTop(spaceTop);
        // These steps run after the style, progress and clock updates, so the visibility they set
        // overrides what those helpers chose for category 9, 2 and 13 items.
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

        if (mResType == 18) {
            if (null != mFontPreviewBg) {
                mFontPreviewBg.setVisibility(GONE);
            }
        }

        updateBottomLayout(themeItem.isSearchResult());

        // Overseas sizing uses the benchmark view when one exists, otherwise the preview itself.
        if (mIsOverseas) {
            if (mBenchmarkView != null) {
                displayRatioEx(mBenchmarkView);
            } else {
                displayRatioEx(mItemPreview);
            }
        } else {
            displayRatio();
        }

        updateFontItemPreview(themeItem, listType);
    }

    public ResItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initData() runs here with no item bound yet, and runs again on each full updateLayout.
        initData();
    }

    // Searches the visible children from the topmost one down, at most max levels deep.
    private View findDeepestChildViewUnder(ViewGroup group, int x, int y, int cur, int max) {
        // Past max levels the search stops and yields null, which the caller treats as no deeper
        // child.
        if (cur > max) {
            ThemeLog.e("ResItemLayout", "findDeepestChildViewUnder err : curDepth is more than maxDepth");
            return null;
        }
        final int count = group.getChildCount();
        // Children are scanned from last to first, so the one drawn on top wins when siblings
        // overlap.
        for (int i = count - 1; i >= 0; i--) {
            final View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // Converts to the child's own coordinates using only its left and top. For example, x
            // 120 over a child at left 100 gives 20 for the recursive call.
            final int childLeft = x - child.getLeft();
            final int childTop = y - child.getTop();

            // Bounds are half-open: a child 50 px wide accepts 0 to 49.
            if (childLeft < 0 || childLeft >= child.getWidth()
                    || childTop < 0 || childTop >= child.getHeight()) {
                continue;
            }

            if (child instanceof ViewGroup) {
                View deepChild = findDeepestChildViewUnder((ViewGroup) child, childLeft,
                        childTop, cur + 1, max);
                if (deepChild != null) {
                    return deepChild;
                }
            }
            // If no deeper child matches or the depth limit is hit, the matching child itself is
            // returned.
            return child;
        }
        return null;
    }

    public FilterImageView getImageView(int resType, String uri) {
        // Only font items with both preview views present switch views. Thumb type 1 uses the new
        // preview with its stroke, and every other type restores the old preview and background.
        if (resType == 4 && null != mFontPreviewBg && null != mItemPreviewNew) {
            int thumbType = ImageLoadUtils.getThumbType(resType, uri);
            if (thumbType == 1) {
                mItemPreviewNew.setVisibility(VISIBLE);
                if (mItemPreviewStroke != null) {
                    mItemPreviewStroke.setVisibility(VISIBLE);
                }
                // On pads, built-in resources hide the stroke again right after it was shown.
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

        // Returns mItemPreview for every other case, including when it was never inflated.
        return mItemPreview;
    }

    public void setSubListTypeAndListType(int subListType, int currentResType, ResListUtils.ResListInfo resListInfo) {
        mSubListType = subListType;
        mCurrentResType = currentResType;
        mResListInfo = resListInfo;
        isShowPriceLayout();
    }

    public void updateDownloadingProgress(ThemeItem themeItem, boolean isFullScreen, int resPosition) {
        // Only list type 1 items with the downloading flag keep a bar; any other item removes an
        // existing one and returns.
        if (!themeItem.getFlagDownloading() || mListType != 1) {
            if (mDownloadingProgress != null) {
                removeView(mDownloadingProgress);
            }
            return;
        }
        int curProgress = themeItem.getDownloadingProgress();
        String pauseHint = themeItem.getExtraParams("downloadPauseHint");
        initDownloadingProgress(themeItem.getCategory(), resPosition);

        boolean pauseByNet = themeItem.getDownloadState() == 1 && !TextUtils.isEmpty(pauseHint)
                && !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(mResType));
        // True when the pause is not a network pause, or when a booked download is paused while
        // WLAN is off. Only a network pause outside that case shows pauseHint directly.
        if ((pauseByNet && mThemeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) || !pauseByNet) {
            boolean isWaitingDuringNoWlan = DownloadUtils.isDownloadWaitingWlanEx(themeItem);
            if (isWaitingDuringNoWlan) {
                String downloadHint = "";
                int netState = NetworkUtilities.getConnectionType();
                // Connection type 2 leaves the hint empty. With type 254 and no booking, a hint is
                // shown only when the type is not 1.
                if (netState != 2) {
                    if (!themeItem.isBookingDownload() && themeItem.getDownloadNetChangedType() == 254) {
                        if (netState != 1) {
                            downloadHint = ThemeApp.getInstance().getString(R.string.wait_network);
                        }
                    } else {
                        downloadHint = DeviceInfo.checkWlanString(ThemeApp.getInstance().getString(R.string.downloading_wait_wifi));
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
        // The guide view is added only on the first request to show it. Later calls just toggle
        // visibility.
        if (mIsGuideFirstShow && show) {
            addGuideView();
            mIsGuideFirstShow = false;
        }
        if (mNoviceGuide != null) {
            if (show) {
                // The animator starts only when the guide is currently GONE, so repeated show
                // calls do not restart it.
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
        // Sublist types 17 and 18 hide the price, time-limit icon and countdown even when
        // hidePrice is false.
        if (18 == mSubListType || 17 == mSubListType || hidePrice) {
            // Bottom layout height becomes wrap_content only when hidePrice is set. Layout params
            // other than Relative or Constraint params are left unchanged.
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
            if (4 == mCurrentResType) {
                updateFontView();
            }
        }
    }

    private void updateDownloadingProgress(ThemeItem themeItem, int listType) {
        // This checks the field mListType, not the listType parameter. The parameter only chooses
        // the progress layout and whether talkback is refreshed at the end.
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
        // In records edit mode the bar tracks resource deletion instead of downloading, and any
        // running animation is stopped first.
        if (mRecordsEditMode) {
            needShowProgress = themeItem.getDownloadingDeleteRes();
            stopProgressAnimator();
        } else {
            needShowProgress = themeItem.getFlagDownloading();
        }
        if (!needShowProgress) {
            // With no active progress, an install hint still shows the bar at 0 with its
            // percentage text hidden. Without a hint the bar is removed.
            String installingHint = themeItem.getExtraParams("apkInstallingHint");
            if (!TextUtils.isEmpty(installingHint)) {
                initDownloadingProgress(themeItem.getCategory(), listType);
                if (mDownloadingProgress != null) {
                    mDownloadingProgress.setProgressTextHide(true);
                    mDownloadingProgress.setProgress(0, installingHint);
                }
            } else {
                if (null != mDownloadingProgress) {
                    // Text hiding is reset before removal so a bar reused later shows its
                    // percentage again.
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
            isNetWorkPause = themeItem.getDownloadState() == 1 && !TextUtils.isEmpty(pauseHint)
                    && !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(mResType));
            // a booked download paused while off WLAN is not treated as a network pause
            if (isNetWorkPause && mThemeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                isNetWorkPause = false;
            }

            // The animator is stopped before the bar's current progress is read, so the
            // comparisons below use a settled value.
            stopProgressAnimator();

            int realProgress = mDownloadingProgress.getProgress();
            // Keeps mLastProgress from lagging behind the bar. For example, last 30 and real 45
            // stores 45 in both the field and the item. The -1 initial value and 0 never trigger
            // this.
            if (mLastProgress > 0 && realProgress > 0 && mLastProgress < realProgress) {
                ThemeLog.nof("ResItemLayout", "updateDownloadingProgress last less than real, lastProgress=" + mLastProgress
                        + ", realProgress=" + realProgress);
                themeItem.setLastProgress(realProgress);
                mLastProgress = realProgress;
            }

            // A lower incoming value than the bar already shows is dropped and the method returns,
            // skipping the hint update and talkback, so the bar never moves backward. For example,
            // cur 40 and real 55 returns here. A zero on either side bypasses this check, so a
            // reset to 0 still applies.
            if (curProgress > 0 && realProgress > 0 && curProgress < realProgress) {
                ThemeLog.nof("ResItemLayout", "updateDownloadingProgress less than real, curProgress=" + curProgress
                        + ", realProgress=" + realProgress);
                return;
            }

            ThemeLog.nof("ResItemLayout", "updateDownloadingProgress, lastProgress=" + mLastProgress
                    + ", last=" + themeItem.getLastProgress()
                    + ", realProgress=" + realProgress
                    + ", curProgress=" + curProgress);

            // Paused items (state 1) and edit mode write straight to the bar and record
            // mLastProgress. Running items go through setProgress(ThemeItem, ...).
            if ((themeItem.getDownloadState() != 1) && !mRecordsEditMode) {
                if (isNetWorkPause) {
                    setProgress(themeItem, curProgress, pauseHint);
                } else if (DownloadUtils.isDownloadWaitingWlan(themeItem)) {
                    String downloadHint = DeviceInfo.checkWlanString(DownloadUtils.getWaitingHintText(mContext, themeItem));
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
                // mLastProgress is only updated here, on the paused or edit-mode path.
                mLastProgress = curProgress;
                if (isNetWorkPause) {
                    mDownloadingProgress.setProgress(curProgress, pauseHint);
                } else if (DownloadUtils.isDownloadWaitingWlan(themeItem)) {
                    String downloadHint = DeviceInfo.checkWlanString(DownloadUtils.getWaitingHintText(mContext, themeItem));
                    mDownloadingProgress.setProgress(curProgress, downloadHint);
                } else if (themeItem.getDownloadState() == 1) {
                    mDownloadingProgress.setProgress(curProgress, mContext.getString(R.string.talkback_paused));
                } else {
                    mDownloadingProgress.setProgress(curProgress, "");
                }
            }
        }

        if (listType == 1) {
            adapterLocalTalkBack(themeItem);
        }
    }

    public void bind(ThemeItem themeItem, String mResName, String priceSource, String priceOriginal, int resCategory, int resCacheable, String serialName, int listType) {

        // Built-in category 9 items show the localized built-in name instead of their own. The
        // mResName parameter shadows the field here.
        if (themeItem.getIsInnerRes() && resCategory == 9) {
            bind(ThemeApp.getInstance().getString(R.string.system_built_in));
        } else {
            bind(mResName);
        }

        // Overseas font and icon items hide the price view found by id and use a category-specific
        // top margin on the bottom layout.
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
            // Until startupChecked, list types 14 and 5, and 1004 on pads, always hide the price.
            if (ThemeApp.startupChecked || (listType != 14 && listType != 5
                    && (!CommonUtils2.getInstance().isPad() || listType != 1004))) {
                // Before launchReady, list types 1004 (non-pad), 11, 6 and 2 hide the price. Other
                // lists show it unless the sublist type is 101 or 32.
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

        // Filters are set to 0 on every bind so a value applied for an earlier item does not carry
        // over.
        if (null != mFontPreviewBg) {
            mFontPreviewBg.setColorFilter(0);
        }
        if (null != mSyriBexPreviewBg) {
            mSyriBexPreviewBg.setColorFilter(0);
        }
    }

    public void bind(String resName, int listType, String serialName, ThemeItem themeItem) {
        bind(resName, listType, serialName, themeItem, true);
    }

    public void bind(String resName, int listType, String serialName, ThemeItem themeItem, boolean isTile) {
        if (mItemTitle == null) {
            return;
        }

        // An unchanged name returns early, skipping the content description update. Because the
        // name is stored even when the title is hidden, a later call with the same name does not
        // show the title again.
        if (TextUtils.equals(resName, mResName)) {
            return;
        }
        mResName = resName;
        if (isTile) {
            mItemTitle.setText(resName);
            if (listType == 1 || listType == 105) {
                // List types 1 and 105 show the localized theme name.
                String displayResName = ResListHelper.getLocalThemeName(null, getResources(), resName);
                mItemTitle.setText(displayResName);
            } else {
                mItemTitle.setText(resName);
            }
            upPreviewContentDescription(themeItem);
        } else {
            mItemTitle.setVisibility(GONE);
        }
    }

    /**
     * A null item leaves all state unchanged. This overload only records fields and updates no
     * views.
     */
    public void updateLayout(ThemeItem themeItem, int itemPosition) {
        if (themeItem != null) {
            mThemeItem = themeItem;
            mResType = themeItem.getCategory();
            mItemPosition = itemPosition;
        }
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType) {
        updateLayout(themeItem, listType, itemPosition, clockType, false);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption) {
        updateLayout(themeItem, listType, itemPosition, clockType, false, false);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption,
            boolean secondOption) {
        updateLayout(themeItem, listType, itemPosition, clockType, false, false, false, 1);
    }

    public void updateLayout(ThemeItem themeItem, int listType, int itemPosition, int clockType, boolean firstOption,
            boolean secondOption, boolean thirdOption, int itemMode) {
        updateLayout(themeItem, listType, itemPosition, clockType, firstOption, secondOption, thirdOption, itemMode, 22, true);
    }

}
