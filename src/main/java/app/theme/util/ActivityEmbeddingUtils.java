package app.theme.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;

/**
 * Blur helpers of the common layout: the padding that keeps a scroll target's content clear of the
 * blurred top and bottom bars, the bar rects recorded on the target, and the list geometry that
 * the item decorations need.
 */
public final class ActivityEmbeddingUtils {
    private ActivityEmbeddingUtils() {
    }

    /**
     * Sets the scroll target's top (or bottom) padding to the bar's blur offset and lets the
     * content scroll under the bar. A target that was at its start (scrollOffset 0 or less) is
     * kept there, so its first item shows below the top bar.
     */
    public static void applyBlurOffset(VCommonLayoutCoordinator coordinator, View target, int offset, boolean top, int scrollOffset) {
        if (target == null || offset < 0) {
            return;
        }
        if ((top ? target.getPaddingTop() : target.getPaddingBottom()) == offset) {
            return;
        }
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).setClipToPadding(false);
        }
        if (top) {
            VViewUtils.setPaddingRelative(target, target.getPaddingStart(), offset, target.getPaddingEnd(), target.getPaddingBottom());
            if (scrollOffset <= 0) {
                if (target instanceof RecyclerView) {
                    ((RecyclerView) target).scrollToPosition(0);
                } else {
                    target.scrollTo(target.getScrollX(), 0);
                }
            }
        } else {
            VViewUtils.setPaddingRelative(target, target.getPaddingStart(), target.getPaddingTop(), target.getPaddingEnd(), offset);
        }
    }

    /**
     * Records the top and bottom bar rects on the scroll target; a null rect leaves its side as it
     * was. The blur offset sits in the rect's bottom field.
     */
    public static void updateBlurRects(View target, Rect topRect, Rect bottomRect) {
        if (target == null) {
            return;
        }
        if (topRect != null) {
            VViewUtils.setTag(target, R.id.orginui_vcommonlayout_toptargetview_blur_paddingtop_total, new Rect(topRect));
        }
        if (bottomRect != null) {
            VViewUtils.setTag(target, R.id.orginui_vcommonlayout_toptargetview_blur_paddingbottom_total, new Rect(bottomRect));
        }
    }

    /** Whether the list's layout manager lays items out from the end. */
    public static boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }
        return false;
    }

    /** The number of columns (spans) of a grid or staggered grid; any other layout has one. */
    public static int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /** The row (span group) of the item at this position; outside a grid each item is its own row. */
    public static int getSpanGroupIndex(RecyclerView.LayoutManager layoutManager, int position) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
        }
        return position;
    }
}
