/*
 * Handles taps in the apply-target list dialog. After a live wallpaper conflict check, indexes 0,
 * 1 and 2 each apply the wallpaper for that index, broadcast the apply, show the toast and
 * schedule the activity to finish 300 ms later. Any other index only cancels the dialog.
 */
package wallpaper.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;

/**
 * 应用对话框点击回调
 */
public class ApplyItemClickListener implements VivoContextListDialog.OnItemClickListener {
    public final WallpaperFooterFragment footerFragment;

    public ApplyItemClickListener(WallpaperFooterFragment footerFragment) {
        this.footerFragment = footerFragment;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        // The conflict check always uses type 0, whatever item was tapped. When it reports a
        // conflict, nothing is applied.
        boolean isNeedReturn = WallpaperFooterFragment.checkLiveWallpaperConflict(footerFragment, 0);
        if (isNeedReturn) {
            dialog.cancel();
            return;
        }
        switch (which) {
            case 0:
                footerFragment.applyLockWallpaper(which);
                ResDelOrApplyReceiverManager.notifyResApply(footerFragment.context);
                footerFragment.showApplyFinishToast();
                // The task is posted on the footer view, so the activity finishes on the UI thread
                // after the apply steps and the toast have been issued.
                footerFragment.footView.postDelayed(new FinishActivityAfterApplyTask(footerFragment), 300);
                break;
            case 1:
                footerFragment.applyLockWallpaper(which);
                ResDelOrApplyReceiverManager.notifyResApply(footerFragment.context);
                footerFragment.showApplyFinishToast();
                footerFragment.footView.postDelayed(new FinishActivityAfterSecondApplyTask(footerFragment), 300);
                break;
            case 2:
                footerFragment.applyLockWallpaper(which);
                ResDelOrApplyReceiverManager.notifyResApply(footerFragment.context);
                footerFragment.showApplyFinishToast();
                footerFragment.footView.postDelayed(new FinishActivityAfterThirdApplyTask(footerFragment), 300);
                break;
        }
        // This line runs for every index, including indexes outside 0 to 2.
        dialog.cancel();
    }
}
