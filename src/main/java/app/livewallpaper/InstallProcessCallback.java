/*
 * Receives installer progress for one APK: when installing starts it pushes INSTALLING into the
 * RxJava emitter, and when installation ends it deletes the temporary APK at apkPath, whatever the
 * result code.
 */
package app.livewallpaper;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.installer.IPackageInstallProcess;

/**
 * @description Vivo 包安装过程回调
 * 监听"安装中""安装结束"两个阶段，用于更新进度与清理临时文件。
 */
public final class InstallProcessCallback implements IPackageInstallProcess {
    private static final String TAG = "InstallLiveWallpaperApkCallable";

    public final io.reactivex.FlowableEmitter emitter;

    public final String apkPath;

    /**
     * 构造回调对象
     *
     * @param emitter 发射器
     * @param path    安装包路径
     */
    public InstallProcessCallback(final io.reactivex.FlowableEmitter emitter,
                                  final String path) {
        this.emitter = emitter;
        this.apkPath = path;
    }

    @Override
    public void installingPro(String packageName) {
        ThemeLog.d(TAG, "installingPro.");
        // This value reaches InstallResultObserver on the main thread, which passes INSTALLING on
        // to the UI callback.
        emitter.onNext(ThemeConstants.InstallApkResult.INSTALLING);
    }

    @Override
    public void installEndPro(String packageName, int result) {
        ThemeLog.d(TAG, "installEndPro.");
        // The result argument is not used; success is decided by LiveWallpaperApkInstaller from
        // the installer's return value.
        ApplyThemeUtils.rmFile(apkPath);
    }
}
