/*
 * Click listener for rows of an EntranceCreatedCombinationAdapter that routes each click to the
 * adapter's ItemClickCallback. Every branch ignores clicks flagged by CommonUtils2.isFastClick and
 * does nothing when the adapter has no callback. The row index is read from the view holder at
 * click time, not when the listener is created, so it stays current after items move.
 */
package app.cydalio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;

public final class EntranceItemClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int position;
    public final EntranceCreatedCombinationAdapter adapter;
    public final ThemeItem item;
    public final RecyclerView.ViewHolder viewHolder;

    public EntranceItemClickListener(EntranceCreatedCombinationAdapter adapter, RecyclerView.ViewHolder viewHolder, ThemeItem item, int position) {
        this.position = position;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EntranceCreatedCombinationAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        ThemeItem item = this.item;
        // Mode 0 sends a plain item click. Modes 1 and 2 send an apply click unless the adapter
        // holds placeholder 0 and this is row 0. Any other value sends an apply click directly.
        switch (this.position) {
            case 0:
                if (!CommonUtils2.isFastClick()) {
                    ItemClickCallback callback = adapter.onItemClickListener;
                    if (callback != null) {
                        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                        ((ItemClickCallback) callback).onItemClick(bindingAdapterPosition, item);
                    }
                }
                return;
            case 1:
            case 2:
                if (!CommonUtils2.isFastClick() && adapter.onItemClickListener != null) {
                    int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                    // With placeholder 0 present, row 0 goes to onItemClick instead of
                    // onApplyBtItemClick.
                    if (adapter.containsPlaceHolder(0) && bindingAdapterPosition == 0) {
                        ((ItemClickCallback) adapter.onItemClickListener).onItemClick(bindingAdapterPosition, item);
                    } else {
                        ItemClickCallback callback = adapter.onItemClickListener;
                        // canUse is false whenever placeholder 0 exists, even if the item reports
                        // usage; e.g. usage true with the placeholder present gives false.
                        boolean canUse = item.getUsage() && !adapter.containsPlaceHolder(0);
                        ((ItemClickCallback) callback).onApplyBtItemClick(bindingAdapterPosition, item, canUse);
                    }
                }
                return;
            default:
                if (!CommonUtils2.isFastClick()) {
                    ItemClickCallback callback = adapter.onItemClickListener;
                    if (callback != null) {
                        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                        boolean canUse = item.getUsage();
                        ((ItemClickCallback) callback).onApplyBtItemClick(bindingAdapterPosition, item, canUse);
                    }
                }
                return;
        }
    }
}
