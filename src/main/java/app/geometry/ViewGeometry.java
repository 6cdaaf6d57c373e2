package app.geometry;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.appbar.HitTestUtil;

/**
 * Touch geometry of views for the pull-to-refresh scroll search: hit tests and which views scroll.
 */
public final class ViewGeometry {
    /** Pagers, searched into rather than taken as the scroll target. */
    public static final String IGNORED_GROUP_CLASS_NAME = "androidx.viewpager.widget.ViewPager";
    public static final String IGNORED_CONTAINER_CLASS_NAME = "androidx.viewpager2.widget.ViewPager2";

    private ViewGeometry() {
    }

    /** Whether (x, y), in the parent's coordinates, lies on the child; out gets the parent-to-child shift. */
    public static boolean isTouchPointInView(ViewGroup parent, View child, float x, float y, PointF out) {
        return HitTestUtil.isTouchPointInView(parent, child, x, y, out);
    }

    public static boolean isScrollableView(View view) {
        return HitTestUtil.isScrollableView(view);
    }
}
