package com.vivo.vcard.callback;

// Stands in for com.vivo.vcard.callback.ProxyStateListener of the vendor SDK, which the build
// lacks: the result of a proxy check (0 failed, 1 gateway error, other codes as given).
public interface ProxyStateListener {
    void onResult(int state);
}
