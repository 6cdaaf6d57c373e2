// Stands in for the UI library's accessibility delegate of the lunar switch row of
// LunarDatePickerDialog (vendor code that no registry serves): the row reads as one switch whose
// state is the dialog's lunar choice, and a click on it toggles that choice.
package com.torviria.widget.timepicker;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;

public final class LunarSwitchAccessibilityDelegate extends View.AccessibilityDelegate {
    public final LunarDatePickerDialog dialog;

    public LunarSwitchAccessibilityDelegate(LunarDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Switch.class.getName());
        info.setCheckable(true);
        info.setChecked(dialog.isLunar);
        info.setText(dialog.lunarTextView.getText());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            dialog.selectLunar(!dialog.isLunar);
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
