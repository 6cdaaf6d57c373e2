package com.vivo.mediacache.listener;

// Stands in for the proxy cache SDK's listener of network connection changes.
public interface ConnectionChangedListener {
    void onConnectionChanged(boolean connected);
}
