/*
 * Sets up the live text SDK. A new ScenarioConfig, with its store defaulted to false, becomes the
 * shared instance with scenarios disabled. The app instance becomes the environment's application,
 * and debug logging follows a system property. Tracking and point reporting are then started, and
 * a BackgroundTask is queued on a cached executor.
 */
package com.evmerel.theme.attendance.widgetedit

import app.config5.DalteTraManager
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.BackgroundTask
import com.evmerel.theme.utils.ThemeLog

abstract class LiveTextInitializer {
    companion object {
        private const val TAG = "LiveTextUtils"

        /**
         * 初始化livetextSdk
         */
        @JvmStatic
        fun initLiveTextSdk() {
            ThemeLog.d(TAG, "initLiveTextSdk")
            val config = ScenarioConfig()
            // keep an already stored value, otherwise default to false
            val store = config.store
            // An existing stored value is kept; only null becomes false.
            store.value = store.value ?: false
            ScenarioConfig.enabled = false
            val environment = LiveTextEnvironment.instance
            val liveTextLanguage = ThemeApp.getInstance()
            LiveTextLog.debug("LiveTextManager", "initSdk VERSION_CODE=4400")
            environment.application = liveTextLanguage
            ScenarioConfig.instance = config
            // Debug logging is on only when the property reads "1"; an unset property falls back
            // to "0".
            LiveTextLog.debugFlagged = LiveTextUtils2.getSystemProperty("persist.vivo.livetext.debug", "0") == "1"
            // Reads environment.application, so the assignment above must come first.
            DalteTraManager.init(liveTextLanguage, environment.application)
            com.vivo.livetextsdk.point.PointReporter.startInit()
            VWorkerManager.cachedExecutor.execute(BackgroundTask(10))
        }
    }
}
