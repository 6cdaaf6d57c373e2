package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.JsPromptResult of the vendor SDK, which the build lacks.
public class JsPromptResult {
    public void confirm(String p0) {}
    public void cancel() {}
    public void confirm() {}
}
