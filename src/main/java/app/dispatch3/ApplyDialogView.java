/*
 * Shows a single, non-cancelable loading dialog with the applying message while a wallpaper is
 * applied, and later dismisses it with a success or failure toast. The dialog and the time it was
 * last shown are kept in static fields shared with DismissApplyDialogTask. That task does a
 * postponed dismissal on the app handler when dismissApplyDialog is called within 500 ms of
 * showing.
 */
package app.dispatch3;

import android.app.Dialog;
import android.content.Context;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.widget.components.progress.VProgressBar;

public abstract class ApplyDialogView {

   /**
    * Built lazily and reused by later show calls; set back to null only after a showing dialog is
    * dismissed.
    */
   public static Dialog dialog;
   public static long lastShowTime;

   public static boolean showApplyDialog(Context context) {
      if (context == null) {
         ThemeLog.e("WallpaperApplyDialogView", "showApplyDialog context is null");
         return false;
      } else {
         if (dialog == null) {
            String msg = context.getResources().getString(R.string.applying);

            VDialogToolUtils dialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setVigourLoadingLayout(msg, true).setCancelable(false).create();
            dialogToolUtils.setCanceledOnTouchOutside(false);

            VProgressBar vProgressBar = (VProgressBar)dialogToolUtils.getVigourProgressBar();
            vProgressBar.setFollowSystemColor(true);

            dialog = dialogToolUtils.getDialog();
         }

         try {
            dialog.show();
            lastShowTime = System.currentTimeMillis();
            return true;
         } catch (Exception e) {
            ThemeLog.e("WallpaperApplyDialogView", "showApplyDialog error", e);
            return false;
         }
      }
   }

   public static void dismissApplyDialog(boolean applySuccess, boolean showToast) {
      long dialogShowDuration = System.currentTimeMillis() - lastShowTime;
      long minDuration = 500L;
      long delay;
      // A lastShowTime still at zero makes the duration huge, so the dialog closes at once; a call
      // 200 ms after showing instead posts the task with a 300 ms delay.
      if (dialogShowDuration > minDuration) {
         if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
         }

         if (applySuccess) {
            ToastUtils.showApplySuccessToast();
         } else {
            ToastUtils.showApplyFailedToast();
         }
      } else {
         // keep the dialog visible for at least minDuration before dismissing it
         delay = minDuration - dialogShowDuration;
         ThemeApp.getInstance().getHandler().postDelayed(new DismissApplyDialogTask(showToast, applySuccess), delay);
      }
   }
}
