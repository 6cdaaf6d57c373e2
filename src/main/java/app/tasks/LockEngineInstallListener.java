/*
 * Watches the lock engine APK install for the installer, logging progress and deleting the APK at
 * apkPath when installEndPro is called, whatever the result code.
 */
package app.tasks;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;

public final class LockEngineInstallListener implements IPackageInstallProcess {
    public final String apkPath;

    public LockEngineInstallListener(String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public void installEndPro(String packageName, int code) {
        ThemeLog.d("InstallLockEngineApkCallable", "installEndPro.");
        // Unlike EffectEngineInstallListener, deletion here does not depend on code, so a failed
        // install also removes the file.
        ApplyThemeUtils.rmFile(this.apkPath);
    }

    @Override
    public void installingPro(String packageName) {
        ThemeLog.d("InstallLockEngineApkCallable", "installingPro.");
    }
}
