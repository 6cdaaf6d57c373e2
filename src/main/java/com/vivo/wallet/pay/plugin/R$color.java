/*
 * Holds the plugin's color resource IDs as integer fields, and Android resource APIs turn each ID
 * into the color it names at runtime.
 */
package com.vivo.wallet.pay.plugin;

public final class R$color {
    public static int pay_plugin_all_black = 2131101507;
    public static int pay_plugin_all_white = 2131101508;
    public static int pay_plugin_navigation_bar_color = 2131101509;
    public static int pay_plugin_progressbar_bg = 2131101510;
    public static int pay_plugin_title_night_text_color = 2131101511;
    public static int pay_plugin_title_text_color = 2131101512;
    public static int pay_plugin_wallet_common_black = 2131101513;
    public static int pay_plugin_wallet_common_white = 2131101514;
    public static int pay_plugin_wallet_transparent = 2131101515;

    /**
     * A private constructor keeps this holder from being instantiated.
     */
    private R$color() {
    }
}
