/*
 * Sends each line from OkHttp's logging interceptor to the app Logger at debug level, but replaces
 * any line that looks like a multipart form-data part with one info-level placeholder.
 */
package com.vivo.effectengine.daltetra.network

import com.vivo.effectengine.daltetra.utils.Logger
import okhttp3.logging.HttpLoggingInterceptor

class FileAwareLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        // multipart 文件上传的二进制内容不打印
        if (message.startsWith("--") && message.contains("Content-Disposition: form-data")) {
            Logger.i(TAG, "OkHttp: [File Upload Multipart Body - Binary data omitted]")
            return
        }
        Logger.d(TAG, "OkHttp: $message")
    }

    companion object {
        private const val TAG = "HttpClient"
    }
}
