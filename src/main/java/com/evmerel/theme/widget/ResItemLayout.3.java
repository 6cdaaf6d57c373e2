package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PriceServiceManager;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.TabStringIds;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.torviria.core.utils.VViewUtils;
import app.fold.FoldScreenUtils;
import java.util.Locale;

public class ResItemLayout extends AnimConstraintLayout {
    private boolean mRecordsEditMode = false;
    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mItemPreview = null;
    private RelativeLayout priceRoot;
    private RelativeLayout mItemStyleViewLeft = null;
    private TextView mItemStyleViewText = null;
    private TextView mItemStyleViewTextRtlLeft = null;
    //添加多系统看锁屏控件
    private RelativeLayout mItemStyleViewLeftMultyLockscreen = null;
    private TextView mItemStyleViewTextMultyLockscreen = null;
    private PriceLayout mPriceLayout = null;
    private boolean mFromSettings = false;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private int mResType = 1;
    private ThemeItem mThemeItem = null;
    private boolean mItemStyleViewShow = false;
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    private int mListType;
    private int mItemPosition;
    private boolean mIsFromSettings;
    private boolean mHasWaterfallTag;
    private TextView mTvRankPosition;
    private RelativeLayout mRankPositionLayout;

    public void updateLayout(ThemeItem themeItem, int listType, int position, int specialValue, boolean hasSpaceView, boolean fromSettings,
                             boolean showPrice, int priceType, int pageType, boolean isSpaceReserved) {
        // The lock-screen tag is shown only by the text branch of updateItemStyleView, so a reused
        // item hides it first and it reappears only when the new style asks for it.
        if (mItemStyleViewLeftMultyLockscreen != null) {
            mItemStyleViewLeftMultyLockscreen.setVisibility(View.GONE);
        }

        // Resetting the applied style means the "style != mItemStyle" check in updateItemStyleView
        // cannot skip rebinding a recycled view that kept an earlier tag.
        mItemStyle = ITEM_STYLE.NONE;
        mThemeItem = themeItem;
        int category = themeItem.getCategory();
        mResType = category;
        mListType = listType;
        mItemPosition = position;
        initData();
        // Prices are drawn only when listType is not 1 and pageType is neither 17 nor 28. A
        // missing priceRoot skips this step.
        if (priceRoot != null && listType != 1 && pageType != 17 && pageType != 28) {
            // When the price is hidden, the category stands in as the price type passed to the
            // price service.
            priceType = !showPrice ? category : priceType; //价格
            PriceServiceManager priceServiceManager = PriceServiceManager.getInstance();
            // If there is no manager or no payment service, the price area keeps whatever it
            // showed before.
            if (priceServiceManager != null && priceServiceManager.getPaymentExService() != null) {
                priceServiceManager.updatePriceShow(mThemeItem, priceRoot, showPrice, mContext, priceType);
            }
        }

        if (hasSpaceView) {
            // Category 4 never gets a divider. Categories 9 and 2 lose it too when a category-9
            // row holds 2 columns.
            boolean showDivideLine = category != 4;
            if ((category == 9 || category == 2)
                    && ResListHelper.getColsOfRow(9) == 2) {
                showDivideLine = false;
            }
            // A real item position of 0 or more wins over the adapter position. -1 falls back to
            // the adapter position.
            updateItemSpace(showDivideLine, themeItem.getRealItemPos() > -1 ? themeItem.getRealItemPos() : position);
        }

        // Page type 30 never shows the style tag, apply view or download progress.
        if (pageType != 30 && themeItem.isNeedDownloadStyle()) {
            updateItemStyleView(themeItem, listType, showPrice);

            if (isSpaceReserved && listType == 1) {
                updateItemApplyView(themeItem.getUsage());
            }
            updateDownloadingProgress(themeItem, showPrice, priceType);
        }

        updateClockLayout();
        updateSpecialLayout(specialValue);

        if (category == 9) {
            setTitleGone();
        }

        if (mItemPreview != null) {
            // Only these two cases change accessibility. From settings, or category 4 with the
            // price shown, the previous setting stays.
            if (!mIsFromSettings && category != 4) {
                mItemPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else if (category == 4 && !showPrice) {
                mItemPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }

        // Rank views are hidden first so a recycled item never keeps an old rank.
        // updateItemRankLayout shows them again only if needed.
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
        bind(title, displayMode, filePath, item, showFilePath);
        if (mPriceLayout != null) {
            mPriceLayout.setPrice(priceStr, originalPriceStr, displayMode, priceType, payCode, item);
        }

        if (mFontPreviewBg != null) {
            mFontPreviewBg.setColorFilter(Color.TRANSPARENT);
        }
    }

    /**
     * Overseas builds show the tag even in records edit mode. Elsewhere edit mode always hides it.
     */
    private void updateItemStyleView(boolean isDownloaded, ITEM_STYLE style) {
        if (mIsOverseas) {
            updateItemStyleView(isDownloaded, style, 0);
        } else {
            updateItemStyleView(isDownloaded && !mRecordsEditMode, style, 0);
        }
    }

    private void updateItemStyleView(boolean isDownloaded, ITEM_STYLE style, int flag) {
        // RTL comes from ThemeUtils.sLocale, not from this view's own layout direction.
        Locale defLocal = ThemeUtils.sLocale;
        int rtlDirection = TextUtils.getLayoutDirectionFromLocale(defLocal);
        boolean isRtl = (rtlDirection == View.LAYOUT_DIRECTION_RTL);
        boolean isOverseaRtl = mIsOverseas && isRtl;
        if (mItemStyleViewLeft == null || mItemStyleViewText == null) return;
        // Outside list type 1, showing DOWNLOADED, UPDATE or ONLINE returns before any view
        // changes, so the tag keeps its earlier state.
        if (mListType != 1 && isDownloaded && (style == ITEM_STYLE.DOWNLOADED || style == ITEM_STYLE.UPDATE || style == ITEM_STYLE.ONLINE))
            return;

        ThemeLog.i("ResItemLayout", "updateItemStyleView:  show = " + isDownloaded + " , ITEM_STYLE = " + style.name());

        // Overseas only toggles visibility when the show state changes. A waterfall tag keeps this
        // tag hidden even when shown.
        if (mIsOverseas && (mItemStyleViewShow != isDownloaded)) {
            mItemStyleViewShow = isDownloaded;
            mItemStyleViewLeft.setVisibility((mItemStyleViewShow && !mHasWaterfallTag) ? VISIBLE : GONE);
        }

        //下载完成未更改状态
        if (isDownloaded && style == ITEM_STYLE.DOWNLOADED && isTryUseButtonShowNow()) {
            // This early return leaves visibility exactly as set above.
            return;
        }
        // With the online switch off, the update tag is always hidden, whatever the previous
        // style.
        if (style == ITEM_STYLE.UPDATE && !SharedPrefUtils.getOnlineSwitchState() && isDownloaded) {
            mItemStyleViewLeft.setVisibility(View.GONE);
            return;
        }

        mItemStyleViewLeft.setVisibility(isDownloaded ? VISIBLE : GONE);
        // The same style is not rebound twice, except PAPER_LIVE, which is redrawn on every call.
        // Hiding never enters here, so mItemStyle keeps the last shown style.
        if (isDownloaded && (style != mItemStyle || (style == ITEM_STYLE.PAPER_LIVE))) {
            int bgResId = getItemStyleViewBgId(style);
            if (style == ITEM_STYLE.VIDEO_RINGTONE1) {
                String content = getResources().getString(TabStringIds.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    // The fallback keeps a trailing space because it is joined to the ringtone
                    // text without a separator, e.g. "SIM1 " + content.
                    sim = "SIM1 ";
                }

                mItemStyleViewText.setText(sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2) {
                String content = getResources().getString(TabStringIds.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 1);
                if (sim == null) {
                    sim = "SIM2 ";
                }

                mItemStyleViewText.setText(sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE1_WALLPAPER) {
                String content = getResources().getString(TabStringIds.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    sim = "SIM1 ";
                }

                String wallpaper = getResources().getString(R.string.wallpaper);
                // Text reads wallpaper, a slash, then the SIM label and ringtone text, e.g.
                // "<wallpaper>/SIM1 <ringtone>".
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2_WALLPAPER) {
                String content = getResources().getString(TabStringIds.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 1);
                if (sim == null) {
                    sim = "SIM2 ";
                }

                String wallpaper = getResources().getString(R.string.wallpaper);
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE1_DESKTOP) {
                String content = getResources().getString(TabStringIds.tabRingRes);
                String sim = SimCardUtils.getSimSlotName(mContext, 0);
                if (sim == null) {
                    sim = "SIM1 ";
                }

                String wallpaper = getResources().getString(R.string.flag_as_wallpaper_text);
                mItemStyleViewText.setText(wallpaper + "/" + sim + content);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.VIDEO_RINGTONE2_DESKTOP) {
                String content = getResources().getString(TabStringIds.tabRingRes);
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
                mItemStyleViewLeft.setVisibility(VISIBLE);
                int colorId;
                if (mFromSettings) {
                    colorId = R.color.color_main_flip;
                } else {
                    colorId = CommonUtils2.getThemeColor(mContext);
                }
                // The tag is drawn only by tinting the "official_path" of the vector, so the text
                // is cleared. Settings uses the fixed flip color, not the theme color.
                int immDesignColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(colorId));
                // Black-and-white night mode replaces the computed color with its own night color.
                int downloadNightColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? mContext.getColor(R.color.theme_color_black_and_white_night_mode) : immDesignColor;
                mItemStyleViewText.setText("");
                VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft, bgResId, "official_path", downloadNightColor);
            } else if (style == ITEM_STYLE.SEARCH_RESULT_TAG) {
                String badgeStyleName = mThemeItem.getBadgeTag();
                mItemStyleViewText.setText(badgeStyleName);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else if (style == ITEM_STYLE.SPLIT_SCREEN) {
                // The split-screen label is one line and cut with an ellipsis. It gets a wider
                // limit on the inner fold screen unless opened from settings.
                mItemStyleViewText.setMaxLines(1);
                if (FoldScreenUtils.isInnerScreen() && !mIsFromSettings) {
                    mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_84));
                } else {
                    mItemStyleViewText.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_62));
                }
                mItemStyleViewText.setEllipsize(TextUtils.TruncateAt.END);
                mItemStyleViewText.setText(ThemeUtils.getSplitScreenStyleTextByUseFlag(getContext(), flag));
                mItemStyleViewText.setNightMode(0);
                mItemStyleViewLeft.setNightMode(0);
                mItemStyleViewLeft.setBackgroundResource(bgResId);
            } else {
                int textResId = getItemStyleViewResId(style);
                int multyTextResId = getItemStyleViewMultyResId(style);
                // A positive text id gives a text tag. Otherwise the tag is icon-only or hidden.
                if (textResId > 0) {
                    mItemStyleViewText.setText(mContext.getString(textResId));
                    // On OS 15 phones these three styles use a rounded black corner background and
                    // margin_5 on all sides instead of bgResId.
                    if ((style == ITEM_STYLE.BROWSE_RECORDS || style == ITEM_STYLE.PAPER_DESK || style == ITEM_STYLE.PAPER_EXCHANGE) && OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPad()) {
                        setBlackCornerMarkerBackgroundCornerRadiusOs5(mItemStyleViewLeft, style);
                        int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
                        VViewUtils.setMargins(mItemStyleViewText, padding, padding, padding, padding);
                    } else {
                        mItemStyleViewLeft.setBackgroundResource(bgResId);
                    }

                    // The lock-screen copy is shown only when the style has its own text and both
                    // views exist.
                    if (multyTextResId > 0 && mItemStyleViewTextMultyLockscreen != null && mItemStyleViewLeftMultyLockscreen != null) {
                        mItemStyleViewTextMultyLockscreen.setText(mContext.getString(multyTextResId));
                        mItemStyleViewLeftMultyLockscreen.setBackgroundResource(bgResId);
                        mItemStyleViewLeftMultyLockscreen.setVisibility(View.VISIBLE);
                    }
                } else {
                    mItemStyleViewLeft.setVisibility(GONE);
                    // A non-positive id and these plain flag drawables leave the tag hidden.
                    if (bgResId <= 0 || bgResId == R.drawable.ic_thumb_flag_8dp_bg || bgResId == R.drawable.flag_res_type || bgResId == R.drawable.ic_thumb_flag) {
                        // do nothing
                    } else {
                        mItemStyleViewLeft.setVisibility(VISIBLE);

                        // Downloaded waterfall flags are tinted through their "download_path"
                        // using the same color rules as the official tag.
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

                        // Icon-only tags clear any text left from an earlier style.
                        mItemStyleViewText.setText("");
                    }
                }
            }
            // in overseas RTL layouts the exchange tag is shown on the left-side text view instead
            if (isOverseaRtl && mItemStyleViewTextRtlLeft != null && (style == ITEM_STYLE.PAPER_EXCHANGE)) {
                // The text is copied from the main tag view, so it must already be set above.
                mItemStyleViewTextRtlLeft.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
                if (mItemStyleViewLeft != null) {
                    mItemStyleViewLeft.setVisibility(View.GONE);
                }
                if (isDownloaded) {
                    mItemStyleViewTextRtlLeft.setText(mItemStyleViewText.getText().toString());
                }
            }
            // The style is recorded only after it is shown, which lets the next call with the same
            // style skip rebinding.
            this.mItemStyle = style;
        }
    }
}
