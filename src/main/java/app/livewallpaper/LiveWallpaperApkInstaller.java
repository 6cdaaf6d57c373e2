/*
 * Runs on subscription to copy a live wallpaper APK into a temp directory and install it silently,
 * emitting results to the Flowable. The package defaults to ONLINE_LIVE_PKG_NAME, whose APK comes
 * from this app's assets; any other package comes from the item's core file, which is unzipped
 * from the theme path when missing. The installer receives an InstallProcessCallback that emits
 * INSTALLING and deletes the copied APK at the end. A result other than 1 leads to one retry, then
 * FAILED.
 */
package app.livewallpaper;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DownloadUtils;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * @description 动态壁纸 APK 安装器
 * 负责解析包名、获取 APK 输入流并将动态壁纸核心 APK 安装至系统中。
 */
public final class LiveWallpaperApkInstaller implements io.reactivex.FlowableOnSubscribe {
    private static final String TAG = "InstallLiveWallpaperApkCallable";

    /** 当前主题项，可为 null 用于在线包名判断 */
    public final ThemeItem themeItem;

    /**
     * Set before the one retry, so the recursive installApk call emits FAILED instead of retrying
     * again; it is never reset, so each instance retries at most once.
     */
    public boolean retried = false;

    /**
     * 构造方法
     *
     * @param themeItem 主题项
     */
    public LiveWallpaperApkInstaller(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    /**
     * 执行安装流程并向调用方发射结果
     *
     * @param emitter 安装结果发射器
     */
    public void installApk(io.reactivex.FlowableEmitter emitter) {
        InputStream installInput = null;
        String themePath = "";
        try {
            String liveWallpaperApkSavePath =
                    StorageManagerWrapper.getInstance().getInternalLiveWallpaperApkTempPath();
            //检查路径是否已创建，未创建则创建
            File file = new File(liveWallpaperApkSavePath);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
            }

            // The item's package is used when it is non-empty; a null item or an empty name falls
            // back to ONLINE_LIVE_PKG_NAME.
            String packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
            ThemeItem item = themeItem;
            if (item != null && !TextUtils.isEmpty(item.getPackageName())) {
                packageName = item.getPackageName();
            }
            ThemeLog.d(TAG, "install call: packageName=" + packageName);
            // Checked before installing, so the params mark the install as an update when the
            // package is already present.
            boolean isInstalledApk = ApplyThemeUtils.isAppInstalled(packageName);

            if (TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, packageName)) {
                AssetManager assetManager = ThemeApp.getInstance().getAssets();
                installInput = assetManager.open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);
            } else {
                String liveWallpaperCorePath = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
                File liveWallpaperCoreFile = new File(liveWallpaperCorePath);
                // themePath is set only in this branch, so the assets package never triggers the
                // theme deletions on failure.
                themePath = item != null ? item.getPath() : "";
                ThemeLog.d(TAG, "call: liveWallpaperCorePath=" + liveWallpaperCorePath);
                if (!liveWallpaperCoreFile.exists()) {
                    ThemeLog.d(
                            TAG,
                            "setApplyLiveWallpaperInfo, srcFile is not exist, need copy again.");
                    String zipVideoCoreFilePath = DownloadUtils.getZipVideoCoreName(item);
                    // The core file is extracted again from the theme's zip before the method
                    // gives up.
                    DownloadUtils.upZipVideoTypeCoreFile(
                            ThemePathUtils.getInternalLiveWallpaperCorePath(item),
                            themePath,
                            zipVideoCoreFilePath);

                    liveWallpaperCoreFile = new File(liveWallpaperCorePath);
                    if (!liveWallpaperCoreFile.exists()) {
                        ThemeLog.d(
                                TAG, "setApplyLiveWallpaperInfo, srcFile is not exist, return.");
                        // If extraction still leaves no file, the theme path is removed and FAILED
                        // is emitted without any install attempt.
                        ApplyThemeUtils.rmFile(themePath);
                        emitter.onNext(ThemeConstants.InstallApkResult.FAILED);
                        emitter.onComplete();
                        return;
                    }
                } else {
                    ThemeLog.i(TAG, "srcPath exists");
                }
                installInput = new FileInputStream(liveWallpaperCoreFile);
            }

            // Plain concatenation: no separator is added between the temp path and the file name.
            String apkPath = liveWallpaperApkSavePath + ThemeConstants.ONLINE_LIVE_APK_FILENAME;
            File apkFile = new File(apkPath);
            ApplyThemeUtils.copyToFile(installInput, apkFile);
            // A second copy is tried when the first leaves no file at apkPath.
            if (!apkFile.exists()) {
                ThemeLog.d(TAG, "file not exist.");
                ApplyThemeUtils.copyToFile(installInput, apkFile);
            }

            InstallParams installParams = new InstallParams();
            installParams.setFilePath(apkFile.getAbsolutePath());
            installParams.setPackageName(packageName);
            installParams.setIsUpdate(isInstalledApk);

            /* true: 使用SuperCPU进行安装 false: 不使用 */
            installParams.setIsSuperCPU(true);
            installParams.setIsStartActivity(false);
            // The callback receives apkPath, so the copied APK is deleted when the installer
            // reports the end of installation.
            installParams.setPackageInstallProcess(new InstallProcessCallback(emitter, apkPath));
            InstallResult installResult =
                    PackageInstallManager.getInstance().installSilentWithResult(installParams);
            // A null result becomes -12, which is not 1, so it takes the retry or failure path.
            int result =
                    installResult != null ? installResult.mInstallCode : -12;
            if (installResult != null && !TextUtils.isEmpty(installResult.mErrorMsg)) {
                ThemeLog.d(TAG, "installResult.mErrorMsg is " + installResult.mErrorMsg);
            }

            // Only code 1 is success. Example: the first attempt returns 0, retried becomes true
            // and installApk runs again with the same emitter; if that also returns 0, the theme
            // path is removed and FAILED is emitted.
            if (result == 1) {
                emitter.onNext(ThemeConstants.InstallApkResult.SUCCESS);
                emitter.onComplete();
            } else if (!retried) {
                retried = true;
                installApk(emitter);
            } else {
                if (!TextUtils.isEmpty(themePath)) {
                    ApplyThemeUtils.rmFile(themePath);
                }
                emitter.onNext(ThemeConstants.InstallApkResult.FAILED);
                emitter.onComplete();
            }
        } catch (Exception e) {
            // An exception is only logged and the theme path removed; nothing is emitted and
            // onComplete is not called here.
            ThemeLog.e(TAG, " installOnlineLiveWallpaperApk error " + e.getMessage());
            if (!TextUtils.isEmpty(themePath)) {
                ApplyThemeUtils.rmFile(themePath);
            }
        } finally {
            // Closes this attempt's stream; on a retry the inner call closes its own stream first.
            VivoIoUtils.closeSilently(installInput);
        }
    }

    /**
     * 订阅入口，直接触发安装流程。
     *
     * @param emitter 安装結果發射器
     */
    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        installApk(emitter);
    }
}
