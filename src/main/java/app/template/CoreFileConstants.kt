package app.template

/**
 * 核心文件常量定义
 */
object CoreFileConstants {

    /**
     * 获取全部核心文件的常量值列表。
     *
     * @param includeCompatibilityFiles 是否包含 1001（默认 true）。
     *   - true: 返回 [1001, 1002, 105, 101]
     *   - false: 返回 [1002, 105, 101]
     */
    fun getAllFileConstantValues(includeCompatibilityFiles: Boolean = true): List<Int> =
        if (includeCompatibilityFiles) {
            // The false branch drops only the leading 1001; every core-based list here uses that
            // form.
            listOf(1001, 1002, 105, 101)
        } else {
            listOf(1002, 105, 101)
        }
}
