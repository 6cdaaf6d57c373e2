package com.vivo.effectengine.daltetra

import com.vivo.effectengine.daltetra.network.HttpUtils
import okhttp3.OkHttpClient

/**
 * Each call returns HttpUtils.okHttpClient, the one client that HttpUtils builds lazily.
 */
object OkHttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return HttpUtils.okHttpClient
    }
}
