/*
 * Shows a ThemeItem's price panel inside an inflated RelativeLayout: the current price, the
 * crossed-out earlier price, a discount badge, free and VIP labels, and operation tags. updateView
 * stores the item, redraws prices through updatePriceView, then either rebuilds the tags
 * (updateTagView) or clears them (upDateVipTagView). Raw price strings are turned into display
 * text by getPriceString and drawn by setPrice. While a promotion still has real time left and the
 * window has focus, updatePriceView posts mRunnable to call itself again after 100 ms, which
 * refreshes the countdown. Focus changes and detaching start or stop that loop, and the countdown
 * TextView itself is handed in from outside through setLimitTime.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

import app.task.FontSizeUtils;

public class ResPreviewPriceInfoLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ResPreviewPriceInfoLayout";
    private TextView mOldPrice;
    private TextView mNowPrice;
    private TextView mItemTextFreeLabel;
    private RelativeLayout mOldPriceLayout;
    private RelativeLayout mLimitDiscountsView;
    private RelativeLayout mPointDeductionView;
    private NewDetailTagLayout mNewTagsLayout;
    /**
     * Kept so later code can reach particular tag views: the coupon tag is removed after payment,
     * and the limit-time tag is refreshed on each countdown tick. If several tags share a type,
     * the last one added is kept.
     */
    private ResPreviewTagItem mTagCoupon;
    private ResPreviewTagItem mTagLimitTime;
    /**
     * Supplied from outside through setLimitTime and may stay null, so every use is null-checked.
     * Until it is set, no countdown text is shown and the limit-time tag is not refreshed.
     */
    private TextView mPreviewLimitTime;
    private String mTipString;
    private ThemeItem mThemeItem;
    /**
     * Last window-focus state, written in onWindowFocusChanged. updatePriceView redraws and
     * reposts the countdown only while it is true.
     */
    private boolean mHasFocus = false;

    private LinearLayout mVipSeeLayout;

    private TextView mTvDiscount;
    private TextView mTvPriceMatch;

    private View mLlVipTip;

    public ResPreviewPriceInfoLayout(Context context) {
        this(context, null);
    }

    public ResPreviewPriceInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResPreviewPriceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    public void updateView(ThemeItem themeItem, boolean tagShowOnly) {
        updateView(themeItem, tagShowOnly, false);
    }

    /**
     * Prices are always redrawn first. The VIP branch, which only clears the tags, is taken only
     * when all four hold: tags are not requested, the item is non-null, it is VIP-free-use, and
     * isOldVipPrice is true. Any other combination rebuilds the tags.
     */
    public void updateView(ThemeItem themeItem, boolean tagShowOnly, boolean isOldVipPrice) {
        mThemeItem = themeItem;
        updatePriceView();
        if (tagShowOnly || themeItem == null || !themeItem.isVipFreeUse() || !isOldVipPrice) {
            updateTagView();
        } else {
            upDateVipTagView();
        }
    }

    /**
     * Picks the colour set for the device. On a fold device, set C is used at night and D by day.
     * Pads always use C and other devices use A. Fold is tested before pad, so a device reporting
     * both gets the fold colours.
     */
    private int getHSBColour(String key) {
        if (CommonUtils2.getInstance().isFold()) {
            return ThemeUtils.isNightMode() ? ThemeColorUtils.newInstance().getHSBColourC(key) : ThemeColorUtils.newInstance().getHSBColourD(key);
        } else if (CommonUtils2.getInstance().isPad()) {
            return ThemeColorUtils.newInstance().getHSBColourC(key);
        } else {
            return ThemeColorUtils.newInstance().getHSBColourA(key);
        }
    }

    /**
     * Returns {display text, bare number}. A positive price is divided by 100, or by 1000
     * overseas. For example, "1500" becomes 15 and is put into the placeholder string, while
     * overseas "1500" becomes 1.5 after the currency symbol. A zero price gives the free-limit
     * text, and any other value (for example a negative one) gives the default_prize text. In both
     * of those cases the number part is empty.
     */
    private String[] getPriceString(String price) {
        String numStr = "";
        String priceStr = "";
        if (MathUtils.isFloatBiggerThanZero(price)) {
            int par = 100;
            if (ThemeUtils.isOverseas()) {
                par = 1000;
            }
            int format = R.string.placeholder;
            numStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, par));
            if (ThemeUtils.isOverseas()) {
                priceStr = (ThemeUtils.getCurrencySymbol() + numStr);
            } else {
                priceStr = getContext().getString(format, numStr);
            }

        } else if (MathUtils.isFloatEqualsZero(price)) {
            priceStr = getContext().getString(R.string.payment_free_limit);
        } else {
            priceStr = getContext().getString(R.string.default_prize);
        }
        String[] priceStrList = new String[2];
        priceStrList[0] = priceStr;
        priceStrList[1] = numStr;
        return priceStrList;
    }

    /**
     * Changes the caller's array in place when it drops a leading "¥". The drop happens only when
     * the price-match view exists.
     */
    private void setPrice(String[] priceStrList) {
        if (mNowPrice == null || priceStrList == null) {
            return;
        }
        if (mTvPriceMatch != null && !TextUtils.isEmpty(priceStrList[0]) && priceStrList[0].startsWith("¥")) {
            priceStrList[0] = priceStrList[0].substring(1);
        }
        // default_prize text is shown plain, with no span and no price-match view.
        if (priceStrList[0].equals(getContext().getString(R.string.default_prize))) {
            mNowPrice.setText(priceStrList[0]);
            if (mTvPriceMatch != null) {
                mTvPriceMatch.setVisibility(GONE);
            }
            return;
        }
        SpannableString ssAfter = new SpannableString(priceStrList[0]);
        // On phones only, characters from the end of the number to the end of the text are drawn
        // at 14sp. When the number is empty, as with the free-limit text, the span covers the
        // whole string.
        if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            int textSize = getResources().getDimensionPixelSize(R.dimen.sp_14);
            ssAfter.setSpan(new AbsoluteSizeSpan(textSize, false), priceStrList[1].length(), priceStrList[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mNowPrice.setText(ssAfter);

        if (mTvPriceMatch != null) {
            mTvPriceMatch.setVisibility(VISIBLE);
        }

        // Needs mThemeItem to be non-null. Its only caller checks this first. A zero item price
        // replaces the number with a "limited time" + default_prize label. The earlier price is
        // shown as well if it is above zero.
        if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
            mNowPrice.setText("");
            if (mTvPriceMatch != null) {
                mTvPriceMatch.setVisibility(GONE);
            }
            if (mItemTextFreeLabel != null) {
                mItemTextFreeLabel.setVisibility(View.VISIBLE);
                String freeLabel = ThemeApp.getInstance().getString(R.string.time_limit) + ThemeApp.getInstance().getString(R.string.default_prize);
                mItemTextFreeLabel.setText(freeLabel);
            }
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrePrice())) {
                if (mTvDiscount != null) {
                    mTvDiscount.setVisibility(View.GONE);
                }
                mOldPriceLayout.setVisibility(VISIBLE);
                String[] tempPrice = getPriceString(mThemeItem.getPrePrice());
                String oldPrice = tempPrice[0];
                mOldPrice.setText(oldPrice);
            }
        }

    }

    /**
     * Lite builds ignore the computed colour and use the fixed theme colour. Both text views must
     * already be inflated.
     */
    private void setPriceTextColor(int color) {
        if (CommonUtils2.getInstance().isLite()) {
            int themeColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
            mNowPrice.setTextColor(themeColor);
            mTvPriceMatch.setTextColor(themeColor);
        } else {
            mNowPrice.setTextColor(color);
            mTvPriceMatch.setTextColor(color);
        }
    }

    /**
     * Must run before any other method, because every other method relies on the views found here.
     * It is called from the constructor.
     */
    private void setUpViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.res_preview_price_layout, this);
        mNowPrice = (TextView) findViewById(R.id.tv_preview_new_price);
        mItemTextFreeLabel = (TextView) findViewById(R.id.item_text_free_label);
        mOldPriceLayout = (RelativeLayout) findViewById(R.id.rl_preview_old_price_layout);
        mOldPrice = (TextView) findViewById(R.id.tv_preview_old_price);
        mLimitDiscountsView = (RelativeLayout) findViewById(R.id.rl_preview_limit_discounts);
        mPointDeductionView = (RelativeLayout) findViewById(R.id.rl_preview_point_deduction);
        mLlVipTip = findViewById(R.id.ll_vip_tip);

        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvPriceMatch = (TextView) findViewById(R.id.tv_price_match);

        // These two rows start disabled, and onClick does nothing for their ids.
        mLimitDiscountsView.setEnabled(false);
        mPointDeductionView.setEnabled(false);
        mTipString = getResources().getString(R.string.res_preview_limit_time);
        mNewTagsLayout = (NewDetailTagLayout) findViewById(R.id.rl_tag_layout);
        mVipSeeLayout = findViewById(R.id.ll_vip_see);

        MarqueeTextView mTvJoinVip = findViewById(R.id.tv_see_vip);
        mTvJoinVip.setSelected(true);

        MarqueeTextView tipFreeVipView = findViewById(R.id.tip_free_vip);
        tipFreeVipView.setSelected(true);

        TextView dicountInfoView = findViewById(R.id.tv_seven_fold_label);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), mNowPrice, 5);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mItemTextFreeLabel, 5);
        TypefaceUtils.setTypeface(mNowPrice, 70);

        TypefaceUtils.setTypeface(tipFreeVipView, 55);
        TypefaceUtils.setTypeface(dicountInfoView, 55);
    }

    /**
     * Clears the tags and both tag references, so updateTagsAfterPaying cannot remove a stale
     * coupon view. The container is hidden only when the item carries tags; otherwise its
     * visibility is left unchanged.
     */
    private void upDateVipTagView() {
        if (mThemeItem == null) {
            return;
        }
        mNewTagsLayout.removeAllViews();
        mTagLimitTime = null;
        mTagCoupon = null;
        if (mThemeItem.getOperateTags() != null && mThemeItem.getOperateTags().size() > 0) {
            mNewTagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the pending callback first ensures that at most one refresh is queued. Three cases
     * follow: the promotion is still running (real time left), the promotion has just ended
     * (stored time left but no real time), and there is no promotion.
     */
    private void updatePriceView() {
        removeCallbacks(mRunnable);
        if (mThemeItem != null) {
            String colorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
            if (!TextUtils.isEmpty(mThemeItem.getColorInterval())) {
                colorKey = mThemeItem.getColorInterval();
            }
            int category = mThemeItem.getCategory();
            // Category 16 ignores the item's colour interval and asks for a derived key.
            if (category == 16) {
                colorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            }
            mPointDeductionView.setVisibility(GONE);
            if (mThemeItem.getRealEndLeftTime() > 0) {
                boolean mIsHasOnWindowFocusChange = mHasFocus;
                // Without focus nothing is drawn and nothing is reposted. The loop restarts when
                // onWindowFocusChanged reports focus again.
                if (mIsHasOnWindowFocusChange) {
                    // Equal old and new prices mean the promotion changes nothing. It is therefore
                    // closed: time left is set to 0, price is set to prePrice, and the old-price
                    // row and badge are hidden.
                    if (MathUtils.numAEqualsNumB(mThemeItem.getPrePrice(), mThemeItem.getPrice())) {
                        //当价格相同 时做一些隐藏
                        mLimitDiscountsView.setVisibility(View.GONE);
                        if (mPreviewLimitTime != null) {
                            mPreviewLimitTime.setVisibility(View.GONE);
                        }
                        mLimitDiscountsView.setVisibility(GONE);
                        mThemeItem.setEndLeftTime(0);
                        mThemeItem.setPrice(mThemeItem.getPrePrice()); // 设置最新价格
                        mOldPriceLayout.setVisibility(View.GONE);
                        mTvDiscount.setVisibility(View.GONE);
                        setPriceTextColor(getHSBColour(colorKey));
                        setPrice(getPriceString(mThemeItem.getPrice()));
                    } else {
                        boolean isDoubleOne = ResListUtils.isDoubleOnePromotion();

                        setPriceTextColor(getHSBColour(colorKey));
                        String[] priceStrList = getPriceString(mThemeItem.getPrePrice());

                        // During the double-one promotion, the earlier price is drawn as the main
                        // price and no struck-out price is shown. Otherwise the current price is
                        // drawn, and the earlier price appears as the old price with the badge.
                        if (isDoubleOne) {
                            setPrice(priceStrList);
                        } else {
                            setPrice(getPriceString(mThemeItem.getPrice()));
                        }

                        if (!TextUtils.equals(priceStrList[0], getContext().getString(R.string.payment_free)) && !TextUtils.equals(priceStrList[0], getContext().getString(R.string.default_prize)) && !isDoubleOne) {
                            mOldPriceLayout.setVisibility(VISIBLE);
                            mTvDiscount.setVisibility(VISIBLE);
                            mOldPrice.setText(priceStrList[0]);

                        }
                        // Turns an INVISIBLE row into GONE and leaves a VISIBLE one unchanged.
                        if (mLimitDiscountsView.getVisibility() != VISIBLE) {
                            mLimitDiscountsView.setVisibility(GONE);
                        }
                        if (mPreviewLimitTime != null) {
                            if (mPreviewLimitTime.getVisibility() != VISIBLE) {
                                mPreviewLimitTime.setVisibility(View.VISIBLE);
                            }
                            // Rewritten on every 100 ms tick from the real time left. The
                            // limit-time tag is refreshed only when the countdown view exists.
                            mPreviewLimitTime.setText(ResListUtils.getListCountDownString(mThemeItem.getRealEndLeftTime()));
                            if (mTagLimitTime != null) {
                                mTagLimitTime.setContent(mThemeItem);
                            }
                        }
                    }
                    postDelayed(mRunnable, 100);
                }

            } else if (mThemeItem.getEndLeftTime() > 0) {
                if (mPreviewLimitTime != null) {
                    mPreviewLimitTime.setVisibility(GONE);
                }
                mThemeItem.setEndLeftTime(0);
                mThemeItem.setPrice(mThemeItem.getPrePrice());
                mOldPriceLayout.setVisibility(View.GONE);
                mTvDiscount.setVisibility(View.GONE);
                setPriceTextColor(getHSBColour(colorKey));
                if (!MathUtils.numAEqualsNumB(mThemeItem.getPrePrice(), mThemeItem.getPrice())) {
                    boolean isDoubleOne = ResListUtils.isDoubleOnePromotion();
                    if (isDoubleOne) {
                        setPrice(getPriceString(mThemeItem.getPrePrice()));
                    } else {
                        setPrice(getPriceString(mThemeItem.getPrice()));
                    }
                } else {
                    setPrice(getPriceString(mThemeItem.getPrice()));
                }
            } else {
                if (mPreviewLimitTime != null) {
                    mPreviewLimitTime.setVisibility(GONE);
                }
                // There is no promotion, yet the prices differ. Outside double-one, the old price
                // and badge show beside the current price. During double-one, only the earlier
                // price is drawn.
                if (!MathUtils.numAEqualsNumB(mThemeItem.getPrePrice(), mThemeItem.getPrice())) {
                    mLimitDiscountsView.setVisibility(View.GONE);
                    setPriceTextColor(getHSBColour(colorKey));
                    if (!ResListUtils.isDoubleOnePromotion()) {
                        mOldPriceLayout.setVisibility(VISIBLE);
                        mTvDiscount.setVisibility(VISIBLE);
                        mOldPrice.setText(getPriceString(mThemeItem.getPrePrice())[0]);
                        setPrice(getPriceString(mThemeItem.getPrice()));
                    } else {
                        setPrice(getPriceString(mThemeItem.getPrePrice()));
                    }
                } else {
                    mOldPriceLayout.setVisibility(View.GONE);
                    mTvDiscount.setVisibility(View.GONE);
                    mLimitDiscountsView.setVisibility(GONE);
                    setPriceTextColor(getHSBColour(colorKey));
                    setPrice(getPriceString(mThemeItem.getPrice()));
                }
            }

            // Runs after every branch and overrides its output. A VIP user with a VIP-free item
            // and a non-negative price sees no price number. Instead there is a label: "limited
            // time" + default_prize when the price is zero, otherwise the VIP-free text. The old
            // price is added when prePrice is above zero.
            if (mThemeItem.isVipFreeUse() && mThemeItem.isVipStatus() && !MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                if (mLlVipTip != null) {
                    mLlVipTip.setVisibility(View.GONE);
                }
                mNowPrice.setText("");

                if (mTvPriceMatch != null) {
                    mTvPriceMatch.setVisibility(GONE);
                }

                if (mTvDiscount != null) {
                    mTvDiscount.setVisibility(View.GONE);
                }

                if (mItemTextFreeLabel != null) {
                    mItemTextFreeLabel.setVisibility(View.VISIBLE);
                    String freeLabel;
                    if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                        freeLabel = ThemeApp.getInstance().getString(R.string.time_limit) + ThemeApp.getInstance().getString(R.string.default_prize);
                    } else {
                        freeLabel = ThemeApp.getInstance().getString(R.string.vip_free_no_translate);
                    }
                    mItemTextFreeLabel.setText(freeLabel);
                }

                if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrePrice())) {
                    mOldPriceLayout.setVisibility(VISIBLE);
                    String[] tempPrice = getPriceString(mThemeItem.getPrePrice());
                    String oldPrice = tempPrice[0];
                    mOldPrice.setText(oldPrice);
                }
            }
        }
    }

    /**
     * Acts only while the VIP row is visible. Its children are hidden from accessibility, so the
     * row is read as one unit with a double-tap description.
     */
    public void adaptTalkBack() {
        if (AccessibilityUtils2.isViewVisible(mVipSeeLayout)) {
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mVipSeeLayout);
            AccessibilityUtils2.setDoubleTapDesc(mVipSeeLayout, getContext().getString(R.string.vip_open_free_use));
        }
    }

    /**
     * Returns an empty string when there is no item. The current price text is preferred and the
     * old price is the fallback. In the VIP-free case the current text was cleared to "", so the
     * old price is read. Each ResPreviewTagItem child then adds its own description, and other
     * child types are skipped.
     */
    public String getTalkBackDesc() {
        if (mThemeItem == null) {
            return "";
        }
        StringBuilder desc = new StringBuilder();
        if (AccessibilityUtils2.isTextNotEmpty(mNowPrice)) {
            desc.append(mNowPrice.getText());
        } else if (AccessibilityUtils2.isTextNotEmpty(mOldPrice)) {
            desc.append(mOldPrice.getText());
        }
        if (mNewTagsLayout != null) {
            int count = mNewTagsLayout.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View v = mNewTagsLayout.getChildAt(i);
                    if (v instanceof ResPreviewTagItem) {
                        desc.append(((ResPreviewTagItem) v).getTalkBackDesc());
                    }
                }
            }
        }
        return desc.toString();
    }

    @Override
    public void onClick(View v) {
        // Both listed ids break without action, so clicks routed here have no effect.
        switch (v.getId()) {
        case R.id.rl_preview_limit_discounts:
            break;
        case R.id.rl_preview_point_deduction:
            break;
        }
    }

    /**
     * Drops the queued refresh so that no update runs after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRunnable);
    }

    /**
     * mHasFocus is stored before updatePriceView runs, because that method reads it. Losing focus
     * removes nothing directly. The pending tick runs once, sees no focus and does not repost, so
     * the loop stops.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mHasFocus = hasWindowFocus;
        // Regaining focus with stored time left redraws the prices and restarts the countdown
        // loop.
        if (mThemeItem != null && mThemeItem.getEndLeftTime() > 0 && hasWindowFocus) {
            updatePriceView();
        } else if (mThemeItem != null && mThemeItem.getRealEndLeftTime() <= 0) {
            if (mPreviewLimitTime != null) {
                mPreviewLimitTime.setVisibility(GONE);
            }
        }
    }

    public void setLimitTime(TextView text) {
        mPreviewLimitTime = text;
    }

    /**
     * Created by a field initializer, so it is non-null before the constructor body runs. Each run
     * redraws the prices, and updatePriceView decides whether to queue the next one.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updatePriceView();
        }
    };

    /**
     * Clears the old tags and references first. It then returns early when the item has no tags or
     * the device is a pad, leaving the container empty. Otherwise the container is hidden and
     * filled.
     */
    private void updateTagView() {
        if (mThemeItem == null) {
            return;
        }
        mNewTagsLayout.removeAllViews();
        mTagLimitTime = null;
        mTagCoupon = null;
        if (mThemeItem.getOperateTags() == null || mThemeItem.getOperateTags().size() <= 0) {
            return;
        }
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        mNewTagsLayout.setVisibility(View.GONE);
        for (int i = 0; i < mThemeItem.getOperateTags().size(); i++) {
            ThemeItem.OperateTag operateTag = (ThemeItem.OperateTag) mThemeItem.getOperateTags().get(i);
            // Coupon tags are skipped once the item has been paid for
            if (operateTag.tagtype == 1
                    && mThemeItem.getHasPayed()) {
                continue;
            }
            ResPreviewTagItem tagItem = new ResPreviewTagItem(getContext());
            //在这点判断若是限时就放进去
            if (operateTag.tagtype == 2) {
                mTagLimitTime = tagItem;
            } else if (operateTag.tagtype == 1) {
                mTagCoupon = tagItem;
            }
            // The tag is added before its content is set.
            mNewTagsLayout.addView(tagItem);
            tagItem.updateView(operateTag, mThemeItem);
        }
    }

    /**
     * Removes the coupon tag if one was built, then hides the container once no tags are left. For
     * example, a single coupon tag empties the container and hides it.
     */
    public void updateTagsAfterPaying() {
        if (mTagCoupon != null) {
            mNewTagsLayout.removeView(mTagCoupon);
        }

        if (mNewTagsLayout.getChildCount() <= 0) {
            mNewTagsLayout.setVisibility(View.GONE);
        }
    }
}
