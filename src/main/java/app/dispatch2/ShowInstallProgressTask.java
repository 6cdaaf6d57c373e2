/*
 * Runnable that opens the remote progress dialog with the install text through the preview's apply
 * manager, which must already exist; the release tasks in this package close the dialog through
 * the same manager.
 */
package app.dispatch2;

import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;

public final class ShowInstallProgressTask implements Runnable {
    private final ResLitePreviewBase preview;

    public ShowInstallProgressTask(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThemeLog.d("ResLitePreviewBase ", "doApply initProgressDialog");
        preview.applyManager.initRemoteProgressDialog(R.string.install);
    }
}
