package com.evmerel.theme.DataGather;

import network.ResponseListener;

public final class StringResponseListener implements ResponseListener {
    @Override
    public void onResponse(Object obj) {
        // A non-String response throws ClassCastException here. A String response reaches the
        // empty handler below and is ignored.
        onResponse((String) obj);
    }

    public void onResponse(String str) {
    }
}
