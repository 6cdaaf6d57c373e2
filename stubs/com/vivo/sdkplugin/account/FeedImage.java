package com.vivo.sdkplugin.account;

// Stands in for com.vivo.sdkplugin.account.FeedImage of the vendor SDK, which the build lacks.
public class FeedImage {
    public Object getKey() { return null; }
}
