package app.template

/**
 * 扩展文件常量 A - 基础文件 + 扩展文件
 */
object ExtendedFileConstantsA {

    /**
     * 获取扩展文件常量 A 的值列表。
     *
     * @return 包含 [1032, 135, 131, 1034, 1035, 1037, 1038] 的列表
     */
    fun getAllFileConstantValues(): List<Int> =
        BasicFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            listOf(1034, 1035, 1037, 1038)
}
