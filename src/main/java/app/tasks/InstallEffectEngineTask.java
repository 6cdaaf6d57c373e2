/*
 * Silently installs the effect engine APK from the download cache when an Observable subscribes.
 * It builds InstallParams for the package installer and attaches an EffectEngineInstallListener
 * that shares the same emitter; after the install it emits SUCCESS or FAILED and completes. A
 * failed install is retried once, guarded by the retried flag, which lives on the task instance
 * and is never reset.
 */
package app.tasks;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.Closeable;
import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 安装效果引擎的任务
public final class InstallEffectEngineTask implements ObservableOnSubscribe {
    /**
     * Because the flag is never reset, a task reused for a second subscription gets no retry if
     * the first one already failed.
     */
    public boolean retried = false;

    public InstallEffectEngineTask() {
    }

    public final void installEffectEngineApk(final ObservableEmitter emitter) {

        try {
            String path = StorageManagerWrapper.getInstance().getEffectEngineDlCachePath();
            File cacheDir = new File(path);
            if (!cacheDir.exists()) {
                ThemeFileUtils.mkThemeDirs(cacheDir);
            }

            // From here on, path names the APK file itself. The same string goes to the listener,
            // which deletes the file after a successful install.
            path = path + File.separator + ThemeConstants.EFFECT_ENGINE_APK_FILENAME;
            File apkFile = new File(path);
            // The stored value 2 makes this an update install. Any other value, including the
            // default -1 when nothing is stored, gives a fresh install.
            int installFlag = MmkvUtils.getIntValue("is_need_install_online_effect_engine", -1);
            boolean isUpdate = false;
            if (installFlag == 2) {
                isUpdate = true;
            }

            ThemeLog.d("InstallEffectEngineApkCallable", "install apk from online download , isUpdate=" + isUpdate);
            // A missing file is reported to DownloadUtils, but the install is still attempted and
            // the installer's result decides the outcome.
            if (!apkFile.exists()) {
                ThemeLog.e("InstallEffectEngineApkCallable", "file no exists");
                DownloadUtils.handleEffectEngineDownloadFailded();
            } else {
                ThemeLog.d("InstallEffectEngineApkCallable", "file exists, install work is ready");
            }

            InstallParams params = new InstallParams();
            params.setFilePath(apkFile.getAbsolutePath());
            params.setPackageName(ThemeConstants.EFFECT_ENGINE_PKG_NAME);
            params.setIsUpdate(isUpdate);
            params.setIsSuperCPU(true);
            params.setIsStartActivity(false);
            params.setPackageInstallProcess(new EffectEngineInstallListener(emitter, apkFile, path));
            InstallResult installResult = PackageInstallManager.getInstance().installSilentWithResult(params);
            int installCode;

            if (installResult != null) {
                installCode = installResult.mInstallCode;
            } else {
                // A null result counts as code -12, which is not 1 and so is treated as a failure.
                installCode = -12;
            }

            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d("InstallEffectEngineApkCallable", "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }

            if (installCode == 1) {
                emitter.onNext(ThemeConstants.InstallApkResult.SUCCESS);
                emitter.onComplete();

            } else if (!this.retried) {
                // The flag is set before the recursive call, so the nested attempt sees it true
                // and emits FAILED instead of retrying again. At most two install attempts are
                // made.
                this.retried = true;
                this.installEffectEngineApk(emitter);
            } else {
                emitter.onNext(ThemeConstants.InstallApkResult.FAILED);
                emitter.onComplete();
            }

        } catch (Exception e) {
            // An exception from either attempt is caught and logged here.
            ThemeLog.e("InstallEffectEngineApkCallable", " InstallEffectEngineApkCallable error " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently((Closeable) null);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Runs synchronously on the subscribing thread, so the install blocks whichever scheduler
        // the Observable subscribes on.
        installEffectEngineApk(emitter);
    }
}
