/*
 * Dialog button handler that leaves the free-time-limit flow for the gallery app. After reporting
 * the click, it sends a local broadcast that registered activities can act on, chooses which
 * package to launch and starts that package's launch intent from the preview. The first dialog is
 * dismissed whether or not the preview still has an activity.
 */
package app.preview.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeUtils;

public final class FreeTimeLimitGalleryClickListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;
    /**
     * 免费时长限时免费 前往图库
     */
    public FreeTimeLimitGalleryClickListener(ResBasePreview preview) {
        this.preview = preview;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 10);
        ResBasePreview preview = this.preview;

        if (preview.getActivity() != null) {
            Intent intent = new Intent("com.evmerel.theme.from.album.finish.all.activity");
            LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(intent);
            String packageName = "com.vivo.gallery";
            // The default gallery package is replaced by the stored source package only when the
            // preview was opened from the gallery or camera and ThemeUtils reports the newer
            // camera.
            if (ResBasePreview.isFromGalleryOrCamera() && ThemeUtils.isFromNewCamera()) {
                packageName = ThemeConstants.keyWhereFrom;
            }
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            if (packageManager != null) {
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                launchIntentForPackage.setPackage(null);
                preview.startActivity(launchIntentForPackage);
            }
        }

        preview.firstDialogTool.dismiss();
    }
}
