/*
 * Abstracts a web view behind four methods: adding a script interface under a name, reading and
 * loading URLs, and evaluating script, with the callback typed as Object.
 */
package com.vivo.galvezo.listener;

import com.vivo.galvezo.core.business.common.IJsInterface;

public interface IPointWebView {
    void addJavascriptInterface(IJsInterface jsInterface, String nameJs);

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String action, Object callback);

}
