/*
 * Handles the two buttons of the lock screen edit screen: which 0 applies the edit, and any other
 * value cancels through the fragment's handleCancelAction. Applying is skipped for fast repeat
 * clicks. Otherwise it shows a loading dialog, stored in the fragment's progressDialog, and then
 * launches applyEditModeAndFinish in the fragment's lifecycle scope with the click time.
 */
package com.evmerel.theme.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LockScreenEditClickListener implements View.OnClickListener {

    /**
     * Chosen at construction and fixed: 0 means apply, and every other value goes to cancel.
     */
    public final int which;

    public final LockScreenEditFragment fragment;

    public LockScreenEditClickListener(LockScreenEditFragment lockScreenEditFragment, int which) {
        this.which = which;
        this.fragment = lockScreenEditFragment;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        LockScreenEditFragment lockScreenEditFragment = this.fragment;
        switch (which) {
            case 0:
                // A fast repeat click ignores the apply entirely: no dialog and no coroutine.
                if (!DeviceInfo2.isFastClick()) {
                    if (lockScreenEditFragment.getActivity() != null) {
                        Activity activity = lockScreenEditFragment.getActivity();
                        if (!(activity != null && activity.isFinishing())) {
                            Dialog dialog = lockScreenEditFragment.progressDialog;
                            // Reuses a dialog that is already showing instead of stacking a second
                            // one, and still continues to the apply step.
                            if (!(dialog != null && dialog.isShowing())) {
                                ThemeLog.d("LockScreenEditFragment", "initProgressDialog start.");
                                Context context = lockScreenEditFragment.getContext();
                                VDialogBuilder dialogBuilder = new VDialogBuilder(context, -1);
                                dialogBuilder.setLoadingLayout(0, lockScreenEditFragment.getString(R.string.applying), true);
                                Dialog createdDialog = dialogBuilder.create();
                                // Stored on the fragment before showing, so the fragment's own
                                // code can dismiss the same dialog later.
                                lockScreenEditFragment.progressDialog = createdDialog;
                                Window window = createdDialog != null ? createdDialog.getWindow() : null;
                                if (window != null) {
                                    window.setGravity(80);
                                }
                                // A failed show is only logged, and the apply coroutine below
                                // still starts.
                                try {
                                    Dialog dialog2 = lockScreenEditFragment.progressDialog;
                                    if (dialog2 != null) {
                                        dialog2.show();
                                    }
                                } catch (Exception e) {
                                    ThemeLog.e("LockScreenEditFragment", "initProgressDialog: error = ", e);
                                }
                            }
                        }
                    }
                    // Taken after the dialog step and passed to applyEditModeAndFinish. The
                    // coroutine starts even when no dialog was shown, for example because the
                    // activity is null or finishing.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Runs in the fragment's lifecycle scope, so the apply work is tied to the
                    // fragment's lifecycle.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lockScreenEditFragment), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> lockScreenEditFragment.applyEditModeAndFinish(currentTimeMillis, continuation));
                }
                return;
            default:
                lockScreenEditFragment.handleCancelAction();
                return;
        }
    }
}
