/*
 * Dialog result callback whose behavior is chosen by the action fixed at construction rather than
 * by the dialog result; the result is used only on the default path.
 */
package com.evmerel.theme.themeEditer.utils;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Actions 0 to 3 install the same bundled APK and then return. Any other action reaches
 * recoverInstallResult.
 */
public final class InstallDialogListener implements DialogResultCallback {
   public final Context context;
   public final int dialogAction;

   public InstallDialogListener(Context context, int dialogAction) {
      this.context = context;
      this.dialogAction = dialogAction;
   }

   @Override
   public final void onDialogResult(ThemeDialogManager.DialogResult result) {
      switch (this.dialogAction) {
         case 0:
            // A failure here propagates and skips clearing the activities, unlike action 1.
            PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
            return;
         case 1:
            try {
               PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            } catch (Exception e) {
               // Logs under ThreeDApplyInterceptor's class name as the tag.
               String tag = ThreeDApplyInterceptor.class.toString();
               ThemeLog.e(tag, "install extension error", e);
            } finally {
               // Runs whether or not the install threw, so the activities are cleared either way.
               ThemeApp.getInstance().clearAllActivity();
            }

            return;
         case 2: {
            int defaultValue = LivePhotoSwitchVideoView.DEFAULT_VALUE;
            PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
            return;
         }
         // Placing default before case 3 does not affect matching; any action outside 0 to 3
         // breaks out to recoverInstallResult.
         default:
            break;
         case 3: {
            // Finishes only the activities sharing this task's affinity; the context must be an
            // Activity, or the cast throws ClassCastException after the install has already run.
            PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ((Activity)this.context).finishAffinity();
            return;
         }
      }

      ThemeUtils.recoverInstallResult(this.context, result);
   }
}
