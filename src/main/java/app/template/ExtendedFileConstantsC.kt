package app.template

import com.evmerel.theme.utils.ThemeUriUtils

/**
 * 扩展文件常量 C - 基础文件 + 扩展文件 + 3D 相关文件
 */
object ExtendedFileConstantsC {

    /**
     * 获取扩展文件常量 C 的完整值列表。
     *
     * @return 包含所有适用文件常量值的列表，顺序为：
     *   [1032, 135, 131, 1034, 1035, 1037, 1038, 1033]，支持 3D 时再追加 1043
     */
    fun getAllFileConstantValues(): List<Int> {
        // 基础文件
        val baseFilesList = BasicFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false)

        // 扩展文件列表
        val platformFilesList = mutableListOf<Int>()
        platformFilesList += 1034
        platformFilesList += 1035
        platformFilesList += 1037
        platformFilesList += 1038

        // 1033 follows the four extension values, giving 1034, 1035, 1037, 1038, 1033 whether or
        // not 3D applies.
        platformFilesList += 1033

        // 仅在支持3D的设备上追加 1043
        if (ThemeUriUtils.isSupport3DWallpaper()) {
            // Appended last, so with 3D support the result grows from eight values to nine, ending
            // 1033, 1043.
            platformFilesList += 1043
        }

        // 合并后返回
        return baseFilesList + platformFilesList
    }
}
