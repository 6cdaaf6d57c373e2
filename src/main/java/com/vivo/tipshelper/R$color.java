/*
 * Holds integer identifiers for the SDK's color resources, which views and drawables pass to
 * resource lookups in place of literal color values. The fields are static but not final, so each
 * read returns whatever the field holds at that moment. The private constructor means no instance
 * is ever made.
 */
package com.vivo.tipshelper;

public final class R$color {
    public static int blue_color_selector = 2131099739;
    public static int feedback_button_text = 2131100009;
    public static int feedback_item_text = 2131100010;
    public static int selector_feedback_item_bg = 2131101725;
    /**
     * The tips_sdk_ fields from here down to tips_sdk_white carry consecutive identifiers, each
     * one greater than the field above.
     */
    public static int tips_sdk_author_homepage_article_bgcolor = 2131101887;
    public static int tips_sdk_button_color = 2131101888;
    public static int tips_sdk_dialog_bg_color = 2131101889;
    public static int tips_sdk_dialog_continue_btn_bg_color = 2131101890;
    public static int tips_sdk_dialog_continue_btn_color = 2131101891;
    public static int tips_sdk_dialog_continue_btn_pressed_bg_color = 2131101892;
    public static int tips_sdk_dialog_continue_btn_pressed_color = 2131101893;
    public static int tips_sdk_dialog_know_more_color = 2131101894;
    public static int tips_sdk_dialog_know_more_pressed_color = 2131101895;
    public static int tips_sdk_dialog_title_color = 2131101896;
    public static int tips_sdk_divide_line_bg = 2131101897;
    public static int tips_sdk_feedback_item_bg = 2131101898;
    public static int tips_sdk_feedback_item_bg_pressed = 2131101899;
    public static int tips_sdk_feedback_item_color = 2131101900;
    public static int tips_sdk_feedback_item_color_presss = 2131101901;
    public static int tips_sdk_item_content_color = 2131101902;
    public static int tips_sdk_item_title_color = 2131101903;
    public static int tips_sdk_load_more_color = 2131101904;
    public static int tips_sdk_more_title_color = 2131101905;
    public static int tips_sdk_more_title_color_os = 2131101906;
    public static int tips_sdk_navigationBar_bgcolor = 2131101907;
    public static int tips_sdk_net_exception_tip_color = 2131101908;
    public static int tips_sdk_night_mode_nav_color = 2131101909;
    public static int tips_sdk_pm_bgcolor = 2131101910;
    public static int tips_sdk_primary_color = 2131101911;
    public static int tips_sdk_tips_title_color = 2131101912;
    public static int tips_sdk_title_bg = 2131101913;
    public static int tips_sdk_transparent = 2131101914;
    public static int tips_sdk_white = 2131101915;

    private R$color() {
    }
}
