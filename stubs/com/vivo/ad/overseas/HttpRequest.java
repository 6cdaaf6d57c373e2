/*
 * Every method returns null or 0 and every callback is empty, so a request gives no headers, body
 * or parser.
 */
package com.vivo.ad.overseas;

import java.util.Map;
import net.dorrenex.HttpPostTask;
import org.json.JSONObject;

// Stands in for com.vivo.ad.overseas.HttpRequest of the vendor SDK, which the build lacks.
public class HttpRequest {
    public static Object EventBatchController;
    public static Object TrafficRecorder;
    public static Object ReceiverManager;
    public String url;
    public Object headerMap;
    public Object paramMap;
    public Object jsonParam;
    public HttpMethod method;
    public Object ConcatUtils;
    public Object CommonParams;
    public Object PierceParamsProvider;
    public Object JsonUtil2;
    public Object EventUploadUtil;
    public Object EventParamsFilter;
    public Object MapJsonUtil;
    public Object EventCallbackManager;
    public HttpResponseParser createParser() { return null; }
    public HttpRequestBuilder buildRequestHeaders() { return null; }
    public byte[] buildRequestBody() { return null; }
    public int getRequestMethod() { return 0; }
    public Object getHeaders() { return null; }
    public Object getBody() { return null; }
    public Map getParams() { return null; }
    public String getKey() { return null; }
    public HttpResponseParser createResponseParser() { return null; }
    public HttpRequestBuilder buildRequestConfig() { return null; }
    public byte[] buildPayload() { return null; }
    public HttpResponseParser createResponseHandler() { return null; }
    public HttpRequestBuilder buildRequest() { return null; }
    public byte[] buildBody() { return null; }
    public int getMethod() { return 0; }
    public static class ResponseCallback {
        public void onFailure(int p0, String p1) {}
        public void onResponse(HttpPostTask p0, Object p1, int p2, String p3) {}
        public void onSuccess(JSONObject p0) {}
    }

    public static class CipherResult {
    }

    public static class HttpResponseParser {
        public Object parseResponse(JSONObject p0) { return null; }
    }

    public static class HttpRequestBuilder {
    }

    public static class CachedEvent {
    }

}
