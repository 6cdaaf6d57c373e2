package com.vivo.ic.multiwebview.multi.adapter;

// Stands in for com.vivo.ic.multiwebview.multi.adapter.WebSettingsQdAdapter of the vendor SDK, which the build lacks.
public class WebSettingsQdAdapter {
    public WebSettingsQdAdapter() {
    }
    public WebSettingsQdAdapter(Object p0) {
    }
}
