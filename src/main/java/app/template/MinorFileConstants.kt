package app.template

/**
 * 次要文件常量定义
 */
object MinorFileConstants {

    /**
     * 获取全部次要文件的常量值列表。
     *
     * @param includeCompatibilityFiles 是否包含 1061（默认 true）。
     *   - true: 返回 [1061, 1062, 1064]
     *   - false: 返回 [1062, 1064]
     */
    fun getAllFileConstantValues(includeCompatibilityFiles: Boolean = true): List<Int> =
        if (includeCompatibilityFiles) {
            // The false branch drops only the leading 1061; ExtendedFileConstantsB and
            // CombinedFileConstants use that form.
            listOf(1061, 1062, 1064)
        } else {
            listOf(1062, 1064)
        }
}
