/*
 * Renders the price, discount, VIP, tag and favourite overlay on one waterfall list cover, based
 * on a theme item and its list type. The view finds its child views after inflation, and then
 * upDateItem is the entry point for each bind. It stores the item and list type, sets the price
 * text, and applies a fixed order of visibility rules to the labels. It then posts a width check
 * that hides labels which don't fit, and last it refreshes the favourite icon. Favourite taps are
 * debounced and require a network connection. They go to the registered ClickListener, or to login
 * first, in which case the tap is replayed in onVisibilityChanged once the view is visible again.
 * isShowPrice is shared by most rules: when it returns true, the discount and free labels are
 * forced to GONE.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.price.MathUtils;

import app.account.BusinessAbilityHelper;
import app.format.DrawableLoader;
import app.task.FontSizeUtils;
import ui.callback.ClickListener;
import wallpaper2.MiscHelpers;
import fontsymbol.FontSymbolSupport;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DiscountUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;

public class WaterfallItemCoverLayout extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "WaterfallItemCoverLayout";
    private static final int SYMBOL_FONT_SIZE = 20;
    private static final int SYMBOL_FONT_WEIGHT = 500;
    /**
     * The tag label is created lazily from its ViewStub, so it stays null until a bind has list
     * component type 100.
     */
    private TextView mTagTextView;
    private TextView mPriceTextView;
    private TextView mItemTextFreeLabel;
    private TextView mDiscountTextView;
    /**
     * Inflated from a ViewStub only when the "showCollect" preference is true, so it can be null
     * for the life of the view.
     */
    private ImageView mIsCollectView;
    private ImageView mItemLayout;
    private ImageView mDrakFrame;
    private TextView mIntegralTextView;
    private TextView mItemVipFree;
    private TextView mTvSameDiscount;
    private TextView mItemSevenFoldLabel = null;
    private View mUnderLineView;
    /**
     * The collect icons come in pairs, an animated drawable and a still one, for the liked and the
     * not-liked state; setCollectViewIcon picks one of each pair.
     */
    private Drawable mCollectNormalImage;
    private Drawable mCollectNormalImageNoAnim;
    private Drawable mCollectLikeImage;
    private Drawable mCollectLikeImageNoAnim;
    private ThemeItem mThemeItem;
    /**
     * Set on every bind, either from the caller or from ResListInfo.listType when the caller
     * passes -1; isShowPrice and several rules read it.
     */
    private int mListType;
    private ClickListener mCollectClick;
    /**
     * Set when a tap needs login first, so onVisibilityChanged can replay the tap after the user
     * returns.
     */
    private boolean mCollectSelected = false;
    /**
     * Time of the last accepted favourite tap; any tap within ThemeUtils.BTN_CLICK_TIME after it
     * is ignored.
     */
    private long mBtnClickTime;
    /**
     * Set by a tap and cleared by setCollectViewIcon, so only the first icon refresh after a tap
     * animates.
     */
    private boolean isNeedAnim;
    private Context mContext;
    
    /**
     * Uses one colour for both the start and end colour of the dynamic symbol.
     */
    private Drawable getDynamicSymbolsIcon(int symbolId, int colorRes, int drawableRes) {
        return getDynamicSymbolsIcon(symbolId, colorRes, colorRes, drawableRes);
    }
    
    public WaterfallItemCoverLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    /**
     * Static entry point for outside code; it needs the collect view inflated and the layout
     * measured, because the label width is derived from real widths.
     */
    public static void limitFreeLabelWidth(WaterfallItemCoverLayout waterfallItemCoverLayout) {
        waterfallItemCoverLayout.updateFreeLabelMaxWidth();
    }

    // Hides the discount labels when they would not fit next to the price
    private void exceedMaxWidth() {
        int width = getWidth();
        int priceWidth = mPriceTextView.getWidth();
        int vipFreeWidth = 0;
        int sameDiscountWidth = mTvSameDiscount != null ? mTvSameDiscount.getWidth() : 0;
        int discountWidth = mDiscountTextView != null ? mDiscountTextView.getWidth() : 0;
        // When the seven-fold label exists, its width replaces the discount label's width, so only
        // one of the two counts toward the total.
        if (mItemSevenFoldLabel != null) {
            discountWidth = mItemSevenFoldLabel.getWidth();
        }
        if (mItemVipFree != null) {
            vipFreeWidth = mItemVipFree.getWidth();
        }
        int remaining = width - priceWidth;
        if (remaining - 120 < 60) {
            if (mTvSameDiscount != null) {
                mTvSameDiscount.setVisibility(8);
            }
            if (mDiscountTextView != null) {
                mDiscountTextView.setVisibility(8);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(8);
            }
            if (mIntegralTextView != null) {
                mIntegralTextView.setVisibility(8);
            }
            if (mItemVipFree != null) {
                mItemVipFree.setVisibility(8);
            }
        }
        if ((((remaining - sameDiscountWidth) - discountWidth) - vipFreeWidth) - 124 < 60 && mIntegralTextView != null) {
            mIntegralTextView.setVisibility(8);
        }
        int remainingAfterMargin = remaining - 124;
        if (remainingAfterMargin < 150) {
            if (mTvSameDiscount != null) {
                mTvSameDiscount.setVisibility(8);
            }
            if (mDiscountTextView != null) {
                mDiscountTextView.setVisibility(8);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(8);
            }
            if (mItemVipFree != null) {
                mItemVipFree.setVisibility(8);
            }
        }
    }

    /**
     * Returns the state the favourite will have after the tap: the opposite of the current
     * selected flag. It returns false when the view was never inflated.
     */
    private boolean getCollectState() {
        ImageView imageView = mIsCollectView;
        if (imageView != null) {
            return !imageView.isSelected();
        }
        return false;
    }

    /**
     * Returns null when there is no context. With dynamic symbols enabled, it builds a 20 dp
     * symbol at weight 500 that blends from the start colour to the end colour; otherwise it loads
     * the static drawable resource.
     */
    private Drawable getDynamicSymbolsIcon(int symbolId, int startColorRes, int endColorRes, int drawableRes) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return FontSymbolSupport.isSupported() && FontSymbolSupport.getInstance().isDynamicSymbolEnabled() ? SymbolsUtils.getInstance().getDynamicFontSymbolDrawable(symbolId, 500, DensityUtil.dp2px(20.0f), drawableRes, context, context.getColor(startColorRes), context.getColor(endColorRes), -1) : DrawableLoader.loadDrawable(context, drawableRes);
    }

    /**
     * Drops a trailing ".0" from a one-digit discount: 7.0 gives "7" while 6.5 stays "6.5". It
     * only checks from index 2 onward, so it relies on the callers passing values between 0 and
     * 10.
     */
    private String getDiscountString(double discount) {
        String valueOf = String.valueOf(discount);
        if (valueOf.substring(2).equals("0")) {
            return String.valueOf(valueOf.charAt(0));
        }
        return valueOf;
    }

    /**
     * Prices are whole numbers in minor units. The divisor is 100, or 1000 when overseas. For a
     * domestic price of "300", 300 % 100 is 0, so the text uses the integer 3; "350" keeps the
     * divided value. Overseas prices get the currency symbol prefixed instead of the placeholder
     * string.
     */
    private String getPriceString(String price) {
        String string;
        if (MathUtils.isFloatBiggerThanZero(price)) {
            int divisor = 100;
            if (ThemeUtils.isOverseas()) {
                divisor = 1000;
            }
            int placeholder = R.string.placeholder;
            String languageNumStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, divisor));
            if (ThemeUtils.isOverseas()) {
                string = ThemeUtils.getCurrencySymbol() + languageNumStr;
            } else {
                if (NumberUtils.parseInt(price) % divisor == 0) {
                    languageNumStr = String.valueOf(NumberUtils.parseInt(price) / divisor);
                }
                string = getContext().getString(placeholder, languageNumStr);
            }
        } else if (MathUtils.isFloatEqualsZero(price)) {
            string = MiscHelpers.appendResourceString(mContext, R.string.default_prize, new StringBuilder().append(mContext.getString(R.string.time_limit)));
        } else {
            string = getContext().getString(R.string.default_prize);
        }
        return string;
    }

    /**
     * Does nothing when the favourite view was never inflated. Otherwise it reports the toggled
     * state to the listener, which decides whether anything changes.
     */
    private void handleCollectClick() {
        if (mIsCollectView == null) {
            return;
        }
        boolean collectState = getCollectState();
        ClickListener clickListener = mCollectClick;
        if (clickListener != null) {
            clickListener.onClick(collectState, 8);
        }
    }

    /**
     * The ViewStub can inflate only once; after that, findViewById no longer finds it and this
     * block is skipped. The new icon is pinned to the parent's bottom and end sides by cloning the
     * current constraints and applying them back.
     */
    private void initCollectView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.item_img_collect_layout);
        boolean booleanSpValue = SharedPrefUtils.getBooleanSpValue("showCollect", false);
        if (viewStub != null && booleanSpValue) {
            mIsCollectView = (ImageView) viewStub.inflate();
            androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
            constraints.clone(this);
            constraints.connect(mIsCollectView.getId(), 4, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 4);
            constraints.connect(mIsCollectView.getId(), 7, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 7);
            constraints.applyTo(this);
            mIsCollectView.setOnClickListener(this);
            setIconSize(mIsCollectView);
            ImageView imageView = mIsCollectView;
            mCollectNormalImage = getDynamicSymbolsIcon(917908, R.color.symbol_collection_icon_color_open, R.color.symbol_collection_icon_color_close, R.drawable.ic_icon_special_like_normal);
            mCollectNormalImageNoAnim = getDynamicSymbolsIcon(917655, R.color.symbol_collection_icon_color_close, R.drawable.ic_icon_special_like_normal);
            mCollectLikeImage = getDynamicSymbolsIcon(917655, R.color.symbol_collection_icon_color_open, R.drawable.icon_special_like_selected);
            mCollectLikeImageNoAnim = getDynamicSymbolsIcon(917908, R.color.symbol_collection_icon_color_open, R.drawable.icon_special_like_selected);
            // post defers the task until the view is attached and on the UI thread, after the
            // icons above are ready.
            imageView.post(new SwitchTaskRunnable(29, this));
        }
    }

    /**
     * Called only when the tag view is still null, and the inflated label is forced to VISIBLE
     * straight away.
     */
    private void initTextTag() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.item_text_tag_layout);
        if (viewStub != null) {
            TextView textView = (TextView) viewStub.inflate();
            mTagTextView = textView;
            if (textView != null) {
                FontSizeUtils.resetFontsizeIfneeded(mContext, textView, 5);
                if (mTagTextView.getVisibility() != 0) {
                    mTagTextView.setVisibility(0);
                }
            }
        }
    }

    /**
     * Called from onFinishInflate, so every findViewById here sees the children from the layout
     * XML. Views missing from a layout variant stay null, which is why later code checks most of
     * them.
     */
    private void initView() {
        mItemLayout = (ImageView) findViewById(R.id.item_layout);
        mDrakFrame = (ImageView) findViewById(R.id.dark_mode_clock_frame);
        mTvSameDiscount = (TextView) findViewById(R.id.tv_same_discount);
        mItemVipFree = (TextView) findViewById(R.id.item_vip_free);
        mItemSevenFoldLabel = (TextView) findViewById(R.id.item_seven_fold_label);
        mPriceTextView = (TextView) findViewById(R.id.item_text_price);
        mItemTextFreeLabel = (TextView) findViewById(R.id.item_text_free_label);
        mUnderLineView = findViewById(R.id.under_line_view);
        mDiscountTextView = (TextView) findViewById(R.id.item_text_discount);
        mIntegralTextView = (TextView) findViewById(R.id.item_img_integral);
        initCollectView();
        TextView textView = mItemTextFreeLabel;
        if (textView != null) {
            FontSizeUtils.resetFontsizeIfneeded(getContext(), textView, 5);
        }
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mPriceTextView, 5);
        TypefaceUtils.setTypeface(mIntegralTextView, 40);
        TypefaceUtils.setTypeface(mItemVipFree, 40);
        TypefaceUtils.setTypeface(mItemSevenFoldLabel, 40);
        TypefaceUtils.setTypeface(mTvSameDiscount, 40);
    }

    /**
     * When this returns true, the callers hide the price-related labels. Before the startup check,
     * list type 5 always hides them. After launchReady, nothing is hidden. Otherwise, only list
     * types 6 and 2 hide them.
     */
    private boolean isShowPrice() {
        if (!ThemeApp.startupChecked && mListType == 5) {
            return true;
        }
        if (ThemeApp.launchReady) {
            return false;
        }
        int listType = mListType;
        return listType == 6 || listType == 2;
    }

    /**
     * Space left for the free label is the cover width minus the favourite icon width minus an 8
     * dp margin.
     */
    private void updateFreeLabelMaxWidth() {
        mItemTextFreeLabel.setMaxWidth((getWidth() - mIsCollectView.getWidth()) - mContext.getResources().getDimensionPixelSize(R.dimen.margin_8));
    }

    /**
     * With isNeedAnim set, the animated drawable is used and started; otherwise the still variant
     * is used. If FontSymbolSupport rejects the chosen drawable, the first argument is shown
     * without animation.
     */
    private void setCollectViewIcon(Drawable drawable, Drawable noAnimDrawable) {
        if (isNeedAnim) {
            noAnimDrawable = drawable;
        }
        if (FontSymbolSupport.getInstance().isDrawableValid(noAnimDrawable)) {
            mIsCollectView.setImageDrawable(noAnimDrawable);
            if (isNeedAnim) {
                FontSymbolSupport.getInstance().startAnim(noAnimDrawable);
            }
        } else {
            mIsCollectView.setImageDrawable(drawable);
        }
        isNeedAnim = false;
    }

    /**
     * Only resizes when dynamic symbols are supported and enabled on the 16 system ROM. It then
     * sets a 32 dp square with zero padding so the symbol drawable fits.
     */
    private void setIconSize(View view) {
        if (view != null && mContext != null && FontSymbolSupport.isSupported() && OsVersionUtils.isSystemRom16Version() && FontSymbolSupport.getInstance().isDynamicSymbolEnabled()) {
            int dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_32);
            VViewUtils.setWidthHeight(view, dimensionPixelSize, dimensionPixelSize);
            VViewUtils.setPadding(view, 0, 0, 0, 0);
        }
    }

    /**
     * Used for VIP users when the item is free for VIP. The price argument is the pre-price,
     * parsed as an integer. Negative gives the default text with no free label. Zero gives the
     * time-limited free label and an empty price. Positive gives the VIP free label beside the
     * formatted old price.
     */
    private void setVipFreeUsePrice(String price) {
        int parseInt = NumberUtils.parseInt(price);
        if (parseInt < 0) {
            mPriceTextView.setText(mContext.getString(R.string.default_prize));
            View underLineView = mUnderLineView;
            if (underLineView != null) {
                underLineView.setVisibility(8);
            }
            TextView freeLabel = mItemTextFreeLabel;
            if (freeLabel != null) {
                freeLabel.setVisibility(8);
            }
        } else if (parseInt == 0) {
            String appendResourceString = MiscHelpers.appendResourceString(mContext, R.string.default_prize, new StringBuilder().append(mContext.getString(R.string.time_limit)));
            View underLineView = mUnderLineView;
            if (underLineView != null) {
                underLineView.setVisibility(0);
            }
            if (mItemTextFreeLabel != null) {
                if (isShowPrice()) {
                    mItemTextFreeLabel.setVisibility(8);
                    View hiddenUnderLine = mUnderLineView;
                    if (hiddenUnderLine != null) {
                        hiddenUnderLine.setVisibility(8);
                    }
                } else {
                    mItemTextFreeLabel.setVisibility(0);
                    mItemTextFreeLabel.setText(appendResourceString);
                }
            }
            mPriceTextView.setText("");
        } else {
            String string = mContext.getString(R.string.vip_free_no_translate);
            View underLineView = mUnderLineView;
            if (underLineView != null) {
                underLineView.setVisibility(0);
            }
            if (mItemTextFreeLabel != null) {
                if (isShowPrice()) {
                    mItemTextFreeLabel.setVisibility(8);
                    View hiddenUnderLine = mUnderLineView;
                    if (hiddenUnderLine != null) {
                        hiddenUnderLine.setVisibility(8);
                    }
                } else {
                    mItemTextFreeLabel.setVisibility(0);
                    mItemTextFreeLabel.setText(string);
                }
            }
            mPriceTextView.setText(getPriceString(String.valueOf(parseInt)));
        }
    }

    /**
     * Only label backgrounds that are GradientDrawable get the stroke; any other background keeps
     * its stroke and only the text colour changes.
     */
    private void updateLableBg(TextView textView, int strokeWidth, int color) {
        if (textView != null) {
            textView.setTextColor(color);
            Drawable background = textView.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(strokeWidth, color);
                textView.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * List type 14 keeps the labels' own colours; every other list type gets white text and a
     * white 0.5 dimen stroke.
     */
    private void updateLableView() {
        if (mListType != 14) {
            int color = mContext.getColor(R.color.white);
            updateLableBg(mItemVipFree, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mDiscountTextView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mTvSameDiscount, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mItemTextFreeLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mItemSevenFoldLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
        }
    }

    /**
     * Builds the spoken text for the whole cover from the category, the name, the price, and the
     * discount, points and VIP labels that currently have text. It sets that text on the outer
     * item layout and removes its long-click action. The favourite button gets its own label and
     * double-tap hint, chosen by its selected state.
     */
    public void adaptTalkBack(ResItemLayout resItemLayout) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AccessibilityUtils2.getCategoryDesc(mThemeItem.getCategory()));
        sb.append(mThemeItem.getName());
        if (AccessibilityUtils2.isTextNotEmpty(mPriceTextView)) {
            MiscHelpers.appendTextViewText(mPriceTextView, sb);
        }
        if (AccessibilityUtils2.isTextNotEmpty(mItemSevenFoldLabel)) {
            sb.append(context.getString(R.string.limit_discounts));
        }
        if (AccessibilityUtils2.isTextNotEmpty(mIntegralTextView)) {
            sb.append(context.getString(R.string.point_deduction));
        }
        if (AccessibilityUtils2.isTextNotEmpty(mItemVipFree)) {
            MiscHelpers.appendTextViewText(mItemVipFree, sb);
        }
        AccessibilityUtils2.setDoubleTapDesc(resItemLayout, sb.toString());
        AccessibilityUtils2.removeLongClickAction(resItemLayout);
        if (AccessibilityUtils2.isViewVisible(mIsCollectView)) {
            StringBuilder collectDesc = new StringBuilder();
            collectDesc.append(context.getString(mIsCollectView.isSelected() ? R.string.str_remove_collect : R.string.str_collect));
            collectDesc.append(context.getString(R.string.speech_text_button));
            collectDesc.append(context.getString(mIsCollectView.isSelected() ? R.string.desc_double_tap_cancel_collect : R.string.desc_double_tap_collect));
            AccessibilityUtils2.setPlainTextDesc(mIsCollectView, collectDesc.toString(), false);
        }
    }

    /**
     * hide=true sets every label to GONE. hide=false makes them VISIBLE, except where isShowPrice
     * forces the price-related labels to stay GONE. The cover image and the underline view ignore
     * isShowPrice.
     */
    public void hideViewsWhenDownload(boolean hide) {
        int visibility = !hide ? 0 : 8;
        ImageView imageView = mItemLayout;
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
        if (mDiscountTextView != null) {
            if (isShowPrice()) {
                mDiscountTextView.setVisibility(8);
            } else {
                mDiscountTextView.setVisibility(visibility);
            }
        }
        if (mItemSevenFoldLabel != null) {
            if (isShowPrice()) {
                mItemSevenFoldLabel.setVisibility(8);
            } else {
                mItemSevenFoldLabel.setVisibility(visibility);
            }
        }
        if (mTvSameDiscount != null) {
            if (isShowPrice()) {
                mTvSameDiscount.setVisibility(8);
            } else {
                mTvSameDiscount.setVisibility(visibility);
            }
        }
        if (mItemTextFreeLabel != null) {
            if (isShowPrice()) {
                mItemTextFreeLabel.setVisibility(8);
            } else {
                mItemTextFreeLabel.setVisibility(visibility);
            }
        }
        View view = mUnderLineView;
        if (view != null) {
            view.setVisibility(visibility);
        }
        if (mItemVipFree != null) {
            if (isShowPrice()) {
                mItemVipFree.setVisibility(8);
            } else {
                mItemVipFree.setVisibility(visibility);
            }
        }
    }

    /**
     * Checks only this view and the favourite icon, not their parents.
     */
    public boolean isCollectViewShown() {
        ImageView imageView;
        if (getVisibility() != 0 || (imageView = mIsCollectView) == null || imageView.getVisibility() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored within BTN_CLICK_TIME of the last accepted one. The time is recorded
        // before the network check, so a tap that shows the network error still starts the wait.
        if (view.getId() == R.id.item_img_collect) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mBtnClickTime >= ThemeUtils.BTN_CLICK_TIME) {
                mBtnClickTime = currentTimeMillis;
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                isNeedAnim = true;
                if (BusinessAbilityHelper.isLogin()) {
                    handleCollectClick();
                } else {
                    // Records the pending tap before opening the account screen, so it can be
                    // resumed when this view becomes visible again.
                    mCollectSelected = true;
                    Activity obtainActivity = ThemeUtils.obtainActivity(this);
                    if (obtainActivity != null) {
                        BusinessAbilityHelper.toVivoAccount(obtainActivity);
                    }
                    ClickListener clickListener = mCollectClick;
                    if (clickListener != null) {
                        clickListener.onClick(Boolean.FALSE, 9);
                    }
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Resume a pending collect click once the user returns from logging in
        if (visibility == 0 && mCollectSelected) {
            // The flag is cleared first, so the tap is replayed at most once; if login still
            // hasn't happened, the pending tap is dropped.
            mCollectSelected = false;
            if (BusinessAbilityHelper.isLogin()) {
                handleCollectClick();
            }
        }
    }

    public void setOnCollectClick(ClickListener clickListener) {
        mCollectClick = clickListener;
    }

    /**
     * Downloaded and downloading items both hide the labels.
     */
    public boolean shouldHideViews(ThemeItem themeItem) {
        return themeItem.getFlagDownload() || themeItem.getFlagDownloading();
    }

    /**
     * Acts only while the favourite view is VISIBLE. Once category or list type 12 sets it to
     * GONE, later calls on this view skip it and never show it again.
     */
    public void updateCollectState(ThemeItem themeItem) {
        View view = mIsCollectView;
        if (view != null && view.getVisibility() == 0) {
            if (themeItem.getCategory() == 12 || mListType == 12) {
                mIsCollectView.setVisibility(8);
            } else if (themeItem.getCollectState()) {
                mIsCollectView.setSelected(true);
                mIsCollectView.setAlpha(1.0f);
                setCollectViewIcon(mCollectLikeImage, mCollectLikeImageNoAnim);
            } else {
                mIsCollectView.setSelected(false);
                mIsCollectView.setAlpha(0.7f);
                setCollectViewIcon(mCollectNormalImage, mCollectNormalImageNoAnim);
            }
        }
    }

    public void upDateItem(ThemeItem themeItem, ResListUtils.ResListInfo info) {
        upDateItem(themeItem, -1, info);
    }

    public void upDateItem(ThemeItem themeItem, int listType) {
        upDateItem(themeItem, listType, null);
    }

    /**
     * Rules run in a fixed order and later ones override earlier ones. The order is: price text,
     * discount, seven-fold VIP label, the check-type VIP rule, same-discount, VIP free use, the
     * posted width check, the download hide, the selling point, and last the favourite icon.
     * Passing -1 as listType takes the list type from info.
     */
    public void upDateItem(ThemeItem themeItem, int listType, ResListUtils.ResListInfo info) {
        if (themeItem != null) {
            mThemeItem = themeItem;
            if (listType == -1) {
                mListType = info.listType;
            } else {
                mListType = listType;
            }
            updateLableView();
            ImageView itemLayout = mItemLayout;
            if (itemLayout != null) {
                itemLayout.setVisibility(0);
            }
            if (mDrakFrame != null) {
                if (ThemeUtils.isNightMode()) {
                    if (mThemeItem.getCategory() == 18 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                        mDrakFrame.setVisibility(8);
                    } else {
                        mDrakFrame.setVisibility(0);
                    }
                } else {
                    mDrakFrame.setVisibility(8);
                }
            }
            // The tag shows only for list component type 100; it is inflated on first need and
            // after that only its visibility is toggled.
            if (info != null) {
                if (mTagTextView == null && info.listCompVoResType == 100) {
                    initTextTag();
                } else if (mTagTextView != null && info.listCompVoResType != 100 && mTagTextView.getVisibility() != 8) {
                    mTagTextView.setVisibility(8);
                } else if (mTagTextView != null && info.listCompVoResType == 100 && mTagTextView.getVisibility() != 0) {
                    mTagTextView.setVisibility(0);
                }
            }
            TextView priceView = mPriceTextView;
            if (priceView != null) {
                if (!ThemeApp.startupChecked && mListType == 5) {
                    priceView.setVisibility(8);
                } else {
                    priceView.setVisibility(0);
                }
            }
            // Resets the labels to visible, or to hidden where isShowPrice applies, before the
            // rules below set each one for this item.
            hideViewsWhenDownload(false);
            // Type 16 uses INVISIBLE instead of GONE, so the price keeps its space in the layout.
            if (mThemeItem.getType() == 16) {
                mPriceTextView.setVisibility(4);
            } else if (MathUtils.numAEqualsNumB(mThemeItem.getPrice(), "-1")) {
                mPriceTextView.setText(mContext.getString(R.string.default_prize));
                View underLineView = mUnderLineView;
                if (underLineView != null) {
                    underLineView.setVisibility(8);
                }
                TextView freeLabel = mItemTextFreeLabel;
                if (freeLabel != null) {
                    freeLabel.setVisibility(8);
                }
            } else if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                String appendResourceString = MiscHelpers.appendResourceString(mContext, R.string.default_prize, new StringBuilder().append(mContext.getString(R.string.time_limit)));
                TextView freeLabel = mItemTextFreeLabel;
                if (freeLabel != null) {
                    if (isShowPrice()) {
                        mItemTextFreeLabel.setVisibility(8);
                    } else {
                        freeLabel.setVisibility(0);
                        mItemTextFreeLabel.setText(appendResourceString);
                    }
                }
                // A free item with a positive pre-price shows the old price with the underline
                // view; with no pre-price, the price text is cleared.
                if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrePrice())) {
                    View underLineView = mUnderLineView;
                    if (underLineView != null) {
                        if (isShowPrice()) {
                            mUnderLineView.setVisibility(8);
                        } else {
                            underLineView.setVisibility(0);
                        }
                    }
                    mPriceTextView.setText(getPriceString(mThemeItem.getPrePrice()));
                } else {
                    View underLineView = mUnderLineView;
                    if (underLineView != null) {
                        underLineView.setVisibility(8);
                    }
                    mPriceTextView.setText("");
                }
            } else {
                mPriceTextView.setText(getPriceString(mThemeItem.getPrice()));
                View underLineView = mUnderLineView;
                if (underLineView != null) {
                    underLineView.setVisibility(8);
                }
                TextView freeLabel = mItemTextFreeLabel;
                if (freeLabel != null) {
                    freeLabel.setVisibility(8);
                }
            }
            // No discount label when the pre-price is -1 or either price is zero, which also keeps
            // the division below from dividing by zero.
            if (MathUtils.numAEqualsNumB(mThemeItem.getPrePrice(), "-1") || MathUtils.isFloatEqualsZero(mThemeItem.getPrice()) || MathUtils.isFloatEqualsZero(mThemeItem.getPrePrice())) {
                mDiscountTextView.setVisibility(8);
            } else {
                // Keeps one decimal of the price-to-pre-price ratio (two decimals, half up) on a
                // ten-point scale. For example, 350 over 500 gives 70 and then 7.0, while 325
                // over 500 gives 65 and then 6.5.
                double price = ((int) (MathUtils.bigDecimalDivide(mThemeItem.getPrice(), mThemeItem.getPrePrice()) * 100.0f)) / 10.0d;
                if (mThemeItem.getType() == 16) {
                    mDiscountTextView.setVisibility(8);
                } else if (price <= 0.0d || price >= 10.0d) {
                    mDiscountTextView.setVisibility(8);
                } else if (isShowPrice()) {
                    mDiscountTextView.setVisibility(8);
                } else {
                    mDiscountTextView.setVisibility(0);
                    androidx.profileinstaller.c_2.q("upDateItem: ", getDiscountString(price), "WaterfallItemCoverLayout");
                    mDiscountTextView.setText(String.format(ThemeApp.getInstance().getString(R.string.res_limit_discounts), getDiscountString(price)));
                }
            }
            String labelOfRes = ThemeUtils.getLabelOfRes(ThemeApp.getInstance(), mThemeItem.getCategory());
            if (!TextUtils.isEmpty(labelOfRes)) {
                TextView tagView = mTagTextView;
                if (tagView != null) {
                    tagView.setText(labelOfRes);
                }
            }
            View sevenFoldView = mItemSevenFoldLabel;
            // The seven-fold VIP label needs both VIP status and a non-empty discount list;
            // otherwise it is hidden.
            if (sevenFoldView != null && mThemeItem.isVipStatus() && mThemeItem.getDisCountsList() != null && mThemeItem.getDisCountsList().size() > 0) {
                if (isShowPrice()) {
                    mItemSevenFoldLabel.setVisibility(8);
                } else {
                    ((TextView) sevenFoldView).setText(String.format(ThemeApp.getInstance().getString(R.string.vip_seven_fold), mThemeItem.getVipDisCount()));
                    mItemSevenFoldLabel.setVisibility(0);
                }
            } else if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(8);
            }
            if (ThemeUtils.isCheckType(themeItem) && mThemeItem.isVipStatus()) {
                mDiscountTextView.setVisibility(8);
                mIntegralTextView.setVisibility(8);
            }
            // A same-discount item shows only its own label and hides the normal discount and
            // seven-fold labels; other items always hide the same-discount label.
            if (DiscountUtils.isSameDiscount(themeItem)) {
                TextView sameDiscountView = mTvSameDiscount;
                if (sameDiscountView != null) {
                    if (isShowPrice()) {
                        mTvSameDiscount.setVisibility(8);
                    } else {
                        sameDiscountView.setVisibility(0);
                    }
                }
                TextView discountView = mDiscountTextView;
                if (discountView != null) {
                    discountView.setVisibility(8);
                }
                TextView sevenFoldLabel = mItemSevenFoldLabel;
                if (sevenFoldLabel != null) {
                    sevenFoldLabel.setVisibility(8);
                }
            } else {
                TextView sameDiscountView = mTvSameDiscount;
                if (sameDiscountView != null) {
                    sameDiscountView.setVisibility(8);
                }
            }
            // VIP free use hides every discount and points label. VIP users then get the price
            // from setVipFreeUsePrice. Other users see the VIP free label only for a priced item,
            // with the pre-price as plain text.
            if (ThemeUtils.isItemVipFreeUse(themeItem)) {
                TextView sameDiscountView = mTvSameDiscount;
                if (sameDiscountView != null) {
                    sameDiscountView.setVisibility(8);
                }
                TextView discountView = mDiscountTextView;
                if (discountView != null) {
                    discountView.setVisibility(8);
                }
                TextView sevenFoldLabel = mItemSevenFoldLabel;
                if (sevenFoldLabel != null) {
                    sevenFoldLabel.setVisibility(8);
                }
                TextView integralView = mIntegralTextView;
                if (integralView != null) {
                    integralView.setVisibility(8);
                }
                if (themeItem.isVipStatus()) {
                    setVipFreeUsePrice(themeItem.getPrePrice());
                    TextView vipFreeView = mItemVipFree;
                    if (vipFreeView != null) {
                        vipFreeView.setVisibility(8);
                    }
                } else {
                    if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                        TextView vipFreeView = mItemVipFree;
                        if (vipFreeView != null) {
                            if (isShowPrice()) {
                                mItemVipFree.setVisibility(8);
                            } else {
                                vipFreeView.setVisibility(0);
                            }
                        }
                    } else {
                        TextView vipFreeView = mItemVipFree;
                        if (vipFreeView != null) {
                            vipFreeView.setVisibility(8);
                        }
                    }
                    View underLineView = mUnderLineView;
                    if (underLineView != null) {
                        underLineView.setVisibility(8);
                    }
                    TextView freeLabel = mItemTextFreeLabel;
                    if (freeLabel != null) {
                        freeLabel.setVisibility(8);
                    }
                    mPriceTextView.setText(getPriceString(themeItem.getPrePrice()));
                }
            } else {
                TextView vipFreeView = mItemVipFree;
                if (vipFreeView != null) {
                    vipFreeView.setVisibility(8);
                }
            }
            TextView sameDiscountLabel = mTvSameDiscount;
            // Skipped on tablets. post runs the width check after the next layout, when getWidth
            // returns the measured sizes.
            if (!(sameDiscountLabel == null || CommonUtils2.getInstance().isPad())) {
                sameDiscountLabel.post(new Runnable() {
                    @Override
                    public void run() {
                        WaterfallItemCoverLayout.this.exceedMaxWidth();
                    }
                });
            }
            // Runs after the label rules, so a downloaded or downloading item ends with all labels
            // hidden whatever was set above.
            if (shouldHideViews(mThemeItem)) {
                hideViewsWhenDownload(true);
            }
            // For list type 5 and resource types 99 or 1, a non-empty selling point hides the
            // labels and replaces the price text, while the price view stays visible.
            if (info != null && info.listType == 5 && ((info.resType == 99 || info.resType == 1) && !TextUtils.isEmpty(themeItem.getSellingPoint()) && mPriceTextView != null)) {
                hideViewsWhenDownload(true);
                mPriceTextView.setVisibility(0);
                mPriceTextView.setText(themeItem.getSellingPoint());
            }
            // Runs last, so the favourite icon reflects the item after all other views are set.
            updateCollectState(mThemeItem);
        }
    }
}
