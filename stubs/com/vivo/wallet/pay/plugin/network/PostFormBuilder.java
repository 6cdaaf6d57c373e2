package com.vivo.wallet.pay.plugin.network;

import java.util.LinkedHashMap;
import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.network.PostFormBuilder of the vendor SDK, which the
// build lacks: collects a form POST's url, tag, params and headers.
public class PostFormBuilder {
    String url;
    Object tag;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
