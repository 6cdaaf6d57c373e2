package com.vivo.wallet.pay.plugin.webview;

// Stands in for com.vivo.wallet.pay.plugin.webview.PluginInitRequestFragment of the vendor SDK, which the build lacks.
public class PluginInitRequestFragment extends androidx.fragment.app.Fragment {
    public android.os.Handler handler;
    public void cancelInit() {}
    public void releaseInit() {}
    public void finishRequest() {}
    public void startInit() {}
}
