package app.appbar;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

/**
 * Touch hit tests on views: whether a point falls on a view, and whether a view scrolls.
 */
public final class HitTestUtil {
    private HitTestUtil() {
    }

    /** Whether the point, in screen coordinates, lies on the view as it shows on screen. */
    public static boolean hitTest(View v, PointF anchor) {
        return hitTestInclusive(v, anchor, false);
    }

    /** As hitTest; with inclusive, a point on the right or bottom edge counts too. */
    public static boolean hitTestInclusive(View v, PointF anchor, boolean inclusive) {
        if (v == null || anchor == null || !v.isShown()) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float right = location[0] + v.getWidth();
        float bottom = location[1] + v.getHeight();
        if (inclusive) {
            return anchor.x >= location[0] && anchor.x <= right && anchor.y >= location[1] && anchor.y <= bottom;
        }
        return anchor.x >= location[0] && anchor.x < right && anchor.y >= location[1] && anchor.y < bottom;
    }

    /**
     * Whether the point (x, y), in the parent's coordinates, lies on the child. outOffset gets what
     * turns parent coordinates into the child's.
     */
    public static boolean isTouchPointInView(ViewGroup parent, View child, float x, float y, PointF outOffset) {
        float offsetX = parent.getScrollX() - child.getLeft();
        float offsetY = parent.getScrollY() - child.getTop();
        float localX = x + offsetX;
        float localY = y + offsetY;
        boolean inside = child.getVisibility() == View.VISIBLE && localX >= 0 && localY >= 0
                && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outOffset != null) {
            outOffset.set(offsetX, offsetY);
        }
        return inside;
    }

    /** Lists, scroll views, web views and any view that can still scroll vertically. */
    public static boolean isScrollableView(View view) {
        if (view == null) {
            return false;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof WebView || view instanceof ScrollingView) {
            return true;
        }
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }
}
