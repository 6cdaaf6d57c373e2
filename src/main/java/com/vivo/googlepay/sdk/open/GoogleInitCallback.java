/*
 * Receives billing setup outcomes. It is registered by initGoogleService and cleared by release.
 */
package com.vivo.googlepay.sdk.open;

public interface GoogleInitCallback {
    void onSuccess();

    void onResupply();

    void onException(int responseCode);

    void onPendingSuccess();
}
