/*
 * Runs drag-to-reorder for a RecyclerView through ItemTouchHelper. Long-press dragging is off, so
 * a drag must be started explicitly through ItemTouchHelper.startDrag, and swipes are never
 * enabled. The allowed drag directions follow the layout manager. When a holder enters the drag
 * state, onSelectedChanged tells the DragActionListener and tags the item view. Each accepted move
 * between holders of the same view type is forwarded as adapter positions, and clearView ends the
 * drag only for a tagged view. A DragEffectHelper draws its effects alongside each of these steps.
 */
package com.evmerel.theme.list.dragsort;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.list.DragEffectHelper;
import com.evmerel.theme.themeEditer.R;


import app.drag.DragActionListener;

public class DragSortTouchCallback extends ItemTouchHelper.Callback {
    public final DragActionListener dragAdapter;
    public final DragEffectHelper dragHelper;

    public DragSortTouchCallback(@NonNull DragActionListener dragAdapter) {
        this.dragAdapter = dragAdapter;
        dragHelper = new DragEffectHelper();
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragHelper != null) {
            dragHelper.clearView(recyclerView);
        }

        // The null check guards the unboxing cast. The tag is true only after onSelectedChanged
        // saw a drag, so endDrag pairs with startDrag, and setting it back to false stops a
        // recycled view from ending a drag twice.
        if (viewHolder.itemView.getTag(R.id.edit_theme_style_dragging_support) != null && (boolean) viewHolder.itemView.getTag(R.id.edit_theme_style_dragging_support)) {
            dragAdapter.endDrag(viewHolder);
            viewHolder.itemView.setTag(R.id.edit_theme_style_dragging_support, false);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager. Otherwise a
        // grid would fall into the next branch and get only the one axis of its orientation.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        if (layoutManager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int flags;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                flags = 0;
            }
            // The swipe flags are always 0, so ItemTouchHelper never starts a swipe on these
            // items.
            return makeMovementFlags(flags, 0);
        }
        // Any other layout manager gets no movement flags, so its items cannot be dragged.
        return 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (dragHelper != null) {
            dragHelper.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true lets ItemTouchHelper call onMoved. A holder of view type 1 dragged over
        // one of type 2 stays where it is.
        return srcViewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, srcViewHolder, fromPos, target, toPos, x, y);
        // The listener receives the current adapter positions read from both holders, not the
        // fromPos/toPos arguments.
        dragAdapter.onMove(srcViewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (dragHelper != null) {
            dragHelper.onSelected(viewHolder, actionState);
        }

        // ItemTouchHelper passes a null holder when the state returns to idle, so viewHolder is
        // only dereferenced inside this drag branch.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragAdapter.startDrag(viewHolder);
            viewHolder.itemView.setTag(R.id.edit_theme_style_dragging_support, true);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
