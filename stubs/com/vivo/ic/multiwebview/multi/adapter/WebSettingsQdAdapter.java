package com.vivo.ic.multiwebview.multi.adapter;

// Stands in for com.vivo.ic.multiwebview.multi.adapter.WebSettingsQdAdapter of the vendor SDK, which the build lacks.
public class WebSettingsQdAdapter extends com.vivo.ic.webkit.WebSettings {
    public WebSettingsQdAdapter() {
    }
    public WebSettingsQdAdapter(Object p0) {
    }
}
