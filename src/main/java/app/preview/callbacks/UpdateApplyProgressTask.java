/*
 * Runnable that logs the progress value parsed from an apply service reply and shows it in the
 * apply manager's progress dialog.
 */
package app.preview.callbacks;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class UpdateApplyProgressTask implements Runnable {
    /**
     * Holds the parsed reply; only its progress field is read.
     */
    public final Response response;
    public final ResBasePreview preview;

    public UpdateApplyProgressTask(Response responseIn, ResBasePreview previewIn) {
        response = responseIn;
        preview = previewIn;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder("doApply updateProgressDialog = ");
        n_2.x(builder, response.progress, "ResBasePreview");
        preview.applyManager.updateProgressDialog(response.progress);
    }
}
