/*
 * Posted by ApplyDialogView.dismissApplyDialog to close the shared dialog once the minimum display
 * time has passed, then show the success or failure toast only if showToast is set.
 */
package app.dispatch3;

import android.app.Dialog;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class DismissApplyDialogTask implements Runnable {
   public final boolean showToast;
   public final boolean applySuccess;

   public DismissApplyDialogTask(boolean showToast, boolean applySuccess) {
      this.showToast = showToast;
      this.applySuccess = applySuccess;
   }

   @Override
   public final void run() {
      ThemeLog.d("WallpaperApplyDialogView", "dismissApplyDialog delay");
      // Reads the shared static field when it runs, so a dialog replaced or cleared in the
      // meantime is what gets checked.
      Dialog dialog = ApplyDialogView.dialog;
      if (dialog != null && dialog.isShowing()) {
         ApplyDialogView.dialog.dismiss();
         ApplyDialogView.dialog = null;
      }

      if (this.showToast) {
         if (this.applySuccess) {
            ToastUtils.showApplySuccessToast();
         } else {
            ToastUtils.showApplyFailedToast();
         }
      }

   }
}
