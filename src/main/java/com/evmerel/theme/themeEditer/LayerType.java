/*
 * Identifies which of the two editor layers an operation targets.
 */
package com.evmerel.theme.themeEditer;

public enum LayerType {
    LAYER_BG,//背景层
    LAYER_FRAME_BG;//置于桌面预览层的透明景框
}
