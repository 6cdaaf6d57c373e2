/*
 * Applies the theme through the stored preview when the OK button of the retain-switch dialog is
 * pressed; it keeps no other state.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class RetainSwitchDialogOkListener implements RetainSwitchDialogListener {

    public final ResBasePreview preview;

    public RetainSwitchDialogOkListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        preview.applyTheme();
    }
}
