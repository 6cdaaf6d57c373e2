/*
 * Keeps one ConfigManager per process, which getInstance builds lazily on first use.
 */
package app.editor

import android.content.Context
import app.anim.config.ThemeEditerParams

public final class ConfigManager
private constructor(context: Context, configParams: ThemeEditerParams) {

    companion object {
        /**
         * Volatile lets threads that read outside the lock see the instance once it is published.
         */
        @Volatile
        private var INSTANCE: ConfigManager? = null

        // Double-checked locking so only one instance is ever created
        public fun getInstance(context: Context, configParams: ThemeEditerParams): ConfigManager =
            INSTANCE ?: synchronized(this) {
                // Once built, this instance is returned to every later caller, and their arguments
                // are ignored.
                INSTANCE ?: ConfigManager(context, configParams).also { INSTANCE = it }
            }
    }
}
