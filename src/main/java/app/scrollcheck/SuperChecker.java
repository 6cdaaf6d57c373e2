package app.scrollcheck;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.appbar.HitTestUtil;

/**
 * Tells whether a content view can still scroll up or down. While a touch point is set (in the
 * content's coordinates), the check also goes down into the child under the touch, so a nested
 * list that can scroll blocks the pull as well.
 */
public final class SuperChecker {
    /** Set for content laid out under a header view. */
    public boolean baseOnHeadview;
    public PointF touchPoint;

    public boolean canScrollUp(View view) {
        return canScroll(view, -1, touchPoint == null ? null : new PointF(touchPoint.x, touchPoint.y));
    }

    public boolean canScrollDown(View view) {
        return canScroll(view, 1, touchPoint == null ? null : new PointF(touchPoint.x, touchPoint.y));
    }

    private static boolean canScroll(View view, int direction, PointF point) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (point != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            PointF offset = new PointF();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (HitTestUtil.isTouchPointInView(group, child, point.x, point.y, offset)) {
                    point.offset(offset.x, offset.y);
                    return canScroll(child, direction, point);
                }
            }
        }
        return false;
    }
}
