/*
 * Holds integer identifiers for the SDK's dimension resources: the sizes, margins, corner radii
 * and text sizes its layouts and code look up. Because these are looked up as resources and not
 * written as literals, Android resolves them for the device's density. The fields are static and
 * not final, and the private constructor means no instance is ever made, so the class is only a
 * lookup table.
 */
package com.vivo.tipshelper;

public final class R$dimen {
    /**
     * All 38 fields, from this one down to tips_sdk_title_view_title_text_size, carry consecutive
     * identifiers, each one greater than the field above.
     */
    public static int tips_sdk_author_homepage_top_pic_height = 2131169664;
    public static int tips_sdk_common_title_button_margin = 2131169665;
    public static int tips_sdk_common_title_status_bar_height = 2131169666;
    public static int tips_sdk_common_title_title_height = 2131169667;
    public static int tips_sdk_dialog_continue_btn_bg_corner = 2131169668;
    public static int tips_sdk_dialog_continue_btn_size = 2131169669;
    public static int tips_sdk_dialog_continue_height = 2131169670;
    public static int tips_sdk_dialog_edge_gap = 2131169671;
    public static int tips_sdk_dialog_features_height = 2131169672;
    public static int tips_sdk_dialog_height = 2131169673;
    public static int tips_sdk_dialog_item_content_text_size = 2131169674;
    public static int tips_sdk_dialog_item_gap_know_more = 2131169675;
    public static int tips_sdk_dialog_item_gap_size = 2131169676;
    public static int tips_sdk_dialog_item_gap_title = 2131169677;
    public static int tips_sdk_dialog_item_height = 2131169678;
    public static int tips_sdk_dialog_item_icon_height = 2131169679;
    public static int tips_sdk_dialog_item_icon_width = 2131169680;
    public static int tips_sdk_dialog_item_title_text_size = 2131169681;
    public static int tips_sdk_dialog_know_more_drawable_padding = 2131169682;
    public static int tips_sdk_dialog_know_more_margin_bottom = 2131169683;
    public static int tips_sdk_dialog_know_more_margin_top = 2131169684;
    public static int tips_sdk_dialog_know_more_size = 2131169685;
    public static int tips_sdk_dialog_title_margin_top = 2131169686;
    public static int tips_sdk_dialog_title_text_size = 2131169687;
    public static int tips_sdk_dialog_top_corner = 2131169688;
    public static int tips_sdk_feedback_item_margin = 2131169689;
    public static int tips_sdk_horizontal_edge = 2131169690;
    public static int tips_sdk_item_gap_start = 2131169691;
    public static int tips_sdk_item_gap_title_content = 2131169692;
    public static int tips_sdk_on_loading_textsize = 2131169693;
    public static int tips_sdk_title_button_padding = 2131169694;
    public static int tips_sdk_title_view_divider_height = 2131169695;
    public static int tips_sdk_title_view_height = 2131169696;
    public static int tips_sdk_title_view_left_iv_height = 2131169697;
    public static int tips_sdk_title_view_left_iv_width = 2131169698;
    public static int tips_sdk_title_view_left_margin_start = 2131169699;
    public static int tips_sdk_title_view_title_margin_start = 2131169700;
    public static int tips_sdk_title_view_title_text_size = 2131169701;

    private R$dimen() {
    }
}
