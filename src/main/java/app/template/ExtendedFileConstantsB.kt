package app.template

/**
 * 扩展文件常量 B - 次要文件 + 扩展文件
 */
object ExtendedFileConstantsB {

    /**
     * 获取扩展文件常量 B 的值列表。
     *
     * @return 包含 [1062, 1064, 162, 1063, 164, 1164] 的列表
     */
    fun getAllFileConstantValues(): List<Int> =
        MinorFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            listOf(162, 1063, 164, 1164)
}
