package app.template

/**
 * 自模板持有抽象基类
 *
 * 在内存中维护"自模板数据"（selfTemplateData），
 * 由 [TemplateProvider.saveSelfTemplateData] 写入。
 */
abstract class SelfTemplateHolder : TemplateProvider {

    /**
     * 自模板数据
     */
    var selfTemplateData: Map<Int, Map<Int, String>> = mutableMapOf()
}
