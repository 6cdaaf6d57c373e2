/*
 * Holds 27 named int values that strictly rise from 0x7f0e0000 to 0x7f0e001c, mostly in steps of
 * one, with two skips: 0x7f0e0000 is followed by 0x7f0e0002, and 0x7f0e0018 by 0x7f0e001a. A
 * field's value therefore can't be found by counting from the first one, so read the field itself.
 */
package com.evmerel.theme.external.ability;

public final class R$plurals {
    public static int adopt_pet_confirm_dialog_content = 0x7f0e0000;
    /**
     * The second field takes 0x7f0e0002, not 0x7f0e0001, and the one-step run through 0x7f0e0018
     * begins here.
     */
    public static int del_records_more_tips_os_4_0 = 0x7f0e0002;
    public static int desc_score = 0x7f0e0003;
    public static int desc_start_score = 0x7f0e0004;
    public static int desc_yuan = 0x7f0e0005;
    public static int description_text_download_progress = 0x7f0e0006;
    public static int description_text_notice = 0x7f0e0007;
    public static int dialog_coupon_price_tip_required_int = 0x7f0e0008;
    public static int dialog_gold_tip_total_int = 0x7f0e0009;
    public static int edit_theme_count_limit_dialog_msg = 0x7f0e000a;
    public static int flip_multiple_wallpaper_num = 0x7f0e000b;
    public static int formater_times = 0x7f0e000c;
    public static int image_click_stop = 0x7f0e000d;
    public static int mtrl_badge_content_description = 0x7f0e000e;
    public static int new_shopping_car_dialog_point_deduct = 0x7f0e000f;
    public static int res_trial_apply_loading_day = 0x7f0e0010;
    public static int small_window_time_left_complete_task = 0x7f0e0011;
    public static int speech_text_coupon_number = 0x7f0e0012;
    public static int speech_text_gold_number = 0x7f0e0013;
    public static int speech_text_integral_number = 0x7f0e0014;
    public static int talkback_collect_nums = 0x7f0e0015;
    public static int talkback_crop_area_line_time_line_move_result = 0x7f0e0016;
    public static int talkback_crop_area_line_time_line_time_move = 0x7f0e0017;
    public static int talkback_crop_area_video_time = 0x7f0e0018;
    /**
     * 0x7f0e001a directly follows 0x7f0e0018, and the three tryuse fields run on to 0x7f0e001c.
     */
    public static int tryuse_install_configurable_with_day_int = 0x7f0e001a;
    public static int tryuse_install_configurable_with_hour_int = 0x7f0e001b;
    public static int tryuse_install_configurable_with_mintue = 0x7f0e001c;

    /**
     * Private and empty, so no instance can be made from outside.
     */
    private R$plurals() {
    }
}
