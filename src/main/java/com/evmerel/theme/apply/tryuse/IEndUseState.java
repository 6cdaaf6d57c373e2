package com.evmerel.theme.apply.tryuse;

/**
 * 定义 TryUse 结束后的 Try Use Manager 的 使用
 */
public interface IEndUseState {

    /**
     * 判断 Dialog 是否显示
     *
     * @return true 显示，false 未显示
     */
    boolean dialogShowing();

    /**
     * dismiss dialog
     */
    void dismissDialog();

    /**
     * release data
     */
    void onDestroy();

    /**
     * 显示 End - Use Dialog
     */
    void showEndUseDialog();

    /**
     * set ResTryUseEndDialogManager.Callback
     * @param callback callback
     */
    void setCallback(ResTryUseEndDialogManager.Callback callback);
}
