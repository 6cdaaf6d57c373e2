/*
 * Maps between PreviewType values, integer message page types and integer screen codes for the
 * editor preview. convertToMessagePageType and convertToPreviewType are inverses for 5, 3, 9 and
 * 7; unknown inputs fall back to LockScreen or to screen 101.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.utils.OsVersionUtils
import app.clock.NightPearlUtils

/**
 * 预览页状态、页面类型、屏幕的转换
 */
object PreviewTypeConverter {


    /** 编辑主题支持的页面类型 */
    val editeThemeSupportTypes: List<Int>
        get() {
            // Built anew on each read; with smart AOD supported for the screen the result is [114,
            // 110, 109, 113], otherwise [110, 109, 113].
            val supportedTypes = listOf(
                110,
                109,
                113
            )
            return if (NightPearlUtils.isSmartAodSupportedForScreen()) {
                listOf(114) + supportedTypes
            } else {
                supportedTypes
            }
        }

    /**
     * 是否支持texture view
     */
    @JvmStatic
    fun supportTextureView(): Boolean {
        return OsVersionUtils.isSystemRom16Version()
    }

    /**
     * 状态页面和消息类型的转换
     */
    fun convertToMessagePageType(preViewType: PreviewType): Int {
        return when (preViewType) {
            PreviewType.LockScreen -> 5
            PreviewType.DESKTOP -> 3
            PreviewType.FULL_AOD -> 9
            PreviewType.AOD -> 7
        }
    }

    /**
     * 消息类型转状态页面
     */
    fun convertToPreviewType(action: Int): PreviewType {
        return when (action) {
            5 -> PreviewType.LockScreen
            3 -> PreviewType.DESKTOP
            9 -> PreviewType.FULL_AOD
            7 -> PreviewType.AOD
            else -> PreviewType.LockScreen // 默认返回 LockScreen
        }


    }

    /**
     * 预览状态转屏幕
     */
    fun convertToScreenType(previewType: PreviewType, windowType: Int): Int {
        return when (previewType) {
            // Lock codes are even (102, 104, 106) and desktop codes odd (101, 103, 105); an
            // unmatched window type gives 102 in both branches, which
            // screenTypeConvertToPreviewType maps back to LockScreen.
            PreviewType.LockScreen -> when (windowType) {
                1002 -> 104
                1003 -> 106
                else -> 102
            }

            PreviewType.DESKTOP -> when (windowType) {
                1001 -> 101
                1002 -> 103
                1003 -> 105
                else -> 102
            }

            PreviewType.AOD -> TODO()
            PreviewType.FULL_AOD -> TODO()
        }
    }


    /**
     * 屏幕类型转预览状态
     */
    fun screenTypeConvertToPreviewType(type: Int): PreviewType {
        when (type) {
            101, 103, 105 -> return PreviewType.DESKTOP
            102, 104, 106 -> return PreviewType.LockScreen
            else -> return PreviewType.LockScreen
        }
    }

    /**
     * 获取桌面的屏幕类型
     */
    fun getDeskScreenType(screenType: Int): Int {
        when (screenType) {
            // Pairs each lock code with the desk code one below it; any other input, including
            // desk codes 103 and 105, returns 101.
            102 -> return 101
            104 -> return 103
            106 -> return 105
            else -> return 101
        }
    }

}
