/*
 * Installs a package silently through the installer library from a file path in the internal lock
 * engine download cache. It marks the install as an update when the online live package is already
 * installed, and creates the live wallpaper cache directory first if needed. Install code 1 is
 * success. Any other outcome reruns call once using the retried flag, then returns false. The
 * install callback removes the file when the install ends, and the asset stream opened here is
 * closed in finally.
 */
package app.tasks;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * 安装锁屏引擎
 */
public class InstallLockEngineCallable implements Callable<Boolean> {
    private static final String TAG = "InstallLockEngineApkCallable";
    /**
     * Set before the recursive retry and never reset, so a reused instance does not retry again on
     * later calls.
     */
    public boolean retried = false;

    @Override
    public Boolean call() throws Exception {
        boolean result = false;

        InputStream fin = null;
        try {
            String apkCacheDir = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
            File fd = new File(apkCacheDir);
            if (!fd.exists()) {
                ThemeFileUtils.mkThemeDirs(fd);
            }


            boolean apkExist = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            AssetManager am = ThemeApp.getInstance().getAssets();
            fin = am.open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);
            final String apkPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath() + ThemeConstants.FUNTOUCH_UIENGINE_APK;
            File dstFile = new File(apkPath);
            if (!dstFile.exists()) {
                ThemeLog.d(TAG, "file not exist.");
            }
            InstallParams installParams = new InstallParams();
            String apkCacheFullPath = dstFile.getAbsolutePath();
            installParams.setFilePath(apkCacheFullPath);
            String packageName = "com.funtouch.uiengine";
            installParams.setPackageName(packageName);
            // When the package is already installed, the install is flagged as an update.
            installParams.setIsUpdate(apkExist);
            installParams.setIsSuperCPU(true);
            installParams.setIsStartActivity(false);
            installParams.setPackageInstallProcess(new IPackageInstallProcess() {
                @Override
                public void installingPro(String packageName) {
                    ThemeLog.d(TAG, "installingPro.");
                }

                @Override
                public void installEndPro(String packageName, int resultCode) {
                    ThemeLog.d(TAG, "installEndPro.");
                    // The file is removed on every install end, whatever the result code.
                    ApplyThemeUtils.rmFile(apkPath);
                }
            });

            // This stays -12 when installSilentWithResult returns null, which counts as failure.
            int errorCode = -12;
            InstallResult installResult = PackageInstallManager.getInstance().installSilentWithResult(installParams);
            if (installResult != null) {
                errorCode = installResult.mInstallCode;
            }
            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d(TAG, "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }
            if (errorCode == 1) {
                result = true;
            } else {
                // The retry reruns the whole sequence, including reopening the asset. The inner
                // call's finally closes its own stream, and this call's finally closes the first
                // one.
                if (!retried) {
                    retried = true;
                    return call(); // retry once.
                }
            }
        } catch (Exception e) {
            // An exception is logged and result stays false; an exception inside the retry is
            // caught by the retry's own handler.
            ThemeLog.e(TAG, " installOnlineLiveWallpaperApk error " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fin);
        }
        return result;
    }
}
