/*
 * Updates a RecyclerView when the response state changes. For a vertical GridLayoutManager or
 * StaggeredGridLayoutManager, it sets the span count to rxuiAttrs.getNumColumns(). It then tells
 * an adapter implementing ResponseStateListener to show or hide, and detaches and reattaches that
 * adapter so the items rebind. Any Throwable along the way is logged and the call returns false;
 * otherwise it returns true for a RecyclerView and false for any other view.
 */
package response.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.lorrabex.RxuiLog;

import hover.response.ResponseFilter;
import hover.response.ResponseStateListener;

import ui.responsive.RxuiAttrs;

public final class RecyclerViewResponse implements ResponseFilter {

    @Override
    public final boolean filterView(View view, boolean nowResponse, RxuiAttrs rxuiAttrs) {
        try {
            boolean shouldHandle = false;
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                // Spans change only when both the active column count and getNumColumns() are
                // positive; a null activeResponseAttrs throws here and ends in the catch below,
                // returning false.
                if (rxuiAttrs.activeResponseAttrs.numColumns > 0 && rxuiAttrs.getNumColumns() > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        RxuiLog.logDebug("RecyclerViewResponse", "onResponseChanged change nowNumColumns : " + rxuiAttrs.activeResponseAttrs.numColumns + " , curNumColumns : " + rxuiAttrs.getNumColumns() + " , spanCount : " + gridLayoutManager.getSpanCount());
                        // Horizontal grids are left alone, and the span count is set only when it
                        // differs from the target.
                        if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL && gridLayoutManager.getSpanCount() != rxuiAttrs.getNumColumns()) {
                            gridLayoutManager.setSpanCount(rxuiAttrs.getNumColumns());
                        }
                    } else {
                        if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            if (staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL && staggeredGridLayoutManager.getSpanCount() != rxuiAttrs.getNumColumns()) {
                                staggeredGridLayoutManager.setSpanCount(rxuiAttrs.getNumColumns());
                            }
                        } else {
                            // Any other layout manager keeps its layout and is only logged.
                            RxuiLog.logDebugIfEnabled("RecyclerViewResponse", "updateRecyclerViewLayoutManager not support :");
                        }
                    }
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof ResponseStateListener) {
                    ResponseStateListener stateListener = (ResponseStateListener) adapter;
                    if (nowResponse) {
                        stateListener.onResponseShow();
                    } else {
                        stateListener.onResponseHide();
                    }
                }

                // Reattaching the same adapter makes the list rebind with the new span count and
                // listener state.
                recyclerView.setAdapter(null);
                recyclerView.setAdapter(adapter);
                shouldHandle = true;
            }
            return shouldHandle;
        } catch (Throwable t){
            RxuiLog.logError("RecyclerViewResponse", "onResponseChanged t : "+ t.getMessage());
            return false;
        }

    }
}
