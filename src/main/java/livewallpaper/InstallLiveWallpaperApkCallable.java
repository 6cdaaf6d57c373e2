/*
 * Installs a live wallpaper APK silently and reports progress as InstallApkResult values on an
 * RxJava Flowable. On subscription it takes the item's package name, or falls back to the built-in
 * online package, whose APK comes from the app's own assets. Other packages are read from the
 * item's extracted core file, which is unpacked again from the downloaded archive when missing.
 * The APK is copied into a temporary directory and handed to PackageInstallManager, and the
 * installer's end callback removes that copy. A failed install is retried once per instance
 * through the retried flag before FAILED is emitted.
 */
package livewallpaper;

import android.text.TextUtils;
import io.reactivex.Emitter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;
import com.vivo.installer.InstallParams;
import com.vivo.installer.InstallResult;
import com.vivo.installer.PackageInstallManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import com.evmerel.theme.utils.ThemePathUtils;

public class InstallLiveWallpaperApkCallable implements FlowableOnSubscribe<Enum> {
    /**
     * This flag is set before the single retry and never reset, so a later subscription to the
     * same instance gets no retry.
     */
    public boolean retried = false;
    public final ThemeItem item;

    public InstallLiveWallpaperApkCallable(ThemeItem themeItem) {
        item = themeItem;
    }

    public final void install(final Emitter<Enum> emitter) {
        InputStream srcInputStream = null;
        File destFile = null;
        // srcPath stays empty for the built-in package, so the cleanup in the failure paths only
        // ever removes a downloaded item's archive.
        String srcPath = "";
        try {
            String liveWallpaperApkDirPath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperApkTempPath();
            File liveWallpaperApkDir = new File(liveWallpaperApkDirPath);
            String pkgName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
            if (!liveWallpaperApkDir.exists()) {
                ThemeDirUtils.mkThemeDirs(liveWallpaperApkDir);
            }

            if (item != null && !TextUtils.isEmpty(item.getPackageName())) {
                pkgName = item.getPackageName();
            }
            ThemeLog.d("InstallLiveWallpaperApkCallable", "install call: packageName=" + pkgName);
            // Installed state is checked before copying and later passed to setIsUpdate.
            final boolean isAppInstalled = ApplyThemeUtils.isAppInstalled(pkgName);

            // The built-in online package ships its APK in the app's assets, so no extraction is
            // needed for it.
            if (TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, pkgName)) {
                srcInputStream = ThemeApp.getInstance().getAssets().open(ThemeConstants.ONLINE_LIVE_APK_FILENAME);
            } else {
                String sourcePath = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
                File locLiveWallpaperFile = new File(sourcePath);
                srcPath = item.getPath();
                ThemeLog.d("InstallLiveWallpaperApkCallable", "call: liveWallpaperCorePath=" + sourcePath);
                // When the extracted core file is gone, it is unpacked again from the item's
                // archive at srcPath. If that still yields no file, the archive is removed and
                // FAILED is emitted.
                if (!locLiveWallpaperFile.exists()) {
                    ThemeLog.d("InstallLiveWallpaperApkCallable", "setApplyLiveWallpaperInfo, srcFile is not exist, need copy again.");
                    DownloadUtils.upZipVideoTypeCoreFile(ThemePathUtils.getInternalLiveWallpaperCorePath(item), srcPath, DownloadUtils.getZipVideoCoreName(item));
                    if (!new File(sourcePath).exists()) {
                        ThemeLog.d("InstallLiveWallpaperApkCallable", "setApplyLiveWallpaperInfo, srcFile is not exist, return.");
                        ApplyThemeUtils.rmFile(srcPath);
                        emitter.onNext(ThemeConstants.InstallApkResult.FAILED);
                        emitter.onComplete();
                    }
                } else {
                    ThemeLog.i("InstallLiveWallpaperApkCallable", "srcPath exists");
                }
                srcInputStream = new FileInputStream(new File(sourcePath));
            }

            // Every install uses the same temporary file name, ONLINE_LIVE_APK_FILENAME, whatever
            // the package.
            final String filePath = liveWallpaperApkDirPath + ThemeConstants.ONLINE_LIVE_APK_FILENAME;
            destFile = new File(filePath);
            ApplyThemeUtils.copyToFile(srcInputStream, destFile);
            if (!destFile.exists()) {
                ThemeLog.d("InstallLiveWallpaperApkCallable", "file not exist.");
                ApplyThemeUtils.copyToFile(srcInputStream, destFile);
            }
            final String finalSrcPath = srcPath;

            InstallParams params = new InstallParams();
            params.setFilePath(destFile.getAbsolutePath());
            params.setPackageName(pkgName);
            params.setIsUpdate(isAppInstalled);
            params.setIsSuperCPU(true);
            params.setIsStartActivity(false);
            // The installer calls back on progress and at the end. The end callback removes the
            // temporary APK without looking at returnCode, so it runs whether or not the install
            // succeeded.
            params.setPackageInstallProcess(new IPackageInstallProcess() {

                @Override
                public void installingPro(String packageName) {
                    ThemeLog.d("InstallLiveWallpaperApkCallable", "installingPro.");
                    emitter.onNext(ThemeConstants.InstallApkResult.INSTALLING);
                }

                @Override
                public void installEndPro(String packageName, int returnCode) {
                    ThemeLog.d("InstallLiveWallpaperApkCallable", "installEndPro.");
                    ApplyThemeUtils.rmFile(filePath);
                }
            });
            InstallResult result = PackageInstallManager.getInstance().installSilentWithResult(params);
            // When the installer returns null, -12 is used, which sends the flow to the retry or
            // failure branch; only 1 counts as success.
            int resultCode = -12;
            if (result != null) {
                resultCode = result.mInstallCode;
            }
            if (result != null && !TextUtils.isEmpty(result.mErrorMsg)) {
                ThemeLog.d("InstallLiveWallpaperApkCallable", "installResult.mErrorMsg is " + result.mErrorMsg);
            }
            if (resultCode == 1) {
                emitter.onNext(ThemeConstants.InstallApkResult.SUCCESS);
                emitter.onComplete();
            } else if (!retried) {
                // Retry the installation once before reporting failure
                retried = true;
                // The retry reruns the whole sequence on the same emitter, including choosing the
                // source and copying it again.
                install(emitter);
            } else {
                // After the second failure the item's archive is removed before FAILED is emitted;
                // nothing is removed for the built-in package.
                if (!TextUtils.isEmpty(finalSrcPath)) {
                    ApplyThemeUtils.rmFile(finalSrcPath);
                }
                emitter.onNext(ThemeConstants.InstallApkResult.FAILED);
                emitter.onComplete();
            }
        } catch (Exception e) {
            // Exceptions, including a missing source file, are logged here, and the item's archive
            // is removed when srcPath was set.
            ThemeLog.e("InstallLiveWallpaperApkCallable", " installOnlineLiveWallpaperApk error " + e.getMessage());
            if (!TextUtils.isEmpty(srcPath)) {
                ApplyThemeUtils.rmFile(srcPath);
            }
        } finally {
            // Each call, including the nested retry, closes its own source stream here.
            VivoIoUtils.closeSilently(srcInputStream);
        }
    }

    @Override
    public void subscribe(FlowableEmitter<Enum> e) throws Exception {
        install(e);
    }
}
