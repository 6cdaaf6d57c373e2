/*
 * Supplies a check-type listener whose getCheckBoxAnimDelay returns zero, so the checkbox
 * animation starts with no delay.
 */
package app.toolbar.internal;

import com.torviria.widget.toolbar.VToolbarCheckBox;

public final class CheckBoxNoDelayListener implements VToolbarCheckBox.OnCheckTypeChangedListener {
    @Override // com.torviria.widget.toolbar.VToolbarCheckBox.OnCheckTypeChangedListener
    public final long getCheckBoxAnimDelay() {
        return 0L;
    }
}
