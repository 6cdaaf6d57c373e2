package com.vivo.vcard.callback;

// Stands in for com.vivo.vcard.callback.SimChangedListener of the vendor SDK, which the build lacks.
public class SimChangedListener {
    public void onSimChanged() {}
}
