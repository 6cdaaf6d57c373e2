package app.template

import com.evmerel.theme.utils.ThemeUriUtils

/**
 * 核心文件扩展常量（含 3D 相关文件）
 *
 * 结构组成：
 * - 核心文件：[1002, 105, 101]（不包含 1001）
 * - 本层扩展：[1004, 1005, 1007, 1008, 1003]，支持 3D 时再追加 1014
 */
object CoreSupport3DFileConstants {

    /**
     * 获取完整的本层扩展文件常量列表。
     */
    fun getAllFileConstantValues(): List<Int> {
        val extras = mutableListOf<Int>()
        extras += 1004
        extras += 1005
        extras += 1007
        extras += 1008
        extras += 1003
        // 仅在支持 3D 壁纸时追加 1014
        if (ThemeUriUtils.isSupport3DWallpaper()) {
            extras += 1014
        }
        // Core files come first, then extras: with 3D support the result is [1002, 105, 101, 1004,
        // 1005, 1007, 1008, 1003, 1014], eight values without.
        return CoreFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            extras
    }

}
