/*
 * Holds the plugin's string resource IDs, and Android resource lookups turn each one into
 * localized text.
 */
package com.vivo.wallet.pay.plugin;

public final class R$string {
    public static int pay_plugin_alipay_uninstall_tips = 2131757368;
    public static int pay_plugin_net_error_tips = 2131757369;
    public static int pay_plugin_prepay_info_error = 2131757370;
    public static int pay_plugin_result_failed = 2131757371;
    public static int pay_plugin_result_success = 2131757372;
    public static int pay_plugin_uninstall_alipay = 2131757373;
    public static int pay_plugin_uninstall_wetchat = 2131757374;
    public static int pay_plugin_update_wallet = 2131757375;
    public static int pay_plugin_user_cancel = 2131757376;
    public static int pay_plugin_wechat_uninstall_tips = 2131757377;

    /**
     * A private constructor stops instances, so only the static fields are used.
     */
    private R$string() {
    }
}
