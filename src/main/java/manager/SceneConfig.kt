package manager

import android.content.ComponentName

/**
 * The scene the live-text features run in: its type ("sidebar" or a page scene), the components
 * shown in a sidebar, and whether the first-use guide is turned off.
 */
object SceneConfig {
    @JvmStatic
    var sceneType: String = ""

    @JvmStatic
    val componentNames: MutableList<ComponentName> = ArrayList()

    @JvmStatic
    var guideDisabled: Boolean = false

    @JvmStatic
    fun isGuideDisabled(): Boolean = guideDisabled
}
