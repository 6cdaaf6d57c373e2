/*
 * Moves the single selection in AudioListAdapter to the tapped row and reports the new position to
 * the listener obtained from the PresetAudioViewHolder.
 */
package app.attendance2;

import androidx.recyclerview.widget.RecyclerView;

import app.attendance.EditItemAudioCallback;
import app.callback.ActionCallback;
import kotlin.Unit;

public final class ItemSelectAction implements ActionCallback {
    public final AudioItemViewHolder holder;

    public final AudioListAdapter adapter;

    public final PresetAudioViewHolder callback;

    public ItemSelectAction(AudioItemViewHolder holder, AudioListAdapter adapter,
                     PresetAudioViewHolder callback) {
        this.holder = holder;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound to an adapter item, so the tap is
        // dropped and the selection stays as it was.
        if (position != RecyclerView.NO_POSITION) {
            int selectedBefore = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // The old row is refreshed only if its index is valid, so a selectedBefore of -1 skips
            // it. Both refreshes pass the "payload_selected" payload.
            if (selectedBefore >= 0 && selectedBefore < adapter.getItemCount()) {
                adapter.notifyItemChanged(selectedBefore, "payload_selected");
            }
            adapter.notifyItemChanged(position, "payload_selected");
            // The cast below requires the registered listener to be an EditItemAudioCallback.
            AudioSelectListener listener = callback.getAudioSelectionListener();
            if (listener != null) {
                ((EditItemAudioCallback) listener).onAudioSelected(position);
            }
        }
        return Unit.INSTANCE;
    }
}
