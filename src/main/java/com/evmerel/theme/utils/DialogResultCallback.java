package com.evmerel.theme.utils;

/**
 * Receives the outcome of a ThemeDialogManager dialog.
 */
public interface DialogResultCallback {
    /**
     * 对话框结果回调
     * @param result 对话框结果枚举
     */
    void onDialogResult(ThemeDialogManager.DialogResult result);
}
