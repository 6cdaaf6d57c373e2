/*
 * Positive-button handler of the install dialog: it closes the dialog, disposes any live earlier
 * install subscription held by the helper, shows a toast when the helper has a context, and starts
 * a new install with the application instance as context.
 */
package app.livewallpaper;

import android.content.DialogInterface;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ToastUtils;

/**
 * @description 安装对话框"立即打开"点击监听
 * 用于在弹窗上点击"立即打开"时触发安装流程。
 */
public final class OpenNowClickListener implements DialogInterface.OnClickListener {

    public final LiveWallpaperApkHelper installer;

    public final ThemeItem item;

    public final ApplyThemeUtils.InstallCallback callback;

    /**
     * 构造方法
     *
     * @param installer 安装工具类
     * @param item      主题项，可为 null
     * @param callback  安装结果回调，可为 null
     */
    public OpenNowClickListener(
            LiveWallpaperApkHelper installer,
            ThemeItem item,
            ApplyThemeUtils.InstallCallback callback) {
        this.installer = installer;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (installer.disposable != null && !installer.disposable.isDisposed()) {
            installer.disposable.dispose();
        }

        // Only the toast depends on installer.context; the install uses ThemeApp's instance, so it
        // still starts when the helper's context is null.
        if (installer.context != null) {
            ToastUtils.showToast(installer.context, R.string.speech_text_open);
        }
        // The returned value replaces the helper's field, which a later button press checks and
        // disposes if still live.
        installer.disposable = LiveWallpaperApkHelper.installLiveWallpaperApk(ThemeApp.getInstance(), item, callback);
    }
}
