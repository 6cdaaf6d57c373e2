/*
 * Handles the negative button of the install dialog: it cancels the dialog and disposes the
 * helper's pending install subscription if one is held and still live.
 */
package app.livewallpaper;

import android.content.DialogInterface;

/**
 * @description 安装对话框取消监听
 * 用于在弹窗取消时销毁安装任务资源。
 */
public final class DisposeOnCancelListener implements DialogInterface.OnClickListener {

    public final LiveWallpaperApkHelper installer;

    /**
     * 构造方法
     *
     * @param installer 安装工具类
     */
    public DisposeOnCancelListener(LiveWallpaperApkHelper installer) {
        this.installer = installer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.cancel();
        }
        // isDisposed is checked first, so a subscription that has already ended is not disposed
        // again.
        if (installer.disposable != null && !installer.disposable.isDisposed()) {
            installer.disposable.dispose();
        }
    }
}
