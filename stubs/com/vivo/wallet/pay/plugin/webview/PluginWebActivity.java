package com.vivo.wallet.pay.plugin.webview;

// Stands in for com.vivo.wallet.pay.plugin.webview.PluginWebActivity of the vendor SDK, which the build lacks.
public class PluginWebActivity {
}
