/*
 * Overlay that covers a footer price button while an item is discounted, showing the new and old
 * prices and a countdown that ticks every second. updateLayout picks the first of the left, center
 * or right footer buttons whose text starts with a digit. It sizes and places this layout over
 * that button, waiting for a layout pass if the button has no width yet, then makes the button
 * INVISIBLE. updateCountdownView reschedules itself through mRunnable each second until no time is
 * left. It then shows the button again, sets the item price back to its previous price and
 * notifies the callback. onFinishInflate must bind the price views before updateLayout runs, and
 * the layout params are cast to RelativeLayout params.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class SaleCountdownLayout extends LinearLayout {

    private Context mContext = null;
    private TextView mNewPriceView = null;
    private TextView mOldPriceView = null;
    private TextView mCountdownView = null;
    private ImageView mCountdownIcon = null;
    private Button mInvisibleBtn = null;
    private ThemeItem mThemeItem = null;
    private long mSaleEndLeftTime = 0;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = null;
    private SaleCountdownEndCallback mCallback = null;

    public interface SaleCountdownEndCallback {
        void countdownEnd();
    }

    public SaleCountdownLayout(Context context) {
        this(context, null);
    }

    public SaleCountdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * A width of 0 means the button is not measured yet, so placement waits for a global layout.
     * The listener is removed before it is added so repeated calls never register it twice.
     */
    private void adjustLayoutParams() {
        if(mInvisibleBtn == null) {
            return;
        } else if (mInvisibleBtn.getWidth() > 0) {
            adjustLayoutParamsAfterMeasure();
        } else {
            if (mGlobalLayoutListener == null) {
                mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustLayoutParamsAfterMeasure();
                    }
                };
            }
            try {
                mInvisibleBtn.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                mInvisibleBtn.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the listener first so placement runs once per request. Width copies the button; the
     * start margin is the button's left edge, except in RTL when the tag is set and not 1, where
     * the right edge is used. For example, tag 0 in RTL uses getRight.
     */
    private void adjustLayoutParamsAfterMeasure() {
        if(mInvisibleBtn != null) {
            if (mGlobalLayoutListener != null) {
                mInvisibleBtn.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.width = mInvisibleBtn.getWidth();
            int left = mInvisibleBtn.getLeft();
            if (mInvisibleBtn.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    && getTag() != null && (Integer)getTag() != 1) {
                left = mInvisibleBtn.getRight();
            }
            layoutParams.setMarginStart(left);
            setLayoutParams(layoutParams);
            mInvisibleBtn.setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * mThemeItem is non-null here because updateLayout assigns it before it sets mInvisibleBtn.
     * Pending ticks are removed first, so at most one is queued.
     */
    private void updateCountdownView() {
        if (mInvisibleBtn == null) {
            return;
        }
        removeCallbacks(mRunnable);
        mSaleEndLeftTime = mThemeItem.getRealEndLeftTime();
        if (mSaleEndLeftTime > 0) {
            mCountdownView.setText(ResListUtils.getCountDownString(mSaleEndLeftTime, -1));
            mCountdownView.setVisibility(View.VISIBLE);
            mCountdownIcon.setVisibility(View.GONE);
            postDelayed(mRunnable, 1000);
        } else {
            // No real time left while getEndLeftTime is still positive: the sale is treated as
            // over, the button is shown again and the price falls back to the previous price.
            // Otherwise only the countdown text is hidden.
            if (mThemeItem.getEndLeftTime() > 0) {
                setVisibility(View.GONE);
                mInvisibleBtn.setVisibility(View.VISIBLE);
                mThemeItem.setPrice(mThemeItem.getPrePrice());
                if (mCallback != null) {
                    mCallback.countdownEnd();
                }
            } else {
                mCountdownView.setVisibility(View.GONE);
            }
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdownView();
        }
    };

    /**
     * Prices are divided by 1000 when overseas and by 100 otherwise. Domestic "2000" becomes 20
     * with payment_unit. Domestic "1990" becomes 19.9 and uses payment_unit_ignorediamond if
     * ignoreDiamond is set and the language is not English. A zero price gives payment_free, and a
     * price neither above nor equal to zero gives an empty string.
     */
    private String getPriceStr(String price, boolean ignoreDiamond) {
        String result = "";
        int moneyUnit = ThemeUtils.isOverseas() ? 1000 : 100;

        if (MathUtils.isFloatBiggerThanZero(price)) {
            if (MathUtils.isFloatEqualsZero(MathUtils.getRemainderResult(price, moneyUnit))) {
                String formatPrize = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, moneyUnit));
                if (ThemeUtils.isOverseas()) {
                    result = ThemeUtils.getCurrencySymbol() + formatPrize;
                } else {
                    result = mContext.getString(R.string.payment_unit, formatPrize);
                }
            } else {
                String formatPrize = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, moneyUnit));
                // Overseas prices always get the currency symbol prefix, whether or not the amount
                // is whole.
                if (ThemeUtils.isOverseas()) {
                    result = ThemeUtils.getCurrencySymbol() + formatPrize;
                } else if (ignoreDiamond && !ThemeUtils.isEnglish()) {
                    result = mContext.getString(R.string.payment_unit_ignorediamond, formatPrize);
                } else {
                    result = mContext.getString(R.string.payment_unit, formatPrize);
                }
            }
        } else {
            if (MathUtils.isFloatEqualsZero(price)) {
                result = mContext.getString(R.string.payment_free);
            }
        }

        return result;
    }

    public void updateLayout(FooterView footerView, ThemeItem item) {
        // A null item, or a price equal to the previous price, means no discount: the timer stops
        // and the overlay hides.
        if (item == null || MathUtils.numAEqualsNumB(item.getPrice(), item.getPrePrice())) {
            removeCallbacks(mRunnable);
            setVisibility(View.GONE);
            return;
        }
        mThemeItem = item;
        Button leftBtn = footerView.getLeftButton();
        Button centerBtn = footerView.getCenterOneButton();
        Button rightBtn = footerView.getRightButton();
        // 0, 1 or 2 marks the chosen button and is kept as the view tag; -1 means no button text
        // starts with a digit, and the method returns with the views unchanged.
        int priceBtnNum = -1;
        if (leftBtn != null && ThemeUtils.isDigitalStart(leftBtn.getText().toString())) {
            priceBtnNum = 0;
            mInvisibleBtn = leftBtn;
            adjustLayoutParams();
        } else if (centerBtn != null && ThemeUtils.isDigitalStart(centerBtn.getText().toString())) {
            priceBtnNum = 1;
            mInvisibleBtn = centerBtn;
            adjustLayoutParams();
        } else if (rightBtn != null && ThemeUtils.isDigitalStart(rightBtn.getText().toString())) {
            priceBtnNum = 2;
            mInvisibleBtn = rightBtn;
            adjustLayoutParams();
        }

        if (priceBtnNum == -1) {
            return;
        }
        setTag(priceBtnNum);
        boolean ignoreDiamond = false;
        // Set only for the center button when neither price is a multiple of 10, as with prices
        // "1995" and "2995". The single & still gives the same boolean result.
        if (MathUtils.isFloatBiggerThanZero(MathUtils.getRemainderResult(item.getPrice(), 10))
                && MathUtils.isFloatBiggerThanZero(MathUtils.getRemainderResult(item.getPrePrice(), 10))
                & priceBtnNum == 1) {
            ignoreDiamond = true;
        }

        // A zero new price on the center button shows default_prize instead of the free label.
        if (MathUtils.isFloatEqualsZero(item.getPrice()) && priceBtnNum == 1) {
            mNewPriceView.setText(R.string.default_prize);
        } else {
            mNewPriceView.setText(getPriceStr(item.getPrice(), ignoreDiamond));
        }

        mOldPriceView.setText(getPriceStr(item.getPrePrice(), ignoreDiamond));
        updateCountdownView();
    }

    public void setSaleCountdownEndCallback(SaleCountdownEndCallback callback) {
        mCallback = callback;
    }

    /**
     * Stops the tick and the pending layout listener; the button's visibility and the overlay's
     * own are left unchanged.
     */
    public void resetCallback() {
        mCallback = null;
        removeCallbacks(mRunnable);
        if(mInvisibleBtn != null && mGlobalLayoutListener != null) {
            mInvisibleBtn.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mNewPriceView = (TextView) findViewById(R.id.newprice_view);
        mOldPriceView = (TextView) findViewById(R.id.oldprice_view);
        mCountdownView = (TextView) findViewById(R.id.countdown_view);
        mCountdownIcon = (ImageView) findViewById(R.id.countdown_icon);
    }
}
