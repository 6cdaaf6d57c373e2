/*
 * Encrypts the form parameters of outgoing OkHttp requests and decrypts the reply body before
 * callers see it, using SecurityUtil's singleton for both directions. A request carrying the
 * encryption_header header skips both steps and is sent with that header removed. Requests with no
 * body, or with a body that is not a form, pass through unchanged. Past that point failures are
 * not rethrown: the interceptor builds its own HTTP 200 JSON reply, either the raw server text or
 * a generic error result.
 */
package com.vivo.wallet.pay.plugin.network.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.wallet.pay.plugin.model.NetworkResult;
import com.vivo.wallet.pay.plugin.util.SecurityUtil;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SecurityInterceptor implements Interceptor {
    private static final String TAG = "SecurityInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Starts empty so the log lines below still have a value if reading the URL throws.
        String requestUrl = "";
        // 获取原请求
        Request request = chain.request();
        // Any non-empty value marks the request as plain; the value itself is never inspected.
        String requestString = request.header("encryption_header");
        try {
            requestUrl = request.url().toString();
            if (!TextUtils.isEmpty(requestString)) {
                // 此类型的请求不加解密
                Request originalRequest = request.newBuilder()
                        .removeHeader("encryption_header")
                        .build();
                // The marker header is stripped so it is only a local signal and never goes to the
                // server.
                return chain.proceed(originalRequest);
            }
        } catch (Exception e) {
            WLog.d(TAG, "chain.proceed error , requestUrl : " + requestUrl.replace("http", "x"), e);
            // Errors in this bypass path, including network errors from proceed, are rethrown as
            // IOException, unlike the encrypted path below, which turns them into a synthetic
            // reply.
            throw new IOException(e);
        }
        // Stays empty unless the encrypted call actually returned a body; the fallback at the end
        // uses that to choose its reply.
        String serverResponse = "";
        Response response = null;
        try {
            // 判断请求体是否为FormBody
            if (request.body() == null) {
                return chain.proceed(request);
            } else if (!(request.body() instanceof FormBody)) {
                return chain.proceed(request);
            }
            // 将请求body转换为FormBody
            FormBody body = (FormBody) request.body();
            HashMap<String, String> map = new HashMap<>(16);
            // 取出需要加密的参数，放入map中
            for (int i = 0; i < body.size(); i++) {
                // FormBody keeps values URL-encoded, so they are decoded before encryption while
                // names keep their encoded form. Repeated names collapse to the last value, e.g.
                // a=1&a=2 sends only a=2.
                map.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i), "UTF-8"));
            }
            Request newRequest = null;
            try {
                // 对参数进行加密
                Map<String, String> securityMap = SecurityUtil.getInstance().encryptParams(map);
                // 创建新的FormBody
                FormBody.Builder builder = new FormBody.Builder();
                // Parameter order follows the HashMap's iteration, not the original form order.
                for (String key : securityMap.keySet()) {
                    builder.add(key, securityMap.get(key));
                }
                body = builder.build();
                // 创建新请求
                newRequest = request.newBuilder()
                        .method(request.method(), body)
                        .build();
            } catch (SecurityKeyException e) {
                // newRequest stays null, so the network is never called and control drops to the
                // generic error reply.
                WLog.e(TAG, "encrypt request body error:" + e.getMessage() + " " + e.getErrorCode(), e);
            }
            if (newRequest != null) {
                // 进行网络请求，得到response
                response = chain.proceed(newRequest);
                // 获取response的body
                byte[] bytes = response.body().bytes();
                // bytes() consumes the body, which is why a new body must be built below; decoding
                // uses the platform default charset.
                serverResponse = new String(bytes);
                try {
                    // 解密
                    String responseResult = SecurityUtil.getInstance().decryptParams(serverResponse);
                    // 创建response的body
                    Response.Builder newBuilder = response.newBuilder();
                    // The decrypted text replaces the body while the original content type is
                    // kept.
                    newBuilder.body(ResponseBody.create(response.body().contentType(), responseResult));
                    // 重新创建response对象
                    return newBuilder.build();
                } catch (SecurityKeyException e) {
                    // serverResponse still holds the undecrypted text here, and that text is what
                    // gets parsed as a NetworkResult below.
                    WLog.e(TAG, "The Server Response:" + serverResponse + ", mRequestUrl : " + requestUrl.replace("http", "x"));
                    WLog.e(TAG, "decrypt response body error:" + e.getMessage() + " " + e.getErrorCode(), e);
                }
            }
        } catch (Exception e) {
            WLog.e(TAG, "The Server Response:" + serverResponse + ", mRequestUrl : " + requestUrl.replace("http", "x"));
            WLog.e(TAG, "SecurityInterceptor error", e);
        }
        NetworkResult result = null;
        if (!TextUtils.isEmpty(serverResponse)) {
            try {
                result = new Gson().fromJson(serverResponse, NetworkResult.class);
            } catch (Exception ex) {
                WLog.e(TAG, "parse NetworkResult error:" + serverResponse + " and requestUrl : " + requestUrl.replace("http", "x"), ex);
            }
        }

        NetworkResult networkResult = new NetworkResult();
        // If the raw server text parses with a code other than "0", it is handed back unchanged so
        // callers see the server's own error. An unparseable text, an empty text or a "0" code
        // gets the generic error instead.
        if (result != null && !"0".equals(result.getCode())) {
            WLog.e(TAG, "responseResult not null mRequestUrl : " + requestUrl.replace("http", "x"));
            Response.Builder builder = new Response.Builder();
            // Status 200 with a JSON body lets string callbacks treat the reply as success and
            // read its code field.
            builder.request(request).code(200).protocol(Protocol.HTTP_1_1).message("vivo wallet interceptor").body(
                    ResponseBody.create(MediaType.parse("application/json; charset=utf-8")
                            , serverResponse));
            return builder.build();
        } else {
            WLog.e(TAG, "responseResult is null mRequestUrl : " + requestUrl.replace("http", "x"));
            networkResult.setMessage("网络请求出错，请稍后重试。");
            networkResult.setCode("99999999");
            Response.Builder builder = new Response.Builder();
            builder.request(request).code(200).protocol(Protocol.HTTP_1_1).message("vivo wallet interceptor").body(
                    ResponseBody.create(MediaType.parse("application/json; charset=utf-8")
                            , new Gson().toJson(networkResult)));
            return builder.build();
        }
    }
}
