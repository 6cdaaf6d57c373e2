/*
 * Relays checkbox status changes to the listener held in the y field of the wrapped
 * VToolbarFrameLayoutMergVCheckBox, which is kept in the final checkBox field. onStatusChanged
 * reads that field on each call, so a listener set later is still reached.
 */
package app.toolbar.internal;

import android.widget.CompoundButton;

import androidx.appcompat.widget.view.VToolbarFrameLayoutMergVCheckBox;

import com.torviria.widget.toolbar.VToolbarCheckBox;

public final class CheckTypeListener implements VToolbarCheckBox.OnCheckTypeChangedListener {
    public final VToolbarFrameLayoutMergVCheckBox checkBox;

    public CheckTypeListener(VToolbarFrameLayoutMergVCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override // com.torviria.widget.toolbar.VToolbarCheckBox.OnCheckTypeChangedListener
    public final void onStatusChanged(CompoundButton compoundButton, int i) {
        VToolbarFrameLayoutMergVCheckBox vToolbarFrameLayoutMergVCheckBox = this.checkBox;
        VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener = vToolbarFrameLayoutMergVCheckBox.y;
        // The event is dropped unless y is set, t is non-null and r equals 1; all three are read
        // fresh for each event.
        if (onCheckTypeChangedListener == null || vToolbarFrameLayoutMergVCheckBox.t == null || vToolbarFrameLayoutMergVCheckBox.r != 1) {
            return;
        }
        onCheckTypeChangedListener.onStatusChanged(compoundButton, i);
    }
}
