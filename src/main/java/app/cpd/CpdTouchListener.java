/*
 * One touch listener class serves three owners, and kind decides how the untyped target is cast
 * and handled. Kind 0 dims the item's button on press and restores it when the press ends, without
 * consuming the event. Kind 1 and every other value hand the event to static touch handlers on the
 * window and layout classes.
 */
package app.cpd;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.cpd.ResCpdExchangeAppItem;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PayResCpdLayout;

/**
 * 0 -> ResCpdExchangeAppItem
 * 1 -> FreePickUpBottomWindow
 * other -> PayResCpdLayout
 */
public final class CpdTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Cast according to kind, so a target of the wrong type for its kind throws ClassCastException
     * on the first touch.
     */
    public final Object target;

    public CpdTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                final ResCpdExchangeAppItem item = (ResCpdExchangeAppItem) this.target;
                final int DEFAULT_TYPE = ResCpdExchangeAppItem.DEFAULT_TYPE;
                int action = event.getAction();
                // Action 0 is ACTION_DOWN, and 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and
                // ACTION_OUTSIDE. Every way a press can end therefore brings the alpha back from
                // 0.3 to 1.0.
                if (action == 0) {
                    item.animateButtonAlpha(1.0F, 0.3F, 200);
                } else if (action == 1 || action == 3 || action == 4) {
                    item.animateButtonAlpha(0.3F, 1.0F, 200);
                }
                // Returning false leaves the event unconsumed, so the button's click listener
                // still gets the tap.
                return false;
            }
            case 1: {
                return FreePickUpBottomWindow.onRedeemTouch((FreePickUpBottomWindow) this.target, v, event);
            }
            default:
                return PayResCpdLayout.onCpdInstallBtnTouch((PayResCpdLayout) this.target, v, event);
        }
    }
}
