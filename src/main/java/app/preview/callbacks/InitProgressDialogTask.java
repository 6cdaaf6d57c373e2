/*
 * Runnable that logs and then opens the apply manager's remote progress dialog with the install
 * string, which later progress updates and release tasks act on.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;

public final class InitProgressDialogTask implements Runnable {
    public final ResBasePreview preview;

    public InitProgressDialogTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        ThemeLog.d("ResBasePreview", "doApply initProgressDialog");
        preview.applyManager.initRemoteProgressDialog(R.string.install);
    }
}
