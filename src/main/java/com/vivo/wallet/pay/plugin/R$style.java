/*
 * Holds the plugin's style and theme resource IDs, which are applied through Android theming and
 * dialog APIs.
 */
package com.vivo.wallet.pay.plugin;

public final class R$style {
    public static int VivoWalletCashierTransTheme = 2131821749;
    public static int VivoWalletCommonTheme = 2131821750;
    public static int VivoWalletTransparentTheme = 2131821751;
    public static int pay_plugin_payDialog = 2131822238;

    private R$style() {
    }
}
