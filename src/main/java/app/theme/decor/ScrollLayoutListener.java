/*
 * Listens for layout changes on a scroll target and counts its items after each layout. It uses
 * that count to update the search-result bottom blur, then asks the owning BlurMergeScroll to
 * recompute blur. Two reused Rects hold the previous and current bounds: the first layout creates
 * them, and later layouts compare their heights.
 */
package app.theme.decor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vcoordinatorlayout.AppBarOffsetUtils;

public final class ScrollLayoutListener implements View.OnLayoutChangeListener {

    public final BlurMergeScroll owner;
    public Rect oldBounds = null;
    public Rect newBounds = null;
    public boolean pending = false;
    /**
     * Item count from the most recent layout; 0 before the first one and whenever the view type or
     * adapter is not recognised.
     */
    public int itemCount = 0;

    public ScrollLayoutListener(BlurMergeScroll owner) {
        this.owner = owner;
    }

    /**
     * Acts only when the owner's target is the coordinator's search-result scroll view. In
     * mask-only mode, it also needs a search view that has a list mask. With items, the bottom
     * blur alpha is just enabled. With none, it is enabled, the callback gets a bottom progress of
     * 1.0, and then it is disabled again.
     */
    public final void updateBottomBlur() {
        if (owner.scrollTarget != owner.coordinator.getTitleAddMoreSearchViewResultScrollView()) {
            return;
        }
        if (!owner.coordinator.searchResultBottomBlurMaskOnly || (owner.coordinator.getSearchView() != null && ((VSearchView) owner.coordinator.getSearchView()).getSearchListMask() != null)) {
            if (itemCount > 0) {
                owner.coordinator.setRefreshBottomViewBlurAlpha(true);
            } else {
                owner.coordinator.setRefreshBottomViewBlurAlpha(true);
                owner.scrollCallback.onScrollBottomCalculated(1.0f);
                owner.coordinator.setRefreshBottomViewBlurAlpha(false);
            }
        }
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int oldCount = itemCount;
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }
        } else if (view instanceof NestedScrollView) {
            View child = VViewUtils.getChildAt((NestedScrollView) view, 0);
            if (child instanceof ViewGroup) {
                itemCount = ((ViewGroup) child).getChildCount();
            } else {
                // A NestedScrollView with a single non-group child counts one item; the ScrollView
                // branch below counts that case as zero.
                itemCount = child != null ? 1 : 0;
            }
        } else if (view instanceof ScrollView) {
            View child = VViewUtils.getChildAt((ScrollView) view, 0);
            if (child instanceof ViewGroup) {
                itemCount = ((ViewGroup) child).getChildCount();
            } else {
                itemCount = 0;
            }
        } else if (view instanceof ListView) {
            Adapter adapter = ((ListView) view).getAdapter();
            if (adapter != null) {
                itemCount = adapter.getCount();
            } else {
                itemCount = 0;
            }
        } else {
            itemCount = 0;
        }
        updateBottomBlur();
        boolean countChanged = oldCount != itemCount;
        // After the first layout, the Rects are reused. If AppBarOffsetUtils.isNearTarget accepts
        // the new and old heights with tolerance 4, blur is refreshed and the method returns, so
        // the positive-height check below is reached only on larger changes.
        if (oldBounds != null && newBounds != null) {
            oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
            newBounds.set(left, top, right, bottom);
            if (AppBarOffsetUtils.isNearTarget(newBounds.height(), oldBounds.height(), 4.0f, owner.coordinator.layoutToleranceInclusive)) {
                if (countChanged) {
                    owner.refreshBlur();
                } else {
                    owner.refreshBlur();
                }
                return;
            }
        } else {
            // The first layout only records bounds and then falls through to the height check, so
            // a view laid out with positive height refreshes blur at once.
            oldBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
            newBounds = new Rect(left, top, right, bottom);
        }
        // Zero or negative heights skip the refresh.
        if (newBounds.height() <= 0) {
            return;
        }
        owner.refreshBlur();
    }
}
