/*
 * Declares a single callback for the retain-switch dialog's OK click.
 */
package com.evmerel.theme.fragment;

public interface RetainSwitchDialogListener {
    void onRetainSwitchDialogOkClick();
}
