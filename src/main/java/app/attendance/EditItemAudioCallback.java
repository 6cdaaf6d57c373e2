/*
 * Relays audio picker events for one EditItem to the owning CustomAttendanceAdapter's
 * itemClickListener. The listener is read at event time, so one set later is still used, and a
 * null listener turns each event into a no-op.
 */
package app.attendance;

import com.vivo.effectengine.EditItem;

import app.attendance2.AudioSelectListener;

public final class EditItemAudioCallback implements AudioSelectListener {
    public final CustomAttendanceAdapter owner;
    public final EditItem item;

    public EditItemAudioCallback(CustomAttendanceAdapter owner, EditItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAudioSelected(int position) {
        EditCallback callback = this.owner.itemClickListener;
        // The listener is cast to EditItemActionHandler, so any other EditCallback implementation
        // throws ClassCastException here.
        if (callback != null) {
            ((EditItemActionHandler) callback).onAudioSelected(position, this.item);
        }
    }

    @Override
    public void onCustomAudioClick() {
        EditCallback callback = this.owner.itemClickListener;
        if (callback != null) {
            ((EditItemActionHandler) callback).onCustomAudioClick();
        }
    }
}
