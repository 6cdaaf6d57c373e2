/*
 * Describes one HTTP request (URL, method, headers, form or JSON parameters, verification flag,
 * priority and cache time) assembled through the fluent Builder. Callers chain the build methods
 * and then call builder(), which passes the Builder to the constructor to copy its values.
 * getStringParams turns the params map into a key=value query string.
 */
package com.vivo.ad.overseas.net.request;

import com.vivo.ad.overseas.net.method.RequestMethod;

import java.util.Map;

import org.json.JSONObject;

public class Request {

    public static final String CONTENT_TYPE_JOSN = "application/json";

    public final String url;

    public final RequestMethod method;

    public final Map<String, String> headers;

    public final JSONObject jsonParam;

    public final Map<String, String> params;

    /**
     * The only field that is not final; setVerification can change it after construction.
     */
    public boolean isVerification;

    public RequestPriority requestPriority;

    public long cacheTime;

    /**
     * Field values are copied, so later changes to the builder's fields don't reach this Request,
     * but the headers, params and jsonParam objects are the same instances, so changing those maps
     * or that JSON object afterwards is seen here.
     */
    public Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.params = builder.params;
        this.jsonParam = builder.jsonParam;
        this.isVerification = builder.isVerification;
        this.requestPriority = builder.requestPriority;
        this.cacheTime = builder.cacheTime;
    }


    public Map<String, String> getParams() {
        return params;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Appends each entry as key=value followed by &, then drops the last &: {a=1, b=2} gives
     * "a=1&b=2", in the map's iteration order. Null or empty params give "". Keys and values are
     * appended as they are with no URL encoding, and a null value is written as the text null.
     */
    public String getStringParams() {
        if (params == null) {
            return "";
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.append(key).append("=").append(value).append("&");
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
        } else {
            return "";
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getJsonParam() {
        return jsonParam;
    }

    public boolean isVerification() {
        return isVerification;
    }

    public void setVerification(boolean verification) {
        isVerification = verification;
    }

    public RequestPriority getRequestPriority() {
        return requestPriority;
    }

    public long getCacheTime() {
        return cacheTime;
    }


    public RequestMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }


    public static final class Builder {
        public String url; //设置请求地址
        public RequestMethod method;//设置请求方式
        public Map<String, String> headers;//设置请求头
        public Map<String, String> params;//设置请求参数
        public JSONObject jsonParam;//设置jSon 请求参数
        public RequestPriority requestPriority;//设置请求优先级
        public boolean isVerification = false;//是否需要验证参数
        public long cacheTime;//缓存的时间

        /**
         * Method defaults to GET; isVerification defaults to false, cacheTime to 0 and every other
         * field to null unless set.
         */
        public Builder() {
            this.method = RequestMethod.GET;
        }

        /**
         * Can be called more than once; each call makes a new Request that shares the builder's
         * current maps and JSON object.
         */
        public Request builder() {
            return new Request(this);
        }

        public Builder buildHeader(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder buildParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder buildRequestMethod(RequestMethod method) {
            this.method = method;
            return this;
        }

        public Builder buildUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder buildJsonParams(JSONObject jsonObject) {
            this.jsonParam = jsonObject;
            return this;
        }

        public Builder buildVerification(boolean isVer) {
            this.isVerification = isVer;
            return this;

        }

        public Builder buildRequestPriority(RequestPriority priority) {
            this.requestPriority = priority;
            return this;
        }


        public Builder buildCacheTime(long time) {
            this.cacheTime = time;
            return this;
        }
    }
}
