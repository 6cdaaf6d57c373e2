/*
 * Builds the checkout sheet in code from vertical LinearLayouts: product, pay method, hint, then a
 * loading view, filled from the trade and order info. Tapping the pay method row and cancelling
 * the sheet both go through sendResult. Its flag lets the listener hear one result per dialog, and
 * that result is always exit without payment. The vertical helper is shared with CombPayDialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.googlepay.sdk.bean.CombPaymentInfo;
import com.vivo.googlepay.sdk.bean.PayOrderInfo;
import com.vivo.googlepay.sdk.bean.PayTradeInfo;
import com.vivo.googlepay.sdk.widget.LoadingView;

/**
 * The bottom sheet of the checkout: the order and its pay method. The pay service is a stand-in
 * in this build, so choosing the method or closing the sheet ends the checkout unpaid.
 */
public class PayDialog extends Dialog {
    /**
     * This dialog always sends true, false and null: leave the checkout, not paid, no combined
     * payment.
     */
    public interface Listener {
        void onPayDialogResult(boolean isExitActivity, boolean isPaySuccess, CombPaymentInfo combPaymentInfo);
    }

    public final Context mContext;
    public final LinearLayout mContentLayout;
    public final ImageView mLogoView;
    public final TextView mTitleView;
    public final LinearLayout mProductLayout;
    public final TextView mProductNameView;
    public final TextView mProductPriceView;
    public final View mDividerView;
    public final LinearLayout mPayMethodLayout;
    public final TextView mPayMethodView;
    public final TextView mCoinNameView;
    public final TextView mAmountView;
    public final TextView mHintView;
    public final LinearLayout mBottomLayout;
    public final LoadingView mLoadingView;
    private final Listener mListener;
    /**
     * Set by the first sendResult and never cleared, so later clicks or cancels report nothing.
     */
    private boolean mResultSent;

    public PayDialog(Context context, PayTradeInfo payTradeInfo, PayOrderInfo payOrderInfo, Listener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mContentLayout = vertical(context);
        mLogoView = new ImageView(context);
        mTitleView = new TextView(context);
        mProductLayout = vertical(context);
        mProductNameView = new TextView(context);
        mProductPriceView = new TextView(context);
        mDividerView = new View(context);
        mPayMethodLayout = vertical(context);
        mPayMethodView = new TextView(context);
        mCoinNameView = new TextView(context);
        mAmountView = new TextView(context);
        mHintView = new TextView(context);
        mBottomLayout = vertical(context);
        mLoadingView = new LoadingView(context);

        // payTradeInfo must not be null; only the order info is checked.
        mProductNameView.setText(payTradeInfo.getSku());
        // With no order info, the price, currency and amount views stay empty.
        if (payOrderInfo != null) {
            mProductPriceView.setText(payOrderInfo.getPayOrderAmount());
            mCoinNameView.setText(payOrderInfo.getCurrency());
            mAmountView.setText(payOrderInfo.getOrderAmount());
        }
        mProductLayout.addView(mProductNameView);
        mProductLayout.addView(mProductPriceView);
        mPayMethodLayout.addView(mPayMethodView);
        mPayMethodLayout.addView(mCoinNameView);
        mPayMethodLayout.addView(mAmountView);
        mBottomLayout.addView(mHintView);
        mContentLayout.addView(mLogoView);
        mContentLayout.addView(mTitleView);
        mContentLayout.addView(mProductLayout);
        // A divider one pixel high across the full width.
        mContentLayout.addView(mDividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mContentLayout.addView(mPayMethodLayout);
        mContentLayout.addView(mBottomLayout);
        // Added last, so it sits under the bottom layout.
        mContentLayout.addView(mLoadingView);
        setContentView(mContentLayout);

        mPayMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not run the cancel listener, so the result is sent here explicitly.
                dismiss();
                sendResult();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                // Back press or a touch outside cancels; Dialog.cancel also dismisses the sheet.
                sendResult();
            }
        });
        // Applied once here; a later configuration change needs another call from outside.
        updateConfiguration(context.getResources().getConfiguration());
    }

    private void sendResult() {
        if (!mResultSent && mListener != null) {
            // The flag is set before the listener runs, so a call back into sendResult from the
            // listener sends nothing more.
            mResultSent = true;
            mListener.onPayDialogResult(true, false, null);
        }
    }

    /**
     * Package-private so CombPayDialog builds its layouts the same way.
     */
    static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /** Keeps the sheet full width at the bottom of the screen. */
    public void updateConfiguration(Configuration configuration) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
