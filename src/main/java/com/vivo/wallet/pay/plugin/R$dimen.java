/*
 * Holds the plugin's dimension resource IDs; the fields are not final, so they cannot serve as
 * case labels in a switch.
 */
package com.vivo.wallet.pay.plugin;

public final class R$dimen {
    public static int pay_plugin_webview_pay_web_title_height = 2131169051;
    public static int pay_plugin_webview_title_margin = 2131169052;
    public static int pay_plugin_webview_title_text_margin = 2131169053;
    public static int pay_plugin_webview_title_text_size = 2131169054;
    public static int pay_plugin_webview_web_tool_bar_height = 2131169055;

    private R$dimen() {
    }
}
