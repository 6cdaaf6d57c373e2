/*
 * Bundles several unrelated helpers: signing and sending HTTP DNS queries, URL-style encoding,
 * deleting and replacing files, console logging, a lazily created ProcessPresenter, and, in the
 * companion, loading GLES20 shaders and normalizing points. buildUrl records the scheme on a
 * CaptureDnsRecorder and builds an address ending in "/index". resolveHost takes a URL and the
 * same kind of holder. It reuses or renews a signed DnsRecord cached per host in
 * DnsRegistry.entries, then posts a JSON query through the companion client, which is built on
 * first use and shared by every instance. The overrides of accept, test and authenticate do
 * nothing or return fixed values.
 */
package app.httpdns

import android.content.Context
import android.content.res.AssetManager
import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import android.util.Log
import app.log.AppUtils
import capture.CaptureDnsRecorder
import app.config2.AppConstants
import app.config5.LiveTextEnvironment
import app.dns.DnsConfigManager
import app.dns.DnsRecord
import app.dns.DnsRegistry
import app.event.EventHandler
import org.greenrobot.eventbus.Logger
import app.format.TextHelper
import app.functions.FilterPredicate
import app.rx.ResultConsumer
import app.helper.CommonUtils2
import hostcheck.AllowedHostVerifier
import app.thread2.OkHttpConfigUtils
import com.vivo.aisdk.unifiedauth.AuthSigException
import com.vivo.livetextsdk.presenter.ProcessPresenter
import com.vivo.network.okhttp3.b_2
import com.vivo.network.okhttp3.e0_2
import com.vivo.network.okhttp3.f0_2
import com.vivo.network.okhttp3.g0_2
import com.vivo.network.okhttp3.j0_2
import com.vivo.network.okhttp3.k0_2
import com.vivo.network.okhttp3.l_2
import com.vivo.network.okhttp3.l0_2
import com.vivo.network.okhttp3.n0_2
import com.vivo.network.okhttp3.r0_2
import org.json.JSONObject
import vivo.util.VLog
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.PrintStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * kind affects only toString. The primary constructor stores it unchanged, while the two-argument
 * constructor maps 12 to 1, so only the primary one can produce "EmptyConsumer".
 */
