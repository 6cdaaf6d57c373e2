package app.template

/**
 * 额外文件常量
 *
 * 结构组成：
 * - 核心文件：[1002, 105, 101]（不包含 1001）
 * - 本层扩展：[1004, 1005, 1007, 1008]
 */
object ExtraFileConstants {

    /**
     * 获取完整的文件常量列表。
     *
     * 固定结构：核心文件 + 本层扩展文件，不附加运行时条件判断。
     */
    fun getAllFileConstantValues(): List<Int> =
        CoreFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            getExtraFileConstantValues()

    /**
     * 仅获取扩展文件的常量值列表（不含核心文件）。
     */
    fun getExtraFileConstantValues(): List<Int> =
        listOf(1004, 1005, 1007, 1008)
}
