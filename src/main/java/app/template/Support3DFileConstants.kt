package app.template

import com.evmerel.theme.utils.ThemeUriUtils

/**
 * 3D 壁纸支持文件常量定义
 *
 * 1043 仅在设备支持 3D 壁纸时追加。
 */
object Support3DFileConstants {

    /**
     * 获取3D相关文件常量值列表。
     *
     * 调用 [ThemeUriUtils.isSupport3DWallpaper] 动态判断：
     * - 支持时：返回 BasicFileConstants（不含 1031）+ [1033, 132, 1043]
     * - 不支持时：返回 BasicFileConstants（不含 1031）+ [1033, 132]
     */
    fun getAllFileConstantValues(): List<Int> {
        // 先获取不含兼容性文件的基础常量 [1032, 135, 131]
        val baseFiles = BasicFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false)
        // 根据设备是否支持3D决定追加的额外文件
        val extraFiles = if (ThemeUriUtils.isSupport3DWallpaper()) {
            listOf(1033, 132, 1043)
        } else {
            listOf(1033, 132)
        }
        // The 3D check runs on every call and is not cached. Base files come first, e.g. [1032,
        // 135, 131, 1033, 132, 1043] with 3D support.
        return baseFiles + extraFiles
    }
}
