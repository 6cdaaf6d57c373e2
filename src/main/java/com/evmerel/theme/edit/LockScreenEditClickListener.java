package com.evmerel.theme.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.e_2;
import com.torviria.widget.dialog.k_2;
import com.torviria.widget.dialog.y0_2;
import coroutines.CoroutineBuilders;
import lifecycle.LifecycleScopes;

/**
 * which selects the action. 0 shows the applying dialog and launches the apply task; any other
 * value goes to handleCancelAction.
 */
public final class LockScreenEditClickListener implements View.OnClickListener {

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
                LockScreenEditFragmentCompanion companion = LockScreenEditFragment.Companion;
                // Fast repeat clicks are dropped entirely, including the coroutine launch.
                if (!DeviceInfo.isFastClick()) {
                    if (lockScreenEditFragment.getActivity() != null) {
                        Activity activity = lockScreenEditFragment.getActivity();
                        // If the activity is finishing or a dialog is already showing, no new
                        // dialog is built, but the task below still launches.
                        if (!(activity != null && activity.isFinishing())) {
                            Dialog dialog = lockScreenEditFragment.progressDialog;
                            if (!(dialog != null && dialog.isShowing())) {
                                ThemeLog.d("LockScreenEditFragment", "initProgressDialog start.");
                                Context context = lockScreenEditFragment.getContext();
                                float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
                                boolean dialogFlag = VDialogBuilder.sNewStyle;
                                e_2 dialogBuilder;
                                // A merged ROM version of 13.0 or higher uses the newer builder.
                                if (mergedRomVersion >= 13.0F) {
                                    dialogBuilder = new y0_2(context, -1);
                                } else {
                                    // Older ROMs build the progress dialog on a legacy alert dialog builder.
                                    k_2 legacyBuilder = new k_2(context, -1);
                                    dialogBuilder = legacyBuilder;
                                    legacyBuilder.z = null;
                                    legacyBuilder.C = null;
                                    legacyBuilder.D = null;
                                    legacyBuilder.E = null;
                                    legacyBuilder.F = null;
                                    dialogBuilder.a = 2;
                                    Context builderContext = dialogBuilder.c;
                                    legacyBuilder.A = false;
                                    legacyBuilder.B = false;
                                    // getIdentifier returns 0 when the named style is absent, and
                                    // the builder then falls back to the default AlertDialog
                                    // theme.
                                    int identifier = builderContext.getResources()
                                            .getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
                                    if (identifier > 0) {
                                        legacyBuilder.z = new AlertDialog.Builder(builderContext, identifier);
                                    } else {
                                        legacyBuilder.z = new AlertDialog.Builder(builderContext);
                                    }
                                }
                                dialogBuilder.S(0, lockScreenEditFragment.getString(R.string.applying), true);
                                Dialog createdDialog = dialogBuilder.a();
                                lockScreenEditFragment.progressDialog = createdDialog;
                                Window window = createdDialog != null ? createdDialog.getWindow() : null;
                                if (window != null) {
                                    // 80 is Gravity.BOTTOM, which pins the dialog to the bottom of
                                    // the screen.
                                    window.setGravity(80);
                                }
                                // A failure in show() is only logged, so the apply task still
                                // starts.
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
                    // The click time is captured here and passed into the launched task.
                    long currentTimeMillis = System.currentTimeMillis();
                    CoroutineBuilders.launch(LifecycleScopes.getLifecycleScope(lockScreenEditFragment), null, null,
                            new LockScreenEditFragment$initView$1$1$1(currentTimeMillis, lockScreenEditFragment, null), 3);
                }
                return;
            default:
                LockScreenEditFragmentCompanion companion2 = LockScreenEditFragment.Companion;
                lockScreenEditFragment.handleCancelAction();
                return;
        }
    }
}
