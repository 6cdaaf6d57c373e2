package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.AdapterListener of the vendor SDK, which the build lacks.
public class AdapterListener {
    public void onAdapterSet() {}
}
