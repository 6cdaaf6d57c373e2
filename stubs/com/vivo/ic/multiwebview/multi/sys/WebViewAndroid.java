package com.vivo.ic.multiwebview.multi.sys;

// Stands in for com.vivo.ic.multiwebview.multi.sys.WebViewAndroid of the vendor SDK, which the build lacks.
public class WebViewAndroid {
}
