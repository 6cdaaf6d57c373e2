/*
 * Dialog button handler that records the click with the data reporter, using the codes 11, 5 and
 * 2, and then dismisses the preview's second dialog.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class FreeTimeLimitDismissListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    public FreeTimeLimitDismissListener(ResBasePreview preview) {
        this.preview = preview;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2);
        this.preview.secondDialogTool.dismiss();
    }
}
