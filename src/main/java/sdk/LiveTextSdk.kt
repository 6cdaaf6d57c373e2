package sdk

import app.grid.GridSystemFactory
import app.config5.LiveTextEnvironment

/**
 * Entry to the live-text features' settings.
 */
object LiveTextSdk {
    @JvmStatic
    fun getConfig(): GridSystemFactory = LiveTextEnvironment.instance.config
}
