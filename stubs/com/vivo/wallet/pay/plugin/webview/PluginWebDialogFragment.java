package com.vivo.wallet.pay.plugin.webview;

import androidx.fragment.app.FragmentManager;

// Stands in for com.vivo.wallet.pay.plugin.webview.PluginWebDialogFragment of the vendor SDK, which the build lacks.
public class PluginWebDialogFragment extends androidx.fragment.app.Fragment {
    public void show(FragmentManager p0, String p1) {}
}
