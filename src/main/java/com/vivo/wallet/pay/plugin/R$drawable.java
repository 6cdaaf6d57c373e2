/*
 * Holds the plugin's drawable resource IDs as static integers for Android resource lookups.
 */
package com.vivo.wallet.pay.plugin;

public final class R$drawable {
    public static int pay_plugin_web_back_icon = 2131233622;
    public static int pay_plugin_web_back_night_icon = 2131233623;
    public static int pay_plugin_webview_progressbar_bg = 2131233624;

    private R$drawable() {
    }
}
