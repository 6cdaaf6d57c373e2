/*
 * Records a boolean flag as true in the private "live_text_main" preferences, opening that store
 * lazily on the first call and caching it in the companion.
 */
package app.util2

import android.content.SharedPreferences
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig

abstract class PrefsFlagUtils {
    companion object {
        var prefs: SharedPreferences? = null

        fun markPrefFlag(key: String) {
            val context = LiveTextEnvironment.instance.application!!
            if (prefs == null) {
                prefs = context.getSharedPreferences(
                    "live_text_main",
                    0
                )
                LiveTextLog.debug(
                    "PrefsAssignUtils",
                    "create sp source = " + ScenarioConfig.instance?.module
                )
            }
            // commit writes synchronously and blocks the caller until the write finishes.
            prefs!!
                .edit().putBoolean(key, true)
                .commit()
        }
    }
}
