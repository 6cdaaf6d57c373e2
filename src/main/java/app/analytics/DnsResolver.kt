/*
 * Resolves a hostname either through an HTTP-based lookup in SdkInfoProvider or through the system
 * resolver. Each attempt is timed from its own start and its outcome is written to a fresh
 * CaptureDnsRecorder. Local results are also rejected when any returned address is in
 * DnsConfigManager's hijackIps set. The class also serves as an ExtraParamsProvider and nests
 * small helpers: a reflective vibration trigger, an RxJava identity function and a consumer that
 * routes errors to RxJavaPlugins.
 */
package app.analytics

import android.content.Context
import android.os.Vibrator
import capture.CaptureDnsRecorder
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.config5.SdkInfoProvider
import app.dns.DnsConfigManager
import app.rendarel.RendaRelInterfaceProxy
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import com.vivo.network.okhttp3.RealCall
import com.vivo.network.okhttp3.u
import com.vivo.nsr.core.ExtraParamsProvider
import app.rx.ResultConsumer
import io.reactivex.functions.Function
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.UnknownHostException
import net.fendalix.CaptureRequestInfoManager

/**
 * The companion's resolve functions record every outcome on the CaptureDnsRecorder, success or failure,
 * before returning or throwing.
 */
class DnsResolver constructor(val kind: Int) : u(), ExtraParamsProvider {



    companion object {
        @Throws(UnknownHostException::class)
        fun resolveHttpDns(call: RealCall, captureInfoManager: CaptureRequestInfoManager, hostname: String): ArrayList<InetAddress>? {
            val start = System.currentTimeMillis()
            val sheet = CaptureDnsRecorder()
            val addresses: ArrayList<InetAddress>?
            try {
                addresses = SdkInfoProvider.resolveHttpDns(hostname, sheet)
            } catch (e: UnknownHostException) {
                sheet.recordDnsInfo(call, captureInfoManager, start, System.currentTimeMillis(), "http", false, hostname, null, e.toString())
                throw e
            }
            if (addresses.isNullOrEmpty()) {
                sheet.recordDnsInfo(call, captureInfoManager, start, System.currentTimeMillis(), "http", false, hostname, null, "addresses is empty")
                throw UnknownHostException("http dns returned no addresses for $hostname")
            }
            sheet.recordDnsInfo(call, captureInfoManager, start, System.currentTimeMillis(), "http", true, hostname, addresses, "")
            return addresses
        }

        @Throws(UnknownHostException::class)
        fun resolveLocalDns(call: RealCall, captureInfoManager: CaptureRequestInfoManager, hostname: String?): List<InetAddress>? {
            val start = System.currentTimeMillis()
            val recorder = CaptureDnsRecorder()
            val addresses: List<InetAddress>
            try {
                if (hostname == null) {
                    throw UnknownHostException("hostname == null")
                }

                addresses = try {
                    InetAddress.getAllByName(hostname).asList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                        initCause(e)
                    }
                }
            } catch (e: UnknownHostException) {
                recorder.recordDnsInfoWithoutHttp(call, captureInfoManager, start, System.currentTimeMillis(), "local", false, hostname, null, e.toString())
                throw e
            }
            // This check sits outside the outer try, so this throw and the hijack throw below are
            // each recorded exactly once, by their own call.
            if (addresses.isEmpty()) {
                recorder.recordDnsInfoWithoutHttp(call, captureInfoManager, start, System.currentTimeMillis(), "local", false, hostname, null, "address empty")
                throw UnknownHostException("local dns returned no addresses for $hostname")
            }

            // add judge hijacked or not
            val dnsConfigManager = DnsConfigManager.getInstance()
            var hijacked = false
            synchronized(dnsConfigManager.hijackIps) {
                if (dnsConfigManager.hijackIps.isNotEmpty()) {
                    for (address in addresses) {
                        if (dnsConfigManager.hijackIps.contains(address.hostAddress)) {
                            hijacked = true
                            break
                        }
                    }
                }
            }
            if (hijacked) {
                // A hijacked result is recorded with its addresses, unlike the earlier failures,
                // so the record shows which answers were refused.
                recorder.recordDnsInfoWithoutHttp(call, captureInfoManager, start, System.currentTimeMillis(), "local", false, hostname, addresses, "local dns has been hijacked")
                throw UnknownHostException("$hostname local dns has been hijacked.")
            }
            recorder.recordDnsInfoWithoutHttp(call, captureInfoManager, start, System.currentTimeMillis(), "local", true, hostname, addresses, "")
            return addresses
        }

