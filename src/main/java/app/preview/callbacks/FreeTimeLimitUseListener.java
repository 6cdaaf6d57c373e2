/*
 * Confirm handler for the same firstDialogTool dialog that FreeTimeLimitCancelListener closes. It
 * reports the click with arguments 9 and 11, starts applying the resource on the preview, and then
 * dismisses the dialog.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class FreeTimeLimitUseListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    /**
     * The three flags are captured when the listener is built and are passed unchanged, in this
     * order, as the first three arguments of startApplyRes.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    public FreeTimeLimitUseListener(ResBasePreview preview, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.preview = preview;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        DataGatherManager.getInstance().reportFreeTimeLimitUseDialogClick(9, 11);
        // The fourth argument is always true on this path.
        preview.startApplyRes(this.firstFlag, this.secondFlag, this.thirdFlag, true);
        preview.firstDialogTool.dismiss();
    }
}
