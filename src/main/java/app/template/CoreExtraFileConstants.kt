package app.template

import com.evmerel.theme.utils.ThemeUriUtils

/**
 * 核心文件扩展常量
 *
 * 在核心文件常量之上追加扩展文件，1014 仅在支持 3D 壁纸时追加。
 */
object CoreExtraFileConstants {

    /**
     * 获取完整的核心扩展文件常量列表。
     *
     * 结构组成：
     * - 核心文件：[1002, 105, 101]（不包含 1001）
     * - 本层扩展：[1003, 102]，支持 3D 时再追加 1014
     */
    fun getAllFileConstantValues(): List<Int> =
        CoreFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            getExtraFileConstantValues()

    /**
     * 仅获取核心扩展部分的文件常量值列表（不含核心文件）。
     */
    fun getExtraFileConstantValues(): List<Int> {
        val extras = mutableListOf<Int>()
        extras += 1003
        extras += 102
        // 仅在支持 3D 壁纸时追加 1014
        if (ThemeUriUtils.isSupport3DWallpaper()) {
            // 1014 is always last and checked on each call, so getAllFileConstantValues gives
            // [1002, 105, 101, 1003, 102, 1014] with support, five values without.
            extras += 1014
        }
        return extras
    }
}
