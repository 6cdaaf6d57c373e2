/*
 * Dialog button handler that starts installing or updating the effect engine behind a progress
 * dialog. It cancels and drops the preview's third dialog. Then, if the activity exists and is not
 * finishing, it replaces any earlier engine install dialog with a loading dialog that ignores
 * outside touches, and schedules the preview's configHelper runnable on its handler after 15000
 * ms. The updateEngine flag fixed at construction then picks between the preview's own update path
 * and WidgetWorkHelper's APK install with the preview's installer.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VDialogBuilder;

public final class InstallDialogClickListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    public final boolean updateEngine;
    public InstallDialogClickListener(ResBasePreview preview, boolean updateEngine) {
        this.preview = preview;
        this.updateEngine = updateEngine;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResBasePreview self = this.preview;
        boolean updateEngine = this.updateEngine;

        if (self.thirdDialogTool != null) {
            self.thirdDialogTool.cancel();
            self.thirdDialogTool = null;
        }
        if (self.getActivity() != null && !(self.getActivity() != null && self.getActivity().isFinishing())) {
            ThemeLog.v("ResBasePreview", "initEffectEngineInstallDialog start.");
            self.releaseEffectEngineInstallDialog();
            VDialogBuilder alertDialogBuilder = new VDialogBuilder(self.getActivity(), -1);
            alertDialogBuilder.setLoadingMessage(ThemeApp.getInstance().getString(R.string.installing));

            VProgressBar progressBar = (VProgressBar) alertDialogBuilder.getProgressBar();
            progressBar.setProgress(75);

            self.alertDialog = alertDialogBuilder.create();
            self.alertDialog.setCanceledOnTouchOutside(false);
            // If showing the dialog throws, the error is only logged and the delayed runnable is
            // never posted, but the install or update below still runs.
            try {
                self.alertDialog.show();
                self.messageHandler.postDelayed(self.configHelper, 15000);
            } catch (Exception e) {
                ThemeLog.e("ResBasePreview", "initEffectEngineInstallDialog err = ", e);
            }
        }

        if (updateEngine) {
            self.startEffectEngineUpdate();
        } else {
            WidgetWorkHelper.installWidgetEffectEngineApk(self.getActivity(), self.effectEngineInstaller);
        }
    }




}
