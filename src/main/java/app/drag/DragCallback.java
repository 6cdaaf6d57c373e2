/*
 * Adapts ItemTouchHelper to drag-only reordering: ItemTouchHelper drives selection, moves, drawing
 * and clean-up, and each step is forwarded to the DragActionListener and the DragAnimHelper. A
 * view tag marks a held view from onSelectedChanged until clearView, so endDrag fires only for a
 * view that had startDrag. Swiping is never enabled, and a long press does not start a drag.
 */
package app.drag;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.themeEditer.R;

import app.gallebex.callbacks.DragAnimHelper;

public final class DragCallback extends ItemTouchHelper.Callback {
    public final DragActionListener dragListener; // 拖动监听器
    public final DragAnimHelper renderer; // 拖动动画渲染器

    public DragCallback(DragActionListener listener) {
        super();
        this.dragListener = listener;
        this.renderer = new DragAnimHelper();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if(renderer != null) {
            renderer.clearView(recyclerView);
        }

        // The tag is null on views that were never dragged, so the null check must come before the
        // boolean unboxing; resetting it to false keeps a later clearView on this view from
        // calling endDrag again.
        if (viewHolder.itemView.getTag(R.id.edit_theme_style_dragging_support) != null &&
                (boolean)viewHolder.itemView.getTag(R.id.edit_theme_style_dragging_support)) {
            dragListener.endDrag(viewHolder);
            viewHolder.itemView.setTag(R.id.edit_theme_style_dragging_support, false);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first, or grids
        // would only move along one axis.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Swipe flags are 0 in every branch; an unknown orientation or layout manager gets no
            // movement at all.
            return makeMovementFlags(orientation == RecyclerView.HORIZONTAL ?
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT :
                            orientation == RecyclerView.VERTICAL ?
                            ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,0);
        }
        return 0;
    }

    /**
     * 是否开启长按拖拽模式
     * @return 拖动功能标识
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only through an explicit ItemTouchHelper.startDrag call.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if(renderer != null) {
            renderer.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
        // Moves are allowed only between items of the same view type; a drop onto an item of a
        // different type is refused, and onMoved is not called for it.
        return fromViewHolder.getItemViewType() == toViewHolder.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        // Adapter positions are read from the holders instead of from the fromPos and toPos
        // parameters.
        int originPos = viewHolder.getAdapterPosition();
        int targetPos = target.getAdapterPosition();
        dragListener.onMove(originPos, targetPos);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // For ACTION_STATE_IDLE, ItemTouchHelper passes a null viewHolder, so it is dereferenced
        // only in the drag branch; the renderer receives it as it is.
        if(renderer != null) {
            renderer.onSelected(viewHolder, actionState);
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragListener.startDrag(viewHolder);
            viewHolder.itemView.setTag(R.id.edit_theme_style_dragging_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 禁用滑动删除
     * @param viewHolder 当前拖动视图
     * @param i 滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
