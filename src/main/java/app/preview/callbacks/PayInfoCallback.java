/*
 * Records the login pay status on the preview and rebuilds the button state only when the resource
 * is paid; an unpaid result just sets the flag to false.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.task.GetResHasPayTask;

public final class PayInfoCallback implements GetResHasPayTask.Callbacks {
    public final ResBasePreview preview;

    public PayInfoCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void handleLoginPayInfo(boolean hasPayed) {
        preview.hasPayed = hasPayed;
        if (hasPayed) {
            preview.initBtnState();
        }
    }
}
