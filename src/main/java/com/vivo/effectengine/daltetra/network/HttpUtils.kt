/*
 * Holds the shared OkHttp client and builds GET request URLs and headers from settings stored for
 * the whole process. initDomainName, setCommonHeaders and setCommonParams store state that
 * constructGetReqUrl and addHeaders read on every call, so they should run before requests are
 * built. Until then the domain is empty and no common headers or parameters are added. The client
 * is created once, on first access, and logs full bodies through FileAwareLogger.
 */
package com.vivo.effectengine.daltetra.network

import android.os.Build
import android.os.FtBuild
import android.text.TextUtils
import com.vivo.effectengine.daltetra.network.params.CommonRequestHeaders
import com.vivo.effectengine.daltetra.network.params.CommonRequestParams
import com.vivo.effectengine.daltetra.utils.Logger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object HttpUtils {

    private const val TAG = "HttpUtils"
    /**
     * Put unchanged in front of the interface name; no separator is inserted between them.
     */
    private var domainName = ""

    private var commonParams: CommonRequestParams? = null
    private var commonHeaders: CommonRequestHeaders? = null

    const val HEADER_X_REQUEST_TYPE = "X-PE-Request-Type"
    const val REQUEST_TYPE_MASK3D = "1"

    // 延迟初始化 OkHttpClient
    private val okHttpClientLazy by lazy {
        val logger = HttpLoggingInterceptor(FileAwareLogger()).apply {
            // 设置日志级别，例如：HEADERS, BODY, 或BASIC
            level = HttpLoggingInterceptor.Level.BODY
            // 设备令牌不写入日志
            redactHeader("X-device-token")
        }
        OkHttpClient.Builder()
            .addInterceptor(logger)
            .retryOnConnectionFailure(true)  // 自动重试连接失败
            // 不使用缓存
            .cache(null)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)  // 设置连接超时为5秒
            .readTimeout(5000, TimeUnit.MILLISECONDS)  // 设置读取数据超时为5秒
            .writeTimeout(5000, TimeUnit.MILLISECONDS)  // 设置写入数据超时为5秒
            .build()
    }

    val okHttpClient: OkHttpClient
        get() = okHttpClientLazy

    /**
     * Copies the caller's headers, then overlays device id, token and business name from
     * commonHeaders, so those keys win on a name clash. With no common headers set, only the
     * caller's headers are added. A null map returns the builder untouched and skips the common
     * headers too.
     */
    fun addHeaders(
        builder: Request.Builder,
        headers: Map<String, String>?
    ): Request.Builder {
        if (headers == null) {
            Logger.w(TAG, "addHeaders, builder or headers is null")
            return builder
        }

        val head = headers.toMutableMap()
        val commonHeadersMap = mutableMapOf<String, String>().apply {
            commonHeaders?.run {
                this@apply["X-device-id"] = commonHeaderId
                this@apply["X-device-token"] = deviceToken
                this@apply["X-Business-Name"] = businessName
            }
        }

        head.putAll(commonHeadersMap)
        // addHeader appends rather than replaces, so headers with the same name already on the
        // builder stay alongside these.
        head.entries.forEach { builder.addHeader(it.key, it.value) }
        return builder
    }

    /**
     * Returns domainName plus interfaceName, then a query string in which the common and device
     * fields overwrite any caller parameters with the same name. For example, params {a=1} gives
     * domain + path + "?a=1&device_type=0&...", in the map's iteration order.
     */
    fun constructGetReqUrl(interfaceName: String, params: Map<String, String>?): String {
        val sb = StringBuilder().apply {
            append(domainName)
            append(interfaceName)
        }
        // A null map gives the bare path, without even the common fields.
        if (params == null) {
            Logger.w(TAG, "constructGetReqUrl, params is null")
            return sb.toString()
        }
        // 查询参数使用下划线形式，消息头使用-连接形式
        val param = params.toMutableMap()
        val paramsMap = mutableMapOf<String, String>().apply {
            commonParams?.run {
                this@apply["client_version"] = clientVersion ?: ""
                this@apply["system_version"] = systemVersion ?: ""
                this@apply["net_type"] = netType ?: ""
                this@apply["model"] = model ?: ""
                this@apply["product"] = product ?: ""
                this@apply["package"] = packageName ?: ""
                this@apply["vaid"] = vaId ?: ""
            }
            // These four fields are added even when commonParams was never set.
            this["device_type"] = "0"
            this["android_version"] = Build.VERSION.SDK_INT.toString()
            this["system_time"] = System.currentTimeMillis().toString()
            this["rom_ver"] = FtBuild.getRomVersion().toString()
        }
        param.putAll(paramsMap)

        val str = StringBuilder()
        param.entries.forEach { entry ->
            val key = entry.key
            var value = entry.value
            try {
                str.run {
                    append("&").append(URLEncoder.encode(key, "UTF-8")).append("=")
                    // Keys are always encoded, but the values of net_type and system_time are
                    // appended as given.
                    if ("net_type" != key && "system_time" != key) {
                        value = URLEncoder.encode(value, "UTF-8")
                    }
                    append(value)
                }
            } catch (e: UnsupportedEncodingException) {
                // Every Java platform must support UTF-8, so this catch is not expected to run.
                Logger.e(TAG, "constructReqUrl exception", e)
            }
        }
        if (!TextUtils.isEmpty(str.toString())) {
            val postParams = str.toString()
            // Every pair was written with a leading "&", so turning the first one into "?" gives
            // "?a=1&b=2".
            val paramEncoded = postParams.replaceFirst("&", "?")
            sb.append(paramEncoded)
        }
        return sb.toString()
    }

    fun initDomainName(domainName: String) {
        this.domainName = domainName
    }

    /**
     * Passing null clears the headers, after which addHeaders adds only the caller's own.
     */
    fun setCommonHeaders(headers: CommonRequestHeaders?) {
        commonHeaders = headers
    }

    fun setCommonParams(params: CommonRequestParams?) {
        commonParams = params
    }
}
