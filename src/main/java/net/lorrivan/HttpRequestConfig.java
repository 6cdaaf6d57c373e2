/*
 * Transport settings for an HttpRequest, filled in on the mutable Builder and copied into final
 * fields. When a url is given, the constructor derives useHttps from its scheme.
 */
package net.lorrivan;

import android.text.TextUtils;

import text2.ConcatUtils;

// 请求配置对象
public class HttpRequestConfig {

    public final String contentType;
    public final boolean keepAlive;
    public final boolean retryable;
    public final String url;
    public final boolean encrypted;
    public boolean useHttps = true;

    private HttpRequestConfig(Builder builder) {
        this.retryable = builder.retryable;
        this.keepAlive = builder.keepAlive;
        this.contentType = builder.contentType;
        this.encrypted = builder.encrypted;
        if (builder.url != null) {
            this.url = builder.url;
            useHttps = this.url.startsWith("https");
        } else {
            this.useHttps = builder.useHttps;
            StringBuilder sb = new StringBuilder();
            if (this.useHttps) {
                sb.append("https");
                sb.append("://");
            } else {
                sb.append("http");
                sb.append("://");
            }
            this.url = ConcatUtils.appendThreeStrings(sb, null, "/", null);
        }
    }

    public static class Builder {
        public boolean retryable;
        public boolean keepAlive;
        public String contentType;
        public String url;
        public boolean encrypted;
        public boolean useHttps = true;

        /**
         * Returns a config only when both contentType and url are non-empty; otherwise it returns
         * null, which createConfig then returns to its caller.
         */
        public HttpRequestConfig build() {
            if (!TextUtils.isEmpty(contentType) && (!TextUtils.isEmpty(url) ||
                    (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)))) {
                return new HttpRequestConfig(this);
            }
            return null;
        }
    }
}
