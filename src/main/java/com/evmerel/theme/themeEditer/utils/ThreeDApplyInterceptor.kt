/*
 * Gate the editor checks before applying a 3D wallpaper, showing the recover-install dialog when
 * it blocks.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context

import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeDialogManager
import app.callback.ActionCallback

/** 编辑器中尝试应用 3D 壁纸时的拦截门面. */
object ThreeDApplyInterceptor {

    /**
     * 当前为 Lite 版且 [is3DSupportProvider] 返回 `true` 时，弹出恢复安装对话框并返回 `true` 拦截应用；
     * 否则返回 `false`，由调用方继续正常流程.
     */
    fun shouldIntercept3DApplyAndPrompt(
        context: Context,
        is3DSupportProvider: ActionCallback
    ): Boolean {
        if (!CommonUtils2.getInstance().isLite()) {
            return false
        }
        // Comparing with true means a null or false result lets the apply continue; the provider
        // is called only on Lite.
        if (is3DSupportProvider.invoke() != true) {
            return false
        }
        val dialogManager = ThemeDialogManager(
            context,
            InstallDialogListener(context, 1)
        )
        dialogManager.showRecoverInstallDialog(false)
        return true
    }
}
