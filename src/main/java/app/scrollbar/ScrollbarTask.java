/*
 * A Runnable that performs one of four actions on its FastScrollController, selected by kind. Kind
 * 0 shows the scroller and kind 1 hides the thumb. Kind 2 fades the scrollbar out, first pushing
 * the thumb toward the edge when hasPrevious is set. Any other kind activates the thumb by
 * widening it and animating it to the new bounds.
 */
package app.scrollbar;

import android.graphics.Rect;
import android.view.View;

import com.torviria.widget.scrollbar.R;

import app.privacy.AnimatorDispatcher;

public final class ScrollbarTask implements Runnable {
    public final int kind;
    public final FastScrollController owner;

    public ScrollbarTask(FastScrollController fastScrollController, int i) {
        this.kind = i;
        this.owner = fastScrollController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FastScrollController fastScrollController = this.owner;
        switch (i) {
            case 0:
                fastScrollController.show();
                return;
            case 1:
                fastScrollController.hideThumb();
                return;
            case 2:
                boolean z = fastScrollController.hasPrevious;
                FastScrollController.ScrollFadeHandler fadeHandler = fastScrollController.animationHelper;
                if (z) {
                    View view = fastScrollController.thumbView;
                    fadeHandler.hideTowardEdge(view);
                }
                View view2 = fastScrollController.scrollbarView;
                fadeHandler.fadeOut(view2);
                return;
            default:
                // The reveal flag and the state update are set before the bounds are changed.
                fastScrollController.pendingReveal = true;
                fastScrollController.updateState(true);
                // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
                int i2 = fastScrollController.view.getLayoutDirection() == 1 ? 1 : 0;
                int dimensionPixelSize = fastScrollController.context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_thumbview_activated_length_rom13_5);
                // Widen the thumb toward the content side (right in RTL, left otherwise)
                if (i2 != 0) {
                    fastScrollController.thumbRight += dimensionPixelSize;
                } else {
                    // In LTR, a thumbLeft of 100 with a 12 px dimension becomes 88. The field is
                    // changed in place, so running this kind twice widens the thumb twice.
                    fastScrollController.thumbLeft -= dimensionPixelSize;
                }
                // The target Rect reads the bounds after the widening, so the animation ends at
                // the activated size.
                Rect rect = new Rect(fastScrollController.thumbLeft, fastScrollController.thumbTop, fastScrollController.thumbRight, fastScrollController.thumbBottom);
                AnimatorDispatcher animatorDispatcher = new AnimatorDispatcher(1, fastScrollController);
                fastScrollController.animateThumbTo(rect, animatorDispatcher);
                return;
        }
    }
}
