/*
 * Implements several SDK provider interfaces, mostly by forwarding to PointHolder and PointUtils,
 * and adds night-mode helpers and cookie values. The companion's resolveHttpDns queries the
 * configured HTTP DNS servers in order until one returns IPs. It records progress and a status
 * code on the CaptureDnsRecorder and turns the IPs into InetAddress objects. The parsers return
 * their input unchanged, and the filter accepts everything.
 */
package app.config5

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import capture.CaptureDnsRecorder
import androidx.compose.material.ripple.n_2

import app.dns.DnsConfigManager
import app.dns.HostCacheEntry
import app.grid.GridSystemFactory
import app.helper.CommonUtils2
import app.httpdns.HttpDnsClient
import app.log.LogUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.VersionUtils
import point.task.PointHolder
import app.util.CommUtils
import app.util.PointUtils

import com.vivo.livetextsdk.point.FfpmManager
import com.vivo.nsr.core.NsrAccountProvider
import com.vivo.security.Wave

import deviceinfo.DeviceInfoProvider

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException

import filter.ObjectFilter

import org.json.JSONException
import org.json.JSONObject

import payload.PayloadProvider

import app.task.Logger2

import dorvalia.HttpResponseParser

import vivo.util.VLog

class SdkInfoProvider : DeviceInfoProvider, NsrAccountProvider, HttpResponseParser, ObjectFilter, PayloadProvider {


    companion object {
        @JvmStatic
        internal fun getLiveTextPoint(): FfpmManager {
            return FfpmManager.instance
        }

        /**
         * Missing config throws before anything else. A provider other than 1 returns null;
         * otherwise the result is the resolved addresses or an UnknownHostException. Status codes
         * set on dnsLookupState: 1 means no servers or an empty account, 2 an IOException, 3 a
         * JSONException, 4 a null or empty result, and 0 success. Later servers overwrite earlier
         * codes, so the final code belongs to the last server tried.
         */
        @JvmStatic
        @Throws(UnknownHostException::class)
        fun resolveHttpDns(networkSdkHostname: String?, dnsLookupState: CaptureDnsRecorder): ArrayList<InetAddress>? {
            val b = DnsConfigManager.getInstance().config ?: throw UnknownHostException(n_2.j("config is null ", networkSdkHostname))
            val inetAddresses: ArrayList<InetAddress> = ArrayList()
            val httpDnsProvider = b.httpDnsProvider
            var resolvedIps: Array<String>? = null
            if (httpDnsProvider == 1) {
                var httpDnsClient = HttpDnsClient(10)
                val size: Int = DnsConfigManager.getInstance().serverList.size
                // This path leaves resolvedIps null, so the call ends in the UnknownHostException
                // below with status 1.
                if (size == 0 || DnsConfigManager.getInstance().dnsAccount.isEmpty()) {
                    dnsLookupState.httpDnsStatusCode = 1
                } else {
                    synchronized(httpDnsClient) {
                        var hostCacheEntry: HostCacheEntry? = null
                        val list = DnsConfigManager.getInstance().serverList
                        if (list != null && list.size > 0) {
                            // Servers are tried in list order. An exception from one is logged,
                            // sets its status, and moves on to the next; the first entry with
                            // non-empty IPs stops the loop.
                            for (str in list) {
                                try {
                                    if (TextUtils.equals(networkSdkHostname, str)) {
                                        CommonUtils2.logInfo("VivoHttpDns", "can not use http dns because the request domain equals to http dns server")
                                        // the requested host is the http dns server itself: give up without a result
                                        return@synchronized
                                    } else {
                                        dnsLookupState.httpDnsServerIp = str
                                        // The server IP is stored on the state before the request,
                                        // so a failure still shows which server was last tried.
                                        hostCacheEntry = GridSystemFactory.parseHostInfo(httpDnsClient.resolveHost(HttpDnsClient.buildUrl(str, dnsLookupState), networkSdkHostname, str, dnsLookupState))
                                        if (hostCacheEntry == null) {
                                            dnsLookupState.httpDnsStatusCode = 4
                                        }
                                        if (hostCacheEntry != null && !hostCacheEntry.resolveIps.isNullOrEmpty()) {
                                            dnsLookupState.httpDnsStatusCode = 0
                                            break
                                        }
                                    }
                                } catch (e: IOException) {
                                    CommonUtils2.logErrorWithThrowable("VivoHttpDns", e)
                                    dnsLookupState.httpDnsStatusCode = 2
                                } catch (e2: JSONException) {
                                    CommonUtils2.logErrorWithThrowable("VivoHttpDns", e2)
                                    dnsLookupState.httpDnsStatusCode = 3
                                }
                            }
                        } else {
                            hostCacheEntry = null
                        }
                        // When no server succeeded, an entry left from the last attempt with a
                        // null or empty IP list still counts as a failure with status 4.
                        if (hostCacheEntry != null && hostCacheEntry.resolveIps.isNullOrEmpty()) {
                            dnsLookupState.httpDnsStatusCode = 4
                            VLog.w(" --> NETWORK_SDK_LOG_" + "VivoHttpDns", "http dns result ip is empty")
                            hostCacheEntry = null
                        }


                        if (hostCacheEntry != null && !hostCacheEntry.resolveIps.isNullOrEmpty()) {
                            resolvedIps = hostCacheEntry.resolveIps
                        }
                    }
                }
                // Reached with null when the host equals a server, no servers were usable, or all
                // of them failed.
                if (resolvedIps == null) {
                    throw UnknownHostException(n_2.j("httpDns unable to resolve host ", networkSdkHostname))
                }
                var i2 = 0
                // Empty strings are skipped: three entries with an empty middle one give two
                // addresses. One entry that InetAddress cannot parse aborts the whole call and
                // drops the addresses already collected.
                while (i2 < resolvedIps!!.size) {
                    if (!TextUtils.isEmpty(resolvedIps!![i2])) {
                        try {
                            inetAddresses.add(InetAddress.getByName(resolvedIps!![i2]))
                        } catch (e: UnknownHostException) {
                            throw UnknownHostException(n_2.j("httpDns unable to reslove host ", networkSdkHostname))
                        }
                    }
                    i2++
                }
                return inetAddresses
            } else {
                return null
            }
        }


    }

