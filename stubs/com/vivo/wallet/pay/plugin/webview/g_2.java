package com.vivo.wallet.pay.plugin.webview;

import com.evmerel.theme.common.ThemeItem;

// Stands in for com.vivo.wallet.pay.plugin.webview.g_2 of the vendor SDK, which the build lacks.
public class g_2 {
    public Object s;
    public void dismiss() {}
    public void accept(String p0) {}
}
