/*
 * HTML URL callback that ignores every URL it receives.
 */
package com.evmerel.theme.utils;

public final class NoOpHtmlUrlCallback2 implements HtmlUrlCallback {

    @Override
    public void getHtmlUrl(String url) {
    }
}