        /**
         * When no shared instance exists, each read builds a new default ScenarioConfig and does
         * not keep it.
         */
        val config: ScenarioConfig
            get() = ScenarioConfig.instance ?: ScenarioConfig()

        val configKey: String
            get() = ScenarioConfig.scenario
    }

    //control camera vibrate.
    object CameraVibrator {
        /**
         * Looked up once in init by reflection. It stays null when the vibrator service or the
         * method is missing, and then vibratePro returns at once.
         */
        private var vibratorProMethod: Method? = null
        private var vibrator: Vibrator? = null

        /**
         * vibration effect
         * @param value vibration value
         */
        fun vibratePro(value: Int) {
            // Every call reads a system property again through reflection; any value other than
            // "1", including the "0" default, skips vibration. Reflection failures here are
            // printed and end the call quietly.
            try {
                if (vibratorProMethod == null) {
                    return
                }
                val supportLinearResonantActuatorClass = Class.forName("android.os.SystemProperties")
                val supportLinearResonantActuator = LiveTextUtils2.invokeStaticMethod(
                    supportLinearResonantActuatorClass, "get", arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java
                    ), "persist.vivo.support.lra", "0"
                )
                if (supportLinearResonantActuator != "1") return
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                return
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                return
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                return
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                return
            }
            try {
                // Invoked with the caller's value followed by -1L and -1; any exception from this
                // step is only logged.
                vibratorProMethod!!.invoke(vibrator, value,
                        (-1).toLong(), -1) as Long
            } catch (e: Exception) {
                LiveTextLog.debug("CameraVibrator", "vibratorPro invoke err ")
            }
        }

        /**
         * Runs on first access of CameraVibrator, and needs LiveTextEnvironment's application to
         * be set, or the !! throws.
         */
        init {
            LiveTextLog.debug("CameraVibrator", "init camera vibrator")
            vibrator =
                LiveTextEnvironment.instance.application!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                val vibrator_class = vibrator!!.javaClass
                try {
                    vibratorProMethod =
                        vibrator_class.getDeclaredMethod(
                            "vibratorPro", *arrayOf<Class<*>>(
                                Int::class.java,
                                java.lang.Long.TYPE,
                                Int::class.java
                            )
                        )
                } catch (e: Exception) {
                    LiveTextLog.debug("CameraVibrator", "init camera vibrator failed")
                }
            }
        }
    }

    /**
     * Returns its argument unchanged; toString gives a fixed label for logs.
     */
    object IdentityFunction: Function<Any?, Any?> {
        override fun apply(t: Any): Any? {
            return t
        }

        override fun toString(): String {
            return "IdentityFunction"
        }
    }

    /**
     * Instead of throwing, the error is wrapped in OnErrorNotImplementedException and handed to
     * the global RxJavaPlugins handler.
     */
    object OnErrorNotImplementedConsumer : ResultConsumer<Throwable> {
        override fun accept(t: Throwable) {
             io.reactivex.plugins.RxJavaPlugins.onError(OnErrorNotImplementedException(t))
        }
    }

    /**
     * Builds a new map and a new RendaRelInterfaceProxy on every call.
     */
    override fun getExtraParams(): HashMap<String, Any> {
         // The map has a single entry under "pointjsbridge".
         val map = HashMap<String, Any>()
        map["pointjsbridge"] = RendaRelInterfaceProxy()
        return map
    }
}
