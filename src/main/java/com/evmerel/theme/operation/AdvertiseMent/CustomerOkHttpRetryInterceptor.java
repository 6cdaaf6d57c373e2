/*
 * OkHttp interceptor that retries requests carrying an OkhttpCustomTag when the response is not
 * 2xx. Requests with any other tag pass through unchanged. The tag's upload type picks the retry
 * budget, and IOExceptions thrown by proceed propagate without retry.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.thread2.OkHttpConfigUtils;

public class CustomerOkHttpRetryInterceptor implements Interceptor {
    private static final String TAG = "CustomerOkHttpRetryInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // Counted per request: the client shares this one interceptor.
        int mRetryNum = 0;
        Object tag = request.tag();
        // 非自定义标记的请求直接执行,不重试
        if (!(tag instanceof OkhttpCustomTag)) {
            return chain.proceed(request);
        }
        int retryTime;
        int connectTime;
        // Type 1 gets no retry. Every other type gets one, so a request that receives 500 and then
        // 500 is sent twice and the second response is returned.
        if (((OkhttpCustomTag) tag).getUpDataType() == 1) {
            connectTime = 20000;
            retryTime = 0;
        } else {
            connectTime = 2500;
            retryTime = 1;
        }

        n_2.x(new StringBuilder("retryNum="), mRetryNum, TAG);
        // 校验超时时长,结果未使用
        OkHttpConfigUtils.checkDuration("timeout", connectTime, TimeUnit.MILLISECONDS);
        Response originalResponse = chain.proceed(request);
        // Only status codes 200 to 299 stop the loop. Redirects and error codes both use up a
        // retry.
        while(!(originalResponse.code() >= 200
                && originalResponse.code() < 300) && mRetryNum < retryTime){
            mRetryNum++;
            ThemeLog.d(TAG, "retryNum=" + mRetryNum);
            // The previous response must be closed before proceed is called again, or its
            // connection stays held.
            originalResponse.close();
            originalResponse = chain.proceed(request);

        }

        return originalResponse;
    }
}
