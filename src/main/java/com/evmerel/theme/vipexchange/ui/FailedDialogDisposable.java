/*
 * Cleanup for a Compose disposable effect: when the effect leaves composition, the dialog held in
 * the shared state is dismissed.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import com.evmerel.theme.os.utils.VDialogToolUtils;

public final class FailedDialogDisposable implements DisposableEffectResult {
    public final MutableState<VDialogToolUtils> dialogState;

    public FailedDialogDisposable(MutableState<VDialogToolUtils> dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void dispose() {
        VDialogToolUtils dialog = this.dialogState.getValue();
        // The state holds null while no dialog exists, and in that case nothing is done.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
