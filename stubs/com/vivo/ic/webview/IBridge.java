package com.vivo.ic.webview;

// Stands in for com.vivo.ic.webview.IBridge of the vendor SDK, which the build lacks.
public interface IBridge {
}
