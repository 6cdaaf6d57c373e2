/*
 * Drives the VBoost SDK only when VersionUtils.isRomAtLeast14() holds and the scenario is
 * "sidebar"; otherwise every call does nothing. init preloads the grid config and starts the SDK,
 * destroy2 tears it down, and reportEvent2 sends event 2020 with the begin flag and two bundles,
 * then logs the returned code.
 */
package app.config5

import android.app.Application
import android.os.Bundle

import com.vivo.vboostsdk.VBoostSDKManager

import app.grid.GridSystemFactory
import app.util2.LiveTextLog
import app.util2.VersionUtils

object VBoostManager {
     fun init() {

        if (VersionUtils.isRomAtLeast14() && ScenarioConfig.scenario == "sidebar") {
            val instance = VBoostSDKManager.getInstance()
            GridSystemFactory.preloadConfig()
            val context = LiveTextEnvironment.instance.application
            // A context that is not an Application is passed as null.
            instance.init(context as? Application, null, VBoostNoopCallbackB())

        }
    }
     fun destroy2() {
        if (VersionUtils.isRomAtLeast14() && ScenarioConfig.scenario == "sidebar") {
            VBoostSDKManager.getInstance().destroy(VBoostNoopCallback())
        }
    }
    fun reportEvent2(z: Boolean, bundle: Bundle?, bundle2: Bundle?) {
        if (VersionUtils.isRomAtLeast14() && ScenarioConfig.scenario == "sidebar") {
            val reportEvent = VBoostSDKManager.getInstance()
                .reportEvent(2020, z, bundle, bundle2)
            LiveTextLog.debug(
                "BoostEventManager",
                "reportEvent code=$reportEvent begin=$z"
            )
        }
    }
}
