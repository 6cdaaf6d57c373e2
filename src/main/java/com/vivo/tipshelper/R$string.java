/*
 * Holds integer identifiers for the SDK's string resources, so that text is looked up per locale
 * and not hard-coded. The fields are static and not final, and the private constructor means no
 * instance is ever made.
 */
package com.vivo.tipshelper;

public final class R$string {
    /**
     * The six font_family_ entries hold consecutive identifiers.
     */
    public static int font_family_30 = 2131756140;
    public static int font_family_35 = 2131756141;
    public static int font_family_40 = 2131756142;
    public static int font_family_45 = 2131756143;
    public static int font_family_50 = 2131756144;
    public static int font_family_60 = 2131756145;
    /**
     * The 42 tips_sdk_ entries from here to tips_sdk_set_net hold consecutive identifiers, each
     * one greater than the entry above.
     */
    public static int tips_sdk_accessible_back = 2131758274;
    public static int tips_sdk_accessible_button = 2131758275;
    public static int tips_sdk_accessible_checked = 2131758276;
    public static int tips_sdk_accessible_click_online_service = 2131758277;
    public static int tips_sdk_accessible_empty = 2131758278;
    public static int tips_sdk_accessible_max_count = 2131758279;
    public static int tips_sdk_accessible_uncheck = 2131758280;
    public static int tips_sdk_alums_save_path = 2131758281;
    public static int tips_sdk_cancel = 2131758282;
    public static int tips_sdk_clear = 2131758283;
    public static int tips_sdk_click_to_experience = 2131758284;
    public static int tips_sdk_click_to_install_experience = 2131758285;
    public static int tips_sdk_commit = 2131758286;
    public static int tips_sdk_dialog_continue = 2131758287;
    public static int tips_sdk_error_net = 2131758288;
    public static int tips_sdk_features = 2131758289;
    public static int tips_sdk_feedback_commit_toast = 2131758290;
    public static int tips_sdk_feedback_dialog_title = 2131758291;
    public static int tips_sdk_feedback_input_hint = 2131758292;
    /**
     * Each numbered feedback type is directly followed by its _commit entry, and the two hold
     * adjacent identifiers, so types 1 to 5 take ten consecutive values.
     */
    public static int tips_sdk_feedback_type_1 = 2131758293;
    public static int tips_sdk_feedback_type_1_commit = 2131758294;
    public static int tips_sdk_feedback_type_2 = 2131758295;
    public static int tips_sdk_feedback_type_2_commit = 2131758296;
    public static int tips_sdk_feedback_type_3 = 2131758297;
    public static int tips_sdk_feedback_type_3_commit = 2131758298;
    public static int tips_sdk_feedback_type_4 = 2131758299;
    public static int tips_sdk_feedback_type_4_commit = 2131758300;
    public static int tips_sdk_feedback_type_5 = 2131758301;
    public static int tips_sdk_feedback_type_5_commit = 2131758302;
    public static int tips_sdk_install_tip = 2131758303;
    public static int tips_sdk_jump_error_toast = 2131758304;
    public static int tips_sdk_net_no_connect = 2131758305;
    public static int tips_sdk_network_exception_refresh = 2131758306;
    public static int tips_sdk_network_exception_set = 2131758307;
    public static int tips_sdk_network_exception_tips = 2131758308;
    public static int tips_sdk_new_features = 2131758309;
    public static int tips_sdk_new_function = 2131758310;
    public static int tips_sdk_on_loading_ellipsize = 2131758311;
    public static int tips_sdk_online_customer_service = 2131758312;
    public static int tips_sdk_server_exception = 2131758313;
    public static int tips_sdk_server_exception_tip = 2131758314;
    public static int tips_sdk_set_net = 2131758315;
    public static int want_know_more = 2131758741;

    private R$string() {
    }
}
