/*
 * Dialog button handler that reports the click with the codes 11, 12 and 2, lets the optional
 * retain callback handle the OK click, and then dismisses the preview's second dialog.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class RetainSwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    public final RetainSwitchDialogListener retainCallback;
    public RetainSwitchDialogClickListener(ResBasePreview preview, RetainSwitchDialogListener preSet) {
        this.preview = preview;
        this.retainCallback = preSet;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2);
        RetainSwitchDialogListener retainCallback = this.retainCallback;
        // The callback may be null; the report and the dismissal happen either way.
        if (retainCallback != null) {
            retainCallback.onRetainSwitchDialogOkClick();
        }
        this.preview.secondDialogTool.dismiss();
    }
}
