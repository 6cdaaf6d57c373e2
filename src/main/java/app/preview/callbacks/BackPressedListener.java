/*
 * Handles a confirmed back press on the preview by closing the topmost purchase-related window. It
 * marks the press as handled, then checks the exchange window, the free pick-up window and the
 * purchase service in that order, and acts only on the first one that is non-null.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ClickCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class BackPressedListener implements ClickCallback {

    public final ResBasePreview preview;

    public BackPressedListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(int type, boolean buttonTrue) {
        // A false button flag leaves everything untouched, including backPressHandled.
        if (!buttonTrue) {
            return;
        }
        ResBasePreview preview = this.preview;
        preview.backPressHandled = true;
        if (preview.exchangeUpWindow != null) {
            preview.exchangeUpWindow.hidePurchaseLayout();
            ThemeLog.i("ResBasePreview", "==onBackPressed==mExchangeUpBottomWindow");
        } else if (preview.freePickUpWindow != null) {
            // A visible smart window is closed on its own first, so the free pick-up window stays
            // open until a further back press.
            if (preview.smartWindowView != null && preview.smartWindowView.getVisibility() == View.VISIBLE) {
                preview.smartWindowView.setVisibility(View.GONE);
                ThemeLog.i("ResBasePreview", "==onBackPressed==mSmartWindowView");
            } else {
                preview.freePickUpWindow.setHideFreeDialog(true);
                preview.freePickUpWindow.hidePurchaseLayout();
                ThemeLog.i("ResBasePreview", "==onBackPressed==mFreePickUpBottomWindow");
            }
        } else if (preview.purchaseService != null) {
            // The service is hidden, destroyed and then cleared, so this branch acts once for each
            // service instance.
            preview.purchaseService.hidePurchaseLayout();
            preview.purchaseService.onDestroy();
            preview.purchaseService = null;
            ThemeLog.i("ResBasePreview", "==onBackPressed==showTrialGuideLayout");
        }
    }
}
