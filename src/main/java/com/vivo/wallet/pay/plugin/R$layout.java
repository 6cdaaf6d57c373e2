/*
 * Holds the plugin's layout resource IDs for inflating its screens.
 */
package com.vivo.wallet.pay.plugin;

public final class R$layout {
    public static int pay_plugin_channel_web_layout = 2131493517;
    public static int pay_plugin_web_layout = 2131493518;

    private R$layout() {
    }
}
