package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.JsPromptResult of the vendor SDK, which the build lacks: the
// answer to a page's JavaScript prompt.
public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
