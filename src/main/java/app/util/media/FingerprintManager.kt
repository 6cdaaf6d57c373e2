/*
 * Supplies the device id and the fingerprint token that outgoing requests carry. getAIVHDFinger
 * sets up the DfpManager client through initVdfp on first use, builds a parameter map for the
 * given action, and caches the newline-free result per action in fingerprintCache. The two methods
 * that touch the client and the cache are synchronized on this object, so setup and lookups never
 * interleave. getXDeviceId picks the same GAID-or-VAID value that buildFingerprintParams stores
 * under "vaid".
 */
package app.util.media

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.dfpsdk.utils.VDFPException
import device.fingerprint.DfpManager
import device.fingerprint.DfpManagerProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FingerprintManager {
    /**
     * Holds the last token for each action; it is read back when a later lookup throws, so that
     * call returns the previous token for the action.
     */
    private val fingerprintCache = mutableMapOf<String, String>()
    private var vdfpClient: DfpManager? = null
    private var initialized = false

    private fun buildFingerprintParams(action: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        if (DeviceTypeUtils.isOverseas()) {
            hashMap["vaid"] = ThemeUtils.getGaid()
        } else {
            hashMap["vaid"] = ThemeUtils.getVAID()
        }
        hashMap["action"] = action
        // The system property is read through reflection, and any failure keeps the default "0".
        var demoMode = "0"
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            demoMode = systemProperties.getMethod("get", String::class.java, String::class.java)
                .invoke(systemProperties, "ro.device.demo", "0") as String
        } catch (e: Exception) {
            LogUtils.e("VHDFPManager", "getSystemProperties error ", e)
        }
        hashMap["demoMode"] = demoMode
        // Fourteen digits from year through second, always formatted in UTC whatever the device
        // time zone.
        val timeStamp =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.US).also {it.timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
        hashMap["app_time"] = timeStamp
        return hashMap
    }

    @Synchronized
    fun initVdfp(themeApp: ThemeApp?): Boolean {
        return if (themeApp == null) {
             false
        } else
        {
            try {
                vdfpClient = DfpManagerProvider.getManager(themeApp)
                LogUtils.d("VHDFPManager", "init success")
                true
            } catch (e: VDFPException) {
                LogUtils.e("VHDFPManager", e.cause.toString())
                false
            }
       }
    }

    @Synchronized
    fun getAIVHDFinger(action: String): String {
        // A failed setup leaves initialized false, so each later call tries it again.
        if (!initialized) {
            initialized = initVdfp(ThemeApp.getInstance())
        }
        try {
            // With no client the token becomes "undefine", and that value is cached as well.
            var vdf = vdfpClient?.getDfp(buildFingerprintParams(action))?.replace("\n", "") ?: "undefine"
            fingerprintCache[action] = vdf
        } catch (e: VDFPException) {
            LogUtils.e("VHDFPManager", e.cause.toString())
        }
        return fingerprintCache[action] ?: "undefine"
    }

    fun getXDeviceId(): String {
        return if (DeviceTypeUtils.isOverseas()) {
            ThemeUtils.getGaid()
        } else {
            ThemeUtils.getVAID()
        }
    }

}
