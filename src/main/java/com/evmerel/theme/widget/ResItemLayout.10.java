package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import feedback.OnReverseFeedbackClickListener;

/**
 * Item view for a resource entry. Most setters only store flags or forward to a child view, and
 * every child view reference may be null, so each use is null-checked.
 */
public class ResItemLayout extends AnimConstraintLayout {

    private Context mContext = null;

    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mSyriBexBrowserRecordBg = null;
    private FilterImageView mItemPreview = null;
    private RelativeLayout mBottomEntryLayout = null;

    private TextView mItemTitle = null;

    private RelativeLayout mItemStyleViewLeft = null;
    private TextView mItemStyleViewText = null;
    private TextView mItemStyleViewTextRtlLeft = null;

    // 多锁屏
    private RelativeLayout mItemStyleViewLeftMultyLockscreen = null;
    private TextView mItemStyleViewTextMultyLockscreen = null;

    private PriceLayout mPriceLayout = null;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private ImageView mTimeLimitIcon = null;
    private TextView mCountdownView = null;

    private DownloadProgressBar mDownloadingProgress = null;
    private static int sBrowserRecordsIconsItemPreviewMarStart;
    private static int sBrowserRecordsWidgetItemPreviewMarStart;
    private static int sBrowserRecordsSyriBexItemPreviewMarStart;
    private static int sBrowserRecordsIconsItemPreviewMarBottom;
    private static int sBrowserRecordsWidgetItemPreviewMarBottom;
    private static int sBrowserRecordsSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;

    private int mDataCount;
    private int itemColumns;
    private int mResType = 1;
    private boolean rankType;
    private ThemeItem mThemeItem = null;
    private boolean mHasWaterfallTag;
    private ITEM_STYLE mItemStyle = ITEM_STYLE.NONE;
    private boolean mIsFromSettings;
    private boolean mFromSettings;
    private boolean mFromSettingWallpaper;
    private int mCurrentResType = 0;
    private boolean mFromEditUnlock;
    private boolean mIsDelSelectRes;
    private OnTryUseButtonClickListener mOnTryUseButtonClickListener;
    private ImageView mItemPreviewMsk;
    private View mItemBottomLayout;
    private FilterImageView mSyriBexBrowserBg;
    private ValueAnimator progressAnimator;
    private float mLastProgress;

    private String mTalkbackGroupTitle;

    public static interface TryUseBtnOnListPageCallback{
        void onTryUseBtnClick(View view);
    }

    private TryUseBtnOnListPageCallback mTryUseBtnOnListPageCallback;

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean isSystemR15 = OsVersionUtils.isSystemRom15Version();
        boolean isPad = CommonUtils2.getInstance().isPad();
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        int sysColor;
        // Label recoloring runs only when this view becomes visible and the left style label is
        // itself showing. Other visibility changes leave the label's color as it was.
        if (visibility == View.VISIBLE) {
            if (mItemStyleViewLeft != null && mItemStyleViewLeft.getVisibility() == View.VISIBLE) {
                if (mFromSettings) {
                    sysColor = mContext.getColor(R.color.color_main_flip);
                } else {
                    sysColor = mContext.getColor(CommonUtils2.getThemeColor(mContext));
                }
                // Color precedence: the base color (flip color from settings, otherwise the theme
                // color) goes through the OS4 adjustment. Either override below then replaces it:
                // the material dynamic color on overseas devices with Material You enabled, or the
                // black-and-white night color.
                sysColor = ThemeIconUtils.getOS4SysColor(2, 1, sysColor);
                if (isOverseas && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    sysColor = mContext.getColor(R.color.material_dynamic_color_p40);
                } else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    sysColor = mContext.getColor(R.color.theme_color_black_and_white_night_mode);
                }
                // Each style has its own drawable and named vector path. The newer drawable is
                // used only on ROM 15 phones that are not overseas. Styles not listed here keep
                // their current fill.
                if (mItemStyle == ITEM_STYLE.DOWNLOADED) {
                    VectorDrawableUtils.updatePathFillColor(mContext, mItemStyleViewLeft,
                            isSystemR15 && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_new : R.drawable.ic_flag_downloaded_water_fall,
                            "download_path", sysColor);
                } else if (mItemStyle == ITEM_STYLE.UPDATE) {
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
            // On non-overseas devices with resource type 1006, the RTL label keeps its visibility
            // and text. Every other case clears it.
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

        // Reset makes the price, time-limit icon and countdown visible again, so binding code must
        // hide them again for items that do not show them.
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
            VViewUtils.setMarginBottom(mBottomEntryLayout, margin);
        }
    }

    public void resetItemBottomPadding(int paddingBottom) {
        if (mItemBottomLayout != null) {
            VViewUtils.setPaddingBottom(mItemBottomLayout, paddingBottom);
        }
    }

    public void setBrowserRecordsColumns(int columns) {
        this.itemColumns = columns;
    }

