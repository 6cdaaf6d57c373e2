/*
 * Forwards a colour pick from a background selector row to the adapter's edit callback. It first
 * clears the row's image selection, so picking a colour drops any selected image.
 */
package app.attendance;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.effectengine.EditItem;

import app.attendance2.BackgroundSelectorHolder;
import app.attendance2.OnColorClickListener;

public final class ColorClickListener implements OnColorClickListener {
    public final RecyclerView.ViewHolder holder;
    public final CustomAttendanceAdapter adapter;
    public final EditItem item;

    public ColorClickListener(RecyclerView.ViewHolder viewHolder, CustomAttendanceAdapter customAttendanceAdapter, EditItem editItem) {
        this.holder = viewHolder;
        this.adapter = customAttendanceAdapter;
        this.item = editItem;
    }

    @Override // app.attendance2.OnColorClickListener
    public void onColorClick(int i, int i2) {
        ((BackgroundSelectorHolder) this.holder).clearImageSelection();
        // With no callback set, the click only clears the image selection. A set callback is cast
        // to EditItemActionHandler, and the holder must be a BackgroundSelectorHolder.
        EditCallback editCallback = this.adapter.itemClickListener;
        if (editCallback != null) {
            ((EditItemActionHandler) editCallback).onCustomColorClick(i, i2, this.item);
        }
    }
}
