package com.evmerel.theme.DataGather;

import network.ResponseListener;

/**
 * Response listener that ignores the response string; nothing is done.
 */
public final class EmptyStringResponseListener implements ResponseListener<String> {
    @Override // network.ResponseListener
    public final void onResponse(String str) {
    }
}
