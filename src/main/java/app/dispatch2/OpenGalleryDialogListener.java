/*
 * Dialog click handler that reports the click and, while the preview has an activity, broadcasts a
 * local finish-all intent and launches the gallery or camera app. The dialog is dismissed in every
 * case.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ThemeUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class OpenGalleryDialogListener implements DialogInterface.OnClickListener {
    public final ResLitePreviewBase preview;

    public OpenGalleryDialogListener(ResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 10);
        // Without an activity, both the broadcast and the launch are skipped and only the dismiss
        // runs.
        if (preview.getActivity() != null) {
            Intent broadcastIntent = new Intent("com.evmerel.theme.from.album.finish.all.activity");
            LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(broadcastIntent);
            // ThemeConstants.keyWhereFrom is used only when the preview came from the gallery or
            // camera and ThemeUtils reports the new camera; otherwise the fixed gallery package is
            // used.
            String galleryPkg = ResLitePreviewBase.isFromGalleryOrCamera()
                    && ThemeUtils.isFromNewCamera()
                    ? ThemeConstants.keyWhereFrom
                    : "com.vivo.gallery";
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            // A missing package manager or launch intent skips the launch without any error.
            if (packageManager != null) {
                Intent intent2 = packageManager.getLaunchIntentForPackage(galleryPkg);
                if (intent2 != null) {
                    // Clearing the package leaves an intent that is targeted only by its component
                    // when it is started.
                    intent2.setPackage(null);
                    preview.startActivity(intent2);
                }
            }
        }
        preview.vDialogToolUtils.dismiss();
    }
}
