/*
 * Dialog button handler that starts installing or updating the effect engine. It first cancels and
 * drops any open effect engine dialog. If the activity is alive, it then puts up a loading dialog
 * that touches outside cannot cancel and schedules the preview's timeout task 15 seconds later.
 * Finally updateMode chooses between the preview's own update routine and the widget helper's APK
 * install, which reports back through the preview's install callback.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VDialogBuilder;

public final class EffectEngineInstallListener implements DialogInterface.OnClickListener {
    /**
     * True sends the click to an update of the engine, false to a fresh install.
     */
    public final boolean updateMode;
    public final ImmersionResPreviewOnline preview;

    public EffectEngineInstallListener(ImmersionResPreviewOnline preview, boolean updateMode) {
        this.preview = preview;
        this.updateMode = updateMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.preview.effectEngineDialog != null) {
            this.preview.effectEngineDialog.cancel();
            this.preview.effectEngineDialog = null;
        }
        // Only the loading dialog depends on this check; the install or update below still starts
        // when the activity is null or finishing.
        if (this.preview.getActivity() != null && (this.preview.getActivity() == null || !this.preview.getActivity().isFinishing())) {
            ThemeLog.v("ImmersionResPreviewOnline", "initEffectEngineInstallDialog start.");
            this.preview.releaseEffectEngineDialog();
            VDialogBuilder builder = new VDialogBuilder(this.preview.getActivity(), -1);
            builder.setLoadingMessage(ThemeApp.getInstance().getString(R.string.installing));
            ((VProgressBar) builder.getProgressBar()).setProgress(75);
            this.preview.effectEngineDialog = builder.create();
            this.preview.effectEngineDialog.setCanceledOnTouchOutside(false);
            try {
                this.preview.effectEngineDialog.show();
                // 15000 ms; because this follows show(), the timeout is not scheduled if showing
                // the dialog throws.
                this.preview.handler.postDelayed(this.preview.effectTimeoutTask, 15000);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResPreviewOnline", "initEffectEngineInstallDialog err = ", e);
            }
        }
        if (this.updateMode) {
            this.preview.startEffectEngineUpdate();
        } else {
            WidgetWorkHelper.installWidgetEffectEngineApk(this.preview.getActivity(), this.preview.installCallback);
        }
    }
}
