/*
 * Dialog click handler that reports the click to the data reporter, starts applying the previewed
 * resource to the lock screen, desktop and aod targets fixed at construction, and then dismisses
 * the preview's dialog.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ApplyConfirmDialogListener2 implements DialogInterface.OnClickListener {
    /**
     * The preview that both runs the apply and owns the dialog helper being dismissed.
     */
    public final ResLitePreviewBase preview;
    public final boolean lockScreen;
    public final boolean desktop;
    public final boolean aod;

    public ApplyConfirmDialogListener2(ResLitePreviewBase previewBase, boolean lockScreen, boolean desktop, boolean aod) {
        this.preview = previewBase;
        this.lockScreen = lockScreen;
        this.desktop = desktop;
        this.aod = aod;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 11);
        preview.startApplyRes(lockScreen, desktop, aod, true);
        preview.vDialogToolUtils.dismiss();
    }
}
