package com.evmerel.theme.themeEditer;

/**
 * 锁屏预览
 * 桌面预览
 * 息屏预览
 * 全屏息屏预览
 */
public enum PreviewType {
    /**
     * Constants follow the Javadoc list above in the same order.
     */
    LockScreen,
    DESKTOP,
    AOD,
    FULL_AOD
}
