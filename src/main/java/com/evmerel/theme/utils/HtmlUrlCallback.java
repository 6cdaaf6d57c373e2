/*
 * Callback that receives a single HTML URL string through getHtmlUrl.
 */
package com.evmerel.theme.utils;

public interface HtmlUrlCallback {
    void getHtmlUrl(String str);
}
