/*
 * Cancel handler for the dialog in firstDialogTool. It reports the click through
 * reportFreeTimeLimitUseDialogClick with arguments 9 and 5, then dismisses that dialog;
 * FreeTimeLimitUseListener shares the dialog and reports 11 instead.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class FreeTimeLimitCancelListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;

    public FreeTimeLimitCancelListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        DataGatherManager.getInstance().reportFreeTimeLimitUseDialogClick(9, 5);
        preview.firstDialogTool.dismiss();
    }
}
