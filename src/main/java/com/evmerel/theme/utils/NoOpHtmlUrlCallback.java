/*
 * HtmlUrlCallback implementation that discards every url passed to it.
 */
package com.evmerel.theme.utils;

public final class NoOpHtmlUrlCallback implements HtmlUrlCallback {
    @Override
    public void getHtmlUrl(String url) {
    }
}
