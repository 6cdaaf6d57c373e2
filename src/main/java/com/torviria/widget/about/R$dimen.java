package com.torviria.widget.about;

/**
 * As in the other R classes, fields are non-final statics, so each read fetches the current value,
 * and the private constructor prevents instances.
 */
public final class R$dimen {
    /**
     * The agreement bottom margin has a plain and a split variant for rom13_5 plus a vos7_0 value;
     * the text size has no split variant.
     */
    public static int torviria_about_agreement_policy_margin_bottom_rom13_5 = 2131167292;
    public static int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 2131167293;
    public static int torviria_about_agreement_policy_margin_bottom_vos7_0 = 2131167294;
    public static int torviria_about_agreement_policy_text_size_rom13_5 = 2131167295;
    public static int torviria_about_agreement_policy_text_size_vos7_0 = 2131167296;
    /**
     * Icon size has phone variants here and a separate tablet value,
     * torviria_pad_about_app_icon_width_height_rom13_5.
     */
    public static int torviria_about_app_icon_width_height_rom13_5 = 2131167297;
    public static int torviria_about_app_icon_width_height_vos7_0 = 2131167298;
    public static int torviria_about_app_info_margin_bottom_rom13_5 = 2131167299;
    public static int torviria_about_app_info_margin_bottom_vos7_0 = 2131167300;
    public static int torviria_about_app_info_margin_start_end_rom13_5 = 2131167301;
    public static int torviria_about_app_info_margin_start_end_rom16_0 = 2131167302;
    public static int torviria_about_app_info_margin_start_end_vos7_0 = 2131167303;
    /**
     * App info top padding is the only app info measure with a rom15_0 variant; the preference
     * margin is the other dimension that has one.
     */
    public static int torviria_about_app_info_padding_top_rom13_5 = 2131167304;
    public static int torviria_about_app_info_padding_top_rom15_0 = 2131167305;
    public static int torviria_about_app_info_padding_top_vos7_0 = 2131167306;
    public static int torviria_about_app_name_margin_top_rom13_5 = 2131167307;
    public static int torviria_about_app_name_margin_top_vos7_0 = 2131167308;
    public static int torviria_about_app_name_text_size_rom13_5 = 2131167309;
    public static int torviria_about_app_name_text_size_vos7_0 = 2131167310;
    public static int torviria_about_app_version_margin_top_rom13_5 = 2131167311;
    public static int torviria_about_app_version_margin_top_vos7_0 = 2131167312;
    public static int torviria_about_app_version_text_size_rom13_5 = 2131167313;
    public static int torviria_about_app_version_text_size_vos7_0 = 2131167314;
    public static int torviria_about_copy_right_line_extra_rom13_5 = 2131167315;
    public static int torviria_about_copy_right_line_extra_vos7_0 = 2131167316;
    public static int torviria_about_copy_right_margin_bottom_rom13_5 = 2131167317;
    public static int torviria_about_copy_right_margin_bottom_rom16_0 = 2131167318;
    public static int torviria_about_copy_right_margin_bottom_split_rom13_5 = 2131167319;
    public static int torviria_about_copy_right_margin_bottom_task_topoffset_os6_0 = 2131167320;
    public static int torviria_about_copy_right_margin_bottom_task_topoffset_vos7_0 = 2131167321;
    public static int torviria_about_copy_right_margin_bottom_vos7_0 = 2131167322;
    public static int torviria_about_copy_right_text_size_rom13_5 = 2131167323;
    public static int torviria_about_preference_margin_top_rom13_5 = 2131167324;
    public static int torviria_about_preference_margin_top_rom15_0 = 2131167325;
    /**
     * This split margin is named with 13_5 rather than rom13_5, so look it up by the name exactly
     * as written.
     */
    public static int torviria_about_preference_margin_top_split_13_5 = 2131167326;
    public static int torviria_about_preference_margin_top_vos7_0 = 2131167327;
    /**
     * Tablet values cover plain, landscape, modal dialog, modal dialog with preferences, and
     * vertical-screen split cases, and all carry the rom13_5 suffix.
     */
    public static int torviria_pad_about_app_icon_width_height_rom13_5 = 2131167832;
    public static int torviria_pad_about_app_info_padding_top_rom13_5 = 2131167833;
    public static int torviria_pad_about_preference_margin_top_rom13_5 = 2131167834;
    public static int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 2131167848;
    public static int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 2131167849;
    public static int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 2131167850;
    public static int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 2131167851;
    public static int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 2131167852;
    public static int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 2131167853;
    public static int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 2131167854;

    private R$dimen() {
    }
}
