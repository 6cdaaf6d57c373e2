package app.template

/**
 * 全量文件常量定义
 *
 * 将次要文件、扩展文件 B 与精简文件三组常量合并成一个集合。
 */
object CombinedFileConstants {

    /**
     * 获取合并后的文件常量列表。
     */
    fun getAllFileConstantValues(): List<Int> =
        MinorFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false) +
            ExtendedFileConstantsB.getAllFileConstantValues() +
            ReducedFileConstants.getAllFileConstantValues(includeCompatibilityFiles = false)

}
