/*
 * Recharge panel for paying with a store product: setText fills the price, the balance and two
 * exchange formulas from a ThemeItem and a GoogleProductInfo. The pay and cancel buttons forward
 * clicks to a RechargeListener and report each click with the current dialog type and source.
 * Views and the NavBarManager are set up in onFinishInflate, so setText and releaseRes need the
 * layout to be inflated first. releaseRes releases the pay SDK, drops the listener and destroys
 * the NavBarManager.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.googlepay.sdk.open.VivoGooglePaySDK;

import pay.GoogleProductInfo;

import app.price.MathUtils;
import app.util.LogUtils2;

public class RechargeLayout extends LinearLayout {
    private static final String TAG = "RechargeLayout";
    private LinearLayout mRootView;
    private TextView mPayBtn;
    private TextView mCancelBtn;
    private TextView mResPriceView;
    private TextView mBalanceView;
    private TextView mExchangeRateFormula;
    private TextView mActualExchangeFormula;
    private TextView mActualPayNum;
    private RechargeListener mRechargeListener;
    private NavBarManager mNavBarManager;

    /**
     * Only onPayClick and onCancelClick are called from this class.
     */
    public interface RechargeListener {
        void onPayClick();

        void onCancelClick();

        void onSearchSuccess(boolean isSuccess, GoogleProductInfo goodsInfoVo);

        void onSearchException();
    }

    public static interface RechargeCallBack {
        void onDismiss();
    }

    private SkuDetails mSkuDetails;
    /**
     * Resource price minus the local balance, shown on the right of the actual exchange formula.
     */
    private float mBalanceNum;
    /**
     * Set only at declaration here; getPayProcessType maps true to 0 and false to 1.
     */
    private boolean mIsIgnoreProcess = true;

    // 弹窗埋点增加场景来源
    private String dialogType = "2";
    /**
     * Both values go with every button click report and can be replaced through setTypeAndFrom.
     */
    private String dialogFrom = "1";

    public RechargeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends the currency code and the item's store price to builder, and returns the product's
     * price text; prices are in millionths, so "4990000" with code USD becomes USD plus 4.99. If
     * the item's price fails to parse, betweenValue stays -1 and that value divided by a million
     * is shown instead of an exception.
     */
    private String getAppropriateString(StringBuilder builder, ThemeItem themeItem, GoogleProductInfo goodsInfoVo) {
        builder.append(goodsInfoVo.getCurrencyCode());
        long betweenValue = -1;
        float priceValue;
        try {
            betweenValue = Long.parseLong(themeItem.getGooglePrice());
        } catch (Exception e) {
            LogUtils2.d(TAG, "Exception is " + e);
        }

        priceValue = MathUtils.bigDecimalDivide(betweenValue, 1e6f);
        builder.append(' ').append(ThemeUtils.parseFloatWithDecimalPlaces(priceValue));

        String googlePriceStr;
        // The cast truncates any fraction of the product price before scaling.
        float googlePrice = MathUtils.bigDecimalDivide((long) goodsInfoVo.getGooglePrice(), 1e6f);
        googlePriceStr = goodsInfoVo.getCurrencyCode() + " " + ThemeUtils.parseFloatWithDecimalPlaces(googlePrice);
        return googlePriceStr;
    }

    private void setBtnMarginButton() {
        LinearLayout.LayoutParams cancelBtnParams = (LinearLayout.LayoutParams) mCancelBtn.getLayoutParams();
        mNavBarManager = new NavBarManager(getContext());
        int navigationHeight = mNavBarManager.getAdapterHeight();
        // Adds the navigation bar height to the margin already in the layout, changing the params
        // object in place.
        cancelBtnParams.bottomMargin = cancelBtnParams.bottomMargin + navigationHeight;
    }

    public int getPayProcessType() {
        return mIsIgnoreProcess ? 0 : 1;
    }

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public boolean isIsIgnoreProcess() {
        return mIsIgnoreProcess;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Returned by the overridden getRootView instead of the view hierarchy's top view.
        this.mRootView = (LinearLayout) findViewById(R.id.root_recharge_view);
        mPayBtn = (TextView) findViewById(R.id.pay_btn);
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        ThemeUtils.setNightMode(mCancelBtn, 0);
        mPayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set or after releaseRes clears it.
                if (mRechargeListener != null) {
                    LogUtils2.d(TAG, "onClick: mPayBtn.setOnClickListener()");
                    mRechargeListener.onPayClick();
                    VivoDataReporterOverseas.getInstance().reportPayDialogClick("2",dialogType,dialogFrom);
                }
            }
        });
        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRechargeListener != null) {
                    LogUtils2.d(TAG, "onClick: mCancelBtn.setOnClickListener()");
                    mRechargeListener.onCancelClick();
                    VivoDataReporterOverseas.getInstance().reportPayDialogClick("1",dialogType,dialogFrom);
                }
            }
        });

        mResPriceView = (TextView) findViewById(R.id.res_price_val);
        mBalanceView = (TextView) findViewById(R.id.balance_val);
        mExchangeRateFormula = (TextView) findViewById(R.id.exchange_rate_formula);
        mActualExchangeFormula = (TextView) findViewById(R.id.actual_exchange_formula);
        mActualPayNum = (TextView) findViewById(R.id.actual_pay);

        setBtnMarginButton();
    }

    public void releaseRes() {
        VivoGooglePaySDK.release();
        mRechargeListener = null;
        // mNavBarManager is created only in onFinishInflate, which must therefore have run.
        mNavBarManager.destroy();
    }

    public void setOtherButtomMarginBottom(int navigationHeight) {
        if (mCancelBtn != null) {
            LinearLayout.LayoutParams cancelBtnParams = (LinearLayout.LayoutParams) mCancelBtn.getLayoutParams();
            // Replaces the bottom margin outright, unlike setBtnMarginButton, which adds to it.
            cancelBtnParams.setMargins(cancelBtnParams.leftMargin, cancelBtnParams.topMargin, cancelBtnParams.rightMargin, navigationHeight);
            mCancelBtn.setLayoutParams(cancelBtnParams);
            LogUtils2.v(TAG, "setOtherButtomMarginBottom navigationHeight = " + navigationHeight);
        }
    }

    public void setRechargeListener(RechargeListener rechargeListener) {
        this.mRechargeListener = rechargeListener;
    }

    public void setText(final ThemeItem themeItem, String localBalanceVal, final GoogleProductInfo goodsInfoVo) {
        LogUtils2.d(TAG, "setText themeItem is " + themeItem + ", infoVo is " + goodsInfoVo);
        if (themeItem != null && goodsInfoVo != null) {

            String resPrice = themeItem.getPrice();
            // For category 10 the real total price is used in place of the listed price.
            if(themeItem.getCategory() == 10) {
                resPrice = themeItem.getRealTotalPrice();
            }
            // Runs outside the try, so a localBalanceVal that isn't a number throws; e.g. price
            // "30" and balance "12.5" give 17.5.
            mBalanceNum = Float.parseFloat(MathUtils.bigDecimalSubtract(resPrice, Float.parseFloat(localBalanceVal)));

            StringBuilder builder = new StringBuilder();
            String googlePriceStr = "";
            try {
                // Uses the item's and the product's preformatted price strings only when price
                // strings are shown and the item's string is valid; otherwise both are built from
                // the micro-unit values.
                if (ThemeUtils.isShowGooglePriceStr()) {
                    if (ThemeUtils.isErrorGooglePriceStr(themeItem.getGooglePriceStr())) {
                        googlePriceStr = getAppropriateString(builder, themeItem, goodsInfoVo);
                    } else {
                        builder.append(themeItem.getGooglePriceStr());
                        googlePriceStr = goodsInfoVo.getGooglePriceStr();
                    }
                } else {
                    googlePriceStr = getAppropriateString(builder, themeItem, goodsInfoVo);
                }

            } catch (Exception e) {
                LogUtils2.d(TAG, "setText Exception is " + e);
            }

            mResPriceView.setText(builder);
            mBalanceView.setText(String.valueOf(localBalanceVal));

            // Shows the item's price text equal to the resource price, passed through
            // handleDecimal with 1, plus the unit string.
            mExchangeRateFormula.setText(builder + "=" + MathUtils.handleDecimal(resPrice,1) + getResources().getString(R.string.import_unit));
            mActualExchangeFormula.setText(googlePriceStr + '=' + mBalanceNum + getResources().getString(R.string.import_unit));
            mActualPayNum.setText(googlePriceStr);

        }
    }


    public void setTypeAndFrom(String type, String from){
        dialogType = type;
        dialogFrom = from;
    }

    @Override
    public LinearLayout getRootView() {
        return mRootView;
    }
}
