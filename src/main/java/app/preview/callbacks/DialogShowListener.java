/*
 * When the dialog appears, refreshes the navigation bar for the preview's exchange sheet dialog,
 * whichever dialog actually raised the event.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ResBasePreview preview;

    public DialogShowListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        preview.updateSheetNavigationBar(preview.exchangeSheetDialog);
    }
}
