package cache;

import android.view.View;

import app.point.ui.NotifyManager;

import com.torviria.widget.sheet.VBottomSheetBehavior;

import kotlinx.coroutines.d0_2;

/**
 * Holds a target object together with a long value; when the target is a bottom sheet behavior,
 * it computes the sheet's drag offsets.
 */
public class SheetSettleHelper {
    public final Object target;
    public long timeoutMillis;

    public SheetSettleHelper(VBottomSheetBehavior<?> target) {
        this.target = target;
    }

    /**
     * Stores the long in timeoutMillis; with this target the sheet methods below fail their casts.
     */
    public SheetSettleHelper(NotifyManager manager, long cacheMaxBytes) {
        target = manager;
        this.timeoutMillis = cacheMaxBytes;
    }

    /**
     * Same as above: only the VBottomSheetBehavior constructor makes the sheet methods usable.
     */
    public SheetSettleHelper(CacheDirProvider provider, long cacheMaxBytes) {
        this.timeoutMillis = cacheMaxBytes;
        target = provider;
    }

    /** Clamps the dragged top, damping the movement when dragged past the collapsed offset. */
    public final int computeSettleOffset(View child, int newTop, int yVel) {
        // Throws ClassCastException unless this helper was built with a VBottomSheetBehavior.
        VBottomSheetBehavior<?> behavior = (VBottomSheetBehavior<?>)target;
        if (child.getTop() <= behavior.getExpandedOffset()) {
            int deRebound = newTop - yVel;
            int reduceSpeed = Math.abs(behavior.getExpandedOffset() - newTop) / 4;
            // Damping shrinks as the top moves away from the expanded offset; +5 avoids dividing
            // by zero. Example: offset 60, newTop 100, yVel 20 gives reduceSpeed 10 and 80 + 20/15
            // = 81.
            deRebound += yVel / (reduceSpeed + 5);
            // Lower bound sits 35 px above the expanded offset when g0 is set; upper bound is D
            // when q is set, else p.
            return d0_2.i(deRebound, behavior.getExpandedOffset() - (behavior.g0 ? 35 : 0), behavior.q ? behavior.D : behavior.p);
        } else if (!behavior.q) {
            if (child.getTop() >= behavior.p) {
                int i2 = newTop - yVel;
                int i3 = child.getTop() - behavior.p;
                // Past p, the drag keeps 0.3 of yVel, fading linearly to nothing at 350 px.
                // Example: 175 px past, yVel 100 gives (1 - 0.5) * 100 * 0.3 = 15.
                int i4 = i2 + (i3 == 0 ? (int) (yVel * 0.3f) : Math.abs(i3) < 350 ? (int) ((1.0f - (Math.abs(i3) / 350.0f)) * yVel * 0.3f) : 0);
                // Allows up to 350 px of overshoot below p, and above the expanded offset when g0
                // is set.
                return d0_2.i(i4, behavior.getExpandedOffset() - (behavior.g0 ? 350 : 0), behavior.p + 350);
            } else {
                return d0_2.i(newTop, behavior.getExpandedOffset() - (behavior.g0 ? 35 : 0), behavior.p + 35);
            }
        } else {
            return d0_2.i(newTop, behavior.getExpandedOffset() - (behavior.g0 ? 35 : 0), behavior.D);
        }
    }

    public final int getSettleTarget() {
        VBottomSheetBehavior<?> behavior = (VBottomSheetBehavior<?>)target;
        return behavior.q ? behavior.D : behavior.p;
    }

    public final void onSlide(View bottomSheet, int top) {
        VBottomSheetBehavior<?> behavior = (VBottomSheetBehavior<?>)target;
        // Listeners hear the raw top before any correction below.
        behavior.dispatchOnSlide(top);

        // Above the expanded offset, the sheet is either moved back to it (T) or its bottom is
        // pinned at D.
        if (top < behavior.getExpandedOffset()) {
            if (behavior.T) {
                behavior.d(behavior.getExpandedOffset(), bottomSheet);
            } else {
                bottomSheet.layout(bottomSheet.getLeft(), bottomSheet.getTop(), bottomSheet.getRight(), behavior.D);
            }
        } else if (!behavior.j0) {
            behavior.d(top, bottomSheet);
        }
    }
}
