/*
 * Answers WebView resource requests through a chain: getResource derives the MIME type from the
 * URL extension, builds a CacheRequest, runs a copy of the registered interceptors followed by
 * loadFromDiskOrNetwork, and wraps any body in a WebResourceResponse. setCacheMode sets the mode
 * and config read by every later request; the config and the OkHttp client are created lazily on
 * first use. Cached bodies live in the config's folder, one file per url key.
 */
package com.evmerel.theme.h5module.cache;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.evmerel.theme.utils.ThemeLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a page's static resources for the WebView: first through the interceptors added with
 * addResourceInterceptor, then from the disk cache (FORCE mode), then from the network. Types
 * that the config's filter excludes, requests other than GET and DEFAULT mode are left to the
 * WebView.
 */
public class WebViewCacheImpl implements WebViewCache {
    private static final String TAG = "WebViewCacheImpl";

    private final Context context;
    /**
     * Copy-on-write so addResourceInterceptor and destroy can run while a request copies the list.
     */
    private final List<ResourceInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private FastCacheMode cacheMode = FastCacheMode.DEFAULT;
    private CacheConfig cacheConfig;
    private OkHttpClient client;

    public WebViewCacheImpl(Context context) {
        // Holding the application context keeps the cache from keeping an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public WebResourceResponse getResource(WebResourceRequest webRequest, int webViewCacheMode, String userAgent) {
        if (cacheMode == FastCacheMode.DEFAULT || webRequest == null || !"GET".equalsIgnoreCase(webRequest.getMethod())) {
            return null;
        }
        String url = webRequest.getUrl().toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // A null config from setCacheMode is replaced by the defaults here, before the chain runs,
        // because loadFromDiskOrNetwork reads cacheConfig without a null check.
        if (cacheConfig == null) {
            cacheConfig = new CacheConfig.Builder(context).build();
        }
        if (cacheConfig.getFilter().isFilter(mime)) {
            return null;
        }
        CacheRequest request = new CacheRequest();
        request.setUrl(url);
        request.setMime(mime);
        request.setMethod(webRequest.getMethod());
        request.setForceMode(cacheMode == FastCacheMode.FORCE);
        request.setUserAgent(userAgent);
        request.setWebViewCacheMode(webViewCacheMode);
        request.setHeaders(webRequest.getRequestHeaders());

        // The loader is appended to a copy, so the registered list never holds it and an
        // interceptor that calls chain.process ends up at disk or network.
        List<ResourceInterceptor> chainList = new ArrayList<>(interceptors);
        chainList.add(this::loadFromDiskOrNetwork);
        WebResource resource = new Chain(chainList, 0, request).process(request);
        if (resource == null || resource.getOriginBytes() == null) {
            return null;
        }
        // WebResourceResponse rejects an empty reason phrase, so a resource an interceptor left
        // without a status gets 200 OK.
        String reason = TextUtils.isEmpty(resource.getReasonPhrase()) ? "OK" : resource.getReasonPhrase();
        int code = resource.getResponseCode() == 0 ? 200 : resource.getResponseCode();
        // The MIME type comes from the URL, not from any Content-Type response header, and the
        // encoding is always UTF-8.
        return new WebResourceResponse(mime, "UTF-8", code, reason, resource.getResponseHeaders(),
                new ByteArrayInputStream(resource.getOriginBytes()));
    }

    private WebResource loadFromDiskOrNetwork(Chain chain) {
        CacheRequest request = chain.getRequest();
        File body = new File(cacheConfig.getCacheDir(), request.getKey());
        // The disk copy is used only in FORCE mode; it carries no headers and modified false. A
        // failed read falls through to the network.
        if (request.isForceMode() && body.isFile()) {
            try {
                WebResource resource = new WebResource();
                resource.setResponseCode(200);
                resource.setReasonPhrase("OK");
                resource.setOriginBytes(Files.readAllBytes(body.toPath()));
                resource.setModified(false);
                return resource;
            } catch (IOException e) {
                ThemeLog.e(TAG, "read cache failed: " + e.getMessage());
            }
        }
        WebResource resource = loadFromNetwork(request);
        // Stored only in FORCE mode, for a 200 answer not marked no-store; an existing file is
        // truncated and rewritten.
        if (resource != null && request.isForceMode() && resource.getResponseCode() == 200 && resource.isCacheable()) {
            File dir = new File(cacheConfig.getCacheDir());
            if (dir.isDirectory() || dir.mkdirs()) {
                try (FileOutputStream out = new FileOutputStream(body)) {
                    out.write(resource.getOriginBytes());
                    resource.setCacheByOurselves(true);
                } catch (IOException e) {
                    ThemeLog.e(TAG, "write cache failed: " + e.getMessage());
                    // A partly written file is removed so a later FORCE request doesn't serve a
                    // truncated body.
                    body.delete();
                }
            }
        }
        return resource;
    }

    private WebResource loadFromNetwork(CacheRequest request) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // header replaces any earlier value of the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!TextUtils.isEmpty(request.getUserAgent())) {
            // Set after the request headers so the given user agent wins over one among them.
            builder.header("User-Agent", request.getUserAgent());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            // A non-2xx code or a missing body gives null, which leaves the resource to the
            // WebView.
            if (!response.isSuccessful() || responseBody == null) {
                return null;
            }
            WebResource resource = new WebResource();
            resource.setResponseCode(response.code());
            resource.setReasonPhrase(response.message());
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                // For a header sent several times only the last value is kept.
                headers.put(name, response.header(name));
            }
            resource.setResponseHeaders(headers);
            resource.setOriginBytes(responseBody.bytes());
            resource.setCacheable(!response.cacheControl().noStore());
            return resource;
        } catch (IOException | IllegalArgumentException e) {
            ThemeLog.e(TAG, "load failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void setCacheMode(FastCacheMode mode, CacheConfig config) {
        // A null mode switches the cache off; a null config is filled with defaults on the next
        // request.
        cacheMode = mode != null ? mode : FastCacheMode.DEFAULT;
        cacheConfig = config;
    }

    @Override
    public void addResourceInterceptor(ResourceInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void destroy() {
        // Only the interceptors are dropped; mode, config and client stay.
        interceptors.clear();
    }
}
