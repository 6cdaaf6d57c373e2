/*
 * Callback for the OK button of the retain switch dialog.
 */
package app.preview.callbacks;

public interface RetainSwitchDialogListener {
    void onRetainSwitchDialogOkClick();
}
