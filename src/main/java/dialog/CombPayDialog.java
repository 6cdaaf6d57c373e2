package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.googlepay.sdk.bean.CombPaymentInfo;

/**
 * The bottom sheet of a combined payment: the account balance and the amount left to pay, with a
 * progress bar while the purchase runs. Closing it tells the listener to leave the checkout.
 */
public class CombPayDialog extends Dialog {
    public interface Listener {
        void onCombPayDialogResult(boolean isExitActivity);
    }

    public final Context mContext;
    public final LinearLayout mContentLayout;
    public final ImageView mLogoView;
    public final TextView mTitleView;
    public final TextView mBalanceView;
    public final TextView mBalanceAmountView;
    public final LinearLayout mBottomLayout;
    private final ProgressBar mLoadingView;

    public CombPayDialog(Context context, CombPaymentInfo combPaymentInfo, final Listener listener) {
        super(context);
        mContext = context;
        mContentLayout = PayDialog.vertical(context);
        mLogoView = new ImageView(context);
        mTitleView = new TextView(context);
        mBalanceView = new TextView(context);
        mBalanceAmountView = new TextView(context);
        mBottomLayout = PayDialog.vertical(context);
        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(View.GONE);

        mTitleView.setText(combPaymentInfo.getPayAmount());
        mBalanceView.setText(combPaymentInfo.getCurrency());
        mBalanceAmountView.setText(combPaymentInfo.getAccountBalance());
        mContentLayout.addView(mLogoView);
        mContentLayout.addView(mTitleView);
        mContentLayout.addView(mBalanceView);
        mContentLayout.addView(mBalanceAmountView);
        mBottomLayout.addView(mLoadingView);
        mContentLayout.addView(mBottomLayout);
        setContentView(mContentLayout);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (listener != null) {
                    listener.onCombPayDialogResult(true);
                }
            }
        });
        updateConfiguration(context.getResources().getConfiguration());
    }

    /** Stops the progress without showing any result. */
    public void hideLoadingWithoutResult() {
        mLoadingView.setVisibility(View.GONE);
    }

    /** Ends the purchase: the sheet closes and so does the checkout screen. */
    public void showResultAndFinish(int responseCode, Activity activity) {
        hideLoadingWithoutResult();
        dismiss();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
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
