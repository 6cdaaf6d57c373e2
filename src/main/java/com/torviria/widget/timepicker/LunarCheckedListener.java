/*
 * Forwards each change of the lunar switch to the dialog, passing the new checked state on as the
 * lunar flag.
 */
package com.torviria.widget.timepicker;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

/**
 * 农历和公历切换的监听器
 */
public final class LunarCheckedListener implements VLoadingMoveBoolButton.CompatCheckedChangedListener {
    public final LunarDatePickerDialog dialog;

    public LunarCheckedListener(LunarDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(VLoadingMoveBoolButton loadingMoveBoolButton, boolean b) {
        // The dialog may refuse the change and then sets the switch back to its own isLunar value.
        this.dialog.selectLunar(b);
    }
}
