package com.evmerel.theme.attendance.widgetedit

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
            val config = mi.k_2()
            // keep an already stored value, otherwise default to false
            val store = config.a
            store.t = store.t ?: false
            mi.k_2.l = false
            val environment = mi.l_2.d
            val liveTextLanguage = ThemeApp.getInstance()
            qi.q_2.a("LiveTextManager", "initSdk VERSION_CODE=4400")
            environment.a = liveTextLanguage
            mi.k_2.e = config
            // Debug logging is on only when this system property is exactly "1"; the default "0"
            // leaves it off.
            qi.q_2.b = qi.r_2.k("persist.vivo.livetext.debug", "0") == "1"
            mi.c_2.c.b(liveTextLanguage, environment.a)
            com.vivo.livetextsdk.point.c_2.Y.j()
            // The background task is queued last, after all the settings above have been assigned.
            pi.c_2.a.execute(BackgroundTask(10))
        }
    }
}
