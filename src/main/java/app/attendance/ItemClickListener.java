/*
 * Forwards an image pick from a background selector row to the adapter's edit callback. It first
 * clears the row's colour selection, so picking an image drops any selected colour.
 */
package app.attendance;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.effectengine.EditItem;

import app.attendance2.BackgroundSelectorHolder;
import app.attendance2.OnImageClickListener;

public final class ItemClickListener implements OnImageClickListener {
    public final RecyclerView.ViewHolder holder;
    public final CustomAttendanceAdapter adapter;
    public final EditItem item;

    public ItemClickListener(RecyclerView.ViewHolder viewHolder, CustomAttendanceAdapter customAttendanceAdapter, EditItem editItem) {
        this.holder = viewHolder;
        this.adapter = customAttendanceAdapter;
        this.item = editItem;
    }

    @Override // app.attendance2.OnImageClickListener
    public void onItemClick(int i) {
        ((BackgroundSelectorHolder) this.holder).clearColorSelection();
        // With no callback set, the click only clears the colour selection. A set callback is cast
        // to EditItemActionHandler, and the holder must be a BackgroundSelectorHolder.
        EditCallback editCallback = this.adapter.itemClickListener;
        if (editCallback != null) {
            ((EditItemActionHandler) editCallback).onCustomBackgroundClick(i, this.item);
        }
    }
}
