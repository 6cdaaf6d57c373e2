/*
 * Installs an APK already downloaded into the lock engine download cache through the package
 * installer's silent install, retrying once when the result code is not 1. The file is not copied
 * here: a missing file is only logged, and the install is still attempted, leaving the outcome to
 * the installer. The installer's end callback deletes the file. Exceptions are logged and give
 * false, and the opened asset stream is closed in finally.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.utils.ApplyThemeUtils;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class InstallLockEngineApkCallable
        implements Callable<Boolean> {
    /**
     * Guards the single retry. As an instance field, it stays set for later calls on the same
     * instance.
     */
    private boolean installAttempted = false;

    public final Boolean call()
            throws Exception {

        InputStream is = null;
        try {
            String filePath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean installed = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            is = ThemeApp.getInstance().getAssets().open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);
            // The APK path joins the internal volume root, the lock engine download cache path and
            // the APK file name by plain concatenation.
            String outFilePath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath() + ThemeConstants.FUNTOUCH_UIENGINE_APK;
            final File outFile = new File(outFilePath);
            if(!outFile.exists()){
                ThemeLog.d("InstallLockEngineApkCallable", "file not exist.");
            }

            InstallParams mInstallParams = new InstallParams();
            mInstallParams.setFilePath(outFile.getAbsolutePath());
            mInstallParams.setPackageName("com.funtouch.uiengine");
            mInstallParams.setIsUpdate(installed);
            mInstallParams.setIsSuperCPU(true);
            mInstallParams.setIsStartActivity(false);
            mInstallParams.setPackageInstallProcess(new IPackageInstallProcess() {
                @Override
                public void installEndPro(String pkgName, int status) {
                    ThemeLog.d("InstallLockEngineApkCallable", "installEndPro.");
                    // Once installation ends, the downloaded file is removed whatever the status,
                    // so it must be downloaded again before another install.
                    ThemeFileUtils.rmFile(outFilePath);
                }

                @Override
                public void installingPro(String pkgName) {
                    ThemeLog.d("InstallLockEngineApkCallable", "installingPro.");
                }
            });
            InstallResult installResult = PackageInstallManager.getInstance().installSilentWithResult(mInstallParams);
            // No result leaves installCode at -12, which fails the check against 1 and leads to
            // the retry.
            int installCode = -12;
            if (installResult != null) {
                installCode = installResult.mInstallCode;
            }
            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d("InstallLockEngineApkCallable", "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }
            if (installCode == 1) {
                return true;
            } else {
                if (!installAttempted) {
                    installAttempted = true;
                    // The recursive call reruns the whole sequence once, and its result becomes
                    // this call's result.
                    return call();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("InstallLockEngineApkCallable", " installOnlineLiveWallpaperApk error " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return false;
    }
}
