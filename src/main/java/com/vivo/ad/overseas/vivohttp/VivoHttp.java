/*
 * Fluent request builder: callers get an instance from from(), set the URL, headers, query
 * parameters or a JSON body and the method, then call execute. execute copies these into an
 * HttpRequest, wraps it in a GET or POST task, registers the task in the shared HttpEngine's task
 * map under the URL and runs it on the engine's executor. setEncrypt writes a process-wide
 * HttpConfig setting that the GET task reads, so it is not limited to this instance.
 */
package com.vivo.ad.overseas.vivohttp;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.overseas.HttpConfig;
import com.vivo.ad.overseas.HttpEngine;
import com.vivo.ad.overseas.HttpMethod;
import com.vivo.ad.overseas.HttpRequest;
import com.vivo.ad.overseas.HttpUtils;
import com.vivo.ad.overseas.vivohttp.task.GetRequestTask;
import com.vivo.ad.overseas.vivohttp.task.PostRequestTask;

import java.util.HashMap;

import org.json.JSONObject;

public class VivoHttp {
    public static final String TAG = VivoHttp.class.getSimpleName();

    public String url;
    public HttpMethod method = HttpMethod.GET;
    public HashMap<String, String> headerMap = new HashMap<>();
    public HashMap<String, String> paramMap = new HashMap<>();
    public JSONObject jsonParam;

    //不做任何处理
    public VivoHttp setVerification(boolean isVerify) {
        // The flag is ignored; only returns this for chaining.
        return this;
    }

    //是否加密
    public VivoHttp setEncrypt(boolean encrypt) {
        HttpConfig.Holder.INSTANCE.encrypt = encrypt;
        return this;
    }

    //设置URL，没有基础地址时只接受http或https协议
    public VivoHttp setUrl(String url) {
        // With baseUrl null, the scheme check in the first branch is the path taken.
        String baseUrl = null;
        if (TextUtils.isEmpty(baseUrl)) {
            // A null or empty url returns early, leaving any earlier this.url in place.
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            int start = HttpUtils.skipLeadingAsciiWhitespace(url, 0, url.length());
            int schemeEnd = HttpUtils.schemeDelimiterOffset(url, start,
                    HttpUtils.skipTrailingAsciiWhitespace(url, start, url.length()));
            if (schemeEnd != -1 && !url.regionMatches(true, start, "https:", 0, 6)
                    && !url.regionMatches(true, start, "http:", 0, 5)) {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '"
                        + url.substring(0, schemeEnd) + "'");
            }
        } else {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            if (!HttpUtils.isAbsoluteUrl(url)) {
                url = baseUrl + url;
            }
        }
        this.url = url;
        return this;
    }

    //添加请求头
    public VivoHttp addHeader(String key, String value) {
        // HashMap semantics: adding a key again replaces its earlier value.
        this.headerMap.put(key, value);
        return this;
    }

    //添加请求头
    public VivoHttp addHeaders(HashMap<String, String> header) {
        headerMap.putAll(header);
        return this;
    }

    //添加请求参数
    public VivoHttp addParam(String key, String value) {
        this.paramMap.put(key, value);
        return this;
    }

    //添加请求参数
    public VivoHttp addParams(HashMap<String, String> param) {
        paramMap.putAll(param);
        return this;
    }

    //添加公共请求参数
    public VivoHttp addCommonParam(String key, String value) {
        // Writes into the same paramMap as addParam, so a common parameter and a normal one with
        // the same key overwrite each other.
        paramMap.put(key, value);
        return this;
    }

    //添加公共请求参数
    public VivoHttp addCommonParams(HashMap<String, String> param) {
        paramMap.putAll(param);
        return this;
    }

    //设置JSON类型Body
    public VivoHttp setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
        return this;
    }

    /**
     * get and post only set the method; whichever is called last before execute wins, GET if
     * neither is called.
     */
    public VivoHttp get() {
        this.method = HttpMethod.GET;
        return this;
    }

    public VivoHttp post() {
        this.method = HttpMethod.POST;
        return this;
    }

    public static VivoHttp from() {
        return new VivoHttp();
    }

    public void execute(Callback callback) {
        execute(callback, null);
    }

    public void execute(Callback outerCallback, Context context) {
        // With no callback nothing is sent at all.
        if (outerCallback == null) {
            return;
        }

        HttpRequest request = new HttpRequest();
        request.url = this.url;
        // The maps are assigned by reference, so the task reads the same HashMaps this builder
        // keeps.
        request.headerMap = this.headerMap;
        request.paramMap = this.paramMap;
        request.jsonParam = this.jsonParam;
        request.method = this.method;

        HttpEngine engine = HttpEngine.Holder.INSTANCE;
        Runnable task = null;
        HttpMethod requestMethod = request.method;
        if (requestMethod == HttpMethod.GET) {
            task = new GetRequestTask(request, outerCallback, engine.taskCallback, context);
        } else if (requestMethod == HttpMethod.POST) {
            task = new PostRequestTask(request, outerCallback, engine.taskCallback, context);
        }
        // Keyed by URL without query, the same key the GET task passes to onTaskFinished; a second
        // request to the same URL replaces the first entry.
        engine.taskMap.put(request.url, task);
        engine.executor.execute(task);
    }
}
