/*
 * Focus listener that serves two cases selected by mode. Mode 0 treats target as a
 * DecoratePanelWordViewHolder and calls handleEditFocusChange; any other mode treats target as an
 * EditText array and passes it to DateSelector.b.
 */
package com.evmerel.theme.themeEditer.view.panel;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;

public final class DecorateFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    /**
     * The type of target must match mode; otherwise the cast in onFocusChange throws
     * ClassCastException on the first focus change.
     */
    public DecorateFocusListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                DecoratePanelWordViewHolder.handleEditFocusChange((DecoratePanelWordViewHolder) obj, view, hasFocus);
                return;
            default:
                DateSelector.b((EditText[]) obj, view, hasFocus);
                return;
        }
    }
}
