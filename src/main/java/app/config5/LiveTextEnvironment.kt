/*
 * Keeps process-wide live-text state in one shared instance: the Application, a GridSystemFactory
 * and a permission flag. It derives two device checks from them, shouldShowGuide and
 * canUseLiveText. Both checks and getContext use application with !!, so it must be assigned
 * before they are called.
 */
package app.config5

import android.app.Application
import android.content.Context
import app.grid.GridSystemFactory
import app.util2.LiveTextUtils2
import platform.SupportUtils

class LiveTextEnvironment {
    var application: Application? = null
    lateinit var config: GridSystemFactory
    var permissionGranted = false
    // Keeps the translate window from being placed above its anchor.
    var disableShowAbove = false


    /**
     * Throws NullPointerException while application is unset.
     */
    fun getContext(): Context { return application!! }


    /**
     * CvMeta support is required; then tablets, foldables and the listed scenarios pass, as does a
     * phone with permissionGranted false outside multi-window, for example a phone in "picture"
     * scenario, single window, no permission, gives true.
     */
    fun shouldShowGuide(): Boolean {
        val isTablet = LiveTextUtils2.isTabletProduct()
        val foldedOrTablet = isTablet || LiveTextUtils2.isFoldableProduct()
        return SupportUtils.isSupportCvMeta(application!!) &&
                (foldedOrTablet ||
                        ScenarioConfig.scenario == "screenshot" ||
                        ScenarioConfig.scenario == "translator" ||
                        ScenarioConfig.scenario == "inputbox" ||
                        ScenarioConfig.scenario == "input_method" ||
                        ScenarioConfig.scenario == "sidebar" ||
                        (!foldedOrTablet && !permissionGranted && !SupportUtils.isInMultiWindowMode2(application!!)))
    }

    /**
     * Cutout support is required; tablets and foldables then always pass, while a phone passes
     * only with permissionGranted false and not in multi-window mode.
     */
    fun canUseLiveText(): Boolean {
        val isTablet = LiveTextUtils2.isTabletProduct()
        val isFold = LiveTextUtils2.isFoldableProduct()
        val supportCutout = SupportUtils.isSupportCutout(application!!)
        return supportCutout &&
                ((!permissionGranted && !SupportUtils.isInMultiWindowMode2(application!!)) || isTablet || isFold)
    }

    companion object {
        @JvmStatic
        val instance = LiveTextEnvironment().apply {
            config = GridSystemFactory()
        }
    }
}
