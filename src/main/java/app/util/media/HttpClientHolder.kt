/*
 * Holds the one shared OkHttpClient, which adds the device headers through HeaderInterceptor and
 * logs full request and response bodies at network level.
 */
package app.util.media

import com.evmerel.theme.utils.LogUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object HttpClientHolder {

    /**
     * The client has no response cache, 5-second connect, read and write timeouts, and retries on
     * connection failure. Network interceptors run after application ones, so the logged requests
     * already show the added headers.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .addNetworkInterceptor(
            HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> LogUtils.d("HttpClientHolder", message) })
                .apply { setLevel(HttpLoggingInterceptor.Level.BODY) }
        )
        .retryOnConnectionFailure(true)
        .cache(null)
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(5000, TimeUnit.MILLISECONDS)
        .writeTimeout(5000, TimeUnit.MILLISECONDS)
        .build()
}
