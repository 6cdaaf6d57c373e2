package com.evmerel.theme.attendance.widgetedit;

import android.content.DialogInterface;

import app.wallpaper2.DecorateDialogManager;

import com.evmerel.theme.utils.ThemeLog;

/**
 * ShowListenerDispatcher
 * DialogInterface.OnShowListener 的分发器类，根据构造时传入的 kind 值
 * 决定在 dialog show 回调时执行的具体操作。
 *
 */
public final class ShowListenerDispatcher implements DialogInterface.OnShowListener {

    // kind 字段用于标识不同类型的 Dialog，在 onShow 回调中根据其值执行不同的逻辑
    public final int kind;

    // 构造函数中传入 kind 值，用于区分不同的 Dialog 类型
    public ShowListenerDispatcher(int kind) {
        // Kinds 0 and 1 have fixed handlers; any other value does nothing.
        this.kind = kind;
    }

    /**
     * Dialog 显示时回调方法，根据不同的 kind 执行对应的显示逻辑
     *
     * @param dialogInterface 即将显示的 Dialog 对象
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int kind=this.kind;
        // 根据 kind 字段的值判断当前 Dialog 类型，并调用对应的显示回调方法
        switch (kind) {
            case 0:
                /**
                 * WidgetEditDialogFragment 编辑弹窗的显示处理逻辑：
                 * 记录调试日志，并设置面板状态为未显示（false）
                 */
                WidgetEditDialogFragment.Companion WidgetDialogFragment= WidgetEditDialogFragment.Companion;

                ThemeLog.d("WidgetEditDialogFragment", "show");

                // The flag is set to false on show as well as on dismiss, so it reads false after
                // either event.
                WidgetDialogFragment.setPanelShowing(false);
                return;
            // Kind 1 ignores the dialog argument and always sends status 1.
            case 1:
                /**
                 * 发送面板打开状态消息
                 */
                DecorateDialogManager.INSTANCE.sendPanelOpenStatusMessage(1);
                return;
        }
    }
}
