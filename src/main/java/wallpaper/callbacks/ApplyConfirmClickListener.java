/*
 * Handles the apply confirmation dialog. For the choice with index 0 it applies the wallpaper to
 * both home and lock screens, broadcasts the apply, shows the finish toast, cancels notification 5
 * and reports result 3. Any other choice only closes the dialog.
 */
package wallpaper.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;
import app.syrelio.TryUseNotificationManager;

/**
 * 确认对话框点击回调
 */
public class ApplyConfirmClickListener implements DialogInterface.OnClickListener {
    public final WallpaperFooterFragment footerFragment;

    public ApplyConfirmClickListener(WallpaperFooterFragment footerFragment) {
        this.footerFragment = footerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the check, so every choice closes it.
        dialog.dismiss();
        if (which == 0) {
            footerFragment.applyHomeAndLockWallpaper();
            ResDelOrApplyReceiverManager.notifyResApply(footerFragment.activity);
            footerFragment.showApplyFinishToast();
            TryUseNotificationManager.getInstance().canelNotification(5);
            footerFragment.reportApplyResult(3);
        }
    }
}
