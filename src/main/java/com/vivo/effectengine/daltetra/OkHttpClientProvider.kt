package com.vivo.effectengine.daltetra

import com.vivo.effectengine.daltetra.network.HttpUtils
import okhttp3.OkHttpClient

/**
 * Each call delegates to HttpUtils.createOkHttpClient. This object keeps no instance itself.
 */
object OkHttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return HttpUtils.createOkHttpClient()
    }
}
