package app.template

/**
 * 模板数据提供接口
 *
 * 由 [SelfTemplateHolder] 实现。
 */
interface TemplateProvider {

    /**
     * 返回基础模板配置。
     */
    fun baseTemplate(): Map<Int, List<Int>>?

    /**
     * 保存自模板数据到 [SelfTemplateHolder.selfTemplateData]。
     *
     * @param data 自模板数据映射
     */
    fun saveSelfTemplateData(data: Map<Int, Map<Int, String>>) {
        (this as SelfTemplateHolder).selfTemplateData = data
    }
}
