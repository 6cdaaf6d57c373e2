package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.JsResult of the vendor SDK, which the build lacks: the answer
// to a page's JavaScript dialog.
public interface JsResult {
    void cancel();
    void confirm();
}
