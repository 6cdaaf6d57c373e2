package app.template

/**
 * 基础文件常量定义
 */
object BasicFileConstants {

    /**
     * 获取全部基础文件的常量值列表。
     *
     * @param includeCompatibilityFiles 是否包含 1031（默认 true）。
     *   - true: 返回 [1031, 1032, 135, 131]
     *   - false: 返回 [1032, 135, 131]
     */
    fun getAllFileConstantValues(includeCompatibilityFiles: Boolean = true): List<Int> =
        if (includeCompatibilityFiles) {
            // The false branch drops only the leading 1031; other lists here append to that form.
            listOf(1031, 1032, 135, 131)
        } else {
            listOf(1032, 135, 131)
        }
}
