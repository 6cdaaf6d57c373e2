/*
 * Callback for the OK button of the retain switch dialog.
 */
package com.evmerel.theme;

public interface RetainSwitchDialogListener {
    void onRetainSwitchDialogOkClick();
}