class HttpDnsClient(@JvmField var kind: Int) : ValueEncoder, b_2, EventHandler, Logger,
    ResultConsumer<Any?>, FilterPredicate, AppConstants {

    // Kinds other than 2..7 and 14 fall back to 1; the second argument is ignored.
    constructor(kind: Int, ignored: Int) : this(
        when (kind) {
            // For example, (9, 0) gives kind 1 and (14, 0) keeps 14.
            2, 3, 4, 5, 6, 7, 14 -> kind
            else -> 1
        }
    )

    /**
     * Form-encodes the text as UTF-8, then rewrites the result so spaces become %20 and ! ' ( ) ~
     * stay literal. For example, "a b!" encodes to "a+b%21" and ends as "a%20b!". An empty result
     * is returned unchanged.
     */
    @Throws(AuthSigException::class)
    override fun encode(value: Any): String {
        // A value that is not a CharSequence throws ClassCastException here, before any encoding.
        val sequence = value as CharSequence
        try {
            val name = URLEncoder.encode(sequence.toString(), StandardCharsets.UTF_8.toString())
            return if (!TextUtils.isEmpty(name)) name.replace(
                "\\%2B".toRegex(), "%20"
            ).replace("\\+".toRegex(), "%20").replace(
                "\\%25".toRegex(), "%"
            ).replace("\\%21".toRegex(), "!").replace(
                "\\%27".toRegex(), "'"
            ).replace("\\%28".toRegex(), "(").replace(
                "\\%29".toRegex(), ")"
            ).replace("\\%7E".toRegex(), "~") else name
        } catch (e: UnsupportedEncodingException) {
            // The checked encoding failure is rethrown as the interface's AuthSigException.
            throw AuthSigException(e)
        }
    }

    /**
     * A failed delete counts as success when the file no longer exists, so a missing file passes
     * silently.
     */
    fun deleteFile(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException(TextHelper.concatFile("failed to delete ", file))
        }
    }

    /**
     * Both log overloads print "[level] message" to System.out, and this one also prints any
     * throwable's stack trace there.
     */
    override fun log(level: Level?, message: String?, throwable: Throwable?) {
        val out: PrintStream = System.out
        out.println("[" + level + "] " + message)
        throwable?.printStackTrace(out)
    }

    override fun log(level: Level?, message: String?) {
        System.out.println("[" + level + "] " + message)
    }

    /**
     * Discards every value.
     */
    override fun accept(value: Any?) {
    }

    /**
     * Rejects every value.
     */
    override fun test(value: Any?): Boolean {
        return false
    }

    /**
     * Returns null for every route and response.
     */
    override fun authenticate(route: r0_2?, response: n0_2?): l0_2? {
        return null
    }

    /**
     * Empties the directory but keeps the directory itself. It stops at the first child that
     * cannot be deleted, leaving the remaining children in place.
     */
    @Throws(IOException::class)
    fun deleteRecursively(file: File) {
        val children = file.listFiles()
        // listFiles gives null for a plain file or an unreadable directory, and both cases are
        // reported as IOException.
        if (children == null) throw IOException(
            TextHelper.concatFile(
                "not a readable directory: ", file
            )
        )
        var child: File
        for (i in children.indices) {
            child = children[i]
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has children.
            if (child.isDirectory) {
                deleteRecursively(child)
            }
            if (!child.delete()) throw IOException(
                TextHelper.concatFile(
                    "failed to delete ", child
                )
            )
        }
    }

    /**
     * Returns "" when signing fails or there is no application. Otherwise it returns what is read
     * from the response. Preconditions: hostHeader must not be null, and holder must not be null
     * once the response arrives. Any failure while building or sending the request comes back as
     * IOException.
     */
    @Throws(IOException::class)
    fun resolveHost(
        url: String?, host: String?, hostHeader: String?, holder: CaptureDnsRecorder?
    ): String {
        val currentTimeMillis: Long
        // fromApp is part of the signed string, and a null account appears there as "null".
        val fromApp: String? = DnsConfigManager.getInstance().dnsAccount
        val map = DnsRegistry.entries
        var dnsRecord = map[host] as DnsRecord?
        // A cached signature is reused while more than an hour of it remains; new ones last six hours.
        if (dnsRecord == null || (dnsRecord.timestamp - System.currentTimeMillis() / 1000 < 3600 || TextUtils.isEmpty(
                dnsRecord.resolvedIp
            ))
        ) {
            // The new expiry is now + 21600 s. A record created at second T is reused until
            // T+21600−now drops below 3600, that is, for about five hours.
            currentTimeMillis = System.currentTimeMillis() / 1000 + 21600
            dnsRecord = null
            try {
                // The signature covers "host-account-expiry", so changing any of the three forces
                // a new signature.
                val sign = host + "-" + fromApp + "-" + currentTimeMillis
                var hexSign: String?
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(sign.toByteArray(charset("UTF-8")))
                    // The hex SHA-256 digest is stored in the record's resolvedIp field and later
                    // sent as "sign".
                    hexSign = AppUtils.toHexString(digest.digest())
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    // On a digest failure hexSign is empty, so no record is built and the stale
                    // entry, if any, stays in the map.
                    hexSign = ""
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    hexSign = ""
                }
                if (!TextUtils.isEmpty(hexSign)) {
                    val record = DnsRecord()
                    record.timestamp = currentTimeMillis
                    record.resolvedIp = hexSign
                    dnsRecord = record
                    map[host] = record
                }
            } catch (throwable: Throwable) {
                CommonUtils2.logErrorWithThrowable("HttpDnsSign", throwable)
            }
        }
        // This is reached after a failed signing, and the next call tries to sign again.
        if (dnsRecord == null) {
            VLog.w(" --> NETWORK_SDK_LOG_${"VivoHttpDns"}", "sign failed")
            return ""
        }
        // The application's package name is sent in the body, so without it the call returns "" before
        // any request.
        if (LiveTextEnvironment.instance.application == null) {
            return ""
        }
        // Used only for the Host header.
        var effectiveHost: String? = hostHeader
        // When hostHeader is an IP address, the Host header is replaced with the fixed service
        // host.
        if (OkHttpConfigUtils.IP_ADDRESS_PATTERN.matcher(hostHeader).matches()) {
            effectiveHost = "httpdns.vivo.com.cn"
        }
        // The client is built once and reused for every later call and by every instance.
        if (client == null) {
            val builder = f0_2()
            val timeUnit: TimeUnit = TimeUnit.SECONDS
            // Both builder fields are set through checkDuration to 3 seconds.
            builder.U = OkHttpConfigUtils.checkDuration(
                "timeout", 3L, timeUnit
            )
            builder.V = OkHttpConfigUtils.checkDuration(
                "timeout", 3L, timeUnit
            )
            // Hostname checks for this client go through AllowedHostVerifier bound to this
            // instance.
            builder.L = AllowedHostVerifier(this)
            client = g0_2(builder)
        }
        try {
            val json = JSONObject()
            // timestamp and sign come from the same record, so the server receives the expiry that
            // was actually hashed.
            json.put("query", 4)
            json.put("host", host)
            json.put("timestamp", dnsRecord.timestamp)
            json.put("sign", dnsRecord.resolvedIp)
            json.put("from", LiveTextEnvironment.instance.application!!.packageName)
            val body: l_2 = l_2.e(
                e0_2.b("application/json"),
                json.toString()
            )
            val requestBuilder = k0_2()
            requestBuilder.e(url)
            requestBuilder.c.b("Accept-Language", "zh-CN,zh;q=0.9")
            requestBuilder.c.b("Host", effectiveHost!!)
            requestBuilder.c("POST", body)
            val request: l0_2 = requestBuilder.a()
            val response: n0_2 = j0_2.e(client!!, request, false).c(false)
            // A null holder throws only after the request has completed, and the catch below turns
            // that into IOException.
            holder!!.httpDnsResponseCode = response.t
            return response.x.j()
        } catch (e: Exception) {
            // Every exception in the request path, including JSON and null checks, is wrapped in
            // IOException.
            throw IOException(e)
        }
    }

    /**
     * Double-checked creation: the second read inside the lock stops two threads holding this same
     * lock from both creating a presenter.
     */
    fun getProcessPresenter(): ProcessPresenter {
        var presenter: ProcessPresenter? = ProcessPresenter.instance
        if (presenter == null) {
            synchronized(this) {
                presenter = ProcessPresenter.instance
                if (presenter == null) {
                    presenter = ProcessPresenter()
                    ProcessPresenter.instance = presenter
                }
            }
        }
        return presenter!!
    }

    /**
     * The target is deleted before the rename, so a failed rename leaves neither the old target
     * nor the renamed file at "to".
     */
    fun replaceFile(from: File, to: File) {
        deleteFile(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    /**
     * Kind 12 returns "EmptyConsumer", and every other kind returns the default Object string.
     */
    override fun toString(): String {
        return when (kind) {
            12 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Shared by resolveHost across all instances and created lazily there.
         */
        @JvmField
        var client: g0_2? = null

        /**
         * Builds scheme + host + "/index" through TextHelper.concatThree, with the scheme chosen
         * by DnsConfigManager's httpsEnabled.
         */
        @JvmStatic
        fun buildUrl(
            host: String?, holder: CaptureDnsRecorder?
        ): String {
            val httpsEnabled: Boolean =
                DnsConfigManager.getInstance().httpsEnabled
            var url: String
            // The scheme is written into holder.httpDnsScheme as well as the URL. A null holder throws before
            // anything is built.
            if (httpsEnabled) {
                holder!!.httpDnsScheme = "https://"
                url = "https://"
            } else {
                holder!!.httpDnsScheme = "http://"
                url = "http://"
            }
            url = TextHelper.concatThree(
                url, host, "/index"
            )
            return url
        }

        /**
         * Reads the shader source from assets, compiles it as the given shader type and returns
         * the shader handle. The caller must check whether it compiled.
         */
        @JvmStatic
        fun loadShader(type: Int, assetPath: String?, context: Context): Int {
            var shaderCode: String
            try {
                val assets: AssetManager = context.getAssets()
                val inputStream: InputStream = assets.open(assetPath!!)
                // The whole asset is read in a single read sized by available().
                val bytes = ByteArray(inputStream.available())
                inputStream.read(bytes)
                inputStream.close()
                shaderCode = String(
                    bytes, StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                Log.e("OpenglUtils", "loadShader e=$e")
                // A missing or unreadable asset still leads to compiling an empty source, and only
                // a log line records it.
                shaderCode = ""
            }
            val glCreateShader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(glCreateShader, shaderCode)
            GLES20.glCompileShader(glCreateShader)
            val status = IntArray(1)
            // 35713 is GL_COMPILE_STATUS
            GLES20.glGetShaderiv(glCreateShader, 35713, status, 0)
            // A compile failure is only logged, and the same handle is returned as on success.
            if (status.get(0) == 0) {
                Log.e("OpenglUtils", "loadShader error" + GLES20.glGetShaderInfoLog(glCreateShader))
            }
            Log.d("OpenglUtils", "loadShader shader = $glCreateShader")
            return glCreateShader
        }

        // Maps view coordinates to normalized device coordinates, with y pointing up.
        @JvmStatic
        fun normalizePoint(point: PointF, bitmapWidth: Int, bitmapHeight: Int) {
            // Width 200 and x 50 give (50−100)/100 = −0.5. Height 100 and y 25 give (50−25)/50 =
            // 0.5. The point is changed in place.
            point.x = (point.x - bitmapWidth / 2.0f) / (bitmapWidth / 2.0f)
            point.y = (bitmapHeight / 2.0f - point.y) / (bitmapHeight / 2.0f)
        }
    }
}
