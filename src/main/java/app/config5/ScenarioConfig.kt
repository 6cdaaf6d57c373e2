/*
 * Keeps the current scenario name and other mutable shared fields in a companion object, with
 * predicates comparing scenario to fixed names. Each ScenarioConfig instance carries the module
 * name "ais" and its own DataStore.
 */
package app.config5

import android.util.LruCache
import app.prefs.DataStore
import java.util.Locale

class ScenarioConfig {
    val module = ais
    val store = DataStore(18, true)

    companion object {
        // Empty by default, so every scenario predicate returns false until it is assigned.
        var scenario: String = ""
        val flag: Boolean = true
        const val maxCount = 251
        const val timeoutMs = 700
        var pendingText: String = ""
        var pendingSource: String = ""
        @JvmField
        val history = ArrayList<Any?>()
        val cache = HashMap<Any, Any>()
        var pendingTag: String = ""
        var enabled: Boolean = true
        // Holds at most 5 entries, evicting the least recently used.
        @JvmField val lruCache: LruCache<Any, Any> = LruCache(5)
        var pendingLabel: String = ""
        var instance: ScenarioConfig? = null
        var pendingExtra: String = ""

        const val ais = "ais"
        const val localOcr = "local_ocr"



        fun isDocumentScenario(): Boolean =
            scenario == "document" ||
                    scenario == "document_search"

        // Compares only the language code, so every "zh" region matches.
        fun isChineseLocale(): Boolean =
            Locale.getDefault().language == "zh"

        fun isPictureScenario(): Boolean =
            scenario == "picture"

        fun isThemeScenario(): Boolean =
            scenario == "theme"



        // True for exactly two names, "sidebar" or "browser".
        fun isSidebarOrBrowser(): Boolean =
            scenario == "sidebar" ||
                    scenario == "browser"
    }
}
