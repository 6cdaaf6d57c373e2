package com.vivo.vcard.callback;

// Stands in for com.vivo.vcard.callback.OnActivationListener of the vendor SDK, which the build lacks.
public interface OnActivationListener {
    default void onActivationResult(boolean p0, String p1, int p2) {}
}
