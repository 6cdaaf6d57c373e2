/*
 * Wraps a copy of another extras map so that values can be read and then added or replaced by key.
 */
package app.extras

/**
 * MutableExtras
 * 一个允许变更和写入值的 Extras 类
 */
class MutableExtras(initialExtras: BaseExtras = EmptyExtras) : BaseExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    override fun getExtra(key: ExtraKey): Any? {
        return map[key]
    }

    fun putExtra(key: ExtraKey, value: Any?) {
        map[key] = value
    }
}
