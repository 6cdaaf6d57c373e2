/*
 * Implements RetainSwitchDialogListener so that pressing OK in that dialog runs the preview's
 * bottom-button handling through onClickBottomBtn.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class RetainSwitchOkListener implements RetainSwitchDialogListener {
    public final ResBasePreview preview;

    public RetainSwitchOkListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        preview.onClickBottomBtn();
    }
}
