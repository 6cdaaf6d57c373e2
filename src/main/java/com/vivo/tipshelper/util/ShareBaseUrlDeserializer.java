/*
 * Post-processes objects during Gson parsing. When an object is a WebDetail, its share link, share
 * icon, video, H5 and rich-text links are resolved against the response's base URL. The H5 and
 * rich-text links then get a device type and a series flag appended as query parameters.
 * TipsResponseUtil.parseResponse creates one instance per response and binds it to that response's
 * baseUrl.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;

import app.util.display.ThemeUiUtils;

import com.vivo.tipshelper.data.bean.WebDetail;

/**
 * ShareBaseUrl 反序列化器
 *
 */
final class ShareBaseUrlDeserializer extends AbstractJsonDeserialize<Object> {
    public final String shareBaseUrl;

    public ShareBaseUrlDeserializer(String shareBaseUrl) {
        this.shareBaseUrl = shareBaseUrl;
    }

    /**
     * WebDetail 相对链接补全域名，以及可选的 h5 链接补齐一些参数
     */
    @Override
    public final void onParsed(Object obj) {
        // Objects of any other type pass through unchanged.
        if (obj instanceof WebDetail) {
            WebDetail webDetail = (WebDetail) obj;
            webDetail.setShareLink(ThemeUiUtils.resolveUrl(shareBaseUrl, webDetail.getShareLink()));
            webDetail.setShareIconUri(ThemeUiUtils.resolveUrl(shareBaseUrl, webDetail.getShareIconUri()));
            webDetail.setVideoUri(ThemeUiUtils.resolveUrl(shareBaseUrl, webDetail.getVideoUri()));
            webDetail.setJumpH5Url(ThemeUiUtils.resolveUrl(shareBaseUrl, webDetail.getJumpH5Url()));
            // Parameters are added only after resolving and only to a non-empty link; the
            // separator depends on whether a query exists, e.g. "a/b" gains "?deviceType=…" while
            // "a/b?x=1" gains "&deviceType=…".
            if (!TextUtils.isEmpty(webDetail.getJumpH5Url())) {
                webDetail.setJumpH5Url(new StringBuilder(webDetail.getJumpH5Url())
                        .append(webDetail.getJumpH5Url().contains("?") ? "&" : "?")
                        .append("deviceType=")
                        .append(ThemeUiUtils.getDeviceType())
                        .append("&isiqoo=")
                        .append(ThemeUiUtils.isIqooSeries())
                        .toString()
                );
            }


            // The rich-text link gets the same resolve-then-append treatment as the H5 link above.
            webDetail.setRichTextUrl(ThemeUiUtils.resolveUrl(shareBaseUrl, webDetail.getRichTextUrl()));
            if (!TextUtils.isEmpty(webDetail.getRichTextUrl())) {
                webDetail.setRichTextUrl(new StringBuilder(webDetail.getRichTextUrl())
                        .append(webDetail.getRichTextUrl().contains("?") ? "&" : "?")
                        .append("deviceType=")
                        .append(ThemeUiUtils.getDeviceType())
                        .append("&isiqoo=")
                        .append(ThemeUiUtils.isIqooSeries())
                        .toString()
                );
            }
        }
    }
}
