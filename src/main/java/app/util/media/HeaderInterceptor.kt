/*
 * Adds the device id and a fingerprint token for the "spatial_effect" action to each request sent
 * through a client that installs this interceptor.
 */
package app.util.media

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor: Interceptor {

    private val tokenHeaderName = "X-device-token"
    private val deviceIdHeaderName = "X-device-id"
    private val actionName = "spatial_effect"

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .addHeader(deviceIdHeaderName, FingerprintManager.getXDeviceId())
            .addHeader(tokenHeaderName, FingerprintManager.getAIVHDFinger(actionName))
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
