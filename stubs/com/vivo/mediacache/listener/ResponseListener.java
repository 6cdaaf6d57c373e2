package com.vivo.mediacache.listener;

// Stands in for the proxy cache SDK's listener of a synchronous response (OkHttpManager.getResponseBody).
public interface ResponseListener {
}
