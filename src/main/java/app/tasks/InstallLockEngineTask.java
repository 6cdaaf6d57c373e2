/*
 * Callable that silently installs the lock engine APK from the internal lock-engine cache path and
 * returns whether it succeeded. It prepares the live wallpaper cache directory and sets update
 * mode from whether the online live wallpaper package is installed. It then hands a
 * LockEngineInstallListener to the installer. A failed install is retried once by calling call()
 * again, and any exception yields false.
 */
package app.tasks;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

// 安装锁屏效果引擎
public final class InstallLockEngineTask implements Callable<Boolean> {
    /**
     * The flag lives on the instance, so if a Flowable holding this task is subscribed again after
     * a failed run, it keeps the flag and does not retry.
     */
    public boolean retried = false;

    public InstallLockEngineTask(){

    }

    @Override
    public Boolean call() {
        InputStream stream = null;
        boolean result = false;

        try {
            String cachePath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                ThemeFileUtils.mkThemeDirs(cacheDir);
            }

            boolean installed = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            AssetManager assets = ThemeApp.getInstance().getAssets();
            // If the asset cannot be opened, AssetManager.open throws and the catch below leads to
            // false before any install is attempted.
            stream = assets.open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);

            // Built by plain concatenation. This string is both the install source and the path
            // the listener deletes.
            String apkPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath() + ThemeConstants.FUNTOUCH_UIENGINE_APK;
            File apkFile = new File(apkPath);
            // A missing file is only logged; the installer is still called and its code decides
            // the result.
            if (!apkFile.exists()) {
                ThemeLog.d("InstallLockEngineApkCallable", "file not exist.");
            }

            InstallParams params = new InstallParams();
            params.setFilePath(apkFile.getAbsolutePath());
            params.setPackageName(ThemeConstants.LOCK_ENGINE_PAGE_NAME);
            // Update mode follows the installed check above: true when that package is present.
            params.setIsUpdate(installed);
            params.setIsSuperCPU(true);
            params.setIsStartActivity(false);
            params.setPackageInstallProcess(new LockEngineInstallListener(apkPath));
            InstallResult installResult = PackageInstallManager.getInstance().installSilentWithResult(params);
            int installCode;
            if (installResult != null) {
                installCode = installResult.mInstallCode;
            } else {
                // A null result counts as code -12, so it goes down the retry or failure path.
                installCode = -12;
            }

            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d("InstallLockEngineApkCallable", "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }
            if (installCode == 1) {
                result = true;

            }else if(!this.retried){
                this.retried = true;
                // The nested call repeats every step, including reopening the asset and closing it
                // in its own finally, and its result replaces the outer one. With retried already
                // true it cannot recurse again, so a second failure gives false.
                result = this.call();
            }

        } catch (Exception e) {
            ThemeLog.e("InstallLockEngineApkCallable", " installOnlineLiveWallpaperApk error " + e.getMessage());
        } finally {
            // Closes the asset stream opened by this invocation, whether the install succeeded,
            // failed or threw.
            VivoIoUtils.closeSilently(stream);
        }

        return result;
    }
}
