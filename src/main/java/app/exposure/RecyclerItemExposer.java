/*
 * Reports which items of a RecyclerView are on screen to an ItemExposeListener.
 * setRecyclerItemExposeListener stores the views and the listener and attaches an
 * ExposeScrollListener, which calls handleCurrentVisibleItems when scrolling stops and on the
 * first scroll callback. That method reads the visible position range from the layout manager and
 * keeps items whose view is shown, passes TextViewUtils.viewVisibleOverHalf and is non-empty along
 * the scroll axis. It then passes the result to the listener. firstVisible is shared state:
 * ExposeScrollListener clears it, and setFirstVisible can set it again to re-arm the first-scroll
 * check.
 */
package app.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计RecyclerView中Item曝光功能实现类
 */
public final class RecyclerItemExposer {
    private static final String TAG = "RecyclerViewItemExpose";

    public RecyclerView recyclerView;
    /**
     * When this is set, visibility and positions are read from this view instead of recyclerView.
     */
    public RecyclerView parentRecyclerView;
    public ItemExposeListener listener;
    /**
     * ExposeScrollListener reads and clears this flag; while it is true, the next onScrolled call
     * runs a check.
     */
    public boolean firstVisible = true;

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, ItemExposeListener listener) {
        setRecyclerItemExposeListener(recyclerView, null, listener);
    }

    public void setIsFromCute(boolean isFromCute) {
    }

    public void setFirstVisible(boolean firstVisible) {
        this.firstVisible = firstVisible;
    }

    /**
     * 设置RecyclerView中Item曝光监听
     *
     * @param recyclerView       指定的RecyclerView
     * @param parentRecyclerView 外层的RecyclerView，用Item是否可见的判断，如果没有外层RecyclerView则设置为空
     * @param listener           Item曝光监听器
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, RecyclerView parentRecyclerView, ItemExposeListener listener) {
        // The fields are stored even when recyclerView is null, so handleCurrentVisibleItems can
        // still use parentRecyclerView. Each call with a non-null view adds another scroll
        // listener to that view.
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.parentRecyclerView = parentRecyclerView;
        if (recyclerView == null) {
            return;
        }
        ExposeScrollListener mExposeScrollListener = new ExposeScrollListener(this);
        recyclerView.addOnScrollListener(mExposeScrollListener);
    }

    public void handleCurrentVisibleItems() {
        // With a parent set, the layout manager and positions come from the parent, so the
        // listener receives the parent's positions rather than those of recyclerView.
        RecyclerView targetRv = (parentRecyclerView != null) ? parentRecyclerView : recyclerView;
        // Nothing is reported while the target is hidden, not shown, or has no part inside the
        // window.
        if (targetRv == null || targetRv.getVisibility() != View.VISIBLE || !targetRv.isShown() || !targetRv.getGlobalVisibleRect(new Rect())) {
            return;
        }
        try {
            int[] fstAndLstVisiblePosition = new int[2];
            int layoutOrientation = RecyclerView.VERTICAL;
            RecyclerView.LayoutManager layoutManager = targetRv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // GridLayoutManager is tested first because it is a subclass of LinearLayoutManager;
            // both branches read the same values. Orientation defaults to vertical for any other
            // manager.
            if (layoutManager instanceof GridLayoutManager) {
                fstAndLstVisiblePosition[0] = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                fstAndLstVisiblePosition[1] = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                layoutOrientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                fstAndLstVisiblePosition[0] = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                fstAndLstVisiblePosition[1] = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                layoutOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Each span reports its own first and last visible position, and the overall range
                // runs from the smallest first to the largest last. For example, firsts [4, 2, 3]
                // and lasts [9, 11, 10] give the range 2..11.
                StaggeredGridLayoutManager sgrm = (StaggeredGridLayoutManager) layoutManager;
                int[] firstPositions = new int[sgrm.getSpanCount()];
                int[] endPositions = new int[sgrm.getSpanCount()];
                sgrm.findFirstVisibleItemPositions(firstPositions);
                sgrm.findLastVisibleItemPositions(endPositions);
                int firstVisiablePosition = firstPositions[0];
                for (int i = 1; i < firstPositions.length; i++) {
                    if (firstVisiablePosition > firstPositions[i]) {
                        firstVisiablePosition = firstPositions[i];
                    }
                }
                int lastVisiablePosition = endPositions[0];
                for (int i = 1; i < endPositions.length; i++) {
                    if (lastVisiablePosition < endPositions[i]) {
                        lastVisiablePosition = endPositions[i];
                    }
                }

                fstAndLstVisiblePosition[0] = firstVisiablePosition;
                fstAndLstVisiblePosition[1] = lastVisiablePosition;
                layoutOrientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }

            if (fstAndLstVisiblePosition.length < 2) {
                return;
            }
            ThemeLog.i(TAG, "The starting position of the visible item in the screen：" + fstAndLstVisiblePosition[0] + "---" + fstAndLstVisiblePosition[1]);

            List<Integer> visibleItem = new ArrayList<>();

            // Positions whose view is not laid out return null and are skipped, as are views that
            // are not visible or not shown.
            for (int i = fstAndLstVisiblePosition[0]; i <= fstAndLstVisiblePosition[1]; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView == null || itemView.getVisibility() != View.VISIBLE || !itemView.isShown()) {
                    continue;
                }

                Rect mScreenVisibleRect = new Rect();
                if (itemView.getGlobalVisibleRect(mScreenVisibleRect) && TextViewUtils.viewVisibleOverHalf(itemView)) {
                    // Only the size along the scroll direction counts: a vertical list needs a
                    // visible height above 0, and a horizontal one needs a visible width above 0.
                    boolean isVisible = (layoutOrientation == RecyclerView.VERTICAL && mScreenVisibleRect.height() > 0)
                            || (layoutOrientation == RecyclerView.HORIZONTAL && mScreenVisibleRect.width() > 0);

                    if (isVisible) {
                        visibleItem.add(i);
                    }
                }
            }

            // This fallback applies when no item passed the checks. For Linear and Grid managers,
            // every completely visible position is reported instead; staggered grids get no
            // fallback.
            if (visibleItem.isEmpty() && layoutManager instanceof LinearLayoutManager) {
                int fstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                int lstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                ThemeLog.d(TAG, "handleCurrentVisibleItems firstPosition  " + fstVisibleItemPosition + "  lastPosition  " + lstVisibleItemPosition);
                for (int i = fstVisibleItemPosition; i <= lstVisibleItemPosition; i++) {
                    visibleItem.add(i);
                }
            }

            // The listener is only called with a non-empty list. An exception anywhere in this
            // method, including from the listener, is logged by the catch below rather than
            // rethrown.
            if (!visibleItem.isEmpty()) {
                listener.onItemViewVisible(visibleItem);
                ThemeLog.d(TAG, "mItemOnExposeListener.onItemViewVisible , " + visibleItem);
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "handleCurrentVisibleItems: ", e);
        }
    }

}
