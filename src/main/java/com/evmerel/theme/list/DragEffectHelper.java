package com.evmerel.theme.list;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The lift effect of a dragged item: while it is dragged it is drawn slightly larger and above its
 * neighbours, and it returns to its resting size when the drag ends.
 */
public class DragEffectHelper {
    private static final float DRAG_SCALE = 1.05f;
    private static final long SCALE_DURATION = 150L;

    private View draggingView;

    public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || viewHolder == null) {
            return;
        }
        draggingView = viewHolder.itemView;
        draggingView.animate().scaleX(DRAG_SCALE).scaleY(DRAG_SCALE).setDuration(SCALE_DURATION).start();
    }

    public void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY,
                       int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            itemView.bringToFront();
        }
    }

    public void clearView(RecyclerView recyclerView) {
        if (draggingView != null) {
            draggingView.animate().cancel();
            draggingView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(SCALE_DURATION).start();
            draggingView = null;
        }
    }
}
