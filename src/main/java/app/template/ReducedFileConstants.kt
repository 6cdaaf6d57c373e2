package app.template

/**
 * 精简文件常量定义
 */
object ReducedFileConstants {

    /**
     * 获取精简文件常量值列表。
     *
     * 固定返回 [9, 163]，不区分兼容/不兼容模式。
     *
     * @param includeCompatibilityFiles 保留参数以保持 API 一致性，实际不影响输出
     */
    fun getAllFileConstantValues(@Suppress("UNUSED_PARAMETER") includeCompatibilityFiles: Boolean = false): List<Int> =
        listOf(9, 163)
}
