/*
 * Click listener that inverts the checked state of the checkbox it was built with, whichever view
 * the click comes from.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.torviria.widget.selection.VCheckBox;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final VCheckBox checkBox;

    public CheckBoxToggleListener(VCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }
}