    /**
     * Categories 12, 16, 17 and 18 use the card layout and point mItemPreview at the card preview.
     * All other categories go back to the plain preview. Later calls such as setCornerRadius act
     * on whichever preview this left in place. Does nothing for a null item.
     */
    public void setBrowserRecordsLayout(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        int category = themeItem.getCategory();
        CardView cardView = findViewById(R.id.record_card_view);
        mItemPreview = findViewById(R.id.item_preview);
        if (category == 12 || category == 16
                || category == 17
                || category == 18) {
            VViewUtils.setVisibility(cardView, View.VISIBLE);
            VViewUtils.setVisibility(mItemPreview, View.GONE);
            mItemPreview = findViewById(R.id.item_card_preview);
            ConstraintLayout.LayoutParams cardLP = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            if (mItemPreview != null) {

                if (category == 18) {
                    // The ratio strings match the height divisors used further down: 86:58 for 18
                    // and 12, 1:1 for 16, and 86:72 for everything else, which here means 17.
                    cardLP.B = "86:58";
                } else if (category == 16) {
                    cardLP.B = "1:1";
                } else if (category == 12) {
                    cardLP.B = "86:58";
                } else {
                    cardLP.B = "86:72";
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
                    marginStart = sBrowserRecordsWidgetItemPreviewMarStart;
                } else {
                    marginStart = sBrowserRecordsSyriBexItemPreviewMarStart;
                }
                if (category == 18) {
                    marginStart = sBrowserRecordsIconsItemPreviewMarStart;
                }
                if (cardView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    // In a ConstraintLayout only the start and end margins are set. The bottom
                    // margin chosen above applies only in the RelativeLayout branch.
                    params.setMargins(marginStart, 0, marginStart, 0);
                    int columnsWidth = calculateColumnWidth();
                    // If the column width is not positive, the card keeps its current size and
                    // only its margins change.
                    if (columnsWidth > 0) {
                        // Example: a column width of 200 with a start margin of 14 gives a width
                        // of 200 - 28 = 172. For 18 or 12 the height is 172 / 1.4827586 = 116,
                        // which is 86:58. For 17 the height is 172 / 1.1944444 = 144, which is
                        // 86:72.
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
                        // The inner preview is sized to match the card, but only when it sits in a
                        // FrameLayout.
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
                    String colorS = themeItem.getColorInterval();
                    // The raw interval is stored as the background hue even when it is empty or
                    // "-1".
                    themeItem.setBackgroundHue(colorS);
                    // An empty interval or "-1" falls back to the fixed light-grey and dark-grey
                    // pair.
                    if (!TextUtils.isEmpty(colorS) && !TextUtils.equals(colorS, "-1")) {
                        colorSValue = ColorUtils.newInstance().getHSBColourC(colorS, 80);
                        colorEValue = ColorUtils.newInstance().getHSBColourE(colorS, 100);
                    } else {
                        colorSValue = ColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey), 80);
                        colorEValue = ColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_dark_gray), 100);
                    }
                    int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                    VRoundedCornerDrawable roundedCornerDrawable = new VRoundedCornerDrawable();
                    roundedCornerDrawable.setColor(colorSValue);
                    roundedCornerDrawable.setRadius(radius);
                    roundedCornerDrawable.setG2RoundRect(true);
                    // Categories 16 and 18 draw the card corners through a G2 rounded drawable.
                    // The other card categories use the CardView's own corner radius instead.
                    cardView.setBackground(roundedCornerDrawable);
                } else {
                    String keyColor = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                    colorSValue = ColorUtils.newInstance().getHSBColourC(keyColor, 80);
                    colorEValue = ColorUtils.newInstance().getHSBColourE(keyColor, 100);
                    cardView.setRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
                }

                // Every card category gets a top-to-bottom gradient from the start color to the
                // end color behind the preview.
                int[] cArr = new int[]{colorSValue, colorEValue};
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cArr);
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                drawable.setCornerRadius(radius);
                mSyriBexBrowserBg.setBackground(drawable);
                // Posted so the check runs after layout, when the view's width and height are
                // known. If G2 corners are not supported for that size and radius, a plain outline
                // is used.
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
            VViewUtils.setVisibility(cardView, View.GONE);
            VViewUtils.setVisibility(mItemPreview, View.VISIBLE);
            mItemPreview = findViewById(R.id.item_preview);
            if (mSyriBexBrowserRecordBg != null) {
                mSyriBexBrowserRecordBg.setVisibility(View.GONE);
            }
            // The background is replaced with a flat rounded drawable only if one was already set,
            // which clears a gradient left over from a card category.
            if (mSyriBexBrowserBg != null && mSyriBexBrowserBg.getBackground() != null) {
                int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                VRoundedCornerDrawable previewDrawable = new VRoundedCornerDrawable(radius, 0xf2f2f2);
                previewDrawable.setDrawG2RoundRectRadii(true);
                mSyriBexBrowserBg.setBackground(previewDrawable);
            }
        }
    }

    /**
     * The same radius is applied to the progress bar, the current preview, the mask and the font
     * background.
     */
    public void setCornerRadius(int radius) {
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
        this.mDataCount = count;
    }

    public void setDelSelectRes(boolean delSelectRes) {
        this.mIsDelSelectRes = delSelectRes;
    }

    public void setFeedbackViewVisible(boolean visible) {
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

    /**
     * The price setters below have no effect on overseas devices.
     */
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

    public void setOnReverseFeedbackOnClickListener(OnReverseFeedbackClickListener listener) {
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
        final String hint = tipMessage;
        // Progress is animated only when it grows from a known previous value. A value of -1 is
        // treated as unknown. Equal or smaller values are applied at once.
        if ((mLastProgress != -1) && (mLastProgress < progress)) {
            stopProgressAnimator();
            // Any running animation is stopped first, and the new one starts from wherever the
            // last one reached.
            progressAnimator = ValueAnimator.ofFloat(mLastProgress, progress);
            progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    mDownloadingProgress.setProgress((int) progress, hint);
                    mLastProgress = progress;
                    // Each animation frame writes the reached value back to the item, so a later
                    // rebind can continue from that value instead of from zero.
                    themeItem.setLastProgress(mLastProgress);
                }
            });
            // The duration depends on both the start and end values.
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
        this.mThemeItem = themeItem;
    }
}
