package settings

/**
 * The process-wide settings holder; getInstance() makes it on first use.
 */
class SettingsManager private constructor() {
    companion object {
        @Volatile
        private var instance: SettingsManager? = null

        /** The V5 web SDK's stored settings, null until they are loaded. */
        @JvmField
        var sSettings: SdkSettings? = null

        @JvmStatic
        fun getInstance(): SettingsManager =
            instance ?: synchronized(this) { instance ?: SettingsManager().also { instance = it } }
    }
}
