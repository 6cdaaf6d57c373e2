/*
 * Preloads an H5 resource over HTTP with OkHttp and stores it in the app files directory as two
 * files named by a key derived from the URL. The metadata file holds the status code, reason
 * phrase, header count and header lines, and the body file holds the raw bytes. preloadResource
 * builds a GET request, executes it synchronously, rejects redirects and out-of-range codes, and
 * passes the result to cacheToDisk. getFromDiskCache parses the same two files back into a
 * WebResource, so the writer and reader must keep the same key, suffixes and line format.
 */
package com.evmerel.theme.h5module.cache

import android.text.TextUtils

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.h5module.utils.HeaderUtils
import com.evmerel.theme.h5module.utils.StreamUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.VivoIoUtils
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class PreloadHttpResourceHelper {

    private val TAG = "PreloadHttpResourceHelp"

    /** One client for every preload, as the web view cache keeps one for its loads. */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    private val HEADER_USER_AGENT = "User-Agent"
    private val DEFAULT_USER_AGENT = "FastWebView" + ThemeUtils.getAppVersion()
    /**
     * ENTRY_BODY is computed once at construction, so the two file suffixes are _0 for metadata
     * and _1 for the body.
     */
    private var ENTRY_META = 0
    private val ENTRY_BODY = ENTRY_META + 1

    /**
     * 缓存H5 资源到磁盘
     *
     * @param url 资源url, 唯一标识一种资源
     * @param resource 资源内容
     */
    private fun cacheToDisk(url: String, resource: WebResource?) {
        // Resources that are not cacheable are never written.
        if (resource != null && resource.isCacheable) {
            // 如果当前文件夹不存在,则创建该文件夹
            val diskCachePathPath =
                ThemeApp.getInstance().filesDir.path + File.separator + "fastOpenCachePath"
            val diskCachePath = File(diskCachePathPath)
            if (!diskCachePath.exists()) {
                ThemeFileUtils.mkThemeDir(diskCachePath)
            }
            val key = CacheRequest.generateKey(url)
            val metaFileName =
                diskCachePathPath + File.separator + "$key" + "_" + ENTRY_META
            val bodyFileName =
                diskCachePathPath + File.separator + "$key" + "_" + ENTRY_BODY
            var sink: BufferedSink
            try {
                //先写缓存信息.metadata文件
                sink = FileOutputStream(File(metaFileName)).sink().buffer()
                sink.writeUtf8(resource.responseCode.toString()).writeByte('\n'.code)
                sink.writeUtf8(resource.reasonPhrase).writeByte('\n'.code)
                val headers = resource.responseHeaders
                // The header count is written so the reader knows how many header lines follow.
                sink.writeDecimalLong(headers.size.toLong()).writeByte('\n'.code)
                for (entry in headers.entries) {
                    // Each header is stored as a "name: value" line, the form that
                    // Headers.Builder.add(line) parses on read.
                    sink.writeUtf8(entry.key).writeUtf8(": ").writeUtf8(entry.value)
                        .writeByte('\n'.code)
                }
                sink.flush()
                sink.close()
                // 再写数据.body文件
                sink = FileOutputStream(File(bodyFileName)).sink().buffer()
                val originBytes = resource.originBytes
                // An empty or null body still leaves an empty body file behind, so the reader can
                // open it.
                if (originBytes != null && originBytes.isNotEmpty()) {
                    sink.write(originBytes)
                    sink.flush()
                }
                sink.close()
            } catch (e: IOException) {
                ThemeLog.e(TAG, "cache to disk failed. cause by: ", e)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "cacheToDisk", e)
            }
        }
    }

    private fun isInterceptorThisRequest(response: Response): Boolean {
        // Example: 200 and 404 are accepted, 301 and 304 are rejected as 3xx, and 700 is rejected
        // as out of range.
        val code = response.code
        if (code !in 100..599) {
            return false
        }
        return !(code in 300..399)
    }

    private fun isNeedStripHeader(key: String): Boolean {
        // 是否为条件请求或缓存相关的请求头
        var ret =
            "If-Match".equals(key, ignoreCase = true) || "If-None-Match".equals(
                key,
                ignoreCase = true
            ) || "If-Modified-Since".equals(
                key,
                ignoreCase = true
            ) || "If-Unmodified-Since".equals(
                key,
                ignoreCase = true
            ) || "Last-Modified".equals(
                key,
                ignoreCase = true
            ) || "Expires".equals(
                key,
                ignoreCase = true
            ) || "Cache-Control".equals(key, ignoreCase = true)
        if (ret) {
            return true
        }
        return false
    }

    /**
     * 获取缓存的H5资源
     */
    fun getFromDiskCache(url: String): WebResource? {
        var metaStream: FileInputStream? = null
        var bodyStream: FileInputStream? = null
        return try {
            val diskCachePathPath =
                ThemeApp.getInstance().filesDir.path + File.separator + "fastOpenCachePath"
            val diskCachePath = File(diskCachePathPath)
            if (!diskCachePath.exists()) {
                return null
            }
            val key = CacheRequest.generateKey(url)
            val metaFileName =
                diskCachePathPath + File.separator + "$key" + "_" + ENTRY_META
            val bodyFileName =
                diskCachePathPath + File.separator + "$key" + "_" + ENTRY_BODY
            metaStream = FileInputStream(File(metaFileName))
            val source = metaStream.source().buffer()
            //先解析.metadata文件
            val statusLine = source.readUtf8LineStrict()
            val reasonPhrase = source.readUtf8LineStrict()
            // readDecimalLong stops before the newline, so the block below reads the rest of the
            // count line, which is normally empty.
            var headersSize = source.readDecimalLong()
            val headersBuilder = Headers.Builder()
            var i = 0
            run {
                val line = source.readUtf8LineStrict()
                var last = line.length - 1
                var foundNonWhitespace = false
                // i skips leading characters up to a space, and last moves back past trailing
                // ones. Only a non-blank remainder is added as a header, and it lowers the count
                // by one.
                while (i <= last) {
                    val isWhitespace =
                        line[if (!foundNonWhitespace) i else last] <= ' '
                    if (!foundNonWhitespace) {
                        if (!isWhitespace) {
                            foundNonWhitespace = true
                        } else {
                            i++
                        }
                    } else {
                        if (!isWhitespace) {
                            break
                        } else {
                            last--
                        }
                    }
                }
                if (!"${line.subSequence(i, last + 1)}".isEmpty()) {
                    headersBuilder.add(line)
                    headersSize -= 1
                }
            }
            var count = 0L
            // Example: "200\nOK\n2\nA: b\nC: d\n" reads status 200, reason OK and count 2, then an
            // empty remainder, then two header lines. Blank lines still use up the count.
            while (count < headersSize) {
                val line = source.readUtf8LineStrict()
                if (!TextUtils.isEmpty(line)) {
                    headersBuilder.add(line)
                }
                count++
            }
            val headers = headersBuilder.build()
            val headersResult = HeaderUtils.generateHeadersMap(headers)

            //再解析.body数据文件
            bodyStream = FileInputStream(File(bodyFileName))
            val resource = WebResource()
            resource.reasonPhrase = reasonPhrase
            // A status line that is not a number throws NumberFormatException, which the catch
            // below turns into null.
            resource.responseCode = statusLine.toInt()
            resource.originBytes = StreamUtils.streamToBytes(bodyStream)
            resource.responseHeaders = headersResult
            // A resource read from disk is marked as not modified.
            resource.isModified = false
            return resource
        } catch (e: Exception) {
            ThemeLog.e(TAG, "getFromDiskCache", e)
            null
        } finally {
            // Runs on every exit, including the early return and parse failures.
            VivoIoUtils.closeSilently(metaStream)
            VivoIoUtils.closeSilently(bodyStream)
        }
    }

    /**
     * 利用OkHttp提供的NetClient实现网络请求,并进行请求的拦截
     */
    fun preloadResource(sourceRequest: SourceRequest): Boolean {
        ThemeLog.d(TAG, "load url: ${sourceRequest.url}")
        val okClent: OkHttpClient = client
        var userAgent: String? = sourceRequest.getUserAgent()
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = DEFAULT_USER_AGENT
        }
        // Example: zh-CN becomes "zh-CN,en-US;q=0.9", and en-US is left alone.
        var acceptLanguage = Locale.getDefault().toLanguageTag()
        if (!acceptLanguage.equals("en-US", ignoreCase = true)) {
            acceptLanguage = "$acceptLanguage,en-US;q=0.9"
        }
        val builder = Request.Builder()
        builder.removeHeader(HEADER_USER_AGENT)
        builder.addHeader(HEADER_USER_AGENT, userAgent)
        builder.addHeader("Upgrade-Insecure-Requests", "1")
        builder.addHeader("X-Requested-With", ThemeApp.getInstance().packageName)
        builder.addHeader("Accept", "*/*")
        builder.addHeader("Accept-Language", acceptLanguage)
        //外部的header
        if (sourceRequest.headers != null) {
            for (entry in sourceRequest.headers.entries) {
                val key = entry.key
                val value = entry.value
                if (isNeedStripHeader(key)) {
                    continue
                }
                // Removing before adding lets a caller header replace a default, such as Accept,
                // instead of sending both.
                builder.removeHeader(key)
                builder.addHeader(key, value)
            }
        }
        // 设置Cache-Control字段
        val finalHeaderCache = CacheControl.Builder().noStore().build()
        var response: Response? = null
        builder.url(sourceRequest.url)
        val s = finalHeaderCache.toString()
        if (s.isEmpty()) {
            builder.removeHeader("Cache-Control")
        } else {
            builder.header("Cache-Control", s)
        }
        builder.method("GET", null)
        val okHttpRequest = builder.build()
        try {
            val resource = WebResource()
            // execute blocks the calling thread until the response arrives.
            response = okClent.newCall(okHttpRequest).execute()
            val code = response.code
            // Rejected responses are not cached; the finally block still closes them.
            if (!isInterceptorThisRequest(response)) {
                return false
            }
            resource.responseCode = code
            resource.reasonPhrase = response.message
            resource.isModified = code != 304
            val body = response.body
            if (body != null) {
                // The whole body is read into memory before it is written to disk.
                resource.originBytes = body.bytes()
            }
            resource.responseHeaders = HeaderUtils.generateHeadersMap(response.headers)
            resource.isCacheByOurselves = true
            // A disk write failure is swallowed inside cacheToDisk, so true only means the network
            // request was accepted.
            cacheToDisk(sourceRequest.url, resource)
            return true
        } catch (e: IOException) {
            // A network failure is logged, and the method falls through to return false.
            ThemeLog.e(TAG, "request net ex:", e)
        } finally {
            response?.close()
        }
        return false
    }
}
