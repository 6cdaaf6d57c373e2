/*
 * Holds the view ID integers used to find views in the plugin's layouts, and no instances are ever
 * made because the only constructor is private.
 */
package com.vivo.wallet.pay.plugin;

public final class R$id {
    public static int iv_back = 2131297668;
    public static int ll_title = 2131297902;
    public static int pay_layer_web = 2131298378;
    public static int pay_progress_bar = 2131298379;
    public static int pay_root_view = 2131298380;
    public static int plugin_webview = 2131298412;
    public static int root_view = 2131298797;
    public static int tv_title = 2131299672;

    private R$id() {
    }
}
