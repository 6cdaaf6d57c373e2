/*
 * Copies a bundled APK from the app assets into the internal live wallpaper cache and installs it
 * silently through the package installer, retrying once on failure. The request is marked as an
 * update when the package is already present. The installer's end callback removes the copied
 * file. Any exception is logged and turned into false, and the asset stream is closed in every
 * case.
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

public final class InstallLiveWallpaperApkCallable
        implements Callable<Boolean> {
    /**
     * Set before the single retry so the recursive call cannot recurse again. Because it lives on
     * the instance, later calls on the same instance do not retry once it is set.
     */
    private boolean installAttempted = false;

    public final Boolean call()
            throws Exception {

        InputStream is = null;
        try {
            String filePath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
            File dir = new File(filePath);
            // The cache directory must exist before the copy can create the output file; the
            // result of mkdirs is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean installed = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            is = ThemeApp.getInstance().getAssets().open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);
            String outFilePath = filePath + ThemeConstants.ONLINE_LIVE_APK_FILENAME;
            final File outFile = new File(outFilePath);
            ThemeFileUtils.copyToFile(is, outFile);
            // A missing output file is logged and the copy repeated with the same stream, and the
            // install below proceeds either way.
            if (!outFile.exists()) {
                ThemeLog.d("InstallLiveWallpaperApkCallable", "file not exist.");
                ThemeFileUtils.copyToFile(is,outFile);
            }
            InstallParams mInstallParams = new InstallParams();
            mInstallParams.setFilePath(outFile.getAbsolutePath());
            mInstallParams.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            mInstallParams.setIsUpdate(installed);
            mInstallParams.setIsSuperCPU(true);
            mInstallParams.setIsStartActivity(false);
            // Deleting the copied APK on installEndPro keeps the cache from filling up. The status
            // argument is ignored, so the file is removed after a failed install too.
            mInstallParams.setPackageInstallProcess(new IPackageInstallProcess() {
                @Override
                public void installEndPro(String pkgName, int status) {
                    ThemeLog.d("InstallLiveWallpaperApkCallable", "installEndPro.");
                    ThemeFileUtils.rmFile(outFilePath);
                }

                @Override
                public void installingPro(String pkgName) {
                    ThemeLog.d("InstallLiveWallpaperApkCallable", "installingPro.");
                }
            });
            InstallResult installResult = PackageInstallManager.getInstance().installSilentWithResult(mInstallParams);
            // When the installer returns no result, installCode keeps -12, which is not 1, so the
            // retry path runs.
            int installCode = -12;
            if (installResult != null) {
                installCode = installResult.mInstallCode;
            }
            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d("InstallLiveWallpaperApkCallable", "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }
            if (installCode == 1) {
                return true;
            } else {
                if (!installAttempted) {
                    installAttempted = true;
                    // The retry repeats the whole sequence, copying again and opening a second
                    // asset stream. The inner call closes its own stream, and this frame's finally
                    // closes the first one after the retry returns.
                    return call();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("InstallLiveWallpaperApkCallable", " installOnlineLiveWallpaperApk error " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return false;
    }
}
