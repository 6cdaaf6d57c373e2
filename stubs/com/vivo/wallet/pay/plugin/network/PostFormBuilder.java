package com.vivo.wallet.pay.plugin.network;

import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.network.PostFormBuilder of the vendor SDK, which the build lacks.
public class PostFormBuilder {
    public Object params(Map<String,String> p0) { return null; }
}
