/*
 * Confirm action for the result screen's exit dialog: it dismisses the dialog and then finishes
 * AIGeneratedResultActivity.
 */
package aigc.callback;

import android.content.DialogInterface;

import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper;

public final class ExitDialogConfirmListener implements AIGenerateDialogHelper.DialogClickListener {
    public final AIGeneratedResultActivity activity;

    public ExitDialogConfirmListener(AIGeneratedResultActivity aIGeneratedResultActivity) {
        this.activity = aIGeneratedResultActivity;
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateDialogHelper.DialogClickListener
    public void confirm(DialogInterface dialogInterface) {
        // The dialog is dismissed first so that it does not outlive the window of the activity
        // being finished.
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
