/*
 * Sends touch events on a FreePickUpBottomWindow to its redeem-content handler for index 0, or to
 * its earn-gold handler for any other index.
 */
package com.evmerel.theme.widget;

import android.view.MotionEvent;
import android.view.View;

public final class FreePickUpTouchListener implements View.OnTouchListener {
public final int index;
public final FreePickUpBottomWindow window;

public FreePickUpTouchListener(FreePickUpBottomWindow window, int index) {
    super();
    this.index = index;
    this.window = window;
}
@Override
public final boolean onTouch(View v, MotionEvent m) {
    int index = this.index;
    FreePickUpBottomWindow window = this.window;
    switch (index) {
        case 0: {
            // The handler's boolean is returned unchanged, so when it returns true the event is
            // consumed and the view's own touch handling does not run.
            return FreePickUpBottomWindow.onRedeemContentTouch(window, v, m);
        }
        default: {
            return FreePickUpBottomWindow.onEarnGoldContentTouch(window, v, m);
        }
    }
}
}
