package com.bytedance.sdk.openadsdk.api.init;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public class PAGSdk {
    public static final int INIT_LOCAL_FAIL_CODE = 4000;
}
