/*
 * Listens to the package installer while the effect engine APK installs. It pushes progress to the
 * RxJava emitter owned by InstallEffectEngineTask and removes the downloaded APK after a
 * successful install.
 */
package app.tasks;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;

import java.io.File;

import io.reactivex.ObservableEmitter;

public final class EffectEngineInstallListener implements IPackageInstallProcess {
    /**
     * Used only in the log message; deletion goes through apkPath.
     */
    public final File apkFile;
    public final ObservableEmitter emitter;
    public final String apkPath;

    public EffectEngineInstallListener(ObservableEmitter emitter, File apkFile, String apkPath) {
        this.emitter = emitter;
        this.apkFile = apkFile;
        this.apkPath = apkPath;
    }

    @Override
    public void installEndPro(String packageName, int code) {
        StringBuilder message = androidx.profileinstaller.c_2.k("installEndPro. packagName : ", packageName, ", succeedCode : ", code, " , filepath :");
        message.append(this.apkFile.getAbsolutePath());
        ThemeLog.d("InstallEffectEngineApkCallable", message.toString());
        // Only code 1 deletes the file. After a failure the APK stays in place, so
        // InstallEffectEngineTask's single retry can install the same file again.
        if (code == 1) {
            ThemeLog.d("InstallEffectEngineApkCallable", "installEndPro succeed , delete file");
            ApplyThemeUtils.rmFile(this.apkPath);
        }

    }

    @Override
    public void installingPro(String packageName) {
        ThemeLog.d("InstallEffectEngineApkCallable", "installingPro.");
        // Each call adds an INSTALLING item on the same emitter that later gets SUCCESS or FAILED
        // from the task.
        this.emitter.onNext(ThemeConstants.InstallApkResult.INSTALLING);
    }
}