    /**
     * Returns the JSON object itself, unconverted.
     */
    override fun parseJson(json: JSONObject?): Any? {
        return json
    }

    /**
     * Ignores code and data and reports dataLength back unchanged.
     */
    override fun parseBytes(code: Int, dataLength: Int, data: ByteArray?): Int {
        return dataLength
    }

    override fun getExtraCookies(): MutableMap<String, String>? {
        // The points SDK's cookies: the night-mode flag and the SDK version (1.3.8.4, code 1384).
        return hashMapOf(
            "vvc_ notify_pattern" to CommUtils.getNightModeFlag(),
            "vvc_galvezo_vn" to "1.3.8.4",
            "vvc_galvezo_vc" to 1384.toString()
        )
    }

    /**
     * Overseas builds check the configuration's night bits (uiMode masked with 48, the night mask,
     * equal to 32, night yes). Other builds read the system setting "vivo_nightmode_used" and
     * treat only a parsed 1 as night. A missing or empty setting gives false, and a non-numeric
     * one is logged and also gives false.
     */
    fun isNightMode(): Boolean {
        var z = false

        try {
            z =
                if (LiveTextUtils2.isOverseas()) {
                    ((LiveTextEnvironment.instance.getContext()!!.resources.getConfiguration().uiMode and 48) == 32)
                } else {
                    val string = Settings.System.getString(LiveTextEnvironment.instance.getContext()!!.contentResolver, "vivo_nightmode_used")
                    if (!TextUtils.isEmpty(string) && Integer.parseInt(string!!) == 1) {
                        LiveTextLog.debug("r", "is NightMode")
                        true
                    } else {
                        false
                    }
                }
        } catch (e: NumberFormatException) {
            LiveTextLog.error("r", "isNightMode e=$e")
        }
        return z
    }


    /**
     * Returns the same result as isNightMode.
     */
    fun isNightModeCustom(): Boolean {
        try {
            return isNightMode()
        } catch (e: NumberFormatException) {
            LiveTextLog.error("r", "isNightModeCustom e=$e")
            return false
        }
    }

    override fun getAaid(): String {
        return ""
    }

    override fun getImei(): String {
        return PointUtils.getImei()
    }

    override fun getOaid(): String {
        return PointUtils.getOaid()
    }

    override fun getOpenId(): String {
        return PointHolder.instance.openId

    }


    override fun getToken(): String {
        return PointHolder.instance.authToken
    }

    /**
     * Returns the channel from PointHolder's app info, not a user name; it is empty when the app
     * info or its channel is null.
     */
    override fun getUserName(): String? {
        val pointHolder = PointHolder.instance
        var channel = ""
        val appInfo = pointHolder.appInfo
        if (appInfo?.channel != null) {
            channel = pointHolder.appInfo.channel
        }
        return channel
    }

    override fun getVaid(): String {
        return PointUtils.getVaid()
    }

    /**
     * A null view is logged and ignored. Overseas devices on API 29 or later only turn off force
     * dark. Others call setNightMode(0) by reflection on View (Android Q and later) or on
     * VivoBaseView, and any reflection error is logged.
     */
    fun setNightMode(view: View?) {
        if (view == null) {
            LiveTextLog.error("r", "view NPE")
            return
        }
        if (LiveTextUtils2.isOverseas() && Build.VERSION.SDK_INT >= 29) {
            view.isForceDarkAllowed = false
            return
        }
        val className = if (VersionUtils.isAndroidQOrLater()) {
            "android.view.View"
        } else {
            "android.view.VivoBaseView"
        }
        try {
            Class.forName(className).getMethod("setNightMode", Int::class.javaPrimitiveType)
                .invoke(view, 0)
        } catch (e: Exception) {
            LogUtils.error("setNightMode e=", e, "r")
        }

    }

    /**
     * Reports whether PointHolder's app info has an identity.
     */
    override fun isLogin(): Boolean {
        return PointHolder.instance.appInfo.hasIdentity()
    }

    /**
     * Supplies the value from PointUtils.getEmmcid as the ufsid.
     */
    override fun getUfsid(): String {
        return PointUtils.getEmmcid()
    }

    /**
     * The generic cast is unchecked, so the map passes through without checking value types. Any
     * Throwable from the call is logged and becomes null.
     */
    override fun getValueForCookies(map: HashMap<String, Any>?): String? {
        return try {
            @Suppress("UNCHECKED_CAST")
            Wave.getValueForCookies(PointHolder.instance.context, map as HashMap<String, String>?)
        } catch (th: Throwable) {
            Logger2.warn("RendaRelHelper", "getValueForCookies fail")
            null
        }
    }

    /**
     * Accepts every object.
     */
    override fun test(o: Any?): Boolean {
        return true
    }
}
