package cache;

import android.view.View;

import app.point.ui.NotifyManager;

import com.torviria.widget.sheet.VBottomSheetBehavior;

import androidx.core.math.MathUtils;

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
            // Lower bound sits 35 px above the expanded offset when dragAboveExpanded is set; upper
            // bound is parentHeight when hideable, else collapsedOffset.
            return MathUtils.clamp(deRebound, behavior.getExpandedOffset() - (behavior.dragAboveExpanded ? 35 : 0), behavior.hideable ? behavior.parentHeight : behavior.collapsedOffset);
        } else if (!behavior.hideable) {
            if (child.getTop() >= behavior.collapsedOffset) {
                int i2 = newTop - yVel;
                int i3 = child.getTop() - behavior.collapsedOffset;
                // Past collapsedOffset, the drag keeps 0.3 of yVel, fading linearly to nothing at 350 px.
                // Example: 175 px past, yVel 100 gives (1 - 0.5) * 100 * 0.3 = 15.
                int i4 = i2 + (i3 == 0 ? (int) (yVel * 0.3f) : Math.abs(i3) < 350 ? (int) ((1.0f - (Math.abs(i3) / 350.0f)) * yVel * 0.3f) : 0);
                // Allows up to 350 px of overshoot below collapsedOffset, and above the expanded offset
                // when dragAboveExpanded is set.
                return MathUtils.clamp(i4, behavior.getExpandedOffset() - (behavior.dragAboveExpanded ? 350 : 0), behavior.collapsedOffset + 350);
            } else {
                return MathUtils.clamp(newTop, behavior.getExpandedOffset() - (behavior.dragAboveExpanded ? 35 : 0), behavior.collapsedOffset + 35);
            }
        } else {
            return MathUtils.clamp(newTop, behavior.getExpandedOffset() - (behavior.dragAboveExpanded ? 35 : 0), behavior.parentHeight);
        }
    }

    public final int getSettleTarget() {
        VBottomSheetBehavior<?> behavior = (VBottomSheetBehavior<?>)target;
        return behavior.hideable ? behavior.parentHeight : behavior.collapsedOffset;
    }

    public final void onSlide(View bottomSheet, int top) {
        VBottomSheetBehavior<?> behavior = (VBottomSheetBehavior<?>)target;
        // Listeners hear the raw top before any correction below.
        behavior.dispatchOnSlide(top);

        // Above the expanded offset, the sheet is either moved back to it (snapToExpanded) or its
        // bottom is pinned at parentHeight.
        if (top < behavior.getExpandedOffset()) {
            if (behavior.snapToExpanded) {
                behavior.moveSheetTop(behavior.getExpandedOffset(), bottomSheet);
            } else {
                bottomSheet.layout(bottomSheet.getLeft(), bottomSheet.getTop(), bottomSheet.getRight(), behavior.parentHeight);
            }
        } else if (!behavior.settling) {
            behavior.moveSheetTop(top, bottomSheet);
        }
    }
}
