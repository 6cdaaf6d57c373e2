/*
 * Drives a discount countdown in the purchase popup. Each tick rewrites the countdown text from
 * the theme item's remaining end time. When the timer finishes, the countdown module is hidden and
 * the popup's countdown is cancelled, unless the module is null.
 */
package app.pay.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.evmerel.theme.pay.PurchasePopUpWindow;
import com.evmerel.theme.utils.ResListUtils;

public class PurchaseCountDownTimer extends CountDownTimer {
    public final PurchasePopUpWindow popupWindow;

    public PurchaseCountDownTimer(PurchasePopUpWindow popupWindow, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popupWindow = popupWindow;
    }

    @Override
    public void onFinish() {
        if (popupWindow.discountCountdownModule != null) {
            popupWindow.discountCountdownModule.setVisibility(View.GONE);
            popupWindow.cancelCountDown();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text comes from the item's own remaining time, not from millisUntilFinished.
        popupWindow.discountCountdown.setText(
            ResListUtils.getListCountDownString(popupWindow.themeItem.getRealEndLeftTime())
        );
    }
}
