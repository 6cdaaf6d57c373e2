/*
 * Decides whether a theme's live wallpaper APK must be installed, then starts the install. The
 * instance method checks install state and version, then either installs directly or shows a
 * confirmation dialog whose buttons are OpenNowClickListener and DisposeOnCancelListener. Both
 * listeners read the shared disposable field, and the positive one replaces it with the result of
 * the static installLiveWallpaperApk. That static method builds a Flowable from
 * LiveWallpaperApkInstaller, runs it on the io scheduler and delivers results to
 * InstallResultObserver on the main thread.
 */
package app.livewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.wallpaper.video.LiveWallpaperHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * @description 动态壁纸 APK 安装辅助类
 * 集中处理安装检测、弹窗与安装流程。
 */
public final class LiveWallpaperApkHelper {
    private static final String TAG = "g";

    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared with the dialog listeners: each disposes it if still live, and the open listener
     * stores the new return value.
     */
    public Disposable disposable = null;

    public final Context context;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public LiveWallpaperApkHelper(final Context context) {
        this.context = context;
    }

    /**
     * 检测是否已安装对应的动态壁纸，需要则拉起安装
     *
     * @param item         当前主题项
     * @param cb           安装流程回调
     * @param needDialog   是否弹出确认对话框
     * @param isProLauncherPackage 弹窗时是否隐藏系统 UI
     * @return 安装任务的 Disposable，可能为 null
     */
    public Disposable installLiveWallpaperApk(
            ThemeItem item,
            ApplyThemeUtils.InstallCallback cb,
            boolean needDialog,
            boolean isProLauncherPackage) {
        if (item == null) {
            return null;
        }

        /* 主题项对应的动态壁纸包名 */
        String currentInstalledPkgName = item.getPackageName();
        // An install starts when the package is not installed (directly or through the dialog),
        // when an update is due, or when the package is ONLINE_LIVE_PKG_NAME.
        if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, currentInstalledPkgName)) {
            /* 未安装对应的动态壁纸 */
            if (!needDialog) {
                return installLiveWallpaperApk(context, item, cb);
            }
            // After showing the dialog the method falls through to return null; any install then
            // starts from the positive button.
            showInstallDialog(item, isProLauncherPackage, cb);
        } else {
            /* 已安装，判断是否需要更新 */
            if (!item.getHasUpdate()
                    && item.getEdition() > LiveWallpaperHelper.getiveWallpapeInstalledVercode(context, item.getPackageName())) {
                ThemeLog.d(TAG, "installLiveWallpaperApk apk need update");
                return installLiveWallpaperApk(context, item, cb);
            }

            if (TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, item.getPackageName())) {
                return installLiveWallpaperApk(context, item, cb);
            }
        }
        return null;
    }

    /**
     * 拉起安装对话框
     *
     * @param item                 当前主题项
     * @param isProLauncherPackage 是否隐藏对话框的系统 UI
     * @param callback             安装结果回调
     */
    public void showInstallDialog(
            final ThemeItem item,
            final boolean isProLauncherPackage,
            final ApplyThemeUtils.InstallCallback callback) {
        // Any exception while building or showing the dialog is caught and logged, so no install
        // starts and the callback is not called.
        try {
            VDialogToolUtils dialog = VDialogToolUtils.newInstance();
            // The dialog is hosted by the top activity; setCancelable(false) leaves the two
            // buttons as the only way to close it.
            dialog.buildVigourDialogBuilder(
                    true, ThemeApp.getInstance().getTopActivity(), -2)
                    .setTitle(R.string.online_livepaper_apk_install_tips)
                    .setPositiveButton(
                            R.string.open_now,
                            new OpenNowClickListener(LiveWallpaperApkHelper.this, item, callback))
                    .setNegativeButton(R.string.cancel, new DisposeOnCancelListener(LiveWallpaperApkHelper.this))
                    .setCancelable(false)
                    .create();
            final Dialog installDialog = dialog.getDialog();
            if (installDialog != null && isProLauncherPackage) {
                ThemeDialogManager.hideSystemUI(installDialog.getWindow());
            }
            dialog.show().setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showInstallDialog() error ", e);
        }
    }

    /**
     * 使用安装器启动流式安装
     *
     * @param context  上下文
     * @param item     当前主题项
     * @param callback 安装结果回调
     */
    public static Disposable installLiveWallpaperApk(
            Context context,
            ThemeItem item,
            ApplyThemeUtils.InstallCallback callback) {
        ThemeLog.d(TAG, "installLiveWallpaperApk start.");
        RestrictedUsageLogUtils.logRestrictedUsage(1);

        // A null context reports FAILED to the callback at once, before any background work.
        if (context == null) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }

        // BUFFER keeps every emitted result until the observer takes it; installation runs on the
        // io scheduler and results arrive on the main thread.
        io.reactivex.Flowable.create(
                new LiveWallpaperApkInstaller(item), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new InstallResultObserver(callback));
        // Every path returns null, so the disposable field receives null from this method.
        return null;
    }
}
